/*
 * Serializable bean pairing a carType code with a unit price; it has no logic beyond storing them.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;

public class PriceDetails implements Serializable {

    private static final long serialVersionUID = 3489802034124131651L;

    public PriceDetails() {
    }

    private int carType;
    private float unitPrice ;

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    /**
     * The price is stored as a float but returned widened to double, so setUnitPrice(0.1f) reads
     * back as about 0.10000000149, not 0.1.
     */
    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
