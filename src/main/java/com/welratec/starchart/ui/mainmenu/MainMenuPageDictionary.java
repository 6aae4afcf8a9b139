/*
 * Maps a main-menu category and subcategory pair to a newly built menu page controller. GetPage
 * switches on the category: settings and search choose a page by subcategory, IAP passes the
 * subcategory on, support ignores it, and the other categories build their controller directly.
 * The constructor stores an activity, dispatcher, IAP model and location model, and these are
 * handed to whichever controllers need them. Each call constructs a fresh page. Callers must check
 * for null, since an unmapped category or settings subcategory returns null.
 */
package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;

import com.welratec.starchart.Planets;
import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.submenus.CommandMenuAdapter;
import com.welratec.starchart.ui.mainmenu.submenus.HubbleViewerMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.LocationMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.SearchMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.ShareMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.SupportPageMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.TimeShiftCommand;
import com.welratec.starchart.ui.mainmenu.submenus.ToursMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.TroubleshootingMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.iaps.IAPMenuPageController;
import com.welratec.starchart.ui.mainmenu.submenus.preferences.PreferencesMenuController;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;
import com.welratec.starchart.ui.mainmenu.submenus.share.ShareScreenshotMenuController;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CommandStructWrapper;

public class MainMenuPageDictionary
{
	private Activity mxActivity;
	private UICommandDispatcher mxCommandDispatcher;
	private IAPModel mxIAPModel;
	private LocationModel mxLocationModel;

	
	public MainMenuPageDictionary(Activity xActivity, UICommandDispatcher xCommandDispatcher, IAPModel xIAPModel,
			LocationModel xLocationModel)
	{
		this.mxActivity = xActivity;
		this.mxCommandDispatcher = xCommandDispatcher;
		this.mxIAPModel = xIAPModel;
		this.mxLocationModel = xLocationModel;
	}

	/**
	 * A null eMainCat throws NullPointerException at the switch. The subcategory is not read for
	 * location, screenshot sharing, tours, Hubble viewer, troubleshooting or time shift; for
	 * example, the Hubble item in MainMenuRawData carries SATELLITES_SUBCATEGORY but still opens
	 * HubbleViewerMenuController.
	 */
	public IMenuPage GetPage(MainMenuCategoryEnum eMainCat, MainMenuSubCategoryEnum eSubCat)
	{
		IMenuPage xPage;
		switch(eMainCat)
		{
			case LOCATION_MENU:
				xPage = new LocationMenuController(this.mxActivity, this.mxCommandDispatcher, this.mxLocationModel);
				break;
				
			case SETTINGS_MENU:
				xPage = GetSettingsPage(eSubCat);
				break;

			case SEARCH_MENU:
				// Categories are being used
				xPage = GetSearchPage(eSubCat);
				break;
				
			case SHARE_MENU:
				xPage = new ShareMenuController(this.mxActivity, eSubCat);
				break;
				
			case SHARE_SCREENSHOT_MENU:
				xPage = new ShareScreenshotMenuController(this.mxActivity);
				break;
				
			case TOURS_MENU:
				xPage = new ToursMenuController(this.mxActivity, this.mxCommandDispatcher);
				break;
			
			case HUBBLE_VIEWER:
				xPage = new HubbleViewerMenuController(this.mxActivity, this.mxCommandDispatcher);
				break;
				
			case TROUBLESHOOTING_MENU:
				xPage = new TroubleshootingMenuController(this.mxActivity, this.mxCommandDispatcher);
				break;
					
			case SUPPORT_MENU:
				//ToDo --> Sub Categories
				xPage = GetSupportPage(eSubCat);
				break;
				
			case IAP_MENU:
				xPage = GetIAPPage(eSubCat);
				break;

			case TIME_SHIFT_MENU:
				// The command gets the opposite of HUD.inTimeShiftMode as read at the moment the
				// page is built, so it flips time shift relative to that state.
				xPage = new CommandMenuAdapter(this.mxActivity, this.mxCommandDispatcher, new TimeShiftCommand(!HUD.inTimeShiftMode));
				break;
				
			
			default:
				xPage = null;
				break;
		}
		return xPage;
	}
	
