package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.iaps.StoreType;
import com.welratec.starchart.localisation.Localisation;
import com.welratec.starchart.ui.mainmenu.components.GenericDialogBox;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;

/**
 * Item page for one IAP. It shows the item's title, description, images and price, and its button
 * starts a purchase. IsVisible is true only between Show(true) and Show(false).
 */
public class IAPMenuView
{
	private static final String TAG = "IAPMenuView";
	private Activity			mxActivity;
	
	//Data
	private IAPItem 			mxData;	//Data being used to populate view
	private IAPModel			mpxIAPModel;

	private View				mxView;
	
	//Layout
	private static final int IAP_PAGE_LAYOUT_PORTRAIT = R.layout.iappage;
		private static final int IAP_PAGE_NAME = R.id.iapName;
		private static final int IAP_PAGE_ICON = R.id.iconImage;
		private static final int IAP_PAGE_DESC = R.id.iapDescription;
		private static final int IAP_PAGE_IMAGE = R.id.iapImage;
		private static final int IAP_PAGE_BUTTON = R.id.PurchaseButton;

	
	//Public Methods
	public IAPMenuView(Activity activity, IAPModel iapModel, IAPItem data)
	{
		mxActivity = activity;
		mpxIAPModel = iapModel;
		mxData = data;
	}

	public void Show(boolean show)
	{
		if(show) ShowPage();
		else HidePage();
	}

	public void ShowPage()
	{
		// SetupContent and SetupButtonListeners both look up children of mxView, so it must be set
		// before they run.
		mxView =  PageViewFactory.OpenViewFromRight(mxActivity, IAP_PAGE_LAYOUT_PORTRAIT);

		//Plug in contents
		SetupContent();

		//Button Listeners
		SetupButtonListeners();

	}

	//Private Methods
	private void SetupContent() 
	{
		//Get the IAP name and add it to the page
		TextView titleView = (TextView) mxView.findViewById(IAP_PAGE_NAME);
		titleView.setText(mxData.miTitleStringID);

		//Get the IAP description and add it to the page
		TextView descriptionText1View = (TextView) mxView.findViewById(IAP_PAGE_DESC);
		descriptionText1View.setText(mxData.miDescriptionStringID);

		//Get the IAP icon and add it to the page
		ImageView iconView = (ImageView) mxView.findViewById(IAP_PAGE_ICON);
		iconView.setImageResource(mxData.miIconImageID);

		//Get the IAP image put it in image view
		ImageView mainImageView = (ImageView) mxView.findViewById(IAP_PAGE_IMAGE);
		mainImageView.setImageResource(mxData.miMainImageID);

		//Get IAP button
		Button purchaseButton = (Button) mxView.findViewById(IAP_PAGE_BUTTON);
		// A null price falls back to the localised Buy label, so the button never shows empty
		// price text from a missing store price.
		String itemPrice = mpxIAPModel.GetItemPrice(mxData.meIAPDataValue);

		//No price available, fall back to the Buy label.
		if(itemPrice == null) 
		{
			itemPrice = Localisation.GetString(mxActivity, R.string.Buy);
		}
		purchaseButton.setText(itemPrice);
	}

	private void SetupButtonListeners() 
	{
		Button purchaseButton = (Button) mxView.findViewById(IAP_PAGE_BUTTON);
		//Setup buy button
		purchaseButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Log.v(TAG, "Purchase button clicked");
				//Check store connection
				if (mpxIAPModel.IsStoreAvailable())
				{
					//Skip confirmation for Amazon; other stores get a confirmation dialog
					if ( StarChartBase.GetInstance().GetStoreType() == StoreType.AMAZON)
					{
						mpxIAPModel.OnPurchaseItem(mxData.meIAPDataValue);
					}
					else
					{
						//Show confirmation dialog
						ShowPurchaseVerificationMessage();
					}
				}
				else
				{
					// No purchase is attempted while the store is unavailable.
					ShowUnavailableStoreMessage();
				}
			}
		});
	}
	private void HidePage()
	{
		if (mxView != null)
		{
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			
			// Clearing mxView makes IsVisible false, and a second HidePage then does nothing.
			mxView = null;
		}

	}

	/**
	 * Returns whether the view is currently visible
	 * @return true if the page view is open
	 */
	public boolean IsVisible() {
		return (mxView != null);
	}

	private void ShowMessage(String title, String message)
	{
		GenericDialogBox.CreateBasicDialogBox(mxActivity, title, message).show();
	}

	private void ShowUnavailableStoreMessage()
	{
		ShowMessage("Connection Error", "Could not connect to store. Please ensure you are signed in.");
	}
	
	private void ShowPurchaseVerificationMessage()
	{
		
		String message = StarChartBase.getContext().getString(R.string.verify_payment_details);
		
		AlertDialog.Builder alertDialogBuilder = GenericDialogBox.CreateBasicDialogBox(mxActivity, "Proceeding to store", message );
		
		// The purchase starts only from OK. Closing the dialog any other way buys nothing.
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            	mpxIAPModel.OnPurchaseItem(mxData.meIAPDataValue);
            }
        });
		
		alertDialogBuilder.show();
	}

}
