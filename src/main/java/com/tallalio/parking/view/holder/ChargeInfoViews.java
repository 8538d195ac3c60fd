package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class ChargeInfoViews
{
	public TextView chargeDurationText;
	public TextView chargePowerText;
	public TextView chargeStatusText;
	public TextView chargeFeeText;
	public TextView chargeTimeText;
	public TextView chargeAmountText;
}
