/*
 * Runnable that calls the activity's downloadFile with its downloadUrl, the "zbd_upgrade/"
 * directory and the file name fixed at construction.
 */
package com.cydalio.ui.activity;

class UpgradeRunnable implements Runnable {
	final UpgradeActivity activity;
	private final String fileName;

	UpgradeRunnable(UpgradeActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		activity.downloadFile(activity.downloadUrl, "zbd_upgrade/", fileName);
	}
}
