package com.welratec.starchart.ui.mainmenu.submenus.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES10;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.welratec.starchart.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One screenshot request. StarChartRenderer calls TakeScreenShot on the GL thread while drawing a
 * frame; the frame is read back, saved as a PNG in the app's cache directory and offered in a share
 * intent through the FileProvider declared in the manifest.
 */
public class ScreenShotCommand {

	private static final String TAG = "ScreenShotCommand";
	private static final String FILE_NAME = "starchart_screenshot.png";

	private Activity mpxActivity;

	public ScreenShotCommand(Activity pxActivity) {
		mpxActivity = pxActivity;
	}

	/**
	 * Must run on the GL thread, with the frame to capture in the colour buffer.
	 */
	public void TakeScreenShot(int iWidth, int iHeight) {
		ByteBuffer xPixels = ByteBuffer.allocateDirect(iWidth * iHeight * 4).order(ByteOrder.nativeOrder());
		GLES10.glReadPixels(0, 0, iWidth, iHeight, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, xPixels);

		// GL rows run bottom to top and hold RGBA bytes; the bitmap wants top-to-bottom opaque ARGB.
		int[] aiColours = new int[iWidth * iHeight];
		for (int y = 0; y < iHeight; y++) {
			for (int x = 0; x < iWidth; x++) {
				int i = (y * iWidth + x) * 4;
				int r = xPixels.get(i) & 0xff;
				int g = xPixels.get(i + 1) & 0xff;
				int b = xPixels.get(i + 2) & 0xff;
				aiColours[(iHeight - 1 - y) * iWidth + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		Bitmap xBitmap = Bitmap.createBitmap(aiColours, iWidth, iHeight, Bitmap.Config.ARGB_8888);

		File xFile = new File(mpxActivity.getCacheDir(), FILE_NAME);
		try {
			FileOutputStream xOut = new FileOutputStream(xFile);
			try {
				xBitmap.compress(Bitmap.CompressFormat.PNG, 100, xOut);
			} finally {
				xOut.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Could not save the screenshot", e);
			return;
		} finally {
			xBitmap.recycle();
		}

		Intent xShareIntent = new Intent(Intent.ACTION_SEND);
		xShareIntent.setType("image/png");
		Uri xUri = FileProvider.getUriForFile(mpxActivity, mpxActivity.getPackageName() + ".fileprovider", xFile);
		xShareIntent.putExtra(Intent.EXTRA_STREAM, xUri);
		xShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		final Intent xChooser = Intent.createChooser(xShareIntent, mpxActivity.getString(R.string.share));

		mpxActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mpxActivity.startActivity(xChooser);
			}
		});
	}
}
