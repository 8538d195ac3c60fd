/*
 * Plain holder for a fee row's four text views.
 */
package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class FeeViews
{
	public TextView totalText;
	public TextView descText;
	public TextView feeTimeText;
	public TextView unitText;
}
