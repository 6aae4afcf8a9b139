/*
 * Fills a header row of an expandable menu list. It reuses the recycled view or else inflates the
 * layout. It then sets the title from the section's name string id and the chevron from the
 * expanded flag.
 */
package com.welratec.starchart.ui.mainmenu.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.starchart.R;

/**
 * Builds the group headers of the expandable menu lists: the section title and a chevron that
 * shows whether the group is expanded.
 */
public class GenericGroupItemBuilder
{
	private static final int GROUP_LAYOUT = R.layout.mainmenugroupview;
	private static final int GROUP_TITLE = R.id.main_menu_group_title;
	private static final int GROUP_CHEVRON = R.id.main_menu_group_chevron;

	private Activity mxActivity;
	private LayoutInflater mxInflater;

	public GenericGroupItemBuilder(Activity pxActivity, LayoutInflater pxInflater)
	{
		mxActivity = pxActivity;
		mxInflater = pxInflater;
	}

	public View SetView(View pxConvertView, ViewGroup pxParent, ISectionItemData pxData, boolean bIsExpanded)
	{
		if (pxConvertView == null)
		{
			// Inflated without attaching, since the list adds the returned view to its parent
			// itself.
			pxConvertView = mxInflater.inflate(GROUP_LAYOUT, pxParent, false);
		}

		TextView pxTitle = (TextView) pxConvertView.findViewById(GROUP_TITLE);
		pxTitle.setText(mxActivity.getString(pxData.GetName()));

		ImageView pxChevron = (ImageView) pxConvertView.findViewById(GROUP_CHEVRON);
		// Both branches set an image, so a recycled header never keeps the chevron of the group it
		// showed before.
		pxChevron.setImageResource(bIsExpanded ? R.drawable.chevron_opened : R.drawable.chevron_closed);

		return pxConvertView;
	}
}
