/*
 * Shows a finished charging order and the account balance. Details are either fetched by order id,
 * then stored by setChargingInfo and drawn by onDetailLoaded, or taken from a ChargingDetailInfo
 * serialized into the launching intent and drawn at once. The balance is always requested, then
 * stored by setBalance and drawn by showBalance. Each request carries a CGContext pointing at this
 * activity and a tag that resendPendingPush matches to reissue it synchronously.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ChargeStationCallbackHandler;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.util.TimeFormatUtil;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.view.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChargePileChargingFinishActivity extends BaseActivity {

    private TextView stationNameText;
    private ImageView statusIcon;
    private ImageView statusIconAlt;
    private TextView pileCodeText;
    private TextView durationText;
    private TextView powerText;
    private TextView feeText;
    private TextView endTimeText;
    private TextView endReasonText;
    private TextView detailButton;
    private TextView balanceText;
    /**
     * Created in onCreate before any request is sent; getHandler exposes it.
     */
    private ChargePileChargingFinishHandler handler;
    /**
     * onCreate replaces this initial instance with the intent extra, which is null when the extra
     * is absent.
     */
    private ChargingDetailInfo chargingInfo = new ChargingDetailInfo();

    private Long chargeOrderId = 0L;
    private double balance;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_pile_charging_finished);
        // -1 marks a missing id; the charging screen always passes its own id, which defaults to 0
        // there, so launches from it take the fetch branch.
        chargeOrderId = getIntent().getLongExtra("chargeOrderId", -1);
        chargingInfo = (ChargingDetailInfo) getIntent().getSerializableExtra("chargingDetailInfo");
        initViews();
        setTitleRes(R.string.charge_pile_charging_finish_title);
        backButton.setVisibility(View.GONE);
        handler = new ChargePileChargingFinishHandler(this);
        bindViews();
        // With an order id the details come from the server, otherwise from the intent.
        if (chargeOrderId != -1) {
            showLoading();
            requestChargingDetail(false);
        } else if (chargingInfo != null) {
            showInfo();
        }
        // Runs in both branches, and also when neither an id nor intent details are present.
        requestBalance(false);
    }

    private void bindViews() {
        stationNameText = (TextView) this.findViewById(R.id.tv_charging_station_name);
        statusIcon = (ImageView) this.findViewById(R.id.iv_charging_orange_status);
        statusIconAlt = (ImageView) this.findViewById(R.id.iv_charging_green_status);
        pileCodeText = (TextView) this.findViewById(R.id.tv_charging_pile_code);
        durationText = (TextView) this.findViewById(R.id.tv_charging_duration);
        powerText = (TextView) this.findViewById(R.id.tv_charging_power);
        feeText = (TextView) this.findViewById(R.id.tv_charging_fee);
        endTimeText = (TextView) this.findViewById(R.id.tv_charging_end_time);
        endReasonText = (TextView) this.findViewById(R.id.tv_charging_end_reason);
        detailButton = (TextView) this.findViewById(R.id.tv_detail_charging);
        balanceText = (TextView) this.findViewById(R.id.charging_balance_view);

        String balanceTip = getString(R.string.charge_balance_content);

        String balanceUnit = getString(R.string.charge_balance_unit);

        // Tip plus unit is shown until showBalance replaces it.
        balanceText.setText(balanceTip + balanceUnit);
        detailButton.setOnClickListener(new ChargePileChargingFinishHomeListener(this));
    }

    /**
     * Same mapping as on the charging screen: 0 shows only statusIconAlt, 1 only statusIcon and 2
     * both, while other values change nothing.
     */
    public void updateStatusIcon(int status) {
        switch (status) {
            case 0:
                statusIcon.setVisibility(View.GONE);
                statusIconAlt.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusIcon.setVisibility(View.VISIBLE);
                statusIconAlt.setVisibility(View.GONE);
                break;
            case 2:
                statusIcon.setVisibility(View.VISIBLE);
                statusIconAlt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Formats epoch milliseconds as 24-hour HH:mm:ss in the default time zone; timeMills must not
     * be null, since it is unboxed for new Date.
     */
    private String formatClockTime(Long timeMills) {

        final SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String timeStr = clockFormat.format(new Date(timeMills));
        return timeStr;
    }

    /**
     * Takes seconds, not milliseconds: 3725 gives 62 minutes, so hours 1, minutes 2 and seconds 5
     * fill charging_time_tip, and hours are not wrapped at 24.
     */
    private String formatDuration(Long seconds) {

        Long minutes = seconds / 60L;
        String hours = TimeFormatUtil.formatTwoDigits(minutes / 60L);
        String mins = TimeFormatUtil.formatTwoDigits(minutes % 60L);
        String secs = TimeFormatUtil.formatTwoDigits(seconds % 60L);
        String timeFormat = getResources().getString(R.string.charging_time_tip);
        return String.format(timeFormat, hours, mins, secs);
    }

    /**
     * Two decimals in the default locale, so 7.5 shows as "7.50"; showFee formats the fee the same
     * way.
     */
    private void showPower(double power) {
        String powerFormat = getResources().getString(R.string.charging_power_tip);
        String power_value = String.format(Locale.getDefault(), "%.2f", power);
        powerFormat = String.format(powerFormat, power_value);
        powerText.setText(powerFormat);
    }

    private void showFee(double fee) {
        String feeFormat = getResources().getString(R.string.charging_fee_tip);
        String feeValue = String.format(Locale.getDefault(), "%.2f", fee);
        feeFormat = String.format(feeFormat, feeValue);
        feeText.setText(feeFormat);
    }

    /**
     * Both chargingPileInfo and endTime are dereferenced, so they must be present; the pile code
     * and the end reason are shown exactly as received.
     */
    private void showInfo() {
        if (chargingInfo == null) {
            return;
        }
        stationNameText.setText(chargingInfo.getChargingStationName());
        updateStatusIcon(chargingInfo.getChargingPileInfo().getChargingSpeed());
        pileCodeText.setText(chargingInfo.getChargingPileInfo().getCode());
        durationText.setText(formatDuration(chargingInfo.getChargingTime()));
        showPower(chargingInfo.getTotalPower());
        showFee(chargingInfo.getTotalFee());

        endTimeText.setText(formatClockTime(chargingInfo.getEndTime()));
        endReasonText.setText(chargingInfo.getEndReason());

    }

    /**
     * GETs /drivers/{driverId}/chargingOrders/{orderId} tagged CHARGING_DETAIL_INFO_FINISH, and
     * isPending picks the synchronous call. Without an enabled session, or with an empty token, it
     * returns without touching the loading indicator, and exceptions are only logged.
     */
    private void requestChargingDetail(boolean isPending) {

        try {
            String authSession = sessionManager.getToken();
            if (!UserSessionManager.isEnabled() || authSession.isEmpty()) {
                return;
            }

            String callUrl = "/drivers/" + sessionManager.getDriverId();
            callUrl += "/chargingOrders" + "/";
            callUrl += chargeOrderId;
            Header[] headers = HttpClientHelper.jsonTokenHeaders(authSession);
            ChargeStationCallbackHandler.CGContext context = new ChargeStationCallbackHandler.CGContext();
            context.setChargePileChargingFinishActivity(this);
            ResponseHandlerInterface handler = new AnnotatedCallback<>(
                    context, "CHARGING_DETAIL_INFO_FINISH", ChargeStationCallbackHandler.class);

            if (isPending) {
                HttpClientHelper.getSync(this, callUrl, headers, (RequestParams) null, handler);
            } else {
                HttpClientHelper.getAsync(this, callUrl, headers, (RequestParams) null, handler);
            }
        } catch (Exception e) {
            LogUtil.log("getChargePilesFromServer " + e.getMessage());
        }
    }

    /**
     * Call after setChargingInfo: it hides the loading indicator shown in onCreate and redraws
     * from the stored details.
     */
    public void onDetailLoaded() {

        hideLoading();
        showInfo();
    }


    /**
     * GETs /drivers/{driverId}/account with empty parameters, tagged
     * USER_ACCOUNT_CHARGING_FINISHED; the synchronous branch returns early so only one call is
     * made, and a missing session hides the loading indicator.
     */
    public void requestBalance(boolean isPending) {

        try {
            String authSession = sessionManager.getToken();
            if (!UserSessionManager.isEnabled() || authSession.isEmpty()) {
                hideLoading();
                return;
            }

            String callUrl = "/drivers/" + sessionManager.getDriverId();
            callUrl += "/account";

            RequestParams params = new RequestParams();
            Header[] headers = HttpClientHelper.jsonTokenHeaders(authSession);
            ChargeStationCallbackHandler.CGContext context = new ChargeStationCallbackHandler.CGContext();
            context.setChargePileChargingFinishActivity(this);
            ResponseHandlerInterface handler = new AnnotatedCallback<>(context, "USER_ACCOUNT_CHARGING_FINISHED", ChargeStationCallbackHandler.class);

            if (isPending) {
                HttpClientHelper.getSync(this, callUrl, headers, params, handler);
                return;
            }
            HttpClientHelper.getAsync(this, callUrl, headers, params, handler);
        } catch (Exception e) {
            LogUtil.log("getUserBalanceFormServer :" + e.getMessage());
        }
    }

    /**
     * Shows the tip followed by the balance as Double.toString gives it, so 3.0 shows as 3.0,
     * without the unit set in bindViews.
     */
    public void showBalance() {
        String balanceTip = getString(R.string.charge_balance_content);
        balanceText.setText(balanceTip + balance);
    }

    public ChargePileChargingFinishHandler getHandler() {
        return handler;
    }

    public void setChargingInfo(final ChargingDetailInfo chargingInfo) {
        this.chargingInfo = chargingInfo;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    public void resendPendingPush() {
        super.resendPendingPush();
        if (getPushType().equals("CHARGING_DETAIL_INFO_FINISH")) {
            requestChargingDetail(true);
        } else if (getPushType().equals("USER_ACCOUNT_CHARGING_FINISHED")) {
            requestBalance(true);
        }
        setPushType(new String());
    }

}
