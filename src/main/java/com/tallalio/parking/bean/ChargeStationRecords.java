package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** A finished charging order as the charging records list shows it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargeStationRecords extends ChargingDetailInfo {

    private static final long serialVersionUID = 1L;
}
