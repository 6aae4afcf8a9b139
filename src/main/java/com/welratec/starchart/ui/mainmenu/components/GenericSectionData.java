package com.welratec.starchart.ui.mainmenu.components;

/**
 * A header string id and the rows under it.
 */
public class GenericSectionData implements ISectionItemData
{
	private int miNameResID;
	private IListItemData[] maxData;

	public GenericSectionData(int nameResID, IListItemData[] axData)
	{
		miNameResID = nameResID;
		maxData = axData;
	}

	@Override
	public int GetName()
	{
		return miNameResID;
	}

	@Override
	public IListItemData[] GetData()
	{
		return maxData;
	}
}
