package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class OrderViews
{
	 public TextView statusText;
	 public TextView priceText;
	 public TextView addressText;
	 public TextView carText;
	 public TextView orderNoText;
	 public TextView timeText;
}
