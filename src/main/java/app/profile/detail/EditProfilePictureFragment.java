/*
 * Lets the user move, scale, rotate and crop an image passed in by URI inside a square frame with
 * an oval window, then saves the crop as a JPEG file and returns the file's path.
 * Factory.newInstance stores the URI in the arguments, and onActivityCreated reads it, loads it
 * into the CropImageView and wires the rotate button and crop-complete listener. The crop menu
 * item starts an asynchronous crop. Its listener writes the bitmap, hands the path to the target
 * fragment's onActivityResult and navigates back. All view lookups go through findCachedViewById,
 * whose map is cleared in onDestroyView.
 */
package app.profile.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.FileSetupUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Screen for moving, scaling and cropping a selected image for the profile picture.
 */
public final class EditProfilePictureFragment extends BaseFragment  {

    /**
     * Created with a null marker, which only delegates to the private constructor.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Boxed view ids map to the views found under getView(); created lazily on first lookup.
     */
    private HashMap viewCache;

    /**
     * Called first in the crop-complete listener; it does nothing but hide the progress dialog.
     */
    public static final void cropImage(EditProfilePictureFragment fragment) {
        fragment.hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        completeActivityPhase();
        forceLandscapeIfNeeded();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        showActivityMessage(getString(R.string.move_and_scale), true);
        showActivityMessageRes(R.drawable.ic_close_screen_white);

        Bundle arguments = getArguments();
        // A null arguments bundle and a missing URI are both treated as no image: an error toast
        // is shown and back navigation is requested, while the setup below still runs.
        if ((arguments != null ? (Uri) arguments.getParcelable("SELECTED_IMAGE_URI") : null) == null) {
            showToast(AppResources.getResources().getString(R.string.res_something_went_wrong), true);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.onBackPressed();
            }
        }
        ((CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView)).setImageUriAsync((arguments = getArguments()) != null ? (Uri) arguments.getParcelable("SELECTED_IMAGE_URI") : null);
        ((CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView)).setAspectRatio(5, 5);
        ((CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView)).setFixedAspectRatio(true);
        // The fixed 5:5 ratio above locks the crop frame to a square, so the oval shape set below
        // is drawn as a circle.
        CropImageView cropImageView = (CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView = (CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView);
        cropImageView.setCropShape(CropImageView.CropShape.OVAL);
        cropImageView = (CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView);
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView = (CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView);
        cropImageView.setAutoZoomEnabled(true);
        cropImageView = (CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView);
        cropImageView.setShowProgressBar(true);
        ((CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView)).setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public final void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
                try {
                    // Hiding the dialog first means it closes even when the bitmap is null or when
                    // writing the file throws.
                    EditProfilePictureFragment.cropImage(EditProfilePictureFragment.this);

                    Bitmap bitmap = result.getBitmap();
                    // With a null bitmap nothing is saved or returned, and the screen stays open.
                    if (bitmap != null) {
                        File file = FileSetupUtil.getInstance().createImageFile(getContext());
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // Quality 100 is the highest JPEG setting; the finally block closes
                            // the stream even if compress throws.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } finally {
                            fos.close();
                        }
                        Fragment fragment = getTargetFragment();
                        if (fragment != null) {
                            // -1 is Activity.RESULT_OK; the target receives its own request code
                            // and the saved file's absolute path under "FILE_PATH".
                            fragment.onActivityResult(getTargetRequestCode(), -1, new Intent().putExtra("FILE_PATH", file.getAbsolutePath()));
                        }
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            // Leaving the screen comes after the result is delivered. Without a
                            // target fragment the file is still written, but its path is not
                            // passed anywhere.
                            fragmentActivity.onBackPressed();
                        }
                    }
                } catch (Throwable throwable) {
                    // rethrow always throws the original throwable unchanged, checked or not, so
                    // this throw statement only ends the branch.
                    throw rethrow(throwable);
                }
            }

            // Lets checked exceptions such as FileNotFoundException pass unchanged through this callback.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is erased at run time, so this cast checks nothing and the same throwable
                // object is thrown.
                throw (T) thrown;
            }
        });
        ((AppCompatImageButton)findCachedViewById(com.garrinix.spc.R.id.imageButton)).setOnClickListener(new View.OnClickListener() {
            // Each tap turns the image a further 90 degrees, so four taps bring it back to where
            // it started.
            @Override
            public final void onClick(View view) {
                ((CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView)).rotateImage(90);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked, and
        // the crop action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup root,Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_edit_profile_picture, root, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater menuInflater)
    {

        menuInflater.inflate(R.menu.menu_crop_image, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Other items go to the default handling. The crop item starts an asynchronous crop whose
        // result reaches the listener set in onActivityCreated, and returning true marks the event
        // as consumed.
        if (item.getItemId() != R.id.actionCropImage) {
            return super.onOptionsItemSelected(item);
        }
        ((CropImageView)findCachedViewById(com.garrinix.spc.R.id.cropImageView)).getCroppedImageAsync();
        return true;
    }

    /**
     * Clears cached views so lookups after onDestroyView() go back to getView() instead of returning views from an
     * earlier view.
     */
    public void forceLandscapeIfNeeded() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
        {
            hashMap.clear();
        }
    }

    /**
     * Same lazy id cache as in WorkHistoryFragment: null getView() returns null uncached.
     */
    public View findCachedViewById(int i) {
        // The map is created on first use, so it is always non-null after this point.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            // An id missing under the root stores null, which the next lookup treats as a miss and
            // searches again.
            viewCache.put(i, view);
        }
        return view;
    }

    public static final class Factory 
    {
        private Factory() {}

        public final EditProfilePictureFragment newInstance(Uri uri) {
            Bundle bundle = new Bundle();
            // The key must match the one onActivityCreated reads; a null uri produces the error
            // toast there.
            bundle.putParcelable("SELECTED_IMAGE_URI", uri);
            EditProfilePictureFragment fragment=new EditProfilePictureFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
