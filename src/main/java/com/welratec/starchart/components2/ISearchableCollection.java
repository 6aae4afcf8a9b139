package com.welratec.starchart.components2;

import com.welratec.starchart.SelectableObject;

/**
 * A collection of objects offered for search, together with the string resource that names the
 * collection.
 */
public interface ISearchableCollection
{
	// GetSearchableList returns the array of items that can be searched.
	public SelectableObject[] GetSearchableList();
	
	
	/**
	 * Get the resource ID for the string representing this catalogue, eg Dwarf Planets
	 * 
	 * @return The resource ID required to call inContext.getString(int)
	 */
	public int GetCollectionNameResID();
}
