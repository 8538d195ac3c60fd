/*
 * Click handler that launches the system camera to capture into a file supplied by the activity.
 * The file's Uri is stored in photoUri and passed as EXTRA_OUTPUT, with REQUEST_CAMERA as the
 * request code. When getPhotoFile yields null, it shows the storage-unavailable toast instead.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

import java.io.File;

class CarNumberCameraListener implements View.OnClickListener {

    final CarNumberAppealActivity activity;

    CarNumberCameraListener(CarNumberAppealActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = activity.getPhotoFile();
        if (photoFile != null) {
            // With EXTRA_OUTPUT the camera writes the image to this Uri, and storing it on the
            // activity keeps it reachable after the camera returns.
            activity.photoUri = Uri.fromFile(photoFile);
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
            activity.startActivityForResult(imageIntent, CarNumberAppealActivity.REQUEST_CAMERA);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.EXTERNAL_DEVICE_UNABLE));
        }
    }
}
