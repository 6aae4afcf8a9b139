package com.welratec.starchart.ui.mainmenu.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list adapter over sections of rows. Group headers come from a GenericGroupItemBuilder
 * and rows from the given IListItemBuilder. A group's id is its header string id, so after
 * SetNewData the list keeps a section expanded even when filtering moves it to another position.
 */
public class GenericExpandableListAdapter extends BaseExpandableListAdapter
{
	private GenericGroupItemBuilder mxGroupBuilder;
	private IListItemBuilder mxChildBuilder;
	private ISectionItemData[] maxSections;

	public GenericExpandableListAdapter(ExpandableListView pxListView,
										GenericGroupItemBuilder pxGroupBuilder,
										IListItemBuilder pxChildBuilder,
										ISectionItemData[] axSections)
	{
		mxGroupBuilder = pxGroupBuilder;
		mxChildBuilder = pxChildBuilder;
		maxSections = axSections;
	}

	/**
	 * Replaces the sections shown and refreshes the list. Call on the UI thread.
	 */
	public void SetNewData(ISectionItemData[] axSections)
	{
		maxSections = axSections;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount()
	{
		return maxSections.length;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return maxSections[groupPosition].GetData().length;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return maxSections[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return maxSections[groupPosition].GetData()[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return maxSections[groupPosition].GetName();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		return mxGroupBuilder.SetView(convertView, parent, maxSections[groupPosition], isExpanded);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return mxChildBuilder.SetView(convertView, parent, (IListItemData) getChild(groupPosition, childPosition));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
