package com.garrinix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.garrinix.common.service.BaseActivity;

import java.io.File;

/**
 * Helper class for handing files to other apps through the app's FileProvider.
 *
 */
public class FileIntents {

    /**
     * @param activity Application context
     * @param intent The viewer to be opened
     * @param file File to be opened
     * @throws Exception Throws exception if the file cannot be located
     */
    public static void grantFileUriAccess(BaseActivity activity,Intent intent,File file) throws  Exception{

        // The authority must match the FileProvider declared for the app. getUriForFile throws if
        // the file lies outside the provider's configured paths.
        Uri fileUri = FileProvider.getUriForFile(activity, "com.garrinix.spcvems.provider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // set the url as the data and not than an extra
        intent.setData(fileUri );

    }
    
    public static void putFileExtra(Context context, Intent intent, File file) throws Exception{
      Uri fileUri = FileProvider.getUriForFile(context, "com.garrinix.spcvems.provider", file);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // The URI is passed as EXTRA_OUTPUT, for intents that write to the file, instead of as the
      // intent data.
      intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
    }

    /**
     * Gets the extension of the file.
     * @return String value representing the extension of the file.
     */
    public static String getFileExtension(String contenttype) {
        // The query string is cut first, so "doc.PDF?x=1" yields "pdf".
        if (contenttype.indexOf("?")>-1) {
            contenttype =
                    contenttype.substring(0,contenttype.indexOf("?"));
        }
        // A string without a dot returns null.
        if (contenttype.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = contenttype.substring(contenttype.lastIndexOf(".")+1);
            // The extension is cut at "%" or "/", so "a.pdf%20x" yields "pdf" and "host.com/path"
            // yields "com".
            if (ext.indexOf("%")>-1) {
                ext = ext.substring(0,ext.indexOf("%"));
            }
            if (ext.indexOf("/")>-1) {
                ext = ext.substring(0,ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

}
