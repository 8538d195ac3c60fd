/*
 * Holds the root view and text views of a parking card, so they are looked up once.
 */
package com.tallalio.parking.view.holder;

import android.view.View;
import android.widget.TextView;

public class ParkingCardViews
{
    public View rootView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView timeText;
    public TextView statusText;
    public TextView addressText;
}
