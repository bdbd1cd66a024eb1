/*
 * Shows a raw text resource whose id comes in the intent extra "file_name", reading it line by
 * line into one string that fills the text view.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zallenor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextShowActivity extends  Activity {
	private final String TAG = "TextAhowActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_show);
		// With no extras the layout shows with its text view as inflated.
		Bundle extras = getIntent().getExtras(); 
				if (extras != null) {

					int file_res = extras.getInt("file_name");
					InputStream inputStream = getResources().openRawResource(file_res);

					BufferedReader readerStream = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder totalString = new StringBuilder();
					String line;
					try {
						while ((line = readerStream.readLine()) != null) {
						    // readLine drops line terminators, so each line gets one back.
						    totalString.append(line).append('\n');
						   
						}
						readerStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					TextView textToShow = (TextView) findViewById(R.id.textShowView);
					textToShow.setText(totalString);

					
				}
		
	}

	
	
	
}
