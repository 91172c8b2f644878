/*
 * Binds a content detail screen's views to a ContentDetailViewModel, a Resource and a list
 * position, and drives an included summary card binding. The setters record change bits in
 * dirtyFlags and schedule a rebind, and LiveData changes add bits through onFieldChange.
 * executeBindings takes and clears the bits under the object's lock. It then reads only the
 * sources whose bits are set, records each branch taken in higher bits, and sets visibility and
 * text on the views those bits cover. The base type holds most view fields and the variables; this
 * type adds three views and all the binding logic.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.garrinix.util.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import app.lxp.detail.ContentDetailViewModel;
import app.timeline.ribbon.LxpContentModel;
import app.timeline.ribbon.LxpContentRatingModel;

public class InterestBinding extends ContentDetailBinding {

    /**
     * Sized for 24 binding slots, the same count the public constructor passes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Views found by resource id rather than by binding tag land in slots 11 to 23 of the bindings
     * array, and the private constructor's casts rely on these exact slots.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    // dirty flag
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollContainer;
    /**
     * This view is not passed to the base constructor, so it is kept here; it is read from slot 3
     * and shown when the tags list is null or empty.
     */
    @NonNull
    private final AppCompatTextView aboutTitle;
    /**
     * Read from slot 5 and shown when the category map is null or empty.
     */
    @NonNull
    private final AppCompatTextView categoriesTitle;

    static {
        // The lxp_content_detail include sits inside the content view at slot 7, which stays shown
        // once loaded, and its binding takes slot 10. That matches the SummaryCardBinding cast in
        // the constructor.
        INCLUDES.setIncludes(7, new String[]{"lxp_content_detail"}, new int[]{10},
                new int[]{com.garrinix.spcvems.R.layout.lxp_content_detail});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.layoutInterest, 11);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.textViewInterest, 12);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.imageViewInterest, 13);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.expandableLayoutInterest, 14);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.layoutCategories, 15);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.textViewCategories, 16);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.imageViewCategories, 17);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.expandableLayoutCategories, 18);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.textViewAboutTitle, 19);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.barrier3, 20);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.rating_title, 21);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.noRecommendationLayout, 22);
        VIEWS_WITH_IDS.put(com.garrinix.spcvems.R.id.buttonReload, 23);
    }

    /**
     * Fills a 24-slot array with the root's tagged views, the include and the id-mapped views,
     * then hands it to the private constructor, which casts each slot.
     */
    public InterestBinding(
            @androidx.annotation.NonNull DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent, root, 24, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Bit 0x8 falls in the masks that reread both LiveData sources, reset text and visibility, and
     * pass the viewModel to the summary card; notifyPropertyChanged informs listeners, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void setViewModel(@Nullable final ContentDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags = dirtyFlags | 8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * Bit 0x20 reruns the rating and resource sections because the position decides recycler and
     * header visibility; position 0 keeps the recycler hidden and hides the header once ratings
     * have succeeded.
     */
    @Override
    public void setPosition(int position) {
        this.mPosition = position;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * This binding's own bits are checked first under the lock, so the summary card is asked only
     * when none are set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return summaryCard.hasPendingBindings();
    }

    /**
     * Replaces every bit, branch records included, with exactly 0x40. Each mask in executeBindings
     * contains 0x40, so the next pass recomputes every value and view, and the card is invalidated
     * with it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        summaryCard.invalidateAll();
        super.requestRebind();
    }

    /**
     * The 3 passed on is the count of local fields, matching ids 0 to 2 in onFieldChange. Each
     * cast index must match where mapBindings put that view, or a ClassCastException follows.
     */
    private InterestBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                3,
                // views
                (androidx.constraintlayout.widget.Barrier)bindings[20],
                (MaterialButton)bindings[23],
                (SummaryCardBinding) bindings[10],
                (ExpandableLayout)bindings[18],
                (ExpandableLayout)bindings[14],
                (FlexboxLayout)bindings[4],
                (FlexboxLayout)bindings[2],
                (AppCompatImageView)bindings[17],
                (AppCompatImageView)bindings[13],
                (ConstraintLayout)bindings[15],
                (ConstraintLayout)bindings[11],
                (LinearLayout)bindings[22],
                (ConstraintLayout)bindings[7],
                (RecyclerView)bindings[9],
                (ProgressBar)bindings[8],
                (AppCompatTextView)bindings[21],
                (ConstraintLayout)bindings[1],
                (AppCompatTextView)bindings[6],
                (AppCompatTextView)bindings[19],
                (AppCompatTextView)bindings[16],
                (AppCompatTextView)bindings[12]);
        // views
        this.skillsFlexbox.setTag(null);
        // The tags cleared here are the layout's binding tags, which mapBindings has already used
        // to locate these views.
        this.tagsFlexbox.setTag(null);
        // Slot 0 holds the layout root.
        this.scrollContainer = (NestedScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.aboutTitle = (AppCompatTextView) bindings[3];
        this.aboutTitle.setTag(null);
        this.categoriesTitle = (AppCompatTextView) bindings[5];
        this.categoriesTitle.setTag(null);
        this.headerLayout.setTag(null);
        this.recycler.setTag(null);
        this.progressBar.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        // root
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    /**
     * Bit 0x10 covers the resource section: a LOADING status shows the progress bar, and a SUCCESS
     * status with a nonzero position shows the recycler.
     */
    @Override
    public void setResource(@Nullable final Resource resource) {
        this.mResource = resource;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Also passed to the summary card, so both bindings observe their LiveData under the same
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        summaryCard.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids 0 and 2 are the ones given to updateLiveDataRegistration for ratings and detail,
     * and 1 is the included card. Returning true tells the base class a rebind is needed; an
     * unknown id yields false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((LiveData<Resource<ArrayList<LxpContentRatingModel>>>) object, fieldId);
            case 1:
                return onChangeIncludedLayout((SummaryCardBinding) object, fieldId);
            case 2:
                return onChangeViewModelState((MutableLiveData<LxpContentModel>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-object change, counts; bit 0x1 reruns the rating section without
     * rereading the detail.
     */
    private boolean onChangeData(
            final LiveData<Resource<ArrayList<LxpContentRatingModel>>> data,
            final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * No mask in executeBindings tests bit 0x2. It keeps hasPendingBindings true, and the card's
     * own changes are bound by executeBindingsOn at the end of the pass.
     */
    private boolean onChangeIncludedLayout(final SummaryCardBinding summaryCard, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 reruns only the detail section and the views it drives.
     */
    private boolean onChangeViewModelState(
            final MutableLiveData<LxpContentModel> viewModelState,
            final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in stages: rating and detail values, resource status, category and tag sizes, then the
     * rating header decision, each gated by a mask of the snapshot bits. Views are written only
     * for masks that matched, so untouched views keep their last state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing inside the lock means a bit set by another thread during this pass stays
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ContentDetailViewModel viewModel = this.mViewModel;
        Resource resource = this.mResource;
        int position = this.mPosition;
        Status resourceStatus = null;
        Status dataStatus = null;

        boolean dataNotSuccess;
        String description;
        Map<String, String> categories;
        List<String> tags;
        boolean categoriesNotNull;
        boolean categoriesNull;
        boolean tagsNull;
        boolean tagsNotNull;

        // the higher flag bits record which branch each value took, for the checks below
        if ((dirtyFlags & 0x7dL) != 0L) {
            if ((dirtyFlags & 0x79L) != 0L) {
                LiveData<Resource<ArrayList<LxpContentRatingModel>>> data;
                if (viewModel != null) {
                    // read viewModel.data
                    data = viewModel.getRatingResult();
                } else {
                    data = null;
                }
                // Registers the rating LiveData as local field 0 so its value changes reach
                // onFieldChange; a new viewModel moves the registration to that viewModel's
                // LiveData.
                updateLiveDataRegistration(0, data);

                Resource<ArrayList<LxpContentRatingModel>> dataValue;
                if (data != null) {
                    // read viewModel.data.getValue()
                    dataValue = data.getValue();
                } else {
                    dataValue = null;
                }
                // read viewModel.data.getValue().getStatus() != Status.SUCCESS
                dataStatus = dataValue != null ? dataValue.getStatus() : null;
                // A missing value gives a null status, which also counts as not successful.
                dataNotSuccess = dataStatus != Status.SUCCESS;
                if ((dirtyFlags & 0x79L) != 0L) {
                    if (dataNotSuccess) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                dataNotSuccess = false;
            }

            // Runs for a viewModel change, a detail change or full invalidation (0x4c), never for
            // resource or position alone.
            if ((dirtyFlags & 0x4cL) != 0L) {
                LiveData viewModelState;
                if (viewModel != null) {
                    viewModelState = viewModel.getDetail();
                } else {
                    viewModelState = null;
                }
                // Local field 2, so detail changes set bit 0x4.
                updateLiveDataRegistration(2, viewModelState);

                LxpContentModel viewModelStateGetValue;
                if (viewModelState != null) {
                    viewModelStateGetValue = (LxpContentModel) viewModelState.getValue();
                } else {
                    viewModelStateGetValue = null;
                }

                // With no detail value all three stay null, which later shows both titles and
                // hides both flexboxes.
                if (viewModelStateGetValue != null) {
                    description = viewModelStateGetValue.getDescription();
                    categories = viewModelStateGetValue.getCategoryDetail();
                    tags = viewModelStateGetValue.getTags();
                } else {
                    tags = null;
                    description = null;
                    categories = null;
                }
                categoriesNotNull = categories != null;
                categoriesNull = categories == null;
                tagsNull = tags == null;
                tagsNotNull = tags != null;

                if ((dirtyFlags & 0x4cL) != 0L) {
                    if (categoriesNotNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x4cL) != 0L) {
                    if (categoriesNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x4cL) != 0L) {
                    if (tagsNull) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x4cL) != 0L) {
                    if (tagsNotNull) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                tags = null;
                description = null;
                categories = null;
                categoriesNotNull = false;
                categoriesNull = false;
                tagsNull = false;
                tagsNotNull = false;
            }
        } else {
            tags = null;
            description = null;
            categories = null;
            dataNotSuccess = false;
            categoriesNotNull = false;
            categoriesNull = false;
            tagsNull = false;
            tagsNotNull = false;
        }

        final boolean isLoadingStatus;
        boolean resourceSuccess;
        if ((dirtyFlags & 0x70L) != 0L) {
            if (resource != null) {
                resourceStatus = resource.getStatus();
            }
            // Needs bit 0x10 or 0x40 as well as a LOADING status; a null resource leaves the
            // status null, so the bar is hidden.
            isLoadingStatus = (dirtyFlags & 0x50L) != 0L && resourceStatus == Status.LOADING;
            resourceSuccess = resourceStatus == Status.SUCCESS;
            if ((dirtyFlags & 0x70L) != 0L) {
                if (resourceSuccess) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        } else {
            isLoadingStatus = false;
            resourceSuccess = false;
        }

        boolean showCategories;
        boolean categoriesEmpty;
        if ((dirtyFlags & 0x4080L) != 0L) {
            int size;
            if (categories != null) {
                size = categories.size();
            } else {
                size = 0;
            }
            // For example, a map of 3 entries sets 0x4000 and gives showCategories true, while an
            // empty non-null map sets 0x80 and gives categoriesEmpty true.
            showCategories = (dirtyFlags & 0x4000L) != 0L && size > 0;
            categoriesEmpty = (dirtyFlags & 0x80L) != 0L && size == 0;
        } else {
            categoriesEmpty = false;
            showCategories = false;
        }

        boolean showLoadingLayout;
        // The 0x10200 mask means the resource (0x10000) or the rating data (0x200) succeeded; a
        // zero position leaves this false whatever the statuses are.
        if ((dirtyFlags & 0x10200L) != 0L && position != 0) {
            showLoadingLayout = true;
        } else {
            showLoadingLayout = false;
        }

        boolean showTags;
        boolean tagsEmpty;
        // Both 0x40000 and 0x80000 mark a non-null list, so a null list reaches neither test here
        // and is handled in the next block.
        if ((dirtyFlags & 0xc0000L) != 0L) {
            int size;
            if (tags != null) {
                size = tags.size();
            } else {
                size = 0;
            }
            showTags = (dirtyFlags & 0x40000L) != 0L && size > 0;
            tagsEmpty = (dirtyFlags & 0x80000L) != 0L && size == 0;
        } else {
            tagsEmpty = false;
            showTags = false;
        }

        // A null map or list forces its title visible and its flexbox hidden. When the detail
        // section did not run, all four values become false, but they are only applied under this
        // same mask.
        if ((dirtyFlags & 0x4cL) != 0L) {
            if (categoriesNull) {
                categoriesEmpty = true;
            }
            if (!categoriesNotNull) {
                showCategories = false;
            }
            if (!tagsNotNull) {
                showTags = false;
            }
            if (tagsNull) {
                tagsEmpty = true;
            }
        } else {
            categoriesEmpty = false;
            showCategories = false;
            tagsEmpty = false;
            showTags = false;
        }

        boolean dataPending;
        if ((dirtyFlags & 0x79L) != 0L) {
            // Ratings that are not yet successful count as pending; otherwise the position and
            // success test above decides.
            if (dataNotSuccess) {
                dataPending = true;
            } else {
                dataPending = showLoadingLayout;
            }
            if ((dirtyFlags & 0x79L) != 0L) {
                if (dataPending) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            dataPending = false;
        }

        // recycler shows only when the resource itself succeeded.
        if ((dirtyFlags & 0x70L) == 0L || !resourceSuccess) {
            // This reset comes after dataPending has been taken, so the ratings decision keeps a
            // value that rating success alone could produce.
            showLoadingLayout = false;
        }

        // read viewModel.data.getValue().getStatus() != Status.ERROR
        boolean resourceNotError = ((dirtyFlags & 0x1000L) == 0L
                || dataStatus == Status.ERROR) ? false : true;
        // For example, data LOADING with resource SUCCESS gives dataPending true and
        // resourceNotError true, so headerLayout shows.
        boolean showRatings = (dirtyFlags & 0x79L) != 0L && dataPending && resourceNotError;

        // Only a new viewModel or full invalidation updates the card's viewModel.
        if ((dirtyFlags & 0x48L) != 0L) {
            this.summaryCard.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x4cL) != 0L) {
            ViewBindings.setVisible(this.skillsFlexbox, showCategories);
            ViewBindings.setVisible(this.tagsFlexbox, showTags);
            // Visibility follows tagsEmpty, so this view appears exactly when there are no tags to
            // show.
            ViewBindings.setVisible(this.aboutTitle, tagsEmpty);
            ViewBindings.setVisible(this.categoriesTitle, categoriesEmpty);
            TextViewBindingAdapter.setText(this.titleText, description);
        }
        if ((dirtyFlags & 0x79L) != 0L) {
            // Worked example: ratings SUCCESS at position 2 give dataPending true with a non-ERROR
            // status, so the header shows; ratings ERROR give dataPending true but
            // resourceNotError false, so it hides.
            ViewBindings.setVisible(this.headerLayout, showRatings);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            // Visible only with resource status SUCCESS and a nonzero position; for example,
            // SUCCESS at position 0 stays hidden.
            ViewBindings.setVisible(this.recycler, showLoadingLayout);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            ViewBindings.setVisible(this.progressBar, isLoadingStatus);
        }
        // Runs on every pass, so the card's own pending changes bind in this pass, after this
        // binding's views.
        ViewDataBinding.executeBindingsOn(summaryCard);
    }

    /**
     * Returning false for every id reports each variable as unknown to any caller of the generic
     * setter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
