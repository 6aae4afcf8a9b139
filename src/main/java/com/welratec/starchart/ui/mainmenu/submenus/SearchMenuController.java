/*
 * Runs the search page. It slides a search layout in from the right and fills an expandable list
 * with sections from SearchMenuDataDictionary. As the user types, a SearchFieldFilter narrows the
 * sections, handing back either a filtered or the original set for the adapter to show. Choosing
 * an item passes its object to StarChartRenderer and calls CloseAllMenus. ShowCategory picks which
 * group starts expanded and must be called before the page opens; closing hides the soft keyboard
 * and slides the page out.
 */
package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.welratec.starchart.R;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.StarChartRenderer;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.components.GenericExpandableListAdapter;
import com.welratec.starchart.ui.mainmenu.components.GenericGroupItemBuilder;
import com.welratec.starchart.ui.mainmenu.components.ISectionItemData;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchFieldFilter;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchItemData;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchListItemBuilder;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchMenuDataDictionary;
import com.welratec.starchart.ui.mainmenu.submenus.search.SearchType;

public class SearchMenuController extends BasicMenuPage {
	private static final String TAG = "SearchMenuController";
	
	private static final int SEARCH_VIEW_LAYOUT = R.layout.searchmenu;
	private static final int SEARCH_MENU_LIST_VIEW= R.id.search_listview;
	private static final int SEARCH_BOX_VIEW = R.id.searchBox;

	private View mxView;
	private SearchType meOpenOnSearchType;
	
	/**
	 * Rebuilt on each open and fed the whole search text on every edit.
	 */
	SearchFieldFilter mxSearchFieldFilter = null;

	public SearchMenuController(Activity pxActivity) {
		super(pxActivity);
	}

	/**
	 * Only stored here; it takes effect at the next OnOpenView, which looks up the matching group
	 * index.
	 */
	public void ShowCategory(SearchType eSearchCategory) {
		this.meOpenOnSearchType = eSearchCategory;
	}
	
	protected void OnOpenView() {
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, SEARCH_VIEW_LAYOUT);
		ExpandableListView xListView = (ExpandableListView)mxView.findViewById(SEARCH_MENU_LIST_VIEW);
		// A null indicator removes the default expand arrow from group rows.
		xListView.setGroupIndicator(null);
		
		SearchMenuDataDictionary dd = new SearchMenuDataDictionary();    	
		final ISectionItemData[] sections = dd.GetSectionData();		
		
		LayoutInflater inflater = LayoutInflater.from(mpxActivity);
		final SearchListItemBuilder childItemBuilder = new SearchListItemBuilder(inflater);
		final GenericGroupItemBuilder groupItemBuilder = new GenericGroupItemBuilder(mpxActivity, inflater);
		
		final GenericExpandableListAdapter xListAdapter = new GenericExpandableListAdapter(xListView, groupItemBuilder, childItemBuilder, sections) {
			// Selectability follows each item's IsActive flag, so inactive results are listed but
			// disabled.
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				SearchItemData xItemData = (SearchItemData) getChild(groupPosition, childPosition);				
				
				return xItemData.IsActive();
			}			
		};
		xListView.setAdapter(xListAdapter);

		// The filter gets a Handler bound to the thread running OnOpenView, plus the unfiltered
		// sections. Both callbacks replace the adapter's data, so filtered and restored sets are
		// shown the same way.
		mxSearchFieldFilter = new SearchFieldFilter(new Handler(), sections) {			
			@Override
			public void OnNewDataSet(ISectionItemData[] data) {
				xListAdapter.SetNewData(data);								
			}

			@Override
			public void OnRestoreOriginalSet(ISectionItemData[] data) {
				xListAdapter.SetNewData(data);				
			}
		};
		
		// Must follow the assignments of mxView and mxSearchFieldFilter, because the listeners
		// look up the search box in mxView and call the filter.
		SetupListeners(xListView, xListAdapter);
		
		
		// A result of -1 means the requested type has no group, and the list opens with its groups
		// collapsed.
		int iOpenCategoryIndex = dd.GetGroupIndexOfSearchType(meOpenOnSearchType);
		if (iOpenCategoryIndex != -1) {
			xListView.expandGroup(iOpenCategoryIndex);
		}		
	}

	private void SetupListeners(ExpandableListView pListView, final GenericExpandableListAdapter listAdapter) { 
		pListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				SearchItemData xSelectedItem = (SearchItemData)listAdapter.getChild(groupPosition, childPosition);
				OnSelectItem(xSelectedItem);
				// Returning true marks the click as handled by this listener.
				return true;
			}
		});

		final EditText xSearchInputField = (EditText)mxView.findViewById(SEARCH_BOX_VIEW);		

		xSearchInputField.addTextChangedListener(new TextWatcher() {			
			public void afterTextChanged(Editable s) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 // Reads the full field text rather than only the changed span in s, so the filter
				 // gets the complete query, e.g. typing "g" after "Ve" sends "Veg".
				 String strNewSearchString = xSearchInputField.getText().toString();
				 mxSearchFieldFilter.ProcessNewString(strNewSearchString);
			}
		});
	}

	private void OnSelectItem(SearchItemData pSelectedSearchItem) {
		SelectableObject xSelectedObject = pSelectedSearchItem.GetObject();

		StarChartRenderer.setSelectedObjectFromSearch(xSelectedObject);
		
		CloseAllMenus();
	}
	
	protected void OnCloseView() {
		// The null check, together with the reset below, makes a second close call do nothing.
		if (mxView != null) {
			View xSearchField = mxView.findViewById(SEARCH_BOX_VIEW);
			InputMethodManager imm = (InputMethodManager) mpxActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is dismissed using the search box's window token while the page is
			// still attached to the window.
			imm.hideSoftInputFromWindow(xSearchField.getWindowToken(), 0);
			
			MenuAnimationFactory.AnimateOutFromRight(mxView);
			mxView = null;
		}
	}
}
