package com.welratec.starchart.iaps.samsung;

import android.app.Activity;
import android.util.Log;

import com.sec.android.iap.sample.helper.SamsungIapHelper;
import com.sec.android.iap.sample.vo.PurchaseVO;
import com.welratec.starchart.iaps.dummy.IAPDummyStoreBridge;
import com.welratec.starchart.iaps.samsung.tasks.SamsungVerifyClientToServerTask;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import org.json.JSONException;

/**
 * Samsung Apps store bridge. A paid payment counts only once the Samsung server has verified it
 * (SamsungVerifyClientToServerTask), which then calls OnFinishedPurchasingItem. The helper answers
 * each payment directly, so no activity result is the store's.
 */
public class IAPSamsungStoreBridge extends IAPDummyStoreBridge
{
	private static final String TAG = "IAPSamsungStoreBridge";

	private SamsungIapHelper mxIapHelper;
	private SamsungVerifyClientToServerTask mxVerifyTask;

	public IAPSamsungStoreBridge(Activity xActivity)
	{
		mxIapHelper = new SamsungIapHelper(xActivity);
		mxVerifyTask = new SamsungVerifyClientToServerTask(xActivity, this, mxIapHelper, new SamsungProgressDialog(xActivity));
	}

	@Override
	public void ConnectToStore()
	{
		mxIapHelper.bindIapService();
		mxListener.OnReceivedPurchasedItems();
	}

	@Override
	public boolean IsConnectionEstablished()
	{
		return mxIapHelper.isBound();
	}

	@Override
	public String GetItemPrice(AppDataElementEnum eValue)
	{
		return mxIapHelper.getItemPrice(GetProductID(eValue));
	}

	@Override
	public boolean IsBought(AppDataElementEnum eValue)
	{
		return mxIapHelper.isPurchased(GetProductID(eValue));
	}

	@Override
	public void BuyProduct(AppDataElementEnum eValue)
	{
		String strPurchase = mxIapHelper.startPayment(GetProductID(eValue));
		if (strPurchase != null)
		{
			try
			{
				mxVerifyTask.execute(new PurchaseVO(strPurchase));
			}
			catch (JSONException e)
			{
				Log.e(TAG, "Unreadable purchase record: " + e);
			}
		}
	}

	/** Called once the Samsung server has verified the payment of the item. */
	public void OnFinishedPurchasingItem(String strItemID)
	{
		mxListener.OnFinishedPurchasingItem(GetItem(strItemID));
	}

	@Override
	public void onAppDestroy()
	{
		mxVerifyTask.OnAppDestroy();
	}
}
