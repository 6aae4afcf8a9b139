package com.welratec.starchart.ui.mainmenu.submenus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChartBase;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.mainmenu.BasicMenuPage;
import com.welratec.starchart.ui.mainmenu.factories.MenuAnimationFactory;
import com.welratec.starchart.ui.mainmenu.factories.PageViewFactory;
import com.welratec.starchart.xplat.AppDataNativeInterface;

import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * Shows the online user guide in a WebView. Each open builds a fresh WebView and posts the page
 * into it.
 */
public class SupportPageMenuController extends BasicMenuPage 
{
	private static int SUPPORT_LAYOUT_VIEW = R.layout.supportpageview;
	private static int SUPPORT_WEB_VIEW = R.id.support_page_webview;
	
	private View mxView;
	private ProgressDialog supportPageProgressDialog;
	private WebView supportPageWebView;
	private String supportPageURL;
	private int webViewTransitions;
	/**
	 * Set only when a page finishes loading without error while open. onReceivedError and the
	 * fresh web view of SetupView clear it, so the next open posts the request again.
	 */
	private boolean loadedSupportPage = false;
	private boolean webViewError;
	/**
	 * Lets onPageFinished ignore loads that complete after the page has been closed.
	 */
	private boolean mbIsOpen = false;
	
	public SupportPageMenuController(Activity activity) {
		super(activity);
	}

	@Override
	protected void OnOpenView() {
		webViewError = false;
		mbIsOpen = true;
		// SetupView must run first because it creates the web view and progress dialog used below.
		SetupView();
		if (!loadedSupportPage) {
			supportPageProgressDialog.show();
			// Device, app and manual-location details are sent as form fields. The t field holds
			// the current time in milliseconds, so no two requests are identical.
			String args = "brand=" + Uri.encode(Build.BRAND) + "&model=" + Uri.encode(Build.MODEL) + "&sdk=" + Uri.encode(Build.VERSION.RELEASE) + "&sdkint=" + Build.VERSION.SDK_INT + "&product=" + Uri.encode(StarChartBase.getContext().getString(R.string.Star_Chart)) + "&lat=" + AppDataNativeInterface.GetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLatitude_Setting) + "&long=" + AppDataNativeInterface.GetAppDataFloat(AppDataNativeInterface.AppDataElementEnum.GPSManualLongitude_Setting) + "&t=" + System.currentTimeMillis() + "&actionbarheight=" + AndroidUIManager.GetActionBarHeight();
			supportPageWebView.postUrl(supportPageURL, EncodingUtils.getBytes(args , "UTF-8"));
		}
	}

	/**
	 * Opens the support page view and sets up its web view, URL and listeners.
	 */
	private void SetupView() 
	{
		mxView = PageViewFactory.OpenViewFromRight(mpxActivity, SUPPORT_LAYOUT_VIEW);
		supportPageWebView = (WebView) mxView.findViewById(SUPPORT_WEB_VIEW);
		webViewError = false;
		loadedSupportPage = false;
		
		Locale lLocale = Locale.getDefault();
		String lLanguage = lLocale.getLanguage();
		// Every English locale (en_US, en_GB, ...) has the language "en" and gets the guide
		// directly.
		if (lLanguage.equals("en"))
		{
			supportPageURL = "https://sites.google.com/site/exampleuserguide/home";
			webViewTransitions = 0;
		}
		else
		{
			// Non-English users get the guide through the translation service
			supportPageURL = "https://translate.google.com/translate?js=n&sl=auto&tl=";
			// For example, "fr" gives ...&tl=fr&u=..., so the guide is translated into French.
			supportPageURL += lLanguage;
			supportPageURL += "&u=https://sites.google.com/site/exampleuserguide/home";
			webViewTransitions = -4;
		}
		
		supportPageWebView.getSettings().setJavaScriptEnabled(true);
		// Taking focus on touch lets form fields in the page receive keyboard input. Returning
		// false leaves the event to the WebView's own handling.
		supportPageWebView.setOnTouchListener(new View.OnTouchListener() {
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            case MotionEvent.ACTION_UP:
		                if (!v.hasFocus()) {
		                    v.requestFocus();
		                }
		                break;
		        }
		        return false;
		    }
		});
		
		supportPageProgressDialog = new ProgressDialog(mpxActivity);
		supportPageProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		supportPageProgressDialog.setMessage("Loading Support Page");
		// Cancelling the loading dialog, e.g. with the back key, closes all menus instead of
		// leaving a blank page.
		supportPageProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				CloseAllMenus();
			}
			
		});
		
		supportPageWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if (supportPageProgressDialog != null) {
					supportPageProgressDialog.setProgress(progress);
				}
			}

		});
		supportPageWebView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				webViewError = true;
				loadedSupportPage = false;
				// Reset progress so the next show of the dialog starts from zero.
				supportPageProgressDialog.setProgress(0);
				supportPageProgressDialog.hide();
				Toast.makeText(mpxActivity, description, Toast.LENGTH_LONG).show();
			}
			
			public void onPageFinished(WebView view, String page) {
				// After an error, the page that finishes is the error page, so it must not mark
				// the guide as loaded. Once closed, there is nothing to reveal.
				if (webViewError || !mbIsOpen) {
					return;
				}
				loadedSupportPage = true;
				supportPageProgressDialog.setProgress(0);
				supportPageProgressDialog.hide();
				supportPageWebView.setVisibility(View.VISIBLE);
			}
			
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webViewTransitions++;
				// False keeps link navigation inside this WebView instead of handing it to another
				// app.
				return false;
			}
		});
	}

	@Override
	public void OnBackPressed()
	{
		// On the guide's home page, or before any page has loaded, back closes the menu; elsewhere it
		// steps back through the web history. The translated start URL also contains this text in
		// its u parameter.
		if (supportPageWebView.getUrl() == null || supportPageWebView.getUrl().contains("exampleuserguide/home"))
		{
			mbIsOpen = false;
			super.OnBackPressed();
		}
		else
		{
			supportPageWebView.goBack();
		}
	}
	
	@Override
	protected void OnCloseView() {
		MenuAnimationFactory.AnimateOutFromRight(mxView);
		// Drop the view and the dialog so a later open builds fresh ones.
		mxView = null;
		supportPageProgressDialog.dismiss();
		mbIsOpen = false;
	}
}
