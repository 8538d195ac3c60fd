/*
 * Carries one row of map list data: name, distance text, address, type and mode codes, the
 * remaining spot count as text, and coordinates. Instances are Serializable and are ordered by id.
 * Neither constructor sets the id, so it stays null until setmId is called, and that must happen
 * before instances are compared or sorted.
 */
package com.tallalio.parking.entity;

import java.io.Serializable;

public class CGMapCloumnInfo implements Serializable ,Comparable<CGMapCloumnInfo>{

    /**
     * A fixed serial version keeps serialized rows compatible instead of letting Java derive one
     * from the class shape.
     */
    private static final long serialVersionUID = -7807952448527387167L;
    private Long mId;
    private String mName;           //名称
    /**
     * Distance is stored as display text, not as a number, so it cannot be used for ordering.
     */
    private String mDistanceInfo; //距离
    private String mAddress;      //地址
    private int    mType;           //类型
    private int    mMode;          //模式
    private String mParkingSpotRemainCount;//车位数目
    private double mLongitude;//经度
    private double mLatitude;//纬度


    public CGMapCloumnInfo() {
        this.mName          = "";
        this.mDistanceInfo  = "";
        this.mAddress       = "";
        this.mType          = 0;
        this.mMode          = 0;
        this.mParkingSpotRemainCount = "";
        this.mLongitude = 0.0;
        this.mLatitude =  0.0;
    }

    /**
     * Sets every field except the id, which stays null just as in the no-argument constructor.
     */
    public CGMapCloumnInfo(String name, String distance, String address, int type, int mode,String parkingCount,double longitude,double latitude)
    {
        this.mName         = name;
        this.mDistanceInfo = distance;
        this.mAddress      = address;
        this.mType         = type;
        this.mMode         = mode;
        this.mParkingSpotRemainCount = parkingCount;
        this.mLongitude = longitude;
        this.mLatitude = latitude;

    }
    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDistance() {
        return mDistanceInfo;
    }
    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public void setDistance(String value) {
        this.mDistanceInfo = value;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getParkingSpotRemainCount() {
        return mParkingSpotRemainCount;
    }

    public void setParkingSpotRemainCount(String mParkingSpotRemainCount) {
        this.mParkingSpotRemainCount = mParkingSpotRemainCount;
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

    public int getmMode() {
        return mMode;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }


    @Override
    public int compareTo(CGMapCloumnInfo cGMapCloumnInfo) {
        // Compares ids with Long.compareTo. A null id on either side throws NullPointerException,
        // so sorting freshly built rows without calling setmId fails.
        return this.getmId().compareTo(cGMapCloumnInfo.getmId());
    }
}
