/*
 * Loads an image into imageViewQRCode, using the string returned by the view model's
 * fetchUserDisplayName for the PROFILE_ID argument as its location. onCreateView builds a data
 * binding, and onActivityCreated hands that binding a ProfileViewModel scoped to the target
 * fragment, so onCreateView must run first. A loading indicator is shown before the fetch; the
 * success, image-error and failed-response paths each hide it through finishImageLoading, and the
 * last two also show an error toast. Views are found through a HashMap cache cleared when the view
 * is destroyed, and instances come from FACTORY.create, which stores the id.
 */
package app.profile.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileViewModel;
import app.ui.fragment.BaseFragment;
import com.garrinix.spc.binding.CardFrameBindingBase;
import com.garrinix.spcvems.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class QrCodeFragment extends BaseFragment implements Injectable {

    /**
     * Assigned in onCreateView; onActivityCreated dereferences it, so it relies on the view having
     * been created first.
     */
    private CardFrameBindingBase binding;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        showActivityMessage(getString(R.string.qr_code), true);
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            // Without a target fragment this is skipped, so no loader appears and nothing is
            // fetched.
            showLoading();
            // Scoped to the target fragment, so fragments built with the same factory and target
            // share one ProfileViewModel.
            ViewModel baseViewModel = ViewModelProviders.of(fragment, viewModelFactory).get(ProfileViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(baseViewModel, "ViewModelProviders.of(it…ileViewModel::class.java)");
            viewModel = (ProfileViewModel) baseViewModel;
            // Gives layout expressions the model; the lifecycle owner set in onCreateView lets
            // bound LiveData refresh the views.
            binding.setCardViewModel(viewModel);
            String profileId = null;
            Bundle args = this.getArguments();
            if (args != null) {
                profileId = args.getString("PROFILE_ID");
                // Blank ids such as "" or "  " start no fetch.
                String it = profileId != null && !StringsKt.isBlank(profileId)?profileId:null;
                if (it != null) {
                    ProfileViewModel profileViewModel = viewModel;

                    // The fragment is the lifecycle owner, so results arrive only while it is
                    // started and the observer is dropped when it is destroyed.
                    profileViewModel.fetchUserDisplayName(it).observe(this, new Observer<ApiResponse<String>>() {
                        @Override
                        public final void onChanged(ApiResponse<String> response) {
                            if (response instanceof ApiSuccessResponse) {
                                // The success body is passed to Picasso as the image location;
                                // Picasso loads it asynchronously and reports the outcome through
                                // the callback.
                                Picasso.get().load(((String)((ApiSuccessResponse)response).getBody())).into((AppCompatImageView)QrCodeFragment.this.findViewByIdCached(com.garrinix.spc.R.id.imageViewQRCode), new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        QrCodeFragment.finishImageLoading(QrCodeFragment.this);
                                    }

                                    @Override
                                    public void onError(Exception exception) {
                                        // A failed image load hides the loader and shows the
                                        // QR-code error toast.
                                        QrCodeFragment.finishImageLoading(QrCodeFragment.this);
                                        QrCodeFragment.showMessage(QrCodeFragment.this, QrCodeFragment.this.getString(R.string.error_while_fetching_qr_code), true);
                                    }
                                });
                            } else {
                                // A response that is not an ApiSuccessResponse never reaches
                                // Picasso; the loader is hidden and the same error toast is shown.
                                QrCodeFragment.finishImageLoading(QrCodeFragment.this);
                                QrCodeFragment.showMessage(QrCodeFragment.this, QrCodeFragment.this.getString(R.string.error_while_fetching_qr_code), true);
                            }
                        }
                    });
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        hideActivityLoader();
    }

    /**
     * Static helper through which the anonymous observer and callback hide the progress dialog.
     */
    public static final void finishImageLoading(QrCodeFragment fragment) {
        fragment.hideProgressDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Declares that this fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        prepareActivity();
    }

    /**
     * Forwards the message and the boolean unchanged to showToast.
     */
    public static final void showMessage(QrCodeFragment fragment, String message, boolean shouldScrollUp) {
        fragment.showToast(message, shouldScrollUp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The cast below assumes the binding generated for fragment_qrcode is a
        // CardFrameBindingBase.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_qrcode, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026qrcode, container, false)");
        binding = (CardFrameBindingBase)inflated;
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    /**
     * Public so an injector can assign it; it must be set before onActivityCreated reads it.
     */
    public ViewModelProvider.Factory viewModelFactory;

    private ProfileViewModel viewModel;

    /**
     * Maps Integer view ids to found views; created lazily and emptied in onDestroyView.
     */
    private HashMap viewCache;

    public void forceLandscapeIfNeeded() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps stale views from a previous hierarchy out of
        // later lookups.
        forceLandscapeIfNeeded();
    }

    // Looks up a view of the fragment's root by id, remembering the result
    public View findViewByIdCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached null, from an id that was not found, counts as a miss and is searched again.
        View view = (View)viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View v = getView();
            if (v == null) {
                // Before the view exists or after it is gone, the lookup returns null and caches
                // nothing.
                return null;
            }
            view = v.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final QrCodeFactory FACTORY = new QrCodeFactory((DefaultConstructorMarker)null);

    public static final class QrCodeFactory {
        /**
         * id must be non-null; it goes under PROFILE_ID, the key onActivityCreated reads back.
         */
        public final QrCodeFragment create(String id) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", id);
            QrCodeFragment fragment = new QrCodeFragment();
            ((Fragment)fragment).setArguments(bundle);
            return fragment;
        }

        private QrCodeFactory() {
        }

        /**
         * The marker is ignored; it lets the static FACTORY field reach the private constructor.
         */
        public QrCodeFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
