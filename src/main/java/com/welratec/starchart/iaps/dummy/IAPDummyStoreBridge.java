package com.welratec.starchart.iaps.dummy;

import android.content.Intent;

import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IStoreBridge;
import com.welratec.starchart.iaps.IStoreBridgeListener;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Store bridge with no store behind it: it lists IAPItemDatabase's items, but never connects,
 * gives no prices, owns nothing and sells nothing. The bridges to real stores extend it and
 * replace the store parts.
 */
public class IAPDummyStoreBridge implements IStoreBridge
{
	protected IStoreBridgeListener mxListener;

	@Override
	public void Initialise(IStoreBridgeListener xListener)
	{
		mxListener = xListener;
	}

	@Override
	public ArrayList<AppDataElementEnum> GetCompleteInventory()
	{
		ArrayList<AppDataElementEnum> aeItems = new ArrayList<AppDataElementEnum>();
		for (IAPItem xItem : IAPItemDatabase.saxIAPData)
		{
			aeItems.add(xItem.meIAPDataValue);
		}
		return aeItems;
	}

	@Override
	public String GetItemPrice(AppDataElementEnum eValue)
	{
		return null;
	}

	@Override
	public boolean IsBought(AppDataElementEnum eValue)
	{
		return false;
	}

	@Override
	public void BuyProduct(AppDataElementEnum eValue)
	{
	}

	@Override
	public void ConnectToStore()
	{
	}

	@Override
	public boolean IsConnectionEstablished()
	{
		return false;
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	@Override
	public void onAppStart()
	{
	}

	@Override
	public void onAppResume()
	{
	}

	@Override
	public void onAppDestroy()
	{
	}

	/** The store's product id of an item: its app-data name in lower case. */
	protected static String GetProductID(AppDataElementEnum eValue)
	{
		return eValue.name().toLowerCase(Locale.US);
	}

	/** @return the inventory item sold under the product id, or null */
	protected AppDataElementEnum GetItem(String strProductID)
	{
		for (AppDataElementEnum eValue : GetCompleteInventory())
		{
			if (GetProductID(eValue).equals(strProductID))
			{
				return eValue;
			}
		}
		return null;
	}
}
