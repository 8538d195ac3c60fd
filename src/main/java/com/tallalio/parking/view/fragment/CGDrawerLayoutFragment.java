/*
 * Builds the side drawer menu and sends its taps to the app's other screens. The host must be a
 * MainAppActivity: onAttach keeps it, and its session manager decides, for each login-gated entry,
 * whether to start the target activity or a login activity tagged with a per-entry request code.
 * onCreateView inflates the menu, caches its views and registers this fragment as the single click
 * listener for all of them; onClick then dispatches by view id. The drawer itself is driven
 * through the DrawerLayout given to bindDrawer, which must run before opening, closing or any
 * click.
 */
package com.tallalio.parking.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.view.activity.CarNumberManagementActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.MultiOrdersActivity;
import com.tallalio.parking.view.activity.UserParkingRecordsActivity;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.view.activity.UserSettingActivity;
import com.tallalio.parking.view.station.activity.UserChargingRecordsActivity;

/**
 * 侧滑菜单 Fragment
 */
public class CGDrawerLayoutFragment extends Fragment implements View.OnClickListener {

    private LinearLayout userInfoLayout;

    private LinearLayout parkingRecordsItem;
    private LinearLayout chargingRecordsItem;

    private LinearLayout settingsItem;
    private LinearLayout carNumberItem;
    private FrameLayout rechargeItem;
    private FrameLayout headerLayout;
    private TextView userPhoneText;

    /**
     * Drawer panel view and its DrawerLayout; both stay null until bindDrawer runs, so
     * isDrawerOpen reports false before then.
     */
    private View drawerView;
    private DrawerLayout drawerLayout;
    /**
     * Set in onAttach, which the framework calls before onCreateView, so the refreshMaskedPhone
     * call inside onCreateView can already reach the session manager.
     */
    private MainAppActivity mainActivity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // 加载视图
        LinearLayout drawerMenuView = (LinearLayout) inflater.inflate(
                R.layout.drawer_layout, container, false);

        // Each menu row is cast to the type the layout declares for it: the list rows are
        // LinearLayouts, while recharge and the header are FrameLayouts.
        parkingRecordsItem = (LinearLayout) drawerMenuView.findViewById(R.id.parking_records_item);
        chargingRecordsItem = (LinearLayout) drawerMenuView.findViewById(R.id.charging_records_item);
        settingsItem = (LinearLayout) drawerMenuView.findViewById(R.id.settings_item);
        carNumberItem = (LinearLayout) drawerMenuView.findViewById(R.id.car_number_item);

        rechargeItem = (FrameLayout) drawerMenuView.findViewById(R.id.recharge_item);
        headerLayout = (FrameLayout) drawerMenuView.findViewById(R.id.header_layout);
        userPhoneText = (TextView) drawerMenuView.findViewById(R.id.user_phone_text);
        userInfoLayout = (LinearLayout) drawerMenuView.findViewById(R.id.user_info_layout);

        // Fills the header text before the listeners are set, so the first display already shows
        // either the masked number or the login hint.
        refreshMaskedPhone();
        headerLayout.setOnClickListener(this);
        userPhoneText.setOnClickListener(this);

        parkingRecordsItem.setOnClickListener(this);
        chargingRecordsItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        carNumberItem.setOnClickListener(this);

        rechargeItem.setOnClickListener(this);

        userInfoLayout.setOnClickListener(this);

