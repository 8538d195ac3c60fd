/*
 * Returns the tapped list entry's coordinates to the calling screen as longitude and latitude
 * extras with RESULT_OK, then closes the list. Unlike destination search, nothing is saved to
 * history.
 */
package com.tallalio.parking.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallalio.parking.entity.CGMapCloumnInfo;

/**
 * com.tallalio.parking.view.activity.MapParkingColumnItemClickListener
 * <p/>
 * 列表条目点击监听器
 */
class MapParkingColumnItemClickListener implements AdapterView.OnItemClickListener {
    final MapParkingColumnActivity activity;

    MapParkingColumnItemClickListener(MapParkingColumnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every item in listView's adapter to be a CGMapCloumnInfo.
        CGMapCloumnInfo mapSearchData = (CGMapCloumnInfo) activity.listView
                .getItemAtPosition(position);

        // 回传目的地坐标并结束当前Activity
        Intent result = new Intent();
        result.putExtra("longitude", mapSearchData.getmLongitude());
        result.putExtra("latitude", mapSearchData.getmLatitude());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
