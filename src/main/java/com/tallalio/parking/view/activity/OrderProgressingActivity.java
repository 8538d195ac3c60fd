/*
 * Shows one in-progress parking order received in the "orderInfo" intent extra: its name, car
 * number, a running hours/minutes/seconds timer and an optional photo. The timer starts with one
 * immediate run of timerTask and is tied to timerHandler, from which onDestroy removes it. The
 * photo lives in a file named after the order id and is decoded at reduced size to fit a box sized
 * from the screen. requestOrderStatus fetches the order by id through
 * ProgressOrdersCallbackHandler, jumpToUnpaidOrder copies the result into orderInfo, and
 * showOrderStatus then opens a dialog or the payment screen according to the status.
 */
package com.tallalio.parking.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ProgressOrdersCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.constant.Constants.UnDoneType;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Date;

public class OrderProgressingActivity extends BaseActivity {

	/**
	 * The default instance is replaced in onCreate by the intent extra, which can be null;
	 * initOrderInfo skips filling the text when it is.
	 */
	CGUserUnDoneOrdersInfo orderInfo = new CGUserUnDoneOrdersInfo();
	private TextView nameText;
	private TextView carNumberText;
	private TextView hoursText;
	private TextView minutesText;
	private TextView secondsText;
	TextView noPhotoView;
	TextView actionText;
	LinearLayout photoLayout;
	private ImageView photoView;
	private ImageButton deletePhotoButton;

	/**
	 * photo uri
	 */
	Uri photoUri;
	/**
	 * photo bitmap
	 */
	Bitmap currentBitmap;
	/**
	 * dialog
	 */
	Dialog dialog;

	/**
	 * Photo listener
	 */
	private View.OnClickListener onNoPhotoClick = new OrderProgressingCameraListener(
			this);
	/**
	 * Action text listener
	 */
	private View.OnClickListener onActionClick = new OrderProgressingRefreshListener(
			this);

	/**
	 * timer handler
	 */
	OrderProgressingHandler timerHandler;

