package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welratec.starchart.R;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.IMenuPage;
import com.welratec.starchart.ui.mainmenu.components.GenericItemData;
import com.welratec.starchart.ui.mainmenu.components.GenericListMenu;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.ui.mainmenu.troubleshooting.ARCalibrationMenuController;

import java.util.ArrayList;

/**
 * Lists troubleshooting entries and opens the sub-menu linked to the chosen one.
 */
public class TroubleshootingMenuController extends BasicMenuPage
{
	private UICommandDispatcher mpxCommandDispatcher;
	private GenericListMenu mxListMenu;
	
	private ArrayList<IListItemData> maxItemList;
	private SparseArray<IMenuPage> maxSubMenuMap;

	public TroubleshootingMenuController(Activity pxActivity, UICommandDispatcher pxCommandDispatcher) 
	{
		super(pxActivity);
		mxListMenu = null;
		mpxCommandDispatcher = pxCommandDispatcher;
		
		maxItemList = new ArrayList<IListItemData>();
		// Keyed by each item's name string id. Names must be unique, or a later AddItem replaces
		// the earlier page while both rows stay in the list.
		maxSubMenuMap = new SparseArray<IMenuPage>();
		
		//If we add any additional troubleshooting menu entries, add them here.
		
		//AR Calibration Menu option
		AddItem(R.string.AR_Troubleshooting, new ARCalibrationMenuController(mpxActivity, mpxCommandDispatcher) );
	}
	
	/**
	 * Adds an item and links it to a particular sub menu page. 
	 * 
	 * @param name - The string id of the name to show in the list menu.
	 * @param pxMenu	If the item is clicked, this menu will be shown.
	 */
	private void AddItem(int name, IMenuPage pxMenu)
	{
		maxSubMenuMap.put(name, pxMenu);
		// Image id 0: these rows carry no icon.
		maxItemList.add(new GenericItemData(name, 0));
	}

	@Override
	protected void OnOpenView()
	{
		// Rebuilt on each open from the item list fixed in the constructor.
		mxListMenu = new GenericListMenu(mpxActivity, R.string.Troubleshooting, maxItemList);
		mxListMenu.Show(true);
		
		ListView xListView = mxListMenu.GetListView();
		xListView.setOnItemClickListener( new AdapterView.OnItemClickListener() 
		{
        	public void onItemClick(AdapterView<?> pxParent, View pxView, int mnPosition, long mnId) 
        	{
        		OnMenuItemSelected(mnPosition);			
        	}
        });
		
	}
	
	public void OnMenuItemSelected(int mnIndex)
	{
		// Read the item before OnCloseView, which nulls mxListMenu.
		GenericItemData xSelectedItem = (GenericItemData) mxListMenu.GetItem(mnIndex);
		OnCloseView();
		
		// The child page is found by the item's name id, not by its list position.
		IMenuPage xChild = maxSubMenuMap.get(xSelectedItem.GetName());
		OpenChildMenu(xChild);
	}

	@Override
	protected void OnCloseView() 
	{
		if (mxListMenu != null) 
		{
			mxListMenu.Show(false);
			mxListMenu = null;
		}

	}

}
