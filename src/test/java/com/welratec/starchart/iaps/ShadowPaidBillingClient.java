package com.welratec.starchart.iaps;

import com.android.billingclient.api.BillingClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Test code only: the billing stand-in as a store that takes the payment, for the tests that need
 * a paid purchase. A purchase made while connected ends paid and the product is owned from then on.
 */
@Implements(BillingClient.class)
public class ShadowPaidBillingClient
{
	@RealObject
	private BillingClient mxClient;

	private final Set<String> mxOwned = new HashSet<String>();

	@Implementation
	protected boolean isOwned(String strProductID)
	{
		return mxOwned.contains(strProductID);
	}

	@Implementation
	protected boolean purchase(String strProductID)
	{
		if (!mxClient.isReady())
		{
			return false;
		}
		mxOwned.add(strProductID);
		return true;
	}
}
