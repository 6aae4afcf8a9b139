package com.welratec.starchart;

/**
 * A row of a search list: a name, a second name and an icon, as SearchItemArrayAdapter reads it.
 */
public interface SearchItem
{
	public String getName();

	public String getSubName();

	public int getResId();
}
