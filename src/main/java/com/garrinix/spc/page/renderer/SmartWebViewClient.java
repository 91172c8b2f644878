package com.garrinix.spc.page.renderer;

import com.garrinix.common.service.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PageOpenTracker;

import java.net.URISyntaxException;

class SmartWebViewClient extends DeepLinkWebViewClient {

	/**
	 * Set on the first finished page and never reset. The fragment reads it through isFinished to
	 * decide whether a finished download should close the screen.
	 */
	private boolean finished;

	public SmartWebViewClient(SmartWebViewFragment listener) {
		super(listener);
	}

	private void dismissHost() {

		// Pops the hosting fragment once a link has been handed off elsewhere; if the fragment is
		// already detached, nothing happens.
		if (listener != null && listener.getActivity() != null) {
			//remove from backstack
			FragmentUtilsKt.popBackStack(listener.getActivity().getSupportFragmentManager());
		}
	}

	boolean isFinished() {

		return finished;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		finished = true;

		String title = view.getTitle();
		if (title != null && title.equalsIgnoreCase("about:blank")) { //reset the title of a blank page.
			title = "";
		}
		// A title from the fragment wins over the page's own title.
		if (listener.title != null) {
			title = listener.title;
		}
		listener.setTitle(title);

		//clear history if loading about:blank.
		if (url.equals("about:blank")) {
			view.clearHistory();
		}

		//handle clear history
		if (view.getTag() != null && view.getTag().equals("clear") && !url.equals("about:blank")) {
			view.clearHistory();
			view.setTag(null);
			DebugLog.logLong("SmartWebviewClient", "history  clear --> ");
		}
		// Refreshes the back and forward button states from the history, which the clearing above
		// may have changed.
		listener.forceLandscapeIfNeeded();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		DebugLog.logLong("SmartWebviewClient", "shouldOverrideUrlLoading - url = " + url);

		if (url.startsWith("intent://")) {

			try {
				Context context = view.getContext().getApplicationContext();
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				// The browsable category and the cleared component and selector limit the parsed
				// intent to activities that accept browser links.
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (intent != null) {
					view.stopLoading();

					PackageManager packageManager = context.getPackageManager();
					String intentpkgName = intent.getPackage();
					ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
					// When no activity can handle the intent, the store is opened for the intent's
					// package, which may be null.
					if (info != null) {
						context.startActivity(intent);
					} else {
						//Open the store when no activity can handle the intent
						((BaseActivity) listener.getActivity()).openPlayStore(intentpkgName);
					}
					dismissHost();
					return true;
				}
			} catch (URISyntaxException e) {
				Log.e("SmartWebviewClient", "Can't resolve intent://", e);
			}
			// A malformed intent URI is left for the web view to handle.
			return false;

		} else if (url.startsWith("tel:")) {
			dismissHost();
			((BaseActivity) listener.getActivity()).dialPhone(url);
			return true;
		} else if (url.toLowerCase().startsWith("mailto:")) {

			((BaseActivity) listener.getActivity()).sendEmail(url);
			dismissHost();
			return true;
		} else if (PageOpenTracker.getInstance().handleDownloadUrl(url)) {

			//the url was handled as a download.
			dismissHost();
			return true;
		}
		boolean isExternal = AppshellConfiguration.getInstance().isExternalUrl(url);
		if (!isExternal) {
			// A nonzero result means handleUrl consumed the link; zero lets the web view load it.
			int res = this.handleUrl(url);
			if (res != 0) {
				return true;
			}
		}
		if (isExternal) {
			AppshellConfiguration.getInstance().openCustomTab(url);
			dismissHost();
			return true;
		}
		return false;
	}
}
