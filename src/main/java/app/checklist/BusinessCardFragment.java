/*
 * Shows one person's business card in an overlay frame owned by the host activity.
 * onActivityCreated() reads the PERSON_ID argument, posts it into the ProfileViewModel's trigger
 * LiveData and observes the profile detail. The observer turns LOADING, ERROR and SUCCESS into a
 * spinner, an error handed to the activity, or a call to bindCard(). bindCard() makes the
 * activity's fullScreen frame visible and onDestroyView() hides it again, so the two must stay
 * paired. Taps on the card either replace it with the full profile or act as Back.
 */
package app.checklist;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garrinix.spc.binding.AbstractProfileBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.FragmentUtilsKt;

import app.bootstrap.Injectable;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.profile.ProfileFragment;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.ui.fragment.BaseFragment;

import java.util.HashMap;

public final class BusinessCardFragment extends BaseFragment implements Injectable {
    /**
     * Shared entry point for creating the fragment; the private constructor of Factory makes this
     * the single instance.
     */
    public static final BusinessCardFragment.Factory Factory = new BusinessCardFragment.Factory();
    private AbstractProfileBinding binding;
    /**
     * Public and assigned from outside the class; ViewModelProviders.of() needs it in
     * onActivityCreated().
     */
    public ViewModelProvider.Factory viewModelFactory;
    private ProfileViewModel viewModel;
    private HashMap _$_findViewCache;
    /**
     * Maps each Resource status to the UI. ERROR passes the resource's message to the activity;
     * SUCCESS with null data or a null person only hides the progress dialog.
     */
    private final Observer<Resource<ProfileModel>> cardStateObserver = new Observer<Resource<ProfileModel>>() {
        @Override
        public void onChanged(Resource<ProfileModel> resource) {
            Status status = resource.getStatus();
            switch (status) {
                case LOADING:
                    showLoading();
                    break;
                case ERROR:
                    hideProgressDialog();
                    forwardToActivity(resource.getMessage(), null);
                    break;
                case SUCCESS:
                    hideProgressDialog();
                    ProfileModel profile = resource.getData();
                    if (profile != null) {
                        ProfileModel.Person person = profile.getPerson();
                        if (person != null) {
                            bindCard(person);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the activity's fullScreen frame that bindCard() showed; without this it would stay
        // visible after the card is gone.
        Activity baseActivity = this.getBaseActivity();
        FrameLayout fullScreen = (FrameLayout) baseActivity.findViewById(com.garrinix.spc.R.id.fullScreen);
        fullScreen.setVisibility(View.GONE);
        clearFindViewByIdCache();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No arguments, or a null or empty PERSON_ID, means nothing is loaded and no observer is
        // added.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String it = arguments.getString("PERSON_ID");
            if (it != null) {
                if (it.length() > 0) {
                    // Created once and kept, so a later onActivityCreated() reuses the same view
                    // model.
                    if (this.viewModel == null) {
                        ViewModel model = ViewModelProviders.of(this, this.viewModelFactory).get(ProfileViewModel.class);
                        this.viewModel = (ProfileViewModel) model;
                    }

                    // The spinner shows before the id is posted; postValue() is asynchronous, so
                    // the id reaches the trigger on a later main-thread pass.
                    this.showLoading();
                    ((MutableLiveData) this.viewModel.getProfileTrigger()).postValue(it);
                    this.viewModel.getProfileDetail().observe(this, this.cardStateObserver);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false; the fragment returns the root and the framework attaches it.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.buniess_card_fragment, container, false);
        this.binding = (AbstractProfileBinding) inflated;
        // Lets LiveData used in the layout's bindings follow this fragment's lifecycle.
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    private void bindCard(final ProfileModel.Person person) {
        Activity baseActivity = this.getBaseActivity();
        FrameLayout fullScreen = (FrameLayout) baseActivity.findViewById(com.garrinix.spc.R.id.fullScreen);
        fullScreen.setVisibility(View.VISIBLE);
        this.binding.setViewModel(person);
        // The number is HTML-escaped before going into the link markup. For example, "555 & 1"
        // becomes "555 &amp; 1". A null phone becomes the text "null".
        String workPhone = TextUtils.htmlEncode(String.valueOf(person.getWorkPhone()));
        // Example: "555 1234" becomes <a href="tel:555 1234">555 1234</a>, a link whose target is
        // a tel: URI.
        String strPhoneNumber = "<a href=\"tel:" + workPhone + "\">" + workPhone + "</a>";
        TextView phoneView = this.binding.bizCardPhone;
        phoneView.setText(Html.fromHtml(strPhoneNumber));
        phoneView = this.binding.bizCardPhone;
        // Without LinkMovementMethod the link is drawn but taps on it do nothing.
        phoneView.setMovementMethod(LinkMovementMethod.getInstance());

        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = BusinessCardFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager manager = activity.getSupportFragmentManager();
                    if (manager != null) {
                        // Pops the current entry before adding the profile for this person's id,
                        // so the card is not left beneath it.
                        FragmentUtilsKt.popBackStack(manager);
                        ProfileFragment.Companion companion = ProfileFragment.Companion;
                        String personId = person.getId();
                        FragmentUtilsKt.replaceInContainerWithBackStack(manager, companion.create(personId, false));
                    }
                }

            }
        });

        // A tap on the card's outer container acts as the Back button.
        this.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = BusinessCardFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        });
    }

    public static final class Factory {
        /**
         * Stores the id under PERSON_ID, the key onActivityCreated() reads.
         */
        public final BusinessCardFragment newInstance(String personId) {
            BusinessCardFragment fragment = new BusinessCardFragment();
            Bundle args = new Bundle();
            args.putString("PERSON_ID", personId);
            fragment.setArguments(args);
            return fragment;
        }

        private Factory() {
        }
    }

    /**
     * Empties the view cache if it exists; onDestroyView() calls it after hiding the overlay.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
