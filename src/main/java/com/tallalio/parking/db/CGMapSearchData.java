/*
 * Plain bean stored by CGMapSearchDataDao. Its id is null until the DAO inserts it.
 */
package com.tallalio.parking.db;

/**
 * One map search history entry.
 */
public class CGMapSearchData {

    private Long id;
    private String name;
    private String address;
    /**
     * Plain doubles, so coordinates that were never set are stored as 0.0 rather than NULL.
     */
    private double longitude;
    private double latitude;

    public CGMapSearchData() {
    }

    /**
     * Leaves id null, so inserting the new entry creates a fresh row instead of replacing an
     * existing one.
     */
    public CGMapSearchData(String name, String address, double longitude, double latitude) {
        this.name = name;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
