/*
 * Holds one picked media item (name, path, URI, bitmap, caption, index and a derived media type)
 * in a single shared instance that callers fill in and read back. resolveMediaType classifies the
 * item from the picker result and the stored path. openInputStream2 reads the item's content
 * through the content resolver.
 */
package com.garrinix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class PickedMedia {
	PickedMedia() {};
	private String name;
	private String path;
	private Bitmap bitmap;
	private String mediaType;
	private Uri uri;
	private String caption;
	private int index;

	/**
	 * Created once at class load as a FileUtil; getInstance always returns this same object.
	 */
	private static final PickedMedia instance = new FileUtil();
	public static PickedMedia getInstance(){
		return instance;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getName() {
		return name;
	}
	public int getIndex() {
		return index;
	}
	public String getMediaType() {
		return mediaType;
	}
	
	public String getCaption() {
		return caption;
	}
	public Uri getUri() {
		return uri;
	}
	
	public String getPath2() {
		return path;
	}

	/**
	 * The same path, as Kotlin callers read and write the path property.
	 */
	public String getPath() {
		return path;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void resolveMediaType(Intent data, Context ctx) {
		if (data != null && data.getType() != null) {
			
			String mime = data.getType();
			
			if (mime != null && mime.equals("video/*")) {
				mediaType = "video";
			} else if (mime != null && mime.equals("image/*")) {
				mediaType = "image";
			} else {
				mediaType = "file";
			}
		}
		if (path != null && !path.equals("")) {
			// Only a lower-case ".mp4" counts as video; any other extension, or no extension,
			// means image.
			String ext = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : "";
			if (ext.equals(".mp4")) {
				mediaType = "video";	
			} else {
				mediaType = "image";
			}
		}

		if (data != null && data.getData() != null) {
			String mime = ctx.getContentResolver().getType(data.getData());
			DebugLog.logLong("", "data.getData().getPath() = " + data.getData().getPath() + "-- mime = " + mime);
			// Without a resolver type, the URI path's extension decides by the same ".mp4" rule.
			if (mime == null) {
				String dataPath = data.getData().getPath();
				String ext = dataPath.lastIndexOf(".") >= 0 ? dataPath.substring(dataPath.lastIndexOf(".")) : "";
				if (ext.equals(".mp4")) {
					mediaType = "video";
				} else {
					mediaType = "image";
				}
			} else {
				if (mime.indexOf("image") == 0) {
					mediaType = "image";
				} else if (mime.indexOf("video") == 0) {
					mediaType = "video";
				} else {
					mediaType = "file";
				}
			}
		}
		
		DebugLog.logLong("", "fielType = " + mediaType);
		
	}
	
	public void setUri(Uri uri) {
		this.uri = uri;
	}
	
	/**
	 * Returns null when no URI is set or the URI cannot be opened; the caller must close a
	 * returned stream.
	 */
	public InputStream openInputStream2(Context ctx) {
		
		if (getUri() == null) {
			return null;
		}
		InputStream ims = null;
		try {
			
			ims = ctx.getContentResolver().openInputStream(getUri());
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}	
		return ims;
	}

	/**
	 * The picked file's content, as the attachment upload sends it.
	 */
	public InputStream getFileData(Context ctx) {
		return openInputStream2(ctx);
	}

	/**
	 * The path and name of the picked file, under the names the attachment screen calls.
	 */
	public String getFilePath() {
		return getPath2();
	}

	public String getFileName() {
		return getName();
	}

	public void setFileName(String name) {
		setName(name);
	}
}
