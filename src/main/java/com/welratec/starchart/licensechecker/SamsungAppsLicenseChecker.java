/*
 * Checks the license through the Samsung Zirconia library and passes its valid or invalid result
 * to onAllow or onDontAllow in the base class. No setup or teardown is needed, so onCreate and
 * onDestroy are empty. Each checkLicense builds a fresh Zirconia object and listener.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;
import android.util.Log;

import com.welratec.starchart.R;
import com.samsung.zirconia.LicenseCheckListener;
import com.samsung.zirconia.Zirconia;

public class SamsungAppsLicenseChecker extends SCLicenseChecker {
	/**
	 * This deep link into the Samsung Apps store page is what the invalid-license screen's buy
	 * button opens.
	 */
	private final static String ssSamsungAppsURL = "samsungapps://ProductDetail/com.welratec.starchartsamsungics";

	private static final String TAG = "SamsungAppsLicenseChecker";

    public SamsungAppsLicenseChecker(Activity ac) {
		super(ac);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void checkLicense() {
        Log.d(TAG, "Checking zirconia license check...");
        Zirconia mZirconia = new Zirconia(mxActivity);
        LicenseCheckListener mLicenseCheckListener = new LicenseCheckListener() {

			@Override
			public void licenseCheckedAsValid() {
				onAllow();
			}

			@Override
			public void licenseCheckedAsInvalid() {
				onDontAllow();
			}
		};
		mZirconia.setLicenseCheckListener(mLicenseCheckListener);
		// Zirconia should not display an error of its own; our own error messages are shown instead
		mZirconia.checkLicense(false, false);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	protected String GetStoreURL() {
		return ssSamsungAppsURL;
	}

	@Override
	protected int GetLicenseErrorMessage() {
		return R.string.invalid_samsung_apps_license;
	}
}
