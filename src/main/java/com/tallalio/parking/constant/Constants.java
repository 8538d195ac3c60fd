package com.tallalio.parking.constant;

public class Constants {

    // Ordinals are request codes (startActivityForResult / values()[requestCode]); do not reorder.
    public static enum RequestCodeType {
        feedback, scanCharge, unDoneOrdersManagement, carNumberManagement, recharge,
        historyParkingRecords, historyChargingRecords, drawerMenu, parkingCloumn
    }

    public static enum RechargeHistoryType {
        recharge, payout
    }

    public static enum RefreshType {
        PullDown, LoadMore
    }

    public static enum UnDoneType {
        parkingOrder, chargingOrder
    }

    public static enum AppMode {
        background, foreground, closed
    }

    // Ordinals are request codes, decoded with values()[requestCode].
    public static enum CarNumberManagement {
        edit, add
    }
}
