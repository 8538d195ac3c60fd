/*
 * Holder for a title and subtitle view; it has no logic.
 */
package com.tallalio.parking.view.holder;

import android.widget.TextView;

public class TitleViews
{

    public TextView subtitleText;
    public TextView titleText;

    public TitleViews()
    {
        super();
    }
    
}
