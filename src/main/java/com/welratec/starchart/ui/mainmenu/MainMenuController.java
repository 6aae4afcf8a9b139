package com.welratec.starchart.ui.mainmenu;

import android.app.Activity;
import android.util.Log;

import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.mainmenu.IPlatformMenuView;

/**
 * Root menu page, opened with no parent. It hosts other pages as children and tracks which one is
 * open.
 */
public class MainMenuController extends BasicMenuPage {
	
	private static final String TAG = "MainMenuController";
	
	private MainMenuViewController		mxViewController = null;
	private MainMenuCategoryEnum		meOpenedMainCat;
	private MainMenuSubCategoryEnum		meOpenedSubCat;
	private IAPModel					mxIAPModel;
	private UICommandDispatcher			mpxCommandDispatcher;
	private MainMenuPageDictionary		mxPageDictionary;

	public MainMenuController(Activity xActivity, 
			UICommandDispatcher xCommandDisp, 
			IPlatformMenuView xPlatformView, 
			IAPModel pxIAPModel,
			LocationModel pxLocationModel) {
		
		super(xActivity);
		
		mxIAPModel = pxIAPModel;
		
		mpxCommandDispatcher = xCommandDisp;
		mxPageDictionary = new MainMenuPageDictionary(xActivity, xCommandDisp, pxIAPModel, pxLocationModel);
		// The NULL pair means no page is open. It is reset whenever the view closes or a child
		// returns.
		meOpenedMainCat = MainMenuCategoryEnum.NULL_COMMAND;
		meOpenedSubCat = MainMenuSubCategoryEnum.NULL_SUBCATEGORY;
		mxViewController = new MainMenuViewController(mpxActivity, mpxCommandDispatcher, this, xPlatformView, mxIAPModel);
	}

	public void OpenMenu() {
		
		Log.d(TAG, "OpenMenu");
		
		if (IsMainMenuOpen() == false) {
			showRenderer();
			// Opened as the root with a null parent.
			OnOpenFromParentMenu(null);
		}
	}
	
	public void OpenPage(MainMenuCategoryEnum eMainCat, MainMenuSubCategoryEnum eSubCat) {
		
		Log.d(TAG, "OpenPage");
		
		// If this menu is already open, just show the renderer.
		if (meOpenedMainCat == eMainCat && meOpenedSubCat == eSubCat) {
			// Requesting the page already open closes the menu instead, so the same request
			// toggles it.
			showRenderer();
		}
		// Else, open up the new page (as a child menu of the main menu VC).
		else {
			IMenuPage pMenu = mxPageDictionary.GetPage(eMainCat, eSubCat);
			
			if (pMenu != null) {
				// Closes any previous child and clears the tracked page before the new child
				// opens.
				showRenderer();
				OpenChildMenu(pMenu);
				
				// Only remember the opened page if it isn't retained.
				if (pMenu.ShouldRetain() == false) {
					meOpenedMainCat = eMainCat;
					meOpenedSubCat = eSubCat;
				}
				
			}
		}
	}
	
	public boolean IsOpen() {
		return (mpxChildMenuOpened != null || IsMainMenuOpen());
	}
	
	public boolean IsMainMenuOpen() {
		return mxViewController.IsOpen();
	}

	/**
	 * Unlike BasicMenuPage, returning from a child does not reopen the main menu view.
	 */
	public void OnReturnFromChildMenu(IMenuPage pMenuFrom) {
		
		// Close the child page, and return to the main menu VC.
		mpxChildMenuOpened.OnClosed();
		mpxChildMenuOpened = null;
		
		meOpenedMainCat = MainMenuCategoryEnum.NULL_COMMAND;
		meOpenedSubCat = MainMenuSubCategoryEnum.NULL_SUBCATEGORY;
	}
	
	public void OnBackPressed() {
		// If we're in a child page, then pass on the back command.
		if (mpxChildMenuOpened != null) {
			mpxChildMenuOpened.OnBackPressed();
		}
		// Else, close the menu when the back button is pressed.
		else {
			// At the root, back closes the whole menu.
			showRenderer();
		}
	}
	
	private void showRenderer() {
		if (mpxChildMenuOpened != null) {
			mpxChildMenuOpened.OnClosed();
			mpxChildMenuOpened = null;
		}
		OnCloseView();
	}

	public void OnClosed() {
		// Closing always goes through showRenderer so any child closes before the view.
		showRenderer();
	}

	protected void OnOpenView() {
		
		Log.d(TAG, "Opening view...");
		
		if (IsMainMenuOpen() == false) {
			mxViewController.Open();
		}
	}

	protected void OnCloseView() {
		
		// Guarded so closing an already closed view does nothing, which makes repeated calls
		// harmless.
		if (IsMainMenuOpen()) {
			mxViewController.Close();
		}
		
		meOpenedMainCat = MainMenuCategoryEnum.NULL_COMMAND;
		meOpenedSubCat = MainMenuSubCategoryEnum.NULL_SUBCATEGORY;
	}
	
	public void RefreshList() {
		mxViewController.RefreshList();
	}

}
