package com.welratec.starchart.ui.mainmenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChart;
import com.welratec.starchart.StarChartLauncher;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;

/**
 * What the menu tests do as the user and as the host: start the app, play frames with the view
 * system's draw pass (Robolectric runs no draw, and the drawer and the page slides settle in it),
 * press keys and click list rows.
 */
public class MenuDriver
{
	private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	public static StarChart start()
	{
		return StarChartLauncher.start(StarChartLauncher.launchIntent(null)).get();
	}

	/** Half a second of frames, each drawing the window as the view system would. */
	public static void settle(StarChart activity)
	{
		for (int i = 0; i < 30; i++)
		{
			StarChartLauncher.frame(activity.getRenderer());
			activity.getWindow().getDecorView().draw(CANVAS);
		}
	}

	public static void key(StarChart activity, int keyCode)
	{
		activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		settle(activity);
	}

	public static ExpandableListView drawer(StarChart activity)
	{
		return (ExpandableListView) activity.findViewById(R.id.left_drawer);
	}

	/** Whether the list offers a row named by the string id. */
	public static boolean hasRow(ExpandableListView list, int nameId)
	{
		return findRow(list, nameId) != null;
	}

	/** Clicks the row named by the string id, as a touch on it does. */
	public static void clickRow(StarChart activity, ExpandableListView list, int nameId)
	{
		int[] row = findRow(list, nameId);
		list.expandGroup(row[0]);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(row[0], row[1]));
		list.performItemClick(null, flat, row[1]);
		settle(activity);
	}

	private static int[] findRow(ExpandableListView list, int nameId)
	{
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++)
		{
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
			{
				if (((IListItemData) adapter.getChild(g, c)).GetName() == nameId) return new int[] { g, c };
			}
		}
		return null;
	}
}
