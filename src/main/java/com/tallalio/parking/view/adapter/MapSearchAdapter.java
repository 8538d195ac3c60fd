/*
 * Lists map search entries with their name and address, and colours the first match of the current
 * keyword inside each name. setKeyword only stores the keyword, so it affects rows bound
 * afterwards, and the list must be refreshed for visible rows to change.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.db.CGMapSearchData;
import com.tallalio.parking.view.holder.TitleViews;

import java.util.List;

public class MapSearchAdapter extends BaseAdapter{
	private Context context;
	private TitleViews holder;
	private List<CGMapSearchData> items;
	private String keyword;

	public MapSearchAdapter(Context context, List<CGMapSearchData> items) {
		super();
		this.context = context;
		this.items = items;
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
            convertView = View.inflate(context , R.layout.list_my_favorite_items, null);
            holder = new TitleViews();
            holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.text_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (TitleViews) convertView.getTag();
        }
		String addressTitle = items.get(position).getName();
		// A null or empty keyword shows the plain name. Otherwise only the first occurrence is
		// coloured, matched case-sensitively: keyword "Park" in "East Park Gate" gives start 5 and
		// end 9. With no match the name is shown without styling.
		if (keyword != null && !keyword.isEmpty()) {
			SpannableStringBuilder spannableString = new SpannableStringBuilder(addressTitle);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.highlight_text));
			int startIndex = addressTitle.indexOf(keyword);
			int endIndex = startIndex+keyword.length();
			if (startIndex != -1) {
				spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.titleText.setText(spannableString);
		} else {
			holder.titleText.setText(addressTitle);
		}
		holder.subtitleText.setText(items.get(position).getAddress());
        return convertView;
	}
	
	/**
	 * Does not notify the list itself, so the new highlight shows only when rows are bound again.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
}
