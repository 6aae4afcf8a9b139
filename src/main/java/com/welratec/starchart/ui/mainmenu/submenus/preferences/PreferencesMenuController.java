/*
 * Drives the preferences page of the main menu. Opening the page slides the settings layout in
 * from the right and fills its expandable list. The static section tables are first filtered by
 * which features the native app data reports as available. They are then handed, with a group
 * builder and a PreferenceChildItemBuilder, to a generic adapter. Checkbox changes reach the
 * native store as they happen; closing the page animates the view out and then calls
 * PreferencesLoader.SavePreferences.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.preferences.PreferencesLoader;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.components.GenericExpandableListAdapter;
import com.welratec.starchart.ui.mainmenu.components.GenericGroupItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.ui.mainmenu.components.ISectionItemData;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

import java.util.ArrayList;

public class PreferencesMenuController extends BasicMenuPage
{
    /**
     * Root of the open page. It is null before opening and after closing, which OnCloseView uses
     * so the view is animated out only once.
     */
    private View mxView;

    private static final int SETTINGS_MENU_LAYOUT  = R.layout.settingsmenu;
    private static final int LISTVIEW = R.id.prefs_listview;

    public PreferencesMenuController(Activity activity)
    {
        super(activity);
    }

    protected void OnOpenView()
    {
        // SetupLists depends on mxView being set here, since it looks up the list view inside it.
        mxView = PageViewFactory.OpenViewFromRight(mpxActivity, SETTINGS_MENU_LAYOUT);

        SetupLists();
    }

    private void SetupLists()
    {
        ExpandableListView listView = (ExpandableListView)mxView.findViewById(LISTVIEW);
        // Passing null removes the list's default expand/collapse indicator.
        listView.setGroupIndicator(null);

        ISectionItemData sectionDataList[] = GetFilteredMenuSections();

        LayoutInflater factory = LayoutInflater.from(mpxActivity);
        GenericGroupItemBuilder groupItemBuilder = new GenericGroupItemBuilder(mpxActivity, factory);
        PreferenceChildItemBuilder childItemBuilder = new PreferenceChildItemBuilder(factory);

        GenericExpandableListAdapter listAdapter = new GenericExpandableListAdapter
            (listView, groupItemBuilder, childItemBuilder, sectionDataList);

        listView.setAdapter(listAdapter);

        // Group 0 is the Elements section. Four of its rows are never filtered, so it always
        // survives and opens expanded.
        listView.expandGroup(0);
    }

    // drops settings whose feature is not available, and sections left empty
    private ISectionItemData[] GetFilteredMenuSections()
    {
        ArrayList<ISectionItemData> sectionData = new ArrayList<ISectionItemData>();
        for (GenericSectionData rawSectionData : PreferenceRawData.saxMainPreferenceSectionData)
        {
            ArrayList<IListItemData> itemData = new ArrayList<IListItemData>();
            for (IListItemData rawItemData : rawSectionData.GetData())
            {
                // The cast holds because the raw tables contain only PreferenceListItemData. The
                // toArray into a PreferenceListItemData array below needs the same.
                PreferenceListItemData prefData = (PreferenceListItemData) rawItemData;
                // Each case gates one setting on a separate feature flag; for example,
                // MessierLabels_Setting is kept only when Messiers is true. Any setting without a
                // case is always kept.
                switch (prefData.GetPreference())
                {
                case ConstellationImages_Setting:
                    if (AppDataNativeInterface.GetAppDataBool
                        (AppDataElementEnum.BasicConstellationImages))
                    {
                        itemData.add(rawItemData);
                    }
                    break;
                case MessierLabels_Setting:
                    if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Messiers))
                    {
                        itemData.add(rawItemData);
                    }
                    break;
                case MeteorLabels_Setting:
                    if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.MeteorShowers))
                    {
                        itemData.add(rawItemData);
                    }
                    break;
                case SatelliteLabels_Setting:
                    if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Satellites))
                    {
                        itemData.add(rawItemData);
                    }
                    break;
                case CometLabels_Setting:
                    if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.Comets_IAP))
                    {
                        itemData.add(rawItemData);
                    }
                    break;
                case IdleTours_Setting:
                    if (AppDataNativeInterface.GetAppDataBool(AppDataElementEnum.ExploreMode))
                    {
                        itemData.add(rawItemData);
                    }
                    break;
                default:
                    itemData.add(rawItemData);
                    break;
                }
            }
            if (itemData.size() > 0)
            {
                PreferenceListItemData[] items = new PreferenceListItemData[itemData.size()];
                itemData.toArray(items);

                // The new section keeps the raw title but holds only the surviving rows, leaving
                // the static tables untouched.
                GenericSectionData filteredSection = new GenericSectionData(rawSectionData.GetName(), items);
                sectionData.add(filteredSection);
            }
        }
        // With the current tables each section keeps at least two unconditional rows, so all four
        // sections are always returned.
        GenericSectionData[] sections = new GenericSectionData[sectionData.size()];
        sectionData.toArray(sections);
        return sections;
    }

    protected void OnCloseView()
    {
        // Only an open view is animated out and cleared, so a repeated close does nothing visual.
        if (mxView != null)
        {
            MenuAnimationFactory.AnimateOutFromRight(mxView);
            mxView = null;
        }
        // This runs on every close, including when no view was open.
        PreferencesLoader.SavePreferences();
    }
}
