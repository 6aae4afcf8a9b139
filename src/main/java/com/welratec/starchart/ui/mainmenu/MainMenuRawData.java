/*
 * Static table of main-menu content: five sections, each made of a title string resource and an
 * array of MainMenuItemData entries, exposed only through saxMainMenuSectionData. The page an
 * entry opens depends on its category and subcategory as read by MainMenuPageDictionary.GetPage,
 * not on the section it sits in. The Mode section shows this, since its Tours and Hubble items use
 * search and Hubble categories.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;

public class MainMenuRawData
{
	/**
	 * Every entry routes to SEARCH_MENU with a subcategory that GetSearchPage maps to a
	 * SearchType. Only the Comets entry sets a scale (0.707f); the rest take the default of 1f.
	 */
	private static final MainMenuItemData[] sxNightSkyObjectsListData = {
        new MainMenuItemData(R.string.Solar_System, R.drawable.planet_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY),
        new MainMenuItemData(R.string.Stars, R.drawable.star_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.STARS_SUBCATEGORY),
        new MainMenuItemData(R.string.Constellations, R.drawable.constellation_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.CONSTELLATIONS_SUBCATEGORY),
        new MainMenuItemData(R.string.Messier_Objects, R.drawable.messier_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.MESSIERS_SUBCATEGORY),
        new MainMenuItemData(R.string.Meteor_Showers, R.drawable.meteor_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.METEORS_SUBCATEGORY),
        new MainMenuItemData(R.string.Satellites, R.drawable.satellite_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY),
        new MainMenuItemData(R.string.Comets, R.drawable.comet_search, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.COMETS_SUBCATEGORY,0.707f),
	};
	
	/**
	 * Mixes categories: four SETTINGS_MENU items are resolved by GetSettingsPage, Tours goes
	 * through SEARCH_MENU with TOURS_SUBCATEGORY, and Hubble Viewer has a subcategory that GetPage
	 * does not read.
	 */
	private static final MainMenuItemData[] sxModeListData = {
        new MainMenuItemData(R.string.AR_Mode, R.drawable.ar_mode, MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.AR_SUBCATEGORY),
        new MainMenuItemData(R.string.Night_Mode, R.drawable.nightmode_on, MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.NIGHTMODE_SUBCATEGORY),      
        new MainMenuItemData(R.string.Sky_View, R.drawable.star_search, MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.SKYVIEW_MODE_SUBCATEGORY),
        new MainMenuItemData(R.string.explore_mode_iap_title, R.drawable.explore_icon, MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.EXPLORE_MODE_SUBCATEGORY),
        new MainMenuItemData(R.string.Tours, R.drawable.tours, MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.TOURS_SUBCATEGORY),      
        new MainMenuItemData(R.string.Hubble_Viewer, R.drawable.hubble_photo_icon, MainMenuCategoryEnum.HUBBLE_VIEWER, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY),
	};
	
	/**
	 * Display settings uses NULL_SUBCATEGORY, which GetSettingsPage maps to the preferences page.
	 * The Location item's subcategory is not read by GetPage.
	 */
	private static final MainMenuItemData[] sxSettingsListData = {
		new MainMenuItemData(R.string.Display_Settings, R.drawable.display_settings, MainMenuCategoryEnum.SETTINGS_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
		new MainMenuItemData(R.string.Location, R.drawable.location, MainMenuCategoryEnum.LOCATION_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY)
	};
	
	private static final MainMenuItemData[] sxSupportListData = {
		new MainMenuItemData(R.string.Online_Support_Page, R.drawable.online_manual, MainMenuCategoryEnum.SUPPORT_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
		new MainMenuItemData(R.string.Troubleshooting, R.drawable.troubleshooting, MainMenuCategoryEnum.TROUBLESHOOTING_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY),
		new MainMenuItemData(R.string.Redeem_Code, R.drawable.redeem, MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.REDEEM_CODE_SUBCATEGORY),
	};
	
	/**
	 * GetPage passes the subcategory unchanged to ShareMenuController, so the controller receives
	 * which of these items was chosen.
	 */
	private static final MainMenuItemData[] sxShareListData = {
		new MainMenuItemData(R.string.Google_Plus, R.drawable.google_plus_icon, MainMenuCategoryEnum.SHARE_MENU, MainMenuSubCategoryEnum.GOOGLE_PLUS_SUBCATEGORY),
		new MainMenuItemData(R.string.Facebook, R.drawable.facebook_icon, MainMenuCategoryEnum.SHARE_MENU, MainMenuSubCategoryEnum.FACEBOOK_SUBCATEGORY),
        	new MainMenuItemData(R.string.Twitter, R.drawable.twitter_icon, MainMenuCategoryEnum.SHARE_MENU, MainMenuSubCategoryEnum.TWITTER_SUBCATEGORY),
	};	
	/**
	 * Java rejects a forward reference by simple name in a static initializer, so the item arrays
	 * above must stay declared before this one.
	 */
	public static final GenericSectionData[] saxMainMenuSectionData = {
        new GenericSectionData(R.string.Night_Sky_Objects, sxNightSkyObjectsListData
        ),
        new GenericSectionData(R.string.Mode, sxModeListData
        ),
        new GenericSectionData(R.string.Settings, sxSettingsListData
        ),
        new GenericSectionData(R.string.social, sxShareListData
        ),
        new GenericSectionData(R.string.Support, sxSupportListData
        ),
	};
	
	private MainMenuRawData()
	{
		// Don't instantiate this
	}
}
