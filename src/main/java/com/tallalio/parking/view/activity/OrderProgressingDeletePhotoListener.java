/*
 * Deletes the saved order photo if one exists and returns the view to its no-photo state.
 */
package com.tallalio.parking.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;

/**
 * com.tallalio.parking.view.activity.OrderProgressingDeletePhotoListener
 * <p/>
 * 删除照片按钮
 */
class OrderProgressingDeletePhotoListener implements View.OnClickListener {
	final OrderProgressingActivity activity;

	OrderProgressingDeletePhotoListener(OrderProgressingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 删除照片
		File photoFile = activity.getPhotoFile();
		// The isFile check skips a missing file or a directory; the result of delete is not
		// checked, so the view switches either way.
		if ((null != photoFile) && (photoFile.isFile())) {
			photoFile.delete();
		}

		// 更新界面显示
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.actionText.getLayoutParams();
		// A value of 0 removes the ALIGN_PARENT_BOTTOM rule, so actionText no longer sticks to the
		// bottom once the photo area is gone.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		activity.actionText.setLayoutParams(layoutParams);

		activity.noPhotoView.setVisibility(View.VISIBLE);

		activity.photoLayout.setVisibility(View.GONE);
	}
}
