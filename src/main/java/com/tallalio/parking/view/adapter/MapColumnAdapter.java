/*
 * Binds map search results to list rows in one of two modes, chosen at construction and applied to
 * every row. getView sets each row's name, address, distance, remaining count and type label, and
 * passes the mode-specific parts to ParkingLotViews helpers. Rows are reused through the view tag,
 * and the shared holder field points at the row being bound.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.entity.CGMapCloumnInfo;
import com.tallalio.parking.view.holder.ParkingLotViews;

import java.util.List;

public class MapColumnAdapter extends BaseAdapter{

	private Context context;
	private ParkingLotViews holder;
	private List<CGMapCloumnInfo> items;
	/**
	 * Set only in the constructor; values other than 0 and 1 skip both branches in getView.
	 */
	private int mode;

	public MapColumnAdapter(Context context, List<CGMapCloumnInfo> items, int mode) {
		super();
		this.context = context;
		this.items = items;
		this.mode=mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context , R.layout.list_parking_lot_items, null);
            holder = new ParkingLotViews();
            holder.nameText = (TextView) convertView.findViewById(R.id.text_items_title);
			holder.statusText = (TextView) convertView.findViewById(R.id.text_parking_lot_status);
			holder.lotAddressText = (TextView) convertView.findViewById(R.id.text_parking_lot_distance);
			holder.lotDistanceText = (TextView) convertView.findViewById(R.id.text_parking_lot_spot_total);
			holder.remainCountText = (TextView) convertView.findViewById(R.id.text_parking_lot_spot_current);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container_parking_lot);
			holder.priceText = (TextView) convertView.findViewById(R.id.text_map_column_type);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.text_items_subtitle);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.icon_left);
			holder.rightIcon = (ImageView) convertView.findViewById(R.id.icon_right);
            convertView.setTag(holder);
        } else {
            holder = (ParkingLotViews) convertView.getTag();
        }
        CGMapCloumnInfo info = items.get(position);
        // Starts as the map_parking label, so a mode other than 0 or 1 still gets it, while
        // subtitle and icon visibility stay as the reused row left them.
        String mapColomnDetail= context.getString(R.string.map_parking);
        // Mode 1 hides the subtitle, lets the holder set the icons from the item's mode value and
        // the level text from its type, and switches the label to map_station.
        if (mode==1){
			holder.subtitleText.setVisibility(View.GONE);
			holder.setIconVisibility(context, info.getmMode());
			holder.setLevelText(context, info.getmType());
			mapColomnDetail=context.getString(R.string.map_station);

		}
        // Mode 0 shows the subtitle, hides both icons, and fills subtitle and status from the
        // item's mode and type. Setting visibility in both branches undoes whatever the recycled
        // row showed.
        if (mode==0){
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.leftIcon.setVisibility(View.GONE);
			holder.rightIcon.setVisibility(View.GONE);
			holder.setSubtitleText(context, info.getmMode());
			holder.setStatusText(context, info.getmType());
			mapColomnDetail=context.getString(R.string.map_parking);
		}
        holder.nameText.setText(info.getName());
		// The address is inserted into the map_address template; the distance is shown exactly as
		// the item returns it.
		String mapAddressDetail= String.format(context.getResources().getString(R.string.map_address), info.getmAddress());
		holder.setRemainCount(info);
		holder.lotAddressText.setText(mapAddressDetail);
		holder.lotDistanceText.setText(info.getDistance());
		holder.priceText.setText(mapColomnDetail);
        return convertView;
	}
}
