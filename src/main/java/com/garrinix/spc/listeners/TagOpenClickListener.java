/*
 * Opens a profile screen when a view tagged with a Lesson is clicked. The lesson's id is passed
 * with false to ProfileFragment.newInstance, and the fragment replaces the container content on
 * the back stack of the current activity. The view's tag must be a Lesson for the cast to succeed.
 */
package com.garrinix.spc.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrinix.spc.model.Lesson;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import app.profile.ProfileFragment;

public class TagOpenClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        FragmentActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
        Lesson lesson = (Lesson) v.getTag();
        Fragment profileFragment = ProfileFragment.newInstance(lesson.getId(), false);
        FragmentUtilsKt.replaceInContainerWithBackStack(activity.getSupportFragmentManager(), profileFragment);
    }
}
