/*
 * STAND-IN for Google Play's billing client library, which talks to the Google Play billing
 * service. That service is not rebuilt here and no registry serves the library: this plain
 * stand-in lets the app's Google store bridge run. It answers unpaid: once connected it gives every
 * product one price, owns none, and ends every purchase unpaid.
 *
 * sbPaid is set ONLY by tests, never by main code: while it is true a purchase ends paid and the
 * product is owned by this client from then on.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

public class BillingClient
{
	/** Set only by tests: purchases end paid while it is true. */
	public static boolean sbPaid = false;

	private static final double PRICE = 0.99;

	private final Set<String> mxOwned = new HashSet<String>();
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
		return mxOwned.contains(strProductID);
	}

	/** Runs the store's purchase of the product. @return true if it ended paid */
	public boolean purchase(String strProductID)
	{
		boolean bPaid = mbReady && sbPaid;
		if (bPaid)
		{
			mxOwned.add(strProductID);
		}
		return bPaid;
	}
}
