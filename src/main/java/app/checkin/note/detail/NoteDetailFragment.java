/*
 * Shows one check-in note, parsed from JSON passed in the arguments, and lets the user edit or
 * delete it. onCreateView builds the binding and the view model from the injected factory, then
 * readArguments fills the view model and the two pane flags. onActivityCreated uses those flags to
 * set up either the layout's own toolbar (two-pane) or the covered activity title, while in
 * single-pane mode the menu comes from onCreateOptionsMenu. Both menus lead to openEditNote and
 * showDeleteDialog, and the delete result drives a progress dialog, an error snackbar or a report
 * to the parent fragment. A successful edit comes back through onActivityResult with fresh note
 * JSON.
 */
package app.checkin.note.detail;

import com.google.android.material.snackbar.Snackbar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.bootstrap.Injectable;
import app.assessment.NoteBean;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.network.resource.ViewUtilsKt;
import app.network.resource.binding.FragmentDataBindingComponent;
import app.ui.fragment.BaseFragment;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.binding.ImageTextBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NoteDetailFragment extends BaseFragment implements Injectable {
    /**
     * Callers build instances through companion.newInstance rather than the constructor, so the
     * arguments bundle that readArguments expects is always filled.
     */
    public static final NoteDetailFactory companion = new NoteDetailFactory(null);
    /**
     * Must be written by NoteDetailFragmentInjector before onCreateView runs; if it is still null
     * there, onCreateView throws an uninitialized-property exception instead of building the view
     * model.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Read from the CAN_DELETE argument and used by both menu variants to show or hide the delete
     * action; stays false when there are no arguments.
     */
    private boolean canDelete;
    /**
     * Read from IS_TWO_PANE; true makes setupToolbar fill the toolbar inside the layout and makes
     * onCreateOptionsMenu add nothing to the activity menu.
     */
    private boolean isTwoPane;
    /**
     * The binding and the view model are created once, in onCreateView, and kept on the instance;
     * any read before then throws through the Intrinsics checks.
     */
    private ImageTextBinding binding;
    private NoteDetailViewModel viewModel;
    /**
     * Emptied by forceLandscapeIfNeeded when the view is destroyed; while it is null the clear is
     * skipped.
     */
    private HashMap viewCache;

    public static final class NoteDetailFactory {
        private NoteDetailFactory() {
        }

        /**
         * Public route to the private constructor; the marker argument is ignored, and the
         * companion field passes null.
         */
        public NoteDetailFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Packs the note JSON, the two flags and the user id under the keys readArguments reads
         * back; a null param1 or userId is rejected by the Intrinsics checks. Example:
         * newInstance(json, true, false, id) gives a two-pane detail whose delete action stays
         * hidden.
         */
        public final NoteDetailFragment newInstance(String param1, boolean isTwoPane, boolean canDelete, String userId) {
            Intrinsics.checkParameterIsNotNull(param1, "param1");
            Intrinsics.checkParameterIsNotNull(userId, "userId");
            NoteDetailFragment noteDetailFragment = new NoteDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CHECK_IN_NOTE_BEAN", param1);
            bundle.putBoolean("IS_TWO_PANE", isTwoPane);
            bundle.putBoolean("CAN_DELETE", canDelete);
            bundle.putString("userId", userId);
            noteDetailFragment.setArguments(bundle);
            return noteDetailFragment;
        }
    }

    // Accessors used by the anonymous listeners below.
    public static final void access$showDeleteDialog(NoteDetailFragment fragment) {
        fragment.showDeleteDialog();
    }

    /**
     * Throws instead of returning null when the binding has not been inflated yet, so listener
     * code gets either a live binding or an exception.
     */
    public static final ImageTextBinding access$getBinding$p(NoteDetailFragment fragment) {
        ImageTextBinding imageTextBinding = fragment.binding;
        if (imageTextBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return imageTextBinding;
    }

    /**
     * Hands out BaseFragment's activity field, which the delete observer uses to show and dismiss
     * the progress dialog.
     */
    public static final BaseActivity access$getBaseActivity$p(NoteDetailFragment fragment) {
        return fragment.activity;
    }

    /**
     * Same guard as the binding accessor: throws if onCreateView has not yet created the view
     * model.
     */
    public static final NoteDetailViewModel access$getViewModel$p(NoteDetailFragment fragment) {
        NoteDetailViewModel noteDetailViewModel = fragment.viewModel;
        if (noteDetailViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return noteDetailViewModel;
    }

    /**
     * Empties the view cache map when one exists and does nothing else.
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
        // Cached views are dropped once the view itself is gone, so none of them outlive it.
        forceLandscapeIfNeeded();
        // Climbs to the outermost parent fragment; for a detail nested two levels deep, screen
        // ends at the top one, which goes to restoreCoveredTitle, while a top-level detail
        // restores nothing.
        Fragment screen = this;
        while (screen.getParentFragment() != null) screen = screen.getParentFragment();
        if (screen != this) restoreCoveredTitle(screen);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The full setup runs only while viewModel is unset; when the view is built again on the
        // same instance, the existing binding's root is returned and the arguments are not read
        // again, so a note replaced since then is kept.
        if (this.viewModel == null) {
            // FragmentDataBindingComponent(this) gives the layout's binding adapters this fragment
            // as their component.
            ViewDataBinding inflatedBinding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.note_detail_fragment, viewGroup, false, new FragmentDataBindingComponent(this));
            Intrinsics.checkExpressionValueIsNotNull(inflatedBinding, "DataBindingUtil.inflate(…onent(this)\n            )");
            this.binding = (ImageTextBinding) inflatedBinding;
            ViewModelProvider.Factory factory = this.viewModelFactory;
            if (factory != null) {
                // ViewModelProviders.of(this, factory) scopes the view model to this fragment, so
                // the same instance is handed back for as long as the fragment's store keeps it.
                androidx.lifecycle.ViewModel model = androidx.lifecycle.ViewModelProviders.of(this, factory).get(NoteDetailViewModel.class);
                Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…ailViewModel::class.java)");
                this.viewModel = (NoteDetailViewModel) model;
                // Must come after both the binding and the view model are assigned above, because
                // readArguments writes into both and throws if either is missing.
                readArguments();
                ViewDataBinding viewDataBinding = this.binding;
                if (viewDataBinding != null) {
                    // Setting the lifecycle owner lets LiveData referenced in the layout update
                    // the views while this fragment is active.
                    viewDataBinding.setLifecycleOwner(this);
                    return viewDataBinding.getRoot();
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        ViewDataBinding viewDataBinding2 = this.binding;
        if (viewDataBinding2 != null) {
            return viewDataBinding2.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so readArguments has already set isTwoPane, canDelete and the
        // parsed note that the toolbar reads.
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu is never called, and single-pane mode would show no
        // edit or delete items.
        setHasOptionsMenu(true);
    }

    private final void readArguments() {
        // With no arguments bundle nothing is read: the note and user id stay unset and both flags
        // stay false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            NoteDetailViewModel noteDetailViewModel = this.viewModel;
            String str = "viewModel";
            if (noteDetailViewModel != null) {
                String str2 = "";
                // Missing CHECK_IN_NOTE_BEAN or userId strings are replaced by "" rather than
                // passed on as null, because updateNoteFromJson and setUserId both reject null.
                String string = arguments.getString("CHECK_IN_NOTE_BEAN");
                if (string == null) {
                    string = str2;
                }
                noteDetailViewModel.updateNoteFromJson(string);
                NoteDetailViewModel noteDetailViewModel2 = this.viewModel;
                if (noteDetailViewModel2 != null) {
                    String string2 = arguments.getString("userId");
                    if (string2 != null) {
                        str2 = string2;
                    }
                    noteDetailViewModel2.setUserId(str2);
                    ImageTextBinding imageTextBinding = this.binding;
                    if (imageTextBinding != null) {
                        NoteDetailViewModel noteDetailViewModel3 = this.viewModel;
                        if (noteDetailViewModel3 != null) {
                            // The view model is bound only after the note is parsed, so the
                            // layout's first binding pass already sees it.
                            imageTextBinding.setViewModel(noteDetailViewModel3);
                            // Missing boolean keys read as false, so a bundle without them behaves
                            // as single-pane with delete hidden.
                            this.isTwoPane = arguments.getBoolean("IS_TWO_PANE");
                            this.canDelete = arguments.getBoolean("CAN_DELETE");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException(str);
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
    }

    private final void setupToolbar() {
        String str = "binding";
        // Two-pane path: the toolbar inside the layout gets the title and its own edit/delete
        // menu; otherwise only the activity title is covered below.
        if (this.isTwoPane) {
            ViewDataBinding viewDataBinding = this.binding;
            if (viewDataBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            View root = viewDataBinding.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
            // The pane's own toolbar, which the tablet toolbar's binding leaves gone.
            viewDataBinding.executePendingBindings();
            // Pending bindings were flushed just before, so the binding's own visibility for this
            // toolbar is applied first and cannot hide it again after this line shows it.
            root.findViewById(com.garrinix.spc.R.id.toolbar).setVisibility(View.VISIBLE);
            TextView textView = (AppCompatTextView) root.findViewById(com.garrinix.spc.R.id.toolbarTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.root.toolbarTitle");
            textView.setText(getString(R.string.res_note_detail));
            ViewDataBinding viewDataBinding2 = this.binding;
            if (viewDataBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            // The toolbar menu is cleared before menu_edit_delete_black is inflated, so running
            // setupToolbar again does not add a second set of items.
            View root2 = viewDataBinding2.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root2, "binding.root");
            ((Toolbar) root2.findViewById(com.garrinix.spc.R.id.toolbar)).getMenu().clear();
            ((Toolbar) root2.findViewById(com.garrinix.spc.R.id.toolbar)).inflateMenu(R.menu.menu_edit_delete_black);
            ViewDataBinding viewDataBinding3 = this.binding;
            if (viewDataBinding3 != null) {
                View findViewById = viewDataBinding3.getRoot().findViewById(R.id.toolbar);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "binding.root.findViewByI\u2026et.Toolbar>(R.id.toolbar)");
                MenuItem findItem = ((Toolbar) findViewById).getMenu().findItem(R.id.action_delete);
                Intrinsics.checkExpressionValueIsNotNull(findItem, "binding.root.findViewByI…dItem(R.id.action_delete)");
                // Delete is shown only when the CAN_DELETE argument allowed it.
                findItem.setVisible(this.canDelete);
                ViewDataBinding viewDataBinding4 = this.binding;
                if (viewDataBinding4 != null) {
                    View findViewById2 = viewDataBinding4.getRoot().findViewById(R.id.toolbar);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById2, "binding.root.findViewByI\u2026et.Toolbar>(R.id.toolbar)");
                    MenuItem findItem2 = ((Toolbar) findViewById2).getMenu().findItem(R.id.action_edit);
                    Intrinsics.checkExpressionValueIsNotNull(findItem2, "binding.root.findViewByI…indItem(R.id.action_edit)");
                    NoteDetailViewModel noteDetailViewModel = this.viewModel;
                    String str2 = "viewModel";
                    if (noteDetailViewModel != null) {
                        NoteBean noteBean = noteDetailViewModel.getNoteLiveData().getValue();
                        // Edit is shown only when a note has been parsed and its isVisible() is
                        // true; the value is read once here, so a note replaced later does not
                        // update this item.
                        findItem2.setVisible(noteBean != null ? noteBean.isVisible() : false);
                        ViewDataBinding viewDataBinding5 = this.binding;
                        if (viewDataBinding5 != null) {
                            View root3 = viewDataBinding5.getRoot();
                            Intrinsics.checkExpressionValueIsNotNull(root3, "binding.root");
                            ((Toolbar) root3.findViewById(com.garrinix.spc.R.id.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                @Override
                                public final boolean onMenuItemClick(MenuItem item) {
                                    Integer itemId;
                                    if (item != null) {
                                        itemId = item.getItemId();
                                    } else {
                                        itemId = null;
                                    }
                                    // A null item or an id other than delete or edit falls through
                                    // and does nothing; the listener returns false in every case.
                                    if (itemId == null || itemId.intValue() != R.id.action_delete) {
                                        if (itemId != null && itemId.intValue() == R.id.action_edit) {
                                            NoteDetailFragment.this.openEditNote();
                                        }
                                    } else {
                                        NoteDetailFragment.access$showDeleteDialog(NoteDetailFragment.this);
                                    }
                                    return false;
                                }
                            });
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException(str);
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException(str2);
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        // On phones the detail lies beside the agenda, which stays resumed when the detail closes (the note deleted): its title comes back.
        coverActivityTitle(getString(R.string.res_note_detail));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Single-pane path, sharing showDeleteDialog and openEditNote with the toolbar listener;
        // super still runs for every item and supplies the return value.
        if (itemId == R.id.action_delete) {
            showDeleteDialog();
        } else if (itemId == R.id.action_edit) {
            openEditNote();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private final void showDeleteDialog() {
        // Built on the host activity; button -1 is the positive button that deletes, and -3 the
        // neutral one that only closes the dialog through CancelClickListener.
        AlertDialog create = new AlertDialog.Builder(getActivity()).create();
        create.setTitle(getString(R.string.spcAppNameWithSaba));
        create.setMessage(getString(R.string.res_checkin_deleteNote));
        create.setButton(-1, getString(R.string.res_yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // The dialog closes before the delete starts, and the delete's progress then shows
                // in the activity's progress dialog instead.
                dialogInterface.dismiss();
                // deleteNote throws if no note with an id is loaded; each Yes press starts a new
                // request and adds a new observer tied to this fragment's lifecycle.
                NoteDetailFragment.access$getViewModel$p(NoteDetailFragment.this).deleteNote().observe(NoteDetailFragment.this, new Observer<Resource<? extends Object>>() {
                    @Override
                    public final void onChanged(Resource<? extends Object> resource) {
                        // A null resource is ignored, leaving any progress dialog as it is.
                        if (resource != null) {
                            Status status = resource.getStatus();
                            switch (status) {
                                // Success hides the progress dialog and reports the deletion to
                                // the parent fragment through navigateBack.
                                case SUCCESS:
                                    NoteDetailFragment.access$getBaseActivity$p(NoteDetailFragment.this).dismissProgressDialog();
                                    NoteDetailFragment.this.navigateBack();
                                    break;
                                // On error the progress dialog goes and the resource's message, or
                                // "" when it has none, appears in a long snackbar on this
                                // fragment's root.
                                case ERROR: {
                                    NoteDetailFragment.access$getBaseActivity$p(NoteDetailFragment.this).dismissProgressDialog();
                                    View root = NoteDetailFragment.access$getBinding$p(NoteDetailFragment.this).getRoot();
                                    Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                                    String message = resource.getMessage();
                                    ViewUtilsKt.showSuccessSnack(root, message == null ? "" : message, Snackbar.LENGTH_LONG, true, false);
                                    break;
                                }
                                // LOADING shows the progress dialog with the loading text; a later
                                // SUCCESS or ERROR dismisses it.
                                case LOADING:
                                    NoteDetailFragment.access$getBaseActivity$p(NoteDetailFragment.this).showProgressDialog(NoteDetailFragment.this.getString(R.string.res_loading));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        });
        create.setButton(-3, getString(R.string.res_no), CancelClickListener.INSTANCE);
        create.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
        Intrinsics.checkParameterIsNotNull(menuInflater, "inflater");
        // Only single-pane mode adds items to the activity menu; in two-pane mode setupToolbar
        // puts them in the layout's toolbar instead.
        if (!this.isTwoPane) {
            menuInflater.inflate(R.menu.menu_delete_edit, menu);
            MenuItem findItem = menu.findItem(R.id.action_delete);
            // Menu.findItem returns null when the inflated menu lacks the id, and that case is
            // skipped rather than failing.
            if (findItem != null) {
                findItem.setVisible(this.canDelete);
            }
            MenuItem findItem2 = menu.findItem(R.id.action_edit);
            if (findItem2 != null) {
                NoteDetailViewModel noteDetailViewModel = this.viewModel;
                if (noteDetailViewModel != null) {
                    NoteBean noteBean = noteDetailViewModel.getNoteLiveData().getValue();
                    // Same edit rule as the two-pane toolbar: visible only for a parsed note whose
                    // isVisible() is true; no note yet means hidden.
                    findItem2.setVisible(noteBean != null ? noteBean.isVisible() : false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 2 is handled: a success snackbar, then the parent is told, then the
        // note is replaced from the intent; any other code goes straight to super.
        if (resultCode == 2) {
            ViewDataBinding viewDataBinding = this.binding;
            if (viewDataBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            View root = viewDataBinding.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
            String message = getString(R.string.res_note_update_success);
            Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.res_note_update_success)");
            ViewUtilsKt.showSuccessSnack(root, message, Snackbar.LENGTH_LONG, true, false);
            // The parent fragment, if there is one, receives the same update as request code 2,
            // result code 2, with the same intent.
            Fragment targetFragment = getParentFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(2, 2, intent);
            }
            NoteDetailViewModel noteDetailViewModel = this.viewModel;
            if (noteDetailViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String stringExtra;
            if (intent != null) {
                stringExtra = intent.getStringExtra("conno");
            } else {
                stringExtra = null;
            }
            // The intent must carry a "conno" string; a null intent or missing extra throws a
            // NullPointerException, after the snackbar and the forward to the parent have already
            // happened.
            if (stringExtra == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Replacing the note LiveData updates the bound layout, but the edit item's visibility
            // is not recomputed here.
            noteDetailViewModel.updateNoteFromJson(stringExtra);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void openEditNote() {
        NoteEditFragment.Companion companion = NoteEditFragment.companion;
        NoteDetailViewModel noteDetailViewModel = this.viewModel;
        if (noteDetailViewModel != null) {
            // String.valueOf passes the current note's toString text, or "null" when no note is
            // set, as the edit screen's first argument.
            String valueOf = String.valueOf(noteDetailViewModel.getNoteLiveData().getValue());
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(configuration, "AppshellConfiguration.getInstance()");
            // isSinglePane is true exactly when the configuration does not report a tablet.
            boolean isSinglePane = !configuration.isTablet();
            NoteDetailViewModel noteDetailViewModel2 = this.viewModel;
            String str = "viewModel";
            if (noteDetailViewModel2 != null) {
                NoteEditFragment newInstance = companion.newInstance(valueOf, isSinglePane, noteDetailViewModel2.getUserId());
                // Request code 2 on the target lets the edit screen's result reach
                // onActivityResult here, where resultCode 2 is handled.
                newInstance.setTargetFragment(this, 2);
                AppshellConfiguration configuration2 = AppshellConfiguration.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(configuration2, "AppshellConfiguration.getInstance()");
                // On phones the edit fragment is added and tagged with its simple class name; on
                // tablets it goes to replaceFragmentWithBackStack for detail_container.
                if (!configuration2.isTablet()) {
                    androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
                    // getFragmentManager returns null while the fragment is not attached, and that
                    // case throws a NullPointerException here.
                    if (fragmentManager != null) {
                        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager!!");
                        String simpleName = NoteEditFragment.class.getSimpleName();
                        Intrinsics.checkExpressionValueIsNotNull(simpleName, "NoteEditFragment::class.java.simpleName");
                        FragmentUtilsKt.addFragmentWithTag(fragmentManager, newInstance, simpleName);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    androidx.fragment.app.FragmentManager fragmentManager2 = getFragmentManager();
                    if (fragmentManager2 != null) {
                        Intrinsics.checkExpressionValueIsNotNull(fragmentManager2, "fragmentManager!!");
                        FragmentUtilsKt.replaceFragmentWithBackStack(R.id.detail_container, fragmentManager2, newInstance);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    public void navigateBack() {
        // Called after a successful delete; the parent fragment gets request code 0, result code 3
        // and no intent, and a fragment without a parent does nothing.
        Fragment targetFragment = getParentFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(0, 3, null);
        }
    }
}