        return drawerMenuView;
    }

    /**
     * 显示隐藏中间四位的手机号，未登录时显示提示文字
     */
    public void refreshMaskedPhone() {
        // The session key is treated as the phone number; an empty key means no user is logged in.
        String phone = mainActivity.getSessionManager().getSessionKey();
        if (!phone.isEmpty()) {
            // Keeps the first three characters and everything from the eighth on, replacing
            // characters four to seven: 12345678901 becomes 123****8901. A key shorter than seven
            // characters makes substring throw.
            int beginIndex = 3, endIndex = 7;
            String maskedPhone = phone.substring(0, beginIndex) + "****" + phone.substring(endIndex);

            userPhoneText.setText(maskedPhone);
            userPhoneText.setTextSize(20);
        } else if (isAdded()) {
            String phoneNumber = getResources().getString(R.string.left_menu_click_hint);
            userPhoneText.setText(phoneNumber);
            userPhoneText.setTextSize(18);
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    /**
     * 关闭Drawer
     */
    public void closeDrawer() {
        // Relies on bindDrawer having set drawerLayout and drawerView.
        drawerLayout.closeDrawer(drawerView);
    }

    /**
     * 打开Drawer
     */
    public void openDrawer() {
        // Refreshes first so that a login or logout since the last opening shows in the header.
        refreshMaskedPhone();
        drawerLayout.openDrawer(drawerView);
    }

    /**
     * 绑定Drawer
     */
    public void bindDrawer(int resId, DrawerLayout drawerLayout) {
        // Looks the panel up in the host activity's layout, not in this fragment's own view.
        drawerView = getActivity().findViewById(resId);
        this.drawerLayout = drawerLayout;
    }

    /**
     * 未完成订单
     */
    public void openUnDoneOrders() {
        // When logged in, goes straight to the screen; otherwise it opens login with this entry's
        // own request code. The other gated entries below follow the same pattern.
        if (mainActivity.getSessionManager().isLoggedIn()) {
            Intent intent = new Intent(mainActivity, MultiOrdersActivity.class);
            mainActivity.startActivity(intent);
        } else {
            mainActivity.getSessionManager().startLoginActivity(mainActivity, Constants.RequestCodeType.unDoneOrdersManagement);
        }
    }

    /**
     * 车牌管理
     */
    public void openCarNumberManagement() {
        if (mainActivity.getSessionManager().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), CarNumberManagementActivity.class);
            getActivity().startActivity(intent);
        } else {
            mainActivity.getSessionManager().startLoginActivity(mainActivity, Constants.RequestCodeType.carNumberManagement);
        }
    }


    /**
     * 钱包充值
     */
    public void openRecharge() {
        if (mainActivity.getSessionManager().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), UserRechargeActivity.class);
            getActivity().startActivity(intent);
        } else {
            mainActivity.getSessionManager().startLoginActivity(mainActivity, Constants.RequestCodeType.recharge);
        }
    }

    /**
     * Entry points for callers outside the menu: the first action opens unfinished orders, the
     * second opens recharge.
     */
    public void onFirstActionClick() {
        openUnDoneOrders();
    }

    public void onSecondActionClick() {
        openRecharge();
    }

    /**
     * 打开停车记录
     */
    public void openParkingRecords() {
        if (mainActivity.getSessionManager().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), UserParkingRecordsActivity.class);
            getActivity().startActivity(intent);
        } else {
            mainActivity.getSessionManager().startLoginActivity(mainActivity, Constants.RequestCodeType.historyParkingRecords);
        }
    }

    /**
     * 打开充电记录
     */
    public void openChargingRecords() {
        if (mainActivity.getSessionManager().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), UserChargingRecordsActivity.class);
            getActivity().startActivity(intent);
        } else {
            mainActivity.getSessionManager().startLoginActivity(mainActivity, Constants.RequestCodeType.historyChargingRecords);
        }
    }


    /**
     * 打开设置界面
     */
    public void openSettings() {
        // Settings is the one menu entry that opens without a login check.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Every click closes the drawer first; the header and user-info views only do this,
        // since they fall to the default case.
        closeDrawer();

        switch (v.getId()) {
            case R.id.user_phone_text: {
                // Only starts login when logged out; when logged in, tapping the phone text just
                // closes the drawer.
                requireLogin();
                break;
            }
            case R.id.parking_records_item: {
                openParkingRecords();
                break;
            }
            case R.id.charging_records_item: {
                openChargingRecords();
                break;
            }
            case R.id.settings_item: {
                openSettings();
                break;
            }
            case R.id.car_number_item: {
                openCarNumberManagement();
                break;
            }
            case R.id.recharge_item: {
                openRecharge();
                break;
            }

            default:
                break;
        }
    }

    private void requireLogin() {
        if (!mainActivity.getSessionManager().isLoggedIn()) {
            // Uses the drawerMenu request code, which is separate from the per-entry codes used by
            // the open methods.
            mainActivity.getSessionManager().startLoginActivity(mainActivity, Constants.RequestCodeType.drawerMenu);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException for any other host activity, so this fragment can
        // only be attached to MainAppActivity.
        mainActivity = (MainAppActivity) activity;
    }

    /**
     * Shows the raw session key without masking and leaves the text size as it was, unlike
     * refreshMaskedPhone.
     */
    public void refreshPhone() {
        String phone = mainActivity.getSessionManager().getSessionKey();
        userPhoneText.setText(phone);
    }

}
