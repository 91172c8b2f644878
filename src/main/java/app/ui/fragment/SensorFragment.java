/*
 * Logs every lifecycle step under the subclass's name and, when constructed with true, lets the
 * device rotate freely while the fragment exists. onCreate and onResume request full-sensor
 * orientation when AppshellConfiguration locks orientation without an override. onCreate also
 * records that it made that change, and onDestroy then requests sensor landscape again.
 * BaseFragment skips its own landscape forcing for these fragments, so only this class sets their
 * orientation.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

public abstract class SensorFragment extends BaseFragment {
    
    /**
     * Taken from the runtime subclass, so each log line names the concrete fragment.
     */
    private final String className;
    private final boolean sensorEnabled;
    // set when sensor orientation was enabled in onCreate; landscape is restored on destroy
    private boolean sensorOrientationLocked;
    
    public SensorFragment(boolean flag) {
        sensorEnabled = flag;
        className = getClass().getSimpleName();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logLong(className, "onCreateView @SENSOR");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Landscape comes back only if onCreate switched to full sensor. For example, if the host
        // was at 6 when created, onCreate sets 10 and marks it, onResume finds 10 and changes
        // nothing, and onDestroy requests 6 again.
        if ((sensorEnabled) && (sensorOrientationLocked)) {
            applyLandscapeLock();
        }
        DebugLog.logLong(className, "onDestroy @SENSOR");
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DebugLog.logLong(className, "onAttach @SENSOR");
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        DebugLog.logLong(className, "onDetach @SENSOR");
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.logLong(className, "onActivityCreated @SENSOR");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        DebugLog.logLong(className, "onPause @SENSOR");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sensorEnabled) {
            // Passing true records the change, so that onDestroy knows to restore landscape.
            enableSensorOrientation(true);
        }
        DebugLog.logLong(className, "onCreate @SENSOR");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (sensorEnabled) {
            // Re-applies full sensor on each resume without marking it. This only sets the
            // orientation again if something else changed it since onCreate.
            enableSensorOrientation(false);
        }
        DebugLog.logLong(className, "onResume @SENSOR");
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.logLong(className, "onDestroyView @SENSOR");
        // Runs after super.onDestroyView, so isDestroyed() already returns true inside the hook.
        onSensorViewDestroyed();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logLong(className, "onStart @SENSOR");
    }
    
    @Override
    public void onStop() {
        super.onStop();
        DebugLog.logLong(className, "onStop @SENSOR");
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.logLong(className, "onConfigurationChanged @SENSOR");
    }
    
    @Override
    public boolean handleBackPressed() {
        DebugLog.logLong(className, "onBackPressed @SENSOR");
        return super.handleBackPressed();
    }
    
    // 6 = sensor landscape
    private void applyLandscapeLock() {
        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
        if (configuration.isOrientationLocked()) {
            configuration = AppshellConfiguration.getInstance();
            if (!configuration.isOrientationOverridden()) {
                Activity hostActivity = getActivity();
                boolean needsUpdate;
                // A null host counts as needing an update, but the second null check then skips
                // the request; the log line is written either way.
                if ((hostActivity != null) && (hostActivity.getRequestedOrientation() == 6)) {
                    needsUpdate = false;
                } else {
                    needsUpdate = true;
                }
                if (needsUpdate)
                {
                    hostActivity = getActivity();
                    if (hostActivity != null) {
                        hostActivity.setRequestedOrientation(6);
                    }
                }
                DebugLog.logLong(className, "forced landscape orientation @SENSOR");
            }
        }
    }
    
    // 10 = full sensor
    private void enableSensorOrientation(boolean markLocked) {
        AppshellConfiguration configuration = AppshellConfiguration.getInstance();
        if (configuration.isOrientationLocked()) {
            configuration = AppshellConfiguration.getInstance();
            if (!configuration.isOrientationOverridden()) {
                Activity hostActivity = getActivity();
                boolean needsUpdate;
                // Same pattern as applyLandscapeLock, with 10 in place of 6: nothing is requested
                // when the host already asks for full sensor.
                if ((hostActivity != null) && (hostActivity.getRequestedOrientation() == 10)) {
                    needsUpdate = false;
                } else {
                    needsUpdate = true;
                }
                if (needsUpdate)
                {
                    hostActivity = getActivity();
                    if (hostActivity != null) {
                        hostActivity.setRequestedOrientation(10);
                    }
                    if (markLocked) {
                        // Set whenever an update was needed, even if getActivity() was null and no
                        // orientation was actually requested.
                        sensorOrientationLocked = true;
                    }
                }
                DebugLog.logLong(className, "enabled sensor based orientation @SENSOR");
            }
        }
    }
    
    /**
     * Hook for subclasses; none of them needs it yet.
     */
    public void onSensorViewDestroyed() {
    }
}