	// Private functions////////////////////////////////////////////////////////////
	
	private IMenuPage GetIAPPage(MainMenuSubCategoryEnum eSubCat)
	{
		return new IAPMenuPageController(this.mxActivity, this.mxIAPModel, eSubCat);
	}

	/**
	 * Turns a search subcategory into a SearchType and opens the search controller on it.
	 * TOURS_SUBCATEGORY is the one case that returns a different controller, which matches the
	 * Tours item that MainMenuRawData files under SEARCH_MENU. Any unmapped subcategory gets
	 * NULL_SEARCH_TYPE rather than null.
	 */
	private IMenuPage GetSearchPage(MainMenuSubCategoryEnum eSubCat)
	{
		SearchType eSearchType;
		switch(eSubCat)
		{
			case PLANETS_SUBCATEGORY:
				eSearchType = SearchType.PLANETS;
				break;
			case STARS_SUBCATEGORY:
				eSearchType = SearchType.STARS;
				break;
			case CONSTELLATIONS_SUBCATEGORY:
				eSearchType = SearchType.CONSTELLATIONS;
				break;
			case MESSIERS_SUBCATEGORY:
				eSearchType = SearchType.MESSIERS;
				break;
			case METEORS_SUBCATEGORY:
				eSearchType = SearchType.METEORITES;
				break;
			case SATELLITES_SUBCATEGORY:
				eSearchType = SearchType.SATELLITES;
				break;
			case COMETS_SUBCATEGORY:
				eSearchType = SearchType.COMETS;
				break;
			case TOURS_SUBCATEGORY:
				return new ToursMenuController(this.mxActivity, this.mxCommandDispatcher);
			default:
				eSearchType = SearchType.NULL_SEARCH_TYPE;
				break;
		}
		SearchMenuController xSearchController = new SearchMenuController(this.mxActivity);
		// The category is applied before the page is returned, so the caller receives a controller
		// already set to the chosen type.
		xSearchController.ShowCategory(eSearchType);
		return xSearchController;
	}

	/**
	 * eSubCat is accepted but not read, so every support subcategory opens the same page.
	 */
	private IMenuPage GetSupportPage(MainMenuSubCategoryEnum eSubCat)
	{
		return new SupportPageMenuController(this.mxActivity);
	}

	/**
	 * Only NULL_SUBCATEGORY, EXPLORE_MODE_SUBCATEGORY and SKYVIEW_MODE_SUBCATEGORY produce a page.
	 * Others, such as AR_SUBCATEGORY and NIGHTMODE_SUBCATEGORY, which MainMenuRawData lists under
	 * SETTINGS_MENU, fall to default and return null.
	 */
	private IMenuPage GetSettingsPage(MainMenuSubCategoryEnum eSubCat)
	{
		BasicMenuPage xPage;
		switch(eSubCat)
		{
			case NULL_SUBCATEGORY:
				xPage = new PreferencesMenuController(this.mxActivity);
				break;
			case EXPLORE_MODE_SUBCATEGORY:
				// Explore mode opens on Earth: its hash is looked up and passed with the Explore3D
				// state, whereas the sky-view branch sends Home with no hash.
				long earthHash = Planets.getPlanetByEnum(Names.Earth).getHash();
				CommandStructWrapper xEarthSelectCommand = new ChangeAppStateCommand(AppStateInterface.AppState.Explore3D, earthHash);
				xPage = new CommandMenuAdapter(this.mxActivity, this.mxCommandDispatcher, xEarthSelectCommand);
				break;
			case SKYVIEW_MODE_SUBCATEGORY:
				xPage = new CommandMenuAdapter(this.mxActivity, this.mxCommandDispatcher, new ChangeAppStateCommand(AppStateInterface.AppState.Home));
				break;
			default:
				xPage = null;
				break;
		}
		return xPage;
	}
}
