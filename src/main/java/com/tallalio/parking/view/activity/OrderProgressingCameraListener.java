/*
 * Starts the camera so the photo is written to the activity's photo file, or shows a no-SD-card
 * toast when getPhotoFile returns null.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

import java.io.File;

/**
 * com.tallalio.parking.view.activity.OrderProgressingCameraListener
 * <p/>
 * 拍照按钮的事件监听器
 */
class OrderProgressingCameraListener implements View.OnClickListener {
	final OrderProgressingActivity activity;

	OrderProgressingCameraListener(OrderProgressingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File photoFile = activity.getPhotoFile();
		if (null != photoFile) {
			// photoUri is kept on the activity because EXTRA_OUTPUT makes the camera write the
			// picture there, which is where it is found after the camera returns.
			activity.photoUri = Uri.fromFile(photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);

			// 照相
			activity.startActivityForResult(intent, 0);
		} else {
			AppUtils.showToast(activity, activity.getString(R.string.order_progressing_photo_no_sdcard));
		}
	}
}
