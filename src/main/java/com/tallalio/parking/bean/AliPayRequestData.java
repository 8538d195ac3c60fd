/*
 * Carries the parameters of an Alipay pay request as Jackson reads them from a JSON reply; it only
 * stores values and computes nothing. Every field is a string except totalfee, which is a double.
 * The class declares no constructor, so Jackson uses the default one and fills each field through
 * its setter, matching keys by the setter name.
 */
package com.tallalio.parking.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Keys without a matching setter are skipped instead of failing the parse, and missing keys leave
 * fields null, or 0.0 for totalfee.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AliPayRequestData {

    private String outtradeno;
    private String sign;
    private String signType;
    private String partner;
    private String sellerid;
    private String subject;
    private String body;
    /**
     * A double, so the amount is held in binary floating point; formatting it for display or for a
     * request string is left to the caller.
     */
    private double totalfee;
    private String notifyurl;
    private String service;
    private String paymenttype;
    private String inputcharset;
    private String itbpay;
    private String showurl;

    public String getOuttradeno() {
        return outtradeno;
    }

    public void setOuttradeno(String outtradeno) {
        this.outtradeno = outtradeno;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public double getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(double totalfee) {
        this.totalfee = totalfee;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getInputcharset() {
        return inputcharset;
    }

    public void setInputcharset(String inputcharset) {
        this.inputcharset = inputcharset;
    }

    public String getItbpay() {
        return itbpay;
    }

    public void setItbpay(String itbpay) {
        this.itbpay = itbpay;
    }

    public String getShowurl() {
        return showurl;
    }

    public void setShowurl(String showurl) {
        this.showurl = showurl;
    }
}
