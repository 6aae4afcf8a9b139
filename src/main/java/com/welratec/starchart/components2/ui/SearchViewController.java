package com.welratec.starchart.components2.ui;

import com.welratec.starchart.SearchableObject;

/**
 * Hands the object picked in the search menu (UI thread) to the selection manager (GL thread),
 * which takes it once and clears it.
 */
public class SearchViewController
{
	private volatile SearchableObject mxSearchedObject = null;

	public void SetSearchedObject(SearchableObject searchedObject)
	{
		mxSearchedObject = searchedObject;
	}

	/**
	 * The object picked and not yet taken, or null.
	 */
	public SearchableObject GetSelectedObject()
	{
		return mxSearchedObject;
	}

	public void ClearSelection()
	{
		mxSearchedObject = null;
	}
}
