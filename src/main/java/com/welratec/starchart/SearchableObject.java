package com.welratec.starchart;

public interface SearchableObject
{
    /**
     * The categories a search can cover, from planets to tours.
     */
    public enum eSearchType
    {
        searchPlanets,
        searchStars,
        searchConstellations,
        searchMessier,
        searchTours,
    };

    /**
     * Check if the object is an object that can be selected.
     *
     * @return true if it is an object that can be selected in the chart.
     */
    public boolean isSelectableObject();
}
