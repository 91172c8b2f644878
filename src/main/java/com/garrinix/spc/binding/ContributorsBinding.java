/*
 * Pushes this screen's state into its views during the data binding pass. Each setter stores one
 * of six variables, sets that variable's dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits, reads the variables once, and writes only to the views whose inputs
 * changed. Resource statuses decide the spinners and the section and list visibility, the task
 * inside the SearchResult supplies the texts, due date and three visibilities, and the Lesson
 * supplies a name and an image. The included toolbar binding follows this binding's invalidation,
 * lifecycle owner and execution.
 */
package com.garrinix.spc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.binding.ViewBindings;
import app.checkin.taskdetail.BrilalorViewModel;
import com.garrinix.spc.model.ContentRecord;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.SearchResult;
import com.garrinix.util.CircleImageView;

/**
 * Binds the contributors screen. Spinners and result sections follow the status of two Resource
 * values, and text follows the SearchResult content and the Lesson. Own bits: 2 section, 4
 * setCourse, 8 task detail, 16 position, 32 setStatus, 64 secondary presenter, 128 full rebind.
 * Bits from 256 up are derived only inside executeBindings.
 */
public class ContributorsBinding extends DeliveryFormBinding {
    /**
     * Describes the one included layout: the toolbar goes into slot 15, included under the root
     * slot 0.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expressions to slots 16 to 37, so mapBindings
     * can find them by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Container in slot 14, shown only while the task reports its container as visible.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    /**
     * Binding of the included toolbar. Every invalidate, lifecycle owner change and execution is
     * forwarded to it.
     */
    private final com.garrinix.spc.binding.ToolbarBinding mboundView151;
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView4;
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll narrows the flags to 128.
     */
    private long mDirtyFlags = -1L;

