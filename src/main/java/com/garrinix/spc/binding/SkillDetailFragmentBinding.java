/*
 * Binds the skill detail layout, whose views and two included layouts fill a 53-slot array that
 * the private constructor hands to the base class in slot order. Each setter stores its value, ORs
 * its own bit into mDirtyFlags under the lock and requests a rebind. A later executeBindings pass
 * takes and clears those bits, then updates only the views whose masks match: the header's name
 * and score bar, the visibility of the empty view, and the history and loading models of an
 * included layout. Every read and write of mDirtyFlags is synchronized on this, so setters may run
 * while a pass is pending.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.assessment.SkillDefinition;
import app.assessment.history.ui.Recommendation;
import app.network.resource.Action;
import app.network.resource.Resource;
import com.garrinix.spcvems.R;
import java.util.ArrayList;

/**
 * Binding of skill_detail_fragment, a skill's detail: its header, sections of recommendations,
 * history, attachments and behavioural indicators, with the loading state at the top.
 */
public class SkillDetailFragmentBinding extends com.garrinix.spc.databinding.SkillDetailFragmentBinding {

    /**
     * Slot 0, the root, holds two included layouts whose bindings go into slots 3 and 39. That is
     * why those two numbers never appear in sViewsWithIds below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 53 is the slot count: the highest slot, 52, plus one. It must match the 53 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(53);
        sIncludes.setIncludes(0, new String[] {"loading_state", "skill_custom_progress_bar"}, new int[] {3, 39}, new int[] {R.layout.loading_state, R.layout.skill_custom_progress_bar});
        // Each entry maps an Android view id to its slot. The slot number fixes the view's
        // position in the constructor's argument list, so changing an entry means changing the
        // cast at that same index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skill_main_recycler, 1);
        sViewsWithIds.put(R.id.skill_shimmer_main, 2);
        sViewsWithIds.put(R.id.skill_content_layout, 4);
        sViewsWithIds.put(R.id.skill_expandable_first, 5);
        sViewsWithIds.put(R.id.skill_expand_icon_first, 6);
        sViewsWithIds.put(R.id.skill_second_recycler, 7);
        sViewsWithIds.put(R.id.skill_name_text2, 8);
        sViewsWithIds.put(R.id.skill_expandable_second, 9);
        sViewsWithIds.put(R.id.skill_expand_icon_second, 10);
        sViewsWithIds.put(R.id.skill_section_two_layout, 11);
        sViewsWithIds.put(R.id.skill_section_two_recycler, 12);
        sViewsWithIds.put(R.id.skill_grade_result_text, 13);
        sViewsWithIds.put(R.id.skill_section_title, 14);
        sViewsWithIds.put(R.id.skill_action_button, 15);
        sViewsWithIds.put(R.id.skill_empty_layout, 16);
        sViewsWithIds.put(R.id.skill_error, 17);
        sViewsWithIds.put(R.id.skill_get_root, 18);
        sViewsWithIds.put(R.id.skill_primary_text, 19);
        sViewsWithIds.put(R.id.skill_name_text, 20);
        sViewsWithIds.put(R.id.skill_secondary_text, 21);
        sViewsWithIds.put(R.id.skill_tertiary_text, 22);
        sViewsWithIds.put(R.id.skill_quaternary_text, 23);
        sViewsWithIds.put(R.id.skill_status_label_text, 24);
        sViewsWithIds.put(R.id.skill_divider_view, 25);
        sViewsWithIds.put(R.id.skill_expandable_third, 26);
        sViewsWithIds.put(R.id.skill_third_title, 27);
        sViewsWithIds.put(R.id.skill_section_three_layout, 28);
        sViewsWithIds.put(R.id.skill_expandable_fourth, 29);
        sViewsWithIds.put(R.id.skill_expand_icon_third, 30);
        sViewsWithIds.put(R.id.skill_third_recycler, 31);
        sViewsWithIds.put(R.id.skill_status_label_text2, 32);
        sViewsWithIds.put(R.id.skill_expand_icon_fourth, 33);
        sViewsWithIds.put(R.id.skill_bottom_bar, 34);
        sViewsWithIds.put(R.id.skill_separator_view, 35);
        sViewsWithIds.put(R.id.skill_separator_two, 36);
        sViewsWithIds.put(R.id.skill_footer_layout, 37);
        sViewsWithIds.put(R.id.skill_footer_recycler, 38);
        sViewsWithIds.put(R.id.skill_header_layout, 40);
        sViewsWithIds.put(R.id.skill_header_recycler, 41);
        sViewsWithIds.put(R.id.skill_shimmer_header, 42);
        sViewsWithIds.put(R.id.skill_header_title, 43);
        sViewsWithIds.put(R.id.skill_header_border_view, 44);
        sViewsWithIds.put(R.id.skill_header_subtitle, 45);
        sViewsWithIds.put(R.id.skill_loading_layout, 46);
        sViewsWithIds.put(R.id.skill_shimmer_second, 47);
        sViewsWithIds.put(R.id.skill_footer_title, 48);
        sViewsWithIds.put(R.id.skill_footer_text, 49);
        sViewsWithIds.put(R.id.skill_credits_text, 50);
        sViewsWithIds.put(R.id.skill_value_text, 51);
        sViewsWithIds.put(R.id.skill_footer_action_layout, 52);
    }
    /**
     * A null header leaves the name text and score bar showing whatever was last bound.
     */
    @Nullable
    private SkillDefinition mHeader;
    /** The skill's name, which the base binding takes without keeping. */
    private final android.widget.TextView mNameText;
    /**
     * Starting at -1 marks every bit as pending until the constructor's invalidateAll replaces the
     * value with 0x800.
     */
    private long mDirtyFlags = -1L;

