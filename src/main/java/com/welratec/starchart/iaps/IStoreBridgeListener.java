package com.welratec.starchart.iaps;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

/**
 * What a store bridge reports back (IAPModel listens).
 */
public interface IStoreBridgeListener
{
	/** The store has been paid for this item. */
	void OnFinishedPurchasingItem(AppDataElementEnum eValue);

	/** The store has told the bridge what the user owns, so purchases can be restored. */
	void OnReceivedPurchasedItems();
}
