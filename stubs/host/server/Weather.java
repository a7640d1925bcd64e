// Stand-in for the vendor server's weather service (weather/allInfo): a seven-day forecast with 24 hours for the first
// day, computed for the request's location and date (sun times from the solar declination, temperatures from
// latitude and season, device weather codes from the humidity), in degrees Celsius ("m") or Fahrenheit ("f").
package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class Weather {

    private Weather() {
    }

    static MockResponse allInfo(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        double lat;
        double lon;
        String locationId = url.queryParameter("locationId");
        if (locationId != null && locationId.contains(",")) {
            // the id handed out below: "lon,lat" of the grid cell
            lon = Double.parseDouble(locationId.substring(0, locationId.indexOf(',')));
            lat = Double.parseDouble(locationId.substring(locationId.indexOf(',') + 1));
        } else {
            lat = Double.parseDouble(url.queryParameter("lat"));
            lon = Double.parseDouble(url.queryParameter("lon"));
            locationId = String.format(Locale.US, "%.2f,%.2f", lon, lat);
        }
        String date = url.queryParameter("date");
        LocalDate day = date == null ? LocalDate.now() : LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
        boolean fahrenheit = "f".equals(url.queryParameter("unit"));

        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = day.plusDays(i);
            double[] sun = sun(lat, lon, d.getDayOfYear());
            double mean = meanTemp(lat, d.getDayOfYear());
            int humidity = humidity(lat, d.getDayOfYear());
            JsonObject daily = new JsonObject();
            daily.addProperty("fxDate", d.toString());
            daily.addProperty("sunrise", clock(sun[0]));
            daily.addProperty("sunset", clock(sun[1]));
            daily.addProperty("tempMax", temp(mean + 5, fahrenheit));
            daily.addProperty("tempMin", temp(mean - 5, fahrenheit));
            daily.addProperty("code", code(humidity, mean));
            daily.addProperty("humidity", String.valueOf(humidity));
            daily.addProperty("pressure", "1013");
            daily.addProperty("uvIndex", String.valueOf(Math.max(0, (int) Math.round(11 * Math.cos(Math.toRadians(lat - sun[2]))))));
            daily.addProperty("wind360Day", "180");
            daily.addProperty("windScaleDay", "2");
            if (i == 0) {
                JsonArray hours = new JsonArray();
                for (int h = 0; h < 24; h++) {
                    // coolest at sunrise, warmest at 15:00
                    double t = mean + 5 * Math.cos(Math.PI * (h - 15) / 12.0);
                    JsonObject hour = new JsonObject();
                    hour.addProperty("fxTime", d + String.format(Locale.US, "T%02d:00", h));
                    hour.addProperty("temp", temp(t, fahrenheit));
                    hour.addProperty("code", code(humidity, t));
                    hour.addProperty("humidity", String.valueOf(humidity));
                    hour.addProperty("pressure", "1013");
                    hour.addProperty("wind360", "180");
                    hours.add(hour);
                }
                daily.add("hourList", hours);
            }
            days.add(daily);
        }
        JsonObject now = new JsonObject();
        JsonObject today = days.get(0).getAsJsonObject();
        now.addProperty("temp", temp(meanTemp(lat, day.getDayOfYear()), fahrenheit));
        now.add("code", today.get("code"));
        now.add("humidity", today.get("humidity"));
        now.add("pressure", today.get("pressure"));

        JsonObject info = new JsonObject();
        info.addProperty("locationId", locationId);
        info.add("dailyVoList", days);
        info.add("nowWeathers", now);
        info.addProperty("updateTime", java.time.OffsetDateTime.now().withNano(0).toString());
        return VendorServer.ok(info);
    }

    /** Sunrise and sunset in local mean time of the location's zone (hours), and the sun's declination (degrees). */
    private static double[] sun(double lat, double lon, int dayOfYear) {
        double declination = 23.44 * Math.sin(Math.toRadians(360.0 / 365 * (284 + dayOfYear)));
        double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(declination));
        double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
        double noon = 12 + (Math.round(lon / 15) * 15 - lon) / 15;
        return new double[] {noon - hourAngle / 15, noon + hourAngle / 15, declination};
    }

    private static double meanTemp(double lat, int dayOfYear) {
        double season = Math.cos(2 * Math.PI * (dayOfYear - 200) / 365.0) * (lat >= 0 ? 1 : -1);
        return 27 - 0.45 * Math.abs(lat) + 0.25 * Math.abs(lat) * season;
    }

    private static int humidity(double lat, int dayOfYear) {
        return (int) Math.round(80 - 0.5 * Math.abs(lat) + 10 * Math.sin(2 * Math.PI * dayOfYear / 365.0));
    }

    /** The device's weather codes: 3 rain, 2 snow, 0 cloudy, 1 sunny. */
    private static int code(int humidity, double celsius) {
        if (humidity >= 75) return celsius > 0 ? 3 : 2;
        return humidity >= 60 ? 0 : 1;
    }

    private static String temp(double celsius, boolean fahrenheit) {
        return String.valueOf(Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius));
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60);
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
