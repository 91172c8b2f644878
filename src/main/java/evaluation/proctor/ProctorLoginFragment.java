/*
 * Collects proctor credentials for the evaluation named by the ASSESS_NAME argument and reports
 * the choice to its target fragment. Proceed stores the proctor-login flag, username and password
 * in AppshellConfiguration, then calls the target's onActivityResult with code 1. Exit calls it
 * with code 2 and then pops this screen. A back press is handled as exit.
 */
package evaluation.proctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

public class ProctorLoginFragment extends BaseFragment{

    private View rootView;

    private EditText usernameField, passwordField;

    /**
     * Set in onPause, so a later onActivityCreated neither clears the fields nor rebinds the
     * buttons; the cached rootView keeps both.
     */
    private boolean stopped;

    private String assessName;

    public static ProctorLoginFragment newInstance(String assessName) {
        Bundle args = new Bundle();
        args.putString("ASSESS_NAME", assessName);
        ProctorLoginFragment fragment = new ProctorLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopped = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.proctor_login, container, false);
        }
        return rootView;
    }

    /**
     * On first creation, both fields are emptied and the evaluation name is shown.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showMessage(AppResources.getResources().getString(R.string.res_catalog_small));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (!stopped) {
            usernameField = rootView.findViewById(R.id.txtProctorUname);
            passwordField = rootView.findViewById(R.id.txtProctorPwd);
            TextView courseNameView = rootView.findViewById(R.id.proctor_course_name);
            courseNameView.setText(assessName);
            usernameField.setText("");
            passwordField.setText("");
            Button cancelButton = rootView.findViewById(R.id.btnProctorExit);
            Button proceedButton = rootView.findViewById(R.id.btnAuthenticateProctor);
            proceedButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            assessName = bundle.getString("ASSESS_NAME");
        }
    }

    /**
     * An unknown id still notifies the target, with code 0. For code 2, the target hears first and
     * this screen is popped after; code 1 leaves it on the back stack.
     */
    @Override
    public void onClick(View v) {
        // request code passed to the target: 1 = authenticate, 2 = exit
        int requestCode = 0;
        switch(v.getId()) {
            case R.id.btnAuthenticateProctor:
                String username = usernameField.getText().toString();
                String password = passwordField.getText().toString();
                requestCode = 1;
                AppshellConfiguration.getInstance().setProctorLogin(true);
                AppshellConfiguration.getInstance().setProctorUsername(username);
                AppshellConfiguration.getInstance().setProctorPassword(password);
                break;
            case R.id.btnProctorExit:
                requestCode = 2;
                break;
        }
        Fragment fragment = getTargetFragment();
        if(fragment != null) {
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, null);
        }
        if(requestCode == 2) {
            FragmentUtilsKt.popBackStack(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Back runs the same path as the exit button, when a view exists, and then returns false.
     */
    @Override
    public boolean handleBackPressed() {
        if(rootView != null) {
            onClick(rootView.findViewById(R.id.btnProctorExit));
        }
        return false;
    }
}
