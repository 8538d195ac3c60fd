package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** A paid parking order, as the pay result screen shows it; its lot info is never null. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaySuccessInfo extends ParkingRecords {

    private static final long serialVersionUID = 1L;

    public PaySuccessInfo() {
        setParkingLotInfo(new ParkingLotInfo());
    }
}
