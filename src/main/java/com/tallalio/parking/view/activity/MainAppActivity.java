/*
 * Home screen with a drawer menu, four entry tiles, push registration, an upgrade check and a
 * panel that shows in-progress orders. onCreate binds the views and starts push. It handles a
 * NotifyInfo passed in the launching intent and asks the server for upgrade info. Each time the
 * window regains focus, hasOrders is reset. If the user is logged in, MainAppRefreshRunnable then
 * starts on a new thread. Both fetch methods skip while hasOrders is true, and onOrdersChanged and
 * onChargingChanged show or hide the panel from that flag. onActivityResult maps request codes
 * back to drawer actions or to scanning. Exiting takes two back presses within two seconds.
 */
package com.tallalio.parking.view.activity;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.R;
import com.tallalio.parking.bean.NotifyInfo;
import com.tallalio.parking.bean.UpgradeInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.MainActivityOrdersCallbackHandler;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.view.fragment.CGDrawerLayoutFragment;
import com.google.zxing.activity.CaptureActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 首页
 * 
 * @see BaseActivity
 *
 */
public class MainAppActivity extends BaseActivity {

	//侧滑菜单
	private DrawerLayout drawerLayout;
	//菜单fragment
	CGDrawerLayoutFragment drawerFragment;

	//预约，充电中showView
	private FrameLayout fragmentContainer;
	//-----------------------------四个按钮----------------------------------
	//查看停车场
	private RelativeLayout parkingEntry;
	//修改预约
	private RelativeLayout stationEntry;
	//开始充电
	private RelativeLayout ordersEntry;
	//停车场code扫描
	private RelativeLayout rechargeEntry;
	//-----------------------------------------------------------------------
	//抽屉菜单按钮
	private ImageButton scanButton;
	//首页-抽屉菜单监听
	private MainAppActivityHandler mainHandler;
    //用于记录最近一次点击返回键的时间
    private long lastBackPressTime = 0;
    //是否有订单
	private boolean hasOrders = false;

