package com.garrinix.mdm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.io.FileNotFoundException;
import java.net.URI;

/**
 * This class is the base for the device specific implementations of the SabaFactory.
 * The methods declared here are used by common code and implemented in the respective
 * device specific classes.
 *
 */
@SuppressLint("NewApi")
public abstract class SabaFactory {

    /**
     * Create the DaoProvider
     * @param context
     */
    public abstract DaoProvider createSabaDbHelper(Context context);

	
	/**
	 * Create the SabaFile object for handling the file and directory operations
	 * @param file
	 * @param name
	 */
	public abstract SabaFile createSabaFile(SabaFile file, String name);

	/**
	 * Create the SabaFile object for handling the file operations
	 * @param baseUrl
	 */
	public abstract SabaFile createSabaFile(String baseUrl);
	
	/**
	 * Create the SabaFile object for handling the file operations
	 * @param filesDir
	 * @param fileName
	 */
	public abstract SabaFile createSabaFile(String filesDir, String fileName);
	
	/**
	 * Create the SabaFile object for handling the file operations
	 * @param uri
	 */
	public abstract SabaFile createSabaFile(URI uri);

	/**
	 * Create the SabaFileInputStream object for handling the file reading operations File
	 * @param key
	 */
	public abstract SabaFileInputStream createSabaFileInputStream(SabaFile key) throws FileNotFoundException;

	/**
	 * Create the SabaFileInputStream object for handling the file reading operations
	 * @param filesDir
	 */
	public abstract SabaFileInputStream createSabaFileInputStream(String filesDir) throws FileNotFoundException;
	
	/**
	 * Create the SabaFileOutputStream object for handling the file writing operations File
	 * @param encryptedFile
	 */
	public abstract SabaFileOutputStream createSabaFileOutputStream(SabaFile encryptedFile) throws FileNotFoundException;
	
	/**
	 * Create the SabaFileOutputStream object for handling the file writing operations
	 * @param key
	 */
	public abstract SabaFileOutputStream createSabaFileOutputStream(String key) throws FileNotFoundException;

	/**
	 * Create the SabaNetworkCommunication object for handling the network communication with the server
	 */
	public abstract SabaNetworkCommunication createSabaNetworkCommunication();
	
	/**
	 * Create the SabaFileViewer object for opening files in a WebView
	 * @param activity
	 */
	public abstract SabaFileViewer createSabaFileViewer(FragmentActivity activity);
	
    /**
     * MdmFactoryLoader builds subclasses by reflection, so each needs an accessible no-argument
     * constructor. If this result is handed back from WebViewClient.shouldInterceptRequest, null
     * there lets the WebView load the URL itself.
     */
    public abstract WebResourceResponse processShouldInterceptRequest(WebView view, String url, boolean isSignedInternalUrl);
    public abstract String getBaseUrlPart();
    
    /**
     * The returned string is the launch URL to use; the device layer receives the original and a
     * Context.
     */
    public abstract String getLaunchUrl(String launchUrl, Context context);
    /**
     * This abstract method is used to load the data in webview based on the requirement of the device
     * specific implementaion
     * @param context
     * @param webView
     * @param filePath
     */
    public abstract boolean loadDataInWebview(Context context, WebView webView, String filePath);

    /**
     * The decision rests on isSabaServerCall alone; the URL is not passed in.
     */
    public abstract boolean processShouldOverrideUrlLoading(boolean isSabaServerCall);

    /**
     * Path building in common code should take the separator from here, since each device layer
     * supplies its own.
     */
    public abstract String getFileSeperator();
    
    public abstract String getBaseDir();

	public abstract boolean isGdEnabled();

	public abstract String getRoot();
}
