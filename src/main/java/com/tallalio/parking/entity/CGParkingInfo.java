/*
 * Mutable value object for one parking lot. It holds the name, address, coordinates, berth counts,
 * business hours as text, a ChargingRule, a type code, an indicative price, reservation timing
 * values, an online payment state and the map overlay drawn for the lot. The no-argument
 * constructor sets most fields to empty or zero values and creates its own ChargingRule. The copy
 * constructor takes every field from another instance through its getters. compareTo orders lots
 * by id alone.
 */
package com.tallalio.parking.entity;

import com.baidu.mapapi.map.Overlay;
import com.tallalio.parking.bean.ChargingRule;

public class CGParkingInfo implements Comparable<CGParkingInfo> {

    private Long mId;
    private String mParkingName;        //停车场名称
    private String mParkingAddress;        //停车场地址
    private double mParkingLongitude;        //停车场经度
    private double mParkinglatitude;        //停车场纬度
    private int mParkingTotalBerth;        //总共停车位
    private int mParkingRemainBerth;    //剩余车位
    private String mParkingStartBusiness;    //营业开始时间
    private String mParkingEndBusinessTime;    //营业结束时间
    /**
     * The default constructor gives each lot its own rule object, so it is non-null unless set to
     * null. The copy constructor shares the source's rule, so a change made through one copy shows
     * in the other.
     */
    private ChargingRule mChargeRule;     //收费标准
    private int mParkingType; //类型
    /**
     * Map overlay for this lot. It starts as null, and copies share the same object.
     */
    private Overlay mOverlay;
    private double mIndicativePrice;//目前价格
    /**
     * These three ints are not assigned in the no-argument constructor, so they keep Java's
     * default of 0 there; the copy constructor does copy them.
     */
    private int reservationLongestTimeInterval;//预约时间范围
    private int reservationBeCancelledDelayTime;//预约自动取消时间
    private int onlinePaymentServiceState;//在线支付支持状态

    /**
     * Default state: id 0, empty strings, zero coordinates, counts and price, a new ChargingRule
     * and no overlay.
     */
    public CGParkingInfo() {
        this.mId = 0L;
        this.mParkingName = "";
        this.mParkingAddress = "";
        this.mParkingLongitude = 0.0;
        this.mParkinglatitude = 0.0;
        this.mParkingTotalBerth = 0;
        this.mParkingStartBusiness = "";
        this.mParkingEndBusinessTime = "";
        // A new rule per instance keeps default-built lots from sharing and changing one rule
        // object.
        this.mChargeRule = new ChargingRule();
        this.mParkingType = 0;
        this.mOverlay = null;
        this.mParkingRemainBerth = 0;
        this.mIndicativePrice = 0.0;
    }

    //拷贝构造函数
    public CGParkingInfo(CGParkingInfo p) {

        // Copies every declared field, including the reservation and payment values. Reference
        // fields such as the rule, the strings and the overlay are shared, not duplicated. A null
        // argument throws NullPointerException at the first getter call.
        this.mId = p.getmId();
        this.mParkingName = p.getmParkingName();
        this.mParkingAddress = p.getmParkingAddress();
        this.mParkingLongitude = p.getmParkingLongitude();
        this.mParkinglatitude = p.getmParkinglatitude();
        this.mParkingTotalBerth = p.getmParkingTotalBerth();
        this.mParkingStartBusiness = p.getmParkingStartBusiness();
        this.mParkingEndBusinessTime = p.getmParkingEndBusinessTime();
        // Shares the source's rule object, so editing it through either instance affects both.
        this.mChargeRule = p.getmChargeRule();
        this.mParkingType = p.getmParkingType();
        this.mOverlay = p.getmOverlay();
        this.mParkingRemainBerth = p.getmParkingRemainBerth();
        this.mIndicativePrice = p.getmIndicativePrice();
        this.reservationLongestTimeInterval = p.getReservationLongestTimeInterval();
        this.reservationBeCancelledDelayTime = p.getReservationBeCancelledDelayTime();
        this.onlinePaymentServiceState = p.getOnlinePaymentServiceState();
    }

    public String getmParkingName() {
        return mParkingName;
    }

    public void setmParkingName(String mParkingName) {
        this.mParkingName = mParkingName;
    }

    public String getmParkingAddress() {
        return mParkingAddress;
    }

    public void setmParkingAddress(String mParkingAddress) {
        this.mParkingAddress = mParkingAddress;
    }

    public double getmParkingLongitude() {
        return mParkingLongitude;
    }

    public void setmParkingLongitude(double mParkingLongitude) {
        this.mParkingLongitude = mParkingLongitude;
    }

    public double getmParkinglatitude() {
        return mParkinglatitude;
    }

    public void setmParkinglatitude(double mParkinglatitude) {
        this.mParkinglatitude = mParkinglatitude;
    }

    public int getmParkingTotalBerth() {
        return mParkingTotalBerth;
    }

    public void setmParkingTotalBerth(int mParkingTotalBerth) {
        this.mParkingTotalBerth = mParkingTotalBerth;
    }

    public String getmParkingStartBusiness() {
        return mParkingStartBusiness;
    }

    public void setmParkingStartBusiness(String mParkingStartBusiness) {
        this.mParkingStartBusiness = mParkingStartBusiness;
    }

    public String getmParkingEndBusinessTime() {
        return mParkingEndBusinessTime;
    }

    public void setmParkingEndBusinessTime(String mParkingEndBusinessTime) {
        this.mParkingEndBusinessTime = mParkingEndBusinessTime;
    }

    public int getmParkingType() {
        return mParkingType;
    }

    public void setmParkingType(int mParkingType) {
        this.mParkingType = mParkingType;
    }

    public Overlay getmOverlay() {
        return mOverlay;
    }

    public void setmOverlay(Overlay mOverlay) {
        this.mOverlay = mOverlay;
    }

    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public int getmParkingRemainBerth() {
        return mParkingRemainBerth;
    }

    public void setmParkingRemainBerth(int mParkingRemainBerth) {
        this.mParkingRemainBerth = mParkingRemainBerth;
    }

    public ChargingRule getmChargeRule() {
        return mChargeRule;
    }

    public void setmChargeRule(ChargingRule mChargeRule) {
        this.mChargeRule = mChargeRule;
    }

    public double getmIndicativePrice() {
        return mIndicativePrice;
    }

    public void setmIndicativePrice(double mIndicativePrice) {
        this.mIndicativePrice = mIndicativePrice;
    }

    public int getReservationLongestTimeInterval() {
        return reservationLongestTimeInterval;
    }

    public void setReservationLongestTimeInterval(int reservationLongestTimeInterval) {
        this.reservationLongestTimeInterval = reservationLongestTimeInterval;
    }

    public int getReservationBeCancelledDelayTime() {
        return reservationBeCancelledDelayTime;
    }

    public void setReservationBeCancelledDelayTime(int reservationBeCancelledDelayTime) {
        this.reservationBeCancelledDelayTime = reservationBeCancelledDelayTime;
    }

    public int getOnlinePaymentServiceState() {
        return onlinePaymentServiceState;
    }

    public void setOnlinePaymentServiceState(int onlinePaymentServiceState) {
        this.onlinePaymentServiceState = onlinePaymentServiceState;
    }

    @Override
    public int compareTo(CGParkingInfo param) {
        // Orders by id only, ascending. For ids 12 and 5 the result is positive, so id 5 sorts
        // first. Equal ids compare as 0 whatever the other fields hold. A null id on either side
        // throws NullPointerException.
        return this.getmId().compareTo(param.getmId());
    }
}
