/*
 * Pairs a driver id with an available balance held as a double; both start at zero.
 */
package com.tallalio.parking.bean;

public class UserAccount {
    private Long driverId = 0L;
    /**
     * double arithmetic on this balance can carry binary rounding error; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double availableBalance = 0;

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }
}
