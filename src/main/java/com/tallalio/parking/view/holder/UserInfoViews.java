/*
 * Field-only holder for the text views showing a user's details.
 */
package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class UserInfoViews
{
    public TextView nameText;
    public TextView dateText;
    public TextView addressText;
    public TextView phoneText;
    public TextView payoutTypeText;
}
