/*
 * Shows the detail screen for one learning content item and lets the user open it, relaunch it or
 * mark it complete. onCreate reads the content id from the arguments, and onCreateView inflates
 * the data binding. onActivityCreated then gets the view model, wires the expandable sections and
 * buttons, registers the observers and finally hands the id to the view model. Detail results are
 * rendered by ContentDetailObserver through the static accessors below, and rating results feed
 * the rating adapter. A completion, whether reported through the confirm dialog or returned by a
 * player started with this fragment as target, reloads the content and is forwarded to the parent
 * fragment as the pair MARK_COMPLETE_CODE / MARK_COMPLETE_SUCCESS.
 */
package app.lxp.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.spc.binding.ContentDetailBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.ExpandableLayout;
import com.garrinix.util.FragmentUtilsKt;

import app.bootstrap.Injectable;
import app.lxp.adapter.ContentRatingAdapter;
import app.lxp.player.LxpContentPlayerFragment;
import app.network.resource.AppExecutors;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.network.resource.ViewUtilsKt;
import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.LxpContentRatingModel;
import app.network.resource.binding.FragmentDataBindingComponent;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

public final class ContentDetailFragment extends BaseFragment implements Injectable {

    public static final Companion Companion = new Companion();
    /**
     * Request code shared with the player and tag search fragments opened from this screen, so
     * their results come back to onActivityResult here; it is also sent to the parent together
     * with MARK_COMPLETE_SUCCESS.
     */
    static final int MARK_COMPLETE_CODE = 2305;
    /**
     * Result code that, paired with MARK_COMPLETE_CODE, means the content was completed;
     * onActivityResult reacts to no other pair.
     */
    private static final int MARK_COMPLETE_SUCCESS = 2306;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Created in onActivityCreated, so it is null until then; the rating observer relies on it
     * being set before any result arrives.
     */
    private ContentRatingAdapter ratingAdapter;

    private ContentDetailViewModel viewModel;

    @Inject
    public AppExecutors appExecutors;

    /**
     * Passed to the rating adapter so its item bindings are built with this fragment's binding
     * component.
     */
    private DataBindingComponent bindingComponent = new FragmentDataBindingComponent(this);

    private ContentDetailBinding binding;
    private String contentId;
    /**
     * Only ever cleared, in clearFindViewByIdCache; nothing in this class fills it.
     */
    private HashMap viewCache;

    /**
     * Publishes each rating result to the binding and the adapter; a null resource or null data
     * gives position 0 and an empty list.
     */
    private final Observer<Resource<ArrayList<LxpContentRatingModel>>> contentListObserver = new Observer<Resource<ArrayList<LxpContentRatingModel>>>() {
        @Override
        public final void onChanged(Resource<ArrayList<LxpContentRatingModel>> resource) {
            binding.setResource(resource);
            int count = 0;
            ArrayList<LxpContentRatingModel> ratings;
            if (resource != null && (ratings = resource.getData()) != null) {
                count = ratings.size();
            }

            // The position set on the binding is the number of ratings, for example 3 for a list
            // of three.
            binding.setPosition(count);
            ratingAdapter.submitList(resource != null ? resource.getData() : null);
        }
    };

    /**
     * Drives the progress dialog and snackbars for the completion request started in
     * markContentComplete; the resource must not be null, because its status is read straight
     * away.
     */
    private final Observer<Resource<String>> markCompleteObserver = new Observer<Resource<String>>() {
        @Override
        public final void onChanged(Resource<String> resource) {
            Status status = resource.getStatus();
            switch (status) {
                case LOADING:
                    showLoading();
                    break;

                case SUCCESS: {
                    hideProgressDialog();
                    AnalyticsUtil.INSTANCE.trackModule("syslv000000000003936");
                    final View root = binding.getRoot();
                    // The preference flag picks which success text to use, and the text is then
                    // formatted with the content title as its single argument.
                    String format = getString(AppPreferences.getInstance().getBoolean("ME_TIME_IS_GENERATE_TRANSCRIPT") ? R.string.res_mark_complete_success : R.string.res_mark_complete_success_transcript_off);
                    Object[] formatArgs = new Object[1];
                    LxpContentModel content = viewModel.getDetail().getValue();
                    String title = content != null ? content.getTitle() : null;
                    formatArgs[0] = title;
                    // A missing detail or title leaves a null argument, which String.format
                    // renders as the text null.
                    String msg = String.format(format, Arrays.copyOf(formatArgs, 1));
                    ViewUtilsKt.showSuccessSnack(root, msg, -1, true);
                    // Reloads the detail so the new learner status and buttons are shown, then
                    // tells the parent with the same code pair that onActivityResult forwards.
                    viewModel.reloadContent();
                    Fragment parent = getParentFragment();
                    if (parent != null) {
                        parent.onActivityResult(MARK_COMPLETE_CODE, MARK_COMPLETE_SUCCESS, (Intent) null);
                    }
                    break;
                }
                case ERROR: {
                    hideProgressDialog();
                    final View root = binding.getRoot();
                    // On error the resource data holds the message to show; when it is null the
                    // generic fallback text is used instead.
                    String msg = resource.getData();
                    if (msg == null) {
                        msg = getString(R.string.res_something_went_wrong);
                    }

                    ViewUtilsKt.showSnack(root, msg, -1, false);
                    break;
                }
                default:
                    break;
            }

        }
    };
    private final Observer<Resource<LxpContentModel>> contentObserver = new ContentDetailObserver(this);

