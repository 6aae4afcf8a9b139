/*
 * STAND-IN for Samsung Zirconia's licence listener (the licence server is not rebuilt; see
 * Zirconia). The app implements it to hear the licence verdict.
 */
package com.samsung.zirconia;

public interface LicenseCheckListener
{
	void licenseCheckedAsValid();

	void licenseCheckedAsInvalid();
}
