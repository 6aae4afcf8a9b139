package com.welratec.starchart.ui.mainmenu.components;

/**
 * One row of a menu list: string resource id of its name, resource id of its icon (0 for none) and
 * the icon's scale.
 */
public interface IListItemData
{
	public int GetName();
	public int GetIcon();
	public float GetIconScale();
}
