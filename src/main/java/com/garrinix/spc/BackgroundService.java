/*
 * Started service whose work depends on the integer "type" extra: type 0 only logs the download
 * path, and type 1 runs a ContentLaunchTask session sync on the download context.
 */
package com.garrinix.spc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.content.download.ContentLaunchTask;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public class BackgroundService extends Service {
    public BackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service startable but not bindable.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, and type values other than 0 and 1 do nothing.
        if(intent != null){
            int type = (int) intent.getExtras().get("type");
            if(type == 0){
                DebugLog.logLong("Download", "Download Started"+ AppshellConfiguration.getInstance().getLanguageSettings().getDownloadPath());


            }
            if(type == 1){
                ContentLaunchTask launchTask = new ContentLaunchTask(AppshellConfiguration.getInstance().getDownloadContext());

                launchTask.syncSession(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
