/*
 * Holds one main-menu entry: the string and drawable resource IDs it shows, an icon scale, and the
 * category and subcategory pair that MainMenuPageDictionary.GetPage turns into the page the entry
 * opens. Values are set once in a constructor and only read back through getters, since the class
 * has no setters.
 */
package com.welratec.starchart.ui.mainmenu;

import com.welratec.starchart.ui.mainmenu.components.IListItemData;

public class MainMenuItemData implements IListItemData
{
	private int miNameResID;
	private int miIconResID;
	private final float mfScale;
	private MainMenuCategoryEnum meMenuCategory;
	private MainMenuSubCategoryEnum meSubCategory;
	
	/**
	 * The icon scale defaults to 1f here, and the five-argument overload takes an explicit scale
	 * instead.
	 */
	public MainMenuItemData(int nameResID, int iconResID, MainMenuCategoryEnum eMenuCategory, MainMenuSubCategoryEnum eSubCategory)
	{
		this.miNameResID = nameResID;
		this.miIconResID = iconResID;
		this.meMenuCategory = eMenuCategory;
		this.meSubCategory = eSubCategory;
		this.mfScale = 1f;
	}
	
	public MainMenuItemData(int nameResID, int iconResID, MainMenuCategoryEnum eMenuCategory, MainMenuSubCategoryEnum eSubCategory, float scale)
	{
		this.miNameResID = nameResID;
		this.miIconResID = iconResID;
		this.meMenuCategory = eMenuCategory;
		this.meSubCategory = eSubCategory;
		this.mfScale = scale;
	}
	
	@Override
	public int GetName()
	{
		return miNameResID;
	}

	@Override
	public int GetIcon()
	{
		return miIconResID;
	}

	@Override
	public float GetIconScale()
	{
		return mfScale;
	}
	
	public MainMenuCategoryEnum GetMenuCategory()
	{
		return this.meMenuCategory;
	}

	public MainMenuSubCategoryEnum GetMenuSubCategory()
	{
		return this.meSubCategory;
	}
}
