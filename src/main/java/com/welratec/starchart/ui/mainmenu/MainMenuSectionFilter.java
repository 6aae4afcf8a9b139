package com.welratec.starchart.ui.mainmenu;

import android.os.Build;

import com.welratec.starchart.AccelerometerManager;
import com.welratec.starchart.Platform;
import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;

import java.util.ArrayList;

/**
 * Builds the main menu's sections from the static menu data, the purchase state and the device,
 * leaving out items that shouldn't show and sections left with no items.
 */
public class MainMenuSectionFilter
{
	private IAPModel mxIAPModel;
	
	public MainMenuSectionFilter(IAPModel iIAPModel)
	{
		mxIAPModel = iIAPModel;
	}

	/**
	 * The Upgrades section is added before the static sections, so when present it is always the
	 * first group. Sections that end up empty are dropped, so the result can be shorter than the
	 * static data, or empty.
	 */
	public GenericSectionData[] GetFilteredMenuSections()
	{
		ArrayList<GenericSectionData> sectionData = new ArrayList<GenericSectionData>();
		
		//Add the IAP option for any IAPs that haven't been purchased
		AddIAPUpgradesSection(sectionData);
		
		//Go through the static menu data and figure out what options should appear based on what has been purchased, and other factors
		AddFilteredStaticSections(sectionData);
		
		GenericSectionData[] sections = new GenericSectionData[sectionData.size()];
		sectionData.toArray(sections);
		
		return sections;
	}
	
	private void AddIAPUpgradesSection(ArrayList<GenericSectionData> sectionData)
	{
		// Each unpurchased item becomes one IAP_MENU entry. When everything has been bought, no
		// Upgrades section is added at all.
		ArrayList<AppDataNativeInterface.AppDataElementEnum> purchaseableIAPItemEnums = mxIAPModel.GetUnPurchasedItems();
		if(purchaseableIAPItemEnums.size() >  0)
		{
			ArrayList<MainMenuItemData> itemData = new ArrayList<MainMenuItemData>();
			for(AppDataNativeInterface.AppDataElementEnum iapValue : purchaseableIAPItemEnums)
			{
				// Every unpurchased enum must have a matching item in the database, because its
				// fields are read straight away.
				IAPItem iapItem = IAPItemDatabase.GetItemForAppDataEnum(iapValue);			
				MainMenuItemData iapMenuItemData = new MainMenuItemData(iapItem.miTitleStringID,
																		iapItem.miIconImageID,
																		MainMenuCategoryEnum.IAP_MENU,
																		iapItem.meMenuSubCatEnum);										
				itemData.add(iapMenuItemData);
			}

			AddSection(R.string.Upgrades,
					   itemData,
					   sectionData);	
		}
	}
	
	private void AddFilteredStaticSections(ArrayList<GenericSectionData> sectionData)
	{
		for(GenericSectionData rawSectionData : MainMenuRawData.saxMainMenuSectionData)
		{
			ArrayList<MainMenuItemData> itemData = FilterSection(rawSectionData);

			AddSection(rawSectionData.GetName(),
					   itemData,
					   sectionData);
		}
	}
	
	//Go through each of the group items, add their contents, and only include items that are relevant.
	private ArrayList<MainMenuItemData> FilterSection(GenericSectionData rawSectionData)
	{
		ArrayList<MainMenuItemData> itemData = 	new ArrayList<MainMenuItemData>();

		//Go through every item in the static data and only include those that should show
		for(IListItemData iItemData : rawSectionData.GetData())
		{
			// Every item in the static sections is expected to be a MainMenuItemData, and anything
			// else fails this cast.
			MainMenuItemData rawItemData = (MainMenuItemData) iItemData;
			if(shouldItemBeIncluded(rawItemData))
			{
				itemData.add(rawItemData);
			}
		}
		
		return itemData;
	}
	
	private boolean shouldItemBeIncluded(MainMenuItemData rawItemData)
	{
		// Starts as true, so any subcategory not handled below (planets, stars, night mode and so
		// on) is always shown.
		boolean isIncluded = true;
		
		// Troubleshooting items depend only on the SDK version, and their subcategory is never
		// checked.
		if(rawItemData.GetMenuCategory() == MainMenuCategoryEnum.TROUBLESHOOTING_MENU)
		{
			// Is only included if we're above SDK 11
			isIncluded = Platform.SupportsSDKVersion(Build.VERSION_CODES.HONEYCOMB);
		}
		else
		{
			MainMenuSubCategoryEnum menuSubCat = rawItemData.GetMenuSubCategory();
			switch(menuSubCat)
			{
				// These four subcategories each map to their own IAP item through the database,
				// and each shows only once that item is bought.
				case MESSIERS_SUBCATEGORY:
				case METEORS_SUBCATEGORY:
				case SATELLITES_SUBCATEGORY:
				case COMETS_SUBCATEGORY:
					//Include if the relevant object category has been purchased
					IAPItem iapItem = IAPItemDatabase.GetItemForMenuSubCatEnum(menuSubCat);
					isIncluded = mxIAPModel.IsBought(iapItem.meIAPDataValue);
					break;	
					
				case TOURS_SUBCATEGORY:
					//Include if explore mode is purchased
					isIncluded = mxIAPModel.IsBought(AppDataNativeInterface.AppDataElementEnum.ExploreMode);
					break;
					
				// Explore and Skyview test opposite app states, so once ExploreMode is bought
				// exactly one of them shows.
				case EXPLORE_MODE_SUBCATEGORY:
					//Include if in the home screen, and explore mode is purchased
					isIncluded = (AppStateInterface.GetAppState() == AppStateInterface.AppState.Home &&
								   mxIAPModel.IsBought(AppDataNativeInterface.AppDataElementEnum.ExploreMode));
					break;
					
				case SKYVIEW_MODE_SUBCATEGORY:
					//Include if not on the home screen, and explore mode is purchased
					isIncluded = (AppStateInterface.GetAppState() != AppStateInterface.AppState.Home &&
								   mxIAPModel.IsBought(AppDataNativeInterface.AppDataElementEnum.ExploreMode));
					break;
	
				case AR_SUBCATEGORY:	
					//Include if the device is compatible
					isIncluded = AccelerometerManager.hasCompass();						
					break;
					
				case REDEEM_CODE_SUBCATEGORY:
					//Include if there are any IAPs available for purchase
					//Don't include if the user has already bought DLC
					boolean itemsAvailable = mxIAPModel.GetUnPurchasedItems().size() > 0;
					// Only the Satellites item is checked here, so redeeming is hidden once it is
					// bought, even if other items are still unpurchased.
					boolean dlcPurchased = mxIAPModel.IsBought(AppDataNativeInterface.AppDataElementEnum.Satellites);
					isIncluded = (itemsAvailable && !dlcPurchased);
					break;
					
				default:
					break;
			}
		}
		
		return isIncluded;
	}
	
	/**
	 * Skips empty lists so no empty group reaches the list view. The list is copied into an array
	 * because GenericSectionData takes one.
	 */
	private void AddSection(int sectionNameID,
							ArrayList<MainMenuItemData> itemData,
							ArrayList<GenericSectionData> sectionData)
	{
		if(itemData.size() > 0)
		{
			MainMenuItemData[] items = new MainMenuItemData[itemData.size()];
			itemData.toArray(items);
								
			GenericSectionData filteredSection = new GenericSectionData(sectionNameID,
																				  items);
			sectionData.add(filteredSection);
		}
	}
}
