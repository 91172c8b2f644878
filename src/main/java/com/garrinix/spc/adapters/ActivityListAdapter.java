/*
 * Drives a RecyclerView list of activity-feed rows, turning each Item into a sentence, action
 * buttons, counts and an optional media preview. For each row, bindItem looks up a JSON key for
 * the activity name and the assignee type in the feed configuration. It resolves that key to a
 * string resource and fills the %%…%% placeholders. It then turns the <linkN>/<b> markers it
 * inserted into clickable or bold spans that open profiles, groups, channels or a people dialog.
 * The fields item, resourceAssignee and likes are shared scratch state, overwritten on every bind
 * and by the like handler. buildKalturaHtml reads resourceAssignee, so it only sees the row bound
 * most recently.
 */
package com.garrinix.spc.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.FullScreenImageActivity;
import com.garrinix.spc.VideoJavascriptInterface;
import com.garrinix.spc.model.ConnectionItem;
import com.garrinix.spc.model.ContactInfo;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.page.renderer.ShareResourcesFragment;
import com.garrinix.spc.request.ActivityFeedbackRequest;
import com.garrinix.spc.request.UnlikeRequest;
import com.garrinix.spc.request.VideoChannelRequest;
import com.garrinix.spc.response.ChannelDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.TextViewFixTouch;
import com.garrinix.util.WebVideoChromeClient;
import com.garrinix.util.WebViewUtil;

