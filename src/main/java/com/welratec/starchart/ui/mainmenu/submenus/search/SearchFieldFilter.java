/*
 * Filters a fixed set of list sections against a search string and reports the result through two
 * abstract callbacks that a subclass implements. An empty string hands back the original sections
 * unchanged. Any other string keeps, in each section, the items whose name or sub-name contains
 * it, ignoring case. It sorts the kept items with SearchComparator and drops sections that end up
 * empty. Both callbacks run synchronously on the thread that called ProcessNewString.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

import android.os.Handler;

import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.ui.mainmenu.components.ISectionItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class SearchFieldFilter
{
    private static final String TAG = "SearchFieldFilter";

    private Handler mxHandler;

    /**
     * The unfiltered sections; filtering only reads them and builds new section objects, so the
     * same array is passed back whenever the query is cleared.
     */
    private final ISectionItemData[] maxOriginalDataSet;

    public SearchFieldFilter(Handler pxHandler, ISectionItemData[] pxData)
    {
        mxHandler = pxHandler;
        maxOriginalDataSet = pxData;
    }

    /**
     * A zero-length string means the query was cleared; a null string throws from length().
     */
    public void ProcessNewString(String sNewString)
    {
        if (sNewString.length() == 0)
        {
            NotifyOnRestoreOriginalSet();
        }
        else
        {
            FilterResults(sNewString);
        }
    }

    private void NotifyOnRestoreOriginalSet()
    {
        OnRestoreOriginalSet(maxOriginalDataSet);
    }

    private void NotifyOnNewDataSet(ISectionItemData[] pxNewData)
    {
        OnNewDataSet(pxNewData);
    }

    private void FilterResults(String sNewString)
    {
        // Lower-cased once here so each item's lower-cased name and sub-name can be compared
        // against it, making the match case-insensitive under the default locale.
        final String sNewStringLower = sNewString.toLowerCase();

        ArrayList<GenericSectionData> xNewData = new ArrayList<>();
        for (ISectionItemData pxItems : maxOriginalDataSet)
        {
            ArrayList<SearchItemData> xFilteredItemData = new ArrayList<>();
            IListItemData[] axItems = pxItems.GetData();
            for (IListItemData pxItemData : axItems)
            {
                // Every item in every section must be a SearchItemData, or this cast throws
                // ClassCastException.
                SearchItemData xItemData = (SearchItemData)pxItemData;
                String sName = xItemData.GetLocalisedName();
                String sSubName = xItemData.GetLocalisedSubName();

                // The else-if adds an item only once, even when both its name and its sub-name
                // contain the query.
                if (sName.toLowerCase().contains(sNewStringLower))
                {
                    xFilteredItemData.add(xItemData);
                }
                else if (sSubName.toLowerCase().contains(sNewStringLower))
                {
                    xFilteredItemData.add(xItemData);
                }
            }
            // Sections with no matches are left out, so querying "zz" over Planets and Stars, with
            // no hits in Stars, returns only a Planets section.
            if (xFilteredItemData.size() > 0)
            {
                Collections.sort(xFilteredItemData, new SearchComparator(sNewStringLower));

                SearchItemData[] axFilteredData = new SearchItemData[xFilteredItemData.size()];
                xFilteredItemData.toArray(axFilteredData);
                GenericSectionData xFilteredSection = new GenericSectionData(pxItems.GetName(), axFilteredData);
                xNewData.add(xFilteredSection);
            }
        }
        // The result is an empty array when nothing matches anywhere, which is reported as a new
        // data set rather than as a restore.
        ISectionItemData[] pxNewData = new ISectionItemData[xNewData.size()];
        xNewData.toArray(pxNewData);
        NotifyOnNewDataSet(pxNewData);
    }

    public abstract void OnNewDataSet(ISectionItemData[] pxData);
    public abstract void OnRestoreOriginalSet(ISectionItemData[] pxData);

    /**
     * Orders items in tiers: names that start with the query first, then sub-names that start with
     * it, then substring-only matches, each tier alphabetical by lower-cased name.
     */
    private class SearchComparator implements Comparator<SearchItemData>
    {
        private final String msSearchString;

        public SearchComparator(String sSearchString)
        {
            msSearchString = sSearchString.toLowerCase();
        }

        @Override
        public int compare(SearchItemData xObj1, SearchItemData xObj2)
        {
            int iCompare;

            String sName1 = xObj1.GetLocalisedName().toLowerCase();
            String sName2 = xObj2.GetLocalisedName().toLowerCase();
            String sSubName1 = xObj1.GetLocalisedSubName().toLowerCase();
            String sSubName2 = xObj2.GetLocalisedSubName().toLowerCase();

            // For query "ve", "Vega" and "Venus" both have the prefix and sort alphabetically,
            // "vega" before "venus". Either one goes ahead of an item whose only prefix match is
            // its sub-name, and that item goes ahead of "Steve", which only contains "ve".
            if (sName1.startsWith(msSearchString) && sName2.startsWith(msSearchString))
            {
                /* both names start with search string */
                iCompare = sName1.compareTo(sName2);
            }
            else if (sName1.startsWith(msSearchString))
            {
                /* sName1 is a match */
                iCompare = -1;
            }
            else if (sName2.startsWith(msSearchString))
            {
                /* sName2 is a match */
                iCompare = 1;
            }
            else if (sSubName1.startsWith(msSearchString) && sSubName2.startsWith(msSearchString))
            {
                /* both subnames start with search string */
                iCompare = sName1.compareTo(sName2);
            }
            else if (sSubName1.startsWith(msSearchString))
            {
                /* only subname1 is a match */
                iCompare = -1;
            }
            else if (sSubName2.startsWith(msSearchString))
            {
                /* only subname2 is a match */
                iCompare = 1;
            }
            else
            {
                /* use standard comparison */
                iCompare = sName1.compareTo(sName2);
            }

            return iCompare;
        }
    }
}
