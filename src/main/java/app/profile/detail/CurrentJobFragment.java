/*
 * Shows the current-job part of a profile. The fragment inflates a detail layout, and once the
 * activity exists it takes the ProfileViewModel scoped to its target fragment. It then attaches a
 * ProfileObserver to that model's profile resource and writes the PROFILE_ID argument into the
 * model's user id. ProfileObserver builds the rows and reaches views through findCachedViewById,
 * whose cache is emptied in onDestroyView. Companion.newInstance builds an instance that carries
 * the PROFILE_ID argument.
 */
package app.profile.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.profile.ProfileViewModel;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CurrentJobFragment extends BaseFragment implements Injectable {
  public static final Companion Companion = new Companion(null);

  /**
   * Must be set by injection before onActivityCreated runs, or the uninitialized-property
   * exception is thrown there.
   */
  @Inject public ViewModelProvider.Factory viewModelFactory;

  private ProfileViewModel viewModel;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_profile_detail, container, false);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    showActivityMessage(getString(R.string.current_job), true);
    Fragment parentFragment = getTargetFragment();
    // Without a target fragment, nothing is observed and no id is pushed to the view model.
    if (parentFragment != null) {
      ViewModelProvider.Factory factory = this.viewModelFactory;
      if (factory == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
      }
      // Scoped to the target fragment (the profile), so this fragment gets the same ProfileViewModel instance,
      // and the same profile resource, as the parent and its other children.
      ViewModel model = ViewModelProviders.of(parentFragment, factory).get(ProfileViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(it…ileViewModel::class.java)");
      ProfileViewModel profileViewModel = (ProfileViewModel)model;
      this.viewModel = profileViewModel;
      if (profileViewModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }
      // Bound to the view lifecycle owner, so updates stop after onDestroyView and a new observer
      // is attached each time the view is recreated.
      profileViewModel.getProfileResource().observe(getViewLifecycleOwner(), new ProfileObserver(this));
      Bundle bundle = this.getArguments();
      if (bundle != null) {
        String it = bundle.getString("PROFILE_ID");
        if (it != null) {
          Intrinsics.checkNotNullExpressionValue(it, "it");
          CharSequence profileIdText = it;
          // A blank id such as "  " is turned into null, so only a non-blank id reaches the view
          // model.
          it = !StringsKt.isBlank(profileIdText) ? it : null;
          if (it != null) {
            ProfileViewModel currentViewModel = this.viewModel;
            if (currentViewModel == null) {
              Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
            // LiveData.setValue must run on the main thread, which holds here because
            // onActivityCreated is a lifecycle callback.
            currentViewModel.getUserId().setValue(it);
          }
        }
      }

    }
  }

  @Override public void onStart() {
    super.onStart();
    hideActivityLoader();
  }

  @Override public void onResume() {
    super.onResume();
    prepareActivity();
  }

  @Override public void onPause() {
    hideActivityLoader();
    super.onPause();
  }

  // Clears the cached views.
  public void forceLandscapeIfNeeded() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * The cache is cleared after the view is destroyed, so a new view never gets views from the old
   * hierarchy through findCachedViewById.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    forceLandscapeIfNeeded();
  }

  /**
   * Maps layout ids to views found under the current root view. It is created on first lookup and
   * emptied when the view is destroyed.
   */
  private HashMap viewCache;

  /**
   * Returns the cached view, or searches the root view and caches the result. A null result is
   * also stored, but a stored null counts as a miss, so the search runs again next time. With no
   * root view it returns null and caches nothing.
   */
  public View findCachedViewById(int id) {

    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return (View)null;
      }
      view = rootView.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public static final class Companion {
    /**
     * This is the only shown way to set the PROFILE_ID argument. A null id throws, but a blank id
     * gets through here and is dropped later in onActivityCreated.
     */
    public final CurrentJobFragment newInstance(String id) {
      Intrinsics.checkParameterIsNotNull(id, "id");
      Bundle bundle = new Bundle();
      bundle.putString("PROFILE_ID", id);
      CurrentJobFragment fragment = new CurrentJobFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