	/**
	 * timer runnable
	 */
	Runnable timerTask = new OrderProgressingTimerRunnable(this);

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_progressing);
		// This key matches the "orderInfo" extra written by MultiOrdersActivity.openOrder.
		orderInfo = (CGUserUnDoneOrdersInfo) getIntent().getSerializableExtra(
				"orderInfo");
		bindViews();
		initOrderInfo();
		// The timer starts before refreshPhoto, and both run after bindViews, because they write
		// into the views bound there.
		startTimer();
		refreshPhoto();
	}

	/**
	 * bind views with UI
	 */
	private void bindViews() {
		initViews();

		nameText = (TextView) findViewById(R.id.name_text);
		carNumberText = (TextView) findViewById(R.id.car_number_text);
		hoursText = (TextView) findViewById(R.id.hours_duration);
		minutesText = (TextView) findViewById(R.id.minutes_duration);
		secondsText = (TextView) findViewById(R.id.seconds_duration);
		noPhotoView = (TextView) findViewById(R.id.no_photo_layout);
		actionText = (TextView) findViewById(R.id.action_text);
		photoLayout = (LinearLayout) findViewById(R.id.order_photo_layout);
		photoView = (ImageView) findViewById(R.id.order_photo);
		deletePhotoButton = (ImageButton) findViewById(R.id.delete_photo);
		noPhotoView.setOnClickListener(onNoPhotoClick);
		actionText.setOnClickListener(onActionClick);
		deletePhotoButton.setOnClickListener(new OrderProgressingDeletePhotoListener(
				this));
	}

	/**
	 * Init order data
	 */
	private void initOrderInfo() {
		setTitleRes(R.string.act_before_payment_title);
		backButton.setImageResource(R.drawable.xml_title_selector);
		if (orderInfo != null) {
			nameText.setText(orderInfo.getName());
			carNumberText.setText(orderInfo.getCarNumber());
		}
	}

	/**
	 * refresh photo according to stored temp file
	 */
	private void refreshPhoto() {
		File file = getPhotoFile();
		if (file != null && file.exists()) {
			// file exists
			showPhoto(file.getPath());
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionText
					.getLayoutParams();
			// When a photo is shown, actionText gets a 30dp bottom margin while its other margins
			// are kept.
			layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
					dpToPx(this, 30));
			actionText.requestLayout();
			noPhotoView.setVisibility(View.GONE);
			photoLayout.setVisibility(View.VISIBLE);
		} else {
			noPhotoView.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * start timer
	 */
	private void startTimer() {
		timerHandler = new OrderProgressingHandler(this);
		// timerHandler is assigned before the first run of timerTask, which runs here directly on
		// the calling thread.
		timerTask.run();
	}

	/**
	 * get photo file location
	 */
	final File getPhotoFile() {
		String path = AppUtils.getPhotoPathPrefix(this);
		// The file name is the path prefix followed by the order id and ".png". For example, order
		// 123 gives prefix + "123.png".
		String photoPath = path + orderInfo.getOrderId() + ".png";
		return new File(photoPath);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			// A "data" extra holds a thumbnail, which is shown directly. Without it, the photo is
			// read from the order's photo file.
			if (data != null && data.hasExtra("data")) {
				Bitmap thumbnail = data.getParcelableExtra("data");
				photoView.setImageBitmap(thumbnail);
				noPhotoView.setVisibility(View.GONE);
				photoLayout.setVisibility(View.VISIBLE);
			} else {
				showPhoto(getPhotoFile().getPath());
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionText
						.getLayoutParams();
				layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
						layoutParams.rightMargin, dpToPx(this, 30));
				actionText.requestLayout();
				noPhotoView.setVisibility(View.GONE);
				photoLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * show photo bitmap
	 */
	public void showPhoto(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		WindowManager wm = getWindowManager();
		Point size = new Point();
		Display display = wm.getDefaultDisplay();
		display.getSize(size);
		ViewGroup.LayoutParams lp;
		lp = photoView.getLayoutParams();
		// The image box is 60% of the screen width and 40% of its height. For example, a 1080×1920
		// screen gives a box 648 wide and 768 high.
		lp.height = (int) (size.y * 0.4);
		lp.width = (int) (size.x * 0.6);
		photoView.setLayoutParams(lp);

		int outHeight = lp.height;
		int outWidth = lp.width;

		options.inJustDecodeBounds = true;
		// This first decode only reads the image's width and height into options, so the full
		// bitmap is not allocated yet.
		BitmapFactory.decodeFile(path, options);

		int imgHeight = options.outHeight;
		int imgWidth = options.outWidth;

		int be = 1;
		// Integer division gives the shrink factor. For example, a 3000×4000 image in a 648×768
		// box gives max(4000/768, 3000/648) = max(5, 4) = 5. An image smaller than the box gives
		// 0, which BitmapFactory treats as 1.
		int ratio = Math.max(imgHeight / outHeight, imgWidth / outWidth);
		if (ratio >= 0) {
			be = ratio;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = be;
		currentBitmap = BitmapFactory.decodeFile(path, options);
		photoView.setImageBitmap(currentBitmap);
	}

	/**
	 * dp to px
	 */
	public int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The 0.5f rounds to the nearest pixel. For example, 30dp at density 3.0 gives 90.5, which
		// becomes 90.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * show timer content
	 */
	public void showDuration(Long time) {
		// Convert to seconds
		Long seconds = time / 1000;
		// Convert to mins
		time = seconds / 60;
		// Get hours
		String hours = AppUtils.formatTwoDigits(time / 60);
		// Get mins
		String mins = AppUtils.formatTwoDigits(time % 60);
		// Get seconds
		String secondsString = AppUtils.formatTwoDigits(seconds % 60);

		hoursText.setText(hours);
		minutesText.setText(mins);
		secondsText.setText(secondsString);
	}

	/**
	 * fill the order info from the progressing order
	 */
	public void jumpToUnpaidOrder(ProgressingOrders orders) {
		// Uses the same mapping as MultiOrdersActivity.fillUnDoneOrderInfo but overwrites
		// orderInfo in place. showOrderStatus later reads the status it sets.
		orderInfo.setOrderType(UnDoneType.parkingOrder);
		orderInfo.setAddress(orders.getParkingLotInfo().getAddress());
		orderInfo.setOrderId(orders.getId());
		orderInfo.setName(orders.getParkingLotInfo().getName());
		orderInfo.setCarNumber(orders.getCarNumber());
		if (orders.getEndTime() == null){
			orders.setEndTime(new Date().getTime());
		}
		orderInfo.setStartTime(orders.getStartTime());
		orderInfo.setEndTime(orders.getEndTime());
		orderInfo.setTotalMoney(orders.getCharge());
		orderInfo.setStatus(orders.getStatus());
		orderInfo.setDuration(orders.getParkingDuration());
	}

	/**
	 * request the order status from the server
	 */
	public void requestOrderStatus(boolean resend) {
		try {
			String token = this.sessionManager.getToken();

			if (UserSessionManager.isEnabled() && !token.isEmpty()) {
				String serviceUrl = "/drivers/";
				String driverPath = serviceUrl += sessionManager.getDriverId();
				String ordersPath = driverPath += "/orders";
				ordersPath += "/";
				// With driver 42 and order 123, the URL is "/drivers/42/orders/123".
				String url = ordersPath += orderInfo
						.getOrderId();
				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
				ProgressOrdersCallbackHandler.CGContext context = new ProgressOrdersCallbackHandler.CGContext();
				context.setActivity(this);
				AnnotatedCallback callback = new AnnotatedCallback<>(
						context, "PROGRESS_ORDER",
						ProgressOrdersCallbackHandler.class);
				if (resend) {
					HttpClientHelper.getSync(this, url, headers, (RequestParams) null, callback);
				} else {
					HttpClientHelper.getAsync(this, url, headers, (RequestParams) null,
							callback);
				}
			} else {
				hideLoading();
			}

		} catch (Exception e) {
			LogUtil.log("getOrderStatusFromServer :" + e.getMessage());
		}
	}

	/**
	 * handle the order status: show a dialog or open the payment page
	 */
	public void showOrderStatus() {
		hideLoading();
		// Status 0 shows the waiting dialog, 1 opens payment and 2 shows the parking-over dialog.
		// Any other value only hides the loading indicator.
		switch (orderInfo.getStatus()) {
		case 0:
			// still progressing -> 车位等待中
			dialog = DialogFactory.createSingleButtonDialog(this,
					getString(R.string.dialog_bay_waiting), onWaitingClick);
			dialog.show();
			break;
		case 1:
			// go payment
			openPayment();
			break;
		case 2:
			dialog = DialogFactory.createSingleButtonDialog(this,
					getString(R.string.dialog_parking_over), onReturnClick);
			dialog.show();
			break;
		}
	}

	/**
	 * turn to payment
	 */
	private void openPayment() {
		Intent intent = new Intent(this, OrderUnPaymentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderInfo", orderInfo);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here means Back from the payment screen does not return to this in-progress
		// view.
		this.finish();
	}

	/**
	 * listener of the waiting dialog
	 */
	private View.OnClickListener onWaitingClick = new OrderProgressingDismissListener(
			this);

	public OrderProgressingHandler getTimerHandler() {
		return timerHandler;
	}

	/**
	 * listener of the parking over dialog
	 */
	private View.OnClickListener onReturnClick = new OrderProgressingDoneListener(
			this);

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing timerTask stops any pending timer posts after the screen is gone. Only the
		// bitmap decoded by showPhoto is recycled; a camera thumbnail is not kept in
		// currentBitmap.
		timerHandler.removeCallbacks(timerTask);
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
	}

	@Override
	public void resendPendingPush() {
		super.resendPendingPush();
		// Only a "PROGRESS_ORDER" push is retried and cleared here; any other push type is left
		// unchanged.
		if (getPushType().equals("PROGRESS_ORDER")) {
			requestOrderStatus(true);
			setPushType(new String());
		}
	}
}
