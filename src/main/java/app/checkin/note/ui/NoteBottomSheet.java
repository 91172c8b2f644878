/*
 * Bottom sheet offering two add options and a cancel. The host must set callback before the user
 * taps an option. Each add row passes its own localized label to the callback and then dismisses,
 * while cancel only dismisses. The view inflated in onCreateView is kept in rootView so that
 * onActivityCreated can attach the click listeners, and onStart expands the sheet.
 */
package app.checkin.note.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrinix.spcvems.R;

import app.network.resource.Callback2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NoteBottomSheet extends BottomSheetDialogFragment {
    /**
     * Can be set directly or through setCallback. getCallback throws if it is still null when an
     * option is tapped.
     */
    public Callback2<String> callback;
    private View rootView;
    private HashMap viewCache;
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a sheet with no arguments, so the caller sets the callback afterwards.
         */
        public final NoteBottomSheet newInstance() {
            return new NoteBottomSheet();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final Callback2<String> getCallback() {
        Callback2<String> callback2 = this.callback;
        if (callback2 != null) {
            return callback2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }

    public final void setCallback(Callback2<String> callback2) {
        Intrinsics.checkParameterIsNotNull(callback2, "callback");
        this.callback = callback2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.layout_tasknote_bottom_sheet, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(\n      …          false\n        )");
        this.rootView = inflate;
        if (inflate != null) {
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        throw null;
    }

    /**
     * Runs after onCreateView has stored rootView. Each lookup re-reads rootView and throws if it
     * is null.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = this.rootView;
        if (view != null) {
            ((TextView) view.findViewById(com.garrinix.spc.R.id.addNote)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    Callback2<String> handler = NoteBottomSheet.this.getCallback();
                    // The addNote row reports the res_checkinAddNoteSmall string.
                    String text = NoteBottomSheet.this.getString(R.string.res_checkinAddNoteSmall);
                    Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.res_checkinAddNoteSmall)");
                    handler.accept(text);
                    // The handler runs before dismiss, while the sheet is still showing.
                    NoteBottomSheet.this.dismiss();
                }
            });
            View view2 = this.rootView;
            if (view2 != null) {
                ((TextView) view2.findViewById(com.garrinix.spc.R.id.addTask)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        Callback2<String> handler = NoteBottomSheet.this.getCallback();
                        // The addTask row reports res_checkInAddNote_small, a different resource
                        // from the one the addNote row uses.
                        String text = NoteBottomSheet.this.getString(R.string.res_checkInAddNote_small);
                        Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.res_checkInAddNote_small)");
                        handler.accept(text);
                        NoteBottomSheet.this.dismiss();
                    }
                });
                View view3 = this.rootView;
                if (view3 != null) {
                    ((TextView) view3.findViewById(com.garrinix.spc.R.id.cancel_action)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View clicked) {
                            NoteBottomSheet.this.dismiss();
                        }
                    });
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRootView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
    }

    /** Expanded, the sheet shows both options and Cancel, not its peek height (one row in a wide window). */
    @Override
    public void onStart() {
        super.onStart();
        // The parent of the fragment's view is the sheet container that owns the
        // BottomSheetBehavior. requireView throws if no view was created.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes the sheet's look.
        setStyle(0, R.style.filter_generic_style);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
