/*
 * Shows the main menu as a page inflated once in Initialise and slid in from the left over the
 * menu root layout, tracking openness in its own flag. Initialise must run before Open, Close or
 * GetListView, since they dereference the inflated view.
 */
package com.welratec.starchart.ui.mainmenu.mainmenu;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.MainMenuViewController;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;

public class MainMenuViewGB implements IPlatformMenuView
{
	private static final int MAINMENU_VIEW = R.layout.mainmenuview;
	private static final int MAINMENU_LISTVIEW = R.id.mainmenu_listview;
	
	private View mxMainMenuView = null;
	private Activity mxActivity;
	private boolean mbIsOpen = false;
	
	public MainMenuViewGB(Activity pxActivity)
	{
		mxActivity = pxActivity;
	}
		
	public void Initialise(MainMenuViewController pxViewController)
	{
		mxMainMenuView = PageViewFactory.CreateLayoutView(mxActivity, MAINMENU_VIEW);
	}

	public ExpandableListView GetListView()
	{
		return (ExpandableListView)mxMainMenuView.findViewById(MAINMENU_LISTVIEW);
	}

	public void Open()
	{
		// While a close slide is still running the view keeps its parent, so Open does nothing and
		// the flag stays false until the posted removal detaches it.
		if (mxMainMenuView.getParent() == null)
		{
			PageViewFactory.OpenViewFromLeft(mxActivity, mxMainMenuView);
			mbIsOpen = true;
		}
	}

	public void Close()
	{
		// The flag drops at once, although the view stays attached until the slide ends.
		MenuAnimationFactory.AnimateOutFromLeft(mxMainMenuView);
		mbIsOpen = false;
	}

	public boolean IsOpen()
	{
		return mbIsOpen;
	}

	public void RefreshTopMargin(int iTopMargin)
	{
		// No margin.
	}
}
