/*
 * Trampoline activity behind widget slot 2: takes the package name from the "iconData" extra,
 * launches the app only when a launch intent exists for it, and always finishes immediately.
 */
package com.jalriro.apphanger.widget.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class AI2 extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		String iconData = intent.getStringExtra("iconData");
        if(getPackageManager().getLaunchIntentForPackage(iconData) != null)
		startActivity(getPackageManager().getLaunchIntentForPackage(iconData));
		finish();

	}

}
