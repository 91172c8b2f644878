/*
 * Opens a file in another app through an ACTION_VIEW intent started from the wrapped activity. It
 * reports failures to the user and returns whether an activity was started.
 */
package com.garrinix.spc.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.content.download.PlayerSession;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileViewer;
import com.garrinix.spcvems.R;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FileIntents;

import java.io.File;

/**
 * NativeSabaFileViewer.java 
 */
public class NativeSabaFileViewer implements SabaFileViewer 
{
	private BaseActivity mActivity = null;
	private static final String TAG = NativeSabaFileViewer.class.getSimpleName();
	
	/**
	 * Default constructor. creates the object of the class.
	 * 
	 * @param activity
	 */
	public NativeSabaFileViewer(FragmentActivity activity)
	{
		// The cast throws ClassCastException unless the activity is a BaseActivity.
		mActivity = (BaseActivity)activity;
	}
	
	/**
	 * Returns the string resource with the given id.
	 * 
	 * @param stringId
	 * @return
	 */
	private String getString(int stringId)
	{
		return mActivity.getResources().getString(stringId);
	}

	@Override
	public boolean openFile(SabaFile file, WebView webview, String mimeType)
	{
		boolean opened;
		if(file.exists())
		{
			// The file's absolute path is recorded as the player session's sco id before
			// launching.
			PlayerSession.getInstance().setScoId(file.getAbsolutePath());

			Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
			//granting uri access to any package that handles "mediaIntent" intent
			try
			{
				if(mActivity.canLock())
				{
					FileIntents.grantFileUriAccess(mActivity, mediaIntent, (File) file);
				}
				else
				{
					String pathstring = "file://"+file.getAbsolutePath();
					DebugLog.logLong(TAG, " ***** path  "+pathstring);
					mediaIntent.setDataAndType(Uri.parse(pathstring), mimeType);
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				mActivity.startActivity(mediaIntent);
				opened = true;
			}
			catch (ActivityNotFoundException exception)
			{
				// When no app can handle the intent, the user is told, the file is deleted and
				// false is returned.
				mActivity.showMessage(getString(R.string.noActivityFound));
				if(file != null)
				{
					file.delete();
				}
				DebugLog.logLong(TAG, getString(R.string.noActivityFound) + " " + mimeType);
				exception.printStackTrace();
				opened = false;
			}
		}
		else
		{
			mActivity.showMessageDialog(getString(R.string.res_cannotOpenFile));
			opened = false;
		}

		return opened;
	}
}
