/*
 * Links the app's upgrades to the Amazon Appstore. ConnectToStore asks for the prices and the
 * owned products of every inventory item, and the service's answers fill a price map and an owned
 * set, both keyed by product id (the item's app-data name in lower case). The getters read only
 * these, so prices and ownership stay empty until the answers arrive. Initialise must have set the
 * listener before any answer comes.
 */
package com.welratec.starchart.iaps.amazon;

import android.app.Activity;

import com.amazon.device.iap.PurchasingService;
import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Amazon Appstore bridge. The Appstore answers every request through the listener; it shows its
 * own purchase screen, so no activity result is the store's.
 */
public class IAPAmazonBridge extends IAPDummyStoreBridge implements PurchasingService.Listener
{
	private PurchasingService mxPurchasingService;
	private Map<String, String> mxPrices = new HashMap<String, String>();
	private Set<String> mxOwned = new HashSet<String>();

	public IAPAmazonBridge(Activity xActivity)
	{
		mxPurchasingService = new PurchasingService(xActivity, this);
	}

	@Override
	public void ConnectToStore()
	{
		Set<String> xProductIDs = new HashSet<String>();
		for (AppDataElementEnum eValue : GetCompleteInventory())
		{
			xProductIDs.add(GetProductID(eValue));
		}
		mxPurchasingService.getProductData(xProductIDs);
		mxPurchasingService.getPurchaseUpdates();
	}

	@Override
	public boolean IsConnectionEstablished()
	{
		// Counts as connected once a product-data answer has brought at least one price.
		return !mxPrices.isEmpty();
	}

	@Override
	public String GetItemPrice(AppDataElementEnum eValue)
	{
		return mxPrices.get(GetProductID(eValue));
	}

	@Override
	public boolean IsBought(AppDataElementEnum eValue)
	{
		return mxOwned.contains(GetProductID(eValue));
	}

	@Override
	public void BuyProduct(AppDataElementEnum eValue)
	{
		mxPurchasingService.purchase(GetProductID(eValue));
	}

	@Override
	public void onProductDataResponse(Map<String, String> xPrices)
	{
		mxPrices.putAll(xPrices);
	}

	@Override
	public void onPurchaseUpdatesResponse(Set<String> xOwned)
	{
		// Owned ids are only ever added, so a later update never takes an item back.
		mxOwned.addAll(xOwned);
		// The listener is told after the set is filled, so IsBought already answers true when it
		// is called.
		mxListener.OnReceivedPurchasedItems();
	}

	@Override
	public void onPurchaseResponse(String strProductID, boolean bPaid)
	{
		// An unpaid answer changes nothing and tells the listener nothing.
		if (bPaid)
		{
			mxOwned.add(strProductID);
			mxListener.OnFinishedPurchasingItem(GetItem(strProductID));
		}
	}
}
