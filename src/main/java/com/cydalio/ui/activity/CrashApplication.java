/*
 * Application subclass whose onCreate only calls the superclass.
 */
package com.cydalio.ui.activity;

import android.app.Application;

public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
