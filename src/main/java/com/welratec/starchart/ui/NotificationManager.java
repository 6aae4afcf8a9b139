package com.welratec.starchart.ui;

import android.app.Activity;
import android.os.Handler;

import com.welratec.starchart.R;
import com.welratec.starchart.iaps.IAPItem;
import com.welratec.starchart.iaps.IAPItemDatabase;
import com.welratec.starchart.iaps.IAPModelChangedListener;
import com.welratec.starchart.ui.mainmenu.components.GenericDialogBox;
import com.welratec.starchart.xplat.AppDataNativeInterface;

/**
 * Tells the user that a purchase has been unlocked, with the item's unlocked-dialog title and
 * message. Purchases complete on the GL thread, so the dialog is posted to the UI thread's handler.
 * AndroidUIManager registers this listener only when IAP notifications are not muted.
 */
public class NotificationManager implements IAPModelChangedListener {

	private Activity mpxActivity;
	private Handler mpxUIThreadHandler;

	public NotificationManager(Activity pxActivity, Handler pxUIThreadHandler) {
		mpxActivity = pxActivity;
		mpxUIThreadHandler = pxUIThreadHandler;
	}

	@Override
	public void OnIAPModelChanged() {
	}

	@Override
	public void OnIAPBought(AppDataNativeInterface.AppDataElementEnum eIAPValue) {
		final IAPItem xItem = IAPItemDatabase.GetItemForAppDataEnum(eIAPValue);
		// Items without an entry in the database have no unlocked dialog.
		if (xItem == null) {
			return;
		}

		mpxUIThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				GenericDialogBox.CreateBasicDialogBox(mpxActivity, xItem.miUnlockedDlgTitleID, xItem.miUnlockedDlgMessageID)
						.setPositiveButton(R.string.OK, null)
						.show();
			}
		});
	}
}
