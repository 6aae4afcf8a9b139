/*
 * Decides which searchable collections appear in the Select Object menu and turns each one into a
 * list section of SearchItemData. Planets, constellations and stars are always registered.
 * Messiers and meteor showers depend on app data flags. Satellites depend on a flag or on having
 * entries, and comets appear only when any exist. Registration order sets the section order, and
 * GetGroupIndexOfSearchType maps a type back to its section index.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

import android.graphics.Color;

import com.welratec.starchart.Constellations;
import com.welratec.starchart.Messiers;
import com.welratec.starchart.Meteorites;
import com.welratec.starchart.Planets;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.Stars;
import com.welratec.starchart.components2.CometRenderer;
import com.welratec.starchart.components2.ISearchableCollection;
import com.welratec.starchart.components2.SatelliteRenderer;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.ISectionItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.ArrayList;

/*
    Data dictionary for the Select Object menu
 */

public class SearchMenuDataDictionary
{
    /**
     * Parallel to mxSearchTypeIndices: the same index refers to the same section in both lists.
     */
    private ArrayList<ISearchableCollection> mxCollections = new ArrayList<>();
    private ArrayList<SearchType> mxSearchTypeIndices = new ArrayList<>();

    /**
     * Adding through this method only keeps the two lists aligned.
     */
    private void AddCollection(SearchType eSearchType, ISearchableCollection pxCollection)
    {
        mxSearchTypeIndices.add(eSearchType);
        mxCollections.add(pxCollection);
    }

    public SearchMenuDataDictionary()
    {
        AddCollection(SearchType.PLANETS, Planets.getInstance());
        AddCollection(SearchType.CONSTELLATIONS, Constellations.getInstance());
        AddCollection(SearchType.STARS, Stars.getInstance());
        if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Messiers))
        {
            AddCollection(SearchType.MESSIERS, Messiers.getInstance());
        }
        if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers))
        {
            AddCollection(SearchType.METEORITES, Meteorites.getInstance());
        }
        // Satellites are listed either when the app data flag allows them or when there are
        // already entries to search.
        if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Satellites)
                || SatelliteRenderer.getInstance().GetSearchableList().length > 0)
        {
            AddCollection(SearchType.SATELLITES, SatelliteRenderer.getInstance());
        }
        /* comets are only listed when there are any to search */
        if (CometRenderer.getInstance().GetSearchableList().length > 0)
        {
            AddCollection(SearchType.COMETS, CometRenderer.getInstance());
        }
    }

    /**
     * Builds new SearchItemData objects on each call from the collections' current searchable
     * lists.
     */
    public ISectionItemData[] GetSectionData()
    {
        int iSections = mxCollections.size();
        GenericSectionData[] paxData = new GenericSectionData[iSections];

        int i = 0;
        for (ISearchableCollection pxCollection : mxCollections)
        {
            // i doubles as the index into the parallel type list, so the section at i gets the
            // type registered at i.
            paxData[i] = CreateSection(pxCollection, mxSearchTypeIndices.get(i));
            ++i;
        }

        return paxData;
    }

    private GenericSectionData CreateSection(ISearchableCollection pxCollection, SearchType eSearchType)
    {
        SelectableObject[] paxSelectableObjects = pxCollection.GetSearchableList();
        int iCount = paxSelectableObjects.length;
        SearchItemData[] paxItemData = new SearchItemData[iCount];
        // Constellation and Messier icons get a black background; all other sections keep the icon
        // transparent.
        boolean bIsBlackBackground = (eSearchType == SearchType.CONSTELLATIONS || eSearchType == SearchType.MESSIERS);
        int iIconBGColour = bIsBlackBackground ? Color.BLACK : Color.TRANSPARENT;

        for (int i=0; i<iCount; ++i)
        {
            SelectableObject pxSelectableObject = paxSelectableObjects[i];
            SearchItemData pxItemData = new SearchItemData(pxSelectableObject);
            pxItemData.SetIconBackgroundColour(iIconBGColour);
            paxItemData[i] = pxItemData;
        }

        int iNameResId = pxCollection.GetCollectionNameResID();
        GenericSectionData pxSectionData = new GenericSectionData(iNameResId, paxItemData);

        return pxSectionData;
    }

    /**
     * Returns -1 for a type that was not registered, for example MESSIERS when its flag is off.
     */
    public int GetGroupIndexOfSearchType(SearchType eSearchType)
    {
        return mxSearchTypeIndices.indexOf(eSearchType);
    }

}
