/*
 * Builds and drives the expandable main-menu list for an IPlatformMenuView: it fills an adapter
 * with sections filtered by purchase and app state, and reacts to child clicks. A Location item
 * queues an app-state change, the AR and night-mode settings items flip persisted app-data flags
 * in place, and every other item asks the MainMenuController to open a page. Open rebuilds the
 * list data before showing the view, so the menu reflects purchases made since it was last shown.
 */
package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.components.GenericExpandableListAdapter;
import com.welratec.starchart.ui.mainmenu.components.GenericGroupItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.GenericSectionData;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.UINativeInterface;

public class MainMenuViewController
{
	private static final String TAG = "MainMenuViewController";

	private ExpandableListView			mxListView = null;
	private IPlatformMenuView			mxView = null;
	private Activity 					mxActivity;
	/**
	 * Created once in SetupLists; later refreshes swap its data through SetNewData instead of
	 * replacing the adapter.
	 */
	private GenericExpandableListAdapter mxListAdapter = null;
	
	private UICommandDispatcher	mxCommandDispatcher;
	private MainMenuController 	mxMainMenuController;
	/**
	 * Handed to each MainMenuSectionFilter this class creates, so purchase state decides which
	 * sections and items appear.
	 */
	private IAPModel 				mxIAPModel;

	public MainMenuViewController(	Activity 				iActivity,
									UICommandDispatcher 	iCommandDispatcher,
									MainMenuController	 	iMainMenuController,
									IPlatformMenuView		iView,
									IAPModel 				iIAPModel)
	{
		mxActivity = iActivity;
		mxCommandDispatcher = iCommandDispatcher;
		mxMainMenuController = iMainMenuController;
		mxIAPModel = iIAPModel;
		
		mxView = iView;
		// The view gets this controller before its list view is read and filled, so Initialise
		// runs ahead of GetListView and SetupLists.
		mxView.Initialise(this);

		mxListView = mxView.GetListView();

		SetupLists();
	}

	private void SetupLists()
	{
		// Passing null removes the default expand/collapse arrow from group rows.
		mxListView.setGroupIndicator(null); 
   
		LayoutInflater factory = LayoutInflater.from(mxActivity);
		   
		//-- Setup Data
		GenericGroupItemBuilder groupItemBuilder = new GenericGroupItemBuilder(mxActivity, factory);
		MainMenuChildItemBuilder childItemBuilder = new MainMenuChildItemBuilder(factory);
   
		//-- Fetch filtered data sets
		MainMenuSectionFilter sectionFilter = new MainMenuSectionFilter(mxIAPModel);
		// Sections come out in filter order: Upgrades first when any item is still unpurchased,
		// then each static section that still has items after filtering.
		GenericSectionData[] sectionDataList = sectionFilter.GetFilteredMenuSections();
		
		mxListAdapter = new GenericExpandableListAdapter(mxListView,
												   groupItemBuilder,
												   childItemBuilder,
												   sectionDataList);

		mxListView.setAdapter(mxListAdapter);
   
		//-- Expand the first two groups
		mxListView.expandGroup(0);
		// Because of that ordering, the two expanded groups are Upgrades and the first non-empty
		// static section when upgrades exist, otherwise the first two non-empty static sections.
		mxListView.expandGroup(1);
			
		//-- Setup callbacks for these new Lists
		SetupListeners(mxListView, mxListAdapter);
	}
   
