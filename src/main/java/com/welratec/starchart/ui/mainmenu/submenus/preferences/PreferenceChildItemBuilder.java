/*
 * Builds or refreshes one checkbox row of the preferences list. The row's title comes from the
 * item's string resource, and its checked state is read from the native app-data store. Clicking
 * the box writes the new state straight back to that store, with the miles setting handled in
 * reverse both ways.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.components.IListItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppDataNativeInterface.AppDataElementEnum;

public class PreferenceChildItemBuilder implements IListItemBuilder
{
    LayoutInflater mxInflater;

    private static final int ITEM_VIEW_LAYOUT = R.layout.settingslistitem;
    private static final int TITLE_VIEW = R.id.settings_item_name;
    private static final int CHECKBOX_VIEW = R.id.settings_checkbox;

    public PreferenceChildItemBuilder(LayoutInflater inflater)
    {
        mxInflater = inflater;
    }

    public View SetView(View itemView, ViewGroup parent, IListItemData data)
    {
        PreferenceListItemData prefData = (PreferenceListItemData) data;

        // A null view leaves nothing to recycle. A recycled view whose id is prefsTextSizeSetting
        // is not reused either: a fresh settingslistitem row is inflated so the title and checkbox
        // lookups below find their views.
        if (itemView == null || itemView.getId() == R.id.prefsTextSizeSetting)
        {
            itemView = mxInflater.inflate(ITEM_VIEW_LAYOUT, parent, false);
        }
        TextView nameView = (TextView) itemView.findViewById(TITLE_VIEW);
        nameView.setText(prefData.GetName());

        CheckBox checkBoxView = (CheckBox) itemView.findViewById(CHECKBOX_VIEW);
        // These final copies let the click listener below capture the checkbox and the setting.
        final CheckBox checkBoxViewRef = checkBoxView;

        final AppDataElementEnum eSetting = prefData.GetPreference();

        // the miles setting is shown as "Metric", so its checkbox is inverted
        if (eSetting == AppDataElementEnum.UseMiles_Setting)
        {
            checkBoxView.setChecked(!AppDataNativeInterface.GetAppDataBool(eSetting));
        }
        else
        {
            checkBoxView.setChecked(AppDataNativeInterface.GetAppDataBool(eSetting));
        }
        // setOnClickListener replaces any listener left on a recycled checkbox, so the box writes
        // the setting of the row's current data. The checkbox has already toggled when onClick
        // runs, so isChecked is the new state. For the miles row, checking Metric writes UseMiles
        // false.
        checkBoxView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (eSetting == AppDataElementEnum.UseMiles_Setting)
                {
                    AppDataNativeInterface.SetAppDataBool(eSetting, !checkBoxViewRef.isChecked());
                }
                else
                {
                    AppDataNativeInterface.SetAppDataBool(eSetting, checkBoxViewRef.isChecked());
                }
            }
        });

        return itemView;
    }

}
