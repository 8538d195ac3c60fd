/*
 * Field-only holder of detail, name, label and value text views.
 */
package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class StatusViews
{
	public TextView detailText;
    public TextView nameText;
    public TextView labelText;
    public TextView valueText;
}
