/*
 * STAND-IN for the purchase record of Samsung's in-app purchase helper: a payment's ids and the
 * Samsung server address that verifies it, read from the record's JSON.
 */
package com.sec.android.iap.sample.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseVO
{
	private final String mItemId;
	private final String mPurchaseId;
	private final String mPaymentId;
	private final String mVerifyUrl;

	public PurchaseVO(String strJson) throws JSONException
	{
		JSONObject xJson = new JSONObject(strJson);
		mItemId = xJson.optString("itemId");
		mPurchaseId = xJson.optString("purchaseId");
		mPaymentId = xJson.optString("paymentId");
		mVerifyUrl = xJson.optString("verifyUrl");
	}

	public String getItemId()
	{
		return mItemId;
	}

	public String getPurchaseId()
	{
		return mPurchaseId;
	}

	public String getPaymentId()
	{
		return mPaymentId;
	}

	public String getVerifyUrl()
	{
		return mVerifyUrl;
	}
}
