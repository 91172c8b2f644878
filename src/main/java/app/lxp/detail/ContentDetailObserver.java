/*
 * Renders each detail result of the content detail screen into the fragment's binding. LOADING
 * shows the progress dialog. SUCCESS with data shows the content layout, stores the model in the
 * view model's detail, and then sets the format placeholder and label, the status badge and action
 * buttons, the about and source sections, tag chips and the category text. A SUCCESS without data,
 * or an ERROR, hides the content layout and shows the empty layout instead. All view access goes
 * through the fragment's static accessors, and tag chips open a tag search through
 * TagSearchClickListener.
 */
package app.lxp.detail;

import android.content.Context;
import android.util.LayoutDirection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.SummaryViews;

import app.network.resource.Resource;
import app.network.resource.Status;
import app.timeline.ribbon.LxpContentModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * Holds its fragment so that each result can reach the binding, the view model and the progress
 * dialog; a chip listener also reads the fragment through this object.
 */
final class ContentDetailObserver implements Observer<Resource<LxpContentModel>> {
    final ContentDetailFragment fragment;

    @Override
    public final void onChanged(Resource<LxpContentModel> resource) {
        // The resource must not be null, since its status is read before the null check in the
        // SUCCESS branch.
        Status status = resource.getStatus();

        switch (status) {
            case LOADING:
                ContentDetailFragment.showLoadingOf(fragment);
                break;

            case SUCCESS:
                LxpContentModel content;
                // A successful result without data is shown exactly like an error, through the
                // else branch below.
                if (resource != null && (content = resource.getData()) != null) {
                    ViewGroup rootView = ContentDetailFragment.bindingOf(fragment).contentLayout;
                    rootView.setVisibility(View.VISIBLE);
                    LinearLayout noRecommendationLayout = ContentDetailFragment.bindingOf(fragment).noRecommendationLayout;
                    noRecommendationLayout.setVisibility(View.GONE);
                    // The detail is stored before the views are filled in, so the launch, relaunch
                    // and mark complete handlers always read the latest model.
                    ContentDetailFragment.viewModelOf(fragment).getDetail().setValue(content);

                    boolean rtl;
                    // In a right-to-left locale the type icon is placed on the right of the label
                    // instead of the left, through the drawable arguments below.
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL) {
                        rtl = true;
                    } else {
                        rtl = false;
                    }

                    // The views below are looked up inside the detail container rather than
                    // through binding fields.
                    ConstraintLayout detailContainer = ContentDetailFragment.bindingOf(fragment).getRoot().findViewById(R.id.detail_container);
                    String contentFormat = content.getContentFormat();
                    // Placeholder image and type label for the content format; other formats fall through to online learning.
                    contentType:
                    {
                        if (contentFormat != null) {
                            // Each case label is compared with the format's hash code, and the
                            // equals check that follows confirms the actual string; a hash match
                            // with a different string breaks out of the switch and falls through
                            // to the online learning default.
                            switch (contentFormat.hashCode()) {
                                case 84303:
                                    if (contentFormat.equals("URL")) {
                                        String imageUrl = content.getImageURL();
                                        // The placeholder drawable is set only when the content
                                        // has no usable image URL, that is null or blank;
                                        // otherwise the existing image is left in place.
                                        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                                            View root = ContentDetailFragment.bindingOf(fragment).getRoot();
                                            Context context = root.getContext();
                                            ((AppCompatImageView) detailContainer.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lxp_link_phone));
                                        }

                                        // The error drawable is always set on the model, whether
                                        // or not an image URL exists.
                                        content.setImageURLErrorDrawable(R.drawable.ic_lxp_link_phone);
                                        AppCompatTextView contentTypeView = (AppCompatTextView) detailContainer.findViewById(R.id.textViewContentType);
                                        contentTypeView.setText(AppResources.getResources().getString(R.string.res_link));
                                        if (rtl) {
                                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_link, 0);
                                        } else {
                                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_link, 0, 0, 0);
                                        }

                                        // A matched format leaves the labelled block here, so the
                                        // online learning default below runs only for null or
                                        // unmatched formats.
                                        break contentType;
                                    }
                                    break;

                                case 2157948:
                                    if (contentFormat.equals("FILE")) {
                                        String imageUrl = content.getImageURL();
                                        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                                            View root = ContentDetailFragment.bindingOf(fragment).getRoot();
                                            Context context = root.getContext();
                                            ((AppCompatImageView) detailContainer.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lxp_file_phone));
                                        }

