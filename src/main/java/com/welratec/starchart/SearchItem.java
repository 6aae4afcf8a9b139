package com.welratec.starchart;

/**
 * A row of a search list: a name, a second name and an icon. The search menu's SearchItemData is
 * one.
 */
public interface SearchItem
{
	public String getName();

	public String getSubName();

	public int getResId();
}
