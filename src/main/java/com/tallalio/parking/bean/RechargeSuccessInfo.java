/*
 * Serializable record of a recharge holding a recharge money string, a balance and a pay type
 * code, with no logic beyond storing them.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;

public class RechargeSuccessInfo implements Serializable{

    private static final long serialVersionUID = -5386682540177663703L;
    /**
     * Kept as a String while balance is a double, so the two values cannot be compared or added
     * without parsing this one first.
     */
    private String rechargeMoney = "";
    private double balance = 0.00;
    /**
     * Defaults to 1, not 0 like the other numeric fields, so an unset record reports pay type 1.
     */
    private  int payType = 1;

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
