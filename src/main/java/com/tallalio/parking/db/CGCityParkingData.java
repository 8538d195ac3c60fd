/*
 * Plain bean stored by CGCityParkingDataDao. id stays null until insert, date is boxed so a row
 * may have no time, and totalParkingCount defaults to 0.
 */
package com.tallalio.parking.db;

/**
 * Per-city parking lot count and the server change time it was loaded with.
 */
public class CGCityParkingData {

    /**
     * CGParkingOwnData.cityID refers to this value.
     */
    private Long id;
    private String city;
    private int totalParkingCount;
    private Long date;

    public CGCityParkingData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getTotalParkingCount() {
        return totalParkingCount;
    }

    public void setTotalParkingCount(int totalParkingCount) {
        this.totalParkingCount = totalParkingCount;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
