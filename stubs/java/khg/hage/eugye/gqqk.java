/*
 * STAND-IN for an obfuscated third-party initialiser that StarChart.onCreate starts. Its code is
 * not in this project and is not decoded; this stand-in does nothing.
 */
package khg.hage.eugye;

import android.content.Context;

public class gqqk
{
	public static void init(Context xContext)
	{
	}
}
