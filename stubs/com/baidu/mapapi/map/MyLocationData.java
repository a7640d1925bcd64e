// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MyLocationData (not served by Maven Central):
// the user's location dot handed to a BaiduMap, built from the values the project sets.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float speed;

    MyLocationData(double latitude, double longitude, float accuracy, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.speed = speed;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float speed;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy, speed);
        }
    }
}
