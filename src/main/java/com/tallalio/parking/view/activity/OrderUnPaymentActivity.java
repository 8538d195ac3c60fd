/*
 * Pays one unfinished parking order, taken from the intent's orderInfo extra, by WeChat, Alipay or
 * account balance. Confirming posts the order to /paymentPlatform/orders with payType 1, 2 or 0.
 * Each request is given a UserSettingCallbackHandler.Manager holding this activity, whose public
 * methods such as startClientPay, handleWeiXinPayData and setAliPayData carry the flow on. The
 * client step runs the chosen SDK or a confirm dialog, and its outcome is checked against the
 * server's transaction record for the stored serial number before PayResultActivity opens. Message
 * dialogs also delete that record, and resendPendingPush reruns a request synchronously by its
 * callback tag.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.AliPayRequestData;
import com.tallalio.parking.bean.ErrorMessage;
import com.tallalio.parking.bean.PayByBalanceInfo;
import com.tallalio.parking.bean.PayResult;
import com.tallalio.parking.bean.PaySuccessInfo;
import com.tallalio.parking.bean.TransactionRecord;
import com.tallalio.parking.bean.WeiXPayRequestData;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler.Manager;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class OrderUnPaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Balance confirmation dialog from showBalanceConfirmDialog. It is made non-cancelable, so
     * back-press and outside taps do not dismiss it.
     */
    Dialog payDialog;
    private TextView parkingLotNameView;
    private TextView carNumberView;
    private TextView durationView;
    private TextView totalMoneyView;
    private TextView confirmButton;
    private RelativeLayout weixinOption;
    private RelativeLayout aliOption;
    private RelativeLayout balanceOption;
    private RadioButton weixinRadio;
    private RadioButton aliRadio;
    private RadioButton balanceRadio;
    /**
     * The order being paid, read from the intent in onCreate. Its id, total money and duration
     * feed the requests, the balance dialog and the views.
     */
    CGUserUnDoneOrdersInfo orderInfo;
    /**
     * Starts as empty beans that setAliPayData and setBalancePayInfo replace. startAliPay and
     * showBalanceConfirmDialog read whatever is present when they run.
     */
    private AliPayRequestData aliPayData = new AliPayRequestData();
    private PayByBalanceInfo balancePayInfo = new PayByBalanceInfo();
    /**
     * Built up in parts: fillPaySuccessInfo sets the order details, then handleTransactionRecord
     * or showBalancePaySuccess sets charge and pay type before it is sent to PayResultActivity.
     */
    private PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
    /**
     * Reused for every WeChat attempt; handleWeiXinPayData overwrites the fields that are sent.
     */
    private PayReq payReq;
    private IWXAPI wxApi;
    /**
     * Created and registered in registerPayReceiver and unregistered in onDestroy.
     */
    private OrderPayBrodcastReceiver payReceiver;
    OrderUnPaymentHandler payHandler;
    /**
     * Listener for the confirm button. The two below are the positive and negative actions of the
     * balance confirmation dialog.
     */
    private View.OnClickListener confirmClickListener = new OrderUnPaymentPayListener(this);
    private View.OnClickListener dialogPositiveListener = new OrderUnPaymentConfirmListener(this);
    private View.OnClickListener dialogNegativeListener = new OrderUnPaymentCancelListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymanent);
        // The order must be put in the intent as a Serializable under "orderInfo". When it is
        // null, fillOrderInfo leaves the views as they are in the layout.
        this.orderInfo = (CGUserUnDoneOrdersInfo) getIntent().getSerializableExtra("orderInfo");
        // Runs before fillOrderInfo, because fillOrderInfo writes into the views looked up here.
        initContentViews();
        initTitleBar();
        fillOrderInfo();
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.payReq = new PayReq();
        // The receiver is registered only after this setup, since its callbacks call straight back
        // into this activity.
        this.payHandler = new OrderUnPaymentHandler(this);
        registerPayReceiver();
        deleteOrderPhoto();
    }

    private void initContentViews() {
        // Runs BaseActivity's initViews before the lookups below. onCreate calls initTitleBar only
        // after this method.
        initViews();
        this.parkingLotNameView = (TextView) findViewById(R.id.parking_lot_name);
        this.carNumberView = (TextView) findViewById(R.id.car_number);
        this.durationView = (TextView) findViewById(R.id.text_order_parking_duration);
        this.totalMoneyView = (TextView) findViewById(R.id.text_order_charge);
        this.weixinOption = (RelativeLayout) findViewById(R.id.layout_order_weixin_pay);
        this.aliOption = (RelativeLayout) findViewById(R.id.layout_order_ali_pay);
        this.balanceOption = (RelativeLayout) findViewById(R.id.layout_order_balance_pay);
        this.weixinRadio = (RadioButton) findViewById(R.id.order_item_wecat_pay_radio);
        this.aliRadio = (RadioButton) findViewById(R.id.order_item_ali_pay_radio);
        this.balanceRadio = (RadioButton) findViewById(R.id.order_item_balance_pay_radio);
        this.confirmButton = (TextView) findViewById(R.id.text_order_confirm);
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        // The three option rows share onClick. After any row click, exactly one radio is checked;
        // the confirm button has its own listener.
        this.weixinOption.setOnClickListener(this);
        this.aliOption.setOnClickListener(this);
        this.balanceOption.setOnClickListener(this);
    }

    private void initTitleBar() {
        setTitleRes(R.string.order_title_bar_title);
        this.backButton.setImageResource(R.drawable.back);
    }

    private void fillOrderInfo() {
        if (this.orderInfo != null) {
            this.parkingLotNameView.setText(this.orderInfo.getName());
            this.carNumberView.setText(this.orderInfo.getCarNumber());
            this.durationView.setText(formatDuration(this.orderInfo.getDuration()));
            // The amount is formatted to two decimals in the default locale and then placed into
            // charge_total_fee_format. For example, 12.5 becomes "12.50", or "12,50" where the
            // locale uses a comma.
            this.totalMoneyView.setText(String.format(getString(R.string.charge_total_fee_format), new Object[]{String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(this.orderInfo.getTotalMoney())})}));
        }
    }

    /**
     * Converts milliseconds with integer division: 3723000 ms gives 3723 s and 62 min, so
     * formatTwoDigits receives 1, 2 and 3. Hours are not wrapped at 24, and a null argument fails
     * on unboxing.
     */
    private String formatDuration(Long t) {
        Long second = Long.valueOf(t.longValue() / 1000);
        Long minute = Long.valueOf(second.longValue() / 60);
        String hoursStr = AppUtils.formatTwoDigits(Long.valueOf(minute.longValue() / 60));
        String minutesStr = AppUtils.formatTwoDigits(Long.valueOf(minute.longValue() % 60));
        String secondsStr = AppUtils.formatTwoDigits(Long.valueOf(second.longValue() % 60));
        return String.format(getResources().getString(R.string.time_format_parking_duration), new Object[]{hoursStr, minutesStr, secondsStr});
    }

    /**
     * Starts the server half of a payment for whichever option is checked. Each pay method hides
     * the loading shown here when it cannot send. With no option checked, no request is sent.
     */
    final void submitPayment() {
        AppUtils.showToast(this, getString(R.string.TIPS_ORDER_GET));
        showLoading();
        if (this.aliRadio.isChecked()) {
            // false selects the asynchronous request; resendPendingPush uses the synchronous form.
            payOrderByAli(false);
        } else if (this.weixinRadio.isChecked()) {
            payOrderByWeixin(false);
        } else if (this.balanceRadio.isChecked()) {
            payOrderByBalance(false);
        }
    }

    /**
     * Posts {driverId, orderId, payType 1} as JSON with the token headers. The response is handled
     * under the tag PAY_PARKING_ORDER_WEIXIN, which resendPendingPush also matches. isSynchronize
     * picks the blocking or the async helper.
     */
    private void payOrderByWeixin(boolean isSynchronize) {
        try {
            String token = this.sessionManager.getToken();
            // Requires sessions to be enabled and a non-empty token; otherwise the loading is
            // hidden and nothing is sent. Exceptions, such as a JSON error or a null token, are
            // only logged.
            if (UserSessionManager.isEnabled() && !token.isEmpty()) {
                String url = "/paymentPlatform" + "/orders";
                JSONObject driverJson = new JSONObject();
                driverJson.put("driverId", this.sessionManager.getDriverId());
                driverJson.put("orderId", this.orderInfo.getOrderId());
                // payType codes are 0 for balance, 1 for WeChat and 2 for Alipay.
                // PayResultActivity uses the same codes to pick its text and icon.
                driverJson.put("payType", 1);
                Header[] header = HttpClientHelper.jsonTokenHeaders(token);
                UserSettingCallbackHandler.Manager m = new UserSettingCallbackHandler.Manager();
                m.setUnPaymentActivity(this);
                AnnotatedCallback<UserSettingCallbackHandler> res = new AnnotatedCallback<>(m, "PAY_PARKING_ORDER_WEIXIN", UserSettingCallbackHandler.class);
                if (isSynchronize) {
                    HttpClientHelper.postSyncJson(this, url, header, driverJson, res);
                } else {
                    HttpClientHelper.postAsyncJson(this, url, header, driverJson, res);
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            LogUtil.log("post postPayOrder :" + e.getMessage());
        }
    }

    /**
     * Same request as payOrderByWeixin, but with payType 0 and the tag PAY_PARKING_ORDER_BALACE.
     * The tag is spelled the same way in resendPendingPush, so both must change together.
     */
    private void payOrderByBalance(boolean isSynchronize) {
        try {
            String token = this.sessionManager.getToken();
            if (UserSessionManager.isEnabled() && !token.isEmpty()) {
                String url = "/paymentPlatform" + "/orders";
                JSONObject driverJson = new JSONObject();
                driverJson.put("driverId", this.sessionManager.getDriverId());
                driverJson.put("orderId", this.orderInfo.getOrderId());
                driverJson.put("payType", 0);
                Header[] header = HttpClientHelper.jsonTokenHeaders(token);
                UserSettingCallbackHandler.Manager m = new UserSettingCallbackHandler.Manager();
                m.setUnPaymentActivity(this);
                AnnotatedCallback<UserSettingCallbackHandler> res = new AnnotatedCallback<>(m, "PAY_PARKING_ORDER_BALACE", UserSettingCallbackHandler.class);
                if (isSynchronize) {
                    HttpClientHelper.postSyncJson(this, url, header, driverJson, res);
                } else {
                    HttpClientHelper.postAsyncJson(this, url, header, driverJson, res);
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            LogUtil.log("post postPayOrder :" + e.getMessage());
        }
    }

    /**
     * Same request with payType 2 and the tag PAY_PARKING_ORDER_ALI.
     */
    private void payOrderByAli(boolean isSynchronize) {
        try {
            String token = this.sessionManager.getToken();
            if (UserSessionManager.isEnabled() && !token.isEmpty()) {
                String url = "/paymentPlatform" + "/orders";
                JSONObject driverJson = new JSONObject();
                driverJson.put("driverId", this.sessionManager.getDriverId());
                driverJson.put("orderId", this.orderInfo.getOrderId());
                driverJson.put("payType", 2);
                Header[] header = HttpClientHelper.jsonTokenHeaders(token);
                UserSettingCallbackHandler.Manager m = new UserSettingCallbackHandler.Manager();
                m.setUnPaymentActivity(this);
                AnnotatedCallback<UserSettingCallbackHandler> res = new AnnotatedCallback<>(m, "PAY_PARKING_ORDER_ALI", UserSettingCallbackHandler.class);
                if (isSynchronize) {
                    HttpClientHelper.postSyncJson(this, url, header, driverJson, res);
                } else {
                    HttpClientHelper.postAsyncJson(this, url, header, driverJson, res);
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            LogUtil.log("post postPayOrder :" + e.getMessage());
        }
    }

    /**
     * After BaseActivity's handling, code 202 means the message text is itself a JSON
     * ErrorMessage, which handleErrorJson parses. Other codes get nothing extra here.
     */
    @Override
    public void handleErrorMessage() {
        super.handleErrorMessage();
        if (getErrorMessage() != null) {
            switch (getErrorMessage().getCode()) {
                case 202:
                    handleErrorJson(getErrorMessage().getMessage());
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Parses msg with Jackson. Inner code 30000001 shows the ORDER_PAIED toast, other codes stay
     * silent, and a parse failure toasts the exception message.
     */
    public void handleErrorJson(String msg) {
        ObjectMapper obj = new ObjectMapper();
        try {
            switch (((ErrorMessage) obj.readValue(msg, ErrorMessage.class)).getCode()) {
                case 30000001:
                    AppUtils.showToast(this, getString(R.string.ORDER_PAIED));
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            AppUtils.showToast(this, e.getMessage());
        }
    }

    /**
     * Hides the loading from submitPayment, then runs the client step for whichever radio is
     * checked now. Each branch reads data set earlier by setAliPayData, handleWeiXinPayData or
     * setBalancePayInfo.
     */
    public void startClientPay() {
        hideLoading();
        if (this.aliRadio.isChecked()) {
            startAliPay();
        } else if (this.weixinRadio.isChecked()) {
            startWeixinPay();
        } else if (this.balanceRadio.isChecked()) {
            showBalanceConfirmDialog();
        }
    }

    private void showBalanceConfirmDialog() {
        // The out-trade number is stored in the session's refresh-token slot. Later it is read
        // back as serialNumber by queryTransactionRecord, queryTransactionBalance and
        // deleteTransactionRecord.
        this.sessionManager.setRefreshToken(this.balancePayInfo.getOuttradeno());
        // The dialog shows the order's total, formatted to two decimals in pay_balance_note_info,
        // and not an amount from balancePayInfo.
        this.payDialog = DialogFactory.createDualActionDialog(this, String.format(getString(R.string.pay_balance_note_info), new Object[]{String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(this.orderInfo.getTotalMoney())})}), this.dialogPositiveListener, this.dialogNegativeListener);
        this.payDialog.show();
        // Set after show; from here on, back-press and outside taps cannot dismiss the dialog.
        this.payDialog.setCancelable(false);
    }

    private void startAliPay() {
        // Stores the Alipay out-trade number as the serial number before launching, so a later
        // record query or delete uses it.
        this.sessionManager.setRefreshToken(this.aliPayData.getOuttradeno());
        String sign = this.aliPayData.getSign();
        try {
            // The sign is URL-encoded as UTF-8. If encoding throws, the raw sign is kept.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The final string is the order string plus &sign="..."&sign_type="...", with each value
        // in double quotes. OrderUnPaymentPayRunnable receives it on a new thread, off the UI
        // thread.
        new Thread(new OrderUnPaymentPayRunnable(this, (buildAliOrderString() + "&sign=\"" + sign + "\"&") + "sign_type=\"" + this.aliPayData.getSignType() + "\"")).start();
    }

    private void startWeixinPay() {
        // payReq must already have been filled by handleWeiXinPayData. The outcome comes back
        // through OrderPayBrodcastReceiver.
        if (this.wxApi.isWXAppInstalled()) {
            // registerApp is repeated before each send. If WeChat is not installed, only a toast
            // is shown, so there is no message dialog and no record delete.
            this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
            this.wxApi.sendReq(this.payReq);
        } else {
            AppUtils.showToast(this, getString(R.string.ERROR_WEIXIN_NOT_INSTALL));
        }
    }

    /**
     * Copies the server's prepay fields unchanged into the shared payReq and stores the out-trade
     * number as the serial number. It does not start the payment itself.
     */
    public void handleWeiXinPayData(WeiXPayRequestData data) {
        this.payReq.appId = data.getAppid();
        this.payReq.partnerId = data.getPartnerid();
        this.payReq.prepayId = data.getPrepayid();
        this.payReq.packageValue = data.getPackage_();
        this.payReq.nonceStr = data.getNoncestr();
        this.payReq.timeStamp = data.getTimestamp();
        this.payReq.sign = data.getSign();
        this.sessionManager.setRefreshToken(data.getOuttradeno());
    }

    public OrderUnPaymentHandler getPayHandler() {
        return this.payHandler;
    }

    public void setAliPayData(AliPayRequestData data) {
        this.aliPayData = data;
    }

    public void setBalancePayInfo(PayByBalanceInfo balancePayInfo) {
        this.balancePayInfo = balancePayInfo;
    }

    /**
     * Row clicks act as a radio group: each sets its own radio and clears the other two. Clicks
     * from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_order_ali_pay:
                this.weixinRadio.setChecked(false);
                this.aliRadio.setChecked(true);
                this.balanceRadio.setChecked(false);
                return;
            case R.id.layout_order_balance_pay:
                this.weixinRadio.setChecked(false);
                this.aliRadio.setChecked(false);
                this.balanceRadio.setChecked(true);
                return;
            case R.id.layout_order_weixin_pay:
                this.weixinRadio.setChecked(true);
                this.aliRadio.setChecked(false);
                this.balanceRadio.setChecked(false);
                return;
            default:
                return;
        }
    }

    /**
     * Branches on the resultStatus that PayResult extracts. "9000" and "8000" both go on to the
     * server record query, "6001" shows the cancel message, and any other status, null included,
     * shows failure. Both message branches also delete the record through showMessageDialog.
     */
    final void handleAliPayResult(String payResultInfo) {
        String resultInfo = new PayResult(payResultInfo).getResultStatus();
        if (TextUtils.equals(resultInfo, "9000") || TextUtils.equals(resultInfo, "8000")) {
            showLoading();
            queryTransactionRecord(false);
        } else if (TextUtils.equals(resultInfo, "6001")) {
            showMessageDialog(getString(R.string.PAY_MESSAGE_CANCEL));
        } else {
            showMessageDialog(getString(R.string.PAY_MESSAGE_FAILED));
        }
    }

    // Builds the Alipay order info string from the request data.
    private String buildAliOrderString() {
        // Fields are joined in a fixed order as key="value" pairs separated by &, with the values
        // inserted unescaped.
        String orderInfo = "partner=\"" + this.aliPayData.getPartner() + "\"";
        orderInfo = (orderInfo + "&seller_id=\"" + this.aliPayData.getSellerid() + "\"") + "&out_trade_no=\"" + this.aliPayData.getOuttradeno() + "\"";
        orderInfo = (orderInfo + "&subject=\"" + this.aliPayData.getSubject() + "\"") + "&body=\"" + this.aliPayData.getBody() + "\"";
        // total_fee uses Locale.US, so the decimal point is always '.'. For example, 12.5 becomes
        // "12.50" whatever the device locale.
        String str = (orderInfo + "&total_fee=\"" + String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(this.aliPayData.getTotalfee())}) + "\"") + "&notify_url=\"" + this.aliPayData.getNotifyurl() + "\"";
        str = (str + "&service=\"" + this.aliPayData.getService() + "\"") + "&payment_type=\"" + this.aliPayData.getPaymenttype() + "\"";
        str = (str + "&_input_charset=\"" + this.aliPayData.getInputcharset() + "\"") + "&it_b_pay=\"" + this.aliPayData.getItbpay() + "\"";
        return str + "&show_url=\"" + this.aliPayData.getShowurl() + "\"";
    }

    /**
     * GETs /paymentPlatform/transactionRecord with serialNumber read from the refresh-token slot,
     * and the reply is tagged TRANSACTION_PAY_RECORD. After a successful client payment it is
     * called with false, both from handleAliPayResult and from OrderPayBrodcastReceiver.
     */
    public void queryTransactionRecord(boolean isSynchronize) {
        try {
            String token = this.sessionManager.getToken();
            if (UserSessionManager.isEnabled() && !token.isEmpty()) {
                String url = "/paymentPlatform" + "/transactionRecord";
                RequestParams driverJson = new RequestParams();
                driverJson.put("serialNumber", this.sessionManager.getRefreshToken());
                Header[] header = HttpClientHelper.jsonTokenHeaders(token);
                UserSettingCallbackHandler.Manager m = new UserSettingCallbackHandler.Manager();
                m.setUnPaymentActivity(this);
                AnnotatedCallback<UserSettingCallbackHandler> res = new AnnotatedCallback<>(m, "TRANSACTION_PAY_RECORD", UserSettingCallbackHandler.class);
                if (isSynchronize) {
                    HttpClientHelper.getSync(this, url, header, driverJson, res);
                } else {
                    HttpClientHelper.getAsync(this, url, header, driverJson, res);
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            LogUtil.log("getUserBalanceFormServer :" + e.getMessage());
        }
    }

    /**
     * POSTs an empty form to /transactionRecords with the serial number appended to the query
     * string as is, without URL encoding. The reply is tagged TRANSACTION_PAY_BALANCE.
     */
    public void queryTransactionBalance(boolean isSynchronize) {
        try {
            String token = this.sessionManager.getToken();
            if (UserSessionManager.isEnabled() && !token.isEmpty()) {
                String url = "/paymentPlatform" + "/transactionRecords?serialNumber=";
                url = url + this.sessionManager.getRefreshToken();
                LogUtil.log("\nurl" + url);
                Header[] header = HttpClientHelper.jsonTokenHeaders(token);
                UserSettingCallbackHandler.Manager m = new UserSettingCallbackHandler.Manager();
                m.setUnPaymentActivity(this);
                AnnotatedCallback<UserSettingCallbackHandler> res = new AnnotatedCallback<>(m, "TRANSACTION_PAY_BALANCE", UserSettingCallbackHandler.class);
                if (isSynchronize) {
                    HttpClientHelper.postSync(this, url, header, new RequestParams(), res);
                } else {
                    HttpClientHelper.postAsync(this, url, header, new RequestParams(), res);
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            LogUtil.log("postOrderByBalaceToServer :" + e.getMessage());
        }
    }

    /**
     * With a null record, the PAY_MESSAGE_HANDLING dialog shows, and showMessageDialog then
     * deletes the record. Otherwise the record's amount and pay type, not the order's, go into
     * paySuccessInfo before the result screen opens.
     */
    public void handleTransactionRecord(TransactionRecord transactionRecord) {
        hideLoading();
        if (transactionRecord == null) {
            showMessageDialog(getString(R.string.PAY_MESSAGE_HANDLING));
            return;
        }
        this.paySuccessInfo.setCharge(transactionRecord.getAmount());
        this.paySuccessInfo.setPayType(transactionRecord.getPayType());
        startPayResultActivity();
    }

    /**
     * Balance path: the charge comes from the order total and the pay type is fixed at 0, without
     * any record query.
     */
    public void showBalancePaySuccess() {
        hideLoading();
        this.paySuccessInfo.setCharge(this.orderInfo.getTotalMoney());
        this.paySuccessInfo.setPayType(0);
        startPayResultActivity();
        finish();
    }

    /**
     * Sends paySuccessInfo under the key "paySuccessInfo", which PayResultActivity reads. It then
     * finishes this screen, so back does not return to the paid order.
     */
    public void startPayResultActivity() {
        Intent intent = new Intent(this, PayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("paySuccessInfo", this.paySuccessInfo);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Every message dialog, including those raised by OrderPayBrodcastReceiver and
     * handleAliPayResult, is followed by an async delete of the transaction record for the stored
     * serial number.
     */
    public void showMessageDialog(String message) {
        DialogFactory.createMessageDialog(this, message).show();
        deleteTransactionRecord(false);
    }

    /**
     * Sends a DELETE to /paymentPlatform/transactionRecord with serialNumber as a parameter and
     * the tag DELETE_TRANSACTION_PAY_RECORD. Like the other requests, it hides the loading when
     * nothing is sent and only logs exceptions.
     */
    public void deleteTransactionRecord(boolean isSynchronize) {
        try {
            String token = this.sessionManager.getToken();
            if (UserSessionManager.isEnabled() && !token.isEmpty()) {
                String url = "/paymentPlatform" + "/transactionRecord";
                RequestParams driverJson = new RequestParams();
                driverJson.put("serialNumber", this.sessionManager.getRefreshToken());
                Header[] header = HttpClientHelper.jsonTokenHeaders(token);
                UserSettingCallbackHandler.Manager m = new UserSettingCallbackHandler.Manager();
                m.setUnPaymentActivity(this);
                AnnotatedCallback<UserSettingCallbackHandler> res = new AnnotatedCallback<>(m, "DELETE_TRANSACTION_PAY_RECORD", UserSettingCallbackHandler.class);
                if (isSynchronize) {
                    HttpClientHelper.deleteSyncWithParams(this, url, header, driverJson, res);
                } else {
                    HttpClientHelper.deleteAsyncWithParams(this, url, header, driverJson, res);
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            LogUtil.log("getUserBalanceFormServer :" + e.getMessage());
        }
    }

    public void releaseResources() {
        this.sessionManager.clearUserData();
    }

    public void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter(AppConfig.weixinPayType);
        this.payReceiver = new OrderPayBrodcastReceiver(this);
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it. Older versions use the plain two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.payReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onCreate. Unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(this.payReceiver);
    }

    /**
     * Copies the order's display fields into paySuccessInfo and relies on getParkingLotInfo()
     * returning an object. It must run before startPayResultActivity for these fields to appear.
     */
    public void fillPaySuccessInfo(CGUserUnDoneOrdersInfo undoneInfo) {
        this.paySuccessInfo.getParkingLotInfo().setName(undoneInfo.getName());
        this.paySuccessInfo.setCarNumber(undoneInfo.getCarNumber());
        this.paySuccessInfo.setStartTime(undoneInfo.getStartTime());
        this.paySuccessInfo.setEndTime(undoneInfo.getEndTime());
        this.paySuccessInfo.setParkingDuration(undoneInfo.getDuration());
    }

    // Removes the cached photo of this order, if any.
    private void deleteOrderPhoto() {
        // The path is the photo prefix plus the order id and ".png"; for example, id 42 gives
        // <prefix>42.png. isFile skips absent paths and directories, and a failed delete is
        // ignored.
        String path = AppUtils.getPhotoPathPrefix(this) + this.orderInfo.getOrderId() + ".png";
        File file = new File(path);
        if (file != null && file.isFile()) {
            file.delete();
        }
    }

    @Override
    public void resendPendingPush() {
        super.resendPendingPush();
        // Each tag is the one given to that request's AnnotatedCallback, and a match reruns the
        // request synchronously. An unknown tag does nothing.
        if (getPushType().equals("PAY_PARKING_ORDER_ALI")) {
            payOrderByAli(true);
        } else if (getPushType().equals("PAY_PARKING_ORDER_WEIXIN")) {
            payOrderByWeixin(true);
        } else if (getPushType().equals("PAY_PARKING_ORDER_BALACE")) {
            payOrderByBalance(true);
        } else if (getPushType().equals("TRANSACTION_PAY_RECORD")) {
            queryTransactionRecord(true);
        } else if (getPushType().equals("DELETE_TRANSACTION_PAY_RECORD")) {
            deleteTransactionRecord(true);
        } else if (getPushType().equals("TRANSACTION_PAY_BALANCE")) {
            queryTransactionBalance(true);
        }
        // Cleared to an empty string after every call, whether or not a tag matched.
        setPushType(new String());
    }
}
