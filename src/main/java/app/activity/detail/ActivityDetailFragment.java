/*
 * Shows one activity-stream entry as a detail screen: a header row with a sentence built from the
 * entry's localized template, a media or resource area, like and comment controls, and a comment
 * list below. onCreate rebuilds the Item from the JSON arguments, onCreateView inflates and caches
 * the root view, and onActivityCreated then either builds the screen at once through
 * forceLandscapeIfNeeded or first refetches the entry and builds it when handleMessage receives
 * the result. Every request reply comes back through handleMessage, which routes it by msg.arg1
 * and then by the isPage, isFile, isBlog, isIdea, isIssue and isDiscussion flags that record which
 * resource detail request is pending. activityItem, comments, likers, the view fields and the
 * description strings are shared by the build step, the click listeners and the reply handler.
 * Likes, comments and refreshes are reported to the target fragment as the serialized Item.
 */
package app.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.garrinix.spc.FullScreenImageActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.VideoJavascriptInterface;
import com.garrinix.spc.adapters.ActivityListAdapter;
import com.garrinix.spc.adapters.CommentAdapter;
import com.garrinix.spc.listeners.TagOpenClickListener;
import com.garrinix.spc.listeners.WebViewTouchListener;
import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.page.renderer.ShareResourcesFragment;
import com.garrinix.spc.page.renderer.SmartWebViewFragment;
import com.garrinix.spc.request.ActivityFeedbackRequest;
import com.garrinix.spc.request.GetActivityMessageRequest;
import com.garrinix.spc.request.IsMetricEventAllowedRequest;
import com.garrinix.spc.request.PostDiscussionCommentRequest;
import com.garrinix.spc.request.SocialResourceDetailRequest;
import com.garrinix.spc.request.UnlikeRequest;
import com.garrinix.spc.request.VideoLaunchUrlRequest;
import com.garrinix.spc.request.VideoSessionTokenRequest;
import com.garrinix.spc.response.ActivityEntryParser;
import com.garrinix.spc.response.CommentsHandler;
import com.garrinix.spc.response.RawStringHandler;
import com.garrinix.spc.response.VideoPlayerParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FileDownloadTask;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PageOpenTracker;
import com.garrinix.util.TextViewFixTouch;
import com.garrinix.util.WebVideoChromeClient;
import com.garrinix.util.WebViewUtil;