	//抽屉菜单按钮监听
	private View.OnClickListener scanButtonListener = new MainAppScanListener(this);
	//查看停车场
	private View.OnClickListener parkingLotClickListener = new MainAppParkingMapListener(this);
	//修改预约
	private View.OnClickListener stationEntryListener = new MainAppStationMapListener(this);
	//开始充电
	private View.OnClickListener ordersEntryListener = new MainAppFirstActionListener(this);
	//停车场code扫描
	private View.OnClickListener rechargeEntryListener = new MainAppSecondActionListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_app);

		initViews();
		// titleText, moreButton, rightText and backButton are inherited views that initViews must
		// bind first.
		titleText.setText(R.string.main_app_title);
		//右面...现在空在的
		moreButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		// The handler is created before bindViews and exposed through getHandler for the listeners
		// built from this activity.
		mainHandler = new MainAppActivityHandler(this);
		bindViews();
		bindDrawerToggle();
		// 百度推送初始化
        registerPush();
		Intent intent = getIntent();
		// Launch by notification: the NotifyInfo is stored and handled right away, before the
		// upgrade check.
		if (intent != null) {
			NotifyInfo notifyInfo = (NotifyInfo) intent.getSerializableExtra("notifyInfo");
			if (notifyInfo != null) {
				setNotifyInfo(notifyInfo);
				handleNotify();
			}

		}
		//检查更新
		checkUpgrade();

	}

	private void bindViews() {

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerFragment = (CGDrawerLayoutFragment) getFragmentManager().findFragmentById(R.id.cg_drawer_fragment);
		// The drawer fragment must be in activity_main_app; it is bound to the DrawerLayout so the
		// result cases below can open it.
		drawerFragment.bindDrawer(R.id.cg_drawer_fragment, drawerLayout);
		//预约，充电中showView
		fragmentContainer = (FrameLayout) findViewById(R.id.container_3);
		//查看停车场
		parkingEntry = (RelativeLayout) findViewById(R.id.parking_entry);
		//修改预约
		stationEntry = (RelativeLayout) findViewById(R.id.reservation_entry);
		//开始充电
		ordersEntry = (RelativeLayout) findViewById(R.id.charging_entry);
		//停车场code扫描
		rechargeEntry = (RelativeLayout) findViewById(R.id.scan_entry);
		//抽屉菜单按钮
		scanButton = (ImageButton) findViewById(R.id.main_menu_button);
		//抽屉菜单按钮监听
		scanButton.setOnClickListener(scanButtonListener);
		//查看停车场
		parkingEntry.setOnClickListener(parkingLotClickListener);
		//修改预约
		stationEntry.setOnClickListener(stationEntryListener);
		//开始充电
		ordersEntry.setOnClickListener(ordersEntryListener);
		//停车场code扫描
		rechargeEntry.setOnClickListener(rechargeEntryListener);

	}

	private void bindDrawerToggle() {
		// The inherited back button in the title bar is given MainAppToggleListener instead.
		backButton.setOnClickListener(new MainAppToggleListener(this));
	}

	private void registerPush() {
		PushManager.startWork(this,
				PushConstants.LOGIN_TYPE_API_KEY,
				"YOUR_BAIDU_PUSH_API_KEY");
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				R.layout.notification_custom_builder,
				R.id.notification_icon, R.id.notification_title,
				R.id.notification_text);
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		// 指定定制的 Notification 为默认震动
		cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		// 指定下拉状态栏时显示的通知图标
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(R.drawable.notification_large_icon1);
		// 指定通知到来时的声音
		cBuilder.setNotificationSound(Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6")	// 在上面的目录中选择了6
				.toString());

		// 推送高级设置，通知栏样式设置为自定义的Builder
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled child, such as a login the user backed out of, does nothing.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// The request code is read as an ordinal of RequestCodeType, so it must lie within that
		// enum's range or values() throws ArrayIndexOutOfBoundsException.
		Constants.RequestCodeType requestCodeType = Constants.RequestCodeType
				.values()[requestCode];
		switch (requestCodeType) {
		case drawerMenu:
			drawerFragment.refreshPhone();
			drawerFragment.openDrawer();
			break;
			//车牌号
		case carNumberManagement:
			drawerFragment.openCarNumberManagement();
			break;
			//未完成订单
		case unDoneOrdersManagement:
			drawerFragment.openUnDoneOrders();
			break;
			//停车记录
		case historyParkingRecords:
			drawerFragment.openParkingRecords();
			break;
			//充电记录
		case historyChargingRecords:
			drawerFragment.openChargingRecords();
			break;
            //我的账户
		case recharge:
			drawerFragment.openRecharge();
			break;
		// After a login started from startScan, the scan is started again now that the user is
		// logged in.
		case scanCharge:
			startScan();
			break;
		default:
			break;
		}
	}

    //检查更新
	private void checkUpgrade() {
		requestUpgradeInfo();
	}
    //请求更新信息
	private void requestUpgradeInfo() {
		try {
			//参数
			RequestParams params = new RequestParams();
			//系统类型
			params.put("systemType", AppConfig.systemType);
			//头信息
			Header[] headers = HttpClientHelper.jsonHeaders();
			com.tallalio.parking.callback.impl.UserSettingCallbackHandler.Manager manager = new com.tallalio.parking.callback.impl.UserSettingCallbackHandler.Manager();
			manager.setMainAppActivity(this);
			// The reply is tagged "UPGRADE" and goes to UserSettingCallbackHandler, whose manager
			// holds this activity.
			HttpClientHelper.getAsync(this, "/upgradeInfo", headers,params,
					new AnnotatedCallback<UpgradeInfo>(manager, "UPGRADE",
							UserSettingCallbackHandler.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//更新通告
	public void showUpgradeNotice(UpgradeInfo upgradeInfo) {
		boolean mustUpgrade = false;
		// An upgrade setting of 0 turns off the notice entirely, even when the server reports a
		// newer version.
		if (CGParkingApplication.getInstance().getSettings().getUpgrade() == 0) {
			return;
		}
		if (upgradeInfo == null) {
			return;
		}
		setUpgradeInfo(upgradeInfo);
		String versionName = getAppVersionName();
		// The dialog appears only when the server's current version differs from the running
		// version name.
		if (!upgradeInfo.getCurrentVersion().equals(versionName)) {
			if (upgradeInfo.getLowestVersion().compareTo(versionName) <= 0) {
				mustUpgrade = true;
			}
			showConfirmDialog(upgradeInfo.getSummary(),
					upgradeInfo.getDetails(), mustUpgrade);
		}
	}

	final void startScan() {
		// When not logged in, login opens with the scanCharge code, and onActivityResult sends a
		// successful result back to startScan.
		if (getSessionManager().isLoggedIn()) {
			startActivity(new Intent(this, CaptureActivity.class));
		} else {
			getSessionManager().startLoginActivity(this,Constants.RequestCodeType.scanCharge);;
		}
	}

	// 返回mainHandler:抽屉菜单 侧滑菜单

	public MainAppActivityHandler getHandler() {
		return mainHandler;
	}

	//是否有订单
	public void setHasOrders(boolean hasOrder) {
		this.hasOrders = hasOrder;
	}

	@Override
	public void handleErrorMessage() {
		super.handleErrorMessage();
	}

    //返回退出时间－2秒之内
	@Override
	public void onBackPressed() {
        handleBackPress();
    }
    //返回退出时间－2秒之内（处理）
    public void handleBackPress() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example:
        // presses at 10000 ms and 11500 ms are 1500 ms apart, so the second finishes; presses 2500
        // ms apart show the toast again and reset the time.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            AppUtils.showToast(this, getString(R.string.back_exit_info));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

	/**
	 * 主线程中开启子线程更新订单首页
	 */
	private void startBackgroundTask() {
		new Thread(new MainAppRefreshRunnable(this)).start();
	}

	//获取进行中的订单
	public void fetchProgressOrders(boolean sync) {
		// When orders are already known, no request is sent; onWindowFocusChanged clears the flag
		// so that a refresh can pass this check.
		if (hasOrders) {
			return;
		}

		try {
			String token = sessionManager.getToken();
			// When the session is disabled or the token is empty, loading is hidden and nothing is
			// requested.
			if (!UserSessionManager.isEnabled() || token.isEmpty()) {
				hideLoading();
				return;
			}

			String modueAction = "";
			// Example: driver 12 gives "/drivers/12/progressingOrders".
			modueAction = new StringBuilder(modueAction).append("/drivers/")
					.append(sessionManager.getDriverId()).toString();
			modueAction = new StringBuilder(modueAction)
					.append("/progressingOrders").toString();
			
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			
			com.tallalio.parking.callback.impl.MainActivityOrdersCallbackHandler.CGContext cgContext = new com.tallalio.parking.callback.impl.MainActivityOrdersCallbackHandler.CGContext();
			cgContext.setActivity(this);
			AnnotatedCallback callback = new AnnotatedCallback<>(cgContext,
					"PROGRESS_ORDER", MainActivityOrdersCallbackHandler.class);
			
			// true takes the blocking getSync path, which resendPendingPush uses; false uses
			// getAsync.
			if (sync) {
				HttpClientHelper.getSync(
						this, modueAction, headers,
						(RequestParams) null, callback);	
			}else {
				HttpClientHelper.getAsync(
						this, modueAction, headers,
						(RequestParams) null, callback);
			}
			

		} catch (Exception e) {
			LogUtil.log("getOrderStatusFromServer :" + e.getMessage());
		}

	}

	//获取进行中的充电订单
	public void fetchProgressCharging(boolean sync) {
		// The same hasOrders gate as fetchProgressOrders; either kind of order found keeps both
		// fetches from running.
		if (hasOrders) {
			return;
		}
		try {
			String token = sessionManager.getToken();
			if (!UserSessionManager.isEnabled() || token.isEmpty()) {
				hideLoading();
				return;
			}

			String modueAction = "";
			// Example: driver 12 gives "/drivers/12/progressingChargingOrder".
			modueAction = new StringBuilder(modueAction).append("/drivers/")
					.append(sessionManager.getDriverId()).toString();
			modueAction = new StringBuilder(modueAction)
					.append("/progressingChargingOrder").toString();
			
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			
			com.tallalio.parking.callback.impl.MainActivityOrdersCallbackHandler.CGContext cgContext = new com.tallalio.parking.callback.impl.MainActivityOrdersCallbackHandler.CGContext();
			cgContext.setActivity(this);
			AnnotatedCallback callback = new AnnotatedCallback<>(cgContext,
					"PROGRESS_CHARGING", MainActivityOrdersCallbackHandler.class);
			
			if (sync) {
				HttpClientHelper.getSync(
						this, modueAction, headers,
						(RequestParams) null, callback);
			}else {
				HttpClientHelper.getAsync(
						this, modueAction, headers,
						(RequestParams) null, callback);
			}
			

		} catch (Exception e) {
			LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
		}

	}

	
	public void onOrdersChanged() {
		updateOrderIcon();

	}

	
	public void onChargingChanged() {
		updateOrderIcon();

	}

    //订单ICON
	private void updateOrderIcon() {
		// The panel is visible exactly when hasOrders is true.
		if (hasOrders) {
			fragmentContainer.setVisibility(View.VISIBLE);
		} else {
			fragmentContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is reset first so that the fetches started by the refresh are not skipped. A
		// logged-out user has the panel hidden at once.
		if (hasFocus) {
			if (sessionManager.isLoggedIn()) {
				setHasOrders(false);
				startBackgroundTask();
			} else {
				setHasOrders(false);
				updateOrderIcon();
			}
		}


	}

	@Override
	public void resendPendingPush() {
		super.resendPendingPush();
		// Tags match those given to the callbacks, so a failed order or charging fetch is replayed
		// synchronously; pushType is then emptied so it runs once.
		if (getPushType().equals("PROGRESS_ORDER")) {
			fetchProgressOrders(true);
		}else if(getPushType().equals("PROGRESS_CHARGING")){
			fetchProgressCharging(true);
		}
		setPushType(new String());
	}
}
