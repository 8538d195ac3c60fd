/*
 * Shows the outcome of a successful recharge. The RechargeSuccessInfo passed as the
 * rechargeSuccessInfo extra supplies the amount, the resulting balance and the payment type, and
 * bindViews and showRechargeInfo write these into the result layout. initViews must run before
 * bindViews because bindViews uses the inherited title bar views.
 */
package com.tallalio.parking.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.RechargeSuccessInfo;

import java.util.Locale;

public class RechargeResultActivity extends BaseActivity{
	private TextView rechargeMoneyText;
	private TextView balanceText; 
	private TextView payTypeText;
	private TextView closeButton;
	
	private RechargeSuccessInfo successInfo = new RechargeSuccessInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_result);
		// This replaces the default instance. If the extra is absent the field becomes null, and
		// bindViews and showRechargeInfo then leave the recharge fields unfilled.
		successInfo =  (RechargeSuccessInfo) getIntent().getSerializableExtra("rechargeSuccessInfo");
		initViews();
		titleText.setText(R.string.recharge_success_tip);
		bindViews();
	}
	
	private void bindViews(){
		backButton.setImageResource(8);
		moreButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rechargeMoneyText = (TextView) findViewById(R.id.response_recharge_money_text);
		balanceText = (TextView) findViewById(R.id.response_balance_text);
		payTypeText = (TextView) findViewById(R.id.charge_type_text);
		closeButton = (TextView) findViewById(R.id.return_map_button);
		closeButton.setOnClickListener(new RechargeResultCloseListener(this));
		if(successInfo != null){
			String moneyStr = getString(R.string.rmb_string);
			String rechargeMoney = successInfo.getRechargeMoney();
			// The numeric balance is formatted to two decimals in the device locale, so 12.5
			// becomes "12.50". The recharge money already arrives as a string.
			String balance = String.format(Locale.getDefault(), "%.2f" ,successInfo.getBalance());
			// rmb_string is used as a format pattern, with the amount as its argument.
			rechargeMoneyText.setText(String.format(moneyStr, rechargeMoney));
			balanceText.setText(String.format(moneyStr, balance));
			showRechargeInfo();
		}
	}

	public void showRechargeInfo(){
		if(successInfo != null){
			
			String typeStr = getString(R.string.weixin_recharge);
			Drawable drawable= getResources().getDrawable(R.drawable.weixin_notify_icon);
			// Pay type 2 switches the label and icon to the Ali ones. Any other value keeps the
			// Weixin defaults set above.
			switch(successInfo.getPayType()){
			case 2:
				typeStr = getString(R.string.ali_recharge);
				drawable= getResources().getDrawable(R.drawable.alipay_icon);
				break;
			}
			
			payTypeText.setText(typeStr);
			// setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
			// minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			payTypeText.setCompoundDrawables(drawable, null, null, null);
		}
	}
}
