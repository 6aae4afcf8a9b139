/*
 * Runs the Google Play license check through the licensing library and passes its verdict to the
 * shared allow/deny handling in SCLicenseChecker. onCreate builds the callback and the
 * LicenseChecker, so it must run before checkLicense, which uses mChecker without a null check.
 * Allow maps to onAllow. Both a denial and an application error map to onDontAllow, so the base
 * class's failure count decides what the user sees.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.welratec.starchart.R;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class GooglePlayLicenseChecker extends SCLicenseChecker {

    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;

    private static final byte[] SALT = new byte[] {
        0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0
    };

    public GooglePlayLicenseChecker(Activity ac) {
        super(ac);
        // The buy button in InvalidLicenseMessage opens this market: URL.
        msGooglePlayURL = "market://details?id="+ac.getPackageName();
    }

    @Override
    public void onCreate() {
        String android_id = Settings.Secure.getString(mxActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        mLicenseCheckerCallback = new LicenseCheckerCallback() {
            public void allow(int arg0) {
                onAllow();
            }
            public void dontAllow(int arg0) {
                onDontAllow();
            }
            public void applicationError(int arg0) {
                Log.e("StarChart", "ERROR code: "+arg0);
                onDontAllow();
            }
        };

        // The AES helper is built from SALT, the package name and the device's ANDROID_ID, and
        // ServerManagedPolicy uses it when it stores the server's response.
        AESObfuscator ob = new AESObfuscator(SALT, mxActivity.getPackageName(), android_id);
        ServerManagedPolicy sp = new ServerManagedPolicy(mxActivity, ob);
        mChecker = new LicenseChecker(mxActivity, sp, "YOUR_BASE64_LICENSE_PUBLIC_KEY");
    }

    @Override
    public void checkLicense() {
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    @Override
    public void onDestroy() {
        // The null check is needed because onDestroy can run without onCreate having built the
        // checker.
        if (mChecker != null) {
            mChecker.onDestroy();
        }
    }

    private final String msGooglePlayURL;

    @Override
    protected String GetStoreURL() {
        return msGooglePlayURL;
    }

    @Override
    protected int GetLicenseErrorMessage() {
        return R.string.invalid_google_play_license;
    }
}
