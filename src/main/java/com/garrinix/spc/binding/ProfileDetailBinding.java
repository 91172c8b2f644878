/*
 * Binds a profile screen's views to a ProfileViewModel: it holds the view references, records
 * which inputs changed as bits in one long, and on each binding pass copies text, tags and
 * visibility from the model's LiveData values into the views. setItem, the three change handlers
 * and invalidateAll only set bits and ask for a rebind; executeBindings later snapshots and clears
 * those bits under the object's lock, reads the item, refreshes the LiveData registrations and
 * writes only the views whose inputs are marked dirty. Three LiveData sources are observed: the
 * profile binding model as local field 0, an online flag as field 1 and a busy flag as field 2.
 * Empty profile values hide their views, and a placeholder view appears only when every value of
 * its group is empty.
 */
package com.garrinix.spc.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;
import com.garrinix.spcvems.R;
import com.garrinix.util.CircleImageView;

import app.profile.ProfileViewModel;

/**
 * Extends CardsBinding, whose constructor receives the card views, the progress bar, four image
 * views, the picture, score and action texts, and textTwo. This class keeps the remaining text
 * views, the scroll view, the divider and rootLayout in its own final fields, and owns the dirty
 * bits and the binding pass that fills them all.
 */
public class ProfileDetailBinding extends CardsBinding {

    /**
     * No included layouts are mapped, so this null is handed to mapBindings unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the bindings array. The constructor reads these slots by position
     * for the cards, the linear layout, the picture, the score text and the follow, meet, message
     * and impression texts.
     */
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    /**
     * Pending-change bits: 0x1 profile model value, 0x2 online value, 0x4 busy value, 0x8 new
     * item, 0x10 full invalidation. The field starts with every bit set, but the constructor's
     * call to invalidateAll replaces that with 0x10 before any pass runs. Every read and write
     * synchronizes on this object so that a bit set while a pass is running is not erased when the
     * pass clears the field.
     */
    private long dirtyFlags = -1L;
    private final ScrollView scrollView;
    /**
     * Takes the bio's visibility, not one derived from its own content.
     */
    private final AppCompatTextView subtitleView;
    private final ConstraintLayout rootLayout;
    private final AppCompatTextView bioText;
    private final AppCompatTextView businessContactText;
    private final AppCompatTextView businessContactLabel;
    private final AppCompatTextView careerText;
    private final AppCompatTextView titleView;
    private final AppCompatTextView languageText;
    private final AppCompatTextView languageLabel;
    private final AppCompatTextView jobLabel;
    private final AppCompatTextView impressionText;
    /**
     * Takes textTwo's visibility, so it is hidden whenever textTwoText is empty.
     */
    private final AppCompatTextView followText;
    private final AppCompatTextView addressText;
    private final AppCompatTextView workText;
    private final AppCompatTextView careerLabel;
    private final AppCompatTextView addressLabel;
    private final AppCompatTextView messengerText;
    private final AppCompatTextView messengerLabel;
    /**
     * Receives the social string as its text and is hidden when that string is empty.
     */
    private final AppCompatTextView socialLabel;
    private final AppCompatTextView socialText;
    private final AppCompatTextView meetingText;
    private final AppCompatTextView meetingLabel;
    private final AppCompatTextView workLabel;
    /**
     * Receives the interest string as its text, but its visibility follows education.
     */
    private final AppCompatTextView interestText;
    private final AppCompatTextView interestLabel;
    private final AppCompatTextView personalText;
    private final AppCompatTextView personalLabel;
    private final AppCompatTextView educationText;
    /**
     * Shown or hidden together with the address views.
     */
    private final View divider;
    private final AppCompatTextView educationLabel;

