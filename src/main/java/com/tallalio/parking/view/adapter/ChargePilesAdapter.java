/*
 * Binds a list of charging piles to card rows for a ListView. getView inflates or reuses a row,
 * stores that row's views in the shared holder field, then calls the show helpers, which all write
 * through that field. The helpers therefore act on whichever row getView bound last and must run
 * after it. The status code also starts or stops the frame animation held in the background of the
 * row's addressText view, and the speed code picks the status icon and card colour.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargePilesDetailInfo;
import com.tallalio.parking.view.holder.ParkingCardViews;

import java.util.List;
import java.util.Locale;

public class ChargePilesAdapter extends BaseAdapter{
	private Context context;
	private ParkingCardViews holder;
	private List<ChargePilesDetailInfo> piles;
	/**
	 * The AnimationDrawable behind the current row's addressText background; it is refreshed on
	 * every getView so start and stop act on the row being bound, and the cast expects that
	 * background to be an animation.
	 */
	private AnimationDrawable chargingAnimation;
	
	
	public ChargePilesAdapter(Context context, List<ChargePilesDetailInfo> items) {
		super();
		this.context = context;
		this.piles = items;
	}

	@Override
	public int getCount() {
		return piles.size();
	}
	
	@Override
	public Object getItem(int position) {
		return piles.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so list_card is inflated and its
        // views are looked up once and cached in the tag; a recycled row gets its holder back from
        // the tag instead.
        if (convertView == null) {
            convertView = View.inflate(context , R.layout.list_card, null);
            holder = new ParkingCardViews();
            holder.rootView = convertView.findViewById(R.id.charge_layout_container);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_charge_pile_code);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.text_charge_power_type);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_charge_rated_power);
            holder.statusText = (TextView) convertView.findViewById(R.id.text_charge_pile_status);
            holder.addressText = (TextView) convertView.findViewById(R.id.text_charge_power);
            chargingAnimation = (AnimationDrawable) holder.addressText.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ParkingCardViews) convertView.getTag();
            chargingAnimation = (AnimationDrawable) holder.addressText.getBackground();
        }

        // Each value is read fresh from the item at position, and the helpers overwrite the views
        // a recycled row may still show from its old item, except where a default case below
        // leaves a view untouched.
        holder.titleText.setText(piles.get(position).getCode());
        holder.subtitleText.setText(piles.get(position).getName());
        showPowerType(piles.get(position).getPowerType());
        showRatedPower(piles.get(position).getRatedPower());
        showStatus(piles.get(position).getStatus());
        showChargingSpeed(piles.get(position).getChargingSpeed());
        return convertView;
	}
	
	/**
	 * Inserts the rated power string unchanged into the text_charge_rated_power template,
	 * formatted with the default locale.
	 */
	public void showRatedPower(String ratedPower){
		String ratedPowerTxt = context.getString(R.string.text_charge_rated_power);
		String ratedPowerText = String.format(Locale.getDefault(), ratedPowerTxt, ratedPower);
		holder.timeText.setText(ratedPowerText);
	}
	
	/**
	 * Maps power type codes 0, 1 and 2 to the unknown, DC and AC labels; any other code clears the
	 * label to an empty string.
	 */
	public void showPowerType(int powerType){
		String chargePowerTypeText = "";
		switch (powerType) {
		case 0:
			chargePowerTypeText = context.getString(R.string.text_charge_power_type_unknown);
			break;
		case 1:
			chargePowerTypeText = context.getString(R.string.text_charge_power_type_dc);
			break;
		case 2:
			chargePowerTypeText = context.getString(R.string.text_charge_power_type_ac);
			break;
		default:
			break;
		}
		holder.priceText.setText(chargePowerTypeText);
	}
	
	/**
	 * Status 1 shows the animated view and starts it; statuses 0 and 2 hide it and stop it. Any
	 * other code empties the status text but leaves the animation and its visibility as the
	 * recycled row had them.
	 */
	public void showStatus(int status){
		String chargePileStatusText = "";
		switch (status) {
		case 0:
			chargePileStatusText = context.getString(R.string.text_charge_pile_hanged);
			stopChargingAnimation();
			break;
		case 1:
			chargePileStatusText = context.getString(R.string.text_charge_pile_charging);
			startChargingAnimation();
			break;
		case 2:
			chargePileStatusText = context.getString(R.string.text_charge_pile_idle);
			stopChargingAnimation();
			break;
		default:
			break;
		}
		holder.statusText.setText(chargePileStatusText);
	}
	
	public void startChargingAnimation() {
		holder.addressText.setVisibility(View.VISIBLE);
		chargingAnimation.start();
	}
	
	public void stopChargingAnimation() {
		holder.addressText.setVisibility(View.GONE);
		chargingAnimation.stop();
	}
	
	/**
	 * Speed 0 gives the black icon and the slow background colour, and speed 1 gives the yellow
	 * icon and the fast colour. Any other code keeps the black icon but leaves the row background
	 * as it was.
	 */
	public void showChargingSpeed(int chargingSpeed){
		Drawable d = context.getResources().getDrawable(R.drawable.pos_black);
		switch (chargingSpeed) {
		case 0:
			d = context.getResources().getDrawable(R.drawable.pos_black);
			holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.card_parking_charge_background_slow));
			break;
		case 1:
			d = context.getResources().getDrawable(R.drawable.pos_yellow);
			holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.card_parking_charge_background_fast));
			break;
		default:
			break;
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; otherwise the icon above the status text would have zero size.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight()); 
		holder.statusText.setCompoundDrawables(null, d, null, null);
	}
	
}
