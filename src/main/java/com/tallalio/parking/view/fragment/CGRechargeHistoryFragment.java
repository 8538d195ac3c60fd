/*
 * Shows a paged list of a driver's account history, either recharges or balance payouts, chosen by
 * historyType. setActivity and setHistoryType must both be called before the view is created.
 * onCreateView builds the session from the activity, and onViewCreated gives the type to the
 * adapter and loads the first page. loadHistory picks the endpoint by type and sends a GET with
 * from and count. The callback carries this fragment in a HistoryRecordsCallbackHandler.Manager.
 * Rows arrive through the add methods, which turn each bean into a CGAccountHistoryRecords on the
 * list the adapter shows; refreshView or onLoadFailed then redraws the list and its empty view.
 */
package com.tallalio.parking.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.PayoutRecords;
import com.tallalio.parking.bean.RechargeRecords;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.HistoryRecordsCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.entity.CGAccountHistoryRecords;
import com.tallalio.parking.view.activity.UserRechargeHistoryActivity;
import com.tallalio.parking.view.adapter.RechargeHistoryAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGRechargeHistoryFragment extends Fragment {

    /**
     * Set through setActivity and used for the session, the adapter, the loading indicator and
     * error handling, so it must be set before onCreateView.
     */
    UserRechargeHistoryActivity activity;
    private RechargeHistoryAdapter adapter;
    /**
     * Selects the endpoint in loadHistory, the adapter's mode and the empty text; a switch on a
     * null enum throws NullPointerException, so it must be set before onViewCreated.
     */
    private Constants.RechargeHistoryType historyType;
    /**
     * This same list instance backs the adapter, so rows added here appear after
     * notifyDataSetChanged; the pull-up listener reads its size as the next offset.
     */
    List<CGAccountHistoryRecords> records = new ArrayList<CGAccountHistoryRecords>();
    /**
     * While a flag is true, loadHistory requests another page for that type. Once a caller sets it
     * false, loadHistory only redraws and ends a pull up; a load from offset 0 (the first one, a
     * pull down, a reload) always fetches.
     */
    private boolean rechargeLoaded = true;
    /**
     * Plays the role of rechargeLoaded for the payout type.
     */
    private boolean payoutLoaded = true;
    /**
     * Sent as the from parameter; 0 means the first page, and after 20 rows a pull up sets it to
     * 20.
     */
    private int offset;
    /**
     * Sent as the count parameter; every caller shown sets it to AppConfig.defaultPageSize.
     */
    private int pageSize;
    private PullToRefreshListView listView;

    private LinearLayout emptyView;
    private TextView emptyTextView;
    private Button actionButton;

    /**
     * Created in onCreateView, so getHistoryHandler returns null before the view exists.
     */
    private RechargeHistoryHandler historyHandler;
    private UserSessionManager session;

    /**
     * Written by the pull listener as PullDown or LoadMore; this class only stores it and returns
     * it through getRefreshType.
     */
    private Constants.RefreshType refreshType;

    /**
     * Each listener is created once with this fragment and calls back into it.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new RechargeHistoryRefreshListener(this);
    private View.OnClickListener clickListener = new RechargeHistoryClickListener(this);

    /**
     * Tag of the request to repeat; retryPendingRequest compares it with the two tags given to the
     * callbacks below.
     */
    private String pullTag;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_recharge_record, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.rechargelist);

        emptyView = (LinearLayout) view.findViewById(R.id.eptyView);
        actionButton = (Button) view.findViewById(R.id.action_btn);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text);
        // Needs activity to be set already through setActivity.
        session = new UserSessionManager(activity);
        historyHandler = new RechargeHistoryHandler(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built before the listeners are attached, because a pull or a reload
        // button click ends in loadHistory, which may call notifyDataSetChanged on it.
        adapter = new RechargeHistoryAdapter(activity, records);
        adapter.setHistoryType(historyType);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(refreshListener);
        actionButton.setOnClickListener(clickListener);

        // Starts from offset 0, so the first load always sends a request whatever the loaded flags
        // hold.
        setPaging(0, AppConfig.defaultPageSize);
        loadHistory(false);
    }

    /**
     * Example: a pull up after 20 recharge rows with rechargeLoaded false gives offset 20, so no
     * request goes out; the list is only redrawn and the pull indicator ended. A type other than
     * recharge or payout does nothing, leaving any running pull indicator as it is.
     */
    public void loadHistory(boolean isSync) {

        switch (historyType) {

            case recharge:
                if(rechargeLoaded || offset == 0){
                    loadRechargeRecords(isSync);
                }else{
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                break;
            case payout:
                if(payoutLoaded || offset == 0){
                    loadPayoutRecords(isSync);
                }else{
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for one page of recharge records; isSync picks HttpClientHelper.getSync over
     * getAsync, and retryPendingRequest passes true.
     */
    public void loadRechargeRecords(boolean isSync) {
        try {
            final String token = session.getToken();

            // With no enabled session or an empty token, no request is sent and only the loading
            // indicator and the pull end. Exceptions thrown in this block are logged and not rethrown.
            if (!UserSessionManager.isEnabled() || token.isEmpty()) {
                activity.dismissLoading();
                listView.onRefreshComplete();
            } else {
                // Path /drivers/<driver id>/rechargeRecords with from=offset and count=pageSize,
                // e.g. from=0 and count=AppConfig.defaultPageSize for the first page.
                String subUrl = "/drivers/" + session.getDriverId();
                String func = "/rechargeRecords";
                String url = subUrl + func;
                RequestParams params = new RequestParams();
                params.put("from", offset);
                params.put("count", pageSize);

                // The session token travels in the request headers built by jsonTokenHeaders.
                Header[] headers = HttpClientHelper.jsonTokenHeaders(token);

                HistoryRecordsCallbackHandler.Manager manager = new HistoryRecordsCallbackHandler.Manager();
                manager.setFragment(this);
                // The tag RECHARGE_RECORDS_PULL is the same string retryPendingRequest matches to
                // repeat this call; the manager gives the handler class this fragment.
                AnnotatedCallback<HistoryRecordsCallbackHandler.Manager> callback =
                        new AnnotatedCallback<HistoryRecordsCallbackHandler.Manager>(
                                manager,
                                "RECHARGE_RECORDS_PULL",
                                HistoryRecordsCallbackHandler.class);
                if (isSync) {
                    HttpClientHelper.getSync(activity, url, headers, params, callback);
                } else {

                    HttpClientHelper.getAsync(activity, url, headers, params, callback);
                }
            }
        } catch (Exception e) {
            LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
        }
    }


    /**
     * Mirrors loadRechargeRecords, including the no-session branch and the logged exceptions, but
     * reads /drivers/<driver id>/balanceConsumptionRecords and tags the callback
     * PAYOUT_RECORDS_PULL, which retryPendingRequest matches.
     */
    public void loadPayoutRecords(boolean isSync) {
        try {
            final String token = session.getToken();

            if (!UserSessionManager.isEnabled() || token.isEmpty()) {
                activity.dismissLoading();
                listView.onRefreshComplete();
            } else {
                String subUrl = "/drivers/" + session.getDriverId();
                String func = "/balanceConsumptionRecords";
                String url = subUrl + func;
                RequestParams params = new RequestParams();
                params.put("from", offset);
                params.put("count", pageSize);

                Header[] headers = HttpClientHelper.jsonTokenHeaders(token);

                HistoryRecordsCallbackHandler.Manager manager = new HistoryRecordsCallbackHandler.Manager();
                manager.setFragment(this);
                AnnotatedCallback<HistoryRecordsCallbackHandler.Manager> callback =
                        new AnnotatedCallback<HistoryRecordsCallbackHandler.Manager>(
                                manager,
                                "PAYOUT_RECORDS_PULL",
                                HistoryRecordsCallbackHandler.class);
                if (isSync) {
                    HttpClientHelper.getSync(activity, url, headers, params, callback);
                } else {
                    HttpClientHelper.getAsync(activity, url, headers, params, callback);
                }
            }
        } catch (Exception e) {
            LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
        }
    }

    public void setActivity(UserRechargeHistoryActivity activity) {
        this.activity = activity;
    }

    public void setHistoryType(Constants.RechargeHistoryType dataType) {
        this.historyType = dataType;
    }

    public List<CGAccountHistoryRecords> getRecords() {
        return records;
    }

    /**
     * Appends in list order without clearing or checking for duplicates, so rows already held stay
     * in front; the adapter shows them only after notifyDataSetChanged, as in refreshView.
     */
    public void addRechargeRecords(ArrayList<RechargeRecords> rechargeRecordList) {

        for (int i = 0; i < rechargeRecordList.size(); i++) {
            RechargeRecords rechargeRecord = rechargeRecordList.get(i);
            this.addRechargeRecord(rechargeRecord);
        }
    }

    /**
     * Copies amount, time and pay type into a new row, the pay type going to rechargeType; the
     * payout-only fields stay unset.
     */
    public void addRechargeRecord(RechargeRecords rechargeRecord) {
        CGAccountHistoryRecords record = new CGAccountHistoryRecords();
        record.setAmount(rechargeRecord.getAmount());
        record.setTime(rechargeRecord.getTime());
        record.setRechargeType(rechargeRecord.getPayType());
        records.add(record);
    }


    /**
     * Same appending rule as addRechargeRecords, for payout beans.
     */
    public void addPayoutRecords(ArrayList<PayoutRecords> transactionList) {

        for (int i = 0; i < transactionList.size(); i++) {
            PayoutRecords transaction = transactionList.get(i);
            this.addPayoutRecord(transaction);
        }
    }

    /**
     * Maps transaction type to payoutType and car number to parkingNumber, along with amount,
     * time, and the parking lot and charging station names.
     */
    public void addPayoutRecord(PayoutRecords payRecord) {
        CGAccountHistoryRecords record = new CGAccountHistoryRecords();
        record.setPayoutType(payRecord.getTransactionType());
        record.setAmount(payRecord.getAmount());
        record.setTime(payRecord.getTime());
        record.setParkingName(payRecord.getParkingLotName());
        record.setParkingNumber(payRecord.getCarNumber());
        record.setChargeStationName(payRecord.getChargingStationName());
        records.add(record);
    }

    public RechargeHistoryHandler getHistoryHandler() {
        return historyHandler;
    }

    /**
     * Both result handlers pass the body and error code straight to the activity, which keeps the
     * error state.
     */
    public void handleArrayResult(JSONArray jsonArray, int errCode) {
        activity.setErrorFromArray(jsonArray, errCode);
    }

    public void handleObjectResult(JSONObject jsonObject, int errCode) {
        activity.setErrorFromObject(jsonObject, errCode);
    }

    public Constants.RefreshType getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(Constants.RefreshType refreshType) {
        this.refreshType = refreshType;
    }


    /**
     * Shows the empty view with the failed text and a reload label; that button runs
     * RechargeHistoryClickListener, which reloads from offset 0.
     */
    public void onLoadFailed() {
        listView.onRefreshComplete();
        listView.setEmptyView(emptyView);
        // getResources needs the fragment attached, so the texts are skipped while it is not; the
        // list and activity steps below still run.
        if (isAdded()) {
            emptyTextView.setText(getResources().getString(R.string.reservation_history_loading_failed));
            actionButton.setText(getResources().getString(R.string.parking_history_state_reload));
        }

        listView.onRefreshComplete();
        // The fragment hands itself to the activity before handleErrorMessage runs, and only then
        // is the loading indicator dismissed.
        activity.setHistoryFragment(this);
        activity.handleErrorMessage();
        activity.dismissLoading();
    }


    public void setRechargeLoaded(boolean rechargeLoaded) {
        this.rechargeLoaded = rechargeLoaded;
    }

    public void setPayoutLoaded(boolean payoutLoaded) {
        this.payoutLoaded = payoutLoaded;
    }

    /**
     * Dismisses the loading indicator, then redraws; with no rows it shows the empty view, whose
     * text defaults to the parking history message and is replaced for the recharge and payout
     * types.
     */
    public void refreshView() {
        activity.dismissLoading();
        if (this.records.isEmpty()) {
            listView.setEmptyView(emptyView);
            if (isAdded()) {
                String emptyText = getResources().getString(R.string.parking_history_fragment_empty);

                if (historyType == Constants.RechargeHistoryType.recharge) {
                    emptyText = getResources().getString(R.string.recharge_fragment_empty);
                }else if(historyType == Constants.RechargeHistoryType.payout){
                    emptyText = getResources().getString(R.string.payout_fragment_empty);
                }

                emptyTextView.setText(emptyText);
                // The button keeps the same click listener, so pressing it reloads from offset 0.
                actionButton.setText(getResources().getString(R.string.reservation_record_state_reservation));
            }
        }
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * Only stores the values; they take effect on the next load call.
     */
    public void setPaging(int offset, int pageSize) {
        this.offset = offset;
        this.pageSize = pageSize;
    }

    public void setPullTag(String pullTag) {
        this.pullTag = pullTag;
    }

    /**
     * Repeats the tagged request synchronously with the current offset and pageSize, then clears
     * the tag so a second call sends nothing until setPullTag runs again; an unknown tag sends
     * nothing and is still cleared.
     */
    public void retryPendingRequest(){
        if(pullTag.equals("RECHARGE_RECORDS_PULL")){
            loadRechargeRecords(true);
        }else if(pullTag.equals("PAYOUT_RECORDS_PULL")){
            loadPayoutRecords(true);
        }

        pullTag = new String();
    }
}