    static {
        // Only slots 37 to 56 come from this table; the constructor reads slots 0 to 56, all
        // within the 57 slots requested from mapBindings.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.linearLayout, 37);
        viewIdIndexes.put(R.id.profilePicture, 38);
        viewIdIndexes.put(R.id.pqScoreTextView, 39);
        viewIdIndexes.put(R.id.textViewFollow, 40);
        viewIdIndexes.put(R.id.textViewMeetNow, 41);
        viewIdIndexes.put(R.id.textViewMessage, 42);
        viewIdIndexes.put(R.id.textViewImpression, 43);
        viewIdIndexes.put(R.id.cardViewBiography, 44);
        viewIdIndexes.put(R.id.cardViewLanguage, 45);
        viewIdIndexes.put(R.id.cardViewCurrentJob, 46);
        viewIdIndexes.put(R.id.cardViewBusinessContact, 47);
        viewIdIndexes.put(R.id.cardViewInstantMessenger, 48);
        viewIdIndexes.put(R.id.cardViewSocialProfile, 49);
        viewIdIndexes.put(R.id.cardViewSecondaryAddress, 50);
        viewIdIndexes.put(R.id.cardViewWorkHistory, 51);
        viewIdIndexes.put(R.id.cardViewEducation, 52);
        viewIdIndexes.put(R.id.cardViewMeetingDetails, 53);
        viewIdIndexes.put(R.id.cardViewProfessionalInterest, 54);
        viewIdIndexes.put(R.id.cardViewPersonalInformation, 55);
        viewIdIndexes.put(R.id.cardViewCareerInterest, 56);
    }

