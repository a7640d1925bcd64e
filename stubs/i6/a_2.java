// Stand-in for a type of the QWeather Android SDK that LenovoWeatherManager uses under the placeholder name
// i6.a_2 (the 7-day forecast: result code and one entry a day). The SDK is not served by any registry here.
package i6;

import java.util.List;

/**
 * Holds a result code and a list of items, each with twenty-three string getters. No code in this
 * class assigns any field, so each getter returns whatever value something outside the class has
 * set.
 */
public class a_2 {

    private h6.a_2 code;
    private List<Item> list;

    public h6.a_2 a() {
        return code;
    }

    public List<Item> b() {
        return list;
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

        private String l;

        public String l() {
            return l;
        }

        private String m;

        public String m() {
            return m;
        }

        private String n;

        public String n() {
            return n;
        }

        private String o;

        public String o() {
            return o;
        }

        private String p;

        public String p() {
            return p;
        }

        private String q;

        public String q() {
            return q;
        }

        private String r;

        public String r() {
            return r;
        }

        private String s;

        public String s() {
            return s;
        }

        private String t;

        public String t() {
            return t;
        }

        private String u;

        public String u() {
            return u;
        }

        private String v;

        public String v() {
            return v;
        }

        private String w;

        public String w() {
            return w;
        }
    }
}
