/*
 * Holds a parking lot count and a lastChangeTime, shaped like the charging station count bean;
 * both start at zero and no value is checked.
 */
package com.tallalio.parking.bean;

public class ParkingLotsInfo {
    private int parkingLotCount = 0;
    private Long lastChangeTime = 0L;

    public int getParkingLotCount() {
        return parkingLotCount;
    }

    public void setParkingLotCount(int parkingLotCount) {
        this.parkingLotCount = parkingLotCount;
    }

    public Long getLastChangeTime() {
        return lastChangeTime;
    }

    public void setLastChangeTime(Long lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }
}
