/*
 * Lists a profile's instant-messenger accounts as cards, in the order the profile supplies them.
 * onActivityCreated gets a ProfileViewModel scoped to the target fragment, observes its profile
 * resource with the view's lifecycle, and then posts the PROFILE_ID argument as the user id. Each
 * emission clears the container and builds one card per entry, holding the type, the alias and,
 * for preferred accounts, a styled badge. An empty-state view appears when nothing was built or
 * the response failed. viewModelFactory must be injected first, and view lookups go through a
 * cache that onDestroyView empties.
 */
package app.profile.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.profile.data.ProfileModel.InstantMessage;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.SummaryViews;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Needs a target fragment, because the ProfileViewModel is taken from that fragment's scope and is
 * shared with any other lookup against it.
 */
public final class InstantMessengerDetailFragment extends BaseFragment implements Injectable {
    public static final Factory FACTORY = new Factory(null);
    /**
     * Boxed view id to View, created lazily by getCachedView and cleared when the view is
     * destroyed.
     */
    private HashMap viewCache;
    /**
     * Set by InstantMessengerDetailFragmentInjector; if it is null when onActivityCreated runs,
     * that method throws.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private ProfileViewModel viewModel;

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is unused and only routes to the private constructor.
         */
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Stores str under PROFILE_ID even when it is null; onActivityCreated later skips null or
         * blank ids.
         */
        public final InstantMessengerDetailFragment newInstance(String str) {
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", str);
            InstantMessengerDetailFragment instantMessengerDetailFragment = new InstantMessengerDetailFragment();
            instantMessengerDetailFragment.setArguments(bundle);
            return instantMessengerDetailFragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the
        // layout must contain linearLayout, which the observer uses.
        return layoutInflater.inflate(R.layout.fragment_profile_detail2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.instant_messenger), true);
        Fragment parent = getTargetFragment();
        if (parent != null) {
            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            // Returns the ProfileViewModel already held in parent's scope if there is one;
            // otherwise factory creates it.
            ViewModel provided = ViewModelProviders.of(parent, factory).get(ProfileViewModel.class);
            this.viewModel = (ProfileViewModel) provided;
            ProfileViewModel profileViewModel = this.viewModel;
            if (profileViewModel != null) {
                // Tied to the view lifecycle, so the observer is removed with the view, and a
                // recreated view does not receive duplicate callbacks.
                profileViewModel.getProfileResource().observe(getViewLifecycleOwner(), new Observer<ApiResponse<ProfileModel>>() {
                    @Override
                    public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                        // Looked up once and reused in the error branch; getCachedView returns
                        // this same view later in the call.
                        LinearLayout listLayout = (LinearLayout) InstantMessengerDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout);
                        listLayout.removeAllViews();
                        // Non-success responses show only the empty-state view.
                        if (apiResponse instanceof ApiSuccessResponse) {
                            // Without a context no cards are built, and the empty-state step also
                            // finds no context, so the container stays blank.
                            Context currentContext = InstantMessengerDetailFragment.this.getContext();
                            if (currentContext != null) {
                                Iterable<InstantMessage> instantMessageList = ((ProfileModel) ((ApiSuccessResponse) apiResponse).getBody()).getInstantMessageList();
                                if (instantMessageList != null) {
                                    // No sorting happens here: the cards follow the list's own
                                    // order.
                                    for (InstantMessage instantMessage : instantMessageList) {
                                        SummaryViews summaryViews = SummaryViews.INSTANCE;
                                        Context context = currentContext;
                                        LinearLayout createVerticalLayout = summaryViews.createVerticalLayout(context);
                                        String imTypeName = instantMessage.getImTypeName();
                                        String str = null;
                                        // true ^ isBlank negates the check, so str holds the type
                                        // name only when it has a non-whitespace character.
                                        if (imTypeName != null && (true ^ StringsKt.isBlank(imTypeName))) {
                                            str = imTypeName;
                                        }
                                        // Blank values are skipped; labels use createLabel's default for its third argument.
                                        if (str != null) {
                                            String label = InstantMessengerDetailFragment.this.getString(R.string.type);
                                            createVerticalLayout.addView(summaryViews.createBodyText(context, label));
                                            createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, str, 0, 4, null));
                                        }
                                        // imTypeName is reused to hold the alias and then the
                                        // caption text; alias holds the cleaned value, with blank
                                        // turned into null.
                                        imTypeName = instantMessage.getImAlias();
                                        String alias = (imTypeName != null && StringsKt.isBlank(imTypeName)) ? null : imTypeName;
                                        if (alias != null) {
                                            imTypeName = InstantMessengerDetailFragment.this.getString(R.string.alias);
                                            createVerticalLayout.addView(summaryViews.createBodyText(context, imTypeName));
                                            createVerticalLayout.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, alias, 0, 4, null));
                                        }
                                        // areEqual against Boolean true means that both null and
                                        // false skip the badge.
                                        if (Intrinsics.areEqual(instantMessage.getIsPreferred(), Boolean.valueOf(true))) {
                                            summaryViews = SummaryViews.INSTANCE;
                                            imTypeName = InstantMessengerDetailFragment.this.getString(R.string.preferred);
                                            AppCompatTextView createBodyText = summaryViews.createBodyText(context, imTypeName);
                                            // WRAP_CONTENT for both width and height, so the
                                            // badge hugs its text.
                                            createBodyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                            // Horizontal padding of 20dp and vertical padding of
                                            // 8dp, converted to pixels by dpToPx.
                                            createBodyText.setPadding(summaryViews.dpToPx(20), summaryViews.dpToPx(8), summaryViews.dpToPx(20), summaryViews.dpToPx(8));
                                            // A fixed colour literal, not a theme attribute.
                                            createBodyText.setTextColor(Color.parseColor("#79BB43"));
                                            // The size is in scaled pixels, so it follows the
                                            // user's font-size setting.
                                            createBodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                                            createBodyText.setGravity(Gravity.CENTER_VERTICAL);
                                            createBodyText.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium));
                                            // Puts the check icon on the left only, since the
                                            // zeros mean no top, right or bottom drawable.
                                            createBodyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_color, 0, 0, 0);
                                            // 8dp gap between the icon and the badge text.
                                            createBodyText.setCompoundDrawablePadding(summaryViews.dpToPx(8));
                                            // The badge goes after the type and alias rows, at the
                                            // bottom of the card.
                                            createVerticalLayout.addView(createBodyText);
                                        }
                                        // Every entry gets a card, even when none of its rows were
                                        // added.
                                        FrameLayout createCard = summaryViews.createCard(context);
                                        createCard.addView(createVerticalLayout);
                                        ((LinearLayout) InstantMessengerDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout)).addView(createCard);
                                    }
                                }
                            }
                            // Zero children means the list was null or empty, or the context was
                            // missing.
                            LinearLayout linearLayout = (LinearLayout) InstantMessengerDetailFragment.this.getCachedView(com.garrinix.spc.R.id.linearLayout);
                            if (linearLayout.getChildCount() == 0) {
                                Context emptyContext = InstantMessengerDetailFragment.this.getContext();
                                if (emptyContext != null) {
                                    linearLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(emptyContext));
                                }
                            }
                            // Returns so that the non-success fallback is not added as well.
                            return;
                        }
                        // Any non-success response ends here, so the container holds only the
                        // empty-state view.
                        Context errorContext = InstantMessengerDetailFragment.this.getContext();
                        if (errorContext != null) {
                            listLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(errorContext));
                        }
                    }
                });
                // A missing bundle, a missing key or a blank id posts nothing, so the view model's
                // user id is left unchanged.
                Bundle arguments = getArguments();
                if (arguments != null) {
                    String string = arguments.getString("PROFILE_ID");
                    if (string != null) {
                        // Blank strings such as "  " become null and are dropped.
                        String profileId = StringsKt.isBlank(string) ? null : string;
                        if (profileId != null) {
                            ProfileViewModel profileViewModel2 = this.viewModel;
                            if (profileViewModel2 != null) {
                                // postValue applies the value on the main thread asynchronously
                                // rather than immediately.
                                profileViewModel2.getUserId().postValue(profileId);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }
                    }
                }
                return;
            }
            // Reached only when viewModel is still null after the lookup.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the host's loader each time the fragment starts.
        hideActivityLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // prepareActivity runs on every resume, not only the first.
        prepareActivity();
    }

    // Clears the cached views.
    public void forceLandscapeIfNeeded() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops views of the destroyed hierarchy from being served to a later
        // view.
        forceLandscapeIfNeeded();
    }

    // Finds a view by id in this fragment's view, caching the result.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss, so a missing id is searched again on each call even
        // though null was stored.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