    /**
     * Sends the completion request for the loaded detail and observes its result with
     * markCompleteObserver for this fragment's lifecycle. It throws NullPointerException when the
     * detail, its title or its content format is missing, so it must only run once a detail has
     * been loaded.
     */
    private void markContentComplete() {
        ContentDetailViewModel detailViewModel = viewModel;

        LxpContentModel detail = viewModel.getDetail().getValue();
        String title;
        if (detail != null) {
            title = detail.getTitle();
        } else {
            title = null;
        }

        if (title == null) {
            throw new NullPointerException();
        }

        LxpContentModel formatDetail = viewModel.getDetail().getValue();
        String contentFormat;
        if (formatDetail != null) {
            contentFormat = formatDetail.getContentFormat();
        } else {
            contentFormat = null;
        }

        if (contentFormat == null) {
            throw new NullPointerException();
        }

        // Each confirm press starts a new request LiveData and attaches the same observer to it.
        detailViewModel.reportCompletion(title, contentFormat).observe(this, markCompleteObserver);
    }

    // Access for the observer and listener classes of this package.
    public static ContentDetailBinding bindingOf(ContentDetailFragment fragment) {
        return fragment.binding;
    }

    public static ContentDetailViewModel viewModelOf(ContentDetailFragment fragment) {
        return fragment.viewModel;
    }

    public static void hideProgressDialogOf(ContentDetailFragment fragment) {
        fragment.hideProgressDialog();
    }

