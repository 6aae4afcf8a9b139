/*
 * Opens and closes the store submenu page chosen by the category given at construction. The
 * redeem-code category shows a dialog built by IAPRedeemCodeView. Any other category looks up its
 * item in IAPItemDatabase and shows an IAPMenuView, and nothing opens when no item matches.
 * OnCloseView hides whichever of the two is open, and a configuration change rebuilds an open item
 * page by closing and reopening it.
 */
package com.welratec.starchart.ui.mainmenu.submenus.iaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.util.Log;

import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;

public class IAPMenuPageController extends BasicMenuPage
{
	private static final String TAG = "IAPMenuPageController";

	//Private
	private MainMenuSubCategoryEnum meIAPMenu;

	//Views
	private IAPMenuView mxOpenMenuView = null;
	private AlertDialog mxRedeemDialog = null;

	//The store model
	private IAPModel mpxIAPModel;

	//Public
	public IAPMenuPageController(Activity activity, IAPModel iapModel, MainMenuSubCategoryEnum eIAPMenu)
	{
		super(activity);

		mpxIAPModel =      iapModel;

		meIAPMenu = eIAPMenu;


	}

	@Override
	protected void OnOpenView()
	{
		switch(meIAPMenu)
		{
		case REDEEM_CODE_SUBCATEGORY:
			//Launch redeem code dialog.
			mxRedeemDialog = IAPRedeemCodeView.CreateRedeemCodeView(mpxActivity, mpxIAPModel);
			mxRedeemDialog.show();
			break;
		default:
			//Launch view.
			IAPItem item = IAPItemDatabase.GetItemForMenuSubCatEnum(meIAPMenu);
			// A category with no matching item leaves mxOpenMenuView null, so nothing is shown and
			// closing has no page to hide.
			if (item != null)
			{
				mxOpenMenuView = new IAPMenuView(mpxActivity, mpxIAPModel, item);
				mxOpenMenuView.Show(true);
			}

			break;
		}

	}

	@Override
	protected void OnCloseView() {
		Log.d(TAG, "OnCloseView");
		if(mxOpenMenuView != null)
		{
			mxOpenMenuView.Show(false);
			// Clearing the field lets onConfigurationChanged tell whether an item page is still
			// open.
			mxOpenMenuView = null;
		}
		
		if (mxRedeemDialog != null)
			mxRedeemDialog.dismiss();
	}

	/**
	 * On configuration change, we need to re-setup the view.
	 */
	@Override
	public void onConfigurationChanged(Configuration inConfig) {
		super.onConfigurationChanged(inConfig);
		
		// Only an item page is rebuilt; with the redeem category mxOpenMenuView stays null, so the
		// dialog is left as it is.
		if(mxOpenMenuView != null)
		{
			OnCloseView();
			OnOpenView();
		}
	}




}
