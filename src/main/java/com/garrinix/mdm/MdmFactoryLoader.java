/*
 * Lazily creates one shared loader that builds the app's SabaFactory by reflection, from a class
 * name stored in the manifest meta-data under "mdmFactory".
 */
package com.garrinix.mdm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MdmFactoryLoader {
    private SabaFactory mdmFactory = null;
    private static MdmFactoryLoader instance = null;
    private static Context context = null;

    private MdmFactoryLoader() {
        loadFactory();
    }

    /**
     * Only the first call stores ctx and builds the factory; later calls return the same loader
     * and ignore their argument.
     */
    public static MdmFactoryLoader getInstance(Context ctx) {
        if (instance == null) {
            context = ctx;
            instance = new MdmFactoryLoader();
        }
        return instance;
    }

    /**
     * Each of the four caught exceptions is printed and swallowed, leaving mdmFactory unchanged,
     * so getFactory returns null if the first load failed.
     */
    public void loadFactory() {
        try {
            ApplicationInfo ai;
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String factoryClass = ai.metaData.getString("mdmFactory");
            mdmFactory = (SabaFactory) Class.forName(factoryClass).newInstance();
            
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public SabaFactory getFactory() {
        return mdmFactory;
    }
}
