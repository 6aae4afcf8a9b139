package com.welratec.starchart.iaps;

import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.CommandID;

/**
 * Description of one in-app purchase. All fields are final and are set once in the constructor.
 */
public class IAPItem
{
	public final AppDataNativeInterface.AppDataElementEnum meIAPDataValue;
	public final MainMenuSubCategoryEnum meMenuSubCatEnum;
	/**
	 * The int fields are Android resource IDs: R.string, R.drawable or R.raw, as the constructor
	 * parameters describe.
	 */
	public final int miTitleStringID;
	public final int miDescriptionStringID;
	public final int miIconImageID;
	public final int miMainImageID;
	public final int miButtonID;

	/** Title of the dialog box that is shown after a purchase */
	public final int miUnlockedDlgTitleID;

	/** Body text of the dialog box after a purchase. */
	public final int miUnlockedDlgMessageID;

	/** Command used by the UI button to start the purchase */
	public final CommandID buttonCommand;

	/**
	 *
	 * @param iapValue The enumerator for the IAP AppData value on initial Purchase.
	 * @param eMenuSubCatEnum The enumerator for the Menu Sub Category that this IAP refers to.
	 * @param titleStrID The String resource ID for the title of the IAP.
	 * @param descStrID The String resource ID for the description of the IAP.
	 * @param iconImageID The drawable resource ID for the icon image for the IAP.
	 * @param bigImageID The raw resource ID for the main image for the IAP.
	 * @param buttonID The drawable resource id for the init purchase image.
	 * @param unlockedIAPDlgTitle The String resource id for the title of the dialog shown
	 *                            after the successful purchase of this item.
	 * @param unlockedIAPDlgMessage The String resource id for the body text of the dialog shown
	 *                              after the successful purchase of this item.
	 * @param buttonCommand The Command ID to be used by the UI button to initiate the
	 *                      purchase process for this item.
	 */
	public IAPItem(
			AppDataNativeInterface.AppDataElementEnum iapValue,
			MainMenuSubCategoryEnum eMenuSubCatEnum,
			int titleStrID,
			int descStrID,
			int iconImageID,
			int bigImageID,
			int buttonID,
			int unlockedIAPDlgTitle,
			int unlockedIAPDlgMessage,
			CommandID buttonCommand)
	{
		meIAPDataValue = iapValue;
		meMenuSubCatEnum = eMenuSubCatEnum;
		miTitleStringID = titleStrID;
		miDescriptionStringID = descStrID;
		miIconImageID = iconImageID;
		miMainImageID = bigImageID;
		miButtonID = buttonID;
		miUnlockedDlgTitleID = unlockedIAPDlgTitle;
		miUnlockedDlgMessageID = unlockedIAPDlgMessage;
		// this. is needed because the parameter has the same name as the field.
		this.buttonCommand = buttonCommand;
	}

}
