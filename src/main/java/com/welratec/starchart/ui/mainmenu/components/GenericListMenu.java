/*
 * Shows a titled page of plain rows. The first Show(true) opens the page from the right, sets the
 * title and attaches an adapter that reads rows from the list given at construction. Further
 * Show(true) calls while the page is shown do nothing. Show(false) animates the page out and
 * forgets it, so the next Show(true) builds a fresh page. GetItem reads the same list the adapter
 * shows, so a clicked position maps straight to its row.
 */
package com.welratec.starchart.ui.mainmenu.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;

import java.util.ArrayList;

/**
 * A page with a title and a plain list of rows (name and optional icon). Show(true) slides the page
 * in from the right, Show(false) slides it out. The caller hooks its own item click listener onto
 * GetListView() after showing the page.
 */
public class GenericListMenu
{
	private static final int LIST_MENU_LAYOUT = R.layout.genericlistmenu;
	private static final int LIST_TITLE = R.id.genericListTitle;
	private static final int LIST_VIEW = R.id.genericListView;
	private static final int LIST_ITEM_LAYOUT = R.layout.genericlistitem;
	private static final int ITEM_NAME = R.id.generic_item_name;
	private static final int ITEM_ICON = R.id.generic_item_icon;

	private Activity mxActivity;
	private int miTitleResID;
	private ArrayList<IListItemData> maxItems;
	private View mxView = null;

	public GenericListMenu(Activity pxActivity, int titleResID, ArrayList<IListItemData> axItems)
	{
		mxActivity = pxActivity;
		miTitleResID = titleResID;
		maxItems = axItems;
	}

	public void Show(boolean bShow)
	{
		if (bShow)
		{
			// Keeps a second page from opening over the one already shown.
			if (mxView == null)
			{
				mxView = PageViewFactory.OpenViewFromRight(mxActivity, LIST_MENU_LAYOUT);

				TextView xTitle = (TextView) mxView.findViewById(LIST_TITLE);
				xTitle.setText(miTitleResID);

				GetListView().setAdapter(new ListMenuAdapter());
			}
		}
		else if (mxView != null)
		{
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			// The page is forgotten at once, before the animation ends, so GetListView returns
			// null from here on.
			mxView = null;
		}
	}

	/**
	 * Null while the page is not shown.
	 */
	public ListView GetListView()
	{
		return (mxView != null) ? (ListView) mxView.findViewById(LIST_VIEW) : null;
	}

	public IListItemData GetItem(int iIndex)
	{
		return maxItems.get(iIndex);
	}

	private class ListMenuAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return maxItems.size();
		}

		@Override
		public Object getItem(int iPosition)
		{
			return maxItems.get(iPosition);
		}

		@Override
		public long getItemId(int iPosition)
		{
			return iPosition;
		}

		@Override
		public View getView(int iPosition, View xConvertView, ViewGroup xParent)
		{
			if (xConvertView == null)
			{
				// Inflated only when there is no recycled row to reuse. The rest of getView resets
				// every field, so a reused row shows the right data.
				xConvertView = LayoutInflater.from(mxActivity).inflate(LIST_ITEM_LAYOUT, xParent, false);
			}
			IListItemData xData = maxItems.get(iPosition);

			TextView xName = (TextView) xConvertView.findViewById(ITEM_NAME);
			xName.setText(xData.GetName());

			// Icon id 0 means the row has no icon.
			ImageView xIcon = (ImageView) xConvertView.findViewById(ITEM_ICON);
			if (xData.GetIcon() != 0)
			{
				xIcon.setImageResource(xData.GetIcon());
				// The scale is set on every row with an icon, so a recycled view never keeps
				// another row's scale.
				xIcon.setScaleX(xData.GetIconScale());
				xIcon.setScaleY(xData.GetIconScale());
				xIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				// Clearing the image and hiding the view keeps a recycled row from showing the
				// icon of the row it last held.
				xIcon.setImageDrawable(null);
				xIcon.setVisibility(View.GONE);
			}
			return xConvertView;
		}
	}
}
