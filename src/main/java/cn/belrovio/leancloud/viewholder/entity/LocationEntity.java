/*
 * Serializable bean pairing a coordinate object with two text fields, each with a plain getter and
 * setter.
 */
package cn.belrovio.leancloud.viewholder.entity;

import java.io.Serializable;

/**
 * 位置消息（-5）：坐标、地点名与地址。
 */
public class LocationEntity implements Serializable {
    private GeoBean geo;
    private String location;
    private String address;

    public GeoBean getGeo() {
        return geo;
    }

    public void setGeo(GeoBean geo) {
        this.geo = geo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public static class GeoBean implements Serializable {
        private double lon;
        private double lat;

        /**
         * Longitude comes first in this constructor, the reverse of the usual lat/lon order, so
         * swapped arguments silently give a wrong point.
         */
        public GeoBean(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }
    }
}
