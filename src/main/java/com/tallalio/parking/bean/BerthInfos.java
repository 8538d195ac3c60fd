/*
 * Mutable holder pairing a parking lot id with two berth counts, a total and a remaining number;
 * every field starts at zero, so an unset record reads as lot 0 with no berths.
 */
package com.tallalio.parking.bean;

public class BerthInfos {
    /**
     * Boxed Long, so the setter accepts null and the getter then returns null.
     */
    private Long parkingLotId = 0L;
    private int berthTotal = 0;
    private int berthRemainNumber = 0;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public int getBerthTotal() {
        return berthTotal;
    }

    public void setBerthTotal(int berthTotal) {
        this.berthTotal = berthTotal;
    }

    public int getBerthRemainNumber() {
        return berthRemainNumber;
    }

    public void setBerthRemainNumber(int berthRemainNumber) {
        this.berthRemainNumber = berthRemainNumber;
    }
}
