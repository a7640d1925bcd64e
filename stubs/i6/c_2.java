// Stand-in for a type of the QWeather Android SDK that LenovoWeatherManager uses under the placeholder name
// i6.c_2 (the current weather). The SDK is not served by any registry here.
package i6;

public class c_2 {

    private Item now;

    public Item b() {
        return now;
    }

    public static class Item {

        private String a;

        public String a() {
            return a;
        }

        private String b;

        public String b() {
            return b;
        }

        private String c;

        public String c() {
            return c;
        }

        private String d;

        public String d() {
            return d;
        }

        private String e;

        public String e() {
            return e;
        }

        private String f;

        public String f() {
            return f;
        }

        private String g;

        public String g() {
            return g;
        }

        private String h;

        public String h() {
            return h;
        }

        private String i;

        public String i() {
            return i;
        }

        private String j;

        public String j() {
            return j;
        }

        private String k;

        public String k() {
            return k;
        }
    }
}
