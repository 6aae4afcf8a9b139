/*
 * Replaces the whole content view of the given activity with the license message layout and sets
 * up its two buttons. The buy button opens the store URL supplied by the license checker. If
 * starting that intent throws, for example because no app handles the store scheme, it opens the
 * support page instead. The support button opens the support page directly.
 */
package com.welratec.starchart.licensechecker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.starchart.R;

public class InvalidLicenseMessage {
	private Activity mpxActivity;

	public InvalidLicenseMessage(Activity pxActivity) {
		mpxActivity = pxActivity;
	}

	public void showMessage(final String url, int messageResID) {
		mpxActivity.setContentView(R.layout.licensemessage);
		TextView xTV = (TextView) mpxActivity.findViewById(R.id.message1);
		xTV.setText(messageResID);
		xTV = (TextView) mpxActivity.findViewById(R.id.message2);
		xTV.setText(R.string.check_internet_connection);
		Button xBuy = (Button) mpxActivity.findViewById(R.id.BuyStarChart);
		xBuy.setText(R.string.purchase_star_chart);
		xBuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// Any exception here, not only a missing handler, sends the user to the support
				// URL.
				try {
					mpxActivity.startActivity(goToMarket);
				} catch (Exception e) {
					Intent xBrowserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(mpxActivity.getString(R.string.android_support_url)));
					mpxActivity.startActivity(xBrowserIntent);
				}
			}
		});
		Button xSupport = (Button) mpxActivity.findViewById(R.id.GoToSupport);
		xSupport.setText(R.string.Support);
		xSupport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent xBrowserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(mpxActivity.getString(R.string.android_support_url)));
				mpxActivity.startActivity(xBrowserIntent);
			}
		});
	}
}