	private void SetupListeners(	ExpandableListView 			iListView,
									final GenericExpandableListAdapter	listAdapter)
	{
		iListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			public boolean onChildClick( ExpandableListView parent,
										 View v,
										 int groupPosition,
										 int childPosition,
										 long id)
			{
				// The cast relies on the filter building every child as a MainMenuItemData.
				MainMenuItemData itemData = (MainMenuItemData)listAdapter.getChild(groupPosition, childPosition);
				
				if(itemData.GetMenuCategory() == MainMenuCategoryEnum.LOCATION_MENU)
				{
					ChangeAppStateCommand changeAppStateCommand = new ChangeAppStateCommand(AppStateInterface.AppState.Location_Menu);			
					// The Location menu is reached through an app-state change queued on the
					// dispatcher rather than a menu page.
					mxCommandDispatcher.QueueCommand(changeAppStateCommand);
				}
				else if(itemData.GetMenuCategory() == MainMenuCategoryEnum.SETTINGS_MENU)
				{					
					// These two settings change in place on a tap instead of opening a page.
					if(itemData.GetMenuSubCategory() == MainMenuSubCategoryEnum.AR_SUBCATEGORY ||
					   itemData.GetMenuSubCategory() == MainMenuSubCategoryEnum.NIGHTMODE_SUBCATEGORY)
					{
						// If we're in AR Mode or NightMode, then we want to cycle through the sensor with Auto > On > Off
						// (Auto night mode is only used if a light sensor is available)
						switch (itemData.GetMenuSubCategory())
						{
							case AR_SUBCATEGORY:
								{
									// Check the state of the AR Setting
									boolean bAutoAREnabled = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting);
									// Trace: Auto on goes to Auto off with AR on; Auto off with AR
									// on goes to AR off; both off goes to Auto on, leaving AR off,
									// which closes the three-step cycle.
									boolean bAREnabled = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting);

									// Perform changes, if required, cycle through AutoAR > AR On > AR Off > AutoAR
									if (bAutoAREnabled)
									{
										AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting, false);
										AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting, true);
									}
									else
									{
										if (bAREnabled)
										{
											AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting, false);
										}
										else
										{
											AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting, true);
										}
									}

									break;
								}
							case NIGHTMODE_SUBCATEGORY:
								{
									// Check the state of the NightMode Setting
									boolean bAutoNightModeEnabled = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoNightMode_Setting);
									// Same three-step cycle as AR, using the night-mode flags.
									boolean bNightModeEnabled = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting);

									// Perform changes, if required, cycle through Auto > NightMode > Non-NightMode > Auto
									if (bAutoNightModeEnabled)
									{
										AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoNightMode_Setting, false);
										AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting, true);
									}
									else
									{
										if (bNightModeEnabled)
										{
											AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting, false);
										}
										else
										{
											// Without a light sensor the Auto step is skipped:
											// from both off it turns night mode on, so the cycle
											// shrinks to On then Off.
											if( UINativeInterface.IsLightSensorAvailable() )
												AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoNightMode_Setting, true);
											else
												AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting, true);
										}
									}
									break;
								}
							default: break;
						}
						
						// Update Setting Screen
						listAdapter.notifyDataSetChanged();
					}
					else
					{
						// Other settings items open their page like any other category.
						mxMainMenuController.OpenPage(	itemData.GetMenuCategory(),
								itemData.GetMenuSubCategory());
					}
				}
				else
				{
					mxMainMenuController.OpenPage(	itemData.GetMenuCategory(),
													itemData.GetMenuSubCategory());
				}
		                
				// Returning true marks the click as handled by this listener.
				return true;
			}
		});
	}

	/**
	 * Builds a new filter each time, so IAP purchases and the current app state (Home or not,
	 * which chooses between the explore and skyview items) are read at call time.
	 */
	public void RefreshList()
	{
		//Refresh the listView adapter when ever IAPs are purchased
		
		//-- Fetch filtered data sets
		MainMenuSectionFilter sectionFilter = new MainMenuSectionFilter(mxIAPModel);
		
		GenericSectionData[] sectionDataList = sectionFilter.GetFilteredMenuSections();
		
		//-- Pass the new data on to the list view
		mxListAdapter.SetNewData(sectionDataList);
	}

	public void Open()
	{
		// Refreshing before opening means the shown items match the state at the moment the menu
		// opens.
		RefreshList();
		
		mxView.Open();
	}
	
	public void Close()
	{
		mxView.Close();
	}
	
	public boolean IsOpen()
	{
		// Open state comes from the view itself, not from a flag kept here.
		return mxView.IsOpen();
	}
		
	
}
