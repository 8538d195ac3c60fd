/*
 * Drives the screen for a charging order in progress: it takes the order id from the launching
 * intent, requests the order detail and the account balance, and draws them once results are
 * stored. Each request carries a tag and a CGContext pointing at this activity and goes out
 * through AnnotatedCallback with ChargeStationCallbackHandler; the public setters store results
 * and must run before handleStatus or showBalance draws them. A ticking runnable starts on the
 * first draw, and checkMinuteTick reissues both requests each minute. Status 1, or a call to
 * finishCharging, hands over to ChargePileChargingFinishActivity.
 */
package com.tallalio.parking.view.station.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargePilesDetailInfo;
import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ChargeStationCallbackHandler;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.util.TimeFormatUtil;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ChargePileChargingActivity extends BaseActivity {

    private TextView stationNameText;
    private ImageView statusIcon;
    private ImageView statusIconAlt;
    private TextView pileCodeText;
    private RelativeLayout chargingLayout;
    private TextView durationText;
    private TextView powerText;
    private TextView feeText;
    private TextView currentText;
    private TextView voltageText;
    private TextView startTimeText;
    private TextView stopButton;
    private TextView balanceView;
    private LinearLayout bottomLayout;

    /**
     * Created in onCreate before bindViews; onDestroy removes timerTask posts from it.
     */
    ChargePileChargingHandler handler;

    Dialog dialog;

    /**
     * Starts non-null, but setChargingInfo may replace it with null, which refreshUi checks for.
     */
    private ChargingDetailInfo chargingInfo = new ChargingDetailInfo();

    /**
     * Read from the intent in onCreate; it is appended to every order URL and forwarded to the
     * finish screen.
     */
    private Long chargeOrderId = 0L;
    /**
     * Set by refreshUi from the order's charging time, converted from seconds to milliseconds.
     */
    Long chargingTime = 0L;
    /**
     * Milliseconds counted toward the next reload; checkMinuteTick zeroes it when it reaches one
     * minute.
     */
    Long elapsedMillis = 0L;
    /**
     * Cleared by the first refreshUi and never set back to true.
     */
    private boolean started = true;

    private double balance;

    /**
     * Each listener is built during field initialisation with a reference to this activity and
     * attached in bindViews.
     */
    private View.OnClickListener chargingLayoutListener = new ChargingInfoRefreshListener(this);

    private View.OnClickListener stopClickListener = new ChargingDialogListener(this);

    private View.OnClickListener detailClickListener = new ChargePileChargingRechargeListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: the layout must be set before views are looked up, initViews fills the
        // title-bar fields that initTitleBar uses, and views are bound before requestData so
        // results have widgets to draw into.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_pile_charging);
        // A missing extra yields 0, which is still sent in the URL and forwarded as a real id.
        chargeOrderId = getIntent().getLongExtra("chargeOrderId", 0);
        initViews();
        initTitleBar();
        handler = new ChargePileChargingHandler(this);
        bindViews();
        showLoading();
        requestData();
    }

    /**
     * Uses titleText, backButton, moreButton and rightText inherited from BaseActivity, so it must
     * run after initViews.
     */
    private void initTitleBar() {
        titleText.setText(R.string.charge_pile_charging_title);
        backButton.setImageResource(R.drawable.icon_close);
        moreButton.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);

        backButton.setOnClickListener(new ChargePileChargingActionListener(this));

    }

    private void bindViews() {
        stationNameText = (TextView) this.findViewById(R.id.tv_charging_station_name);
        statusIcon = (ImageView) this.findViewById(R.id.iv_charging_orange_status);
        statusIconAlt = (ImageView) this.findViewById(R.id.iv_charging_green_status);
        pileCodeText = (TextView) this.findViewById(R.id.tv_charging_pile_code);
        chargingLayout = (RelativeLayout) this.findViewById(R.id.charging_layout);
        durationText = (TextView) this.findViewById(R.id.tv_charging_duration);
        powerText = (TextView) this.findViewById(R.id.tv_charging_power);
        feeText = (TextView) this.findViewById(R.id.tv_charging_fee);
        currentText = (TextView) this.findViewById(R.id.tv_charging_current);
        voltageText = (TextView) this.findViewById(R.id.tv_charging_voltage);
        startTimeText = (TextView) this.findViewById(R.id.tv_charging_startTime);
        stopButton = (TextView) this.findViewById(R.id.tv_stop_charging);
        stopButton.setOnClickListener(stopClickListener);
        chargingLayout.setOnClickListener(chargingLayoutListener);
        balanceView = (TextView) this.findViewById(R.id.charging_balance_view);
        bottomLayout = (LinearLayout) this.findViewById(R.id.charge_bottom_layout);
        bottomLayout.setOnClickListener(detailClickListener);

        // Until showBalance runs, the balance line shows the tip followed by the unit string.
        String balanceTip = getString(R.string.charge_balance_content);

        String balanceUnit = getString(R.string.charge_balance_unit);

        balanceView.setText(balanceTip + balanceUnit);
    }

    /**
     * Speed code 0 shows only statusIconAlt, 1 only statusIcon and 2 both; any other value leaves
     * both icons as they were.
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
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainAppActivity forward instead of
     * stacking a new one, and finish() removes this screen.
     */
    final void goToMain() {
        Intent intent = new Intent(this, MainAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Both calls take the asynchronous path; either may just hide the loading indicator when there
     * is no usable session.
     */
    final void requestData() {
        requestChargingDetail(false);
        requestBalance(false);
    }

    // Reloads the data once a full minute has elapsed.
    final void checkMinuteTick() {
        // Integer division truncates, so any count from 60000 to 60999 ms equals 60 seconds, while
        // 59999 does nothing yet; resetting before requestData starts the next minute from zero.
        Long seconds = (elapsedMillis / 1000);
        if (seconds == 60) {
            elapsedMillis = 0L;
            requestData();
        }
    }

    public void showDuration(final Long elapsedMillis) {
        this.durationText.setText(formatDuration(elapsedMillis));
    }

    /**
     * Sends a PUT with a null JSON body to /drivers/{driverId}/chargingOrders/{orderId} under the
     * STOP_CHARGING tag. isPending selects the synchronous call, which resendPendingPush uses.
     * Without an enabled session, or with an empty token, it only hides the loading indicator, and
     * any exception is logged and not rethrown.
     */
    void stopCharging(boolean isPending) {
        try {
            String authSession = sessionManager.getToken();
            if (!UserSessionManager.isEnabled() || authSession.isEmpty()) {
                hideLoading();
                return;
            }

            String callUrl = "/drivers/" + sessionManager.getDriverId();
            callUrl += "/chargingOrders" + "/";
            callUrl += chargeOrderId;
            Header[] headers = HttpClientHelper.jsonTokenHeaders(authSession);
            ChargeStationCallbackHandler.CGContext context = new ChargeStationCallbackHandler.CGContext();
            context.setChargingDetailActivity(this);
            ResponseHandlerInterface handler = new AnnotatedCallback<>(
                    context, "STOP_CHARGING", ChargeStationCallbackHandler.class);

            if (isPending) {
                HttpClientHelper.putSyncJson(this, callUrl, headers, (JSONObject) null, handler);
            } else {
                HttpClientHelper.putAsyncJson(this, callUrl, headers, (JSONObject) null, handler);
            }
        } catch (Exception e) {
            LogUtil.log("stopCharging " + e.getMessage());
        }
    }

    /**
     * GETs the same order URL that stopCharging PUTs to, tagged CHARGING_DETAIL_INFO, with the
     * same session check, sync or async choice and exception logging.
     */
    private void requestChargingDetail(boolean isPending) {
        try {
            String authSession = sessionManager.getToken();
            if (!UserSessionManager.isEnabled() || authSession.isEmpty()) {
                hideLoading();
                return;
            }

            String callUrl = "/drivers/" + sessionManager.getDriverId();
            callUrl += "/chargingOrders" + "/";
            callUrl += chargeOrderId;
            Header[] headers = HttpClientHelper.jsonTokenHeaders(authSession);
            ChargeStationCallbackHandler.CGContext context = new ChargeStationCallbackHandler.CGContext();
            context.setChargingDetailActivity(this);
            ResponseHandlerInterface handler = new AnnotatedCallback<>(
                    context, "CHARGING_DETAIL_INFO", ChargeStationCallbackHandler.class);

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
     * GETs /drivers/{driverId}/account with empty parameters under the USER_ACCOUNT_CHARGING tag;
     * the synchronous branch returns so only one call is made.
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
            context.setChargingDetailActivity(this);
            ResponseHandlerInterface handler = new AnnotatedCallback<>(context, "USER_ACCOUNT_CHARGING", ChargeStationCallbackHandler.class);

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
     * Replaces the initial tip-plus-unit text with the tip and the raw double as Double.toString
     * renders it, so 12.5 shows as 12.5 and 3.0 as 3.0, with no unit appended.
     */
    public void showBalance() {

        String balanceTip = getString(R.string.charge_balance_content);

        balanceView.setText(balanceTip + balance);
    }


    /**
     * Fills the screen from chargingInfo; a null pile info skips the pile code and the status
     * icons, which keep their previous state.
     */
    private void refreshUi() {
        if (chargingInfo == null) {
            return;
        }
        stationNameText.setText(chargingInfo.getChargingStationName());
        ChargePilesDetailInfo pileInfo = chargingInfo.getChargingPileInfo();
        if (pileInfo != null) {
            if (pileInfo.getCode() == null || pileInfo.getCode().isEmpty()) {
                pileCodeText.setText(getString(R.string.no_data_text_default));
            } else {
                pileCodeText.setText(pileInfo.getCode());
            }

            updateStatusIcon(pileInfo.getChargingSpeed());
        }

        showPower(chargingInfo.getTotalPower());
        showFee(chargingInfo.getTotalFee());
        String currentStr = getString(R.string.charging_current_tip);
        String currentValue = chargingInfo.getCurrentCurrent();
        // Missing current or voltage readings print as "0.0" in the resource templates, which are
        // formatted with the default locale.
        currentValue = currentValue == null ? "0.0" : currentValue;
        currentStr = String.format(Locale.getDefault(), currentStr, currentValue);
        currentText.setText(currentStr);
        String voltageStr = getString(R.string.charging_voltage_tip);
        String voltageValue = chargingInfo.getCurrentVoltage();
        voltageValue = voltageValue == null ? "0.0" : voltageValue;
        voltageStr = String.format(Locale.getDefault(), voltageStr, voltageValue);
        voltageText.setText(voltageStr);

        Long timeMills = chargingInfo.getStartTime();
        startTimeText.setText(formatClockTime(timeMills));
        this.chargingTime = chargingInfo.getChargingTime();
        if (this.chargingTime == null) {
            this.chargingTime = 0L;
        }
        // The server value is in seconds, so 125 becomes 125000 ms; a null value becomes 0.
        this.chargingTime *= 1000;
        // Start the ticking timer only on the first refresh.
        if (started) {
            started = false;
            // run() is invoked directly rather than posted, so its first tick happens inside this
            // call.
            timerTask.run();
        }
    }

    /**
     * A null start time shows the no-data text; otherwise epoch milliseconds are formatted as
     * 24-hour HH:mm:ss in the device's default time zone, with a new formatter per call so no
     * formatter state is shared.
     */
    private String formatClockTime(Long timeMills) {
        if (timeMills == null) {
            return getString(R.string.no_data_text_default);
        } else {
            final SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            String timeStr = clockFormat.format(new Date(timeMills));
            return timeStr;
        }
    }

    /**
     * Created once per activity with a reference to it; refreshUi starts it and onDestroy removes
     * its queued posts.
     */
    Runnable timerTask = new ChargePileChargingTickRunnable(this);

    /**
     * Milliseconds are cut to whole seconds and then to minutes, and hours are not wrapped at 24.
     * For 3725000 ms this gives 3725 s and 62 min, so hours 1, minutes 2 and seconds 5 pass
     * through formatTwoDigits into the charging_time_tip template.
     */
    private String formatDuration(Long timeMills) {
        Long seconds = timeMills / 1000L;
        Long minutes = seconds / 60L;
        String hours = TimeFormatUtil.formatTwoDigits(minutes / 60L);
        String mins = TimeFormatUtil.formatTwoDigits(minutes % 60L);
        String secs = TimeFormatUtil.formatTwoDigits(seconds % 60L);
        String timeFormat = getResources().getString(R.string.charging_time_tip);
        return String.format(timeFormat, hours, mins, secs);
    }

    /**
     * Rounds to two decimals in the default locale, so 7.5 becomes "7.50" and the separator may be
     * a comma, then fills the template; showFee does the same for the fee.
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
     * Status 0 means charging is still running and redraws the screen, 1 hands over to the finish
     * screen, and any other status only hides the loading indicator; setChargingInfo must run
     * first.
     */
    public void handleStatus() {
        hideLoading();
        switch (chargingInfo.getStatus()) {
            case 0:
                refreshUi();
                break;
            case 1:
                openFinishPage();
                break;
        }
    }

    public void finishCharging() {
        hideLoading();
        openFinishPage();
    }

    /**
     * Only the order id is passed, so the finish screen takes its server-fetch branch; finish()
     * keeps this screen off the back stack.
     */
    private void openFinishPage() {
        Intent intent = new Intent(this, ChargePileChargingFinishActivity.class);
        intent.putExtra("chargeOrderId", chargeOrderId);
        startActivity(intent);
        finish();
    }

    public ChargePileChargingHandler getHandler() {
        return handler;
    }

    public void setChargingInfo(final ChargingDetailInfo chargingInfo) {
        this.chargingInfo = chargingInfo;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued posts of timerTask so no further tick reaches this destroyed activity.
        handler.removeCallbacks(timerTask);
    }

    @Override
    public void resendPendingPush() {
        super.resendPendingPush();
        if (getPushType().equals("CHARGING_DETAIL_INFO")) {
            requestChargingDetail(true);
        } else if (getPushType().equals("STOP_CHARGING")) {
            stopCharging(true);
        } else if (getPushType().equals("USER_ACCOUNT_CHARGING")) {
            requestBalance(true);
        }
        setPushType(new String());
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the user lands on MainAppActivity rather than on the
        // previous screen.
        super.onBackPressed();
        goToMain();
    }
}
