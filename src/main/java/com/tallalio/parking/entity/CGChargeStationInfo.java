/*
 * Holds one charging station's details and the map overlay drawn for it, as a mutable value
 * object. The no-argument constructor fills every field with an empty or zero value. The copy
 * constructor takes each field from another instance through its getters. compareTo orders
 * instances by id alone.
 */
package com.tallalio.parking.entity;

import com.baidu.mapapi.map.Overlay;

public class CGChargeStationInfo implements Comparable<CGChargeStationInfo>  {
    private Long mId;
    private String mName;
    private String mAddress;              //充电站地址
    private int mRemainNumber;        //剩余充电桩
    private int mTotalNumber;    //总共充电桩
    private int mChargingMode;         //充电方式
    private double mLongitude;//充电桩经度
    private double mLatitude;//充电桩纬度
    /**
     * Map overlay for this station. It starts as null, and the copy constructor shares the same
     * Overlay object with the copy instead of duplicating it.
     */
    private Overlay mOverlay;
    private int mType; //类型

    //构造函数
    public CGChargeStationInfo(){
        // The id starts at 0 rather than null, so compareTo can unbox it on a fresh instance; it
        // can still become null through setmId(null).
        this.mId = 0L;
        this.mName = "";
        this.mAddress = "";
        this.mRemainNumber = 0;
        this.mChargingMode = 0;
        this.mTotalNumber = 0;
        this.mType = 0;
        this.mLongitude = 0.0;
        this.mLatitude = 0.0;
        this.mOverlay = null;
    }
    //拷贝构造函数
    public CGChargeStationInfo(CGChargeStationInfo c) {
        // Copies field by field, so the strings and the overlay are shared references. A null
        // argument throws NullPointerException at the first getter call.
        this.mId = c.getmId();
        this.mName = c.getmName();
        this.mAddress = c.getmAddress();
        this.mRemainNumber = c.getmRemainNumber();
        this.mChargingMode = c.getmChargingMode();
        this.mTotalNumber = c.getmTotalNumber();
        this.mLongitude = c.getmLongitude();
        this.mLatitude = c.getmLatitude();
        this.mOverlay = c.getmOverlay();
        this.mType =c.getmType();
    }
    @Override
    public int compareTo(CGChargeStationInfo other) {
        // Sorts ascending by id through Long.compareTo, so id 3 comes before id 7. No other field
        // takes part, so two stations with equal ids compare as equal. A null id on either side
        // throws NullPointerException.
        return this.getmId().compareTo(other.getmId());
    }

    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public Overlay getmOverlay() {
        return mOverlay;
    }

    public void setmOverlay(Overlay mOverlay) {
        this.mOverlay = mOverlay;
    }

    public int getmRemainNumber() {
        return mRemainNumber;
    }

    public void setmRemainNumber(int mRemainNumber) {
        this.mRemainNumber = mRemainNumber;
    }

    public int getmTotalNumber() {
        return mTotalNumber;
    }

    public void setmTotalNumber(int mTotalNumber) {
        this.mTotalNumber = mTotalNumber;
    }

    public int getmChargingMode() {
        return mChargingMode;
    }

    public void setmChargingMode(int mChargingMode) {
        this.mChargingMode = mChargingMode;
    }


    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
