/*
 * Turns connectivity broadcasts into two streams of booleans, true when the network state is
 * CONNECTED. One is a SingleLiveEvent for one-off reactions, and the other is a MutableLiveData
 * holding the latest state. The post methods let other code push a value into either stream by
 * hand. Every write uses setValue, so each must happen on the main thread.
 */
package com.garrinix.spc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

import com.garrinix.util.SingleLiveEvent;

public class NetworkBR extends BroadcastReceiver {

    private SingleLiveEvent<Boolean> connectionSubject;
    private MutableLiveData<Boolean> connectionLiveData;

    public NetworkBR(){
        connectionSubject = new SingleLiveEvent<>();
        connectionLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getConnectionLiveData() {
        return connectionLiveData;
    }

    public SingleLiveEvent<Boolean> getConnectionSubject() {
        return connectionSubject;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /* Read network details */
        NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);

        // Any state other than CONNECTED, including CONNECTING, publishes false to both streams.
        connectionSubject.setValue(networkInfo.getState() == NetworkInfo.State.CONNECTED);
        connectionLiveData.setValue((networkInfo.getState() == NetworkInfo.State.CONNECTED));
    }

    public void postLiveState(boolean value){
        this.connectionLiveData.setValue((value));
    }

    public void postSubjectState(boolean value){
        this.connectionSubject.setValue(value);
    }
}
