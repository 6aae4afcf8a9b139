/*
 * STAND-IN for the Google Play licensing library's callback (the licence server is not rebuilt;
 * see LicenseChecker). The app implements it to hear the licence verdict.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
