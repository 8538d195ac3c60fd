/*
 * Shows the registration agreement. It extracts plain text from a Word document on the classpath
 * with WordExtractor and displays it trimmed, with carriage returns removed.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tallalio.parking.R;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.textmining.text.extraction.WordExtractor;

public class AgreementActivity extends BaseActivity
{
	private TextView agreementText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement);
		
		initViews();
		setTitleRes(R.string.title_activity_agreement);
		agreementText = (TextView)findViewById(R.id.agreement_scroll_text);
		// The path is looked up with getClass().getResourceAsStream, so it is a classpath resource
		// path rather than an Android asset name.
		String result = readDocText("/assets/register_agreement.doc");
		// Removing \r leaves only \n line breaks from the document's \r\n pairs.
		agreementText.setText(result.trim().replace("\r", ""));
	}
	
	/**
	 * Returns the extracted text, or an empty string when extraction throws; exceptions are only
	 * printed. The json parameter holds a resource path, and try-with-resources closes the stream.
	 */
	public String readDocText(String json) {
    	String result = "";
    	try (InputStream inputStream = this.getClass().getResourceAsStream(json)) {
    		 WordExtractor extractor = new WordExtractor();
    		 result =extractor.extractText(inputStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
    }
}
