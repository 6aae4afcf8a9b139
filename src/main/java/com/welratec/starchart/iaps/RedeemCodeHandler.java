package com.welratec.starchart.iaps;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * Tells which upgrades a redeem code unlocks. A code is a purchase check, and this build holds no
 * codes, so every code is refused and IAPModel shows the "Invalid code" dialog.
 */
public class RedeemCodeHandler
{
	/**
	 * @return the items the code unlocks, or null if the code is not valid
	 */
	public AppDataElementEnum[] RedeemCode(String strRedeemCode)
	{
		return null;
	}
}
