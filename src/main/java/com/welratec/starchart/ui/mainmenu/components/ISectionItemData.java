package com.welratec.starchart.ui.mainmenu.components;

/**
 * One group of an expandable menu list: string resource id of its header and its rows.
 */
public interface ISectionItemData
{
	public int GetName();
	public IListItemData[] GetData();
}
