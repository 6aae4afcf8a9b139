/*
 * Opens a social page chosen by the menu subcategory, then closes all menus. All of this happens
 * in the constructor, so the open and close hooks have nothing to do.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;

public class ShareMenuController extends BasicMenuPage 
{
	public ShareMenuController(Activity pxActivity, MainMenuSubCategoryEnum inReason)
	{
		super (pxActivity);
		String share_url = null;
		
		switch (inReason)
		{
		case FACEBOOK_SUBCATEGORY:
			share_url = "http://m.facebook.com/ExampleApp";
			break;
		case TWITTER_SUBCATEGORY:
			share_url = "https://mobile.twitter.com/ExampleApp";
			break;
		case GOOGLE_PLUS_SUBCATEGORY:
			share_url = "https://plus.google.com/100000000000000000000/";
			break;
		default:
			break;
		}
		// Any other subcategory leaves the URL null, so no page opens, but the menus still close.
		if (share_url != null) {
			showSharePage(share_url);
		}
		CloseAllMenus();
	}
	
	private void showSharePage(String share_url) {
		Intent xLaunchWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(share_url));
		// The intent is started from the application context rather than an activity, which
		// Android allows only with a new task.
		xLaunchWebsite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		StarChartBase.getContext().startActivity(xLaunchWebsite);
	}

	@Override
	protected void OnOpenView() {
		
	}

	@Override
	protected void OnCloseView() {
	}

}
