package com.welratec.starchart;

import java.util.ArrayList;

/**
 * Supplies a search screen with its named objects, their count and lookup by name.
 */
public interface SearchableListManager
{
    /**
     * Gets the array list of named objects.
     * 
     * @return The array list of named objects.
     */
    public ArrayList getNamedObjectArray();
    
    /**
     * Check for whether the search should be in alphabetical order.
     *
     * @return true if it is an alphabetical search.
     */
    public boolean alphabeticalSearch();
    
    public int getCount();
    
    public Object getObjectNamed( String name );
}
