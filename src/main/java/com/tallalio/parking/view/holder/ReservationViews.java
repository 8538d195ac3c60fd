/*
 * Groups the views of a reservation card: text fields, the info, time, date and action layouts,
 * and the confirm and cancel buttons. It only holds references, filled in by its user.
 */
package com.tallalio.parking.view.holder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReservationViews
{
	public TextView   titleText;
	public TextView   detailText;
	public LinearLayout infoLayout;
	public RelativeLayout timeLayout;
	public TextView   timeText;
	public RelativeLayout dateLayout;
	public TextView   addressText;
	public RelativeLayout actionLayout;
	public TextView   priceText;
	public TextView   hintText;
	public TextView   noteText;
	public TextView   stateText;
	public TextView   valueText;
	public Button     confirmButton;
	public Button     cancelButton;
}
