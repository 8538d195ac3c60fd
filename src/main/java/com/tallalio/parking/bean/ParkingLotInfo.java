/*
 * Holds a lot's name and address; it is Serializable because ParkingRecords, which is
 * Serializable, keeps one as a field, and PaySuccessInfo starts with an empty instance in its
 * constructor.
 */
package com.tallalio.parking.bean;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The "parkingLotInfo" object of ProgressingOrders, ParkingRecords and PaySuccessInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkingLotInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String address;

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
}
