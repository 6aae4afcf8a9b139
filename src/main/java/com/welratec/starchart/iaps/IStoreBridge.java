package com.welratec.starchart.iaps;

import android.content.Intent;

import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.ArrayList;

/**
 * Adapts one store to IAPModel: what is sold, its prices, what the store says is bought, buying,
 * and the store's answers through the activity result.
 */
public interface IStoreBridge
{
	void Initialise(IStoreBridgeListener xListener);

	ArrayList<AppDataElementEnum> GetCompleteInventory();

	/** @return the store's price of the item, or null if the store has given none */
	String GetItemPrice(AppDataElementEnum eValue);

	/** @return true if the store says the item has been paid for */
	boolean IsBought(AppDataElementEnum eValue);

	void BuyProduct(AppDataElementEnum eValue);

	/** Connects to the store, which then tells the listener through OnReceivedPurchasedItems. */
	void ConnectToStore();

	boolean IsConnectionEstablished();

	/** @return true if the result belonged to the store */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	void onAppStart();

	void onAppResume();

	void onAppDestroy();
}
