package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** A parking order still running or waiting for payment, with its id and status. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressingOrders extends ParkingRecords {

    private Long id;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
