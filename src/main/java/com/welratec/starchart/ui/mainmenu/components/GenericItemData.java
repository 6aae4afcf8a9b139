package com.welratec.starchart.ui.mainmenu.components;

/**
 * A plain list row: a name string id and an icon resource id (0 for no icon), at scale 1.
 */
public class GenericItemData implements IListItemData
{
	private int miNameResID;
	private int miIconResID;

	public GenericItemData(int nameResID, int iconResID)
	{
		miNameResID = nameResID;
		miIconResID = iconResID;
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
		return 1f;
	}
}
