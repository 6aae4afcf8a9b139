/*
 * Fills the rows of the main menu list. Each row shows a name and a scaled icon, and AR and
 * night-mode settings rows also show their current mode. Views handed in for reuse are refilled
 * instead of inflated again, so every field is reset on each call.
 */
package com.welratec.starchart.ui.mainmenu;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.IListItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface;

public class MainMenuChildItemBuilder implements IListItemBuilder {
	
	private static final int		LIST_ITEM_LAYOUT = R.layout.mainmenuitem;
	
	private static final int		ITEM_NAME = R.id.main_menu_item_name;
	private static final int		ITEM_ICON = R.id.main_menu_item_icon;
	private static final int		ITEM_EXTRA = R.id.main_menu_item_extra_text;

	private LayoutInflater	mxInflater;	
	
	public MainMenuChildItemBuilder(LayoutInflater pxInflater) {
		mxInflater = pxInflater;
	}
	
	@Override
	public View SetView(View pxConvertView, ViewGroup pxParent, IListItemData pxData) {

		// A null convert view means the list has no row to recycle, so a new one is inflated
		// without attaching it to the parent.
		if (pxConvertView == null) {
			pxConvertView = mxInflater.inflate(LIST_ITEM_LAYOUT, pxParent, false);
		}
		
		// Cast the item data back to the subclass.
		MainMenuItemData pxItemData = (MainMenuItemData) pxData;
		
		// The item data has to be a MainMenuItemData, or the cast above throws ClassCastException.
		TextView pxName = (TextView) pxConvertView.findViewById(ITEM_NAME);
		TextView pxExtraText = (TextView) pxConvertView.findViewById(ITEM_EXTRA);
		ImageView pxIcon = (ImageView) pxConvertView.findViewById(ITEM_ICON);
		
		pxName.setText(pxItemData.GetName());
		pxIcon.setImageResource(pxItemData.GetIcon());
		// setScaleX and setScaleY exist only from Honeycomb on; older devices show the icon at its
		// natural size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pxIcon.setScaleX(pxItemData.GetIconScale());
			pxIcon.setScaleY(pxItemData.GetIconScale());
		}
		// Cleared first, so a recycled row that showed a mode earlier does not keep that text.
		pxExtraText.setText("");
		
		if (pxItemData.GetMenuCategory() == MainMenuCategoryEnum.SETTINGS_MENU) {
			if (pxItemData.GetMenuSubCategory() == MainMenuSubCategoryEnum.AR_SUBCATEGORY) {
				boolean bAutoAR = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting);
				boolean bARMode = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting);
				
				// The automatic flag wins: if auto AR is on, "AUTO" shows whatever the AR mode is;
				// otherwise the mode gives "ON" or "OFF".
				String text = bAutoAR ? "AUTO" 
						: bARMode ? "ON" 
						: "OFF";
				
				pxExtraText.setText(text);
				
			} else if (pxItemData.GetMenuSubCategory() == MainMenuSubCategoryEnum.NIGHTMODE_SUBCATEGORY) {
				boolean bAuto = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoNightMode_Setting);
				boolean bNightMode = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting);
				
				// Night mode uses the same rule: "AUTO" first, then "ON" or "OFF".
				String text = bAuto ? "AUTO" 
						: bNightMode ? "ON" 
						: "OFF";
				
				pxExtraText.setText(text);			
			}
			
		}
		
		return pxConvertView;
	}

}
