/*
 * STAND-IN for Amazon's in-app purchasing client, which talks to the Amazon Appstore's billing
 * service. That service is not rebuilt here and no registry serves the client: this plain stand-in
 * lets the app's Amazon store bridge run. Like Amazon's client it answers through a listener. It
 * answers unpaid: it gives every product one price, owns none, and ends every purchase unpaid.
 */
package com.amazon.device.iap;

import android.content.Context;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PurchasingService
{
	public interface Listener
	{
		void onProductDataResponse(Map<String, String> xPrices);

		void onPurchaseUpdatesResponse(Set<String> xOwned);

		void onPurchaseResponse(String strProductID, boolean bPaid);
	}

	private static final double PRICE = 0.99;

	private final Listener mxListener;

	/** A real client reaches the Appstore through the context; this one reaches nothing. */
	public PurchasingService(Context xContext, Listener xListener)
	{
		mxListener = xListener;
	}

	public void getProductData(Set<String> xProductIDs)
	{
		Map<String, String> xPrices = new HashMap<String, String>();
		for (String strProductID : xProductIDs)
		{
			xPrices.put(strProductID, NumberFormat.getCurrencyInstance().format(PRICE));
		}
		mxListener.onProductDataResponse(xPrices);
	}

	public void getPurchaseUpdates()
	{
		mxListener.onPurchaseUpdatesResponse(new HashSet<String>());
	}

	public void purchase(String strProductID)
	{
		mxListener.onPurchaseResponse(strProductID, false);
	}
}