                                        content.setImageURLErrorDrawable(R.drawable.ic_lxp_file_phone);
                                        AppCompatTextView contentTypeView = detailContainer.findViewById(R.id.textViewContentType);
                                        contentTypeView.setText(AppResources.getResources().getString(R.string.file));
                                        if (rtl) {
                                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_file, 0);
                                        } else {
                                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_file, 0, 0, 0);
                                        }

                                        break contentType;
                                    }
                                    break;

                                case 1457002398:
                                    if (contentFormat.equals("VIDEOCONTENT")) {
                                        String imageUrl = content.getImageURL();
                                        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                                            View root = ContentDetailFragment.bindingOf(fragment).getRoot();
                                            Context context = root.getContext();
                                            ((AppCompatImageView) detailContainer.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lxp_video_phone));
                                        }

                                        content.setImageURLErrorDrawable(R.drawable.ic_lxp_video_phone);
                                        AppCompatTextView contentTypeView = detailContainer.findViewById(R.id.textViewContentType);
                                        contentTypeView.setText(AppResources.getResources().getString(R.string.res_video));
                                        if (rtl) {
                                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_video, 0);
                                        } else {
                                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_video, 0, 0, 0);
                                        }

                                        break contentType;
                                    }
                                    break;
                            }
                        }

                        // The default branch, used for a null format or one other than URL, FILE
                        // or VIDEOCONTENT, shows the generic detail placeholder and the online
                        // learning label.
                        String imageUrl = content.getImageURL();
                        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
                            View root = ContentDetailFragment.bindingOf(fragment).getRoot();
                            Context context = root.getContext();
                            ((AppCompatImageView) detailContainer.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_lxp_detail_phone));
                        }

                        content.setImageURLErrorDrawable(R.drawable.ic_lxp_detail_phone);
                        AppCompatTextView contentTypeView = detailContainer.findViewById(R.id.textViewContentType);
                        contentTypeView.setText(AppResources.getResources().getString(R.string.onlineLearning));
                        if (rtl) {
                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_textview_online, 0);
                        } else {
                            contentTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_textview_online, 0, 0, 0);
                        }
                    }

                    // The status text is checked with hashCode and equals in the same way as the
                    // format above.
                    String learnerStatus = content.getLearnerStatus();
                    // Status badge and launch / mark complete buttons; unknown or missing status falls through to the last part.
                    learnerStatusBlock:
                    {
                        MaterialButton button;
                        if (learnerStatus != null) {
                            // Completed and in progress each end with a break out of the labelled
                            // block; any other value, or null, runs the block's last part.
                            switch (learnerStatus.hashCode()) {
                                case -1402931637:
                                    if (learnerStatus.equals("completed")) {
                                        AppCompatTextView statusView = detailContainer.findViewById(R.id.textViewStatus);
                                        statusView.setBackgroundResource(R.drawable.border_lxp_completed);
                                        // The completed badge uses white text, while the in
                                        // progress badge below uses the green colour.
                                        statusView.setTextColor(statusView.getResources().getColor(R.color.white));
                                        statusView.setText(fragment.getString(R.string.res_completed));
                                        statusView.setVisibility(View.VISIBLE);
                                        List<String> actions = content.getActions();
                                        // Relaunch is offered only when the actions list contains
                                        // LAUNCH; the launch button is hidden and mark complete is
                                        // made invisible, so it keeps its space in the layout.
                                        if (actions != null && actions.contains("LAUNCH")) {
                                            button = detailContainer.findViewById(R.id.buttonRelaunch);
                                            // Unlike the other button lookups, this one is checked
                                            // for null before use.
                                            if (button != null) {
                                                button.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        button = (MaterialButton) detailContainer.findViewById(R.id.buttonLaunch);
                                        button.setVisibility(View.GONE);
                                        button = (MaterialButton) detailContainer.findViewById(R.id.buttonMarkComplete);
                                        button.setVisibility(View.INVISIBLE);
                                        break learnerStatusBlock;
                                    }
                                    break;

                                case -1347010958:
                                    if (learnerStatus.equals("inProgress")) {
                                        AppCompatTextView statusView = detailContainer.findViewById(R.id.textViewStatus);
                                        statusView.setBackgroundResource(R.drawable.border_lxp_inprogress);
                                        statusView.setTextColor(statusView.getResources().getColor(R.color.lxp_green));
                                        statusView.setText(fragment.getString(R.string.res_inProgress));
                                        statusView.setVisibility(View.VISIBLE);
                                        List<String> actions = content.getActions();
                                        // Launch and mark complete are each made visible only when
                                        // their action is listed; otherwise their visibility is
                                        // left as the layout or an earlier result set it.
                                        if (actions != null && actions.contains("LAUNCH")) {
                                            button = detailContainer.findViewById(R.id.buttonLaunch);
                                            button.setVisibility(View.VISIBLE);
                                        }

                                        actions = content.getActions();
                                        if (actions != null && actions.contains("MARKCOMPLETE")) {
                                            button = (MaterialButton) detailContainer.findViewById(R.id.buttonMarkComplete);
                                            button.setVisibility(View.VISIBLE);
                                        }

                                        // The relaunch button is hidden in this status, since it
                                        // is meant for completed content.
                                        button = (MaterialButton) detailContainer.findViewById(R.id.buttonRelaunch);
                                        button.setVisibility(View.GONE);
                                        break learnerStatusBlock;
                                    }
                                    break;
                            }
                        }

                        // With no known status the badge is hidden, and launch and mark complete
                        // follow the actions list just as for in progress.
                        AppCompatTextView statusView = detailContainer.findViewById(R.id.textViewStatus);
                        statusView.setVisibility(View.GONE);
                        List<String> actions = content.getActions();
                        if (actions != null && actions.contains("LAUNCH")) {
                            button = (MaterialButton) detailContainer.findViewById(R.id.buttonLaunch);
                            button.setVisibility(View.VISIBLE);
                        }

                        actions = content.getActions();
                        if (actions != null && actions.contains("MARKCOMPLETE")) {
                            button = (MaterialButton) detailContainer.findViewById(R.id.buttonMarkComplete);
                            button.setVisibility(View.VISIBLE);
                        }

                        button = (MaterialButton) detailContainer.findViewById(R.id.buttonRelaunch);
                        button.setVisibility(View.GONE);
                    }

                    // A null or blank description hides both about views; they are never made
                    // visible again here.
                    String description = content.getDescription();
                    boolean noDescription = description == null || StringsKt.isBlank(description);
                    if (noDescription) {
                        TextView aboutTitle = ContentDetailFragment.bindingOf(fragment).subtitleText;
                        aboutTitle.setVisibility(View.GONE);
                        TextView aboutMessage = ContentDetailFragment.bindingOf(fragment).titleText;
                        aboutMessage.setVisibility(View.GONE);
                    }

                    // The labelled block hides the source views unless the author detail has an
                    // author name or the content has a vendor name.
                    LxpContentModel.ContentAuthorDetail authorDetail = content.getContentAuthorDetail();
                    // The source section is hidden when there is neither an author nor a vendor.
                    source:
                    {
                        // An author detail whose name is null counts as missing, so the vendor
                        // name is checked next.
                        if (authorDetail != null) {
                            if (authorDetail.getAuthorName() != null) {
                                break source;
                            }
                        }

                        if (content.getVendorName() != null) {
                            break source;
                        }

                        AppCompatTextView sourceTitle = detailContainer.findViewById(R.id.textViewSourceTitle);
                        sourceTitle.setVisibility(View.GONE);
                        AppCompatTextView sourceValue = detailContainer.findViewById(R.id.textViewSourceValue);
                        // The source value and separator are hidden only when their views exist.
                        if (sourceValue != null) {
                            sourceValue.setVisibility(View.GONE);
                        }

                        View separator = detailContainer.findViewById(R.id.seperator);
                        if (separator != null) {
                            separator.setVisibility(View.GONE);
                        }
                    }

                    // Both flexboxes are emptied first, so each new result replaces the old chips
                    // and category text instead of adding to them.
                    ContentDetailFragment.bindingOf(fragment).tagsFlexbox.removeAllViews();
                    ContentDetailFragment.bindingOf(fragment).skillsFlexbox.removeAllViews();
                    Iterable<String> tags = content.getTags();
                    if (tags != null) {
                        // Each tag becomes a chip whose click opens a search for that one tag.
                        for (String tag : tags) {
                            ViewGroup tagsLayout = ContentDetailFragment.bindingOf(fragment).tagsFlexbox;
                            SummaryViews summaryViews = SummaryViews.INSTANCE;
                            View root = ContentDetailFragment.bindingOf(fragment).getRoot();
                            Context context = root.getContext();
                            CheckBox checkBox = summaryViews.createChip(tag, context);
                            // The listener keeps this observer, through which it reaches the
                            // fragment when the chip is clicked.
                            checkBox.setOnClickListener(new TagSearchClickListener(tag, this));
                            tagsLayout.addView(checkBox);
                        }
                    }

                    // The category text is always added as a single body text view, even when it
                    // is empty.
                    ViewGroup categoriesLayout = ContentDetailFragment.bindingOf(fragment).skillsFlexbox;
                    SummaryViews summaryViews = SummaryViews.INSTANCE;
                    Map<String, String> categories = content.getCategoryDetail();
                    // String.valueOf on the values gives for example "[Math, Science]", and
                    // stripping the brackets leaves "Math, Science". Brackets inside names are
                    // removed too, and a null map gives an empty text.
                    String categoryText = String.valueOf(categories != null ? categories.values() : "");
                    categoryText = StringsKt.replace(categoryText, "[", "", false);
                    categoryText = StringsKt.replace(categoryText, "]", "", false);
                    View root = ContentDetailFragment.bindingOf(fragment).getRoot();
                    Context context = root.getContext();
                    categoriesLayout.addView(summaryViews.createBodyText(context, categoryText));
                } else {
                    // Shown when a successful result carries no data, in the same way as an error.
                    ViewGroup rootView = ContentDetailFragment.bindingOf(fragment).contentLayout;
                    rootView.setVisibility(View.GONE);
                    LinearLayout noRecommendationLayout = ContentDetailFragment.bindingOf(fragment).noRecommendationLayout;
                    noRecommendationLayout.setVisibility(View.VISIBLE);
                    ContentDetailFragment.hideProgressDialogOf(fragment);
                }

                // Runs after either branch, so in the no data case the progress dialog is hidden
                // twice.
                ContentDetailFragment.hideProgressDialogOf(fragment);
                break;

            case ERROR:
                // An error hides the content layout, shows the empty layout and closes the
                // progress dialog.
                ViewGroup errorRootView = ContentDetailFragment.bindingOf(fragment).contentLayout;
                errorRootView.setVisibility(View.GONE);
                LinearLayout errorLayout = ContentDetailFragment.bindingOf(fragment).noRecommendationLayout;
                errorLayout.setVisibility(View.VISIBLE);
                ContentDetailFragment.hideProgressDialogOf(fragment);
                break;

            default:
                break;
        }

    }

    /**
     * The fragment passed in must already have its binding and view model set before the first
     * result arrives.
     */
    ContentDetailObserver(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
