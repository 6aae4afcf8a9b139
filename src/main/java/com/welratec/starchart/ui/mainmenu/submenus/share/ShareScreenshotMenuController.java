package com.welratec.starchart.ui.mainmenu.submenus.share;

import android.app.Activity;

import com.welratec.starchart.StarChartRenderer;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;

/**
 * A page with no view: opening it asks the renderer for a screenshot of the next frame, which is
 * then offered for sharing, and closes the menus.
 */
public class ShareScreenshotMenuController extends BasicMenuPage {

	public ShareScreenshotMenuController(Activity pxActivity) {
		super(pxActivity);
	}

	@Override
	protected void OnOpenView() {
		StarChartRenderer.GetInstance().SetScreenShotCommand(new ScreenShotCommand(mpxActivity));
		CloseAllMenus();
	}

	@Override
	protected void OnCloseView() {
		// No view, so nothing to do.
	}

	@Override
	public boolean ShouldRetain() {
		return true;
	}
}
