/*
 * Base class for store-specific checkers. Subclasses run the store check and report through
 * onAllow or onDontAllow, which keep the verdict in static Preferences fields and save it. Once a
 * license has been verified, later failures count as success. Otherwise the invalid-license screen
 * appears only after siMaxFailCount failures.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;
import android.os.Handler;

import com.welratec.starchart.Preferences;
import com.welratec.starchart.preferences.PreferencesLoader;

public abstract class SCLicenseChecker {
	protected Activity mxActivity;
	private Handler mxHandler;

	public SCLicenseChecker(Activity pxActivity) {
		mxActivity = pxActivity;
		// The Handler binds to the constructing thread's looper, so showInvalidLicenseMessage does
		// its UI work there even when a store callback arrives on another thread.
		mxHandler = new Handler();
	}

	public abstract void onCreate();
	public abstract void onDestroy();
	public abstract void checkLicense();

	protected abstract String GetStoreURL();
	protected abstract int GetLicenseErrorMessage();

	protected void onAllow(){
		Preferences.siLicenseFailCount = 0;
		Preferences.sbLicenseVerified = true;
		PreferencesLoader.SavePreferences();
	}

	private static final int siMaxFailCount = 20;

	protected void onDontAllow(){
		if (!Preferences.sbLicenseVerified) {
			Preferences.siLicenseFailCount += 1;
			Preferences.sbLicenseVerified = false;
			PreferencesLoader.SavePreferences();
			if (!mxActivity.isFinishing()) {
				// With a limit of 20, failures one to nineteen only raise the saved count. The
				// twentieth and each later failure shows the message, until onAllow resets the
				// count to zero.
				if (Preferences.siLicenseFailCount >= siMaxFailCount) {
					showInvalidLicenseMessage();
				}
			}
		} else {
			// in spite of failure we have previously successfully verified so allow anyway
			onAllow();
		}
	}

	private void showInvalidLicenseMessage() {
		mxHandler.post(new Runnable() {
			@Override
			public void run() {
				InvalidLicenseMessage xNLM = new InvalidLicenseMessage(mxActivity);
				xNLM.showMessage(GetStoreURL(), GetLicenseErrorMessage());
			}
		});
	}

}
