/*
 * Draws an action bar with OpenGL on top of the scene and routes taps on it to menu commands.
 * Initialise(manager) must come first, because the buttons built later wrap the manager in their
 * MenuCommands. The four buttons are built lazily on the first showActionBar and kept for the
 * object's lifetime. After that, Draw paints a translucent band and the buttons, and HandleTap
 * tests them against a tap. Both do nothing while hidden. The bar's height comes from the menu
 * button's size.
 */
package com.welratec.starchart.ui.actionbar;

import android.opengl.GLES10;
import android.view.Menu;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.Texture2D;
import com.welratec.starchart.Assets;
import com.welratec.starchart.R;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.commands.MenuCommand;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;

import java.util.ArrayList;

public class ActionBarGB implements IActionBar {
	
	private static final String TAG = "ActionBarGB";
	
	private static final float sfMarginScale = 0.2f;
	
	private AndroidUIManager mxUIManager;
	
	private ActionBarButton mxMenuButton = null;
	private ActionBarButton mxTimeShiftButton = null;
	private ActionBarButton mpShareButton = null;
	private ActionBarButton mpSearchButton = null;
	
	private ArrayList<ActionBarButton> maxLeftButtons = new ArrayList<ActionBarButton>();
	private ArrayList<ActionBarButton> maxRightButtons = new ArrayList<ActionBarButton>();
	
	/**
	 * mbInitialised becomes true only after the buttons exist; mbIsVisible can only be true once
	 * that has happened.
	 */
	private boolean mbInitialised = false;
	private boolean mbIsVisible = false;
	
	@Override
	public void Initialise(AndroidUIManager manager) {
		mxUIManager = manager;
	}
	
	
	private ActionBarButton CreateButton(MainMenuCategoryEnum eMainCat, MainMenuSubCategoryEnum eSubCat, int iResID) {
		MenuCommand xCommand = new MenuCommand(mxUIManager, eMainCat, eSubCat);
		
		Texture2D xTexture = Assets.GetInstance().getImage(iResID);
		ActionBarButton xButton = new ActionBarButton(xCommand, xTexture, xTexture);
		xButton.setThresholdFactor(8.0f);
		return xButton;
	}

	/**
	 * Running this twice would add duplicate buttons to both lists, so showActionBar guards it
	 * with mbInitialised.
	 */
	private void Initialise() {
		
		mxMenuButton = CreateButton(MainMenuCategoryEnum.HOME_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY, R.drawable.button_menu);
		mxTimeShiftButton = CreateButton(MainMenuCategoryEnum.TIME_SHIFT_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY, R.drawable.button_timeshift);
		mpShareButton = CreateButton(MainMenuCategoryEnum.SHARE_SCREENSHOT_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY, R.drawable.button_share);
		mpSearchButton = CreateButton(MainMenuCategoryEnum.SEARCH_MENU, MainMenuSubCategoryEnum.NULL_SUBCATEGORY, R.drawable.button_search);
		
		maxLeftButtons.add(mxMenuButton);
		
		// Right-hand buttons are drawn from the right edge inward, so this order puts search at
		// the far right, then share, then time shift.
		maxRightButtons.add(mpSearchButton);
		maxRightButtons.add(mpShareButton);
		maxRightButtons.add(mxTimeShiftButton);
		
		mbInitialised = true;
	}
	
	@Override
	public int GetActionBarHeight() {
		// The height is 1.4 times the menu button's height, so a 50 px button gives a 70 px bar.
		// It is 0 before the buttons exist or while the bar is hidden.
		int iHeight = (int) (mbInitialised ? mxMenuButton.getHeight() * 1.4f : 0);
		if (!mbIsVisible) {
			iHeight = 0;
		}
		return iHeight;
	}

	@Override
	public void showActionBar() {
		if (!mbInitialised) {
			Initialise();
		}
		mbIsVisible = true;
	}

	@Override
	public void hideActionBar() {
		mbIsVisible = false;
	}

	@Override
	public boolean isActionBarShowing() {
		return mbIsVisible; 
	}

	@Override
	public void Update() {
		// Nothing to do here.
	}

	@Override
	public void onCreateOptionsMenu(Menu menu) {
		// Nothing to do
	}

	@Override
	public boolean HandleTap(CGPoint tapPos) {
		
		// Left buttons are tested before right ones, and the first button whose checkPress returns
		// true ends the search.
		if (mbIsVisible) {
			
			for (ActionBarButton xButton : maxLeftButtons) {
				if (xButton.checkPress(tapPos)) {
					return true;
				}
			}
			
			for (ActionBarButton xButton : maxRightButtons) {
				if (xButton.checkPress(tapPos)) {
					return true;
				}
			}
			
		}
		
		return false;
	}

	@Override
	public void Draw(int iScreenWidth, int iScreenHeight) {
		
		if (mbIsVisible) {
			DrawBackground(iScreenWidth, iScreenHeight);
			DrawButtons(iScreenWidth, iScreenHeight);
		}
		
	}

	private void DrawBackground(int iScreenWidth, int iScreenHeight) {
		// Depth testing is switched off so the bar is not hidden by scene geometry; texturing is
		// off so the rectangle is drawn in a flat colour.
		Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
		GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		
		final float fGrey = 17.0f / 255.0f;
		// A dark grey at an alpha of 208/255, so the sky shows faintly through the bar.
		Bliss.glColor4f(fGrey, fGrey, fGrey, 208.0f / 255.0f);
		
		int iTopY = GetActionBarHeight();
		
		// The filled area spans the full screen width and starts GetActionBarHeight pixels below
		// iScreenHeight.
		CGRect xRect = new CGRect(0, iScreenHeight - iTopY, iScreenWidth, iScreenHeight);

		Graphics.drawRect(xRect, true);
	}
	
	private void DrawButtons(int iScreenWidth, int iScreenHeight) {
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Buttons are laid out as squares whose side is the menu button's height. mxMenuButton is
		// never null here, because Draw only reaches this while visible, and only after
		// Initialise.
		int iButtonWidth = mxMenuButton.getHeight();
		int iButtonHeight = mxMenuButton.getHeight();
		
		final float fInset = 0.7f; 
		
		// With a 50 px button, the first left button sits at x = 35 and y = iScreenHeight - 35;
		// each following one moves 75 px to the right.
		CGPoint xDrawPos = new CGPoint(iButtonWidth * fInset, iScreenHeight - (iButtonHeight * fInset));
		
		for (ActionBarButton xButton : maxLeftButtons) {
			xButton.draw(xDrawPos, 0.0f);
			xDrawPos.x += (iButtonWidth * 1.5f);
		}
		
		// The right-hand row mirrors the left: it starts 35 px in from the right edge (for a 50 px
		// button) and steps 75 px to the left.
		xDrawPos.x = iScreenWidth - (iButtonWidth * fInset);
		for (ActionBarButton xButton : maxRightButtons) {
			xButton.draw(xDrawPos, 0.0f);
			xDrawPos.x -= (iButtonWidth * 1.5f);
		}
	}


}
