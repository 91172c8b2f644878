/*
 * Changes fonts for the whole process by using reflection to overwrite static state in Typeface
 * with typefaces loaded from app assets.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontUtils {
	
	/**
	 * The target is a static field, so the receiver passed to set is null; an unknown field name
	 * is only logged.
	 */
	protected static void setTypefaceField(String fieldName, Typeface newPathToFont) {
		try {
			Field myField = Typeface.class.getDeclaredField(fieldName);
			myField.setAccessible(true);
			myField.set(null, newPathToFont);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void replaceSystemFont(Context context, String fontIOfDroid, String newFontFile) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
        		                                     newFontFile);
        setTypefaceField(fontIOfDroid, typeface);
	}
	
	/**
	 * Replaces the whole system font map with one that holds only the "monospace" entry.
	 * fontIOfDroid appears only in the error log, and any failure, including a missing asset, is
	 * logged and ignored.
	 */
	public static void replaceMonospaceFont(Context context, String fontIOfDroid, String newFont) {
	    try {
	        Typeface typeface = Typeface.createFromAsset(context.getAssets(), newFont);
	        Map<String, Typeface> newMap = new HashMap<String, Typeface>();
	        newMap.put("monospace", typeface);
	        Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
	        staticField.setAccessible(true);
	        staticField.set(null, newMap);
	    } catch(Exception e) {
	        DebugLog.logError("Can not set custom font " + newFont + " instead of " + fontIOfDroid);
	    }
	}
}
