package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Lets the user pick the appeal photo from the gallery; onActivityResult reads the REQUEST_GALLERY
 * result's data URI.
 */
class CarNumberGalleryListener implements View.OnClickListener {

    final CarNumberAppealActivity activity;

    CarNumberGalleryListener(CarNumberAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, CarNumberAppealActivity.REQUEST_GALLERY);
    }
}
