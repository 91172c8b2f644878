/*
 * Shows a profile's picture and, when the profile id matches the user id stored in app
 * preferences, lets the user replace it from the gallery or camera or remove it. The fragment
 * reads its profile id and edit flag from arguments and borrows the ProfileViewModel of its target
 * fragment. It then loads the picture URL from the profile response into the bound image with
 * Picasso. The edit menu item opens an edit dialog; gallery and camera choices first pass through
 * a runtime permission request and retry from onRequestPermissionsResult once granted. A picked or
 * captured image goes to EditProfilePictureFragment, whose result under request code 2305 carries
 * a file path that is uploaded through the view model.
 */
package app.profile.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.network.resource.Resource;
import app.network.resource.SnackbarHelper;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.ui.fragment.BaseFragment;
import com.garrinix.spc.binding.ProgressImageBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileUtil;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.MediaCapture;
import com.garrinix.util.PermissionChecker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePictureFragment extends BaseFragment implements Injectable {

    /**
     * Holds the newInstance factory, so callers get a fragment whose arguments are already set
     * under the keys onActivityCreated reads.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Public so FragmentFactoryInjector can assign it; if it is still null when a target fragment
     * exists, onActivityCreated fails with an uninitialized-property exception.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Starts as true and is overwritten from the CAN_EDIT_PROFILE_PICTURE argument; when false,
     * the edit menu is never inflated.
     */
    private boolean canEditPicture = true;
    /**
     * Created in onActivityCreated; the gallery, camera and permission-result paths all throw if
     * they run before then.
     */
    private PermissionChecker permissionUtil;
    private ProfileViewModel viewModel;
    private HashMap viewCache;
    /**
     * Profile id from the PROFILE_ID argument; it is compared with the stored user id to decide
     * whether editing is offered, and it is passed to the upload and remove calls.
     */
    private String userId;
    /**
     * Created in onCreateView, so it already exists when onActivityCreated binds the view model
     * and attaches the observers.
     */
    private ProgressImageBinding binding;

    /**
     * Starts a local-only image picker under request code 303 when storage read access is held.
     * Otherwise it asks for that permission under the same code, so onRequestPermissionsResult can
     * call this method again and, once the permission is granted, open the picker.
     */
    private final void requestGalleryPermission() {
        PermissionChecker permissionChecker = this.permissionUtil;
        if (permissionChecker != null) {
            if (permissionChecker.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                startActivityForResult(intent, 303);
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 303);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("permissionUtil");
            throw null;
        }
    }

    /**
     * Shows the edit dialog wired to the three actions; nothing happens when the fragment has no
     * fragment manager.
     */
    private final void showEditDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // Each ClickHandler callback routes back into this fragment: gallery and camera go
            // through the permission helpers, while remove asks for confirmation first.
            ProfilePictureEditDialogFragment.Companion.newInstance(new ProfilePictureEditDialogFragment.ClickHandler() {
                @Override
                public void onGallery() {
                    requestGalleryPermission();
                }

                @Override
                public void onCamera() {
                    openCamera();
                }

                @Override
                public void onRemovePhoto() {
                    // The context check skips the confirmation dialog entirely if the fragment is
                    // no longer attached.
                    Context context = getContext();
                    if (context != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getString(R.string.spcAppNameWithSaba));
                        builder.setMessage(getString(R.string.remove_profile_picture));
                        builder.setPositiveButton(getString(R.string.res_remove), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Observed with the fragment itself as lifecycle owner, so it
                                // keeps reporting until the fragment is destroyed, not just its
                                // view.
                                viewModel.getVerificationStatus(userId).observe(ProfilePictureFragment.this, new Observer<Resource<Boolean>>() {
                                    @Override
                                    public final void onChanged(Resource<Boolean> resource) {
                                        switch (resource.getStatus()) {
                                            case LOADING:
                                                showLoading();
                                                break;
                                            case SUCCESS:
                                                hideLoading();
                                                // On success, posting the same profile id to the
                                                // view model's userId live data notifies its
                                                // observers again, even though the value has not
                                                // changed.
                                                viewModel.getUserId().postValue(userId);
                                                break;
                                            case ERROR:
                                                hideLoading();
                                                showAlertDialog(resource.getMessage(), null);
                                                break;
                                        }
                                    }
                                });
                            }
                        });
                        builder.setNegativeButton(getString(R.string.res_cancel), DismissClickListener.INSTANCE);
                        Dialog dialog = builder.create();
                        // Not cancelable, so the dialog closes only through its Remove or Cancel
                        // button.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }).show(fragmentManager, "ProfilePictureEditDialogFragment");
        }
    }

    /**
     * Follows the gallery pattern with request code 321: it launches MediaCapture's capture intent
     * when the camera permission is held, and otherwise requests that permission so the permission
     * callback can retry.
     */
    private final void openCamera() {
        PermissionChecker permissionChecker = this.permissionUtil;
        if (permissionChecker != null) {
            if (permissionChecker.hasPermission("android.permission.CAMERA")) {
                startActivityForResult(MediaCapture.getInstance().buildImageCaptureIntent(getActivity()), 321);
            } else {
                requestPermissions(new String[]{"android.permission.CAMERA"}, 321);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("permissionUtil");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideActivityLoader();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.profile_photo), true);
        prepareActivity();
        // PermissionChecker is built from getActivity(), so it is created here, once the activity
        // exists.
        permissionUtil = new PermissionChecker(getActivity());
        Bundle arguments = getArguments();
        // String.valueOf turns a missing argument into the text "null", so userId is never null
        // after this line; the later null checks only matter for calls made before
        // onActivityCreated.
        userId = String.valueOf(arguments != null ? arguments.getString("PROFILE_ID") : null);
        Bundle editArguments = getArguments();
        // A fragment with no arguments bundle keeps editing enabled, but a bundle without the key
        // yields false from getBoolean.
        canEditPicture = editArguments != null ? editArguments.getBoolean("CAN_EDIT_PROFILE_PICTURE") : true;
        Fragment parent = getTargetFragment();
        // The view model is scoped to the profile that opened this screen (its target fragment),
        // so it is shared with the profile; without one none of the observers below are set up.
        if (parent != null) {
            ViewModelProvider.Factory viewModelFactory = this.viewModelFactory;
            if (viewModelFactory != null) {
                ViewModel viewModelProvider = ViewModelProviders.of(parent, viewModelFactory).get(ProfileViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(viewModelProvider, "ViewModelProviders.of(it\u2026ileViewModel::class.java)");
                viewModel = (ProfileViewModel) viewModelProvider;
                ProgressImageBinding binding = this.binding;
                if (binding != null) {
                    ProfileViewModel viewModel = this.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    binding.setViewModel(viewModel);
                    ProfileViewModel viewModel2 = this.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel2.getProfileResource().observe(getViewLifecycleOwner(), new Observer<ApiResponse<ProfileModel>>() {
                        @Override
                        public final void onChanged(ApiResponse<ProfileModel> apiResponse) {
                            // Any response other than ApiSuccessResponse shows the fetch-error
                            // snackbar instead of loading an image.
                            if (apiResponse instanceof ApiSuccessResponse) {
                                ApiSuccessResponse<ProfileModel> successResponse = (ApiSuccessResponse<ProfileModel>) apiResponse;
                                // Prefer the full picture URL, fall back to the plain one
                                ProfileModel.Person person = successResponse.getBody().getPerson();
                                String pictureUrl;
                                // When the response has no person at all, pictureUrl ends up null,
                                // and that null is still posted.
                                if (person == null || (pictureUrl = person.getFullPictureUrl()) == null) {
                                    ProfileModel.Person fallbackPerson = successResponse.getBody().getPerson();
                                    if (fallbackPerson != null) {
                                        pictureUrl = fallbackPerson.getPictureUrl();
                                    } else {
                                        pictureUrl = null;
                                    }
                                }
                                // The chosen URL travels through the view model's getErrorMessage
                                // live data; the observer attached next is what actually loads it
                                // into the image.
                                ProfilePictureFragment.this.viewModel.getErrorMessage().postValue(pictureUrl);
                            } else {
                                showSnackbar(getString(R.string.error_fetching_profile_picture), true);
                            }
                        }
                    });
                    ProfileViewModel viewModel3 = this.viewModel;
                    if (viewModel3 != null) {
                        viewModel3.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
                            @Override
                            public final void onChanged(String str) {
                                // Turns the loading state on before Picasso starts; each Picasso
                                // callback turns it off again, and a failed load also shows the
                                // fetch-error snackbar.
                                ProfilePictureFragment.this.viewModel.getLoadingState().postValue(true);
                                Picasso.get().load(str).into(ProfilePictureFragment.this.binding.iconImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        ProfilePictureFragment.this.viewModel.getLoadingState().postValue(false);
                                    }

                                    @Override
                                    public void onError(Exception exc) {
                                        ProfilePictureFragment.this.viewModel.getLoadingState().postValue(false);
                                        showSnackbar(getString(R.string.error_fetching_profile_picture), true);
                                    }
                                });
                            }
                        });
                        // Returning here skips the throws below, which are reached only when
                        // binding or the factory was never set.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked, and that is where the edit action
        // is added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflates fragment_profile_image without attaching it to the container; the fragment host
        // attaches the returned root view.
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_profile_image, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026_image, container, false)");
        this.binding = (ProgressImageBinding) inflated;
        ProgressImageBinding binding = this.binding;
        if (binding != null) {
            // Gives the layout a reference to this fragment for its bindings.
            binding.setFragment(this);
            ProgressImageBinding binding2 = this.binding;
            if (binding2 != null) {
                return binding2.getRoot();
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        // Only the edit action is handled here; every other item goes to the superclass.
        if (menuItem.getItemId() != R.id.actionEdit) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Editing needs a network connection; when offline, an alert replaces the dialog and the
        // item is still reported as handled.
        if (AppshellConfiguration.getInstance().isNetworkConnected(getContext())) {
            showEditDialog();
        } else {
            showAlertMessage(getString(R.string.res_launchUrlOffline));
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(menuInflater, "inflater");
        // The edit menu appears only when editing is allowed and the profile id equals the userId
        // saved in AppPreferences; for id "42", it shows only if the stored value is also "42".
        if (canEditPicture) {
            String str = userId;
            if (str != null) {
                if (Intrinsics.areEqual(str, AppPreferences.getInstance().getString("userId"))) {
                    menuInflater.inflate(R.menu.menu_my_interest, menu);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("userId");
                throw null;
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkParameterIsNotNull(strArr, "permissions");
        Intrinsics.checkParameterIsNotNull(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        boolean z = true;
        int length = iArr.length;
        int i2 = 0;
        // Scans the grant results and sets z to false at the first entry that is not 0
        // (PERMISSION_GRANTED). An empty results array leaves z true, so the hasPermissions check
        // below decides.
        while (true) {
            if (i2 >= length) {
                break;
            } else if (iArr[i2] != 0) {
                z = false;
                break;
            } else {
                i2++;
            }
        }
        if (z) {
            PermissionChecker permissionChecker = this.permissionUtil;
            if (permissionChecker != null) {
                // Retries only when PermissionChecker.hasPermissions also accepts the request: 303
                // reruns the gallery path and 321 the camera path, which open the picker or camera
                // once the permission is held. Other codes do nothing.
                if (permissionChecker.hasPermissions(strArr, i)) {
                    if (i == 303) {
                        requestGalleryPermission();
                    } else if (i == 321) {
                        openCamera();
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("permissionUtil");
                throw null;
            }
        } else if (i == 303) {
            View view = getView();
            if (view != null) {
                SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                String galleryMessage = getString(R.string.res_permission_gallery_require);
                Intrinsics.checkExpressionValueIsNotNull(galleryMessage, "getString(R.string.res_permission_gallery_require)");
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                snackbarHelper.showSnackbarWithDismiss(-2, galleryMessage, view);
            }
        } else if (i == 321) {
            View view = getView();
            if (view != null) {
                SnackbarHelper snackbarHelper = SnackbarHelper.INSTANCE;
                String cameraMessage = getString(R.string.res_permission_camera_require);
                Intrinsics.checkExpressionValueIsNotNull(cameraMessage, "getString(R.string.res_permission_camera_require)");
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                snackbarHelper.showSnackbarWithDismiss(-2, cameraMessage, view);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Dispatches on the request code for results with resultCode -1 (RESULT_OK): 303 lands in
        // the final else, 321 in the middle else, and 2305 continues below. Any other code, or a
        // result that is not OK, returns without a message.
        if (resultCode != -1 || requestCode != 303) {
            if (resultCode != -1 || requestCode != 321) {
                if (resultCode != -1 || requestCode != 2305) {
                    return;
                }
                // Code 2305 comes back from EditProfilePictureFragment, which has this fragment as
                // its target; its FILE_PATH extra names the file to upload.
                String str = null;
                if (intent != null) {
                    str = intent.getStringExtra("FILE_PATH");
                }
                if (str != null) {
                    ProfileViewModel profileViewModel = this.viewModel;
                    if (profileViewModel != null) {
                        String str2 = this.userId;
                        if (str2 != null) {
                            // Upload progress is reported through this observer, owned by the
                            // fragment so it survives view recreation; LOADING replaces the
                            // toolbar text with the wait message.
                            profileViewModel.uploadFile(str2, str).observe(this, new Observer<Resource<Boolean>>() {
                                @Override
                                public final void onChanged(Resource<Boolean> resource) {
                                    switch (resource.getStatus()) {
                                        case LOADING:
                                            showMessage(getString(R.string.res_pleaseWaitForUploadToComplete));
                                            break;
                                        case SUCCESS:
                                            hideLoading();
                                            // the wait message gives the toolbar back to the screen's title
                                            showActivityMessage(getString(R.string.profile_photo), true);
                                            viewModel.getUserId().postValue(userId);
                                            break;
                                        case ERROR:
                                            hideLoading();
                                            showActivityMessage(getString(R.string.profile_photo), true);
                                            showAlertDialog(resource.getMessage(), null);
                                            break;
                                    }
                                }
                            });
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("userId");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Reached when the result had no intent or no FILE_PATH extra.
                showAlertMessage(AppResources.getResources().getString(R.string.res_something_went_wrong));
            } else {
                boolean editorOpened = false;
                // The captured image is taken from FileUtil's getPath2() file rather than from the
                // result intent, and its name is stored back on FileUtil before the editor opens.
                File file = new File(FileUtil.getInstance().getPath2());
                FileUtil instance = FileUtil.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance, "FileUtil.getInstance()");
                instance.setName(file.getName());
                Uri fromFile = Uri.fromFile(file);
                if (fromFile != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fm");
                        Fragment fragment = EditProfilePictureFragment.factory.newInstance(fromFile);
                        // Targeting this fragment with code 2305 routes the edited file back into
                        // onActivityResult for upload.
                        fragment.setTargetFragment(this, 2305);
                        FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, fragment);
                        editorOpened = true;
                    }
                    if (editorOpened) {
                        return;
                    }
                }
                // Reached when the Uri is null or no fragment manager is available to show the
                // editor.
                showAlertMessage(AppResources.getResources().getString(R.string.res_something_went_wrong));
            }
        } else {
            // Starts as true and is cleared only when there is no fragment manager; a result
            // without an intent or a data Uri also falls through to the alert.
            boolean editorOpened = true;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    FragmentManager fragmentManager2 = getFragmentManager();
                    if (fragmentManager2 != null) {
                        Intrinsics.checkExpressionValueIsNotNull(fragmentManager2, "fm");
                        EditProfilePictureFragment.Factory factory2 = EditProfilePictureFragment.factory;
                        Intrinsics.checkExpressionValueIsNotNull(data, "it");
                        Fragment fragment2 = factory2.newInstance(data);
                        fragment2.setTargetFragment(this, 2305);
                        FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager2, fragment2);
                    } else {
                        editorOpened = false;
                    }
                    if (editorOpened) {
                        return;
                    }
                }
            }
            showAlertMessage(AppResources.getResources().getString(R.string.res_something_went_wrong));
        }
    }

    /**
     * Clears the viewCache map when one exists, and does nothing when it is null; onDestroyView
     * calls it after the view is torn down.
     */
    public void forceLandscapeIfNeeded() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        forceLandscapeIfNeeded();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Packs the id and edit flag under the keys that onActivityCreated reads; a null id throws
         * immediately from the parameter check.
         */
        public final ProfilePictureFragment newInstance(String str, boolean z) {
            Intrinsics.checkParameterIsNotNull(str, "id");
            Bundle bundle = new Bundle();
            bundle.putString("PROFILE_ID", str);
            bundle.putBoolean("CAN_EDIT_PROFILE_PICTURE", z);
            ProfilePictureFragment profilePictureFragment = new ProfilePictureFragment();
            profilePictureFragment.setArguments(bundle);
            return profilePictureFragment;
        }

        /**
         * Used by the static companion field; the marker argument is ignored, and the call only
         * delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
 }
