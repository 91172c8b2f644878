package com.garrinix.screens.login.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrinix.spc.request.LoginGetRequest;
import com.garrinix.spc.response.LoginParser;
import com.garrinix.util.AppPreferences;

import app.network.resource.Resource;

/**
 * Checks the signed-in user's password again with the server, for the lock dialog of
 * BaseActivity: the stored user name signs in with the password typed there, which is stored
 * first, as the sign-in screen stores what is typed in it. The result is the
 * code LoginParser reports (139 signed in, 138 the password must change), or an error with the
 * server's message.
 */
public class LoginViewModel extends ViewModel {

    public LiveData<Resource<Integer>> authenticate(String password) {
        MutableLiveData<Resource<Integer>> result = new MutableLiveData<>();
        result.setValue(Resource.Companion.loading(null));
        String user;
        try {
            user = AppPreferences.getInstance().getSecureString("user");
            // The request sends the stored credentials, as the sign-in screen's does.
            AppPreferences.getInstance().putSecureString("password", password);
        } catch (Exception e) {
            result.setValue(Resource.Companion.error(String.valueOf(e.getMessage()), null));
            return result;
        }
        new LoginGetRequest(user, password, null, new LoginParser(msg -> {
            if (msg.arg1 == 163) {
                result.postValue(Resource.Companion.error(msg.obj != null ? msg.obj.toString() : "", msg.arg1));
            } else {
                result.postValue(Resource.Companion.success(msg.arg1));
            }
            return true;
        }), false);
        return result;
    }
}
