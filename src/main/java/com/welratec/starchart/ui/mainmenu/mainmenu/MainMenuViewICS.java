/*
 * Drives the main menu as a DrawerLayout drawer holding the ExpandableListView left_drawer inside
 * root_layout, looking both up from the activity on each call rather than caching them. Initialise
 * registers this object as the drawer listener and stores the controller, so it must run before
 * any drawer event. Each open, close and state change then asks the controller to refresh its
 * list.
 */
package com.welratec.starchart.ui.mainmenu.mainmenu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.mainmenu.MainMenuViewController;

public class MainMenuViewICS implements DrawerLayout.DrawerListener, IPlatformMenuView
{
	private Activity mxActivity;
	private MainMenuViewController mxViewController;
	
	private static final int ROOT_LAYOUT = R.id.root_layout; 
	private static final int LEFT_DRAWER = R.id.left_drawer;

	public MainMenuViewICS(Activity pxActivity)
	{
		mxActivity = pxActivity;
	}
	
	public void Initialise(MainMenuViewController pxViewController)
	{
		DrawerLayout xMainLayout = GetRootLayout();
		// setDrawerListener replaces any listener set earlier rather than adding another one.
		xMainLayout.setDrawerListener(this);
		
		mxViewController = pxViewController;
	}

	public ExpandableListView GetListView()
	{
		return (ExpandableListView)mxActivity.findViewById(LEFT_DRAWER);
	}

	private DrawerLayout GetRootLayout()
	{
		DrawerLayout xMainLayout = (DrawerLayout)mxActivity.findViewById(ROOT_LAYOUT);
		
		return xMainLayout;
	}

	public void Open()
	{
		DrawerLayout xMainLayout = GetRootLayout();	
		ExpandableListView xListView = GetListView();
		xMainLayout.openDrawer(xListView);
	}

	public void Close()
	{
		DrawerLayout xMainLayout = GetRootLayout();	
		ExpandableListView xListView = GetListView();	
		xMainLayout.closeDrawer(xListView);
	}

	public boolean IsOpen()
	{
		DrawerLayout xMainLayout = GetRootLayout();	
		ExpandableListView xListView = GetListView();
		return xMainLayout.isDrawerOpen(xListView);		
	}

	public void RefreshTopMargin(int iNewTopMargin)
	{
		View xListView = GetListView();
		ViewGroup.MarginLayoutParams xFLP = (ViewGroup.MarginLayoutParams)xListView.getLayoutParams();
		// Moves the drawer list down by the given pixels, e.g. below a bar shown on top.
		xFLP.topMargin = iNewTopMargin;
		xListView.setLayoutParams(xFLP);		
	}

	public void onDrawerClosed(View drawerView)
	{
    	mxViewController.RefreshList();
	}
	
	public void onDrawerOpened(View drawerView)
	{
    	mxViewController.RefreshList();
	}
	
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
	}
	
	/**
	 * Fires on each idle, dragging and settling transition in addition to the open and close
	 * callbacks, so one open gesture may refresh the list several times.
	 */
	public void onDrawerStateChanged(int newState)
	{
    	mxViewController.RefreshList();		
	}
}