    public SkillDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills an array of 53 views or included
        // bindings, indexed by the slots declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }

    private SkillDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so no observable is registered and
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
                , (com.garrinix.spc.binding.ProgressButtonBindingBase) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (com.garrinix.util.ExpandableLayout) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (com.garrinix.util.ExpandableLayout) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (com.google.android.material.button.MaterialButton) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.view.View) bindings[25]
                , (com.garrinix.util.ExpandableLayout) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (com.garrinix.util.ExpandableLayout) bindings[29]
                , (android.widget.ImageView) bindings[30]
                , (androidx.recyclerview.widget.RecyclerView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.LinearLayout) bindings[34]
                , (android.view.View) bindings[35]
                , (android.view.View) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
                , (androidx.recyclerview.widget.RecyclerView) bindings[38]
                , (com.garrinix.spc.binding.GradeSummaryBinding) bindings[39]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (androidx.recyclerview.widget.RecyclerView) bindings[41]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[42]
                , (android.widget.TextView) bindings[43]
                , (android.view.View) bindings[44]
                , (android.widget.TextView) bindings[45]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[47]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[50]
                , (android.widget.TextView) bindings[51]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]);
        // Slot 20 is also passed to the base class at the same index; this class keeps its own
        // reference so executeBindings can set the name on it.
        this.mNameText = (android.widget.TextView) bindings[20];
        // Clears the tag that data binding placed on the root during inflation. setRootTag then
        // attaches this binding to the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first pass, with 0x800 set, runs every block in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending variable bits. 0x800 is part of every mask
            // executeBindings tests (0xc20, 0x802 and 0x880), so every block still runs.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the first invalidate until an executeBindings pass clears the flags.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returning false tells the caller the id was not accepted, so no variable changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }

    @Override
    public void setSearchResults(@Nullable Resource<ArrayList<Recommendation>> value) {
        // Every setter follows the same three steps: store the value, OR in its own bit under the
        // lock, then request a rebind. The bits run from 0x1 to 0x400 as distinct powers of two,
        // so they combine without clashing, and 0x800 is left for invalidateAll.
        this.searchResults = value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setHeader(@Nullable SkillDefinition value) {
        // Bit 0x2 pairs with mask 0x802 in executeBindings.
        this.mHeader = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setSelectionList(@Nullable Resource value) {
        this.selectionList = value;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setPageCount(@Nullable Integer value) {
        this.pageCount = value;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setRefreshing(@Nullable boolean value) {
        this.isRefreshing = value;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setHistoryResource(@Nullable Resource value) {
        // The value goes into the itemList field. Its bit 0x20 is part of mask 0xc20, so new
        // history pushes both itemList and the loading state into the included layout.
        this.itemList = value;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setEmptyState(@Nullable Action value) {
        this.emptyState = value;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setShowEmpty(@Nullable boolean value) {
        // Bit 0x80 pairs with mask 0x880, which sets the empty view's visibility.
        this.showEmpty = value;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    @Override
    public void setSelectedIndex(@Nullable Integer value) {
        this.selectedIndex = value;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        requestRebind();
    }

    @Override
    public void setErrorState(@Nullable Action value) {
        this.errorState = value;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        requestRebind();
    }

    @Override
    public void setLoadingState(@Nullable Action value) {
        // Bit 0x400 is part of mask 0xc20, together with the history bit.
        this.loadingState = value;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setter that runs during the
            // pass then marks a bit for the next pass instead of having it wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xc20 is 0x800, 0x400 and 0x20 combined. Example: setLoadingState alone leaves 0x400,
        // and 0x400 & 0xc20 = 0x400, which is nonzero, so both models are pushed again, including
        // the unchanged itemList.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.includedToolbar.setPrimaryModel(itemList);
            this.includedToolbar.setSecondaryModel(loadingState);
        }
        if ((dirtyFlags & 0x802L) != 0 && mHeader != null) {
            // The header names the skill; its bar's scale runs to the top level, with marks at
            // the held (version) and the required (minScore) levels.
            this.mNameText.setText(mHeader.getSkillName());
            this.progressBar.setMinScore(mHeader.getMaxScore());
            this.progressBar.setScore(mHeader.getVersion());
            this.progressBar.setMaxScore(mHeader.getMinScore());
        }
        if ((dirtyFlags & 0x880L) != 0) {
            // Example: with showEmpty false the view becomes GONE, so it takes no space in the
            // layout rather than just being hidden.
            this.noAssessment.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
        // These calls run the included bindings' pending work now, in the same pass, rather than
        // waiting for their own scheduled rebind. They run on every pass whatever the bits are.
        executeBindingsOn(this.includedToolbar);
        executeBindingsOn(this.progressBar);
    }
}
