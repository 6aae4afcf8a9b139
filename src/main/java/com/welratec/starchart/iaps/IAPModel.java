/*
 * Tracks in-app purchases through a store bridge and records each as an app data flag. Store
 * purchases, redeemed codes and purchases restored from the server all go through
 * OnFinishedPurchasingItem, which queues a command built with this model and the item on the UI
 * dispatcher. CompletePurchase sets up the bought feature, sets its flag, notifies the registered
 * listeners and saves preferences. SetCommandDispatcher must be called before any purchase
 * finishes, because the dispatcher is only assigned there.
 */
package com.welratec.starchart.iaps;

import android.content.Intent;
import android.util.Log;

import com.welratec.starchart.StarChartRenderer;
import com.welratec.starchart.components2.CometRenderer;
import com.welratec.starchart.components2.messiers.MessierFactory;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.submenus.iaps.IAPCompletePurchaseCommand;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;
import com.welratec.starchart.xplat.CometInterface;
import com.welratec.starchart.xplat.SatelliteInterface;

import java.util.ArrayList;

/*
	In app billing model - tracks purchases through the store bridge and applies them to the app data.
 */
public class IAPModel implements IStoreBridgeListener{
	
	private static final String TAG = "IAPModel";

	private IStoreBridge mxStoreBridge = null;
	
	private ArrayList <IAPModelChangedListener> maxModelChangedListeners;
	private UICommandDispatcher mxCommandDispatcher;
	
	public IAPModel(IStoreBridge xStoreBridge) {
		mxStoreBridge = xStoreBridge;

		maxModelChangedListeners = new ArrayList <IAPModelChangedListener>();

		// Registers this model as the bridge's listener; the listener list is already built at
		// this point.
		mxStoreBridge.Initialise(this);
	}

	public void SetCommandDispatcher(UICommandDispatcher xCommandDispatcher){
		mxCommandDispatcher = xCommandDispatcher;
	}
	

	
	public void RegisterIAPModelChangedListener(IAPModelChangedListener xListener){
		maxModelChangedListeners.add(xListener);
	}
	
	public void  UnRegisterIAPModelChangedListener(IAPModelChangedListener xListener){
		maxModelChangedListeners.remove(xListener);
	}

	private void NotifyModelChangedListeners(){
		for (IAPModelChangedListener xListener : maxModelChangedListeners) {
			xListener.OnIAPModelChanged();
		}
	}
	
	private void NotifyModelChangedListenersOnBought(AppDataElementEnum eIAPValue){
		for (IAPModelChangedListener xListener : maxModelChangedListeners) {
			xListener.OnIAPBought(eIAPValue);
		}
	}
	
	
	


	public boolean IsBought(AppDataElementEnum eIAPValue){
			return AppDataNativeInterface.GetAppDataBool(eIAPValue);
	}

	
	/**
	 * An item counts as unpurchased only if both the local app data flag and the store report it
	 * unbought, so an item bought at the store but not yet applied locally is left out.
	 */
	public ArrayList<AppDataElementEnum> GetUnPurchasedItems(){
		ArrayList <AppDataElementEnum> aeCompleteIAPList = mxStoreBridge.GetCompleteInventory();
		ArrayList <AppDataElementEnum> aeUnpurchasedIAPList = new ArrayList <AppDataElementEnum>();
		for (AppDataElementEnum eIAPValue : aeCompleteIAPList) {
			if( (IsBought(eIAPValue)==false) ){
				if(mxStoreBridge.IsBought(eIAPValue)==false){
					aeUnpurchasedIAPList.add(eIAPValue);
				}
			}
		}
		
		return aeUnpurchasedIAPList;
	}
	

	
	
	public String GetItemPrice(AppDataElementEnum eIAPValue){
		

		String strPrice = mxStoreBridge.GetItemPrice(eIAPValue);
		
		// When the bridge gives no price, the label "Buy" is returned instead.
		if(strPrice==null){
			strPrice = "Buy";
		}
			
		return strPrice;
	}

	
	/**
	 * Returns false without starting a purchase when the store connection is not established; true
	 * means only that BuyProduct was called, not that the purchase completed.
	 */
	public boolean OnPurchaseItem(AppDataElementEnum eIAPValue){
		boolean bConnected = IsStoreAvailable();
		
		if(bConnected){
			mxStoreBridge.BuyProduct(eIAPValue);
		}
		
		return bConnected;
	}

	
	/**
	 * A null array means the code is invalid; each item of a valid code goes through the same
	 * queued completion as a store purchase.
	 */
	public boolean OnRedeemItem(String strRedeemCode){
		RedeemCodeHandler xCodeHandler = new RedeemCodeHandler();
		AppDataElementEnum array[] = xCodeHandler.RedeemCode(strRedeemCode);
		
		boolean bValidCode =  (array!=null);
		
		if(bValidCode){
			
			for (AppDataElementEnum eValue : array) {
				OnFinishedPurchasingItem(eValue);
			}
		}
		
		return bValidCode;
	}
	

