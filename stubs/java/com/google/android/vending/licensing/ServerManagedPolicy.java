/*
 * STAND-IN for the Google Play licensing library's policy that keeps the licence server's answers.
 * The server is not rebuilt here (see LicenseChecker, which always refuses), so it keeps nothing.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy
{
	public ServerManagedPolicy(Context xContext, AESObfuscator xObfuscator)
	{
	}
}
