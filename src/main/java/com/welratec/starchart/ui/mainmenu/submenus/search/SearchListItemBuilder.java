/*
 * Fills a search-list row view from a SearchItemData, inflating a new row only when none is handed
 * in for reuse. It sets the name, the sub-name, the icon image, icon scale and background, and
 * colours that depend on the item's active state.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.IListItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;

public class SearchListItemBuilder implements IListItemBuilder
{
    private static final int LIST_ITEM_LAYOUT = R.layout.searchlistitem;
    private static final int ITEM_NAME = R.id.search_item_name;
    private static final int ITEM_SUBTITLE = R.id.search_item_subname;
    private static final int ITEM_ICON = R.id.search_item_image;

    private LayoutInflater mxInflater;

    public SearchListItemBuilder(LayoutInflater pxInflater)
    {
        this.mxInflater = pxInflater;
    }

    @Override
    public View SetView(View convertView, ViewGroup xParent, IListItemData pxData)
    {
        SearchItemData xSearchItemData = (SearchItemData)pxData;
        /* inflate a new view if there is none to reuse */
        View pxView = convertView;
        // convertView is a recycled row, so every field below is set on every call; otherwise a
        // reused row would keep the previous item's text, icon or visibility.
        if (null == convertView)
        {
            pxView = mxInflater.inflate(LIST_ITEM_LAYOUT, xParent, false);
        }

        String sName = xSearchItemData.GetLocalisedName();
        String sSubName = xSearchItemData.GetLocalisedSubName();
        int iIconResId = xSearchItemData.GetIcon();
        float fIconScale = xSearchItemData.GetIconScale();
        TextView xTextView = (TextView) pxView.findViewById(ITEM_NAME);
        TextView xTextSubtitleView = (TextView) pxView.findViewById(ITEM_SUBTITLE);
        ImageView pxImageView = (ImageView) pxView.findViewById(ITEM_ICON);

        xTextView.setText(sName);
        pxImageView.setBackgroundColor(Color.TRANSPARENT);
        pxImageView.setImageResource(iIconResId);
        pxImageView.setBackgroundColor(xSearchItemData.GetIconBackgroundColour());
        // setScaleX and setScaleY exist only from API 11, so older devices show the icon unscaled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            pxImageView.setScaleX(fIconScale);
            pxImageView.setScaleY(fIconScale);
        }
        xTextSubtitleView.setText(sSubName);
        // GONE rather than INVISIBLE, so a row with an empty sub-name takes up no space for the
        // missing line.
        xTextSubtitleView.setVisibility(sSubName.length() > 0 ? View.VISIBLE : View.GONE);

        // Inactive items get a disabled name and a darker sub-name colour; active items get the
        // lighter blue.
        xTextView.setEnabled(xSearchItemData.IsActive());
        int iFontColour = Color.parseColor(xSearchItemData.IsActive() ? "#55aaFF" : "#004890");
        xTextSubtitleView.setTextColor(iFontColour);

        return pxView;
    }
}
