/*
 * Holds one preference row's data: a string resource id for its title and the AppDataElementEnum
 * setting it toggles, both fixed at construction. Rows have no icon: GetIcon gives 0 and
 * GetIconScale 1.0 for every item.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

public class PreferenceListItemData implements IListItemData
{
    private int miNameResID;
    private AppDataElementEnum mePreference;

    public PreferenceListItemData(int nameID, AppDataElementEnum preference)
    {
        miNameResID = nameID;
        mePreference = preference;
    }

    public int GetName() { return miNameResID; }

    public int GetIcon() { return 0; }

    public float GetIconScale() { return 1.0f; }

    public AppDataElementEnum GetPreference() { return mePreference; }
}
