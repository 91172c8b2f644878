/*
 * Factory that supplies the local file system implementations: each create method returns a
 * NativeSabaFile, a file stream, a viewer, a network wrapper or a database helper. Methods that
 * take a SabaFile cast it to File, so they need objects such as NativeSabaFile that extend File.
 * Path helpers derive from AppshellConfiguration's base directory and from the current activity's
 * internal files directory. The WebView hooks leave loading to the WebView.
 */
package com.garrinix.spc.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.garrinix.mdm.DaoProvider;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileInputStream;
import com.garrinix.mdm.SabaFileOutputStream;
import com.garrinix.mdm.SabaFileViewer;
import com.garrinix.mdm.SabaFactory;
import com.garrinix.mdm.SabaNetworkCommunication;
import com.garrinix.spc.common.database.NativeSabaDbHelper;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class NativeSabaMdmFactory extends SabaFactory
{
	private static final String TAG = NativeSabaMdmFactory.class.getSimpleName();

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse processShouldInterceptRequest(WebView webView, String url, boolean isMDMPackage)
	{
		// Returning null lets the WebView load every request itself.
		return null;
	}

	@Override
	public boolean loadDataInWebview(Context mContext, WebView webView, String currentURL)
	{
		boolean status = true;
		String bootString = "file:///" + getBaseDir() + getFileSeperator() + "android_loader.html";
		DebugLog.logLong(TAG, "URL = " + bootString);
		webView.loadUrl(bootString);
		return status;
	}

	@Override
	public SabaFileViewer createSabaFileViewer(FragmentActivity activity)
	{
		return new NativeSabaFileViewer(activity);
	}
	
	@Override
	public SabaFile createSabaFile(SabaFile parent, String child)
	{
		return new NativeSabaFile((File)parent, child);
	}

	@Override
	public SabaFileInputStream createSabaFileInputStream(SabaFile sabaFile) throws FileNotFoundException
	{
		return new NativeSabaFileInputStream((File)sabaFile);
	}

	@Override
	public SabaNetworkCommunication createSabaNetworkCommunication()
	{
		return new NativeSabaNetworkCommunication();
	}

	@Override
	public boolean isGdEnabled()
	{
		return false;
	}

	@Override
	public DaoProvider createSabaDbHelper(Context context)
	{
		return new NativeSabaDbHelper(context);
	}

	@Override
	public boolean processShouldOverrideUrlLoading(boolean isMdmPackage)
	{
		// Always true, whatever isMdmPackage is.
		return true;
	}

	@Override
	public String getLaunchUrl(String currentUrl, Context context) {
		// The launch URL is returned unchanged.
		return currentUrl;
	}

	@Override
	public String getBaseDir()
	{
		return AppshellConfiguration.getInstance().getBaseDirectory();
	}

	@Override
	public String getBaseUrlPart()
	{
		return "file://"+getBaseDir()+"/";
	}

	@Override
	public String getFileSeperator()
	{
		return File.separator;
	}

	@Override
	public SabaFile createSabaFile(URI filePath)
	{
		return new NativeSabaFile(filePath);
	}

	@Override
	public String getRoot()
	{
		// The app's internal files directory with a trailing separator, so callers can append a
		// file name directly, as ContentFileOpener does for tmpContent.
		String str = AppshellConfiguration.getInstance().getActivity().getFilesDir().getAbsolutePath();
		return str+getFileSeperator();
	}

	@Override
	public SabaFileOutputStream createSabaFileOutputStream(SabaFile sabaFile) throws FileNotFoundException
	{
		return new NativeSabaFileOutputStream((File)sabaFile);
	}

	@Override
	public SabaFileOutputStream createSabaFileOutputStream(String filePath) throws FileNotFoundException
	{
		return new NativeSabaFileOutputStream(filePath);
	}

	@Override
	public SabaFileInputStream createSabaFileInputStream(String filePath) throws FileNotFoundException
	{
		return new NativeSabaFileInputStream(filePath);
	}

	@Override
	public SabaFile createSabaFile(String filePath)
	{
		return new NativeSabaFile(filePath);
	}

	@Override
	public SabaFile createSabaFile(String parent, String child)
	{
		return new NativeSabaFile(parent, child);
	}
}
