// Stand-in for a type of the QWeather Android SDK that LenovoWeatherManager uses under the placeholder name
// h6.a_2 (the result code of a weather request; OK is a success). The SDK is not served by any registry here.
package h6;

public enum a_2 {
    OK("200");

    private final String code;

    a_2(String code) {
        this.code = code;
    }

    public String a() {
        return code;
    }
}
