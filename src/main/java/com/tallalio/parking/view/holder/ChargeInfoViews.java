/*
 * Holder of the text views that display one charging record's fields; it has no behavior.
 */
package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class ChargeInfoViews
{
	public TextView chargePaymentText;
	public TextView chargingDurationText;
	public TextView chargeStatusText;
	public TextView chargeTotalPowerText;
	public TextView chargeTimeText;
	public TextView chargeAmountText;
}
