/*
 * Opens the search submenu in a running activity under Robolectric and checks what the expandable
 * list shows as text is typed into the search box. A helper flattens the adapter into one string
 * per section.
 */
package com.welratec.starchart.ui.mainmenu.submenus.search;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.ui.mainmenu.MenuDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFieldFilterTest
{
	/** Each shown section as "Section: name, name, ...". */
	private static List<String> sections(StarChart activity, ExpandableListView list)
	{
		// Each group becomes "Title: a, b, c"; a group with no children gives just "Title:".
		List<String> sections = new ArrayList<String>();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			// The group id is cast to int and read as a string resource id, so titles come out in
			// the activity's locale.
			StringBuilder text = new StringBuilder(activity.getString((int) adapter.getGroupId(g)) + ":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
			{
				// The first child follows a space, each later one a comma and space.
				text.append(c == 0 ? " " : ", ").append(((SearchItemData) adapter.getChild(g, c)).GetLocalisedName());
			}
			sections.add(text.toString());
		}
		return sections;
	}

	/**
	 * Typing filters the search list as a case-free substring of the name or the subname, names
	 * starting with the text first, sections without matches dropped; clearing the text restores
	 * the whole list.
	 */
	@Test
	public void typedTextFiltersTheSearchList()
	{
		StarChart activity = MenuDriver.start();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.search));
		MenuDriver.settle(activity);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.search_listview);
		EditText box = (EditText) activity.findViewById(R.id.searchBox);
		// Unfiltered snapshot, taken before any typing, which the cleared box must reproduce.
		List<String> all = sections(activity, list);

		// Mixed case shows matching ignores case; Uranus starts with "ur" and leads, while Mercury
		// and Saturn only contain it.
		box.setText("uR");
		assertEquals(Arrays.asList("Planets: Uranus, Mercury, Saturn", "Constellations: Ursa Major, Ursa Minor",
			"Stars: Arcturus, Rigil Kentaurus, Xamidimura"), sections(activity, list));
		// "m22" is in no shown name, so Sagittarius Cluster matches through its subname.
		box.setText("m22");
		assertEquals(Arrays.asList("Messier Objects: Sagittarius Cluster"), sections(activity, list));
		box.setText("");
		assertEquals(all, sections(activity, list));
	}
}
