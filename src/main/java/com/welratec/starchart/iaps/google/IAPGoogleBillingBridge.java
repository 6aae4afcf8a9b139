package com.welratec.starchart.iaps.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * Google Play store bridge. Once connected, the billing client gives prices and what the account
 * owns. It answers each purchase directly, so the store sends no activity result and
 * handleActivityResult stays the dummy bridge's (false).
 */
public class IAPGoogleBillingBridge extends IAPDummyStoreBridge
{
	private BillingClient mxBillingClient;

	public IAPGoogleBillingBridge(Activity xActivity)
	{
		mxBillingClient = new BillingClient(xActivity);
	}

	@Override
	public void ConnectToStore()
	{
		mxBillingClient.startConnection();
		mxListener.OnReceivedPurchasedItems();
	}

	@Override
	public boolean IsConnectionEstablished()
	{
		return mxBillingClient.isReady();
	}

	@Override
	public String GetItemPrice(AppDataElementEnum eValue)
	{
		return mxBillingClient.getPrice(GetProductID(eValue));
	}

	@Override
	public boolean IsBought(AppDataElementEnum eValue)
	{
		return mxBillingClient.isOwned(GetProductID(eValue));
	}

	@Override
	public void BuyProduct(AppDataElementEnum eValue)
	{
		if (mxBillingClient.purchase(GetProductID(eValue)))
		{
			mxListener.OnFinishedPurchasingItem(eValue);
		}
	}

	@Override
	public void onAppDestroy()
	{
		mxBillingClient.endConnection();
	}
}
