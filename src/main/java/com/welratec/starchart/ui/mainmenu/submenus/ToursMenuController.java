/*
 * Shows the tour list and starts the chosen tour. Opening fetches the tour names, turns each into
 * a list item with a localised name and an icon, and shows the list. A click closes the list and
 * queues a TourCommand for the name at the clicked position. The clicked position indexes
 * maxTourData, the same list the items were built from.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welratec.starchart.Planet;
import com.welratec.starchart.Planets;
import com.welratec.starchart.R;
import com.welratec.starchart.localisation.Localisation;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.TourCommand;
import com.welratec.starchart.ui.mainmenu.components.GenericItemData;
import com.welratec.starchart.ui.mainmenu.components.GenericListMenu;
import com.welratec.starchart.ui.mainmenu.components.IListItemData;
import com.welratec.starchart.xplat.ToursInterface;

import java.util.ArrayList;

public class ToursMenuController extends BasicMenuPage
{
	private static final String TAG = "ToursMenuController";
	
	private UICommandDispatcher mpxCommandDispatcher;
	GenericListMenu mxMenuListView = null;
	ArrayList<String> maxTourData = null;
		
	public ToursMenuController(Activity pxActivity, UICommandDispatcher pxCommandDispatcher)
	{
		super (pxActivity);
		mpxCommandDispatcher = pxCommandDispatcher;
	}
		
	@Override
	protected void OnOpenView()
	{
		// Fetched again on each open, so the list matches the current tour data.
		maxTourData = ToursInterface.GetTourData();
		ArrayList<IListItemData> maxTourItemData = CreateItemData(mpxActivity, maxTourData);
		
		//Create and show the list menu
		mxMenuListView = new GenericListMenu(mpxActivity, R.string.Tours, maxTourItemData);
		mxMenuListView.Show(true);
		
		//Hook up the onclick listeners
		ListView xListView = mxMenuListView.GetListView();
		xListView.setOnItemClickListener( new AdapterView.OnItemClickListener() 
		{
        	public void onItemClick(AdapterView<?> pxParent, View pxView, int mnPosition, long mnId) 
        	{
        		OnMenuItemSelected(mnPosition);			
        	}
        });

	}
	
	private static ArrayList<IListItemData> CreateItemData(Activity pxActivity, ArrayList<String> mxOriginalTourList)
	{
		ArrayList<IListItemData> mxItemData = new ArrayList<IListItemData>();
		
		int mnImageIdToUse;
		Planet mxPlanet;
		
        for(String mxTour : mxOriginalTourList)
        {
        	// When the lookup yields 0, the item is labelled with the generic Tours string
        	// instead.
        	int mnLocalisedNameId = Localisation.GetResIDFromString(pxActivity, mxTour);
        	if (mnLocalisedNameId == 0) mnLocalisedNameId = R.string.Tours;
        	
        	// A tour whose name matches a planet uses that planet's icon; any other tour keeps the
        	// sun image.
        	mnImageIdToUse = R.raw.sun;
        	mxPlanet = Planets.getPlanet(mxTour);
        	if (mxPlanet != null) {
        		mnImageIdToUse = mxPlanet.getIconResId();
        	}
        	
        	mxItemData.add(new GenericItemData(mnLocalisedNameId, mnImageIdToUse));
        }
		
        return mxItemData;
	}
	
	/**
	 * Closes the list and queues a command to start the selected tour.
	 */
	public void OnMenuItemSelected(int mnPosition)
	{
		// The list is hidden before the command is queued. maxTourData is not cleared, so the
		// position still resolves to a tour name.
		OnCloseView();
		mpxCommandDispatcher.QueueCommand(new TourCommand(maxTourData.get(mnPosition)));
	}
	

	@Override
	protected void OnCloseView()
	{
		Log.d(TAG, "Closing view.");
		
        // The null check makes a second close do nothing, for example a close that follows a
        // selection which already hid the list.
        if(mxMenuListView != null)
        {
        	mxMenuListView.Show( false );
        	mxMenuListView = null;
        }
	}	
}
