/*
 * STAND-IN for the Google Play licensing library's obfuscator of stored licence answers. The
 * licence server is not rebuilt here (see LicenseChecker, which always refuses), so there is
 * nothing to store.
 */
package com.google.android.vending.licensing;

public class AESObfuscator
{
	public AESObfuscator(byte[] salt, String strApplicationID, String strDeviceID)
	{
	}
}