    public ProfileDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests an array of 57 slots, indices 0 to 56, which the private constructor casts by
        // position. Changing the layout's views means keeping these indices, the count and the
        // casts in step, or a cast will fail or hit the wrong view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, includes, viewIdIndexes));
    }

    /**
     * Handles local field 1. Only fieldId 0 sets bit 0x2; any other id returns false and leaves
     * the flags untouched. Bit 0x2 falls inside mask 0x1a, so the next pass re-reads the online
     * value and updates rootLayout, but it is outside masks 0x19 and 0x1c, so the profile views
     * and the progress bar are not rewritten.
     */
    private boolean onChangeIsOnline(MutableLiveData<Boolean> isOnline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0. Bit 0x1 lies only in mask 0x19 (and the outer 0x1f), so a new model
     * value refreshes every profile text, image tag and visibility but leaves rootLayout and the
     * progress bar alone.
     */
    private boolean onChangeProfileData(MutableLiveData<ProfileViewModel.ProfileBindingModel> profileData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the item before setting bit 0x8, so the pass triggered by requestRebind reads the new
     * item. Bit 0x8 lies in masks 0x19, 0x1a and 0x1c, so that pass re-reads all three LiveData
     * objects from the new item and moves each observation onto them. A null item is accepted;
     * every value then reads as null or false.
     */
    @Override
    public void setItem(@Nullable ProfileViewModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    /**
     * True while any bit is set, including the all-bits start value and 0x10 after invalidateAll;
     * only executeBindings resets the field to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Assigns 0x10 instead of OR-ing it in, which drops other pending bits; nothing is lost
     * because 0x10 is inside every mask (0x1f, 0x19, 0x1a and 0x1c), so the next pass redoes every
     * section anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Casts each slot to its view type by position, passes the views CardsBinding needs along with
     * 3, which matches the local field ids 0 to 2 handled in onFieldChange, and keeps the rest in
     * final fields. All of these fields must be set before the first pass, since executeBindings
     * dereferences every one of them.
     */
    private ProfileDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 3, (MaterialCardView) bindings[44], (MaterialCardView) bindings[47],
                (MaterialCardView) bindings[56], (MaterialCardView) bindings[46], (MaterialCardView) bindings[52],
                (MaterialCardView) bindings[48], (MaterialCardView) bindings[45], (MaterialCardView) bindings[53],
                (MaterialCardView) bindings[55], (MaterialCardView) bindings[54], (MaterialCardView) bindings[50],
                (MaterialCardView) bindings[49], (MaterialCardView) bindings[51],
                (ProgressBar) bindings[1],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[9],
                (AppCompatImageView) bindings[8],
                (LinearLayout) bindings[37],
                (AppCompatTextView) bindings[39],
                (CircleImageView) bindings[38],
                (AppCompatTextView) bindings[40],
                (AppCompatTextView) bindings[43],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[41],
                (AppCompatTextView) bindings[42]);

        // Tags are cleared here; executeBindings later sets model strings as tags on the four
        // images and textTwo, while the other views keep a null tag.
        progressBar.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (AppCompatTextView) bindings[11];
        this.titleView.setTag(null);
        this.subtitleView = (AppCompatTextView) bindings[12];
        this.subtitleView.setTag(null);
        this.bioText = (AppCompatTextView) bindings[13];
        this.bioText.setTag(null);
        this.languageLabel = (AppCompatTextView) bindings[14];
        this.languageLabel.setTag(null);
        this.languageText = (AppCompatTextView) bindings[15];
        this.languageText.setTag(null);
        this.jobLabel = (AppCompatTextView) bindings[16];
        this.jobLabel.setTag(null);
        this.businessContactLabel = (AppCompatTextView) bindings[17];
        this.businessContactLabel.setTag(null);
        this.businessContactText = (AppCompatTextView) bindings[18];
        this.businessContactText.setTag(null);
        this.messengerLabel = (AppCompatTextView) bindings[19];
        this.messengerLabel.setTag(null);
        this.messengerText = (AppCompatTextView) bindings[2];
        this.messengerText.setTag(null);
        this.socialLabel = (AppCompatTextView) bindings[20];
        this.socialLabel.setTag(null);
        this.socialText = (AppCompatTextView) bindings[21];
        this.socialText.setTag(null);
        this.addressLabel = (AppCompatTextView) bindings[22];
        this.addressLabel.setTag(null);
        this.addressText = (AppCompatTextView) bindings[23];
        this.addressText.setTag(null);
        this.workLabel = (AppCompatTextView) bindings[24];
        this.workLabel.setTag(null);
        this.workText = (AppCompatTextView) bindings[25];
        this.workText.setTag(null);
        this.divider = (View) bindings[26];
        this.divider.setTag(null);
        this.educationLabel = (AppCompatTextView) bindings[27];
        this.educationLabel.setTag(null);
        this.educationText = (AppCompatTextView) bindings[28];
        this.educationText.setTag(null);
        this.meetingLabel = (AppCompatTextView) bindings[29];
        this.meetingLabel.setTag(null);
        this.meetingText = (AppCompatTextView) bindings[3];
        this.meetingText.setTag(null);
        this.interestLabel = (AppCompatTextView) bindings[30];
        this.interestLabel.setTag(null);
        this.interestText = (AppCompatTextView) bindings[31];
        this.interestText.setTag(null);
        this.personalLabel = (AppCompatTextView) bindings[32];
        this.personalLabel.setTag(null);
        this.personalText = (AppCompatTextView) bindings[33];
        this.personalText.setTag(null);
        this.careerLabel = (AppCompatTextView) bindings[34];
        this.careerLabel.setTag(null);
        this.careerText = (AppCompatTextView) bindings[35];
        this.careerText.setTag(null);
        this.impressionText = (AppCompatTextView) bindings[36];
        this.impressionText.setTag(null);
        this.followText = (AppCompatTextView) bindings[4];
        this.followText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[6];
        this.rootLayout.setTag(null);
        this.textTwo.setTag(null);
        // invalidateAll comes last, so the first pass is scheduled only after every field above
        // has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Routes a change from an observed LiveData to its handler by the local field id given to
     * updateLiveDataRegistration: 0 for the profile model, 1 for online, 2 for busy. Unknown ids
     * return false and set no bit. The raw MutableLiveData casts rely on each registered object
     * being of that type.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProfileData((MutableLiveData) object, fieldId);
            case 1:
                return onChangeIsOnline((MutableLiveData) object, fieldId);
            case 2:
                return onChangeIsBusy((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Handles local field 2. Bit 0x4 lies only in mask 0x1c, so a busy change rewrites just the
     * progress bar.
     */
    private boolean onChangeIsBusy(MutableLiveData<Boolean> isBusy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in three stages: compute the values of each dirty group, narrow the
     * emptiness flags into combined placeholder flags, then write to the views under the same
     * masks. Each mask joins a group's own bit with 0x8 (new item) and 0x10 (invalidate all): 0x19
     * for the model, 0x1a for online and 0x1c for busy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means that a change arriving mid-pass sets its bit in
        // the already cleared field and is handled by a later pass instead of being erased.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The item is read once, so the whole pass uses the same model even if setItem runs
        // meanwhile; setItem's own 0x8 bit triggers a further pass.
        ProfileViewModel viewModel = this.item;
        // Every local is assigned on every path below. Values from the default branches are never
        // written to views, because the masks that gate the writes are the same ones that chose
        // those branches.
        String imageFourTag;
        String interest;
        boolean imageFourTagEmpty;
        boolean imageTwoTagEmpty;
        boolean languageEmpty;
        boolean addressEmpty;
        boolean socialEmpty;
        boolean bioEmpty;
        boolean imageOneTagEmpty;
        boolean personalEmpty;
        boolean educationEmpty;
        boolean imageThreeTagEmpty;
        boolean careerEmpty;
        boolean businessContactEmpty;
        int rootLayoutVisibility;
        int progressBarVisibility;
        int imageFourVisibility;
        String imageTwoTag;
        String language;
        String address;
        String work;
        String social;
        String messenger;
        String bio;
        String imageOneTag;
        String personal;
        String education;
        String textTwoTag;
        String textTwoText;
        String imageThreeTag;
        String career;
        String meeting;
        String businessContact;
        int messengerVisibility;
        int meetingVisibility;
        int imageTwoVisibility;
        int imageOneVisibility;
        int imageThreeVisibility;
        int bioVisibility;
        int languageVisibility;
        int businessContactVisibility;
        int socialVisibility;
        int addressVisibility;
        int educationVisibility;
        int personalVisibility;
        int careerVisibility;
        int textTwoVisibility;
        // 0x1f covers all five bits; with none of them set, this branch is skipped and the write
        // stage writes nothing.
        if ((0x1fL & dirtyFlags) != 0L) {
            // Example: after setItem the flags are 0x8, and 0x8 & 0x19 = 0x8, so this branch runs;
            // after only an online change the flags are 0x2, and 0x2 & 0x19 = 0, so the profile
            // values are skipped.
            long modelDirty = dirtyFlags & 0x19L;
            if (modelDirty != 0L) {
                LiveData modelData;
                if (viewModel != null) {
                    modelData = viewModel.getBindingModel();
                } else {
                    modelData = null;
                }
                // Points the field-0 observation at the current item's model LiveData, or at null
                // when there is no item, so later value changes come back through
                // onChangeProfileData.
                updateLiveDataRegistration(0, modelData);
                ProfileViewModel.ProfileBindingModel model;
                if (modelData != null) {
                    model = (ProfileViewModel.ProfileBindingModel) modelData.getValue();
                } else {
                    model = null;
                }
                // A missing item, LiveData or value all lead to null strings, which isEmpty treats
                // as empty, so every value view is hidden and the placeholders are shown.
                if (model != null) {
                    imageFourTag = model.getImageFourTag();
                    imageTwoTag = model.getImageTwoTag();
                    language = model.getLanguage();
                    address = model.getAddress();
                    work = model.getWork();
                    social = model.getSocial();
                    messenger = model.getMessenger();
                    bio = model.getBio();
                    imageOneTag = model.getImageOneTag();
                    personal = model.getPersonal();
                    education = model.getEducation();
                    textTwoTag = model.getTextTwoTag();
                    textTwoText = model.getTextTwoText();
                    imageThreeTag = model.getImageThreeTag();
                    career = model.getCareer();
                    meeting = model.getMeeting();
                    businessContact = model.getBusinessContact();
                    // interest and work are read here but get no emptiness check; their views take
                    // visibility from education and address.
                    interest = model.getInterest();
                } else {
                    interest = null;
                    imageFourTag = null;
                    imageTwoTag = null;
                    language = null;
                    address = null;
                    work = null;
                    social = null;
                    messenger = null;
                    bio = null;
                    imageOneTag = null;
                    personal = null;
                    education = null;
                    textTwoTag = null;
                    textTwoText = null;
                    imageThreeTag = null;
                    career = null;
                    meeting = null;
                    businessContact = null;
                }
                // TextUtils.isEmpty is true for null or a zero-length string; a string of spaces
                // counts as non-empty and keeps its view shown.
                imageFourTagEmpty = TextUtils.isEmpty(imageFourTag);
                imageTwoTagEmpty = TextUtils.isEmpty(imageTwoTag);
                languageEmpty = TextUtils.isEmpty(language);
                addressEmpty = TextUtils.isEmpty(address);
                socialEmpty = TextUtils.isEmpty(social);
                boolean messengerEmpty = TextUtils.isEmpty(messenger);
                bioEmpty = TextUtils.isEmpty(bio);
                imageOneTagEmpty = TextUtils.isEmpty(imageOneTag);
                personalEmpty = TextUtils.isEmpty(personal);
                educationEmpty = TextUtils.isEmpty(education);
                boolean textTwoEmpty = TextUtils.isEmpty(textTwoText);
                imageThreeTagEmpty = TextUtils.isEmpty(imageThreeTag);
                careerEmpty = TextUtils.isEmpty(career);
                boolean meetingEmpty = TextUtils.isEmpty(meeting);
                businessContactEmpty = TextUtils.isEmpty(businessContact);
                if (modelDirty != 0L) {
                    dirtyFlags |= imageFourTagEmpty ? 1125899906842624L : 562949953421312L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (imageTwoTagEmpty) {
                        flags = dirtyFlags | 0x40000000L;
                        extraFlag = 281474976710656L;
                    } else {
                        flags = dirtyFlags | 0x20000000L;
                        extraFlag = 140737488355328L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= languageEmpty ? 4611686018427387904L : 2305843009213693952L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (addressEmpty) {
                        flags = dirtyFlags | 0x4000000L;
                        extraFlag = 4398046511104L;
                    } else {
                        flags = dirtyFlags | 0x2000000L;
                        extraFlag = 2199023255552L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (socialEmpty) {
                        flags = dirtyFlags | 0x4000000000L;
                        extraFlag = 18014398509481984L;
                    } else {
                        flags = dirtyFlags | 0x2000000000L;
                        extraFlag = 9007199254740992L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= messengerEmpty ? 1152921504606846976L : 576460752303423488L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (bioEmpty) {
                        flags = dirtyFlags | 0x400L;
                        extraFlag = 262144L;
                    } else {
                        flags = dirtyFlags | 0x200L;
                        extraFlag = 131072L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= imageOneTagEmpty ? 72057594037927936L : 36028797018963968L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= personalEmpty ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= educationEmpty ? 4194304L : 2097152L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= textTwoEmpty ? 268435456L : 134217728L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= imageThreeTagEmpty ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    long flags;
                    long extraFlag;
                    if (careerEmpty) {
                        flags = dirtyFlags | 0x100000L;
                        extraFlag = 288230376151711744L;
                    } else {
                        flags = dirtyFlags | 0x80000L;
                        extraFlag = 144115188075855872L;
                    }
                    dirtyFlags = flags | extraFlag;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= meetingEmpty ? 1099511627776L : 549755813888L;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= businessContactEmpty ? 68719476736L : 34359738368L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE: an empty value removes its view from the
                // layout instead of leaving blank space.
                if (imageFourTagEmpty) {
                    imageFourVisibility = 8;
                } else {
                    imageFourVisibility = 0;
                }
                if (imageTwoTagEmpty) {
                    imageTwoVisibility = 8;
                } else {
                    imageTwoVisibility = 0;
                }
                if (languageEmpty) {
                    languageVisibility = 8;
                } else {
                    languageVisibility = 0;
                }
                if (addressEmpty) {
                    addressVisibility = 8;
                } else {
                    addressVisibility = 0;
                }
                if (socialEmpty) {
                    socialVisibility = 8;
                } else {
                    socialVisibility = 0;
                }
                if (messengerEmpty) {
                    messengerVisibility = 8;
                } else {
                    messengerVisibility = 0;
                }
                if (bioEmpty) {
                    bioVisibility = 8;
                } else {
                    bioVisibility = 0;
                }
                if (imageOneTagEmpty) {
                    imageOneVisibility = 8;
                } else {
                    imageOneVisibility = 0;
                }
                if (personalEmpty) {
                    personalVisibility = 8;
                } else {
                    personalVisibility = 0;
                }
                if (educationEmpty) {
                    educationVisibility = 8;
                } else {
                    educationVisibility = 0;
                }
                if (textTwoEmpty) {
                    textTwoVisibility = 8;
                } else {
                    textTwoVisibility = 0;
                }
                if (imageThreeTagEmpty) {
                    imageThreeVisibility = 8;
                } else {
                    imageThreeVisibility = 0;
                }
                if (careerEmpty) {
                    careerVisibility = 8;
                } else {
                    careerVisibility = 0;
                }
                if (meetingEmpty) {
                    meetingVisibility = 8;
                } else {
                    meetingVisibility = 0;
                }
                if (businessContactEmpty) {
                    businessContactVisibility = 8;
                } else {
                    businessContactVisibility = 0;
                }
            } else {
                // Reached when the new-item, invalidate and model bits are all clear; the write
                // stage at the end then skips the model views, so these defaults are never
                // displayed.
                interest = null;
                imageFourTag = null;
                imageFourVisibility = 0;
                imageTwoTag = null;
                language = null;
                address = null;
                work = null;
                social = null;
                messenger = null;
                bio = null;
                imageOneTag = null;
                personal = null;
                education = null;
                textTwoTag = null;
                textTwoText = null;
                imageThreeTag = null;
                career = null;
                meeting = null;
                businessContact = null;
                imageFourTagEmpty = false;
                imageTwoTagEmpty = false;
                languageEmpty = false;
                addressEmpty = false;
                socialEmpty = false;
                messengerVisibility = 0;
                bioEmpty = false;
                imageOneTagEmpty = false;
                personalEmpty = false;
                educationEmpty = false;
                textTwoVisibility = 0;
                imageThreeTagEmpty = false;
                careerEmpty = false;
                meetingVisibility = 0;
                businessContactEmpty = false;
                imageTwoVisibility = 0;
                languageVisibility = 0;
                addressVisibility = 0;
                socialVisibility = 0;
                bioVisibility = 0;
                imageOneVisibility = 0;
                personalVisibility = 0;
                educationVisibility = 0;
                imageThreeVisibility = 0;
                careerVisibility = 0;
                businessContactVisibility = 0;
            }
            // Example: a change in isOnline gives 0x2 & 0x1a = 0x2, so field 1 is registered
            // again, its value is read and rootLayout's visibility is recomputed.
            long onlineDirty = dirtyFlags & 0x1aL;
            if (onlineDirty != 0L) {
                LiveData onlineData;
                if (viewModel != null) {
                    onlineData = viewModel.getIsOnline();
                } else {
                    onlineData = null;
                }
                updateLiveDataRegistration(1, onlineData);
                // safeUnbox turns a null Boolean into false, so a missing online LiveData or value
                // keeps rootLayout visible.
                boolean online = ViewDataBinding.safeUnbox(onlineData != null ? (Boolean) onlineData.getValue() : null);
                if (onlineDirty != 0L) {
                    dirtyFlags |= online ? 64L : 32L;
                }
                // rootLayout is hidden while online is true and shown otherwise.
                if (online) {
                    rootLayoutVisibility = 8;
                } else {
                    rootLayoutVisibility = 0;
                }
            } else {
                rootLayoutVisibility = 0;
            }
            // Example: a busy change gives 0x4 & 0x1c = 0x4, while 0x4 & 0x1a = 0 leaves the
            // online section on its default.
            long busyDirty = dirtyFlags & 0x1cL;
            if (busyDirty != 0L) {
                LiveData busyData;
                if (viewModel != null) {
                    busyData = viewModel.getIsBusy();
                } else {
                    busyData = null;
                }
                updateLiveDataRegistration(2, busyData);
                // A null busy value reads as false, so the progress bar stays GONE until the value
                // is true.
                boolean busy = ViewDataBinding.safeUnbox(busyData != null ? (Boolean) busyData.getValue() : null);
                if (busyDirty != 0L) {
                    dirtyFlags |= busy ? 65536L : 32768L;
                }
                progressBarVisibility = busy ? 0 : 8;
            } else {
                // Default only; the progress bar write needs mask 0x1c, which is clear whenever
                // this branch runs.
                progressBarVisibility = 0;
            }
        } else {
            // With none of the five bits set, every value here is a default, and each write below
            // is gated by a mask that is also clear.
            progressBarVisibility = 0;
            interest = null;
            imageFourTag = null;
            imageTwoTag = null;
            language = null;
            rootLayoutVisibility = 0;
            businessContact = null;
            imageFourTagEmpty = false;
            imageTwoTagEmpty = false;
            languageEmpty = false;
            addressEmpty = false;
            socialEmpty = false;
            bioEmpty = false;
            imageOneTagEmpty = false;
            personalEmpty = false;
            educationEmpty = false;
            imageThreeTagEmpty = false;
            careerEmpty = false;
            businessContactEmpty = false;
            address = null;
            work = null;
            social = null;
            messenger = null;
            bio = null;
            imageOneTag = null;
            personal = null;
            education = null;
            textTwoTag = null;
            textTwoText = null;
            imageThreeTag = null;
            career = null;
            meeting = null;
            imageFourVisibility = 0;
            messengerVisibility = 0;
            textTwoVisibility = 0;
            meetingVisibility = 0;
            imageTwoVisibility = 0;
            languageVisibility = 0;
            addressVisibility = 0;
            socialVisibility = 0;
            bioVisibility = 0;
            imageOneVisibility = 0;
            personalVisibility = 0;
            educationVisibility = 0;
            imageThreeVisibility = 0;
            careerVisibility = 0;
            businessContactVisibility = 0;
        }
        // A card's placeholder view is shown only when every value of that card is empty.
        long modelFlags = dirtyFlags & 0x19L;
        int jobLabelVisibility;
        int impressionTextVisibility;
        int socialTextVisibility;
        int interestTextVisibility;
        // From here the emptiness flags are narrowed in place, so each placeholder flag ends up
        // true only if both values of its group are empty: jobLabel uses bio and language,
        // impressionText uses career and personal, socialText uses social and businessContact,
        // interestText uses address and education. languageVisibility and the other value
        // visibilities were computed earlier from the unnarrowed flags, so each value view still
        // hides by its own emptiness.
        if (modelFlags != 0L) {
            // Example: bio is a non-empty string and language is null; languageEmpty starts true,
            // bio is non-empty so it becomes false, and jobLabel gets 8 (GONE). With both null it
            // stays true and jobLabel gets 0 (VISIBLE).
            if (!bioEmpty) {
                languageEmpty = false;
            }
            if (!careerEmpty) {
                personalEmpty = false;
            }
            if (!socialEmpty) {
                businessContactEmpty = false;
            }
            if (!addressEmpty) {
                educationEmpty = false;
            }
            // Starts a chain over the four image tags: after this step imageFourTagEmpty means
            // tags two and four are both empty; the next block folds in tag three and the one
            // after it tag one.
            if (!imageTwoTagEmpty) {
                imageFourTagEmpty = false;
            }
            if (modelFlags != 0L) {
                dirtyFlags |= languageEmpty ? 4294967296L : 2147483648L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= personalEmpty ? 4503599627370496L : 2251799813685248L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= businessContactEmpty ? 17592186044416L : 8796093022208L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= educationEmpty ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x19L) != 0L) {
                dirtyFlags |= imageFourTagEmpty ? 16384L : 8192L;
            }
            // Placeholders use the inverse of the value rule: 0 (VISIBLE) when the whole group is
            // empty, 8 (GONE) otherwise.
            jobLabelVisibility = languageEmpty ? 0 : 8;
            impressionTextVisibility = personalEmpty ? 0 : 8;
            socialTextVisibility = businessContactEmpty ? 0 : 8;
            interestTextVisibility = educationEmpty ? 0 : 8;
        } else {
            // Defaults for a pass without model bits; the chain below then starts from false and
            // the write stage skips these views.
            imageFourTagEmpty = false;
            jobLabelVisibility = 0;
            impressionTextVisibility = 0;
            socialTextVisibility = 0;
            interestTextVisibility = 0;
        }
        long imageThreeFlags = dirtyFlags & 0x19L;
        if (imageThreeFlags != 0L) {
            // imageThreeTagEmpty now means tags two, three and four are all empty.
            if (!imageFourTagEmpty) {
                imageThreeTagEmpty = false;
            }
            if (imageThreeFlags != 0L) {
                dirtyFlags |= imageThreeTagEmpty ? 256L : 128L;
            }
        } else {
            imageThreeTagEmpty = false;
        }
        long imageOneFlags = dirtyFlags & 0x19L;
        int titleViewVisibility;
        if (imageOneFlags != 0L) {
            // imageOneTagEmpty now means all four image tags are empty.
            if (!imageThreeTagEmpty) {
                imageOneTagEmpty = false;
            }
            if (imageOneFlags != 0L) {
                dirtyFlags |= imageOneTagEmpty ? 70368744177664L : 35184372088832L;
            }
            // titleView is visible only when all four image tags are empty. Example: tags one to
            // three null and tag four set: imageFourTagEmpty is false, which clears
            // imageThreeTagEmpty and then imageOneTagEmpty, so titleView gets 8.
            titleViewVisibility = imageOneTagEmpty ? 0 : 8;
        } else {
            titleViewVisibility = 0;
        }
        // Each write group checks the mask of its own inputs, so a busy change touches only the
        // progress bar and an online change only rootLayout.
        if ((0x1cL & dirtyFlags) != 0L) {
            progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // The model's tag strings are stored on the four images and on textTwo; each image is
            // hidden when its own tag is empty, independent of the title chain above.
            this.imageOne.setTag(imageOneTag);
            this.imageOne.setVisibility(imageOneVisibility);
            this.imageTwo.setTag(imageTwoTag);
            this.imageTwo.setVisibility(imageTwoVisibility);
            this.imageThree.setTag(imageThreeTag);
            this.imageThree.setVisibility(imageThreeVisibility);
            this.imageFour.setTag(imageFourTag);
            this.imageFour.setVisibility(imageFourVisibility);
            // Several views borrow another value's visibility: subtitleView follows bio,
            // messengerLabel and socialLabel follow social, workLabel, workText and the divider
            // follow address, meetingLabel and interestLabel follow education, and followText
            // follows textTwo.
            this.titleView.setVisibility(titleViewVisibility);
            this.subtitleView.setVisibility(bioVisibility);
            TextViewBindingAdapter.setText(this.bioText, bio);
            this.bioText.setVisibility(bioVisibility);
            this.languageLabel.setVisibility(languageVisibility);
            TextViewBindingAdapter.setText(this.languageText, language);
            this.languageText.setVisibility(languageVisibility);
            this.jobLabel.setVisibility(jobLabelVisibility);
            this.businessContactLabel.setVisibility(businessContactVisibility);
            TextViewBindingAdapter.setText(this.businessContactText, businessContact);
            this.businessContactText.setVisibility(businessContactVisibility);
            this.messengerLabel.setVisibility(socialVisibility);
            TextViewBindingAdapter.setText(this.messengerText, messenger);
            // messengerText and meetingText use their own emptiness, unlike their labels, so a
            // label can show while its text is hidden or the other way round.
            this.messengerText.setVisibility(messengerVisibility);
            TextViewBindingAdapter.setText(this.socialLabel, social);
            this.socialLabel.setVisibility(socialVisibility);
            this.socialText.setVisibility(socialTextVisibility);
            this.addressLabel.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.addressText, address);
            this.addressText.setVisibility(addressVisibility);
            this.workLabel.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.workText, work);
            this.workText.setVisibility(addressVisibility);
            this.divider.setVisibility(addressVisibility);
            this.educationLabel.setVisibility(educationVisibility);
            TextViewBindingAdapter.setText(this.educationText, education);
            this.educationText.setVisibility(educationVisibility);
            this.meetingLabel.setVisibility(educationVisibility);
            TextViewBindingAdapter.setText(this.meetingText, meeting);
            this.meetingText.setVisibility(meetingVisibility);
            TextViewBindingAdapter.setText(this.interestLabel, interest);
            this.interestLabel.setVisibility(educationVisibility);
            this.interestText.setVisibility(interestTextVisibility);
            this.personalLabel.setVisibility(personalVisibility);
            TextViewBindingAdapter.setText(this.personalText, personal);
            this.personalText.setVisibility(personalVisibility);
            this.careerLabel.setVisibility(careerVisibility);
            TextViewBindingAdapter.setText(this.careerText, career);
            this.careerText.setVisibility(careerVisibility);
            this.impressionText.setVisibility(impressionTextVisibility);
            // followText and textTwo share textTwoVisibility, which comes from textTwoText;
            // textTwoTag does not affect visibility.
            this.followText.setVisibility(textTwoVisibility);
            this.textTwo.setTag(textTwoTag);
            TextViewBindingAdapter.setText(this.textTwo, textTwoText);
            this.textTwo.setVisibility(textTwoVisibility);
        }
        // rootLayout is written under mask 0x1a, so a new item or a full invalidation also
        // refreshes it, not only an online change.
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    /**
     * Returning false for every id reports any variable set by id as unhandled, and the item stays
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The screens set each variable through its typed setter, never by its id.
        return false;
    }
}