	private void RestorePurchasedItems(){
		ArrayList <AppDataElementEnum> xCompleteIAPs = mxStoreBridge.GetCompleteInventory();
		for (AppDataElementEnum eIAPValue : xCompleteIAPs) {
			// Has an IAP been purchased at the server? 
			boolean bApServerHasIAP = mxStoreBridge.IsBought(eIAPValue);
			
			// Should the IAP value ben restored using the purchased list values?
			boolean bShouldChangeAppDataSettings = true;
			
			// If the IAP has not be bought at the server.
			if( (bApServerHasIAP==false) ){
				continue;
			}
			
			
			// An item is restored only when the server has it and the local flag is still false,
			// so items already applied are not completed again.
			bShouldChangeAppDataSettings = IsBought(eIAPValue);
			bShouldChangeAppDataSettings = (bShouldChangeAppDataSettings==false);
			
			if(bApServerHasIAP&&bShouldChangeAppDataSettings){
				Log.d(TAG, "Restoring IAP item....");
				OnFinishedPurchasingItem(eIAPValue);
				Log.d(TAG, "Finished RestorePurchasedItems");
			}
		}
	}
	
	public void CompletePurchase(AppDataElementEnum eIAPValue){
		Log.d(TAG, "CompletePurchase "+ eIAPValue);
		
		// Meteor showers also switch on the shower and meteor label settings.
		if(eIAPValue==AppDataElementEnum.MeteorShowers){
			AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.MeteorShowers_Setting, true);
			AppDataNativeInterface.SetAppDataBool(AppDataElementEnum.MeteorLabels_Setting, true);
		}
		
		if(eIAPValue==AppDataElementEnum.Satellites){
			SatelliteInterface.OnPurchasedSatellites(false);
		}

		if(eIAPValue==AppDataElementEnum.Comets_IAP){
			CometInterface.OnPurchasedComets();
			CometRenderer.Initialise();
		}

		if(eIAPValue==AppDataElementEnum.Messiers){
			StarChartRenderer.GetInstance().SetMessiers(MessierFactory.CreateMessiers());
		}
		
		// The flag is set before listeners are notified, so IsBought already returns true inside
		// their callbacks.
		AppDataNativeInterface.SetAppDataBool(eIAPValue, true);
		NotifyModelChangedListenersOnBought(eIAPValue);
		NotifyModelChangedListeners();
		
		PreferencesLoader.SavePreferences();
	}
	
	
	public void OnAppStart(){
		
		mxStoreBridge.onAppStart();
	}
	

	public void OnAppResume(){
		
		mxStoreBridge.onAppResume();
	}
	
	public void OnAppDestroy(){
		
		mxStoreBridge.onAppDestroy();
	}
	
	public void ConnectToStore(){
		
		Log.d(TAG, "Connecting to store...");
		mxStoreBridge.ConnectToStore();
	}
	
	public boolean handleActivityResult (int requestCode, int resultCode, Intent data){
		return mxStoreBridge.handleActivityResult(requestCode, resultCode, data);
	}
	
	public boolean IsStoreAvailable(){
		return mxStoreBridge.IsConnectionEstablished();
	}
	
	
	/**
	 * Called by the bridge, OnRedeemItem and RestorePurchasedItems; the purchase is not applied
	 * here but queued, so it takes effect when the dispatcher runs the command.
	 */
	@Override
	public void OnFinishedPurchasingItem(AppDataElementEnum eValue) {
		IAPCompletePurchaseCommand xCommand = new IAPCompletePurchaseCommand(this, eValue);
		
		mxCommandDispatcher.QueueCommand(xCommand);
	}

	/**
	 * Listeners are notified even when nothing was restored, so they still see the refreshed store
	 * inventory.
	 */
	@Override
	public void OnReceivedPurchasedItems() {
		RestorePurchasedItems();
		NotifyModelChangedListeners();
	}

}
