/*
 * Turns server replies for recharge and payout history pages into updates on the history fragment.
 * Each of the four handlers gets the fragment from a Manager held as the handler's context, so a
 * Manager with its fragment set must be installed before a reply arrives. A 200 reply is parsed
 * with Jackson and added to the fragment's record list, which is cleared first on a pull-down
 * refresh; a 204 reply skips parsing. A successful reply then sends one message code on the
 * fragment's history handler, 204 for recharge and 205 for payout. Any other status goes to the
 * fragment's error handling and is followed by message 1000.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.PayoutRecords;
import com.tallalio.parking.bean.RechargeRecords;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.view.fragment.CGRechargeHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryRecordsCallbackHandler extends CallbackHandler{
    public final static String RECHARGE_RECORDS_PULL = "RECHARGE_RECORDS_PULL";
    /**
     * One Jackson mapper per handler instance, reused by every method here to bind the JSON text
     * to the record beans.
     */
    ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Shares this route with the JSONObject overload below; the two differ only in the response
     * shape they accept, and an array holds a page of records.
     */
    @Route(route = RECHARGE_RECORDS_PULL)
    public void handleRechargeRecordsPull(JSONArray response, int httpStatus)
    {
        // The context must be a Manager, otherwise this cast throws ClassCastException before any
        // status check.
        Manager mannager = (Manager) this.getContext();
        CGRechargeHistoryFragment fragment = mannager.getFragment();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    ArrayList<RechargeRecords> temp = objectMapper.readValue(response.toString(),new TypeReference<List<RechargeRecords>>(){});
                    // An empty page changes nothing, so a pull-down that returns no rows keeps the
                    // records already shown.
                    if (!temp.isEmpty()) {
                        // Clearing only on pull-down makes a refresh replace the list, while any
                        // other refresh type appends the new page to it.
                        if(fragment.getRefreshType() == Constants.RefreshType.PullDown) {
                            fragment.getRecords().clear();
                        }
                        // A page shorter than the configured size clears the loaded flag; e.g.
                        // with a page size of 20, a page of 20 rows sets it true and a page of 7
                        // rows sets it false.
                        if(temp.size()<AppConfig.defaultPageSize)
                        {
                            fragment.setRechargeLoaded(false);
                        }else
                        {
                            fragment.setRechargeLoaded(true);
                        }
                        fragment.addRechargeRecords(temp);
                    }
                }
                // Sent after both 200 and 204, but not when parsing throws, because the catch only
                // writes a log line.
                fragment.getHistoryHandler().sendEmptyMessage(204);
            }catch(Exception ex)
            {
                LogUtil.log("handleRechargeRecords"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                // On 401 the route name is stored as the fragment's pull tag before the error body
                // is handed over.
                fragment.setPullTag(RECHARGE_RECORDS_PULL);
            }
            // The raw error body and status go to the fragment, and message 1000 follows on the
            // same history handler.
            fragment.handleArrayResult(response,httpStatus);
            fragment.getHistoryHandler().sendEmptyMessage(1000);
        }
    }
    @Route(route = RECHARGE_RECORDS_PULL)
    public void handleRechargeRecordsPull(JSONObject response, int httpStatus)
    {
        Manager mannager = (Manager) this.getContext();
        CGRechargeHistoryFragment fragment = mannager.getFragment();
        if(httpStatus == 200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    RechargeRecords temp = objectMapper.readValue(response.toString(),RechargeRecords.class);
                    if (temp != null) {
                        if(fragment.getRefreshType() == Constants.RefreshType.PullDown) {
                            fragment.getRecords().clear();
                        }
                        // A single object is handled like a short final page, so the loaded flag
                        // is always cleared here, whatever the page size.
                        fragment.setRechargeLoaded(false);
                        fragment.addRechargeRecord(temp);
                    }
                }
                fragment.getHistoryHandler().sendEmptyMessage(204);
            }catch(Exception ex)
            {
                LogUtil.log("handleRechargeRecords"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                fragment.setPullTag(RECHARGE_RECORDS_PULL);
            }
            fragment.handleObjectResult(response,httpStatus);
            fragment.getHistoryHandler().sendEmptyMessage(1000);
        }
    }
    public final static String PAYOUT_RECORDS_PULL = "PAYOUT_RECORDS_PULL";
    @Route(route = PAYOUT_RECORDS_PULL)
    public void handlePayoutRecordsPull(JSONArray response, int httpStatus)
    {
        Manager mannager = (Manager) this.getContext();
        CGRechargeHistoryFragment fragment = mannager.getFragment();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    // Same flow as the recharge page handler, but for payout records, the payout
                    // loaded flag and success message 205.
                    ArrayList<PayoutRecords> temp = objectMapper.readValue(response.toString(),new TypeReference<List<PayoutRecords>>(){});
                    if (!temp.isEmpty()) {
                        if(fragment.getRefreshType() == Constants.RefreshType.PullDown) {
                            // Payout pages clear the same list returned by getRecords that
                            // recharge pages clear.
                            fragment.getRecords().clear();
                        }
                        if(temp.size()<AppConfig.defaultPageSize)
                        {
                            fragment.setPayoutLoaded(false);
                        }else
                        {
                            fragment.setPayoutLoaded(true);
                        }
                        fragment.addPayoutRecords(temp);
                    }
                }
                fragment.getHistoryHandler().sendEmptyMessage(205);
            }catch(Exception ex)
            {
                LogUtil.log("handleRechargeRecords"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                fragment.setPullTag(PAYOUT_RECORDS_PULL);
            }
            fragment.handleArrayResult(response,httpStatus);
            fragment.getHistoryHandler().sendEmptyMessage(1000);
        }
    }
    @Route(route = PAYOUT_RECORDS_PULL)
    public void handlePayoutRecordsPull(JSONObject response, int httpStatus)
    {
        Manager mannager = (Manager) this.getContext();
        CGRechargeHistoryFragment fragment = mannager.getFragment();
        if(httpStatus == 200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    // A single payout object clears the payout loaded flag and is added as one
                    // record.
                    PayoutRecords temp = objectMapper.readValue(response.toString(),PayoutRecords.class);
                    if (temp != null) {
                        if(fragment.getRefreshType() == Constants.RefreshType.PullDown) {
                            fragment.getRecords().clear();
                        }
                        fragment.setPayoutLoaded(false);
                        fragment.addPayoutRecord(temp);
                    }
                }
                fragment.getHistoryHandler().sendEmptyMessage(205);
            }catch(Exception ex)
            {
                LogUtil.log("handleRechargeRecords"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                fragment.setPullTag(PAYOUT_RECORDS_PULL);
            }
            fragment.handleObjectResult(response,httpStatus);
            fragment.getHistoryHandler().sendEmptyMessage(1000);
        }
    }
    /**
     * Holds the fragment and the activity reached through getContext; the handlers in this file
     * read only the fragment.
     */
    public static class Manager
    {
        private CGRechargeHistoryFragment fragment;

        public UserRechargeActivity getUserRechargeActivity() {
            return userRechargeActivity;
        }

        public void setUserRechargeActivity(UserRechargeActivity userRechargeActivity) {
            this.userRechargeActivity = userRechargeActivity;
        }

        private UserRechargeActivity userRechargeActivity;

        public CGRechargeHistoryFragment getFragment() {
            return fragment;
        }

        public void setFragment(CGRechargeHistoryFragment fragment) {
            this.fragment = fragment;
        }
    }
}
