// Stand-in for the camera QR scanner, which no registry serves: the scanned text is the system property scanner.code; with none set it just closes.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = System.getProperty("scanner.code");
		if (code != null) {
			startActivity(new Intent().setClassName(this, "com.tallalio.parking.view.station.activity.ChargePileDetailActivity")
					.putExtra("chargePileCode", code));
		}
		finish();
	}
}
