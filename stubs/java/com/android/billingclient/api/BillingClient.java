/*
 * STAND-IN for Google Play's billing client library, which talks to the Google Play billing
 * service. That service is not rebuilt here and no registry serves the library: this plain
 * stand-in lets the app's Google store bridge run. It answers unpaid: once connected it gives every
 * product one price, owns none, and ends every purchase unpaid. Nothing here can make a purchase
 * paid; only the tests' own shadow (src/test, ShadowPaidBillingClient) does that.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.text.NumberFormat;

public class BillingClient
{
	private static final double PRICE = 0.99;

	private boolean mbReady = false;

	/** A real client binds to the store's service through the context; this one binds to nothing. */
	public BillingClient(Context xContext)
	{
	}

	public void startConnection()
	{
		mbReady = true;
	}

	public void endConnection()
	{
		mbReady = false;
	}

	public boolean isReady()
	{
		return mbReady;
	}

	/** @return the product's price, or null when not connected */
	public String getPrice(String strProductID)
	{
		return mbReady ? NumberFormat.getCurrencyInstance().format(PRICE) : null;
	}

	public boolean isOwned(String strProductID)
	{
		return false;
	}

	/** Runs the store's purchase of the product. @return true if it ended paid: never here */
	public boolean purchase(String strProductID)
	{
		return false;
	}
}
