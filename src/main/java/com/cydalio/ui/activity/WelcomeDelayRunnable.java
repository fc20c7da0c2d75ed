/*
 * Runnable that calls checkVersion on the welcome activity held by its parent image callback.
 */
package com.cydalio.ui.activity;

class WelcomeDelayRunnable implements Runnable {
	final WelcomeImageCallback parent;
	WelcomeDelayRunnable(WelcomeImageCallback parent){
		this.parent=parent;
	}
	@Override
	public void run() {
		parent.activity.checkVersion();
	}
}