    public static void showLoadingOf(ContentDetailFragment fragment) {
        fragment.showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as torn down, so that a later onCreateView without a fresh onCreate
        // reuses the existing binding and onActivityCreated skips the setup.
        destroyed = true;
        clearFindViewByIdCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when destroyed is false; otherwise the binding from the
        // earlier view is kept and its root is returned again.
        if (!destroyed) {
            ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.lxp_content_detail_fragment, container, false);
            ContentDetailBinding contentBinding = (ContentDetailBinding) inflated;
            binding = contentBinding;
            // The fragment becomes the binding's lifecycle owner so LiveData bound in the layout
            // updates the views.
            contentBinding.setLifecycleOwner(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title message is shown on every call, even when the rest of the setup below is
        // skipped.
        showActivityMessage(AppResources.getResources().getString(R.string.res_details), true);
        if (!destroyed) {
            // The view model is scoped to this fragment and built by the injected factory, which
            // must already be injected at this point.
            ContentDetailViewModel detailViewModel = ViewModelProviders.of(this, viewModelFactory).get(ContentDetailViewModel.class);
            viewModel = detailViewModel;
            binding.setViewModel(detailViewModel);
            ratingAdapter = new ContentRatingAdapter(bindingComponent, appExecutors);

            RecyclerView ratingList = binding.recycler;
            ratingList.setAdapter(ratingAdapter);

            ExpandableLayout interestLayout = binding.infoExpandable;
            // Rotates the arrow icon in step with the section, from 0 degrees when collapsed to
            // 180 degrees when fully expanded, for example 90 degrees at an expansion of 0.5.
            interestLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public final void onExpansionUpdate(float expansion, int state) {
                    ImageView interestIcon = binding.iconImage;
                    interestIcon.setRotation(expansion * 180);
                }
            });

            View clickTarget = binding.textViewInterest;
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    binding.infoExpandable.toggle();
                }
            });

            // A tap on the icon is forwarded as a click on the header text, so both run the same
            // toggle.
            clickTarget = binding.iconImage;
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    binding.textViewInterest.performClick();
                }
            });

            // The avatar icon forwards to the categories header in the same way, and that header
            // toggles the details section.
            clickTarget = binding.avatarImage;
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    binding.textViewCategories.performClick();
                }
            });

            binding.detailsExpandable.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public final void onExpansionUpdate(float expansion, int state) {
                    ImageView categoriesIcon = binding.avatarImage;
                    categoriesIcon.setRotation(expansion * 180);
                }
            });

            View categoriesHeader = binding.textViewCategories;
            categoriesHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    binding.detailsExpandable.toggle();
                }
            });

            // Both observers are bound to this fragment's lifecycle, so they stop receiving
            // results once it is destroyed.
            viewModel.getDetailResult().observe(this, contentObserver);
            viewModel.getRatingResult().observe(this, contentListObserver);

            View root = binding.getRoot();
            // The action buttons are looked up inside the detail container rather than through
            // binding fields.
            ConstraintLayout detailContainer = root.findViewById(R.id.detail_container);
            MaterialButton markCompleteButton = (MaterialButton) detailContainer.findViewById(R.id.buttonMarkComplete);
            // Asks for confirmation before marking the content complete, with heading and message
            // chosen by the same preference flag that the success snackbar uses.
            markCompleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String dialogHeading;
                    String msg;
                    if (AppPreferences.getInstance().getBoolean("ME_TIME_IS_GENERATE_TRANSCRIPT")) {
                        dialogHeading = getString(R.string.res_save_profile);
                        msg = getString(R.string.res_mark_complete);
                    } else {
                        dialogHeading = getString(R.string.res_save_profile_transcript_off);
                        msg = getString(R.string.res_mark_complete_transcript_off);
                    }

                    View dialogRoot = binding.getRoot();
                    Context context = dialogRoot.getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // OK runs the completion request before dismissing the dialog; Cancel only
                    // dismisses it, through the shared listener.
                    final AlertDialog dialog = builder.setPositiveButton(getString(R.string.res_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            markContentComplete();
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.res_cancel), DismissClickListener.INSTANCE).create();
                    dialog.setTitle(dialogHeading);
                    dialog.setMessage(msg);
                    // Turning off cancelable means the back key cannot close the dialog, so the
                    // user has to press one of the two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
            MaterialButton launchButton = (MaterialButton) detailContainer.findViewById(R.id.buttonLaunch);
            launchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Nothing happens until a detail has been loaded, and in that case no
                    // analytics event is sent either.
                    LxpContentModel content = viewModel.getDetail().getValue();
                    if (content != null) {
                        AnalyticsUtil.INSTANCE.trackModule("syslv000000000003935");
                        Fragment player = LxpContentPlayerFragment.Companion.newInstance(content);
                        // With this fragment as target and MARK_COMPLETE_CODE as request code, a
                        // completion reported by the player reaches onActivityResult here.
                        player.setTargetFragment(ContentDetailFragment.this, ContentDetailFragment.MARK_COMPLETE_CODE);
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, player);
                        }
                    }

                }
            });
            MaterialButton relaunchButton = (MaterialButton) detailContainer.findViewById(R.id.buttonRelaunch);
            relaunchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Unlike the launch button, the analytics event here is sent before the detail
                    // is checked, so it is sent even when no detail is loaded.
                    AnalyticsUtil.INSTANCE.trackModule("syslv000000000003935");
                    LxpContentModel content = viewModel.getDetail().getValue();
                    if (content != null) {
                        Fragment player = LxpContentPlayerFragment.Companion.newInstance(content);
                        player.setTargetFragment(ContentDetailFragment.this, ContentDetailFragment.MARK_COMPLETE_CODE);
                        FragmentManager fm = getFragmentManager();
                        if (fm != null) {
                            FragmentUtilsKt.replaceInContainerWithBackStack(fm, player);
                        }
                    }

                }
            });

            // The retry action reloads the content through the view model.
            View retryButton = binding.actionButton;
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    viewModel.reloadContent();
                }
            });

            // The id is handed to the view model last, once all listeners and observers are in
            // place.
            MutableLiveData<String> contentIdData = viewModel.getContentId();
            contentIdData.setValue(contentId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        Bundle arguments = getArguments();
        // A missing argument bundle or a missing "ID" entry leaves the id as an empty string
        // instead of null.
        String id = "";
        if (arguments != null) {
            String value = arguments.getString("ID");
            if (value != null) {
                id = value;
            }
        }

        contentId = id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the completion code pair is handled; any other request or result code is ignored
        // here after the superclass call.
        if (resultCode == MARK_COMPLETE_SUCCESS && requestCode == MARK_COMPLETE_CODE) {
            viewModel.reloadContent();
            Fragment parent = getParentFragment();
            if (parent != null) {
                // Forwards the completion upward with a null intent so the parent can react as
                // well.
                parent.onActivityResult(MARK_COMPLETE_CODE, MARK_COMPLETE_SUCCESS, (Intent) null);
            }
        }

    }

    // Clears the cached views.
    public void clearFindViewByIdCache() {
        // Does nothing when the cache was never created.
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Creates the fragment with the id stored under the "ID" key that onCreate reads back.
         */
        public final ContentDetailFragment newInstance(String id) {
            ContentDetailFragment fragment = new ContentDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString("ID", id);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
