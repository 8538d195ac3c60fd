/*
 * Field-only holder for the text views of an order entry.
 */
package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class OrderViews
{
	 public TextView statusText;
	 public TextView priceText;
	 public TextView addressText;
	 public TextView parkingDurationText;
	 public TextView recordTimeText;
	 public TextView timeText;
}
