/*
 * Shows a finished payment from the PaySuccessInfo that arrives in the intent under
 * "paySuccessInfo": lot name, car number, duration, charge, and the pay method with its icon. The
 * title bar's back, more and right-text controls are hidden, so the confirm button with
 * PayResultHomeListener is the on-screen way out.
 */
package com.tallalio.parking.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.PaySuccessInfo;
import com.tallalio.parking.common.util.AppUtils;

import java.util.Locale;

public class PayResultActivity extends BaseActivity {
	private PaySuccessInfo paySuccessInfo = new PaySuccessInfo();
	// views
	private TextView parkingLotNameView;
	private TextView carNumberView;
	private TextView durationView;
	private TextView chargeView;
	private TextView payTypeView;
	private TextView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		paySuccessInfo = (PaySuccessInfo) getIntent().getSerializableExtra(
				"paySuccessInfo");
		initViews();
		titleText.setText(R.string.pay_result);
		initContentViews();
	}

	private void initContentViews() {
		backButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		parkingLotNameView = (TextView) findViewById(R.id.parking_lot_name);
		carNumberView = (TextView) findViewById(R.id.car_number);
		durationView = (TextView) findViewById(R.id.text_order_parking_duration);
		chargeView = (TextView) findViewById(R.id.text_order_charge);
		payTypeView = (TextView) findViewById(R.id.pay_type);
		confirmButton = (TextView) findViewById(R.id.pay_confirm_button);
		confirmButton.setOnClickListener(new PayResultHomeListener(this));
		// Without the extra, the views keep their layout text.
		if (paySuccessInfo != null) {
			this.parkingLotNameView.setText(paySuccessInfo.getParkingLotInfo()
					.getName());
			this.carNumberView.setText(paySuccessInfo.getCarNumber());
			// A null duration would fail on unboxing inside formatDuration.
			Long parkingDuration = paySuccessInfo.getParkingDuration();
			durationView.setText(formatDuration(parkingDuration));
			// The charge is formatted to two decimals in the default locale and put into
			// price_with_unit.
			chargeView.setText(String.format(
					getString(R.string.price_with_unit), String.format(
							Locale.getDefault(), "%.2f",
							paySuccessInfo.getCharge())));
			showPayInfo();
		}

	}

	/**
	 * Same millisecond split as OrderUnPaymentActivity: 3723000 ms gives 1 h, 2 min and 3 s. Hours
	 * keep growing past 24.
	 */
	private String formatDuration(Long t) {
		Long second = t / 1000;
		Long minute = second / 60;
		String h = AppUtils.formatTwoDigits(minute / 60);
		String m = AppUtils.formatTwoDigits(minute % 60);
		String s = AppUtils.formatTwoDigits(second % 60);
		return String.format(getResources().getString(
				R.string.time_format_parking_duration), h, m, s);
	}

	public void showPayInfo() {
		if (paySuccessInfo != null) {
			String payTypeText = getString(R.string.order_parking_pay_type_weichat);
			Drawable paySuccessIcon = getResources().getDrawable(R.drawable.icon_deposit_weixin);
			// The pay type codes match the order request: 0 is balance and 2 is Alipay. Any other
			// value, 1 included, keeps the WeChat text and icon.
			switch (paySuccessInfo.getPayType()) {
			case 0:
				payTypeText = getString(R.string.order_parking_pay_type_balance);
				paySuccessIcon = getResources().getDrawable(R.drawable.icon_deposit_yue);
				break;
			case 2:
				payTypeText = getString(R.string.order_parking_pay_type_alipay);
				paySuccessIcon = getResources().getDrawable(R.drawable.icon_deposit_alipay);
				break;
			}
			this.payTypeView.setText(payTypeText);
			// setCompoundDrawables only draws a drawable whose bounds are set, so the bounds are
			// taken from its minimum size.
			paySuccessIcon.setBounds(0, 0, paySuccessIcon.getMinimumWidth(),
					paySuccessIcon.getMinimumHeight());
			this.payTypeView.setCompoundDrawables(paySuccessIcon, null, null,
					null);
		}
	}
}
