/*
 * Process-wide holder of the SabaCloudDatabase, whose single instance is filled by injection
 * through the application's component.
 */
package app.network.resource;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;
import com.garrinix.spc.SCApplication;

public class AppDatabaseHolder {
    private AppDatabaseHolder(){}

    SabaCloudDatabase database;

    private static final  AppDatabaseHolder INSTANCE = new AppDatabaseHolder();

     public static AppDatabaseHolder getInstance(){
        return INSTANCE;
     }

     /**
      * Always injects INSTANCE, whichever holder it is called on; until database is assigned,
      * getDatabase returns null.
      */
     public void init(SCApplication application){
         application.getAppComponent().inject(INSTANCE);
     }

    public SabaCloudDatabase getDatabase() {
        return database;
    }

}
