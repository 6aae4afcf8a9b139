/*
 * Wraps a SelectableObject as a search-list row, supplying its icon, icon scale, active state and
 * null-safe name and sub-name. It also carries an icon background colour that the dictionary sets
 * per section.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;

/*
    Select Object menu representation class
 */

public class SearchItemData implements IListItemData
{
    private SelectableObject mxObject;
    private int miIconBackgroundColour;

    public SearchItemData(SelectableObject pxObject)
    {
        mxObject = pxObject;
        // 0 is the value of Color.TRANSPARENT, so the icon has no background until one is set.
        miIconBackgroundColour = 0;
    }

    @Override
    public int GetName()
    {
        // No string resource id is given; the row text comes from GetLocalisedName instead.
        return 0;
    }

    @Override
    public int GetIcon()
    {
        return mxObject.getIconResId();
    }

    @Override
    public float GetIconScale()
    {
        return mxObject.getIconScale();
    }

    public String GetLocalisedName()
    {
        String sName = mxObject.GetName();
        // Null becomes "" so that callers can call toLowerCase and length without null checks.
        if (sName == null)
        {
            sName = "";
        }

        return sName;
    }

    public String GetLocalisedSubName()
    {
        String sSubName = mxObject.GetSubName();
        if (sSubName == null)
        {
            sSubName = "";
        }

        return sSubName;
    }

    public SelectableObject GetObject()
    {
        return mxObject;
    }

    public int GetIconBackgroundColour()
    {
        return miIconBackgroundColour;
    }

    public void SetIconBackgroundColour(int iColour)
    {
        miIconBackgroundColour = iColour;
    }

    public boolean IsActive()
    {
        return mxObject.IsActive();
    }

}