import app.group.detail.GroupDetailFragment;
import app.opengraph.ImageMessageCallback;
import app.opengraph.VideoListFragment;
import app.profile.ProfileFragment;
import app.workspace.comment.PageDetailFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row uses the same layout, so every bind must reset or set every view it touches. A recycled
 * holder would otherwise keep the visibility, text and listeners of the row it showed before.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ActivityViewHolder> {

	BaseActivity activity;
	/**
	 * Scratch fields, not per-row state: bindItem reassigns item and resourceAssignee for each
	 * position. The like click handler also reassigns them from the tapped view's tag. Code that
	 * needs a particular row's data later should read it from a view tag instead.
	 */
	private Item item;
	private ItemDetails resourceAssignee;
	private Resources resources;
	private String packageName;

	private List<Item> items;
	private ItemSelectionListener itemSelectionListener;
	private PositionClickListener itemClickListener;

	private Dialog popupDialog;
	/**
	 * Set to the assignee's likes during bind and read by the like-toggle check further down in
	 * the same bind. The like click handler replaces it with the tapped item's likes before
	 * changing them.
	 */
	private List<Section> likes;
	/**
	 * Passed to every row's WebViewTouchListener. It is stored here unchanged from the
	 * constructor.
	 */
	private String key;
	private boolean isFullScreen;
	private boolean isProfile;
	private androidx.fragment.app.FragmentManager mFragManager;

	/**
	 * Maps an upper-case activity name to an object whose keys are assignee types (or
	 * "you"/"PERSON" for FOLLOW). The values are the names of string resources, not display text.
	 * bindItem falls back to a top-level string under the raw activity name when that lookup
	 * throws.
	 */
	private JSONObject feedStrings = AppshellConfiguration.getInstance().getActivityJson();
	/**
	 * A single chrome client built once and shared by every row's video WebView. Its full-screen
	 * container is the activity's R.id.fullScreen view, so that view must exist when the adapter
	 * is created.
	 */
	private final WebVideoChromeClient webChromeClient;
	private AppPreferences preferences = AppPreferences.getInstance();

	public ActivityListAdapter(BaseActivity activity, androidx.fragment.app.FragmentManager fragmentManager,
			List<Item> items, String key, boolean isProfile, boolean isFullscreen,
			ItemSelectionListener itemSelectionListener) {
		this.activity = activity;
		resources = AppResources.getResources();
		packageName = activity.getPackageName();

		this.items = items;
		this.key = key;
		this.isProfile = isProfile;
		this.isFullScreen = isFullscreen;
		this.itemSelectionListener = itemSelectionListener;
		this.mFragManager = fragmentManager;
		// The empty anonymous body creates a subclass without overriding anything. It behaves like
		// the base client.
		this.webChromeClient = new WebVideoChromeClient((ViewGroup) activity.findViewById(R.id.fullScreen),
				activity, false) {
		};
	}

	@Override
	public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_template,
				parent, false);
		return new ActivityViewHolder(view);
	}

	public void setItemClickListener(PositionClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	@Override
	public void onBindViewHolder(ActivityViewHolder vh, int i) {
		// The row-level click is wired only when a listener is already set. A listener set after
		// rows are bound takes effect only on their next bind.
		if (itemClickListener != null) {
			vh.bindItemClick(i);
		}
		bindItem(vh, i);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private void bindItem(ActivityViewHolder holder, final int position) {
		// Clears any WebView registered as active before this row wires up its own video WebView.
		AppshellConfiguration.getInstance().setActiveWebView(null);
		holder.videoWebView.setWebChromeClient(webChromeClient);

		holder.videoWebView
				.setOnTouchListener(new com.garrinix.spc.listeners.WebViewTouchListener(key));

		// These three views are hidden first because only some branches below make them visible
		// again. A recycled row would otherwise show a stale icon, image or badge.
		holder.iconImage.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		holder.learningBadge.setVisibility(View.GONE);
		// The outer try exists for its finally block. The inner try catches every exception so
		// that one malformed item leaves its row partly bound instead of crashing the list.
		try {
			try {
				item = items.get(position);

				resourceAssignee = item.getAssignee();
				holder.progressBar.setVisibility(View.GONE);
				// Sharing is offered only for open items, and the like/comment bar and counts only
				// for enabled items. The counts bar may be hidden again below when there are no
				// likes or comments.
				if (!item.isOpen()) {
					holder.shareToggle.setVisibility(View.GONE);
				} else {
					holder.shareToggle.setVisibility(View.VISIBLE);
				}
				if (!item.isEnabled()) {
					holder.actionButtonsLayout.setVisibility(View.GONE);
					holder.countsLayout.setVisibility(View.GONE);
				} else {
					holder.actionButtonsLayout.setVisibility(View.VISIBLE);
					holder.countsLayout.setVisibility(View.VISIBLE);
				}

				Lesson lesson = item.getPrimary();
				List<Lesson> lessonList = item.getItems();
				List<ItemDetails> reviewersList = item.getReviewers();
				// Localized "and" and "others" words, joined into the "A and N others" phrases
				// built further down.
				String and = AppResources.getResources().getString(R.string.kI18nASAnd);
				String other = AppResources.getResources().getString(R.string.kI18nASOthers);
				String JSONtext = "";
				try {
					// FOLLOW picks the "you" template when the followed lesson is the signed-in
					// user, otherwise the "PERSON" one. When the item has no assignee, the first
					// reviewer stands in so later code has an assignee to read.
					if (item != null && item.getName().equalsIgnoreCase("FOLLOW")) {
						JSONObject tmpJSONObj = feedStrings.getJSONObject("FOLLOW");
						if (lesson != null && lesson.getId().equals(
								AppPreferences.getInstance().getString("userId"))) {
							JSONtext = tmpJSONObj.getString("you");
						} else
							JSONtext = tmpJSONObj.getString("PERSON");
						if (resourceAssignee == null) {
							resourceAssignee = reviewersList.get(0);
						}
					} else {
						// Other activities look up feedStrings[NAME][assigneeType]. When reviewers
						// exist, the first reviewer replaces the assignee and the lookup is redone
						// with its type. A TAGFOLLOW item reads the "TAGSFOLLOW" object instead of
						// its own name.
						JSONtext = resourceAssignee != null ? feedStrings.getJSONObject(
								item.getName().toUpperCase()).getString(resourceAssignee.getType()) : "";
						if (reviewersList != null) {
							resourceAssignee = reviewersList.get(0);
							if (item.getName().toUpperCase().equals("TAGFOLLOW")) {
								JSONtext = feedStrings.getJSONObject("TAGSFOLLOW")
										.getString(resourceAssignee.getType());
							} else {
								JSONtext = feedStrings.getJSONObject(item.getName().toUpperCase())
										.getString(resourceAssignee.getType());
							}
						}
					}
				} catch (JSONException ex) {
					try {
						JSONtext = feedStrings.getString(item.getName());
					} catch (JSONException exJSONExcepn) {
						exJSONExcepn.printStackTrace();
					}
				}
				// getIdentifier returns 0 when no string resource has that name. In that case the
				// details text is never set and the row keeps whatever text the recycled view had.
				int i = resources.getIdentifier(JSONtext, "string", packageName);
				// Without a matching string resource the details text is left untouched
				if (i != 0) {
					String details = resources.getString(i);

					List<Section> assigneeSections = resourceAssignee.getSections();
					// Despite its name, this holds the activity name, which selects the
					// placeholder substitutions below. A null or empty attribute is replaced by ""
					// so the placeholder simply disappears.
					String assigneeType = item.getName();
					if (assigneeType != null) {
						String candidateName = "";
						if (assigneeType.equals("JOBOFFER_CREATED")
								|| assigneeType.equals("JOBOFFER_EDITED")) {
							candidateName = resourceAssignee.getAttribute("candiN");
							if (candidateName == null || candidateName.isEmpty())
								candidateName = "";
							details = details.replace("%%CAND%%", candidateName);

						} else if (assigneeType.equals("JOBOFFER_APPROVED")
								|| assigneeType.equals("JOBOFFER_REJECTED")) {
							candidateName = resourceAssignee.getAttribute("candiN");
							if (candidateName == null || candidateName.isEmpty())
								candidateName = "";
							details = details.replace("%%CAND%%", candidateName);
						} else if (assigneeType.equals("REQUISITION_MEMBER_ADDED")) {
							String tempRole = resourceAssignee.getAttribute("MemberRole");
							// roleName maps the role key to localized text and returns "" for
							// unknown keys. A template such as "%%MEMBER%% was added as %%ROLE%%"
							// then reads correctly, or with an empty role.
							String sRole = roleName(tempRole);
							String sMemberName = resourceAssignee.getAttribute("MemberName");
							if (sMemberName == null)
								sMemberName = "";
							details = details.replace("%%ROLE%%", sRole);
							details = details.replace("%%MEMBER%%", sMemberName);
						} else if (assigneeType.equals("JOB_APPLICATION")) {
							String tempSource = "";

							tempSource = resourceAssignee.getAttribute("source");
							if (tempSource == null || tempSource.isEmpty())
								tempSource = "";
							details = details.replace("%%SOURCE%%", tempSource);

						} else if (assigneeType.equals("CANDIDATE_RATED")) {
							String tempCandidate = "";
							String tempRating = "";
							// The candidate shown in candidate events is the secondary lesson's
							// code, falling back to "" when there is no secondary or its code is
							// empty.
							tempCandidate = item.getSecondary() != null ? item
									.getSecondary().getCode() : "";
							tempCandidate = (tempCandidate != null && !tempCandidate.isEmpty()) ? tempCandidate
									: "";
							tempRating = resourceAssignee.getAttribute("rating");
							tempRating = (tempRating != null && !tempRating.isEmpty()) ? tempRating
									: "";
							details = details.replace("%%CAND%%", tempCandidate);
							details = details.replace("%%RATE%%", tempRating);

						} else if (assigneeType.equals("CANDIDATE_STATUS_CHANGE")) {
							String tempStatus = "";
							String tempCandidate = "";
							tempCandidate = item.getSecondary() != null ? item
									.getSecondary().getCode() : "";
							tempCandidate = (tempCandidate != null && !tempCandidate.isEmpty()) ? tempCandidate
									: "";
							tempStatus = resourceAssignee.getAttribute("status");
							tempStatus = (tempStatus != null && !tempStatus.isEmpty()) ? tempStatus
									: "";
							details = details.replace("%%STATUS%%", tempStatus).replace(
									"%%CAND%%", tempCandidate);

						} else if (assigneeType.equals("CANDIDATE_INTERVIEW_SCHEDULED")) {
							String tempCandidate = "";
							tempCandidate = item.getSecondary() != null ? item
									.getSecondary().getCode() : "";
							tempCandidate = (tempCandidate != null && !tempCandidate.isEmpty()) ? tempCandidate
									: "";
							details = details.replace("%%CAND%%", tempCandidate);

						} else if (assigneeType.equals("REQUISITION_POSTED")) {
							String tempJob = "";
							tempJob = resourceAssignee.getTitle();
							tempJob = (tempJob != null && !tempJob.isEmpty()) ? tempJob : "";
							details = details.replace("%%JOB%%", tempJob);

						} else if (assigneeType.equals("CANDIDATE_AUTO_REJECTED")) {
							String tempJob = "";
							String tempCandidate = "";
							tempJob = resourceAssignee.getAttribute("reqNM");
							tempJob = (tempJob != null) ? tempJob : "";
							tempCandidate = item.getSecondary() != null ? item
									.getSecondary().getCode() : "";
							tempCandidate = (tempCandidate != null && !tempCandidate.isEmpty()) ? tempCandidate
									: "";
							details = details.replace("%%JOB%%", tempJob).replace(
									"%%CAND%%", tempCandidate);
						} else if (assigneeType.equals("ADDED")) {
							// When the signed-in user is the one added to a group, the whole
							// template is swapped for the localized "were added to group" string.
							if (resourceAssignee.getType().equals("GROUP")
									&& item.getPrimary() != null) {
								if (item.getPrimary().getId().equals(
										preferences.getString("userId"))) {
									details = AppResources.getResources().getString(
											R.string.kI18nASWereAddedGroup);
								}
							}
						}
					}
					// Builds the %%G%% phrase from the assignee's sections, wrapping names in link
					// markers that become clickable spans later. With 4 sections A,B,C,D it gives
					// "<link1>A</link1>,<link2>B</link2> and <link3>2others </link3> ". The count
					// is size-2 and the others word follows it directly. With 3 sections it is
					// "A,B and C"; with 2 it is "A and B".
					if (assigneeSections != null && assigneeSections.size() != 0) {
						Section prettySection = assigneeSections.get(0);
						Lesson prettyLesson = prettySection.getLesson();
						String prettyCode = prettyLesson.getCode();
						if (prettyLesson.getId().equals(
								preferences.getString("userId"))) {
							// Only the first section is replaced by the localized "You"; the
							// second and third names are always shown by their code.
							prettyCode = you();
						}
						String G_First = "<link1>" + prettyCode + "</link1>";

						if (assigneeSections.size() > 3) {
							prettySection = assigneeSections.get(1);
							prettyLesson = prettySection.getLesson();
							prettyCode = prettyLesson.getCode();
							G_First += ","
									+ "<link2>"
									+ prettyCode
									+ "</link2>"
									+ " "
									+ and
									+ " <link3>"
									+ (assigneeSections.size() - 2)
									+ other +
									" </link3> ";

						}
						if (assigneeSections.size() == 3) {

							prettySection = assigneeSections.get(1);
							prettyLesson = prettySection.getLesson();
							prettyCode = prettyLesson.getCode();

							G_First += ","
									+ "<link2>"
									+ prettyCode
									+ "</link2>"
									+ " "
									+ and
									+ " <link3>"
									+ assigneeSections.get(2).getLesson().getCode()
									+ "</link3>";
						} else if (assigneeSections.size() == 2) {

							prettySection = assigneeSections.get(1);
							prettyLesson = prettySection.getLesson();
							prettyCode = prettyLesson.getCode();
							G_First += " " + and + " " + "<link2>"
									+ prettyCode
									+ "</link2>";
						}
						if (item.getName().equals("CONTRIBUTE")) {
						} else if (item.getName().equals("MEET")) {
						}
						// Share Catalog in JOb feed
						boolean isSharedJob = false;
						if (resourceAssignee != null) {
							String tempResType = resourceAssignee.getType();
							if (tempResType != null
									&& (tempResType.equals("JOBOFFER")
											|| tempResType
													.equals("JOBREQUISITION")
											|| tempResType.equals("REQUISITION_CANDIDATE") || tempResType
												.equals("REQUISITION_POSTED"))) {
								isSharedJob = true;
							}
						}
						// For a shared CENTRAEVENT the name list is appended after the text, two
						// spaces apart, rather than substituted into it.
						if (resourceAssignee.getType().equals("CENTRAEVENT")
								&& item.getName().equals("SHARE")) {
							details = details + "  " + G_First;
						} else if (isSharedJob) {
							// Dont Replace
						} else {
							details = details.replace("%%G%%", G_First);
						}
					}
					// Removes whatever is left of the actor placeholder
					if (details.contains("%%G%%")) {
						// Any placeholder still present is removed together with a leading "to "
						// or "with ", so "shared to %%G%%" becomes "shared ". Only one of the two
						// phrases is stripped per row.
						if (details.contains("to %%G%%")) {
							details = details.replace("to %%G%%", "");
						} else if (details.contains("with %%G%%")) {
							details = details.replace("with %%G%%", "");
						} else
							details = details.replace("%%G%%", "");
					}

					// A primary lesson is present. Here tempDetails becomes the %%R%% text and the
					// lesson supplies the %%P%% person, with HTML removed from the assignee title
					// first.
					if (lesson != null) {
						String tempDetails = Html.fromHtml(resourceAssignee.getTitle())
								.toString();
						String pluralWord = other;
						if (reviewersList != null) {
							// With reviewers, the first reviewer is link1 and link2 holds either
							// the second reviewer's name (exactly 2) or a count. For example, 4
							// reviewers give "<link1>A</link1> and <link2>3 others</link2>".
							// FAVORITE builds the same shape from names instead of titles.
							tempDetails = "<link1>" + tempDetails + "</link1>";
							if (item.getName().equals("JOIN")
									|| item.getName().equals("FOLLOW")
									|| item.getName().equals("TAGFOLLOW")) {
								if (reviewersList.size() == 2) {
									tempDetails += " " + and + " " + "<link2>"
											+ reviewersList.get(1).getTitle() + "</link2>";
								} else
									tempDetails += " " + and + " " + "<link2>"
											+ (reviewersList.size() - 1) + " " + pluralWord
											+ "</link2>";
							} else if (item.getName().equals("FAVORITE")) {
								tempDetails = "<link1>" + resourceAssignee.getName() + "</link1>";
								if (reviewersList.size() == 2) {
									tempDetails += " " + and + " " + "<link2>"
											+ reviewersList.get(1).getName() + "</link2>";
								} else
									tempDetails += " " + and + " " + "<link2>"
											+ (reviewersList.size() - 1) + " " + pluralWord
											+ "</link2>";
							}
						}
						// A BOOKMARK without reviewers shows its name, or else its description
						// unless that is the literal text "null".
						if (reviewersList == null
								&& resourceAssignee.getType().equals("BOOKMARK")) {
							if (resourceAssignee.getName() != null) {
								tempDetails = resourceAssignee.getName();
							} else if (!("null".equals(resourceAssignee.getDescription()))) {
								tempDetails = resourceAssignee.getDescription();
							}
						} else if (assigneeType.equals("REQUISITION_POSTED")
								&& resourceAssignee.getAttribute("vendor") != null) {
							tempDetails = resourceAssignee.getAttribute("vendor");
						}
						String pronoun = "";
						// For IMPRESSION the resource part becomes the secondary person, shown as
						// "You" when that is the signed-in user. That person is wrapped in link2,
						// and the primary person below is wrapped in link1.
						if (item.getName().equals("IMPRESSION")) {
							Lesson secondary = item.getSecondary();

							pronoun = secondary.getCode();
							if (secondary.getId().equals(
									preferences.getString("userId"))) {
								pronoun = you();
							}

							tempDetails = "<link2>" + pronoun + "</link2>";
						} else if (item != null && item.getName().equals("UPDATE")) {
							tempDetails = resourceAssignee.getDescription();
						}
						else if (resourceAssignee.getType().equals("CENTRAEVENT")
								&& item.getName().equals("SHARE")) {
							tempDetails = "";
						}
						String recipient = lesson.getCode();
						String personName = "";
						// %%P%% becomes "You" when the primary lesson is the signed-in user,
						// otherwise the lesson's code.
						if (lesson.getId().equals(
								preferences.getString("userId")))
							personName = you();
						else
							personName = recipient;
						if (item.getName().equals("IMPRESSION")) {
							personName = "<link1>" + personName + "</link1>";
						}
						SpannableStringBuilder SS = null;

						String personDetails = details.replace("%%P%%", personName);

						// Without reviewers the resource text is wrapped in <b> markers, which the
						// bold pass below turns into a span. An empty or blank text gets no
						// markers.
						if (reviewersList == null) {
							if (tempDetails != null && !tempDetails.trim().equals(""))
								tempDetails = "<b>" + tempDetails + "</b>";
							if ((resourceAssignee.getType().equals("JOBOFFER")
									|| resourceAssignee.getType().equals(
											"JOBREQUISITION"))
									&& assigneeSections != null) {
								assigneeSections.size();
							}
						}

						if (tempDetails == null) {
							tempDetails = "";
						}

						SS = new SpannableStringBuilder();

						SS.append(personDetails.replace("%%R%%", tempDetails));
						// Bolds the first personName.length() characters of the finished text.
						// That covers the person only when the template starts with %%P%%.
						SS.setSpan(new StyleSpan(Typeface.BOLD), 0, personName.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						String spannedText = SS.toString();
						DebugLog.log("onclick", spannedText);

						// Each marker pair is removed in two steps: the opening tag is cut first,
						// then the closing tag is searched again in the shortened text. For
						// "<link1>Ann</link1> liked", start is 0, and after cutting 7 characters
						// "</link1>" sits at 3, so the span covers 0..3 = "Ann".
						if (details.contains("<link1>")) {
							int linkOneStart = spannedText.indexOf("<link1>");
							SS.replace(linkOneStart, linkOneStart + "<link1>".length(), "");
							spannedText = SS.toString();
							int linkOneEnd = spannedText.indexOf("</link1>");
							if (linkOneEnd >= 0)
								SS.replace(linkOneEnd, linkOneEnd + "</link1>".length(), "");

							if (linkOneStart < linkOneEnd) {
								// Link handlers read the Item from the TextView's tag (set to the
								// bound item below) rather than the shared item field. That field
								// may already hold another row by the time of the tap.
								SS.setSpan(new LinkSpan() {
									@Override
									public void onClick(View widget) {

										Item currentTappedItem = (Item) widget.getTag();
										List<Section> resourceList = currentTappedItem
												.getAssignee().getSections();
										// link1 opens the first section of the tapped item's
										// assignee: a profile when its type is PERSON, otherwise a
										// group keyed by the lesson id.
										Section prettyResourceLink = resourceList.get(0);
										String learningItemType = prettyResourceLink
												.getType();
										Lesson prettyResourceLinkLearningItem = prettyResourceLink
												.getLesson();
										if (learningItemType.equals("PERSON")) {
											openPerson(prettyResourceLinkLearningItem);

										} else {
											LearningItem group = new LearningItem();
											group.setKey(prettyResourceLinkLearningItem
													.getId());
											openGroup(group);
										}
									}
								}, linkOneStart, linkOneEnd,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								SS.setSpan(new StyleSpan(Typeface.BOLD), linkOneStart,
										linkOneEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}

							if (details.contains("<link2>")) {
								int linkTwoStart = SS.toString().indexOf("<link2>");

								if (linkTwoStart >= 0)
									SS.replace(linkTwoStart, linkTwoStart + "<link2>".length(), "");
								spannedText = SS.toString();
								int linkTwoEnd = spannedText.indexOf("</link2>");
								if (linkTwoEnd >= 0)
									SS.replace(linkTwoEnd, linkTwoEnd + "</link2>".length(), "");

								// A span is added only when both markers were found in order. A
								// missing closing tag leaves end at -1, so no link is created.
								if (linkTwoStart < linkTwoEnd) {
									SS.setSpan(new LinkSpan() {
										@Override
										public void onClick(View widget) {
											Item currentTappedItem = (Item) widget.getTag();

											List<Section> resourceList = currentTappedItem
													.getAssignee().getSections();
											Section prettyResourceLink = resourceList.get(1);
											String learningItemType = prettyResourceLink
													.getType();
											Lesson prettyResourceLinkLearningItem = prettyResourceLink
													.getLesson();
											if (learningItemType.equals("PERSON")) {
												openPerson(prettyResourceLinkLearningItem);
											} else {
												LearningItem group = new LearningItem();
												group.setKey(prettyResourceLinkLearningItem
														.getId());
												openGroup(group);
											}
										}
									}, linkTwoStart, linkTwoEnd,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									SS.setSpan(new StyleSpan(Typeface.BOLD), linkTwoStart,
											linkTwoEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
							}
							if (details.contains("<link3>")) {
								int linkThreeStart = SS.toString().indexOf("<link3>");
								SS.replace(linkThreeStart, linkThreeStart + "<link3>".length(),
										"");
								spannedText = SS.toString();
								int linkThreeEnd = spannedText.indexOf("</link3>");
								if (linkThreeEnd >= 0)
									SS.replace(linkThreeEnd, linkThreeEnd + "</link3>".length(),
											"");

								// The link3 span is set without the start<end check used for link1
								// and link2. Its tap handler opens the third section directly when
								// there are exactly 3, otherwise it lists all sections in the
								// shared-with dialog.
								SS.setSpan(new LinkSpan() {
									@Override
									public void onClick(View widget) {
										Item currentTappedItem = (Item) widget.getTag();

										List<Section> assigneeResources = currentTappedItem
												.getAssignee().getSections();
										if (assigneeResources.size() == 3) {
											Section prettyResourceLink = assigneeResources
													.get(2);
											String learningItemType = prettyResourceLink
													.getType();
											Lesson prettyResourceLinkLearningItem = prettyResourceLink
													.getLesson();
											if (learningItemType.equals("PERSON")) {
												openPerson(prettyResourceLinkLearningItem);
											} else {
												LearningItem group = new LearningItem();
												group.setKey(prettyResourceLinkLearningItem
														.getId());
												openGroup(group);
											}
										}
										else {
											List<ConnectionItem> addressList = new ArrayList<ConnectionItem>();
											for (Section section2 : assigneeResources) {
												ConnectionItem address = new ConnectionItem();
												Lesson sectionLesson = section2.getLesson();

												// ConnectionItem fields are reused as a record:
												// line1 holds the id, line2 the display name, city
												// the image slug and zip the entity type. The
												// popover click listener reads zip to decide what to
												// open.
												address.setLine1(sectionLesson.getId());
												address.setLine2(sectionLesson.getCode());
												address.setCity(sectionLesson.getSlug());
												address.setZip(section2.getType());
												addressList.add(address);
											}
											showPeopleDialog(
													AppResources
															.getResources()
															.getString(
																	R.string.res_sharedWith),
													addressList);

										}
									}
								}, linkThreeStart, linkThreeEnd,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								SS.setSpan(new StyleSpan(Typeface.BOLD), linkThreeStart,
										linkThreeEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

							}
						}

						if (tempDetails.contains("<b>")) {
							int rSub1 = SS.toString().indexOf("<b>");
							SS.replace(rSub1, rSub1 + "<b>".length(), "");
							spannedText = SS.toString();
							int rSub2 = spannedText.indexOf("</b>");
							if (rSub2 >= 0)
								SS.replace(rSub2, rSub2 + "</b>".length(), "");
							SS.setSpan(new StyleSpan(Typeface.BOLD), rSub1, rSub2,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						// Links for the people named in the resource part
						Pattern linkPattern = Pattern.compile("<*link*");

						java.util.regex.Matcher matched = linkPattern.matcher(tempDetails);
						boolean linkfound = matched.find();
						if (linkfound) {
							int sub1 = spannedText.indexOf("<link1>");
							if (sub1 >= 0)
								SS.replace(sub1, sub1 + "<link1>".length(), "");
							int sub2 = SS.toString().indexOf("</link1>");
							if (sub2 >= 0)
								SS.replace(sub2, sub2 + "</link1>".length(), "");
							int sub3 = SS.toString().indexOf("<link2>");
							if (sub3 >= 0)
								SS.replace(sub3, sub3 + "<link2>".length(), "");
							int sub4 = SS.toString().indexOf("</link2>");
							if (sub4 >= 0)
								SS.replace(sub4, sub4 + "</link2>".length(), "");

							// On the resource part's link1, IMPRESSION opens the primary person.
							// Otherwise the first reviewer is opened according to its type: a
							// profile for "you"/PERSON, a channel load for CHANNEL, a group for
							// GROUP.
							if (sub1 < sub2) {
								SS.setSpan(new LinkSpan() {

									@Override
									public void onClick(View widget) {

										Item currentTappedItem = (Item) widget.getTag();
										Lesson person1 = null;
										if (currentTappedItem.getName().equals("IMPRESSION")) {
											Lesson secondary = new Lesson();
											secondary.setId(currentTappedItem.getPrimary()
													.getId());
											person1 = secondary;
											openPerson(person1);
										} else {
											ItemDetails personOne = currentTappedItem
													.getReviewers().get(0);
											String personType = personOne.getType();
											if (personType.equals("you")
													|| personType.equals("PERSON")) {
												Lesson profile = new Lesson();
												profile.setId(personOne.getId());
												openPerson(profile);
											}
											if (personType.equals("CHANNEL")) {
												loadChannel(personOne.getId());
											}
											if (personType.equals("GROUP")) {
												LearningItem group = new LearningItem();
												group.setKey(personOne.getId());
												openGroup(group);
											}
										}

									}
								}, sub1, sub2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								SS.setSpan(new StyleSpan(Typeface.BOLD), sub1, sub2,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

							}
							if (sub3 < sub4) {
								SS.setSpan(new LinkSpan() {

									@Override
									public void onClick(View widget) {

										Item currentTappedItem = (Item) widget.getTag();
										Lesson person2 = null;
										if (currentTappedItem.getName().equals("IMPRESSION")) {
											Lesson secondary = new Lesson();
											secondary.setId(currentTappedItem.getSecondary()
													.getId());
											person2 = secondary;
											openPerson(person2);
										} else {
											ItemDetails personOne = currentTappedItem
													.getReviewers().get(0);
											String personTwoType;
											// With exactly two reviewers, the second one is opened
											// by type. Otherwise all reviewers are listed in a
											// dialog, and the tap does nothing when any of them is
											// a BOOKMARK.
											if (currentTappedItem.getReviewers().size() == 2) {
												ItemDetails personTwo = currentTappedItem
														.getReviewers().get(1);
												personTwoType = personTwo.getType();
												if (personTwoType.equals("you")
														|| personTwoType.equals("PERSON")) {
													Lesson profile = new Lesson();
													profile.setId(personTwo.getId());
													openPerson(profile);
												}
												if (personTwoType.equals("CHANNEL")) {
													loadChannel(personTwo.getId());
												}
												if (personTwoType.equals("GROUP")) {
													LearningItem group = new LearningItem();
													group.setKey(personTwo.getId());
													openGroup(group);
												}
											} else {
												List<ConnectionItem> addressList = new ArrayList<ConnectionItem>();
												for (ItemDetails pes : currentTappedItem
														.getReviewers()) {

													String type = pes.getType();
													if (pes.getType().equals("BOOKMARK")) {
														DebugLog.log("ActivityListAdapter",
																"Bookmark feeds not supported");
														return;
													}
													ConnectionItem address = new ConnectionItem();
													address.setLine2(pes.getTitle());
													address.setLine1(pes.getId());
													address.setCity(pes.getBadgeUrl());
													address.setZip(type);
													addressList.add(address);
												}
												// The list title follows the type of the first recipient
												String personOrGroup = AppResources
														.getResources().getString(R.string.res_people);
												if (personOne.getType().equals("GROUP")) {
													personOrGroup = AppResources
															.getResources().getString(R.string.res_groups);
												}
												if (personOne.getType().equals("CHANNEL")) {
													personOrGroup = AppResources
															.getResources()
															.getString(R.string.res_videoChannel);
												}
												if (personOne.getType().equals("TAG")) {
													personOrGroup = AppResources
															.getResources()
															.getString(R.string.res_tags);
												}
												showPeopleDialog(personOrGroup, addressList);

											}
										}

									}
								}, sub3, sub4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								SS.setSpan(new StyleSpan(Typeface.BOLD), sub3, sub4,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						}

						// The link movement method is what makes the ClickableSpans react to taps,
						// and the tag supplies the Item their handlers read.
						holder.detailsText.setMovementMethod(TextViewFixTouch.linkMovement
								.getInstance());
						holder.detailsText.setLinkTextColor(Color.parseColor("#2D7FAC"));
						holder.detailsText.setTag(item);
						holder.detailsText.setFocusable(false);
						holder.detailsText.setText(SS);

					} else {
						// No Resource is related to this
						// feed
						if (lessonList != null && lessonList.size() > 0) {
							String tempDetails = resourceAssignee.getTitle();
							String pluralWord = other;
							if (resourceAssignee.getType().equals("BOOKMARK")) {
								if (resourceAssignee.getName() != null) {
									tempDetails = resourceAssignee.getName();
								} else if (!("null".equals(resourceAssignee.getDescription()))) {
									tempDetails = resourceAssignee.getDescription();
								}
							}
							String recipient = "";
							if (item.getName().equals("IMPRESSION")) {
								tempDetails = item.getSecondary().getCode();
							}
							if (item.getName().equals("UPDATE")) {
								tempDetails = resourceAssignee.getDescription();
							}
							recipient = lessonList.get(0).getName();
							recipient = "<b>" + recipient + "</b>";
							// ADDED swaps the template by assignee type (group, event or channel)
							// and adds the rest of the list. With 3 lessons A,B,C the result is
							// "<b>A</b> and <link>2 others</link> "; with 2 it is "<b>A</b> and
							// <link>B</link> ".
							if (item.getName().equals("ADDED")) {
								if (resourceAssignee.getType().equals("GROUP")) {
									details = AppResources.getResources().getString(
											R.string.kI18nASWereAddedGroup);
								} else if (resourceAssignee.getType().equals("EVENT")) {
									details = AppResources
											.getResources()
											.getString(R.string.kI18nASWereAddedConferencee);
								} else if (resourceAssignee.getType().equals("CHANNEL")) {
									details = AppResources.getResources().getString(
											R.string.kI18nASWereAddedChannel);
								}
								if (lessonList.size() > 2) {
									recipient += " " + and + " " + "<link>"
											+ (lessonList.size() - 1) + " " + pluralWord
											+ "</link> ";
								} else if (lessonList.size() == 2) {
									recipient += " " + and + " " + "<link>"
											+ lessonList.get(1).getName() + "</link> ";
								}
							}
							// JOIN and FAVORITE always append a second part, so a single lesson
							// yields "and <link>0 others</link>". FOLLOW does so only for more
							// than one lesson and also switches to the "are following" template.
							if (item.getName().equals("JOIN")
									|| item.getName().equals("FAVORITE")) {
								if (lessonList.size() == 2) {
									recipient += " " + and + " " + "<link>"
											+ lessonList.get(1).getName() + "</link>";
								} else {
									recipient += " " + and + " " + "<link>"
											+ String.valueOf(lessonList.size() - 1) + " "
											+ pluralWord + "</link>";
								}
							}
							if (item.getName().equals("FOLLOW") && lessonList.size() > 1) {
								if (lessonList.size() == 2) {
									recipient += " " + and + " " + "<link>"
											+ lessonList.get(1).getName() + "</link>";
								} else {
									recipient += " " + and + " " + "<link>"
											+ (lessonList.size() - 1) + " " + pluralWord
											+ "</link> ";
								}
								details = AppResources.getResources().getString(
										R.string.kI18nASAreFollowing);
							}
							SpannableStringBuilder SS = new SpannableStringBuilder();
							details = details.replace("%%P%%", recipient);

							tempDetails = "<b>" + tempDetails + "</b>";
							SS.append(details.replace("%%R%%", tempDetails));

							String spannedText = SS.toString();

							if (recipient.contains("<b>")) {
								int sub1 = SS.toString().indexOf("<b>");
								if (sub1 >= 0)
									SS.replace(sub1, sub1 + "<b>".length(), "");
								spannedText = SS.toString();
								int sub2 = spannedText.indexOf("</b>");
								if (sub2 >= 0)
									SS.replace(sub2, sub2 + "</b>".length(), "");
								SS.setSpan(new StyleSpan(Typeface.BOLD), sub1, sub2,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}

							// The single <link> opens the second lesson's profile when the tapped
							// item has exactly two. Otherwise it lists every lesson as a PERSON
							// entry in the people dialog.
							if (recipient.contains("<link>")) {
								int sub1 = SS.toString().indexOf("<link>");
								if (sub1 >= 0)
									SS.replace(sub1, sub1 + "<link>".length(), "");
								spannedText = SS.toString();
								int sub2 = spannedText.indexOf("</link>");
								if (sub2 >= 0)
									SS.replace(sub2, sub2 + "</link>".length(), "");

								SS.setSpan(new LinkSpan() {

									@Override
									public void onClick(View widget) {

										Item currentTappedItem = (Item) widget.getTag();

										if (currentTappedItem.getItems().size() == 2) {
											Lesson profile = currentTappedItem
													.getItems().get(1);

											openPerson(profile);
										} else {
											List<ConnectionItem> addressList = new ArrayList<ConnectionItem>();
											for (Lesson pes : currentTappedItem
													.getItems()) {
												String type = "PERSON";
												ConnectionItem address = new ConnectionItem();
												address.setLine2(pes.getName());
												address.setLine1(pes.getId());
												address.setCity(pes.getSlug());
												address.setZip(type);
												addressList.add(address);
											}
											showPeopleDialog(AppResources.getResources()
													.getString(R.string.res_people),
													addressList);
										}

									}
								}, sub1, sub2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								SS.setSpan(new StyleSpan(Typeface.BOLD), sub1, sub2,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

							}

							if (tempDetails.contains("<b>")) {
								int sub1 = SS.toString().indexOf("<b>");
								SS.replace(sub1, sub1 + "<b>".length(), "");
								spannedText = SS.toString();
								int sub2 = spannedText.indexOf("</b>");
								if (sub2 >= 0)
									SS.replace(sub2, sub2 + "</b>".length(), "");
								SS.setSpan(new StyleSpan(Typeface.BOLD), sub1, sub2,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}

							holder.detailsText.setMovementMethod(TextViewFixTouch.linkMovement
									.getInstance());
							holder.detailsText.setLinkTextColor(Color.parseColor("#2D7FAC"));
							holder.detailsText.setTag(item);
							holder.detailsText.setFocusable(false);
							holder.detailsText.setText(SS);
						}
					}
				}

				// The action holders carry the item as their tag so their click handlers act on
				// this row even after the shared fields change.
				holder.likeHolder.setTag(item);
				holder.shareHolder.setTag(item);
				holder.commentHolder.setTag(item);
				if (resourceAssignee != null) {
					List<Section> comments = resourceAssignee.getComments();
					likes = resourceAssignee.getLikes();
					boolean areActionsVisible = false;
					// The counts bar shows only when there is at least one comment or like. Plural
					// strings take the count twice, once to pick the plural form and once as the
					// format argument.
					if (comments == null || comments.size() <= 0) {
						holder.commentCountText.setVisibility(View.GONE);

						areActionsVisible = false;
					} else {
						areActionsVisible = true;
						holder.commentCountText.setVisibility(View.VISIBLE);
						holder.commentCountText.setText(AppResources
								.getResources()
								.getQuantityString(R.plurals.numberOfComments,
										comments.size(), comments.size()));
					}
					if (likes == null || likes.size() <= 0) {
						holder.likeCountText.setVisibility(View.GONE);
					} else {
						areActionsVisible = true;
						holder.likeCountText.setVisibility(View.VISIBLE);
						holder.likeCountText.setText(AppResources.getResources()
								.getQuantityString(R.plurals.numberOfLikes, likes.size(),
										likes.size()));
					}

					if (areActionsVisible) {
						holder.countsLayout.setVisibility(View.VISIBLE);
					} else {
						holder.countsLayout.setVisibility(View.GONE);
					}

					String badgeUrl = resourceAssignee.getBadgeUrl();
					// The badge shows only for LEARNINGBADGE assignees with a real URL. A null,
					// literal "null" or blank URL keeps it hidden.
					if (badgeUrl != null && !("null".equals(badgeUrl))
							&& !badgeUrl.trim().equals("")
							&& resourceAssignee.getType().equals("LEARNINGBADGE")) {
						holder.learningBadge.setVisibility(View.VISIBLE);
						holder.learningBadge.setFocusable(false);
						AppshellConfiguration.getInstance().loadImageWithPlaceholderAndSize(
								holder.learningBadge, badgeUrl,
								R.drawable.activity_badge_generic, 25);

					}
				}

				String displayText = item.getLabel();

				// Profile lists and tablet layouts show the item's code instead of its label in
				// the time field.
				if (isProfile
						|| AppshellConfiguration.getInstance().isTabletLayout()) {
					displayText = item.getCode();
				}

				holder.postTimeText.setText(displayText);

				holder.personImage.setFocusable(false);

				// When the item has a lesson list, its first entry replaces the primary lesson as
				// the avatar and the avatar's click target.
				if (lessonList != null) {
					lesson = lessonList.get(0);
				}

				// Without a person the placeholder image is shown
				String url = lesson != null ? lesson.getSlug() : null;
				// A URL without "http" shows the bundled placeholder. The loader at the end of the
				// bind is still called with the same URL.
				if (url == null || !url.contains("http")) {
					holder.personImage.setImageResource(R.drawable.profile_thumbnail);
				}

				// The avatar is clickable except in full-screen phone mode, and the click reads
				// the lesson from the view's tag.
				if (!isFullScreen
						|| AppshellConfiguration.getInstance().isTabletLayout()) {
					holder.personImage.setTag(lesson);
					holder.personImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Lesson isLesson = (Lesson) v.getTag();
							if (isLesson != null)
								openPerson(isLesson);
						}
					});
				}

				// The toggle is cleared first because holders are reused. It is then checked only
				// if one of the likes was authored by the stored userId.
				holder.likeToggle.setChecked(false);
				if (likes != null) {
					for (Section section : likes) {
						Lesson lessonLike = section.getAuthor();
						if (preferences.getString("userId")
								.equals(lessonLike.getId())) {
							holder.likeToggle.setChecked(true);
							break;
						}
					}
				}

				Display display = activity.getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// Media previews are 35% of the display height; for a 2000-pixel-tall display that
				// is 2000*35/100 = 700 pixels.
				int screenHeight = (size.y * 35) / 100;
				String mimeType = resourceAssignee.getMimeType();
				RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
				// Exactly one media branch runs. Full-screen phone mode hides all media, then
				// embedded videos, provider videos, JPEG/PNG files and GIF files are tried in
				// order, and anything else hides the media views. Loading about:blank in the
				// hiding branches stops whatever a recycled WebView was playing.
				if (isFullScreen && !AppshellConfiguration.getInstance().isTabletLayout()) {
					holder.videoWebView.setVisibility(View.GONE);
					holder.videoWebView.loadUrl("about:blank");
					holder.imageView.setVisibility(View.GONE);
					holder.transparentView.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.GONE);
				} else if (resourceAssignee.getType().equals("VIDEOCONTENT")
						&& resourceAssignee.getEmbedType() != null
						&& resourceAssignee.getEmbedType().equals("EMBEDDED")) {

					RelativeLayout.LayoutParams embedParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							screenHeight);

					holder.progressBar.setVisibility(View.GONE);
					holder.transparentView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.GONE);
					holder.videoWebView.setVisibility(View.VISIBLE);

					holder.videoWebView.setLayoutParams(embedParams);

					// The assignee's embed code is wrapped in a black page that styles its iframe
					// at 95% of the WebView, and the stored server address serves as base URL.
					String html = "<HTML>\n<HEAD>\n<style>\niframe{width:95%; height:95%; margin:0 auto;}\n</style>\n</HEAD>\n<BODY bgcolor=\"#000000\">\n"
							+ resourceAssignee.getEmbedCode() + "</BODY>\n</HTML>";

					holder.videoWebView.getSettings().setJavaScriptEnabled(true);

					holder.videoWebView.loadDataWithBaseURL(AppPreferences.getInstance()
							.getString("server"), html, "text/html", "UTF-8", null);

				} else if (resourceAssignee.getType().equals("VIDEOCONTENT")
						&& resourceAssignee.getEmbedType() != null
						&& resourceAssignee.getProvider().equals("KALTURA")) {
					RelativeLayout.LayoutParams KalturaVideoParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							(int) AppResources.getResources().getDimension(
									R.dimen.kalturaVideoHeight));
					holder.transparentView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.GONE);
					holder.videoWebView.setVisibility(View.VISIBLE);
					holder.videoWebView.setLayoutParams(KalturaVideoParams);
					holder.videoWebView.getSettings().setJavaScriptEnabled(true);
					// Without a status object the video is assumed still processing and only the
					// progress bar shows.
					if (item.getStatus() == null) {
						holder.videoWebView.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.VISIBLE);
					} else {
						holder.videoWebView.setVisibility(View.VISIBLE);
						holder.progressBar.setVisibility(View.GONE);
						// A ready video with a key gets the player page, which calls back into the
						// VideoJavascriptInterface registered under the name "android". When the
						// video service is switched off, or the tenant value is an error text, an
						// error page is shown instead.
						if (item.getStatus().isReady()) {
							if (item.getStatus().getKey() != null
									&& !item.getStatus().getKey().equals("")) {
								VideoJavascriptInterface videoJsInterface = VideoJavascriptInterface
										.getInstance();
								holder.videoWebView.addJavascriptInterface(videoJsInterface, "android");
								String kalturaTentID = AppshellConfiguration.getInstance()
										.getTenantId();
								DebugLog.log("ActivityListAdapter",
										"metric API response::" + kalturaTentID);

								AppshellConfiguration appshell = AppshellConfiguration
										.getInstance();
								if (!AppshellConfiguration.getInstance().getFuncBean().isVideoServiceEnabled()) {
									String htmlStr = appshell
											.wrapVideoErrorHtml(AppResources
													.getResources()
													.getString(
															R.string.res_videoServiceNotConfigured));
									holder.videoWebView.loadDataWithBaseURL("", htmlStr,
											"text/html", "UTF-8", "");
								} else if (kalturaTentID == null
										|| kalturaTentID.equalsIgnoreCase("NO_METRIC_ERROR")) {
									holder.videoWebView.loadDataWithBaseURL(AppPreferences
											.getInstance().getString("server"),
											buildKalturaHtml(item.getStatus()),
											"text/html", "UTF-8", null);
								} else {
									String errorHtml = appshell
											.wrapVideoErrorHtml(kalturaTentID);
									holder.videoWebView.loadDataWithBaseURL(AppPreferences
											.getInstance().getString("server"), errorHtml,
											"text/html", "UTF-8", null);
								}
							}
						} else {
							AppshellConfiguration appshell = AppshellConfiguration
									.getInstance();
							if (!AppshellConfiguration.getInstance().getFuncBean().isVideoServiceEnabled()) {

								String htmlStr = appshell
										.wrapVideoErrorHtml(AppResources
												.getResources()
												.getString(
														R.string.res_videoServiceNotConfigured));
								holder.videoWebView.loadDataWithBaseURL("", htmlStr,
										"text/html", "UTF-8", "");
							} else if (item.getStatus().getProfile() == null
									|| item.getStatus().getProfile().equals("")) {
								String htmlStr = appshell
										.wrapVideoErrorHtml(AppResources
												.getResources().getString(R.string.res_videoNotReady));
								holder.videoWebView.loadDataWithBaseURL(AppPreferences
										.getInstance().getString("server"), htmlStr, "text/html",
										"UTF-8", null);
							} else {
								String htmlStr = appshell.wrapVideoErrorHtml(item
										.getStatus().getProfile());
								holder.videoWebView.loadDataWithBaseURL(AppPreferences
										.getInstance().getString("server"), htmlStr, "text/html",
										"UTF-8", null);
							}
						}
					}

				} else if (resourceAssignee.getType().equals("FILE")
						&& mimeType != null
						&& (mimeType.equalsIgnoreCase("IMAGE/JPEG") || mimeType
								.equalsIgnoreCase("IMAGE/PNG"))) {
					holder.videoWebView.setVisibility(View.GONE);
					holder.videoWebView.loadUrl("about:blank");
					holder.transparentView.setVisibility(View.GONE);
					holder.imageView.setLayoutParams(videoParams);
					// Without an image URL both the image and its progress bar stay hidden.
					// Otherwise the URL is kept as the tag so the full-screen opener can pass it
					// on.
					if (resourceAssignee.getImageUrl() == null) {
						holder.progressBar.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.GONE);
					} else {
						holder.progressBar.setVisibility(View.VISIBLE);
						AppshellConfiguration.getInstance().loadImageWithProgress(
								holder.imageView, resourceAssignee.getImageUrl(),
								holder.progressBar);
						holder.imageView.setTag(resourceAssignee.getImageUrl());
						openFullScreenImage(holder.imageView, mimeType);
					}
				} else if (resourceAssignee.getType().equals("FILE") && mimeType != null
						&& mimeType.equalsIgnoreCase("IMAGE/GIF")) {
					// GIFs render in the WebView inside an img page with the URL HTML-encoded. A
					// transparent view of the same size lies over it to catch taps, and its tag
					// holds the whole page, which the full-screen opener passes on.
					videoParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
					holder.imageView.setVisibility(View.GONE);
					holder.videoWebView.setVisibility(View.VISIBLE);
					holder.videoWebView.setLayoutParams(videoParams);
					holder.transparentView.setVisibility(View.VISIBLE);
					holder.transparentView.setLayoutParams(videoParams);
					String imageURL = resourceAssignee.getImageUrl();

					String html = "<HTML>\n<HEAD>\n<style>\nimg{width:100%; height:100%}\n</style>\n</HEAD>\n<BODY>\n<img src = \""
							+ (imageURL != null ? TextUtils.htmlEncode(imageURL) : "null")
							+ "\"/></BODY>\n</HTML>";
					holder.videoWebView.getSettings().setJavaScriptEnabled(true);
					holder.videoWebView.loadDataWithBaseURL("", html, "text/html",
							null, "");
					holder.transparentView.setTag(html);
					openFullScreenImage(holder.transparentView, mimeType);
				} else {
					holder.videoWebView.setVisibility(View.GONE);
					holder.videoWebView.loadUrl("about:blank");
					holder.imageView.setVisibility(View.GONE);
					holder.transparentView.setVisibility(View.GONE);
				}

				// The toggle state decides the action. An unchecked toggle sends a like and
				// appends a like by the current user; a checked one sends an unlike and removes
				// the first like by the stored userId. notifyDataSetChanged then rebinds every row
				// so counts and toggles come from the updated list.
				holder.likeHolder.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LinearLayout layout = (LinearLayout) v;
						ToggleButton toggleButton = (ToggleButton) layout
								.findViewById(R.id.toggleASLike);
						item = (Item) v.getTag();
						resourceAssignee = item.getAssignee();
						likes = resourceAssignee.getLikes();
						if (!toggleButton.isChecked()) {
							toggleButton.setChecked(true);
							new ActivityFeedbackRequest(item.getKey(),
									"{\"@type\" : \"com.garrinix.activitystream.domain.ASLikeActionDetail\",\"feedbackType\" : \"LIKE\"}",
									null);
							if (likes == null) {
								likes = new ArrayList<Section>();
							}
							Section section = new Section();
							section.setAuthor(AppshellConfiguration.getInstance()
									.getCurrentUser());
							likes.add(section);
							resourceAssignee.setLikes(likes);
						} else {
							new UnlikeRequest(resourceAssignee.getId(), null);
							toggleButton.setChecked(false);
							if (likes != null) {
								for (Iterator<Section> iterator = likes.iterator(); iterator
										.hasNext();) {
									Section section = iterator.next();
									Lesson lessonLike = section.getAuthor();
									if (preferences.getString("userId")
											.equals(lessonLike.getId())) {
										iterator.remove();
										break;
									}
								}
								resourceAssignee.setLikes(likes);

							}
						}

						notifyDataSetChanged();
					}
				});

				// Tablets replace the container with a back-stack entry, while phones add the
				// share fragment on top of the current one.
				holder.shareHolder.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						item = (Item) v.getTag();
						AppshellConfiguration.getInstance().resetState();
						ShareResourcesFragment sharePageFragment = ShareResourcesFragment
								.newInstance(item);
						if (AppshellConfiguration.getInstance().isTabletLayout()) {
							FragmentUtilsKt.replaceInContainerWithBackStack(mFragManager,
									sharePageFragment);
						} else {
							FragmentUtilsKt.addFragmentToContainer(mFragManager,
									sharePageFragment);
						}
					}
				});

				holder.commentHolder.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Item item = (Item) v.getTag();
						// Opening is skipped for notification-type activities, for items without
						// an assignee and for shared CENTRAEVENT items. A person (or "you" on
						// FOLLOW), group or page opens its own screen.
						if (!ConstantTables.isNotificationType(item.getName())
								&& item.getAssignee() != null
								&& !(item.getAssignee().getType()
										.equals("CENTRAEVENT") && item.getName()
										.equals("SHARE"))) {
							AppshellConfiguration.getInstance().resetState();
							ItemDetails resrcAssignee = item.getAssignee();
							if (resrcAssignee != null) {
								String atype = resrcAssignee.getType();

								if (atype.equals("PERSON")
										|| (atype.equals("you") && item.getName().equals(
												"FOLLOW"))
								) {
									// Open up the Person
									Lesson lesson = new Lesson();
									lesson.setId(item.getAssignee().getId());
									ProfileFragment profileFragment = ProfileFragment
											.newInstance(lesson.getId(), false);
									FragmentUtilsKt.replaceInContainerWithBackStack(mFragManager,
											profileFragment);
								} else if (atype.equals("GROUP")) {
									LearningItem group = new LearningItem();
									group.setKey(item.getAssignee().getId());
									GroupDetailFragment groupDetailFragment = GroupDetailFragment
											.newInstance(group);
									FragmentUtilsKt.replaceInContainerWithBackStack(mFragManager,
											groupDetailFragment);
								} else if (atype != null
										&& item.getAssignee().getType().equals("PAGE")) {
									PageDetailFragment pageCommentFragment = PageDetailFragment
											.newInstance(resrcAssignee.getId());
									FragmentUtilsKt.replaceInContainerWithBackStack(mFragManager,
											pageCommentFragment);
								} else {
									// For other types, the row's video WebView is found by walking
									// three parents up from the comment holder and is paused
									// before the selection listener takes over.
									LinearLayout layout = (LinearLayout) v.getParent()
											.getParent().getParent();
									WebView currentWebView = (WebView) layout
											.findViewById(R.id.webViewVideo);
									if (currentWebView != null) {
										currentWebView.onPause();
									}
									itemSelectionListener.onSelect(item);
								}
							}
						}

					}
				});

				// Always called, even after the placeholder was set, so a URL the loader can fetch
				// replaces it.
				AppshellConfiguration.getInstance().loadImageWithProgress(holder.personImage, url, null);

			} catch (Exception exception) {
				exception.printStackTrace();
			}

		} finally {

			// Rows showing an image are kept out of the recycle pool, so a finished image load is
			// never shown in a row that now holds another item.
			if (holder.imageView.getVisibility() == View.VISIBLE) {
				holder.setIsRecyclable(false);
			}

		}

	}

	/**
	 * Each call replaces popupDialog, which the popover click listener dismisses. The dialog is
	 * half the display height on tablets and phones alike.
	 */
	private void showPeopleDialog(String titleText, final List<ConnectionItem> addressList) {
		popupDialog = new Dialog(activity);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.getWindow().setTitleColor(Color.GREEN);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popover, null, false);

		popupDialog.setContentView(layout);
		popupDialog.setCancelable(true);

		ListView listView = (ListView) popupDialog.findViewById(R.id.lstPopover);

		TextView title = (TextView) popupDialog.findViewById(R.id.popoverTitle);
		title.setText(titleText);

		ConnectionAdapter connectionAdapter = new ConnectionAdapter(activity, addressList);
		listView.setAdapter(connectionAdapter);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int phoneHeight = displaymetrics.heightPixels;
		if (AppshellConfiguration.getInstance().isTabletLayout()) {
			popupDialog.getWindow()
					.setLayout(LayoutParams.WRAP_CONTENT, phoneHeight / 2);
		} else {
			popupDialog.getWindow()
					.setLayout(LayoutParams.WRAP_CONTENT, phoneHeight / 2);
		}
		// Tagging the list "People" makes the click listener treat every entry as a person,
		// whatever its zip type.
		if (titleText.equals(activity.getResources().getString(R.string.res_people))) {
			listView.setTag("People");
		}

		listView.setOnItemClickListener(new PopoverItemClickListener());

		popupDialog.show();
		popupDialog.setCanceledOnTouchOutside(true);
	}

	private class PopoverItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ConnectionItem address = (ConnectionItem) parent.getItemAtPosition(position);
			// zip holds the entity type set by the builders above and line1 its id. The dialog is
			// closed before navigating, and an entry of any other type leaves it open.
			if (address.getZip().equals("GROUP")) {
				popupDialog.dismiss();
				LearningItem group = new LearningItem();
				group.setKey(address.getLine1());
				openGroup(group);
			} else if (address.getZip().equals("PERSON")
					|| address.getZip().equals("People")
					|| (parent.getTag() != null && parent.getTag().equals("People"))) {
				popupDialog.dismiss();

				Lesson personClicked = new Lesson();
				personClicked.setId(address.getLine1());

				openPerson(personClicked);
			} else if (address.getZip().equals("CHANNEL")) {
				popupDialog.dismiss();
				loadChannel(address.getLine1());
			}
		}
	}

	/**
	 * The ContactInfo fields are used as player parameters: last name for the partner id, phone
	 * for the ui configuration id, first name for the entry id and department for the session
	 * value. Playback events call android.videoCallback with the ids of the shared
	 * resourceAssignee, so this must run while that field still holds the row being bound.
	 */
	private String buildKalturaHtml(ContactInfo contactInfo) {
		final String KALTURA_DYNAMIC_HTML = "<html>    <head>    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\t<style> div{width:100%}\t</style>    </head>    <Body bgcolor=\"#000000\">        <script src=\"https://cdnapisec.kaltura.com/p/"
				+ contactInfo.getLastName()
				+ "/sp/"
				+ contactInfo.getLastName()
				+ "00/embedIframeJs/uiconf_id/"
				+ contactInfo.getPhone()
				+ "/partner_id/"
				+ contactInfo.getLastName()
				+ "\"></script>        <div id=\"kaltura_player\"</div>        <script>            kWidget.embed({                          'targetId': 'kaltura_player',                          'wid': '_"
				+ contactInfo.getLastName()
				+ "',                          'uiconf_id' : '"
				+ contactInfo.getPhone()
				+ "',                          'entry_id' : '"
				+ contactInfo.getFirstName()
				+ "',                          'flashvars':{                          'ks': '"
				+ contactInfo.getDepartment()
				+ "                          '},                          'readyCallback':function(playerID) {                          var kdp = document.getElementById(playerID);                          kdp.kBind(\"mediaReady\", function(){                           android.videoReadyCallback() });                          kdp.kBind( \"firstPlay\", function(){\t\t\t\t\t\t\tandroid.videoCallback(\""
				+ resourceAssignee.getId()
				+ "\",\""
				+ resourceAssignee.getMediaId()
				+ "\",\""
				+ resourceAssignee.getUserId()
				+ "\",\"played\",\"INSERT\",0,0)                                     });                           kdp.kBind(\"playerPaused\", function(){\t\t\t\t\t\t\t\tandroid.videoCallback(\""
				+ resourceAssignee.getId()
				+ "\",\""
				+ resourceAssignee.getMediaId()
				+ "\",\""
				+ resourceAssignee.getUserId()
				+ "\",\"playerPaused\",\"UPDATE\",kdp.evaluate('{video.player.currentTime}'),0)\t\t\t\t\t\t\t});                          kdp.kBind( \"playerPlayEnd\", function(){\t\t\t\t\t\t\tandroid.videoCallback(\""
				+ resourceAssignee.getId()
				+ "\",\""
				+ resourceAssignee.getMediaId()
				+ "\",\""
				+ resourceAssignee.getUserId()
				+ "\",\"watched\",\"UPDATE\",kdp.evaluate('{duration}'),1)                                     });                          }                          });            </script>    </Body></html>";
		return KALTURA_DYNAMIC_HTML;
	}

	/**
	 * Both openers reset the shared app state before replacing the container, adding a back-stack
	 * entry so back returns to the feed.
	 */
	private void openGroup(LearningItem group) {
		AppshellConfiguration.getInstance().resetState();
		GroupDetailFragment groupDetailFragment = GroupDetailFragment.newInstance(group);
		FragmentUtilsKt.replaceInContainerWithBackStack(mFragManager, groupDetailFragment);
	}

	private void openPerson(Lesson lesson) {
		AppshellConfiguration.getInstance().resetState();
		ProfileFragment profileFragment = ProfileFragment.newInstance(lesson.getId(), false);

		FragmentUtilsKt.replaceInContainerWithBackStack(mFragManager, profileFragment);
	}

	/**
	 * Shows the loading indicator and starts the channel request, whose parser reports through
	 * ImageMessageCallback. The video list cache is cleared so the next video list is not served
	 * from an earlier channel.
	 */
	public void loadChannel(String channelId) {

		activity.showProgress(activity.getResources().getString(R.string.res_loading));

		ImageMessageCallback videoChannelParser = new ImageMessageCallback(activity);
		new VideoChannelRequest(channelId, new ChannelDetailParser(videoChannelParser));
		VideoListFragment.clearCache();
	}

	// Opens the tapped image in full screen with a shared element transition
	private void openFullScreenImage(View imageView, String mimeType) {
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is an image URL for JPEG/PNG views or a whole HTML page for the GIF
				// overlay. The MIME type lets the full-screen screen tell the two apart.
				String url = (String) v.getTag();
				Intent intent = new Intent(activity, FullScreenImageActivity.class);
				intent.putExtra("ImageData", url);
				intent.putExtra("ImageType", mimeType);
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
						AppshellConfiguration.getInstance().getCurrentActivity(), imageView,
						ViewCompat.getTransitionName(imageView));
				activity.startActivity(intent, options.toBundle());
			}
		});
	}

	class ActivityViewHolder extends RecyclerView.ViewHolder {

		ImageView personImage;
		ImageView iconImage;
		TextView detailsText;
		TextView postTimeText;
		ImageView learningBadge;
		LinearLayout countsLayout;
		LinearLayout actionButtonsLayout;
		LinearLayout likeHolder;
		ToggleButton likeToggle;
		TextView likeCountText;
		TextView commentCountText;
		ToggleButton shareToggle;
		LinearLayout shareHolder;
		LinearLayout commentHolder;
		WebView videoWebView;
		ImageView imageView;
		ProgressBar progressBar;
		View transparentView;
		View itemView;

		/**
		 * Settings applied here stay on the WebView across every bind of this holder: JavaScript,
		 * application cache and saved form data.
		 */
		public ActivityViewHolder(View itemView) {
			super(itemView);

			this.itemView = itemView;
			personImage = (ImageView) itemView
					.findViewById(R.id.activityTemplatePersonImage);
			iconImage = (ImageView) itemView.findViewById(R.id.imgActivityIcn);
			detailsText = (TextView) itemView.findViewById(R.id.txtActivityDetails);
			postTimeText = (TextView) itemView.findViewById(R.id.txtPostTime);
			learningBadge = (ImageView) itemView
					.findViewById(R.id.activityTemplateLearningBadge);
			countsLayout = (LinearLayout) itemView
					.findViewById(R.id.lytLikeCommentShareCount);
			actionButtonsLayout = (LinearLayout) itemView
					.findViewById(R.id.lytActivityActionButton);
			likeHolder = (LinearLayout) itemView.findViewById(R.id.lytLikeActHolder);
			likeToggle = (ToggleButton) itemView.findViewById(R.id.toggleASLike);
			likeCountText = (TextView) itemView.findViewById(R.id.txtLikeCount);
			ToggleButton commentToggle = (ToggleButton) itemView
					.findViewById(R.id.toggleASComment);
			commentCountText = (TextView) itemView.findViewById(R.id.txtCommentCount);
			shareToggle = (ToggleButton) itemView.findViewById(R.id.toggleASShare);
			shareHolder = (LinearLayout) itemView.findViewById(R.id.lytShareActHolder);
			commentHolder = (LinearLayout) itemView
					.findViewById(R.id.lytCommentActHolder);
			WebView webView = (WebView) itemView.findViewById(R.id.webViewVideo);
			this.videoWebView = webView;
			WebViewUtil.setupWebView(webView);
			videoWebView.getSettings().setJavaScriptEnabled(true);
			videoWebView.getSettings().setAppCacheEnabled(true);
			videoWebView.getSettings().setSaveFormData(true);
			imageView = (ImageView) itemView.findViewById(R.id.imageViewActivity);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarActivity);
			transparentView = itemView
					.findViewById(R.id.activityTransparentView);
			postTimeText = (TextView) itemView.findViewById(R.id.txtPostTime);
		}

		/**
		 * The position is captured when bound. A later insertion or removal without a rebind makes
		 * the click report the old index and the item now at that index.
		 */
		void bindItemClick(final int viewClickPosition) {
			this.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					itemClickListener.onItemAction(viewClickPosition, view,
							items.get(viewClickPosition));
				}
			});
		}
	}

	/**
	 * The base span does nothing on click. Each link above overrides onClick, and this class keeps
	 * the link color while removing the underline.
	 */
	private class LinkSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			int color = ds.linkColor;
			ds.setColor(color);
			ds.setUnderlineText(false);
		}
	}

	public interface ItemSelectionListener {
		public void onSelect(Item item);
	}

	public interface PositionClickListener {
		public void onItemAction(int position, View view, Item item);
	}

	/**
	 * Replaces the first item with the same key, in place. When no key matches the loop ends with
	 * index equal to the size, for example 3 for three items, and nothing is set. No change
	 * notification is sent, so the caller must refresh the list.
	 */
	public void replaceItem(Item item) {
		int index = 0;
		for (Item itemCompared : items) {
			if (item.getKey().equals(itemCompared.getKey())) {
				break;
			} else {
				index++;
			}
		}

		if (index < items.size()) {
			items.set(index, item);
		}
	}

	/** The localized name of a hiring-team role key; empty for a missing or unlisted key. */
	public static String roleName(String role) {
		// Comparing the constant to the argument makes a null role fall through all four checks to
		// the empty string.
		if ("SCREENER".equals(role)) return AppResources.getResources().getString(R.string.kI18nASScreener);
		if ("HR_PARTNER".equals(role)) return AppResources.getResources().getString(R.string.kI18nASHRBusinessPartner);
		if ("INTERVIEWER".equals(role)) return AppResources.getResources().getString(R.string.kI18nASInterviewer);
		if ("HIRING_MANAGER".equals(role)) return AppResources.getResources().getString(R.string.kI18nASHiringManager);
		return "";
	}

	/** The localized "You" that stands in for the signed-in user's name. */
	private static String you() {
		return AppResources.getResources().getString(R.string.kI18nASYou);
	}
}
