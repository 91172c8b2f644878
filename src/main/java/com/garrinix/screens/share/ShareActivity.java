package com.garrinix.screens.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spcvems.R;

/**
 * Hosts ShareFragment: posting a status, or sharing a link or media to groups. It is opened from
 * the activity stream, from a group (extra "GROUP_SHARE", the group as JSON) and by SPCActivity for
 * a share that came from another app. It closes once the fragment reports the share done; a
 * message handed back with it (a file was contributed) is shown first.
 */
public class ShareActivity extends BaseActivity implements ShareFragment.ShareCallback {

    static final String SHARE_FRAGMENT_TAG = "ShareFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        if (savedInstanceState == null) {
            ShareFragment fragment = ShareFragment.Companion.newInstance();
            String group = getIntent().getStringExtra("GROUP_SHARE");
            if (group != null) {
                Bundle args = new Bundle();
                args.putString("GROUP_SHARE", group);
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shareScreenParentFragment, fragment, SHARE_FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void onShareSelected(String message, LearningItem group) {
        hideProgressDialog();
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        setResult(RESULT_OK);
        // A share from another app cleared the task: the main screen comes back after it.
        if (isTaskRoot()) {
            startActivity(new Intent(this, SPCActivity.class));
        }
        finish();
    }
}
