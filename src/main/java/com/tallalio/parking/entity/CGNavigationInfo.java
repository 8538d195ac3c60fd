/*
 * Holds an address and a latitude/longitude pair, filled through three setters; setLogitude stores
 * into longitude.
 */
package com.tallalio.parking.entity;

public class CGNavigationInfo {

    private String address;
    private double latitude;
    private double longitude;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogitude(double longitude) {
        this.longitude = longitude;
    }
}
