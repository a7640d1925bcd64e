// Stand-in for the Baidu Map SDK's com.baidu.mapapi.model.LatLngBounds (not served by Maven Central):
// the smallest latitude/longitude box holding the points given to its Builder.
package com.baidu.mapapi.model;

import java.util.List;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double south = Double.NaN;
        private double west = Double.NaN;
        private double north = Double.NaN;
        private double east = Double.NaN;

        public Builder include(List<LatLng> points) {
            for (LatLng point : points) {
                if (Double.isNaN(south)) {
                    south = north = point.latitude;
                    west = east = point.longitude;
                } else {
                    south = Math.min(south, point.latitude);
                    north = Math.max(north, point.latitude);
                    west = Math.min(west, point.longitude);
                    east = Math.max(east, point.longitude);
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return null;
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
