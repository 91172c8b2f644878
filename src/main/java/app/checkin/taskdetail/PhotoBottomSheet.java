/*
 * Shows a bottom-sheet dialog with gallery, capture-image, capture-video and cancel buttons, and
 * reports the chosen action to a caller-supplied Callback2<String> as the text of a string
 * resource. onCreateView inflates the layout and keeps it in rootView. onActivityCreated, which
 * the fragment lifecycle runs afterwards, wires the click listeners onto that view. The caller
 * must call setHandler before any option is tapped. Each option button passes its label to the
 * handler and then dismisses the sheet, while cancel only dismisses. Instances come from
 * FACTORY.create().
 */
package app.checkin.taskdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrinix.spcvems.R;

import app.network.resource.Callback2;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A class to show Photo picker dialog from bottom.
 */
public final class PhotoBottomSheet extends BottomSheetDialogFragment {


    /**
     * Shared entry point for building sheets; the marker argument is ignored.
     */
    public static final PhotoBottomSheet.Factory FACTORY = new PhotoBottomSheet.Factory((DefaultConstructorMarker)null);
    private HashMap viewCache;
    /**
     * Set through setHandler and read through getHandler, which throws if it was never set.
     */
    public Callback2<String> handler;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.layout_photo_bottom_sheet, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(\n      …          false\n        )");
        this.rootView = view;
        if(rootView!=null) {
            return rootView;
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }
        return null;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rootView.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value passed is the resource's localized text rather than an id, so a
                // receiver that tells the options apart has to match it against the same string
                // resource.
                Callback2<String> handler = PhotoBottomSheet.this.getHandler();
                String format = getString(R.string.res_gallery);

                handler.accept(format);
                // Dismissing only after the handler returns means the handler runs while the sheet
                // is still attached, which getString above also relies on.
                PhotoBottomSheet.this.dismiss();
            }
        });

        rootView.findViewById(R.id.caputure_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback2<String> handler = PhotoBottomSheet.this.getHandler();
                String format = getString(R.string.res_captureImage);

                handler.accept(format);
                PhotoBottomSheet.this.dismiss();
            }
        });

        rootView.findViewById(R.id.capture_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback2<String> handler = PhotoBottomSheet.this.getHandler();
                String format = getString(R.string.res_captureVideo);

                handler.accept(format);
                PhotoBottomSheet.this.dismiss();
            }
        });
        rootView.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PhotoBottomSheet.this.dismiss();
            }
        });



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the filter_generic_style theme with style 0, DialogFragment.STYLE_NORMAL, so the
        // standard dialog frame is kept.
        this.setStyle(0, R.style.filter_generic_style);
    }

    /**
     * Throws UninitializedPropertyAccessException when no handler has been set, instead of
     * returning null.
     */
    public final Callback2<String> getHandler() {
        Callback2<String> handler = this.handler;
        if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
        }

        return handler;
    }

    public final void setHandler(Callback2<String> callback) {
        // Rejects a null callback immediately, so getHandler can only fail when setHandler was
        // never called.
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.handler = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Empties viewCache when it exists. It is called from onDestroyView so that cached views do
     * not outlive the destroyed view.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Factory {

        public final PhotoBottomSheet create() {
            return new PhotoBottomSheet();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
