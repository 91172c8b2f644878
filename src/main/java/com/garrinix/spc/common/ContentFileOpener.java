/*
 * Copies a stored content file to a temporary file under the factory root and hands the copy to a
 * file viewer. openContent checks that the source exists, then runs OpenRunnable on a new thread
 * and joins it. The caller therefore blocks until the copy and the viewer launch finish, and then
 * reads the opened flag that the runnable set. The runnable opens the source, picks a decrypting
 * or plain stream, copies it with writeStreamToFile, and asks the viewer to open the copy with the
 * type from getMimeType. Failures are reported through the activity captured in the constructor.
 */
package com.garrinix.spc.common;

import android.webkit.MimeTypeMap;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.mdm.SabaFile;
import com.garrinix.mdm.SabaFileInputStream;
import com.garrinix.mdm.SabaFactory;
import com.garrinix.mdm.SabaFileViewer;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ContentInfo;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.crypto.CipherFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class ContentFileOpener {
	
	private static final String LOG_TAG = "a";
	private ContentInfo item;
	/**
	 * Result of the last open attempt. OpenRunnable writes it and openContent reads it after join,
	 * which makes the write visible to the caller's thread.
	 */
	private boolean opened;
	private String filePath;
	private BaseActivity activity;
	
	/**
	 * Fallback MIME types for extensions the platform MimeTypeMap does not know; only epub is
	 * listed.
	 */
	private static HashMap<String, String> MIME_TYPES = new HashMap<String, String>()
			{
				{
					put("epub", "application/epub+zip");
				}
			};
	
	public ContentFileOpener(ContentInfo item, String filePath)
	{
		this.item = item;
		this.filePath = filePath;
		// The activity is taken once here, so messages and resource strings go to whichever
		// activity was current at construction.
		this.activity = AppshellConfiguration.getInstance().getActivity();
	}
	
	public boolean openContent() 
	{
		try {
			SabaFactory factory = AppshellConfiguration.getInstance().getSabaFactory();
			boolean isPresent = factory.createSabaFile(filePath).exists();
			if(isPresent) {
				
				// For extension pdf this gives getRoot() + "tmpContent.pdf", so every open of that
				// extension reuses the same temporary name.
				String tempFilePath = factory.getRoot()+ "tmpContent."+item.getFileExtension();
				DebugLog.logLong(LOG_TAG, "File Path: "+tempFilePath);
				Thread t = new Thread(new OpenRunnable(tempFilePath));
				t.start();
				// join makes this method synchronous; without it opened would be read before the
				// runnable had set it.
				t.join();
				DebugLog.logLong(LOG_TAG, "openFile --> "+opened);					
			}				
		} catch (Exception e) {e.printStackTrace();}
		
		// If the source is missing or an exception is thrown, opened keeps its earlier value,
		// which is false for a new opener.
		return opened;
	}

	
	 private class OpenRunnable implements Runnable {
	        
	        private String fileName;
	        
	        private OpenRunnable(String fileName) {
	            this.fileName = fileName;
	        }

		@Override
	        public void run() {
				InputStream in = null;
				SabaFileInputStream fis = openInputStream();
				Cipher cipher = createCipher();
				AppshellConfiguration config = AppshellConfiguration.getInstance();
				AppPreferences prefs = AppPreferences.getInstance();
				// A null cipher ends the attempt only when the stored file_name preference marks
				// the content as encrypted; plain content still opens.
				if(cipher == null && prefs.getString("file_name").contains("content_encr"))
				{
					opened = false;
					return;
				}
				// Both branches choose the stream the same way: a file_name preference containing
				// content_encr selects decryption through the cipher, and anything else reads the
				// raw bytes.
				if(config.isEncryptionEnabled())
				{
					if(prefs.getString("file_name").contains("content_encr"))
					{
						in = fis.getCipherInputStream(cipher);
					}
					else
					{
						in = fis.getInputStream();
					}
				}
				else
				{
					if(prefs.getString("file_name").contains("content_encr"))
					{
						in = fis.getCipherInputStream(cipher);
					}
					else
					{
						in = fis.getInputStream();
					}
				}
				// A null result means the copy hit an IOException, so the viewer is never called.
				SabaFile dstFile = writeStreamToFile(fileName, in, fis);
				if(dstFile == null)
				{
					opened = false;
					return;
				}
				
				SabaFileViewer viewer = AppshellConfiguration.getInstance().getSabaFactory().createSabaFileViewer(activity);
				opened = viewer.openFile(dstFile, null, getMimeType());
				if(!opened)
				{
					SPCActivity spcActivity = AppshellConfiguration.getInstance().getActivity();
					spcActivity.showMessage(spcActivity.getResources().getString(R.string.noActivityFound));
				}
	        }
	 }
	 

    /**
     * Returns null when the source cannot be opened, after logging and showing the file-not-found
     * message.
     */
    private SabaFileInputStream openInputStream() {
    	SabaFileInputStream fis = null;
		try {
			fis = AppshellConfiguration.getInstance().getSabaFactory().createSabaFileInputStream(this.filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
            DebugLog.logError(LOG_TAG+"::"+getString(R.string.fileNotFound));
            this.activity.showMessage(getString(R.string.fileNotFound));
		}
		return fis;
    }
    
    /**
     * Builds a decrypting cipher keyed by the current content's id. Any failure yields null, and
     * only the algorithm and padding failures show a message to the user.
     */
    private Cipher createCipher() {
		Cipher cipher = null;
		try {
			cipher = CipherFactory.getCipher(CipherFactory.CipherMode.DECRYPT, AppshellConfiguration.getInstance().getCurrentContent().getContentId());
		} catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            DebugLog.logError(LOG_TAG+"::"+getString(R.string.AlgoNotFound));
            this.activity.showMessage(getString(R.string.AlgoNotFound));
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
            DebugLog.logError(LOG_TAG+"::"+getString(R.string.NoSuchPadding));
            this.activity.showMessage(getString(R.string.NoSuchPadding));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			DebugLog.logError(LOG_TAG+"::"+e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipher;
    }
    
    
    /**
     * Copies cin into filePath in 2048-byte chunks until read returns 0 or -1. It closes fis, cin
     * and out on the normal path and again in finally, where errors from repeat closes are
     * ignored. Returns null only on IOException.
     */
    private SabaFile writeStreamToFile(String filePath, InputStream cin, SabaFileInputStream fis) {
    	SabaFile dstFile = AppshellConfiguration.getInstance().getSabaFactory().createSabaFile(filePath);
		dstFile.setReadable(true, true);
		OutputStream out = null;
		try {
			out = dstFile.getOutputStream();
			byte[] buf = new byte[2048];
			int len = 0;
			while((len = cin.read(buf)) > 0){
				out.write(buf, 0, len);
			}
			fis.close();
			cin.close();
			out.close();
			
		} catch (FileNotFoundException e) {
            DebugLog.logError(LOG_TAG+"::"+getString(R.string.fileNotFound));
            this.activity.showMessage(getString(R.string.fileNotFound));
			e.printStackTrace();
		} catch (IOException e) {
			DebugLog.logError(LOG_TAG+"::"+e.getMessage());
			e.printStackTrace();
			return null;
		} finally {
			try { fis.close(); } catch (Exception e) {}
			try { cin.close(); } catch (Exception e) {}
			try { if (out != null) out.close(); } catch (Exception e) {}
		} 
		
		// Clearing read access for everyone and then granting it to the owner only leaves the copy
		// readable by this app's user alone.
		dstFile.setReadable(false, false);
		dstFile.setReadable(true, true);
    	return dstFile;
    }
    
    private String getString(int id) {
    	return this.activity.getResources().getString(id);
    }
    
    /**
     * Looks up the item's extension in MimeTypeMap and falls back to MIME_TYPES when the platform
     * does not know it: epub gives application/epub+zip, and any other unknown extension gives
     * null.
     */
    private String getMimeType() 
    {
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

    	String fileExtension = this.item.getFileExtension();
    	String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension);
    	
    	if (!mimeTypeMap.hasExtension(fileExtension)) {
    		mimeType = MIME_TYPES.get(fileExtension);
    	}
		
    	DebugLog.logLong(LOG_TAG, "MIME type: "+mimeType);
    	
    	return mimeType;
    }

	/**
	 * The same as openContent, under the name the content player calls.
	 */
	public boolean open() {
		return openContent();
	}
}
