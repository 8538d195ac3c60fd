/*
 * Opens MapDestinationSearchActivity with the current city and coordinates from the fragment's
 * location controller. With no controller or no position yet, it sends an empty city and 0.0 for
 * both coordinates. The activity is started through the fragment with request code 0, so the
 * result returns to the fragment's onActivityResult.
 */
package com.tallalio.parking.view.fragment;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.view.activity.MapDestinationSearchActivity;

class MapSearchClickListener implements View.OnClickListener {

    final CGMapParkingFragment fragment;

    MapSearchClickListener(CGMapParkingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        //目的地搜索
        Intent searchIntent = new Intent(fragment.entranceActivity, MapDestinationSearchActivity.class);
        if (fragment.locationController != null && fragment.locationController.getLatLng() != null) {
            searchIntent.putExtra("city", fragment.locationController.getCity());
            searchIntent.putExtra("longitude", fragment.locationController.getLatLng().longitude);
            searchIntent.putExtra("latitude", fragment.locationController.getLatLng().latitude);
        } else {
            searchIntent.putExtra("city", "");
            searchIntent.putExtra("longitude", 0.0);
            searchIntent.putExtra("latitude", 0.0);
        }
        fragment.startActivityForResult(searchIntent, 0);
    }
}
