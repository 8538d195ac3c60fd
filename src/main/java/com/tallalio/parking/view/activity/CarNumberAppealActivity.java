/*
 * Lets a driver appeal a car number with a photo. The number from the launching intent fills the
 * input, a bottom picker dialog leads to the camera or gallery, and onActivityResult hands the
 * chosen file to acceptPhoto. acceptPhoto records photoPath, shows a scaled bitmap, enables submit
 * and recompresses the image into a fixed file in the app's external Pictures directory.
 * Submitting posts the number and the photo file to the driver's appeals endpoint, and the
 * response goes to a callback manager that holds this activity. photoBitmap is shared by the
 * preview dialog, the recompression step and onDestroy.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CarNumberAppealActivity extends BaseActivity implements View.OnClickListener {

    private String carNumber;
    private TextView photoHint;
    private LinearLayout photoPreviewLayout;
    private TextView submitButton;
    private EditText carNumberInput;
    /**
     * Last decoded photo; the preview dialog shows it, compressPhotoTo replaces it and onDestroy
     * recycles it.
     */
    Bitmap photoBitmap;
    private Dialog pickerDialog;
    /**
     * Path of the accepted photo, set only by acceptPhoto and only for a file that exists;
     * compressPhotoTo decodes from it and submitAppeal uploads it.
     */
    private String photoPath;

    private ImageView previewImage;

    private LinearLayout cameraOption;
    private LinearLayout galleryOption;
    private TextView cancelOption;

    /**
     * onActivityResult compares against these codes to tell a camera result from a gallery result.
     */
    static int REQUEST_GALLERY = 101;
    static int REQUEST_CAMERA = 102;

    /**
     * One instance is reused by every picker dialog that createPickerDialog builds.
     */
    private View.OnClickListener cameraListener = new CarNumberCameraListener(
	    this);

    private View.OnClickListener galleryListener = new CarNumberGalleryListener(
	    this);

    private LinearLayout photoContainer;
    private ImageView photoView;
    private TextView retakeLabel;

    Uri photoUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_code);
	// The number passed in the "carNumber" extra prefills the input field in bindAppealViews.
	carNumber = getIntent().getStringExtra("carNumber");
	bindAppealViews();
	setTitleRes(R.string.car_appeal);
	backButton.setImageResource(R.drawable.back_arrow_r);
    }

    public void bindAppealViews() {
	initViews();
	carNumberInput = (EditText) findViewById(R.id.car_number_input_text);
	photoHint = (TextView) findViewById(R.id.upload_picture);
	photoPreviewLayout = (LinearLayout) findViewById(R.id.picture_preview_layout);
	submitButton = (TextView) findViewById(R.id.submit_button);
	photoContainer = (LinearLayout) findViewById(R.id.picture_container);
	photoView = (ImageView) findViewById(R.id.picture_view);
	retakeLabel = (TextView) findViewById(R.id.retake_label);

	photoHint.setOnClickListener(this);
	photoPreviewLayout.setOnClickListener(this);
	submitButton.setOnClickListener(this);
	retakeLabel.setOnClickListener(this);
	carNumberInput.setText(carNumber);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.upload_picture:
	case R.id.retake_label:
	    showPickerDialog();
	    break;
	case R.id.picture_preview_layout:
	    showPreviewDialog();
	    break;
	case R.id.submit_button:
	    // Loading is shown here; submitAppeal hides it itself when it sends no request.
	    showLoading();
	    submitAppeal(false);
	    break;
	default:
	    break;
	}
    }

    public void showPreviewDialog() {
	Dialog dialog = createPreviewDialog();
	dialog.show();
    }

    public void showPickerDialog() {
	// Each call builds a new dialog and keeps it in pickerDialog so onActivityResult can dismiss
	// it.
	pickerDialog = createPickerDialog();
	pickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Dismissed for every result, including a cancelled one. A screen recreated while the camera
	// or gallery was open has no picker.
	if (pickerDialog != null) {
	    pickerDialog.dismiss();
	}

	// The camera result is read from the fixed file that getPhotoFile names, not from the returned
	// intent; if getPhotoFile returns null, the photo is skipped.
	if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
	    photoContainer.setVisibility(View.VISIBLE);
	    File photoFile = getPhotoFile();
	    if (photoFile != null) {
		acceptPhoto(photoFile.getPath());
	    }
	}

	if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK
		&& data != null) {
	    photoContainer.setVisibility(View.VISIBLE);
	    Uri albumUri = data.getData();
	    // Resolve the picked image's file path from the media store
	    String[] filePathColumn = { MediaStore.Images.Media.DATA };
	    Cursor cursor = getContentResolver().query(albumUri, filePathColumn,
		    null, null, null);
	    // No cursor, no row or no path column leaves picturePath null, which acceptPhoto ignores.
	    String picturePath = null;
	    if (cursor != null) {
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		if (cursor.moveToFirst() && columnIndex >= 0) {
		    picturePath = cursor.getString(columnIndex);
		}
		cursor.close();
	    }
	    acceptPhoto(picturePath);
	}
    }

    /**
     * Names the fixed file photo_driver_license.png in the app's external Pictures directory and
     * creates the directory if needed. Returns null when external storage is removed, the
     * directory is unavailable or mkdirs fails. The camera result and the compressed output both
     * use this path.
     */
    final File getPhotoFile() {
	File photoFile = null;
	if (!android.os.Environment.getExternalStorageState().equals(
		android.os.Environment.MEDIA_REMOVED)) {
	    File photoDir = null;
	    try {
		photoDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
	    } catch (Exception e1) {
		e1.printStackTrace();
	    }
	    if (photoDir != null && (photoDir.exists() || photoDir.mkdirs())) {
		photoFile = new File(photoDir.getPath() + java.io.File.separator
			+ "photo_driver_license.png");
	    }
	}
	return photoFile;
    }

    public void acceptPhoto(String photoPath) {
	// A null or missing path is ignored, leaving photoPath, the button and the preview as they
	// were.
	if (photoPath != null && (new File(photoPath)).exists()) {
	    this.photoPath = photoPath;
	    // Submit is enabled before decoding, so it stays enabled even if the decode or the
	    // compression below throws.
	    submitButton.setEnabled(true);
	    try {
		int width = AppUtils.dp2px(this,
			getResources().getDimension(R.dimen.photo_container_width));
		int height = AppUtils.dp2px(this,
			getResources().getDimension(R.dimen.photo_container_height));
		photoBitmap = AppUtils.decodeSampledBitmap(photoPath, width, height);
		photoView.setImageBitmap(photoBitmap);
		// saveCompressedPhoto writes into the getPhotoFile file; for a camera photo that is the
		// same file as photoPath, so it is overwritten in place.
		saveCompressedPhoto();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public void saveCompressedPhoto() {
	File photoFile = getPhotoFile();
	if (photoFile != null) {
	    compressPhotoTo(photoFile.getPath());
	}
    }

    /**
     * Decodes the accepted photo from this.photoPath at a 500 by 500 request; the argument only
     * names the destination, which must already exist. The image is encoded as PNG, then
     * re-encoded as JPEG at falling quality while the output exceeds 3072 KB. For example, a 4096
     * KB PNG is redone as JPEG at quality 100, then 90, and so on, until it is at most 3072 KB.
     */
    public void compressPhotoTo(String photoPath) {
	if (photoPath == null || !(new File(photoPath)).exists()) {
	    return;
	}
	try {
	    photoBitmap = AppUtils.decodeSampledBitmap(this.photoPath, 500,500);
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    int quality = 100;
	    // PNG is lossless, so the quality argument has no effect here; only the JPEG passes below
	    // use quality.
	    photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
	    // Recompress with lower quality while the image exceeds 3 MB
	    while (baos.toByteArray().length / 1024 > 3 * 1024) {
		baos.reset();
		photoBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		quality -= 10;
	    }
	    AppUtils.writeStreamToFile(photoPath, baos);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Hides loading, closes the screen and shows the success toast.
     */
    public void finishWithSuccess() {
	hideLoading();
	finish();
	AppUtils.showToast(this, getString(R.string.CAR_APPEAL_SUCCESS));
    }

    /**
     * Posts the trimmed input as carNumber and the photoPath file as drivingLicenseImage to
     * /drivers/{driverId}/appeals. The response goes to UserSettingCallbackHandler through a
     * Manager that holds this activity, under CAR_NUMBER_APPEAL. refresh selects postSync over
     * postAsync, as resendPendingPush does.
     */
    public void submitAppeal(final boolean refresh) {
	try {
	    String token = sessionManager.getToken();
	    if (UserSessionManager.isEnabled() && !token.isEmpty()) {
		String path = "/drivers/" + sessionManager.getDriverId();
		path += "/appeals";
		RequestParams params = new RequestParams();
		params.put("carNumber", carNumberInput.getText().toString().trim());
		params.put("drivingLicenseImage", new File(photoPath));
		Header[] headers = HttpClientHelper.tokenHeaders(token);
		UserSettingCallbackHandler.Manager manager = new UserSettingCallbackHandler.Manager();
		manager.setCarNumberAppealActivity(this);
		AnnotatedCallback handler = new AnnotatedCallback<>(
			manager, "CAR_NUMBER_APPEAL",
			UserSettingCallbackHandler.class);
		if (refresh) {
		    HttpClientHelper.postSync(this, path, headers,
			    params, handler);
		} else {
		    HttpClientHelper.postAsync(this, path, headers, params,
			    handler);
		}
	    } else {
		// Without an enabled session and a token no request is sent, so the loading shown by
		// onClick is hidden here.
		hideLoading();
	    }
	} catch (Exception e) {
	    LogUtil.log("postReservationOrder :" + e.getMessage());
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Frees the last decoded photo's pixels when the screen is destroyed.
	if (photoBitmap != null) {
	    photoBitmap.recycle();
	}
    }

    /**
     * Builds a full-width dialog anchored to the bottom, with camera, gallery and cancel choices;
     * the cancel listener receives this dialog so it can close it.
     */
    public Dialog createPickerDialog() {
	Dialog dialog = new Dialog(this,
		R.style.MyDialog);
	dialog.setContentView(R.layout.dialog_authorize_selector);
	Window window = dialog.getWindow();
	window.setGravity(Gravity.BOTTOM);

	android.view.WindowManager.LayoutParams wl = window.getAttributes();
	wl.width = WindowManager.LayoutParams.MATCH_PARENT;
	window.setAttributes(wl);

	cameraOption = (LinearLayout) window
		.findViewById(R.id.authorize_camera_selector);
	galleryOption = (LinearLayout) window
		.findViewById(R.id.authorize_gallery_selector);
	cancelOption = (TextView) window.findViewById(R.id.authorize_cancel);
	cancelOption.setOnClickListener(new CarNumberAppealCancelListener(this, dialog));
	cameraOption.setOnClickListener(cameraListener);
	galleryOption.setOnClickListener(galleryListener);
	return dialog;
    }

    /**
     * Builds a centred dialog that shows photoBitmap, so the image is empty until a photo is
     * accepted; the listener on the image receives the dialog.
     */
    public Dialog createPreviewDialog() {
	Dialog dialog = new Dialog(this,
		R.style.MyDialog);
	dialog.setContentView(R.layout.dialog_authorize_preview);
	Window window = dialog.getWindow();
	window.setGravity(Gravity.CENTER);

	android.view.WindowManager.LayoutParams wl = window.getAttributes();
	wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
	wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
	window.setAttributes(wl);

	previewImage = (ImageView) window
		.findViewById(R.id.authorize_preview_image);
	previewImage.setImageBitmap(photoBitmap);
	previewImage.setOnClickListener(new CarNumberAppealDismissListener(this, dialog));
	return dialog;
    }


    @Override
    public void resendPendingPush() {
	super.resendPendingPush();
	// A pending CAR_NUMBER_APPEAL push resends the appeal through the sync path and then clears
	// the push type; other push types stay pending.
	if (getPushType().equals("CAR_NUMBER_APPEAL")) {
	    submitAppeal(true);
	    setPushType(new String());
	}
    }
}
