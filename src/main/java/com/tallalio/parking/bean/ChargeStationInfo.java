/*
 * Holds a charging station count together with a lastChangeTime value; both default to zero and
 * are stored exactly as given.
 */
package com.tallalio.parking.bean;

public class ChargeStationInfo {
    private int chargingStationCount = 0;
    /**
     * Boxed Long: unlike the count, it can be set to null, and the getter then returns null.
     */
    private Long lastChangeTime = 0L;

    public int getChargingStationCount() {
        return chargingStationCount;
    }

    public void setChargingStationCount(int chargingStationCount) {
        this.chargingStationCount = chargingStationCount;
    }

    public Long getLastChangeTime() {
        return lastChangeTime;
    }

    public void setLastChangeTime(Long lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }
}
