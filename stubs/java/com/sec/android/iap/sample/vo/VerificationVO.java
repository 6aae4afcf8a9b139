/*
 * STAND-IN for the verification answer of Samsung's in-app purchase helper: the status and payment
 * id that the Samsung server sends back as JSON when asked to verify a purchase.
 */
package com.sec.android.iap.sample.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationVO
{
	private final String mStatus;
	private final String mPaymentId;

	public VerificationVO(String strJson) throws JSONException
	{
		JSONObject xJson = new JSONObject(strJson);
		mStatus = xJson.optString("status");
		mPaymentId = xJson.optString("paymentId");
	}

	public String getmStatus()
	{
		return mStatus;
	}

	public String getmPaymentId()
	{
		return mPaymentId;
	}
}
