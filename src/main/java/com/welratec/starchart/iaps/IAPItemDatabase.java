package com.welratec.starchart.iaps;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.CommandID;

/**
 * Lookups scan saxIAPData in order and return the first match. Each AppDataElementEnum and each
 * sub-category should therefore appear at most once, because a later duplicate is never returned.
 * Several entries share the same button and main image resources.
 */
public class IAPItemDatabase
{
	/**
	 * STANDARDISES MAPPING OF THE STRINGS AND IMAGERY FOR IAP PRODUCT PURCHASE
	 * AND UNLOCK SCREENS.
	 */
	public static final IAPItem[] saxIAPData = {
			new	IAPItem(
					AppDataNativeInterface.AppDataElementEnum.MeteorShowers,
					MainMenuSubCategoryEnum.METEORS_SUBCATEGORY,
					R.string.Meteor_Showers,
					R.string.Meteor_Showers_Description,
					R.drawable.meteor_search_128,
					R.raw.meteors_srn,
					R.drawable.button_iap_meteorshowers,
					R.string.meteor_showers_unlocked,
					R.string.purchased_meteor_showers,
					CommandID.IAPPurchase_MeteorShowers),

			new IAPItem(
					AppDataNativeInterface.AppDataElementEnum.Satellites,
					MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY,
					R.string.Satellites,
					R.string.Satellites_IAP_Info,
					R.drawable.satellite_search_128,
					R.raw.satellites_srn,
					R.drawable.button_iap_satellites,
					R.string.satellites_unlocked,
					R.string.purchased_satellites_message,
					CommandID.IAPPurchase_Satellites),

			new IAPItem(
					AppDataNativeInterface.AppDataElementEnum.ExtendedSolarSystem,
					MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY,
					R.string.Extended_Solar_System,
					R.string.Extended_Solar_System_IAP_Info,
					R.drawable.solar_system_ext_128,
					R.raw.extended_solar_system_srn,
					R.drawable.button_iap_extendedsolarsystem,
					R.string.Extended_Solar_System_Unlocked,
					R.string.purchased_extended_solar_system_message,
					CommandID.IAPPurchase_ExtendedSolarSystem),

			new IAPItem(
					AppDataNativeInterface.AppDataElementEnum.BasicConstellationImages,
					MainMenuSubCategoryEnum.CONSTELLATIONS_SUBCATEGORY,
					R.string.constellation_images,
					R.string.basic_constellation_images_desc,
					R.drawable.constellation_search_128,
					R.raw.ursa_major,
					R.drawable.button_iap_satellites,
					R.string.constellation_images,			// Unlock DLG Title
					R.string.basic_constellation_images_thanks,
					CommandID.IAPPurchase_BasicConstellationImages),

			new IAPItem(
					AppDataNativeInterface.AppDataElementEnum.Messiers,
					MainMenuSubCategoryEnum.MESSIERS_SUBCATEGORY,
					R.string.basic_messiers_iap_title,
					R.string.basic_messiers_iap_desc,
					R.drawable.messier_search_128,
					R.raw.m88,
					R.drawable.button_iap_satellites,
					R.string.basic_messiers_iap_title,            // Unlock DLG Title
					R.string.basic_messier_images_thanks,
					CommandID.IAPPurchase_BasicMessiers),

			new IAPItem(
					AppDataNativeInterface.AppDataElementEnum.ExploreMode,
					MainMenuSubCategoryEnum.EXPLORE_MODE_SUBCATEGORY,
					R.string.explore_mode_iap_title,
					R.string.explore_mode_iap_desc,
					R.drawable.tours_128,
					R.raw.extended_solar_system_srn,
					R.drawable.button_iap_satellites,
					R.string.explore_mode_iap_title,    // Unlock DLG Title
					R.string.explore_mode_iap_thanks,
					CommandID.IAPPurchase_ExploreMode),


			new IAPItem(
					AppDataNativeInterface.AppDataElementEnum.Comets_IAP,
					MainMenuSubCategoryEnum.COMETS_SUBCATEGORY,
					R.string.Comets,
					R.string.Comets_IAP_Info,
					R.drawable.comet_search_128,
					R.raw.comets_srn,
					R.drawable.button_iap_comets,
					R.string.Download_Complete,
					R.string.Comets_Unlocked,
					CommandID.IAPPurchase_Comets)
	};

	//------------------------------------------------------------------------------
	/**
	 * Retrieves the correct IAPItem for the given AppDataElementEnum.
	 * @param enumValue The AppDataElementEnum to look up
	 * @return the IAPItem for the given AppDataElementEnum, or null if
	 * there is no corresponding IAPItem
	 */
	public static IAPItem GetItemForAppDataEnum(AppDataNativeInterface.AppDataElementEnum enumValue)
	{
		// Linear scan over the entries; array order decides which item wins when there are
		// duplicates.
		for (IAPItem item : saxIAPData)
		{
			// Identity comparison is exact for enum constants. A null argument matches no entry
			// and so yields null.
			if(item.meIAPDataValue == enumValue)
				return item;
		}

		// Callers must handle null, because not every AppDataElementEnum has a purchasable item.
		return null;
	}

	//------------------------------------------------------------------------------
	/**
	 * Given the sub menu category enumeration from the Menu System, return the
	 * corresponding IAP Items details
	 * @param subCat The MainMenuSubCategoryEnum
	 * @return The corresponding IAPItem under the given sub cat, or null if there is
	 * no IAPItem that corresponds to the given MainMenuSubCat Enum
	 */
	public static IAPItem GetItemForMenuSubCatEnum(MainMenuSubCategoryEnum subCat)
	{
		for (IAPItem item : saxIAPData)
		{
			// A null subCat matches no entry, so null is returned.
			if( item.meMenuSubCatEnum == subCat)
				return item;
		}
		// Callers must handle null, because categories without a purchase have no entry.
		return null;
	}
}