    static {
        // 38 slots in all. Slot 15 holds the include, and slots 16 to 37 are filled from
        // sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(0, new String[]{"layout_tablet_toolbar"}, new int[]{15},
                new int[]{com.garrinix.spcvems.R.layout.layout_tablet_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garrinix.spcvems.R.id.recyclerView_container, 16);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.recyclerView, 17);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.no_contributors, 18);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.contributors_progress, 19);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.radioGroup, 20);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.publicButton, 21);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.privateButton, 22);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textView27, 23);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.full_description, 24);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textView24, 25);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.mTitle, 26);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.seperator, 27);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.seperator2, 28);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textView30, 29);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.seperator_vertical, 30);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.recyclerView2_container, 31);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textView33, 32);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.seperator_vertical2, 33);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textView35, 34);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.recyclerView3_container, 35);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.editText, 36);
        sViewsWithIds.put(com.garrinix.spcvems.R.id.textView36, 37);
    }

    public ContributorsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills a 38-entry array by slot. The private
        // constructor then casts each entry to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData inside the included toolbar is observed with the same owner.
        this.mboundView151.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters use.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while only the toolbar has work.
        if (this.mboundView151.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change callback reports no change.
        return false;
    }

    private ContributorsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed to the base by position. A wrong slot index or view type fails with
        // ClassCastException at inflation.
        super(bindingComponent, root, 0, (ProgressBar) bindings[9], (ProgressBar) bindings[13], (ProgressBar) bindings[19], (EditText) bindings[36], (TextView) bindings[24], (CircleImageView) bindings[4], (TextView) bindings[26], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[18], (RadioButton) bindings[22], (RadioButton) bindings[21], (RadioGroup) bindings[20], (RecyclerView) bindings[17], (RecyclerView) bindings[7], (ConstraintLayout) bindings[31], (RecyclerView) bindings[11], (ConstraintLayout) bindings[35], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (View) bindings[27], (View) bindings[28], (View) bindings[30], (View) bindings[33], (TextView) bindings[3], (TextView) bindings[25], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[23], (TextView) bindings[1], (TextView) bindings[29], (TextView) bindings[5], (TextView) bindings[32], (TextView) bindings[10], (TextView) bindings[34], (TextView) bindings[37]);
        // Clears the tags that mapBindings used to find the bound views.
        this.progressTop.setTag(null);
        this.progressMiddle.setTag(null);
        this.valueThree.setTag(null);
        this.mboundView151 = (com.garrinix.spc.binding.ToolbarBinding) bindings[15];
        // Registers the toolbar as a contained binding so that it rebinds along with this one.
        setContainedBinding(this.mboundView151);
        // Slot 0 is the root CoordinatorLayout, despite the field's name.
        this.mboundView4 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView4.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.mboundView10.setTag(null);
        this.valueTwo.setTag(null);
        this.recyclerView2.setTag(null);
        this.labelOne.setTag(null);
        this.valueFour.setTag(null);
        this.labelTwo.setTag(null);
        this.dateView.setTag(null);
        this.valueFive.setTag(null);
        this.timeView.setTag(null);
        this.avatar.setTag(null);
        this.recyclerView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is part of every mask tested in executeBindings, so a full rebind updates every
            // view.
            this.mDirtyFlags = 128;
        }
        this.mboundView151.invalidateAll();
        requestRebind();
    }

    @Override
    public void setSectionIndex(int SectionIndex) {
        // Bit 2 appears only in mask 162. A section change therefore re-evaluates valueTwo and
        // labelOne and nothing else.
        this.selectedSection = SectionIndex;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        // Bit 16 appears only in mask 148. A position change reruns the learner-status branch and
        // the two list visibilities, but never writes progressMiddle.
        this.selectedIndex = Position;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setCourse(Resource Course) {
        // The Resource is stored in selectedLearner. Bit 4 drives progressMiddle and the two list
        // visibilities.
        this.selectedLearner = Course;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTaskDetail(SearchResult taskDetail) {
        // Bit 8 drives every text taken from the task, the due date and three visibilities.
        this.taskDetail = taskDetail;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setStatus(Resource status) {
        // The Resource is stored in selectedCourse. Bit 32 drives progressTop, valueTwo and
        // labelOne.
        this.selectedCourse = status;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BrilalorViewModel status) {
    }

    @Override
    public void setSecondaryPresenter(Lesson SecondaryPresenter) {
        // Bit 64 makes the next pass reread the display name and image URL.
        this.secondaryPresenter = SecondaryPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and gets its own rebind, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Variables are copied to locals once, so every view written in this pass sees the same
        // values.
        int selectedSection = this.selectedSection;
        Resource selectedLearner = this.selectedLearner;
        SearchResult taskDetail = this.taskDetail;
        int selectedIndex = this.selectedIndex;
        Resource selectedCourse = this.selectedCourse;
        Lesson secondaryPresenter = this.secondaryPresenter;
        boolean indexNonZero = true;
        String nameText = null;
        // Each status check records its outcome as extra dirty bits used further below.
        boolean learnerLoading;
        boolean learnerLoaded;
        // 148 = 128|16|4, meaning full rebind, position or setCourse.
        if ((dirtyFlags & 148) != 0) {
            Status learnerStatus;
            if (selectedLearner != null) {
                learnerStatus = selectedLearner.getStatus();
            } else {
                learnerStatus = null;
            }
            // The 132 test (full rebind or setCourse) matches the only case in which
            // progressMiddle is written.
            learnerLoading = (dirtyFlags & 132) != 0 && learnerStatus == Status.LOADING;
            learnerLoaded = learnerStatus == Status.SUCCESS;
            if (learnerLoaded) {
                // 8192 and 131072 record SUCCESS for the index checks below. 4096 and 65536 record
                // any other status, including a null Resource.
                dirtyFlags = dirtyFlags | 8192 | 131072;
            } else {
                dirtyFlags = dirtyFlags | 4096 | 65536;
            }
        } else {
            learnerLoaded = false;
            learnerLoading = false;
        }
        LocalizedDate dueDate;
        boolean containerVisible;
        String titleValue;
        String descriptionValue;
        boolean subtitleVisible;
        // 136 = 128|8, meaning full rebind or a new task detail. A null SearchResult or a null
        // task blanks the texts and hides the three views.
        if ((dirtyFlags & 136) != 0) {
            ContentRecord content;
            if (taskDetail != null) {
                content = taskDetail.getTask();
            } else {
                content = null;
            }
            String title;
            if (content != null) {
                dueDate = content.getDueDate();
                // The task's text is its subject (its parser keeps the task's id under description).
                descriptionValue = content.getSubject();
                // The comments show where the task lets the user comment (CAN_MODIFY_CHECKIN_COMMENTS).
                subtitleVisible = content.isPostAllowed();
                title = content.getTitle();
                containerVisible = content.isContainerVisible();
            } else {
                title = null;
                dueDate = null;
                descriptionValue = null;
                containerVisible = false;
                subtitleVisible = false;
            }
            // Example: a title of "Quiz" is shown as " Quiz". A null title stays null, so the view
            // is cleared.
            titleValue = title != null ? " " + title : null;
        } else {
            titleValue = null;
            descriptionValue = null;
            dueDate = null;
            containerVisible = false;
            subtitleVisible = false;
        }
        boolean courseLoaded;
        boolean courseLoading;
        // 162 = 128|32|2, meaning full rebind, setStatus or section.
        if ((dirtyFlags & 162) != 0) {
            Status courseStatus;
            if (selectedCourse != null) {
                courseStatus = selectedCourse.getStatus();
            } else {
                courseStatus = null;
            }
            courseLoaded = courseStatus == Status.SUCCESS;
            if (courseLoaded) {
                // 2048 and 32768 record SUCCESS for the section checks. 1024 and 16384 record
                // every other status.
                dirtyFlags = dirtyFlags | 2048 | 32768;
            } else {
                dirtyFlags = dirtyFlags | 1024 | 16384;
            }
            // The 160 test (128|32) ties this flag to the only case in which progressTop is
            // written.
            courseLoading = (dirtyFlags & 160) != 0 && courseStatus == Status.LOADING;
        } else {
            courseLoaded = false;
            courseLoading = false;
        }
        String displayName;
        String imageUrl;
        boolean displayNameMissing;
        // 192 = 128|64, meaning full rebind or a new Lesson.
        if ((dirtyFlags & 192) != 0) {
            if (secondaryPresenter != null) {
                displayName = secondaryPresenter.getDisplayName();
                imageUrl = secondaryPresenter.getImageUrl();
            } else {
                imageUrl = null;
                displayName = null;
            }
            displayNameMissing = displayName == null;
            // 512 records a missing name and 256 a present one.
            dirtyFlags |= displayNameMissing ? 512L : 256L;
        } else {
            imageUrl = null;
            displayName = null;
            displayNameMissing = false;
        }
        if ((dirtyFlags & 192) != 0) {
            if (displayNameMissing) {
                // A null Lesson or a null display name falls back to the res_no_available string,
                // read from labelTwo's resources.
                nameText = this.labelTwo.getResources().getString(com.garrinix.spcvems.R.string.res_no_available);
            } else {
                nameText = displayName;
            }
        }
        boolean sectionZero;
        boolean sectionNonZero;
        // 34816 = 2048|32768. Both bits are set only when the setStatus Resource is at SUCCESS.
        if ((dirtyFlags & 34816) != 0) {
            sectionZero = (dirtyFlags & 2048) != 0 && selectedSection == 0;
            // Example: at SUCCESS, section 0 gives sectionZero true and sectionNonZero false.
            // Section 1 gives the reverse.
            sectionNonZero = (dirtyFlags & 32768) != 0 && selectedSection != 0;
        } else {
            sectionNonZero = false;
            sectionZero = false;
        }
        boolean indexZero;
        // 139264 = 8192|131072. Both bits are set only when the setCourse Resource is at SUCCESS.
        if ((dirtyFlags & 139264) != 0) {
            indexZero = (dirtyFlags & 8192) != 0 && selectedIndex == 0;
            // indexNonZero starts true and stays true only when the learner succeeded and the
            // position is not 0.
            if ((dirtyFlags & 131072) == 0 || selectedIndex == 0) {
                indexNonZero = false;
            }
        } else {
            indexZero = false;
            indexNonZero = false;
        }
        // Repeats the SUCCESS gate, so both section flags are false whenever the status is not
        // SUCCESS or the 162 bits are clean.
        if ((dirtyFlags & 162) != 0) {
            if (!courseLoaded) {
                sectionZero = false;
            }
            if (!courseLoaded) {
                sectionNonZero = false;
            }
        } else {
            sectionNonZero = false;
            sectionZero = false;
        }
        boolean showRecyclerView2;
        boolean showNoContributors;
        // With the learner at SUCCESS, position 0 shows recyclerView2Container and hides
        // valueFour, and position 2 does the reverse. Any other status hides both.
        if ((dirtyFlags & 148) != 0) {
            // Example: with the learner at SUCCESS and position 3, indexZero is false and
            // indexNonZero is true, so valueFour shows and recyclerView2Container hides. Every
            // non-zero position behaves this way.
            showRecyclerView2 = learnerLoaded ? indexZero : false;
            showNoContributors = learnerLoaded ? indexNonZero : false;
        } else {
            showRecyclerView2 = false;
            showNoContributors = false;
        }
        if ((dirtyFlags & 160) != 0) {
            // progressTop shows only while the setStatus Resource is LOADING.
            ViewBindings.setVisible(this.progressTop, courseLoading);
        }
        if ((dirtyFlags & 132) != 0) {
            // progressMiddle shows only while the setCourse Resource is LOADING.
            ViewBindings.setVisible(this.progressMiddle, learnerLoading);
        }
        if ((dirtyFlags & 192) != 0) {
            // A null Lesson passes a null URL here, and labelTwo gets the fallback text.
            ViewBindings.setCompoundImageFromUrl(this.valueThree, imageUrl);
            TextViewBindingAdapter.setText(this.labelTwo, nameText);
        }
        if ((dirtyFlags & 136) != 0) {
            ViewBindings.setVisible(this.mboundView10, containerVisible);
            TextViewBindingAdapter.setText(this.dateView, titleValue);
            TextViewBindingAdapter.setText(this.valueFive, descriptionValue);
            ViewBindings.setDueDate(this.timeView, dueDate);
            // avatar and recyclerView3 share the post-allowed flag, so they always show or hide
            // together.
            ViewBindings.setVisible(this.avatar, subtitleVisible);
            ViewBindings.setVisible(this.recyclerView3, subtitleVisible);
        }
        if ((dirtyFlags & 162) != 0) {
            // valueTwo shows for section 0 and labelOne for any other section. Both stay hidden
            // unless the status is at SUCCESS.
            ViewBindings.setVisible(this.valueTwo, sectionZero);
            ViewBindings.setVisible(this.labelOne, sectionNonZero);
        }
        if ((dirtyFlags & 148) != 0) {
            ViewBindings.setVisible(this.recyclerView2Container, showRecyclerView2);
            ViewBindings.setVisible(this.valueFour, showNoContributors);
        }
        // The toolbar's pending bindings run after this screen's own view updates.
        executeBindingsOn(this.mboundView151);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
