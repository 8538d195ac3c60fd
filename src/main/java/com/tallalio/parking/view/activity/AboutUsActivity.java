/*
 * Shows the about screen. It sets up the shared top bar from BaseActivity and writes the app's
 * version name into a text view.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

public class AboutUsActivity extends BaseActivity
{
	private TextView aboutText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		
		initViews();
		setTitleRes(R.string.title_activity_about_us);
		initAboutText();
		// Must come after setTitleRes, because resetTopBar inside it sets the back icon to
		// btn_gra_left again.
		backButton.setImageResource(R.drawable.language_back_background);
	}

	private void initAboutText()
	{
		aboutText = (TextView)findViewById(R.id.textView3);
		aboutText.setText(AppUtils.getVersionName(this));
	}

}
