/*
 * Holds the views of one parking-lot row and fills them from small integer codes. Each setter maps
 * a code to a string resource or a pair of icon visibilities. Status and level both write into
 * statusText, so whichever setter runs last decides what is shown.
 */
package com.tallalio.parking.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.entity.CGMapCloumnInfo;

public class ParkingLotViews
{
    public TextView nameText;
    public TextView subtitleText;
    public TextView lotAddressText;
    public TextView statusText;
    public TextView lotDistanceText;
    public TextView remainCountText;
    public TextView priceText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public RelativeLayout container;

	/**
	 * 0 gives the vacant text and 1 the occupied text; any other status sets an empty string.
	 */
	public void setStatusText(Context context, int status)
    {
        String statusString = new String();

        switch (status)
        {
        case 0:
        	statusString = context.getString(R.string.parking_lot_vacant);
            break;
        case 1:
        	statusString = context.getString(R.string.parking_lot_occupied);
            break;
        }
        
        this.statusText.setText(statusString);
    }
    
    /**
     * 0 means all, 1 reservation and 2 unusual; any other level clears the text. This overwrites
     * statusText.
     */
    public void setLevelText(Context context, int level)
    {
        String levelString = "";

        switch (level)
        {
        case 0:
        	levelString = context.getResources().getString(R.string.parking_lot_lv_all);
            break;
        case 1:
        	levelString = context.getResources().getString(R.string.parking_lot_lv_reservation);
            break;
        case 2:
        	levelString = context.getResources().getString(R.string.parking_lot_lv_unusual);
            break;
        }

        this.statusText.setText(levelString);
    }
    
    public void setRemainCount(CGMapCloumnInfo parkingLotInfo)
    {
        this.remainCountText.setText(parkingLotInfo.getParkingSpotRemainCount());
    }
    
    /**
     * 0 shows only the left icon, 1 only the right icon and 2 both; other values leave both
     * unchanged. The context is not used.
     */
    public void setIconVisibility(Context context, int iconLevel)
    {
        switch (iconLevel)
        {
        case 0:
            this.leftIcon.setVisibility(View.VISIBLE);
            this.rightIcon.setVisibility(View.GONE);
            break;
        case 1:
            this.leftIcon.setVisibility(View.GONE);
            this.rightIcon.setVisibility(View.VISIBLE);
            break;
        case 2:
            this.leftIcon.setVisibility(View.VISIBLE);
            this.rightIcon.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * resId is a code rather than a resource id: 0 gives the parking text, 1 the car-finding text,
     * and anything else an empty string.
     */
    public void setSubtitleText(Context context, int resId)
    {
        String subtitleString = "";
    
        switch (resId)
        {
        case 0:
        	subtitleString = context.getResources().getString(R.string.parking_lot_parking);
            break;
        case 1:
        	subtitleString = context.getResources().getString(R.string.parking_lot_car_finding);
            break;
        }
    
        this.subtitleText.setText(subtitleString);
    }
}