import app.checklist.PersonListFragment;
import app.profile.ProfileFragment;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailFragment extends BaseFragment implements CommentAdapter.OnLikeChangedListener {

    /**
     * The entry shown here. It is parsed from the arguments in onCreate and replaced when a
     * refetched entry arrives in handleMessage; its toString output is what gets passed back to
     * the target fragment after likes and comments change.
     */
    private Item activityBean;
    /**
     * The same list instance is handed to CommentAdapter, so handleMessage refreshes comments by
     * clearing and refilling this list in place and then notifying the adapter; assigning a new
     * list here would detach it from the adapter.
     */
    private List<Section> comments;
    private CommentAdapter commentAdapter;
    /**
     * True when the signed-in user's id, read from the userId preference, matches a liker's author
     * id; showLikers uses it to print the localized You as the first name.
     */
    private boolean likedByMe = Boolean.FALSE;
    /**
     * Likers of activityItem. The like handler adds or removes the current user's entry, and when
     * it has to create the list it also stores it on activityItem, so both refer to one list.
     */
    private List<Section> likers = null;
    private View rootView;
    /**
     * Title returned by SPCActivity.clearAnalytics in onActivityCreated and shown again in
     * onDestroy.
     */
    private String screenTitle = "";
    /**
     * Filled from resource detail replies: pageDescription for pages, blogDescription for blog
     * posts, ideas, issues and discussions. Both stay null until the reply arrives, and openLink
     * and shareContent do nothing with a null value.
     */
    private String pageDescription, blogDescription;
    /**
     * The header build sets at most one of these to mark which resource detail reply is pending.
     * handleMessage tests them in this order to decide how to parse a reply, and posting a comment
     * clears them all so that the comment refetch reply reaches the comment branch instead.
     */
    private boolean isPage, isFile, isBlog, isIdea, isIssue, isDiscussion;
    private Button actionButton;
    /**
     * Filled from a file detail reply with fileName, fileType and, when present,
     * currentBaseResourceId; a non-null map is what lets DetailClickListener start a download for
     * a file entry.
     */
    private HashMap<String, String> fileInfo;
    private TextView sizeText;
    /**
     * Height in pixels given to the media container and to the GIF web view: 40 percent of the
     * display height, so a 2000 px display gives 800 px.
     */
    private int listHeight;
    private ItemDetails activityItem;
    private RelativeLayout videoContainer;
    private ProgressBar progressBar;
    private ImageView imageView;
    private View transparentView;
    private WebView webView;
    private WebVideoChromeClient videoChromeClient;
    /**
     * Download URL for a FILE entry, first taken from the item and then replaced by the url field
     * of the file detail reply.
     */
    private String fileUrl;

    /**
     * Builds the whole detail screen and requires rootView and activityBean to be set first. It
     * creates a comment ListView whose header is the inflated first row, composes the description
     * sentence from the localized template, sets up the media area by item type, and wires the
     * like, share, comment and post controls. If the entry has no assignee it shows a toast and
     * goes back before anything else is built.
     */
    private void forceLandscapeIfNeeded() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Computed before the list and media views are created because the media container and the
        // GIF web view both size themselves from it.
        this.listHeight = (size.y * 40) / 100;
        ListView commentList = new ListView(getActivity());
        commentList.setBackgroundColor(Color.WHITE);
        commentList.setDividerHeight(0);
        commentList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) this.rootView.findViewById(R.id.lytActivityDetailList)).addView(commentList);
        ViewGroup detailsView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.activity_detail_first_row, commentList, false);
        detailsView.setBackgroundColor(Color.WHITE);
        this.activityItem = this.activityBean.getAssignee();
        if (this.activityItem == null) {
            getBaseActivity().showToastMessage(AppResources.getResources().getString(R.string.res_sorryContentNotAvl));
            getActivity().onBackPressed();
            return;
        }
        // Map from activity names to string resource names, used below to find the sentence
        // template for this entry.
        JSONObject injson = AppshellConfiguration.getInstance().getActivityStreamStrings();
        Lesson contact = this.activityBean.getPrimary();
        TextView detailsDetailText = (TextView) detailsView.findViewById(R.id.txtDetailsDesc);
        TextView activityDetailsName = (TextView) detailsView.findViewById(R.id.txtActDetPageName);
        this.sizeText = (TextView) detailsView.findViewById(R.id.txtPageDetailContentORSize);
        LinearLayout lytBatch = (LinearLayout) detailsView.findViewById(R.id.lytBatchParent);
        ImageView imageView = (ImageView) detailsView.findViewById(R.id.defaultImgActDetails);
        ImageView avatarImage = (ImageView) detailsView.findViewById(R.id.imgActDetails);
        TextView impressionButton = (TextView) detailsView.findViewById(R.id.txtDetailContent);
        TextView impressionName = (TextView) detailsView.findViewById(R.id.impressionName);
        AppPreferences preference = AppPreferences.getInstance();
        Button launchBtn = (Button) detailsView.findViewById(R.id.btnDetailsLaunch);
        LinearLayout lstActivityDetailDesc = (LinearLayout) detailsView.findViewById(R.id.lytActivityDetailDesc);
        // The launch and action buttons start hidden; the type-specific code further down reveals
        // them only for types that have something to open or download.
        launchBtn.setVisibility(android.view.View.GONE);
        launchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(activityItem.getUrl(), false);
            }
        });
        ToggleButton commentBtn = (ToggleButton) detailsView.findViewById(R.id.toggleASDetailsComment);
        ToggleButton likeBtn = (ToggleButton) detailsView.findViewById(R.id.toggleASDetailsLike);
        this.actionButton = (Button) detailsView.findViewById(R.id.btnDetailsView);
        this.actionButton.setVisibility(android.view.View.GONE);
        this.actionButton.setOnClickListener(new DetailClickListener());
        final ToggleButton shareBtn = (ToggleButton) detailsView.findViewById(R.id.toggleASDetailShare);
        if (!this.activityBean.isOpen()) {
            shareBtn.setVisibility(android.view.View.GONE);
            shareBtn.setOnClickListener(null);
        } else {
            shareBtn.setVisibility(android.view.View.VISIBLE);
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecks the toggle right away so the share button does not stay checked
                    // after it opens the share screen.
                    shareBtn.setChecked(Boolean.FALSE.booleanValue());
                    AppshellConfiguration.getInstance().prepareForNavigation();
                    FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), ShareResourcesFragment.newInstance(activityBean));
                }
            });
        }
        // The like and comment count rows are visible only when isClosed is true on the entry.
        if (this.activityBean.isClosed()) {
            detailsView.findViewById(R.id.lytLikeCommentCount).setVisibility(View.VISIBLE);
            detailsView.findViewById(R.id.lytLikeComments).setVisibility(View.VISIBLE);
        } else {
            detailsView.findViewById(R.id.lytLikeCommentCount).setVisibility(android.view.View.GONE);
            detailsView.findViewById(R.id.lytLikeComments).setVisibility(android.view.View.GONE);
        }
        List<Lesson> pList = this.activityBean.getItems();
        List<ItemDetails> mentionsList = this.activityBean.getReviewers();
        String textAND = AppResources.getResources().getString(R.string.kI18nASAnd);
        String textOthers = AppResources.getResources().getString(R.string.kI18nASOthers);
        String languageKey;
        // Looks for a per-type key first, in a nested object named by the upper-cased activity
        // name and keyed by the item type, then falls back to a flat key named by the activity
        // name; if neither lookup succeeds the key is empty.
        try {
            languageKey = injson.getJSONObject(this.activityBean.getName().toUpperCase()).getString(this.activityItem.getType());
        } catch (JSONException e) {
            try {
                languageKey = injson.getString(this.activityBean.getName());
            } catch (JSONException ee) {
                ee.printStackTrace();
                languageKey = "";
            }
        }
        // getIdentifier returns 0 when no string resource has that name, in which case the whole
        // sentence-building block is skipped and the description view keeps the text from its
        // layout.
        int vachar = AppResources.getResources().getIdentifier(languageKey, "string", getActivity().getPackageName());
        if (vachar != 0) {
            String textToShow = AppResources.getResources().getString(vachar);
            List<Section> participantsList = this.activityItem.getParticipants();
            String activitytype = this.activityBean.getName();
            if (activitytype != null) {
                // Fills entry-specific placeholders before the generic ones. Missing values become
                // empty strings so no raw placeholder is left visible, and several cases also
                // clear the default image.
                switch (activitytype) {
                    case "JOBOFFER_CREATED":
                    case "JOBOFFER_EDITED":
                    case "JOBOFFER_APPROVED":
                    case "JOBOFFER_REJECTED": {
                        String candidate = this.activityItem.getProperty("candiN");
                        textToShow = textToShow.replace("%%CAND%%", candidate == null || candidate.isEmpty() ? "" : candidate);
                        break;
                    }
                    case "REQUISITION_MEMBER_ADDED": {
                        String role = ActivityListAdapter.roleName(this.activityItem.getAttribute("MemberRole"));
                        String memberName = this.activityItem.getAttribute("MemberName");
                        String member = memberName == null ? "" : memberName;
                        textToShow = textToShow.replace("%%ROLE%%", role).replace("%%MEMBER%%", member);
                        break;
                    }
                    case "JOB_APPLICATION": {
                        String vndrNM = (this.activityItem.getAttribute("source") == null || this.activityItem.getAttribute("source").isEmpty()) ? "" : this.activityItem.getAttribute("source");
                        textToShow = textToShow.replace("%%SOURCE%%", vndrNM);
                        imageView.setImageBitmap(null);
                        break;
                    }
                    case "CANDIDATE_RATED": {
                        String name = (this.activityBean.getSecondary() == null || this.activityBean.getSecondary().getCode() == null || this.activityBean.getSecondary().getCode().isEmpty()) ? "" : this.activityBean.getSecondary().getCode();
                        String rate = (this.activityItem.getAttribute("rating") == null || this.activityItem.getAttribute("rating").isEmpty()) ? "" : this.activityItem.getAttribute("rating");
                        textToShow = textToShow.replace("%%CAND%%", name).replace("%%RATE%%", rate);
                        imageView.setImageBitmap(null);
                        break;
                    }
                    case "CANDIDATE_STATUS_CHANGE": {
                        String name = (this.activityBean.getSecondary() == null || this.activityBean.getSecondary().getCode() == null || this.activityBean.getSecondary().getCode().isEmpty()) ? "" : this.activityBean.getSecondary().getCode();
                        String status = (this.activityItem.getAttribute("status") == null || this.activityItem.getAttribute("status").isEmpty()) ? "" : this.activityItem.getAttribute("status");
                        textToShow = textToShow.replace("%%STATUS%%", status).replace("%%CAND%%", name);
                        imageView.setImageBitmap(null);
                        break;
                    }
                    case "CANDIDATE_INTERVIEW_SCHEDULED": {
                        String cand = (this.activityBean.getSecondary() == null || this.activityBean.getSecondary().getCode() == null || this.activityBean.getSecondary().getCode().isEmpty()) ? "" : this.activityBean.getSecondary().getCode();
                        textToShow = textToShow.replace("%%CAND%%", cand);
                        imageView.setImageBitmap(null);
                        break;
                    }
                    case "REQUISITION_POSTED": {
                        String jobName = "";
                        if (this.activityItem.getName() != null && !this.activityItem.getName().isEmpty()) {
                            jobName = this.activityItem.getName();
                        }
                        textToShow = textToShow.replace("%%JOB%%", jobName);
                        break;
                    }
                    case "CANDIDATE_AUTO_REJECTED": {
                        String requisitionName = this.activityItem.getAttribute("reqNM") == null ? "" : this.activityItem.getAttribute("reqNM");
                        String candidateName = (this.activityBean.getSecondary() == null || this.activityBean.getSecondary().getCode() == null || this.activityBean.getSecondary().getCode().isEmpty()) ? "" : this.activityBean.getSecondary().getCode();
                        textToShow = textToShow.replace("%%JOB%%", requisitionName).replace("%%CAND%%", candidateName);
                        imageView.setImageBitmap(null);
                        break;
                    }
                    default:
                        break;
                }
            }
            // Builds the participant phrase that replaces %%G%%, marking names with numbered link
            // tags that are stripped and bolded later. Five participants give
            // <link1>A</link1>,<link2>B</link2> and <link3>3 others</link3>; three name all three,
            // two name both, one names only the first. The first name becomes the localized You
            // when its id equals the stored userId.
            if (participantsList != null && participantsList.size() != 0) {
                Lesson person = participantsList.get(0).getPerson();
                String personName = person.getName();
                String personLink = "<link1>" + (person.getId().equals(preference.getString("userId")) ? you() : personName) + "</link1>";
                if (participantsList.size() > 3) {
                    personLink = personLink + ",<link2>" + participantsList.get(1).getPerson().getName() + "</link2> " + textAND + " <link3>" + (participantsList.size() - 2) + textOthers + " </link3> ";
                }
                if (participantsList.size() == 3) {
                    personLink = personLink + ",<link2>" + participantsList.get(1).getPerson().getName() + "</link2> " + textAND + " <link3>" + participantsList.get(2).getPerson().getName() + "</link3>";
                } else if (participantsList.size() == 2) {
                    personLink = personLink + " " + textAND + " <link2>" + participantsList.get(1).getPerson().getName() + "</link2>";
                }
                // Item types for which the participant phrase is not substituted; the loop sets
                // isjobOfferActivity only when the type equals one of these exactly.
                String[] jobOfferActivityList = {"JOBOFFER", "JOBREQUISITION", "REQUISITION_CANDIDATE", "REQUISITION_POSTED"};
                boolean isjobOfferActivity = false;
                if (this.activityItem != null && this.activityItem.getType() != null) {
                    int length = jobOfferActivityList.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if (!this.activityItem.getType().equals(jobOfferActivityList[i])) {
                            i++;
                        } else {
                            isjobOfferActivity = true;
                            break;
                        }
                    }
                }
                // CENTRAEVENT shares append the participant phrase after the sentence instead of
                // filling %%G%%, and their description is set to empty further down.
                if (this.activityItem.getType().equals("CENTRAEVENT") && this.activityBean.getName().equals("SHARE")) {
                    textToShow = textToShow + "  " + personLink;
                } else if (!isjobOfferActivity) {
                    // quoteReplacement is needed because replaceFirst treats $ and backslash in
                    // the replacement as group references; a name containing $ would otherwise
                    // throw or be altered.
                    textToShow = textToShow.replaceFirst("%%G%%", Matcher.quoteReplacement(personLink));
                }
            }
            // Removes a %%G%% that was not filled, together with its leading word, so that a
            // template ending in to %%G%% does not leave a dangling to.
            if (textToShow.contains("%%G%%")) {
                if (textToShow.contains("to %%G%%")) {
                    textToShow = textToShow.replace("to %%G%%", "");
                } else if (textToShow.contains("with %%G%%")) {
                    textToShow = textToShow.replace("with %%G%%", "");
                } else {
                    textToShow = textToShow.replace("%%G%%", "");
                }
            }
            // A primary Lesson means the entry has a requestor, so the %%P%% and %%R%% sentence
            // form is used; without one, the form built from getItems further down is tried.
            if (contact != null) {
                // Html.fromHtml followed by toString strips markup from the item name so only its
                // plain text goes into the composed sentence.
                String detailsDesc = Html.fromHtml(this.activityItem.getName()).toString();
                // With a reviewers list the description becomes a link1 phrase. For JOIN and
                // FOLLOW a second link names the other reviewer when there are exactly two,
                // otherwise it gives a count: four reviewers give 3 followed by the others text.
                if (mentionsList != null) {
                    detailsDesc = "<link1>" + detailsDesc + "</link1>";
                    if (this.activityBean.getName().equals("JOIN")) {
                        if (mentionsList.size() == 2) {
                            detailsDesc = detailsDesc + " " + textAND + " <link2>" + mentionsList.get(1).getName() + "</link2>";
                        } else {
                            detailsDesc = detailsDesc + " " + textAND + " <link2>" + String.valueOf(mentionsList.size() - 1) + " " + textOthers + "</link2>";
                        }
                    }
                    if (this.activityBean.getName().equals("FOLLOW")) {
                        if (mentionsList.size() == 2) {
                            detailsDesc = detailsDesc + " " + textAND + " <link2>" + mentionsList.get(1).getName() + "</link2>";
                        } else {
                            detailsDesc = detailsDesc + " " + textAND + " <link2>" + (mentionsList.size() - 1) + " " + textOthers + "</link2>";
                        }
                    }
                    // FAVORITE builds from titles rather than names, and replaces the description
                    // outright instead of extending it.
                    if (this.activityBean.getName().equals("FAVORITE")) {
                        String favoriteLink = "<link1>" + this.activityItem.getTitle() + "</link1>";
                        if (mentionsList.size() == 2) {
                            detailsDesc = favoriteLink + " " + textAND + " <link2>" + mentionsList.get(1).getTitle() + "</link2>";
                        } else {
                            detailsDesc = favoriteLink + " " + textAND + " <link2>" + (mentionsList.size() - 1) + " " + textOthers + "</link2>";
                        }
                    }
                }
                // A BOOKMARK with no reviewers prefers its title, then its description unless that
                // is the literal string null; REQUISITION_POSTED uses the vendor attribute when
                // present.
                if (mentionsList == null && this.activityItem.getType().equals("BOOKMARK")) {
                    if (this.activityItem.getTitle() != null) {
                        detailsDesc = this.activityItem.getTitle();
                    } else if (!"null".equals(this.activityItem.getDescription())) {
                        detailsDesc = this.activityItem.getDescription();
                    }
                } else if (activitytype.equals("REQUISITION_POSTED") && this.activityItem.getAttribute("vendor") != null) {
                    detailsDesc = this.activityItem.getAttribute("vendor");
                }
                // For IMPRESSION the description area is swapped for the batch layout, %%R%%
                // becomes a link2 holding the secondary person's name or You, and the avatar shows
                // the item's image with a placeholder.
                if (this.activityBean.getName().equals("IMPRESSION")) {
                    Lesson impressionDetails = this.activityBean.getSecondary();
                    String impressionPersonName = impressionDetails.getCode();
                    lytBatch.setVisibility(View.VISIBLE);
                    lstActivityDetailDesc.setVisibility(View.GONE);
                    lstActivityDetailDesc.setVisibility(View.GONE);
                    detailsDesc = "<link2>" + (impressionDetails.getId().equals(preference.getString("userId")) ? you() : impressionPersonName) + "</link2>";
                    avatarImage.setVisibility(View.VISIBLE);
                    if (this.activityItem.getDescription() != null && !this.activityItem.getDescription().equals("") && !this.activityItem.getDescription().equals("null")) {
                        impressionButton.setVisibility(View.VISIBLE);
                        impressionButton.setText(Html.fromHtml(this.activityItem.getDescription()));
                    }
                    AppshellConfiguration.getInstance().loadImageWithPlaceholder(avatarImage, this.activityItem.getImageUrl(), R.drawable.custom_activity, 25);
                    imageView.setVisibility(android.view.View.GONE);
                } else if (this.activityBean.getName().equals("UPDATE")) {
                    detailsDesc = this.activityItem.getDescription();
                } else if (this.activityItem.getType().equals("CENTRAEVENT") && this.activityBean.getName().equals("SHARE")) {
                    detailsDesc = "";
                } else if (this.activityItem.getDescription() != null && !this.activityItem.getDescription().equals("") && !this.activityItem.getDescription().equals("null")) {
                    if ((this.activityItem.getType().equalsIgnoreCase("FILE") && this.activityItem.getMimeType() != null && this.activityItem.getMimeType().contains("image")) || (this.activityItem.getType().equalsIgnoreCase("VIDEOCONTENT") && this.activityItem.getEmbedCode() != null)) {
                        lstActivityDetailDesc.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    } else {
                        lstActivityDetailDesc.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        if (this.activityItem.getType().equalsIgnoreCase("FILE") && this.activityItem.getFileSize() > 0) {
                            this.sizeText.setVisibility(View.VISIBLE);
                            this.sizeText.setText(AppshellConfiguration.getInstance().formatFileSize((float) this.activityItem.getFileSize()));
                        } else if (this.activityItem.getType().equalsIgnoreCase("URL")) {
                            this.sizeText.setVisibility(View.VISIBLE);
                            this.sizeText.setText(this.activityItem.getUrl());
                        } else if (this.activityItem.getType().equalsIgnoreCase("DISCUSSION")) {
                            lstActivityDetailDesc.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            this.actionButton.setVisibility(View.VISIBLE);
                        }
                    }
                    impressionButton.setVisibility(View.VISIBLE);
                    impressionButton.setText(Html.fromHtml(this.activityItem.getDescription()));
                } else if (!this.activityItem.getType().equalsIgnoreCase("DISCUSSION") && (!this.activityItem.getType().equalsIgnoreCase("FILE") || this.activityItem.getMimeType() == null || this.activityItem.getMimeType().contains("image"))) {
                    if ((this.activityItem.getType().equalsIgnoreCase("FILE") && this.activityItem.getMimeType() != null && this.activityItem.getMimeType().contains("image")) || (this.activityItem.getType().equalsIgnoreCase("VIDEOCONTENT") && this.activityItem.getEmbedCode() != null && !this.activityItem.getEmbedCode().equals(""))) {
                        lstActivityDetailDesc.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                    } else if (this.activityItem.getType().equalsIgnoreCase("URL")) {
                        lstActivityDetailDesc.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        this.sizeText.setVisibility(View.VISIBLE);
                        this.sizeText.setText(this.activityItem.getUrl());
                    }
                } else {
                    lstActivityDetailDesc.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    this.actionButton.setVisibility(View.VISIBLE);
                    if (this.activityItem.getType().equalsIgnoreCase("FILE") && this.activityItem.getFileSize() > 0) {
                        this.sizeText.setVisibility(View.VISIBLE);
                        this.sizeText.setText(AppshellConfiguration.getInstance().formatFileSize((float) this.activityItem.getFileSize()));
                    } else if (this.activityItem.getType().equalsIgnoreCase("URL")) {
                        this.sizeText.setVisibility(View.VISIBLE);
                        this.sizeText.setText(this.activityItem.getUrl());
                    }
                }
                // The requestor replaces %%P%%, becomes You for the signed-in user, and is wrapped
                // in link1 for IMPRESSION so that it turns into a clickable span below.
                String requestor = contact.getCode();
                if (contact.getId().equals(preference.getString("userId"))) {
                    requestor = you();
                }
                if (this.activityBean.getName().equals("IMPRESSION")) {
                    requestor = "<link1>" + requestor + "</link1>";
                }
                String shownText = textToShow.replaceFirst("%%P%%", Matcher.quoteReplacement(requestor));
                SpannableStringBuilder spanText = new SpannableStringBuilder();
                // Without reviewers a non-blank description is wrapped in <b> tags, marking it for
                // the bold pass below; a null description becomes empty so the placeholder
                // replacement has a value.
                if (mentionsList == null && detailsDesc != null && !detailsDesc.trim().equals("")) {
                    detailsDesc = "<b>" + detailsDesc + "</b>";
                }
                if (detailsDesc == null) {
                    detailsDesc = "";
                }
                spanText.append(shownText.replace("%%R%%", detailsDesc));
                // Bolds the first requestor.length() characters, which covers the requestor only
                // when the template starts with %%P%%.
                spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, requestor.length(), 18);
                String text = spanText.toString();
                DebugLog.logLong("onclick", text);
                // Strips each numbered link tag pair and bolds what lay between. Indexes are
                // searched again after each removal because removing the start tag shifts the end
                // tag: in X <link1>Bob</link1> the start tag is at 2, after removing its 7
                // characters the end tag is at 5, and bold covers 2 to 5, which is Bob.
                if (textToShow.contains("<link1>")) {
                    int linkstratTag1 = text.indexOf("<link1>");
                    spanText.replace(linkstratTag1, linkstratTag1 + 7, "");
                    text = spanText.toString();
                    int linkEndTag1 = text.indexOf("</link1>");
                    if (linkEndTag1 >= 0) {
                        spanText.replace(linkEndTag1, linkEndTag1 + 8, "");
                    }
                    if (linkstratTag1 < linkEndTag1) {
                        spanText.setSpan(null, linkstratTag1, linkEndTag1, 33);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), linkstratTag1, linkEndTag1, 18);
                    }
                    if (textToShow.contains("<link2>")) {
                        int linkstratTag2 = spanText.toString().indexOf("<link2>");
                        if (linkstratTag2 >= 0) {
                            spanText.replace(linkstratTag2, linkstratTag2 + 7, "");
                        }
                        text = spanText.toString();
                        int linkEndTag2 = text.indexOf("</link2>");
                        if (linkEndTag2 >= 0) {
                            spanText.replace(linkEndTag2, linkEndTag2 + 8, "");
                        }
                        if (linkstratTag2 < linkEndTag2) {
                            spanText.setSpan(null, linkstratTag2, linkEndTag2, 33);
                            spanText.setSpan(new StyleSpan(Typeface.BOLD), linkstratTag2, linkEndTag2, 18);
                        }
                    }
                    if (textToShow.contains("<link3>")) {
                        int linkstratTag3 = spanText.toString().indexOf("<link3>");
                        spanText.replace(linkstratTag3, linkstratTag3 + 7, "");
                        text = spanText.toString();
                        int linkEndTag3 = text.indexOf("</link3>");
                        if (linkEndTag3 >= 0) {
                            spanText.replace(linkEndTag3, linkEndTag3 + 8, "");
                        }
                        spanText.setSpan(null, linkstratTag3, linkEndTag3, 33);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), linkstratTag3, linkEndTag3, 18);
                    }
                }
                // Removes the <b> pair added around the description and bolds its contents, using
                // the same find, remove, find again order as the link tags.
                if (detailsDesc.contains("<b>")) {
                    int startTag = spanText.toString().indexOf("<b>");
                    spanText.replace(startTag, startTag + 3, "");
                    text = spanText.toString();
                    int endTag = text.indexOf("</b>");
                    if (endTag >= 0) {
                        spanText.replace(endTag, endTag + 4, "");
                    }
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), startTag, endTag, 18);
                }
                // Runs for descriptions that contain link tags, as in the IMPRESSION and reviewer
                // cases. Any link1 and link2 pairs still present are stripped and made clickable;
                // the handlers read the Item from the text view's tag, set below, and open the
                // primary or secondary person's profile only for IMPRESSION entries.
                if (Pattern.compile("<*link*").matcher(detailsDesc).find()) {
                    int linkStart1 = text.indexOf("<link1>");
                    if (linkStart1 >= 0) {
                        spanText.replace(linkStart1, linkStart1 + 7, "");
                    }
                    int linkEnd1 = spanText.toString().indexOf("</link1>");
                    if (linkEnd1 >= 0) {
                        spanText.replace(linkEnd1, linkEnd1 + 8, "");
                    }
                    int linkStart2 = spanText.toString().indexOf("<link2>");
                    if (linkStart2 >= 0) {
                        spanText.replace(linkStart2, linkStart2 + 7, "");
                    }
                    int linkEnd2 = spanText.toString().indexOf("</link2>");
                    if (linkEnd2 >= 0) {
                        spanText.replace(linkEnd2, linkEnd2 + 8, "");
                    }
                    if (linkStart1 < linkEnd1) {
                        spanText.setSpan(new NoUnderlineSpan() {
                            @Override
                            public void onClick(View view) {
                                Item activity = (Item) view.getTag();
                                if (activity.getName().equals("IMPRESSION")) {
                                    Lesson person = new Lesson();
                                    person.setId(activity.getPrimary().getId());
                                    openPersonProfile(person);
                                }
                            }
                        }, linkStart1, linkEnd1, 33);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), linkStart1, linkEnd1, 18);
                    }
                    if (linkStart2 < linkEnd2) {
                        spanText.setSpan(new NoUnderlineSpan() {
                            @Override
                            public void onClick(View view) {
                                Item activity = (Item) view.getTag();
                                if (activity.getName().equals("IMPRESSION")) {
                                    Lesson person = new Lesson();
                                    person.setId(activity.getSecondary().getId());
                                    openPersonProfile(person);
                                }
                            }
                        }, linkStart2, linkEnd2, 33);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), linkStart2, linkEnd2, 18);
                    }
                }
                // TextViewFixTouch's movement method dispatches taps to the clickable spans, the
                // tag carries the Item those span handlers read, and the view is not focusable so
                // it does not take focus from the list.
                detailsDetailText.setMovementMethod(TextViewFixTouch.TouchMovementMethod.getInstance());
                detailsDetailText.setLinkTextColor(Color.parseColor("#2D7FAC"));
                detailsDetailText.setTag(this.activityBean);
                detailsDetailText.setFocusable(false);
                detailsDetailText.setText(spanText);
                // The item name is shown underlined and opens the item through
                // DetailClickListener, the same handler the action button uses.
                SpannableString content = new SpannableString(this.activityItem.getName());
                content.setSpan(new UnderlineSpan(), 0, this.activityItem.getName().length(), 0);
                activityDetailsName.setText(content);
                activityDetailsName.setOnClickListener(new DetailClickListener());
            } else if (pList != null && pList.size() > 0) {
                String participantDesc = this.activityItem.getName();
                if (this.activityItem.getType().equals("BOOKMARK")) {
                    if (this.activityItem.getTitle() != null) {
                        participantDesc = this.activityItem.getTitle();
                    } else if (!"null".equals(this.activityItem.getDescription())) {
                        participantDesc = this.activityItem.getDescription();
                    }
                }
                if (this.activityBean.getName().equals("IMPRESSION")) {
                    participantDesc = this.activityBean.getSecondary().getCode();
                }
                if (this.activityBean.getName().equals("UPDATE")) {
                    participantDesc = this.activityItem.getDescription();
                }
                String detailName = "<b>" + pList.get(0).getName() + "</b>";
                // ADDED swaps in a group, event or channel template chosen by item type; other
                // item types keep the template found earlier.
                if (this.activityBean.getName().equals("ADDED")) {
                    if (this.activityItem.getType().equals("GROUP")) {
                        textToShow = AppResources.getResources().getString(R.string.kI18nASWereAddedGroup);
                    } else if (this.activityItem.getType().equals("EVENT")) {
                        textToShow = AppResources.getResources().getString(R.string.kI18nASWereAddedConferencee);
                    } else if (this.activityItem.getType().equals("CHANNEL")) {
                        textToShow = AppResources.getResources().getString(R.string.kI18nASWereAddedChannel);
                    }
                    if (pList.size() > 2) {
                        // With more than two entries the second link is a count, so four entries
                        // give 3 followed by the others text; otherwise it names the second entry.
                        detailName = detailName + " " + textAND + " <link>" + (pList.size() - 1) + " " + textOthers + "</link> ";
                    } else {
                        detailName = detailName + " " + textAND + " <link>" + pList.get(1).getName() + "</link> ";
                    }
                }
                if (this.activityBean.getName().equals("JOIN") || this.activityBean.getName().equals("FAVORITE")) {
                    if (pList.size() == 2) {
                        detailName = detailName + " " + textAND + " <link>" + pList.get(1).getName() + "</link>";
                    } else {
                        detailName = detailName + " " + textAND + " <link>" + String.valueOf(pList.size() - 1) + " " + textOthers + "</link>";
                    }
                }
                // FOLLOW with more than one entry switches to the plural following template; three
                // entries give the first name and 2 others.
                if (this.activityBean.getName().equals("FOLLOW") && pList.size() > 1) {
                    if (pList.size() == 2) {
                        detailName = detailName + " " + textAND + " <link>" + pList.get(1).getName() + "</link>";
                    } else {
                        detailName = detailName + " " + textAND + " <link>" + (pList.size() - 1) + " " + textOthers + "</link> ";
                    }
                    textToShow = AppResources.getResources().getString(R.string.kI18nASAreFollowing);
                }
                SpannableStringBuilder participantSpan = new SpannableStringBuilder();
                String participantText = textToShow.replaceFirst("%%P%%", Matcher.quoteReplacement(detailName));
                participantDesc = "<b>" + participantDesc + "</b>";
                participantSpan.append(participantText.replaceFirst("%%R%%", Matcher.quoteReplacement(participantDesc)));
                // The three passes below strip the <b> and <link> markers in the order they appear
                // in the built text and bold their contents, searching again after each removal so
                // indexes stay correct.
                if (detailName.contains("<b>")) {
                    int startTag = participantSpan.toString().indexOf("<b>");
                    if (startTag >= 0) {
                        participantSpan.replace(startTag, startTag + 3, "");
                    }
                    int endTag = participantSpan.toString().indexOf("</b>");
                    if (endTag >= 0) {
                        participantSpan.replace(endTag, endTag + 4, "");
                    }
                    participantSpan.setSpan(new StyleSpan(Typeface.BOLD), startTag, endTag, 18);
                }
                if (detailName.contains("<link>")) {
                    int linkstrart = participantSpan.toString().indexOf("<link>");
                    if (linkstrart >= 0) {
                        participantSpan.replace(linkstrart, linkstrart + 6, "");
                    }
                    int linkend = participantSpan.toString().indexOf("</link>");
                    if (linkend >= 0) {
                        participantSpan.replace(linkend, linkend + 7, "");
                    }
                    participantSpan.setSpan(null, linkstrart, linkend, 33);
                    participantSpan.setSpan(new StyleSpan(Typeface.BOLD), linkstrart, linkend, 18);
                }
                if (participantDesc.contains("<b>")) {
                    int stratTag1 = participantSpan.toString().indexOf("<b>");
                    participantSpan.replace(stratTag1, stratTag1 + 3, "");
                    int endtag = participantSpan.toString().indexOf("</b>");
                    if (endtag >= 0) {
                        participantSpan.replace(endtag, endtag + 4, "");
                    }
                    participantSpan.setSpan(new StyleSpan(Typeface.BOLD), stratTag1, endtag, 18);
                }
                detailsDetailText.setText(participantSpan);
            }
        }
        // Sets up the media area at listHeight with a hidden web view that has JavaScript, app
        // cache and form saving enabled; its chrome client can show video full screen in the
        // activity's fullScreen view. The icon and any detail request are then chosen by item
        // type.
        if (this.activityItem != null) {
            this.videoContainer = (RelativeLayout) detailsView.findViewById(R.id.lytImageVideoDetail);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.listHeight);
            this.videoContainer.setVisibility(View.GONE);
            this.videoContainer.setLayoutParams(layoutParams);
            this.webView = (WebView) this.videoContainer.findViewById(R.id.webViewVideoDetail);
            WebViewUtil.setupWebView(this.webView);
            this.webView.setOnTouchListener(new WebViewTouchListener("ActivityDetail"));
            this.videoChromeClient = new WebVideoChromeClient((ViewGroup) getActivity().findViewById(R.id.fullScreen), getBaseActivity(), false);
            this.webView.setWebChromeClient(this.videoChromeClient);
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setSaveFormData(true);
            this.webView.setVisibility(View.GONE);
            this.imageView = (ImageView) this.videoContainer.findViewById(R.id.imageViewActivityDetail);
            this.imageView.setVisibility(View.GONE);
            this.progressBar = (ProgressBar) this.videoContainer.findViewById(R.id.progressBarActivityDetail);
            this.transparentView = this.videoContainer.findViewById(R.id.activityDetailTransparentView);
            if (this.activityItem.getType().equals("BOOKMARK")) {
                imageView.setImageResource(R.drawable.page);
            } else if (this.activityItem.getType().equals("LEARNINGBADGE")) {
                imageView.setImageResource(R.drawable.impression_dark);
            } else if (this.activityItem.getType().equals("CHANNEL")) {
                imageView.setImageResource(R.drawable.video_channels_dark);
            } else if (this.activityItem.getType().equals("EVENT")) {
                imageView.setImageResource(R.drawable.conferences);
            } else if (!this.activityItem.getType().equals("UPDATE")) {
                // Types that need more detail set their flag, show a loading dialog and send a
                // SocialResourceDetailRequest for the lower-cased type; the raw string reply comes
                // back through handleMessage, which picks its parser by that flag.
                if (this.activityItem.getType().equals("BLOGPOST")) {
                    imageView.setImageResource(R.drawable.activity_blog);
                    this.isBlog = true;
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new SocialResourceDetailRequest(this.activityItem.getId(), this.activityItem.getType().toLowerCase(), new RawStringHandler(this));
                } else if (this.activityItem.getType().equals("MICROBLOG")) {
                    imageView.setImageResource(R.drawable.activity_blog);
                } else if (this.activityItem.getType().equals("GROUP")) {
                    imageView.setImageResource(R.drawable.activity_groups);
                } else if (this.activityItem.getType().equals("IDEA")) {
                    imageView.setImageResource(R.drawable.activity_idea);
                    this.isIdea = true;
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new SocialResourceDetailRequest(this.activityItem.getId(), this.activityItem.getType().toLowerCase(), new RawStringHandler(this));
                } else if (this.activityItem.getType().equals("DISCUSSION")) {
                    this.isDiscussion = true;
                    imageView.setImageResource(R.drawable.activity_discussion);
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new SocialResourceDetailRequest(this.activityItem.getId(), this.activityItem.getType().toLowerCase(), new RawStringHandler(this));
                } else if (this.activityItem.getType().equals("PERSON")) {
                    imageView.setImageResource(R.drawable.activity_following);
                } else if (this.activityItem.getType().equals("ISSUE")) {
                    imageView.setImageResource(R.drawable.activity_issue);
                    this.isIssue = true;
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new SocialResourceDetailRequest(this.activityItem.getId(), this.activityItem.getType().toLowerCase(), new RawStringHandler(this));
                } else if (this.activityItem.getType().equals("FILE")) {
                    // The URL from the item lets the action button appear before the file detail
                    // reply, which may then replace fileUrl.
                    this.isFile = true;
                    imageView.setImageResource(R.drawable.activity_file);
                    this.fileUrl = this.activityItem.getUrl();
                    if (this.fileUrl != null) {
                        this.actionButton.setVisibility(View.VISIBLE);
                    }
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new SocialResourceDetailRequest(this.activityItem.getId(), this.activityItem.getType().toLowerCase(), new RawStringHandler(this));
                } else if (this.activityItem.getType().equals("VIDEOCONTENT")) {
                    // Embedded videos load the item's embed code into a black page whose iframes
                    // are sized to 95 percent, based at the stored server URL.
                    if (this.activityItem.getVideoType() != null && this.activityItem.getVideoType().equals("EMBEDDED")) {
                        this.actionButton.setVisibility(android.view.View.GONE);
                        this.videoContainer.setVisibility(View.VISIBLE);
                        this.webView.setVisibility(View.VISIBLE);
                        this.transparentView.setVisibility(android.view.View.GONE);
                        String html = "<HTML>\n<HEAD>\n<style>\niframe{width:95%; height:95%;margin:0 auto;}\n</style>\n</HEAD>\n<BODY bgcolor=\"#000000\">\n" + this.activityItem.getEmbedCode() + "</BODY>\n</HTML>";
                        webSettings.setJavaScriptEnabled(true);
                        this.webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), html, "text/html", "UTF-8", null);
                    } else if (this.activityItem.getVideoType() != null && this.activityItem.getVideoProvider().equalsIgnoreCase("KALTURA")) {
                        new IsMetricEventAllowedRequest();
                        this.actionButton.setVisibility(android.view.View.GONE);
                        this.videoContainer.setVisibility(View.VISIBLE);
                        this.webView.setVisibility(View.VISIBLE);
                        this.transparentView.setVisibility(android.view.View.GONE);
                        webSettings.setJavaScriptEnabled(true);
                        RelativeLayout.LayoutParams frameParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) AppResources.getResources().getDimension(R.dimen.activityDetailkalturaVideoHeight));
                        this.webView.setLayoutParams(frameParmas);
                        // Initial scale 1 with overview mode and wide viewport makes the page fit
                        // the web view's width at the fixed player height.
                        this.webView.setInitialScale(1);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setUseWideViewPort(true);
                        if (this.activityBean.getStatus() != null) {
                            loadVideoContent();
                        } else {
                            this.progressBar.setVisibility(View.VISIBLE);
                            this.webView.setVisibility(android.view.View.GONE);
                            // The request body carries the video id, a fixed player frame id and
                            // the SOCIAL context, and the provider name is sent upper-cased.
                            new VideoSessionTokenRequest("{\"videoId\":\"" + this.activityItem.getVideoId() + "\",\"playerFrameId\":\"ext-gen1786\",\"context\":\"SOCIAL\"}", this.activityItem.getVideoProvider().toUpperCase(), new VideoPlayerParser(this));
                        }
                    }
                    imageView.setImageResource(R.drawable.video_content);
                } else if (this.activityItem.getType().equals("URL")) {
                    imageView.setImageResource(R.drawable.activity_link);
                    launchBtn.setVisibility(View.VISIBLE);
                } else if (this.activityItem.getType().equals("PAGE")) {
                    imageView.setImageResource(R.drawable.page);
                    this.isPage = true;
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new SocialResourceDetailRequest(this.activityItem.getId(), this.activityItem.getType().toLowerCase(), new RawStringHandler(this));
                    // Tapping the description opens the page description once it has arrived;
                    // before that pageDescription is null and openLink does nothing.
                    detailsDetailText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLink(pageDescription, Boolean.TRUE.booleanValue());
                        }
                    });
                } else if (this.activityItem.getType().equals("CENTRAEVENT")) {
                    imageView.setImageResource(R.drawable.meeting_me);
                } else if (this.activityItem.isImpression()) {
                    detailsView.findViewById(R.id.lytLikeComments).setVisibility(android.view.View.GONE);
                    imageView.setVisibility(android.view.View.GONE);
                    String impressionNameText = this.activityItem.getName();
                    if (!impressionNameText.equals("null")) {
                        impressionName.setVisibility(View.VISIBLE);
                        impressionName.setText(impressionNameText);
                        impressionName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        impressionName.setGravity(Gravity.CENTER);
                        avatarImage.setVisibility(View.VISIBLE);
                    } else {
                        impressionName.setVisibility(android.view.View.GONE);
                        avatarImage.setVisibility(android.view.View.GONE);
                    }
                }
            }
        }
        ((TextView) detailsView.findViewById(R.id.txtDetailsTimeStamp)).setText(this.activityBean.getLabel());
        // The requestor's image opens the requestor through TagOpenClickListener, which takes the
        // Lesson from the view tag; with no requestor the image URL is empty.
        ImageView personImage = (CircleImageView) detailsView.findViewById(R.id.imgDetailsImageView);
        String personImageURL = contact == null ? null : contact.getImageUrl();
        if (personImageURL == null) {
            personImageURL = "";
        }
        if (personImageURL == null) {
            personImage.setVisibility(View.INVISIBLE);
            likeBtn.setVisibility(View.INVISIBLE);
            shareBtn.setVisibility(View.INVISIBLE);
            avatarImage.setVisibility(android.view.View.GONE);
        }
        AppshellConfiguration.getInstance().loadImage(personImage, personImageURL);
        personImage.setTag(contact);
        personImage.setOnClickListener(new TagOpenClickListener());
        TextView detailsComment = (TextView) detailsView.findViewById(R.id.txtDetailsComment);
        ItemDetails currentItem = this.activityItem;
        // Comments come from the item; without any, an empty list is used so that the adapter and
        // later refills have a list to work on. The count text uses plural strings chosen by the
        // list size.
        this.comments = currentItem == null ? null : currentItem.getComments();
        List<Section> list = this.comments;
        if (list != null) {
            detailsComment.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfComments, list.size(), Integer.valueOf(this.comments.size())));
            Section section = this.comments.get(0);
            detailsComment.setVisibility(View.VISIBLE);
        } else {
            detailsComment.setVisibility(android.view.View.GONE);
            this.comments = new ArrayList<>();
        }
        this.commentAdapter = new CommentAdapter(getContext(), R.layout.comment_layout, this.comments, this);
        // addHeaderView is called before setAdapter so the list wraps the adapter together with
        // the header row.
        commentList.addHeaderView(detailsView);
        commentList.setAdapter(this.commentAdapter);
        TextView detailsLike = (TextView) detailsView.findViewById(R.id.txtDetailsLikes);
        TextView likedBy = (TextView) detailsView.findViewById(R.id.likedBy);
        // Collects the likers' authors and sets likedByMe on a match, so the like toggle starts
        // checked when the signed-in user is among the likers.
        this.likers = this.activityItem.getLikes();
        List<Lesson> people_list = new ArrayList<>();
        List<Section> likerList = this.likers;
        if (likerList == null || likerList.size() == 0) {
            likedBy.setVisibility(View.GONE);
            detailsLike.setVisibility(View.GONE);
        } else {
            Iterator<Section> it = this.likers.iterator();
            while (it.hasNext()) {
                Lesson p = it.next().getAuthor();
                people_list.add(p);
                if (preference.getString("userId").equals(p.getId())) {
                    this.likedByMe = true;
                }
            }
            likeBtn.setChecked(this.likedByMe);
            detailsLike.setVisibility(View.VISIBLE);
            detailsLike.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, this.likers.size(), Integer.valueOf(this.likers.size())));
            showLikers(likedBy);
            likedBy.setVisibility(View.VISIBLE);
        }
        // This listener only logs; the like and unlike requests are sent from the click listener
        // below, where the toggle already holds its new state.
        likeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DebugLog.logLong("CHECKED", "CHECKED");
                } else {
                    DebugLog.logLong("UNCHECKED", "UNCHECKED");
                }
            }
        });
        final ToggleButton toggleButton = likeBtn;
        final AppPreferences appPreferences = preference;
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View likeLoginBtnview) {
                // After a click the toggle has already flipped, so unchecked means the user
                // withdrew a like: the unlike request is sent, the user's first liker entry is
                // removed, and the count and liker line are updated or hidden once no likers
                // remain.
                if (!toggleButton.isChecked()) {
                    new UnlikeRequest(activityItem.getId(), null);
                    likedByMe = false;
                    if (likers != null) {
                        Iterator<Section> itr = likers.iterator();
                        while (true) {
                            if (!itr.hasNext()) {
                                break;
                            }
                            Lesson person = itr.next().getAuthor();
                            if (appPreferences.getString("userId").equals(person.getId())) {
                                itr.remove();
                                break;
                            }
                        }
                    }
                    int likeCount = likers.size();
                    // The target fragment receives the serialized Item so its copy of the entry
                    // reflects the changed likes.
                    if (getTargetFragment() != null) {
                        Intent returnIntentVal = new Intent();
                        returnIntentVal.putExtra("activityBean", activityBean.toString());
                        getTargetFragment().onActivityResult(getTargetRequestCode(), -1, returnIntentVal);
                    }
                    if (likeCount > 0) {
                        detailsLike.setVisibility(View.VISIBLE);
                        detailsLike.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, likeCount, Integer.valueOf(likeCount)));
                        showLikers(likedBy);
                        likedBy.setVisibility(View.VISIBLE);
                    } else {
                        likedBy.setVisibility(View.GONE);
                        detailsLike.setVisibility(View.GONE);
                    }
                } else {
                    // Checked means a new like: the feedback request is sent, a Section authored
                    // by the current user is appended to likers, and the count, liker line and
                    // target fragment are updated. The list is created and attached to
                    // activityItem when there was none.
                    new ActivityFeedbackRequest(activityBean.getKey(), "{\"@type\" : \"com.garrinix.activitystream.domain.ASLikeActionDetail\",\"feedbackType\" : \"LIKE\"}", null);
                    if (likers == null) {
                        likers = new ArrayList<>();
                        activityItem.setLikes((ArrayList) likers);
                    }
                    Section activitysection = new Section();
                    activitysection.setAuthor(AppshellConfiguration.getInstance().getCurrentUser());
                    likers.add(activitysection);
                    likedByMe = true;
                    int likeCount = likers.size();
                    if (likeCount > 0) {
                        detailsLike.setVisibility(View.VISIBLE);
                        detailsLike.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfLikes, likeCount, Integer.valueOf(likeCount)));
                        showLikers(likedBy);
                        likedBy.setVisibility(View.VISIBLE);
                    } else {
                        likedBy.setVisibility(View.GONE);
                        detailsLike.setVisibility(View.GONE);
                    }
                    if (getTargetFragment() != null) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("activityBean", activityBean.toString());
                        getTargetFragment().onActivityResult(getTargetRequestCode(), -1, returnIntent);
                    }
                }
            }
        });
        LinearLayout postLayout = (LinearLayout) this.rootView.findViewById(R.id.lytPost);
        // isStarred decides whether the comment toggle and the post bar are shown; the comment
        // toggle forces the soft keyboard open and focuses the input field.
        if (this.activityBean.isStarred()) {
            commentBtn.setVisibility(View.VISIBLE);
            final TextView activityEdtText = (TextView) this.rootView.findViewById(R.id.txtActivityDetText);
            activityEdtText.setText("");
            commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    activityEdtText.requestFocus();
                    imm.showSoftInput(activityEdtText, InputMethodManager.SHOW_FORCED);
                }
            });
            postLayout.setVisibility(View.VISIBLE);
        } else {
            commentBtn.setVisibility(android.view.View.GONE);
            postLayout.setVisibility(android.view.View.GONE);
        }
        Button buttonPost = (Button) this.rootView.findViewById(R.id.btnActDetPost);
        // Posting clears every pending-resource flag first so the comment refetch reply is routed
        // to the comment branch of handleMessage. Non-empty text sends the comment, clears the
        // field, requests the updated comment list and shows one more than the current count until
        // that reply arrives; empty text just closes the progress dialog.
        buttonPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFile = false;
                isPage = false;
                isBlog = false;
                isIdea = false;
                isIssue = false;
                isDiscussion = false;
                showProgressDialog(AppResources.getResources().getString(R.string.please_wait));
                TextView commentText = (TextView) rootView.findViewById(R.id.txtActivityDetText);
                String strNewText = commentText.getText().toString();
                if (!strNewText.equals("")) {
                    new PostDiscussionCommentRequest(activityItem.getId(), strNewText, null);
                    commentText.setText("");
                    new GetActivityMessageRequest(activityItem.getId(), new CommentsHandler(ActivityDetailFragment.this, (short) 201));
                    int count = comments.size() + 1;
                    if (count > 0) {
                        detailsComment.setVisibility(View.VISIBLE);
                        detailsComment.setText(AppResources.getResources().getQuantityString(R.plurals.numberOfComments, count, Integer.valueOf(count)));
                    } else {
                        detailsComment.setVisibility(View.GONE);
                    }
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                hideProgressDialog();
            }
        });
    }

    /**
     * Chooses what the video web view shows from activityBean's status, so that status must be set
     * and the web view configured by the header build. When getLastName is present it shows a
     * not-configured message, the metric status text if it is not NO_METRIC_ERROR, or the player
     * page; otherwise it shows the not-configured message, the status message, or a not-ready
     * message.
     */
    private void loadVideoContent() {
        AppshellConfiguration obj = AppshellConfiguration.getInstance();
        if (this.activityBean.getStatus().getLastName() != null) {
            if (!AppshellConfiguration.getInstance().getConfiguration().isVideoServiceConfigured()) {
                this.webView.loadDataWithBaseURL("", obj.wrapInHtml(AppResources.getResources().getString(R.string.res_videoServiceNotConfigured)), "text/html", "UTF-8", "");
            } else if (obj.getVideoMetricStatus() == null || !obj.getVideoMetricStatus().equalsIgnoreCase("NO_METRIC_ERROR")) {
                this.webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), obj.wrapInHtml(obj.getVideoMetricStatus()), "text/html", "UTF-8", null);
            } else {
                String html = buildKalturaHtml(this.activityBean.getStatus());
                // The player page calls android.videoCallback on play, pause and end, so the
                // interface is registered under the name android before the page loads.
                this.webView.addJavascriptInterface(VideoJavascriptInterface.getInstance(), "android");
                this.webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), html, "text/html", "UTF-8", null);
            }
        } else if (!AppshellConfiguration.getInstance().getConfiguration().isVideoServiceConfigured()) {
            this.webView.loadDataWithBaseURL("", obj.wrapInHtml(AppResources.getResources().getString(R.string.res_videoServiceNotConfigured)), "text/html", "UTF-8", "");
        } else if (this.activityBean.getStatus().getMessage() != null && !this.activityBean.getStatus().getMessage().equals("")) {
            this.webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), obj.wrapInHtml(this.activityBean.getStatus().getMessage()), "text/html", "UTF-8", null);
        } else {
            this.webView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), obj.wrapInHtml(AppResources.getResources().getString(R.string.res_videoNotReady)), "text/html", "UTF-8", null);
        }
    }

    /**
     * Handles taps on the action button and the item name by item type: a video launch request,
     * opening a page description or URL, showing a discussion's description, downloading a file
     * once fileInfo has arrived, or opening blogDescription for the remaining types.
     */
    private class DetailClickListener implements View.OnClickListener {
        private DetailClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Video items from a provider other than the two checked here do nothing on tap.
            if (activityItem.getType().equals("VIDEOCONTENT")) {
                if (activityItem.getVideoProvider() != null && activityItem.getVideoProvider().equalsIgnoreCase("USTUDIO")) {
                    showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                    new VideoLaunchUrlRequest("USTUDIO", "{\"@type\": \"com.garrinix.esb.learning.content.dto.VideoMetaDTO\",\"id\":\"" + activityItem.getVideoId() + "\",\"description\":\"" + activityItem.getVideoDescription() + "\",\"category\":\"" + activityItem.getVideoCategory() + "\"}", null);
                } else if (activityItem.getVideoProvider() != null && activityItem.getVideoProvider().equalsIgnoreCase("PANOPTO")) {
                    showToast(AppResources.getResources().getString(R.string.res_panoptoNotSupported), Boolean.TRUE.booleanValue());
                }
            } else if (activityItem.getType().equals("PAGE")) {
                openLink(pageDescription, Boolean.TRUE.booleanValue());
            } else if (activityItem.getType().equalsIgnoreCase("URL")) {
                openLink(activityItem.getUrl(), Boolean.FALSE.booleanValue());
            } else if (activityItem.getType().equalsIgnoreCase("DISCUSSION")) {
                shareContent(blogDescription, activityItem.getType());
            } else if (fileInfo != null) {
                try {
                    // fileUrl is extended with a deepLinkCertificate query parameter read from
                    // secure preferences before the download starts.
                    fileUrl = fileUrl + "?deepLinkCertificate=" + AppPreferences.getInstance().getSecureString("SabaCertificate");
                    FileDownloadTask fileDownloadTask = new FileDownloadTask();
                    String fName = fileInfo.get("fileName");
                    String resourceid = fileInfo.get("currentBaseResourceId");
                    // When a base resource id is known, an underscore and that id are inserted
                    // before the last occurrence of the character passed to lastIndexOf, keeping
                    // the part after it; names without that character are left unchanged.
                    if (resourceid != null) {
                        int index = fName.lastIndexOf(46);
                        if (index >= 0) {
                            fName = fName.substring(0, index) + '_' + resourceid + fName.substring(index);
                        }
                    }
                    fileDownloadTask.execute(fName, fileUrl, fileInfo.get("fileType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (blogDescription != null) {
                openLink(blogDescription, Boolean.TRUE.booleanValue());
            }
        }
    }

    /**
     * Restores the title saved from clearAnalytics when this screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        showMessage(this.screenTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows this screen's title again each time it returns to the foreground, including after
        // the liker list closes.
        showActivityMessage(AppResources.getResources().getString(R.string.activity_details), Boolean.TRUE.booleanValue());
    }

    /**
     * All request replies arrive here. After the base class declines the message and while
     * attached to an activity, the work is posted to the UI thread and true is returned, also when
     * posting throws. Branches are checked in order: the video status reply, a refetched entry,
     * then the pending-resource flags, and last a comment list.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    int i = msg.arg1;
                    // Video status reply: it is stored on the entry, the spinner gives way to the
                    // web view, and the player or a message is loaded.
                    if (i == 161) {
                        ContactInfo contactInfo = (ContactInfo) msg.obj;
                        activityBean.setStatus(contactInfo);
                        progressBar.setVisibility(android.view.View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        loadVideoContent();
                    } else if (i == 1) {
                        activityBean = (Item) msg.obj;
                        forceLandscapeIfNeeded();
                    } else if (isPage) {
                        try {
                            pageDescription = new JSONObject((String) msg.obj).getJSONObject("RestPageDetail").getJSONObject("pageDetail").getString("description");
                            if (actionButton != null) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (isBlog) {
                        try {
                            blogDescription = new JSONObject((String) msg.obj).getJSONObject("RestBlogPostDetail").getJSONObject("blogPostDetail").getString("description");
                            if (actionButton != null) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (isFile) {
                        // File reply: records name and type for download, updates the size when
                        // present and takes the url. JPEG and PNG load the full image into the
                        // media area with a tap-to-preview; GIF renders it in the web view with a
                        // transparent overlay that takes the taps.
                        try {
                            JSONObject fileElement = new JSONObject((String) msg.obj);
                            fileInfo = new HashMap<>();
                            JSONObject fileDetail = fileElement.getJSONObject("RestFileDetail").getJSONObject("fileDetail");
                            fileInfo.put("fileName", fileDetail.getString("fileName"));
                            fileInfo.put("fileType", fileDetail.getString("fileType"));
                            if (JsonUtils.getJsonValue("fileSize", fileDetail) != null) {
                                activityItem.setFileSize(fileDetail.getInt("fileSize"));
                                if (activityItem.getFileSize() > 0) {
                                    sizeText.setVisibility(View.VISIBLE);
                                    sizeText.setText(AppshellConfiguration.getInstance().formatFileSize((float) activityItem.getFileSize()));
                                }
                            }
                            String fileType = activityItem.getMimeType();
                            fileUrl = fileDetail.getString("url");
                            if (fileUrl != null && actionButton != null) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                            if (activityItem.getType().equals("FILE") && fileType != null && (fileType.equalsIgnoreCase("IMAGE/JPEG") || fileType.equalsIgnoreCase("IMAGE/PNG"))) {
                                // Without a full image URL there is nothing to show inline, so the
                                // action button is offered instead.
                                if (activityItem.getFullImageUrl() == null) {
                                    actionButton.setVisibility(View.VISIBLE);
                                    videoContainer.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    actionButton.setVisibility(android.view.View.GONE);
                                    videoContainer.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    AppshellConfiguration.getInstance().loadImageWithProgress(imageView, activityItem.getFullImageUrl(), progressBar);
                                }
                                // The image view's tag holds the image URL while the GIF overlay's
                                // tag holds the HTML string; that tag is what the full-screen
                                // preview receives.
                                imageView.setTag(activityItem.getFullImageUrl());
                                transparentView.setVisibility(View.GONE);
                                enableFullScreenPreview(imageView, fileType);
                            } else if (activityItem.getType().equals("FILE") && fileType != null && fileType.equalsIgnoreCase("IMAGE/GIF")) {
                                actionButton.setVisibility(android.view.View.GONE);
                                videoContainer.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams frameParmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listHeight);
                                progressBar.setVisibility(android.view.View.GONE);
                                imageView.setVisibility(android.view.View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                webView.setLayoutParams(frameParmas);
                                String html = "<HTML>\n<HEAD>\n<style>\nimg{width:100%; height:100%}\n</style>\n</HEAD>\n<BODY>\n<img src = \"" + activityItem.getFullImageUrl() + "\"/></BODY>\n</HTML>";
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.loadDataWithBaseURL("", html, "text/html", null, "");
                                transparentView.setTag(html);
                                transparentView.setVisibility(View.VISIBLE);
                                enableFullScreenPreview(transparentView, fileType);
                            }
                            // Stored last, so a file reply without this id leaves the downloaded
                            // file name unchanged.
                            if (fileDetail.has("currentBaseResourceId")) {
                                fileInfo.put("currentBaseResourceId", fileDetail.getString("currentBaseResourceId"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (isIdea) {
                        try {
                            blogDescription = new JSONObject((String) msg.obj).getJSONObject("RestIdeaDetail").getJSONObject("ideaDetail").getString("description");
                            if (actionButton != null) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (isIssue) {
                        try {
                            blogDescription = new JSONObject((String) msg.obj).getJSONObject("RestIssueDetail").getJSONObject("issueDetail").getString("description");
                            if (actionButton != null) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (isDiscussion) {
                        try {
                            blogDescription = new JSONObject((String) msg.obj).getJSONObject("RestDiscussionFullDetail").getJSONObject("restDiscussionDetail").getString("description");
                            if (actionButton != null) {
                                actionButton.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        comments.clear();
                        List<Section> commentsList = (List<Section>) msg.obj;
                        comments.addAll(commentsList);
                        commentAdapter.notifyDataSetChanged();
                        activityItem.setComments(commentsList);
                        hideProgressDialog();
                        if (getTargetFragment() != null) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("activityBean", activityBean.toString());
                            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, returnIntent);
                        }
                    }
                }
            });
            return true;
        } catch (Exception e) {
            DebugLog.logLong("ActivityDetailsFragment", e.getMessage());
            return true;
        }
    }

    /**
     * Rebuilds the Item from the JSON string that newInstance put under activity_detail;
     * onActivityCreated reads activityBean, so this fragment is meant to be created through
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            String message = bd.getString("activity_detail");
            if (message != null) {
                this.activityBean = new Gson().fromJson(message, Item.class);
            }
        }
    }

    /**
     * Opens content in SmartWebViewFragment mode 2. For discussions the item's plain-text name is
     * put above the content with a line break and the app name string is the title; for other
     * types the name is the title. Null content does nothing.
     */
    private void shareContent(String content, String type) {
        String title;
        if (content != null) {
            String detalText = content;
            if (type.equals("DISCUSSION")) {
                detalText = Html.fromHtml(this.activityBean.getAssignee().getName()).toString() + "<br/>" + detalText;
            }
            if (type.equals("DISCUSSION")) {
                title = AppResources.getResources().getString(R.string.spcAppNameWithSaba);
            } else {
                title = Html.fromHtml(this.activityBean.getAssignee().getName()).toString();
            }
            if (getActivity() != null) {
                FragmentUtilsKt.pushFragment(getActivity().getSupportFragmentManager(), SmartWebViewFragment.newInstance(2, detalText, title));
            }
        }
    }

    /**
     * The Item travels as its toString form, so the round trip depends on that being JSON that
     * Gson can map back onto Item in onCreate.
     */
    public static ActivityDetailFragment newInstance(Item activityBean) {
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        Bundle args = new Bundle();
        args.putString("activity_detail", activityBean.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * External URLs first go to PageOpenTracker.handleUrl, and only when it returns false is a web
     * view pushed in mode 1 with no title. Internal content skips the tracker and opens in mode 2
     * titled with the item's plain-text name.
     */
    private void openLink(String url, boolean isInternalScreen) {
        String title;
        if (url != null) {
            String detalText = url;
            if (isInternalScreen || !PageOpenTracker.getInstance().handleUrl(detalText)) {
                if (isInternalScreen) {
                    title = Html.fromHtml(this.activityBean.getAssignee().getName()).toString();
                } else {
                    title = null;
                }
                if (getActivity() != null) {
                    FragmentUtilsKt.pushFragment(getActivity().getSupportFragmentManager(), isInternalScreen ? SmartWebViewFragment.newInstance(2, detalText, title) : SmartWebViewFragment.newInstance(1, detalText, title));
                }
            }
        }
    }

    /**
     * Only the contact id is used, so callers can pass a Lesson that holds nothing but an id.
     */
    private void openPersonProfile(Lesson contact) {
        AppshellConfiguration.getInstance().prepareForNavigation();
        FragmentUtilsKt.pushFragment(getActivity().getSupportFragmentManager(), ProfileFragment.newInstance(contact.getId(), false));
    }

    // Opens the image held in the view's tag in full screen when the view is tapped.
    private void enableFullScreenPreview(View view, String imageType) {
        // imageType is captured for the intent, and the scene transition animates from the tapped
        // view using its transition name.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String t = (String) v.getTag();
                Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
                intent.putExtra("ImageData", t);
                intent.putExtra("ImageType", imageType);
                ActivityOptionsCompat animation = ActivityOptionsCompat.makeSceneTransitionAnimation(AppshellConfiguration.getInstance().getCurrentActivity(), view, ViewCompat.getTransitionName(view));
                getActivity().startActivity(intent, animation.toBundle());
            }
        });
    }

    /**
     * The root view is kept across view re-creation, so later calls return the same layout;
     * onActivityCreated resets the per-entry state before building into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.activity_details, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // destroyed comes from BaseFragment; all setup is skipped once it is set.
        if (!destroyed) {
            if (getActivity() instanceof SPCActivity) {
                this.screenTitle = ((SPCActivity) getActivity()).clearAnalytics();
            }
            if (AppshellConfiguration.getInstance().isPhone()) {
                showActivityMessage(AppResources.getResources().getString(R.string.activity_details), Boolean.TRUE.booleanValue());
            } else {
                showMessage(AppResources.getResources().getString(R.string.activity_details));
            }
            // On tablets the panel is narrowed to a fraction of the screen width, so a 1200 px
            // screen gives 600 px on androidXLarge at 0.5 and 720 px otherwise at 0.6, and tapping
            // the surrounding parent goes back.
            if (!AppshellConfiguration.getInstance().isPhone()) {
                double scale = AppshellConfiguration.getInstance().getDeviceType().equals("androidXLarge") ? 0.5 : 0.6;
                double r = AppshellConfiguration.getInstance().getScreenWidth() * scale;
                int width = (int) r;
                View detailsView = this.rootView.findViewById(R.id.activityDetailsPageParent);
                detailsView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
                this.rootView.findViewById(R.id.activityDetailParent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
            }
            // Clears state left from an earlier build so that an old flag or description cannot
            // route a new reply or be shown for this entry.
            this.fileUrl = null;
            this.isPage = false;
            this.isFile = false;
            this.isBlog = false;
            this.isIdea = false;
            this.isIssue = false;
            this.isDiscussion = false;
            this.pageDescription = null;
            this.blogDescription = null;
            // A hidden entry without a key is not shown: the user gets the no-privilege alert and
            // the fragment is popped.
            if (this.activityBean.isHidden() && this.activityBean.getKey() == null) {
                showAlertMessage(AppResources.getResources().getString(R.string.res_noprivilege));
                AppshellConfiguration.getInstance().onNavigateBack();
                if (getActivity() != null) {
                    FragmentUtilsKt.popFragment(getActivity().getSupportFragmentManager());
                }
                return;
            }
            // A SHARE without its shared content, or an entry flagged for refresh, is refetched by
            // its assignee id first, and handleMessage builds the screen from the fresh Item.
            // Otherwise the screen is built from the argument copy right away.
            if (((this.activityBean.getName().equals("SHARE") && !this.activityBean.hasSharedContent()) || this.activityBean.needsRefresh())
                    && this.activityBean.getAssignee() != null && this.activityBean.getAssignee().getId() != null) {
                showLoading();
                new GetActivityMessageRequest(this.activityBean.getAssignee().getId(), new ActivityEntryParser(this, Boolean.TRUE.booleanValue()));
            } else {
                forceLandscapeIfNeeded();
            }
        }
    }

    /**
     * Called by CommentAdapter when a comment's like changes; the current comments are copied onto
     * the assignee before the Item is serialized to the target fragment.
     */
    @Override
    public void onLikeChanged() {
        if (getTargetFragment() != null) {
            Intent returnIntent = new Intent();
            this.activityBean.getAssignee().setComments(this.comments);
            returnIntent.putExtra("activityBean", this.activityBean.toString());
            getTargetFragment().onActivityResult(getTargetRequestCode(), -1, returnIntent);
        }
    }

    /**
     * Clickable span drawn in the link color without an underline; its own onClick does nothing,
     * and the header sentence subclasses it to handle taps.
     */
    private class NoUnderlineSpan extends ClickableSpan {
        private NoUnderlineSpan() {
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds the Liked by line. The first name is You when the user liked, else the first liker's
     * code, and the trailing space is left out of the clickable range. With one other liker its
     * name links to that profile, skipping the user's own entry: for likers Ann then me with
     * likedByMe, the second name is Ann at index 0. With more, a plural others text opens the full
     * list.
     */
    private void showLikers(TextView likedByTextView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(AppResources.getResources().getString(R.string.liked_by) + " ");
        String firstLiker = (this.likedByMe ? you() + " " : this.likers.get(0).getAuthor().getCode()) + " ";
        builder.append(firstLiker);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openLiker(likedByMe ? -1 : 0, Boolean.TRUE.booleanValue());
            }
        }, builder.length() - firstLiker.length(), builder.length() - 1, 0);
        int others = this.likers.size() - 1;
        if (others > 0) {
            builder.append(AppResources.getResources().getString(R.string.res_and)).append(" ");
            if (others == 1) {
                Lesson secondLiker = (!this.likedByMe || !this.likers.get(1).getAuthor().getId().equals(AppPreferences.getInstance().getString("userId"))) ? this.likers.get(1).getAuthor() : this.likers.get(0).getAuthor();
                String likerName = secondLiker.getCode();
                builder.append(likerName);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openLiker((likedByMe && likers.get(1).getAuthor().getId().equals(AppPreferences.getInstance().getString("userId"))) ? 0 : 1, Boolean.TRUE.booleanValue());
                    }
                }, builder.length() - likerName.length(), builder.length(), 0);
            } else {
                String otherStr = AppResources.getResources().getQuantityString(R.plurals.Other, others, Integer.valueOf(others));
                builder.append(otherStr);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openLiker(-1, Boolean.FALSE.booleanValue());
                    }
                }, builder.length() - otherStr.length(), builder.length(), 0);
            }
        }
        likedByTextView.setMovementMethod(LinkMovementMethod.getInstance());
        likedByTextView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * A single user at index -1 opens the signed-in user's profile, and other indexes open that
     * liker. Otherwise a person list of all likers is shown, with this fragment as target under
     * code 319 so onActivityResult can react when it returns.
     */
    private void openLiker(int index, boolean isSingleUser) {
        Lesson contact;
        if (isSingleUser) {
            if (index == -1) {
                contact = AppshellConfiguration.getInstance().getCurrentUser();
            } else {
                contact = this.likers.get(index).getAuthor();
            }
            FragmentUtilsKt.pushFragment(getActivity().getSupportFragmentManager(), ProfileFragment.newInstance(contact.getId(), false));
            return;
        }
        PersonListFragment f = PersonListFragment.forceLandscapeIfNeeded();
        f.setTargetFragment(this, 319);
        f.setAlternateItems(this.likers);
        FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), f);
    }

    /**
     * Builds a player page whose script and embed settings are filled from ContactInfo getters and
     * whose play, pause and end events call android.videoCallback with the item id, video id and
     * video context: INSERT with zeros on first play, UPDATE with the current time on pause, and
     * UPDATE with the duration and 1 when playback ends.
     */
    private String buildKalturaHtml(ContactInfo videoInfo) {
        AppshellConfiguration.getInstance().isPhone();
        return "<html>    <head>    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\t<style> div{width:100%; height:100%}</style>    </head>"
                + "    <Body bgcolor=\"#000000\">        <script src=\"https://cdnapisec.kaltura.com/p/" + videoInfo.getLastName() + "/sp/" + videoInfo.getLastName() + "00/embedIframeJs/uiconf_id/" + videoInfo.getPhone() + "/partner_id/" + videoInfo.getLastName() + "\"></script>"
                + "        <div id=\"kaltura_player\"</div>"
                + "        <script>"
                + "            kWidget.embed({                          'targetId': 'kaltura_player',"
                + "                          'wid': '_" + videoInfo.getLastName() + "',"
                + "                          'uiconf_id' : '" + videoInfo.getPhone() + "',"
                + "                          'entry_id' : '" + videoInfo.getFirstName() + "',"
                + "                          'flashvars':{                          'ks': '" + videoInfo.getDepartment() + "                          '},"
                + "                          'readyCallback':function(playerID) {                          var kdp = document.getElementById(playerID);                          kdp.kBind( \"firstPlay\", function(){\t\t\t\t\t\t\tandroid.videoCallback(\""
                + this.activityItem.getId() + "\",\"" + this.activityItem.getVideoId() + "\",\"" + this.activityItem.getVideoContext()
                + "\",\"played\",\"INSERT\",0,0)                                     });                           kdp.kBind(\"playerPaused\", function(){\t\t\t\t\t\t\t\tandroid.videoCallback(\""
                + this.activityItem.getId() + "\",\"" + this.activityItem.getVideoId() + "\",\"" + this.activityItem.getVideoContext()
                + "\",\"played\",\"UPDATE\",kdp.evaluate('{video.player.currentTime}'),0)\t\t\t\t\t\t\t});                          kdp.kBind( \"playerPlayEnd\", function(){\t\t\t\t\t\t\tandroid.videoCallback(\""
                + this.activityItem.getId() + "\",\"" + this.activityItem.getVideoId() + "\",\"" + this.activityItem.getVideoContext()
                + "\",\"watched\",\"UPDATE\",kdp.evaluate('{duration}'),1)                                     });}                          });            </script>    </Body></html>";
    }

    /**
     * 319 is the code openLiker gives the person list; when it returns, onResume shows this
     * screen's title again.
     */
    @Override
    public void onActivityResult(int resultFor, int result, Intent activitybean) {
        if (resultFor == 319) {
            onResume();
        }
    }

    /** The localized "You" that stands in for the signed-in user's name. */
    private static String you() {
        return AppResources.getResources().getString(R.string.kI18nASYou);
    }
}
