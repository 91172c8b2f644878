/*
 * Shows a video channel in one of two modes chosen by its arguments: a channel page with header,
 * subscribe toggle and a paged video list, or a video page that plays one video and shows its
 * details, likes, comments and the channel's other videos. Network requests are built with this
 * fragment as the handler, and their results come back through handleMessage, which switches on
 * msg.arg1 on the UI thread. Every instance shares the static cachedVideos list, so a video page
 * opened from a channel page finds its video by selectedPosition in that list. onCreate must
 * create the list before onActivityCreated binds the adapter to it. onActivityCreated then reads
 * the arguments written by newInstance, newVideoPageInstance or newChannelDetailInstance.
 */
package app.opengraph;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.CommentAdapter;
import com.garrinix.spc.adapters.VideoListAdapter;
import com.garrinix.spc.customviews.NestedListView;
import com.garrinix.spc.model.VideoChannel;
import com.garrinix.spc.model.Enrollment;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.page.renderer.ShareResourcesFragment;
import com.garrinix.spc.request.ActivityResourceFeedbackRequest;
import com.garrinix.spc.request.GetActivityMessageRequest;
import com.garrinix.spc.request.LikeRequest;
import com.garrinix.spc.request.UnlikeRequest;
import com.garrinix.spc.request.VideoChannelDetailRequest;
import com.garrinix.spc.request.VideoChannelRequest;
import com.garrinix.spc.request.VideoSubscribeRequest;
import com.garrinix.spc.request.VideoUnsubscribeRequest;
import com.garrinix.spc.response.ChannelDetailParser;
import com.garrinix.spc.response.CommentsHandler;
import com.garrinix.spc.response.RawStringResponseHandler;
import com.garrinix.spc.response.SimpleAckHandler;
import com.garrinix.spc.response.VideoChannelStatusRequest;
import com.garrinix.spc.response.VideoParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.WebVideoChromeClient;
import com.garrinix.util.WebViewUtil;

import app.bootstrap.Injectable;
import app.checklist.PersonListFragment;
import app.kaltura.KalturaPlayerFragment;
import app.network.resource.AppExecutors;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener, Injectable {
  /**
   * Index 0 means the user can subscribe, so is not subscribed; index 1 means the user can
   * unsubscribe, so is subscribed. The status string from message 134 is compared with these to
   * set the toggle, and showVideoList treats only index 1 as subscribed.
   */
  private static final String[] SUBSCRIPTION_STATES = {"can_subscribe", "can_unsubscribe"};
  private static final String TAG = "VideoListFragment";
  /**
   * Static, so it outlives any one fragment and is shared by the channel page and the video pages
   * it opens. It is created in onCreate when null, replaced on page 1 results, appended to on
   * later pages, and dropped by clearCache.
   */
  private static ArrayList<Enrollment> cachedVideos;
  AppExecutors resourceStore;
  /**
   * Used in onActivityCreated to obtain the ImageViewModel that fetchMissingDescriptions queries.
   */
  ViewModelProvider.Factory viewModelFactory;
  private ListView videoListView;
  private ArrayList<Lesson> relatedVideos;
  private View rootView;
  private VideoListAdapter videoAdapter;
  private ToggleButton subscribeToggle;
  /**
   * Set from the tablet flag; when true, the related-videos heading is hidden and the no-videos
   * text view is not used for messages.
   */
  private boolean hideRelatedVideos;
  /**
   * Taken from channelInfo when a channel bean was passed, otherwise from videoItem; null when
   * neither exists, and onActivityCreated then shows the no-channel message instead of loading.
   */
  private String channelId;
  private String channelTitle;
  private VideoChannel channelInfo;
  private Enrollment videoItem;
  /**
   * Starts at 1 and is reset to 1 on refresh; each load-more adds 10. Message 122 replaces the
   * cache only while it is 1 and appends otherwise.
   */
  private int pageNumber = 1;
  private RelativeLayout progressBar;
  private ImageButton loadMoreButton;
  private TextView errorText;
  private WebView videoWebView;
  private FrameLayout kalturaContainer;
  /**
   * Index into cachedVideos; it has meaning only while isPositionAvailable is true.
   */
  private int selectedPosition = 0;
  private boolean isVideoPage = false;
  private List<Section> videoStats;
  /**
   * When true, the current video is cachedVideos at selectedPosition; when false, it is videoItem
   * from the detail bean. Every place that picks the current video follows this rule.
   */
  private boolean isPositionAvailable;
  /**
   * Holds one of SUBSCRIPTION_STATES or a status string from the server; read by
   * updateSubscribeState and showVideoList.
   */
  private String subscriptionState;
  private SPCActivity activity2;
  private WebView placeholderView;
  private ImageViewModel viewModel;
  /**
   * When true, the visit-channel button pops back to the channel page instead of requesting the
   * channel again.
   */
  private boolean isFromChannelPage;

  /**
   * Chooses the current video and fills the details panel with its name, owner and creation date.
   * Unlike other lookups, it falls back to videoItem when the cache is null or empty even if a
   * position is set.
   */
  private void showVideoDetails() {
    TextView videoName;
    TextView owner;
    TextView dateCreated;
    Button visitChannel;
    RelativeLayout details = rootView.findViewById(R.id.videoDetails);
    Enrollment info = null;

    if ((isPositionAvailable) && (cachedVideos != null) && (cachedVideos.size() > 0)) {
      info = cachedVideos.get(selectedPosition);
    }
    else {info = videoItem;}

    videoName = details.findViewById(R.id.video_name);
    owner = details.findViewById(R.id.owner);
    dateCreated = details.findViewById(R.id.createdOn);


    // Kept in a field because onResume shows the same title again after the fragment returns.
    channelTitle = info.getCourseCode();
    showActivityMessage(channelTitle, true);

    visitChannel = details.findViewById(R.id.visitChannel);
    // Clicks go to this fragment's onClick, which either goes back or requests the channel.
    visitChannel.setOnClickListener(this);

    videoName.setText(info.getCourseCode());
    owner.setText(info.getUserName());
    dateCreated.setText(activity2.getString(R.string.res_created) + " " + info.getStartDate().getLocale());


    details.setVisibility(View.VISIBLE);
  }

  /**
   * Drops the shared list; the next onCreate creates a fresh empty one.
   */
  public static void clearCache() {
    if (cachedVideos != null)
      cachedVideos.clear();

    cachedVideos = null;
  }

  /**
   * Requests the missing value of each cached video through the view model and refreshes the list when it arrives.
   */

  private void fetchMissingDescriptions() {
    // Returns early when there is nothing cached; onActivityCreated calls this before any page has
    // loaded.
    if ((cachedVideos == null) || (cachedVideos.size() < 1)) {
      return;
    }
    for (Enrollment item : cachedVideos) {
      // Entries of rank 1 are skipped, and only entries whose end date is still null are
      // requested, so entries already filled are not fetched again.
      if ((item.getRank() != 1) && item.getEndDate() == null) {
        // The request is keyed by the entry's role, and the observer is bound to this fragment's
        // lifecycle.
        viewModel.getImages(item.getRole())
                .observe(this, info -> {
                  switch (info.getStatus()) {
                    case SUCCESS:
                      // Only a SUCCESS result is applied; other statuses are ignored. The shared
                      // cache entry is changed in place, and the adapter, which wraps the same
                      // list, is refreshed.
                      item.setEndDate(info.getData());
                      videoAdapter.notifyDataSetChanged();
                      break;
                  }
                });
      }
    }
  }

  /**
   * Reads the counts from the first Section in videoStats and defaults both to zero when there are
   * no stats. The like-count view becomes clickable only once stats exist.
   */
  private void updateLikeAndCommentCounts() {
    int likeCount = 0;
    int commentCount = 0;
    TextView likeCountView = rootView.findViewById(R.id.likeCount);
    TextView commentCountView = rootView.findViewById(R.id.commentCount);


    if ((videoStats != null) && (videoStats.size() != 0)) {
      likeCount = videoStats.get(0).getLikeCount();
      commentCount = videoStats.get(0).getReplyCount();
      likeCountView.setOnClickListener(new VideoActionClickListener());
    }
    // getQuantityString picks the plural form for the count and also formats the count into it, so
    // 1 gives the singular text and 0 or 3 give the plural text.
    likeCountView.setText(activity2.getResources().getQuantityString(R.plurals.numberOfLikes, likeCount, likeCount));
    // Zero likes use the normal text color; any like count above zero uses the primary color,
    // marking the view as something that opens the list of people.
    likeCountView.setTextColor(activity2.getResources().getColor((likeCount == 0) ? R.color.textColorPrimary : R.color.colorPrimary));
    commentCountView.setText(activity2.getResources().getQuantityString(R.plurals.numberOfComments, commentCount, commentCount));
  }

  /**
   * Updates the like and comment counts and the state of the like button.
   */
  private void refreshVideoActions() {
    // Called after message 125 stores fresh stats; the like toggle is synced only when those stats
    // are non-empty.
    updateLikeAndCommentCounts();
    final ToggleButton likeCount = rootView.findViewById(R.id.videoLike);

    if ((videoStats != null) && (videoStats.size() > 0)) {
      likeCount.setChecked(videoStats.get(0).isEntityLikedByCurrentUser());
      // showComments also refreshes the counts, so after this call the counts have been written
      // twice with the same values.
      showComments();
    }

  }

  /**
   * Initializes the video comments section.
   */

  private void showComments() {

    // Binds the stats list to the comment list and wires the post button. Both are hidden while
    // the first Section reports zero replies.
    updateLikeAndCommentCounts();
    if ((videoStats != null) && (videoStats.size() > 0)) {

      TextView commentTitle = rootView.findViewById(R.id.commentTitle);
      NestedListView commentList = rootView.findViewById(R.id.listVideoComments);
      // A new adapter is created on each call, so the list always shows the current videoStats.
      commentList.setAdapter(new CommentAdapter(activity2, R.layout.activity_template, videoStats));
      if (videoStats.get(0).getReplyCount() == 0) {
        commentList.setVisibility(View.GONE);
        commentTitle.setVisibility(View.GONE);
      }
      else {
        commentList.setVisibility(View.VISIBLE);
        commentTitle.setVisibility(View.VISIBLE);
      }

      Button _btnVideoDetailCommentActDetPost  = rootView.findViewById(R.id.btnVideoDetailCommentActDetPost);
      // The listener is set again on every call, replacing the one from the previous video.
      _btnVideoDetailCommentActDetPost.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          final EditText _txtVideoDetailCommentActivityDetText = rootView.findViewById(R.id.txtVideoDetailCommentActivityDetText);
          // Newlines become <br/> first, so they are not touched by the JSON escaping below: "a"
          // then a line break then "b" becomes "a<br/>b".
          String ssResult = _txtVideoDetailCommentActivityDetText.getText().toString().replace("\n", "<br/>");
          // Escape the text so it stays a valid JSON string value
          String ssContent = ssResult.replace("\\", "\\\\").replace("\"", "\\\"");

          // Builds the comment payload by hand. For the text say "hi" the content field holds say
          // \"hi\", which keeps the string valid.
          String ssComment =
                  "{\n" +
                          "   \"@type\":\"com.garrinix.activitystream.domain.ASCommentActionDetail\",\n" +
                          "   \"content\":\"" + ssContent + "\",\n" +
                          "   \"feedbackType\":\"COMMENT\"\n" +
                          "}\n";

          // Empty input sends nothing; the payload is built either way, but it is only used here.
          if (!ssResult.equals("")) {
            // Uses the same rule as elsewhere to pick the current video, and the video's role
            // identifies it to the server.
            Enrollment item = isPositionAvailable ? cachedVideos.get(selectedPosition) : videoItem;
            String[] values = new String[2];
            values[0] = item.getRole();
            values[1] = ssComment;

            // The box is cleared before the task starts, so the typed text is gone even if posting
            // fails.
            _txtVideoDetailCommentActivityDetText.setText("");
            // Create the task and execute it.
            VideoCommentTask task = new VideoCommentTask();
            // values[0] is the video's role and values[1] the payload; VideoCommentTask reads them
            // in that order.
            task.execute(values);
          }

        }
      });
    }

  }


  /**
   * Lets the base class handle the message first and stops if it did. Otherwise the work is posted
   * to the UI thread, keyed by msg.arg1, and the method returns at once.
   */
  @Override
  public boolean handleMessage(final Message msg)

  {
    if (super.handleMessage(msg))
      return true;

    activity2.runOnUiThread(new Runnable() {
      @Override
      public void run() {

        switch (msg.arg1) {
          case 122: {
            activity2.dismissProgress();
            // Parse and show the list of videos
            final ArrayList<Enrollment> images = (ArrayList<Enrollment>) msg.obj;
            // Page 1 replaces the cached list; any later page is appended to it.
            if (pageNumber == 1)
              cachedVideos.clear();

            cachedVideos.addAll(images);
            // Requests end dates for the newly added entries that still lack one.
            fetchMissingDescriptions();
            showVideoList(false);

            // A page with fewer than 10 videos is the last one
            if (images.size() < 10) {
              loadMoreButton.setVisibility(View.GONE);
            }
            else {
              loadMoreButton.setVisibility(View.VISIBLE);
            }
          }
          break;

          // Both 123 and 124 take the empty-result path of showVideoList.
          case 123:
            showVideoList(true);
            break;
          case 124:
            showVideoList(true);
            break;

          case 134:
            // The status string is stored as sent and applied to the toggle; values other than the
            // two known states hide it.
            subscriptionState = (String) msg.obj;
            updateSubscribeState();
            break;

          case 135:
            activity2.showProgress(activity2.getString(R.string.please_wait));
            // Shows progress and requests the channel again with a ChannelDetailParser that
            // reports back to this fragment.
            new VideoChannelRequest(channelId, new ChannelDetailParser(VideoListFragment.this));
            break;

          case 160:
            // relatedVideos is created on first use and then refilled in place. The like-count
            // click passes it to PersonListFragment.
            if (relatedVideos == null) {
              relatedVideos = new ArrayList<Lesson>();
            }
            relatedVideos.clear();
            relatedVideos.addAll((ArrayList<Lesson>) msg.obj);
            break;

          case 125:
            // A new list per message, so stats from the previously shown video are never mixed in.
            videoStats = new ArrayList<>();
            videoStats.addAll((ArrayList<Section>) msg.obj);
            LinearLayout lytVideoActions = rootView.findViewById(R.id.lytVideoActions);
            lytVideoActions.setVisibility(View.VISIBLE);
            RelativeLayout lytcommentsContainer = rootView.findViewById(R.id.lytcommentsContainer);
            lytcommentsContainer.setVisibility(View.VISIBLE);
            // The actions bar and comments container are shown before the counts and comments are
            // filled.
            refreshVideoActions();
            break;
          case 133:

            // The channel string from toString goes into the new fragment's arguments, and
            // onActivityCreated parses it back with Gson. isList is true, so the new page asks for
            // the subscription status.
            channelInfo = (VideoChannel) msg.obj;
            VideoListFragment videoListFragment = newInstance(channelInfo.toString(), true);
            // From a video page the switch is put on the back stack so Back returns to the video;
            // otherwise the current page is replaced outright.
            if (isVideoPage) {
              FragmentUtilsKt.replaceInContainerWithBackStack(activity2.getSupportFragmentManager(), videoListFragment);
            }
            else {
              FragmentUtilsKt.replaceInContainer(activity2.getSupportFragmentManager(), videoListFragment);
            }
            // Empties the shared list so the videos of the channel shown before are not kept for
            // the new channel.
            VideoListFragment.clearCache();
            break;

          default:
            break;
        }
      }
    });

    // Returns false even for handled codes, because the real work runs later on the UI thread.
    return false;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.loadmore:
        // Load more stays disabled until showVideoList re-enables it. While disabled,
        // showVideoList also skips restarting the player and resetting the scroll.
        loadMoreButton.setClickable(false);
        loadVideos(false);
        break;
      case R.id.visitChannel:
        // The channel page is the previous entry in this case, so going back shows it without a
        // new request.
        if (isFromChannelPage) activity.onBackPressed();
        else {
          activity2.showProgress(activity2.getString(R.string.please_wait));
          new VideoChannelRequest(channelId, new ChannelDetailParser(this));
        }
        break;
    }
  }

  /**
   * On a video page, this switches the same fragment to the tapped video. On a channel page, it
   * opens a new video page for the tapped position.
   */
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Pausing first stops the playing video before another one is loaded.
    videoWebView.onPause();
    boolean wasPositionAvailable = isPositionAvailable;
    isPositionAvailable = true;

    if (isVideoPage) {
      // Tapping the video already shown does nothing, for example tapping index 2 while 2 plays.
      // On a page that was showing videoItem, tapping index 0 still loads it, because
      // wasPositionAvailable was false.
      if ((selectedPosition != position) || !wasPositionAvailable) {
        videoWebView.setVisibility(View.GONE);
        selectedPosition = position;
        progressBar.setVisibility(View.VISIBLE);
        forceLandscapeIfNeeded();
        showVideoDetails();
        progressBar.setVisibility(View.GONE);
        final ScrollView scroll = rootView.findViewById(R.id.scroll_container);
        scroll.smoothScrollTo(0, 0);
        videoWebView.onResume();

      }
    }
    else {
      VideoListFragment videoListFragment;
      selectedPosition = position;

      // Position -1 opens a detail page built from videoItem; any other position opens a video
      // page that reads the shared cache.
      videoListFragment = (position != -1) ? newVideoPageInstance(position) :
              newChannelDetailInstance(videoItem.toString());

      FragmentUtilsKt.replaceInContainerWithBackStack(activity2.getSupportFragmentManager(), videoListFragment);

    }
  }

  /**
   * Builds a channel page. The TAG key carries isList, which decides whether the subscription
   * status is requested. No videoPosition is stored, so it reads back as 0.
   */
  public static VideoListFragment newInstance(String beanSerial, boolean isList) {

    VideoListFragment fragmentFirst = new VideoListFragment();
    Bundle args = new Bundle();
    args.putBoolean(TAG, isList);
    args.putString("videoChannelListBean", beanSerial);
    args.putBoolean("IS_VIDEO_PAGE", false);
    args.putBoolean("isPositionAvailable", true);


    fragmentFirst.setArguments(args);

    return fragmentFirst;
  }

  /**
   * A refresh restarts at page 1; load more shows the second loading header and adds 10. That
   * gives 1, then 11, then 21, each requested with a size of 10, and VideoParser reports the
   * results back here.
   */
  private void loadVideos(boolean isRefresh) {

    if (isRefresh) {
      this.pageNumber = 1;
    }
    else {
      toggleLoadingHeader(this.rootView, false);
      this.pageNumber += 10;
    }

    new VideoChannelDetailRequest(this.channelId, this.pageNumber, 10,
            new VideoParser(this, false));
  }


  /**
   * The page has no bean and finds its video in the shared cache at selectedPosition;
   * isFromChannelPage makes the visit-channel button go back.
   */
  private static VideoListFragment newVideoPageInstance(int selectedPosition) {
    VideoListFragment fragmentVideoPage = new VideoListFragment();

    Bundle args = new Bundle();
    args.putBoolean("IS_VIDEO_PAGE", true);
    args.putBoolean("isPositionAvailable", true);
    args.putInt("videoPosition", selectedPosition);
    args.putBoolean("isFromChannelPage", true);

    fragmentVideoPage.setArguments(args);

    return fragmentVideoPage;
  }

  /**
   * Returns null for null input and for any string without "iframe". Otherwise it wraps the embed
   * markup in a black page whose CSS stretches the iframe to fill the view. A bare URL such as a
   * plain link therefore returns null, and the caller shows the not-configured error.
   */
  private String buildEmbedHtml(String videoUrl) {
    if (videoUrl == null) {
      return null;
    }

    // Only iframe embed code is supported; it is wrapped in a full-size HTML page
    if (videoUrl.contains("iframe")) {
      return "<HTML>\n" +
              "<HEAD>\n" +
              "<meta name=viewport " +
              "content=width=device-width,initial-scale=1.0>" +
              "<style>\n" +
              "html{padding:0; margin:0}\n" +
              "iframe{width:100%; border:none; height:100%;}\n" +
              "</style>\n" +
              "</HEAD>\n" +
              "<BODY bgcolor=\"#000000\">\n" +
              videoUrl +
              "</BODY>\n" +
              "</HTML>";
    }

    return null;
  }

  /**
   * Builds a video page for one serialized video that has no list position; its channelId comes
   * from the video's reference.
   */
  static VideoListFragment newChannelDetailInstance(String beanSerial) {
    VideoListFragment fragment = new VideoListFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("IS_VIDEO_PAGE", true);
    bundle.putBoolean("isPositionAvailable", false);
    bundle.putString("videoChannelDetailBean", beanSerial);
    bundle.putBoolean(TAG, false);
    bundle.putBoolean("isFromChannelPage", false);

    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Reads the arguments, finds the views and then sets up either channel mode or video mode. It
   * starts a load when needed, or shows the cached list directly.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    prepareActivity();
    // Stops if the base preparation marked the fragment destroyed; onCreateView skips inflation in
    // the same case.
    if (destroyed)
      return;

    // The view model must exist before fetchMissingDescriptions below uses it.
    viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ImageViewModel.class);

    fetchMissingDescriptions();
    final TextView noVideos;
    final ImageButton showDescription;
    final TextView description;

    if (getArguments() != null) {
      Gson gson = new Gson();
      // Gson returns null for a null string, so only the bean put in by the factory that was used
      // is non-null.
      channelInfo = gson.fromJson(getArguments().getString("videoChannelListBean"), VideoChannel.class);
      videoItem = gson.fromJson(getArguments().getString("videoChannelDetailBean"), Enrollment.class);
      isVideoPage = getArguments().getBoolean("IS_VIDEO_PAGE");
      isPositionAvailable = getArguments().getBoolean("isPositionAvailable");
      // Missing keys read as false and 0, so a channel page gets position 0 and isFromChannelPage
      // false.
      selectedPosition = getArguments().getInt("videoPosition");
      isFromChannelPage = getArguments().getBoolean("isFromChannelPage");


      if (channelInfo != null) {
        channelId = channelInfo.getIssueDate();
      }
      else if (videoItem != null) {
        channelId = videoItem.getReference();
      }

    }
    this.loadMoreButton = rootView.findViewById(R.id.loadmore);
    this.progressBar = rootView.findViewById(R.id.progressBar1);
    this.errorText = rootView.findViewById(R.id.video_error);
    this.videoWebView = rootView.findViewById(R.id.video_webview);
    this.kalturaContainer = rootView.findViewById(R.id.kalturaContainer);
    // The web view is configured before any player code touches it.
    WebViewUtil.configureWebView(videoWebView);

    hideRelatedVideos = AppshellConfiguration.getInstance().isTablet();
    videoListView = rootView.findViewById(R.id.video_list);
    subscribeToggle = rootView.findViewById(R.id.toggleSubscribe);
    // The adapter wraps the shared list itself, so adding to cachedVideos and calling
    // notifyDataSetChanged refreshes the rows.
    videoAdapter = new VideoListAdapter(activity2, R.layout.video_list_item, cachedVideos);
    videoListView.setAdapter(videoAdapter);
    // Shows the first loading header and the progress bar until showVideoList replaces them.
    toggleLoadingHeader(rootView, true);

    // Channel mode reads channelInfo throughout, so it relies on arguments from newInstance.
    if (!isVideoPage) {
      channelTitle = channelInfo.getCertificateId();
      showDescription = rootView.findViewById(R.id.showDescription);
      description = rootView.findViewById(R.id.video_channel_description);
      TextView channelName = rootView.findViewById(R.id.video_channel_name);
      TextView channelOwner = rootView.findViewById(R.id.video_channel_owner);
      TextView dateCreated = rootView.findViewById(R.id.createdOn);
      RatingBar ratingBar = rootView.findViewById(R.id.video_channel_rating);

      ImageView channelIcon = rootView.findViewById(R.id.video_channel_icon);

      channelName.setText(channelInfo.getCertificateId());
      channelOwner.setText(channelInfo.getCourseTitle());

      ratingBar.setRating(channelInfo.getValidityDays());
      ratingBar.setVisibility(AppshellConfiguration.getInstance().getFuncBean().isRatingVisible() ? View.VISIBLE
              : View.GONE);

      description.setText(channelInfo.getLearnerName());

      if (channelInfo.getIssuedOn() != null) {
        dateCreated.setText(AppResources.getResources().getString(R.string.res_created) + " " + channelInfo
                .getIssuedOn().getLocale());
        dateCreated.setVisibility(View.VISIBLE);
      }
      else {dateCreated.setVisibility(View.GONE);}


      // The icon is loaded only when the value is non-empty and does not contain the text "null".
      if ((channelInfo.getAwardedBy() != null) && (!channelInfo.getAwardedBy().equals("")) && (!channelInfo.getAwardedBy().contains("null"))) {
        AppshellConfiguration.getInstance().loadImage(channelIcon, channelInfo.getAwardedBy());
      }

      showDescription.setVisibility(View.VISIBLE);

      // Toggles the description and flips the arrow to show which way the next tap goes.
      showDescription.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          if (description.isShown()) {
            description.setVisibility(View.GONE);
            showDescription.setImageResource(R.drawable.ic_down_arrow_selected);
          }
          else {
            description.setVisibility(View.VISIBLE);
            showDescription.setImageResource(R.drawable.ic_up_arrow_selected);
          }
        }
      });
      final String userId = AppPreferences.getInstance().getString("userId");

      // With isList, the server status arrives later as message 134. Otherwise the user is taken
      // to be subscribed and the toggle is shown at once.
      if (getArguments().getBoolean(TAG)) {
        new VideoChannelStatusRequest(channelId, userId, new RawStringResponseHandler(this));
      }
      else {
        subscribeToggle.setVisibility(View.VISIBLE);
        subscriptionState = SUBSCRIPTION_STATES[1];
      }


      // The channel's own issuer never sees the subscribe toggle.
      if (userId.equals(channelInfo.getIssuer())) {
        subscribeToggle.setVisibility(View.GONE);
      }


      // ToggleButton flips its checked state before this listener runs, so isChecked is the new
      // state. Checked subscribes; unchecked unsubscribes and flags the channel list to refresh.
      subscribeToggle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          subscribeToggle.setChecked(subscribeToggle.isChecked());
          activity2.showProgress(activity2.getString(R.string.please_wait));

          if (subscribeToggle.isChecked()) {
            new VideoSubscribeRequest(channelId, userId, new SimpleAckHandler(VideoListFragment.this));
          }
          else {
            VideoChannelListFragment.Companion.setPendingRefresh(true);
            new VideoUnsubscribeRequest(channelId, userId, new SimpleAckHandler(VideoListFragment.this));
          }
        }
      });
    }
    else {
      // Video pages treat the user as subscribed, so showVideoList never shows the private message
      // here.
      subscriptionState = SUBSCRIPTION_STATES[1];
      updateSubscribeState();
      LinearLayout channelDetails = rootView.findViewById(R.id.channel_details);
      channelDetails.setVisibility(View.GONE);
      TextView relatedVideos = rootView.findViewById(R.id.related_videos);
      if (hideRelatedVideos) {
        relatedVideos.setVisibility(View.GONE);
      }

      final ToggleButton likeCount = rootView.findViewById(R.id.videoLike);
      final ToggleButton commentCount = rootView.findViewById(R.id.videoComment);
      final ToggleButton shareCount = rootView.findViewById(R.id.videoShare);

      likeCount.setOnClickListener(new VideoActionClickListener());
      commentCount.setOnClickListener(new VideoActionClickListener());
      shareCount.setOnClickListener(new VideoActionClickListener());

      // Fills the details for the current video; for a cached video, the player is started later
      // through showVideoList.
      showVideoDetails();
      LinearLayout lytVideoActions = rootView.findViewById(R.id.lytVideoActions);
      lytVideoActions.setVisibility(View.VISIBLE);
      if (!isPositionAvailable) {
        // A detail-only page has no list to trigger playback, so the player and comments are
        // started here.
        forceLandscapeIfNeeded();
      }
    }

    loadMoreButton.setOnClickListener(this);

    // A channel page with an empty cache loads page 1, and a detail-only page loads its channel's
    // videos as related videos. Any other case shows the cached list without a request.
    if ((!isVideoPage) && (cachedVideos.size() == 0)) {
      loadVideos(true);
    }
    else if (!isPositionAvailable) {
      noVideos = rootView.findViewById(R.id.no_videos);

      if (channelId != null) {
        loadVideos(true);
        noVideos.setVisibility(View.GONE);
      }
      else {
        ((LinearLayout) rootView.findViewById(R.id.loadingHeader1)).setVisibility(View.GONE);
        noVideos.setText(activity2.getResources().getString(R.string.noVideosNoChannel));
        // On tablets the message is not shown, because the related-videos area is hidden there.
        if (!hideRelatedVideos) {
          noVideos.setVisibility(View.VISIBLE);
          ((Button) rootView.findViewById(R.id.visitChannel)).setVisibility(View.GONE);
        }


      }
    }
    else {
      showVideoList(false);
    }

    // The configuration can switch off channel navigation, which hides the button in every mode.
    if (!AppshellConfiguration.getInstance().getFuncBean().isChannelVisible()) rootView.findViewById(R.id.visitChannel)
            .setVisibility(View.GONE);

    activity2.dismissProgress();
  }

  /**
   * Resets the player area and starts the current video according to its rank. On video pages it
   * also clears the like toggle and the stats and requests fresh comments, which come back through
   * CommentsHandler with code 203.
   */
  public void forceLandscapeIfNeeded() {
    kalturaContainer.setVisibility(View.GONE);
    // Removes any player fragment left from the previous video.
    FragmentUtilsKt.removeAllFragments(getChildFragmentManager());
    Enrollment info = null;

    if (isPositionAvailable) {
      info = cachedVideos.get(selectedPosition);
    }
    else {
      info = videoItem;
    }

    if (isVideoPage) {
      final ToggleButton likeCount = rootView.findViewById(R.id.videoLike);
      likeCount.setChecked(false);
      // Stats stay null until message 125 arrives, so the like and share actions do nothing in the
      // meantime.
      videoStats = null;
      new GetActivityMessageRequest((isPositionAvailable ? cachedVideos.get(selectedPosition) : videoItem).getRole(),
              new CommentsHandler(this,
                      (short) 203));
    }

    // Rank 1 is a live meeting, 0 an embedded web video, 3 a Kaltura video
    if (info.getRank() == 1) {
      progressBar.setVisibility(View.GONE);
      RelativeLayout meetingArea = rootView.findViewById(R.id.meetingArea);
      Button launchMeeting = rootView.findViewById(R.id.launchMeeting);
      meetingArea.setVisibility(View.VISIBLE);
      // For this rank, the value from getEmail is what openMeeting receives.
      final String email = info.getEmail();

      launchMeeting.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

          // Checks the meeting app first and the network next; without a network, a dialog is
          // shown instead of the launch.
          if (!AppshellConfiguration.getInstance().isMeetingAppInstalled()) {
            activity2.showMessageDialog(activity2.getResources().getString(R.string.res_noSabaMeeting));
            return;
          }

          if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
            activity2.showProgress(activity2.getResources().getString(R.string.res_launchingSabaMeeting));
            if (AppshellConfiguration.getInstance().isMeetingAppInstalled()) {
              AppshellConfiguration.getInstance().openMeeting(email);
            }
            else {
              activity2.showMessage(activity2.getResources().getString(R.string.res_noSabaMeeting));
            }
            activity2.dismissProgress();
          }
          else {
            activity2.showMessageDialog(activity2.getResources().getString(R.string.res_launchVCOffline));
          }
        }
      });

    }
    else if (info.getRank() == 0) {
      // The chrome client is given the activity's fullScreen container for full-screen playback.
      videoWebView.setWebChromeClient(new WebVideoChromeClient((ViewGroup) activity2.findViewById(R.id.fullScreen),
              activity2, false) {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          super.onProgressChanged(view, newProgress);
        }
      });
      videoWebView.setWebViewClient(new WebViewClient() {
        private RelativeLayout loadingView;

        @Override
        public void onPageFinished(WebView view, String url) {
          if (loadingView != null)
            loadingView.setVisibility(View.GONE);
          super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view,
                                  java.lang.String url,
                                  android.graphics.Bitmap favicon) {
          // The first child of the web view is treated as its loading overlay, shown when a page
          // starts and hidden when it finishes.
          loadingView = (RelativeLayout) ((ViewGroup) view.getChildAt(0));
          if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
          super.onPageStarted(view, url, favicon);
        }

      });

      // The embed markup is stored in the value returned by getEmail.
      final String html = buildEmbedHtml(info.getEmail());
      // If null then video is not in iframe format
      if (html == null) {
        videoWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorText.setText(activity2.getResources().getString(R.string.res_videoServiceNotConfigured));
        errorText.setVisibility(View.VISIBLE);
        return;
      }
      // Loads after 100 ms, with the stored server address as base URL, so that relative addresses
      // inside the embed resolve against that server.
      videoWebView.postDelayed(new Runnable() {
        @Override
        public void run() {
          videoWebView.loadDataWithBaseURL(AppPreferences.getInstance().getString("server"), html, "text/html",
                  "UTF-8", null);
        }
      }, 100);

      // JavaScript is needed for the embedded player inside the iframe.
      videoWebView.getSettings().setJavaScriptEnabled(true);
      videoWebView.getSettings().setSupportZoom(true);

      videoWebView.setVisibility(View.VISIBLE);
      errorText.setVisibility(View.GONE);

      // Consume move events so the web view itself does not scroll.
      videoWebView.setOnTouchListener(new android.view.View.OnTouchListener() {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
          if (arg1.getAction() == MotionEvent.ACTION_MOVE)
            return true;
          return false;
        }
      });
    }
    else if (info.getRank() == 3) {
      // Blanks the web view so a web video from a previous item stops before the player fragment
      // is shown.
      videoWebView.loadUrl("about:blank");
      // The department name is upper-cased before it is passed as the first player argument, with
      // campus name, role and room number after it.
      KalturaPlayerFragment kalturaPlayer = KalturaPlayerFragment.newInstance(info.getDepartmentName().toUpperCase(),
              info.getCampusName(), info.getRole(),
              info.getRoomNumber());
      FragmentUtilsKt.replaceFragment(R.id.kalturaContainer, getChildFragmentManager(), kalturaPlayer);
      kalturaContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Hides the activity-level loader so it does not stay visible after the fragment is gone.
    hideActivityLoader();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();

    // pauseTimers pauses timers for every WebView in the process, so onResume must call
    // resumeTimers to undo it.
    videoWebView.onPause();
    videoWebView.pauseTimers();


  }

  @Override
  public void onResume() {
    super.onResume();
    // Shows the title again, because other fragments opened on top may have changed it.
    showActivityMessage(channelTitle, true);
    // Guarded because onResume can run before onActivityCreated has found the web view.
    if (videoWebView != null) {
      videoWebView.resumeTimers();
      //resume the web view when the fragment is resumed
      videoWebView.onResume();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Takes the current activity from the configuration rather than from getActivity.
    activity2 = (SPCActivity) AppshellConfiguration.getInstance().getCurrentActivity();
    // Creates the shared list only when missing, so a list loaded by an earlier instance is kept.
    if (cachedVideos == null)
      cachedVideos = new ArrayList<Enrollment>();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When destroyed, inflation is skipped and the previous rootView, possibly null, is returned.
    if (!destroyed)
      rootView = getLayoutInflater().inflate(R.layout.video_list, container, false);
    return rootView;
  }

  /**
   * header1 selects the top header and shows the progress bar; false selects the load-more header.
   * Either way, the header's contents are replaced by a new loading view kept in placeholderView,
   * which showVideoList hides.
   */
  public void toggleLoadingHeader(View view, boolean header1) {
    LinearLayout header;
    if (header1) {
      header = view.findViewById(R.id.loadingHeader1);
      progressBar.setVisibility(View.VISIBLE);
    }
    else {
      header = view.findViewById(R.id.loadingHeader2);
    }
    header.removeAllViewsInLayout();

    placeholderView = activity2.createLoadingView();
    header.addView(placeholderView);


  }

  /**
   * Posts to the UI thread and first hides the loading view. With noVideos it shows the error
   * state and, when the cache is empty, the no-videos text. Otherwise it applies the access rules,
   * refreshes and sizes the list, and may restart the player. Any exception thrown while posting
   * is caught and printed.
   */
  public void showVideoList(boolean noVideos) {
    try {
      getActivity().runOnUiThread(() -> {
        placeholderView.setVisibility(View.GONE);
        videoListView.setVisibility(View.VISIBLE);
        if (noVideos) {

          videoWebView.setVisibility(View.GONE);
          loadMoreButton.setVisibility(View.GONE);
          progressBar.setVisibility(View.GONE);
          errorText.setVisibility(View.VISIBLE);

          if ((cachedVideos == null) || (cachedVideos.size() == 0)) {
            videoListView.setVisibility(View.GONE);
            TextView noVideoss = rootView.findViewById(R.id.no_videos);
            noVideoss.setVisibility(View.VISIBLE);
          }
          return;
        }

        // Only the index-1 state counts as subscribed; null or any other string counts as not
        // subscribed.
        final boolean isSubscribed = ((subscriptionState != null) &&
                !subscriptionState.equals(SUBSCRIPTION_STATES[0]) &&
                subscriptionState.equals(SUBSCRIPTION_STATES[1]));

        // If it's a public channel then check if there are any videos, and if yes, just show them
        if ((channelInfo != null) && (channelInfo.getSignature().equals("PUBLIC"))) {
          if ((cachedVideos == null) || (cachedVideos.size() == 0)) {
            // If no videos then show that message and exit
            showNoVideos();
            return;
          }
        }
        else {
          if (isSubscribed && ((cachedVideos == null) || (cachedVideos.size() == 0))) {
            // If no videos then show that message and exit
            showNoVideos();
            return;
          }

          // A private channel the user neither subscribes to nor owns shows the private message
          // instead of the list.
          if (!isSubscribed && !channelInfo.getIssuer().equals(AppPreferences.getInstance().getString("userId"))) {
            showPrivateMessage();
            return;
          }
        }

        // True except during a load-more, so appending a page does not restart the video or jump
        // to the top.
        if (loadMoreButton.isClickable()) {
          forceLandscapeIfNeeded();
        }
        videoAdapter.notifyDataSetChanged();
        // The list sits inside a scroll view, so it is given the full height of its rows rather
        // than scrolling on its own.
        fitListViewHeight(videoListView);
        if (loadMoreButton.isClickable()) {
          final ScrollView scroll = rootView.findViewById(R.id.scroll_container);
          scroll.smoothScrollTo(0, 0);
        }
        // Re-enables load more after a page is shown and sets this fragment to handle row taps.
        loadMoreButton.setClickable(true);
        videoListView.setOnItemClickListener(this);

      });
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the list with the no-videos message; tablets hide the related heading instead of
   * using the no-videos text view.
   */
  private void showNoVideos() {
    loadMoreButton.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    videoWebView.setVisibility(View.GONE);
    errorText.setVisibility(View.VISIBLE);
    errorText.setText(activity2.getResources().getString(R.string.noVideos));
    if (hideRelatedVideos) {
      TextView relatedVideos = rootView.findViewById(R.id.related_videos);
      relatedVideos.setVisibility(View.GONE);
    }
    else {
      TextView noVideosView = rootView.findViewById(R.id.no_videos);
      noVideosView.setText(activity2.getResources().getString(R.string.noVideos));
      noVideosView.setVisibility(View.VISIBLE);
    }
    videoListView.setVisibility(View.GONE);
  }

  /**
   * Same layout changes as showNoVideos, but the text is the private-content string formatted with
   * the channel name.
   */
  private void showPrivateMessage() {
    loadMoreButton.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    videoWebView.setVisibility(View.GONE);
    errorText.setVisibility(View.VISIBLE);
    String content = String.format(activity2.getResources().getString(R.string.res_privateContent),
            channelInfo.getCertificateId());
    errorText.setText(content);

    if (hideRelatedVideos) {
      TextView relatedVideos = rootView.findViewById(R.id.related_videos);
      relatedVideos.setVisibility(View.GONE);
    }
    else {
      TextView noVideosView = rootView.findViewById(R.id.no_videos);
      noVideosView.setText(content);
      noVideosView.setVisibility(View.VISIBLE);
    }
    videoListView.setVisibility(View.GONE);

  }

  /**
   * Measures each row with unspecified size and sums the heights, then adds a divider between each
   * pair of rows. Three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
   */
  private static void fitListViewHeight(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null)
      return;

    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();

    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
    listView.setLayoutParams(params);

    listView.requestLayout();
  }

  /**
   * Index 0 shows the toggle unchecked, index 1 shows it checked, and any other string hides it.
   * Exceptions are caught and printed.
   */
  private void updateSubscribeState() {
    DebugLog.logLong(TAG, subscriptionState);
    try {
      if (subscriptionState.equals(SUBSCRIPTION_STATES[0])) {
        subscribeToggle.setChecked(false);
        subscribeToggle.setVisibility(View.VISIBLE);
      }
      else if (subscriptionState.equals(SUBSCRIPTION_STATES[1])) {
        subscribeToggle.setChecked(true);
        subscribeToggle.setVisibility(View.VISIBLE);
      }
      else {
        subscribeToggle.setVisibility(View.GONE);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // 319 is the request code set on the people-list and share fragments; when they return,
    // onResume restarts the web view and its timers, which were paused before they opened.
    switch (requestCode) {
      case 319:
        onResume();
        break;
    }
  }

  /**
   * One listener for the like count, share, comment and like buttons, chosen by view id; all four
   * act on the current video and its first Section of stats.
   */
  private class VideoActionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      Fragment frag;
      switch (view.getId()) {
        case R.id.likeCount: {
          // Opens the list of people only when stats exist and the like count is above zero.
          if ((videoStats != null) && (videoStats.size() > 0) && (videoStats.get(0).getLikeCount() > 0)) {
            videoWebView.onPause();
            videoWebView.pauseTimers();

            PersonListFragment personListFragment = PersonListFragment.forceLandscapeIfNeeded();

            personListFragment.setTargetFragment(VideoListFragment.this, 319);
            // Passes the list from message 160 as the people to show, along with whether the
            // current user liked the video.
            personListFragment.setPeople(relatedVideos, videoStats.get(0).isEntityLikedByCurrentUser());
            // Tablets replace the container with a back-stack entry; phones add the fragment on
            // top of this one.
            if (AppshellConfiguration.getInstance().isTablet()) {
              FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), personListFragment);
            }
            else
              FragmentUtilsKt.addFragmentToContainer(getFragmentManager(), personListFragment);

          }
        }
        break;
        case R.id.videoShare: {
          DebugLog.logLong(TAG, "share");
          // Share needs the stats, because the shared item's key is the first Section's id.
          if ((videoStats == null) || (videoStats.size() == 0)) {
            return;
          }

          videoWebView.onPause();
          videoWebView.pauseTimers();
          Enrollment info = isPositionAvailable ? cachedVideos.get(selectedPosition) : videoItem;

          Item shareItem = new Item();
          shareItem.setKey(videoStats.get(0).getId());
          shareItem.setOpen(true);
          ItemDetails details = new ItemDetails();
          // The assignee id is the video's role, the same id used for likes and comments.
          details.setId(info.getRole());
          shareItem.setAssignee(details);

          frag = ShareResourcesFragment.newInstance(shareItem);
          frag.setTargetFragment(VideoListFragment.this, 319);

          if (AppshellConfiguration.getInstance().isTablet())
            FragmentUtilsKt.replaceInContainerWithBackStack(getFragmentManager(), frag);
          else
            FragmentUtilsKt.addFragmentToContainer(getFragmentManager(), frag);
        }
        break;
        case R.id.videoComment: {
          DebugLog.logLong(TAG, "comment");

          final ScrollView scroll = rootView.findViewById(R.id.scroll_container);
          // Scrolls to the comment box at the bottom, focuses it and forces the soft keyboard
          // open.
          scroll.fullScroll(View.FOCUS_DOWN);
          final EditText commentText = rootView.findViewById(R.id.txtVideoDetailCommentActivityDetText);

          commentText.setFocusableInTouchMode(true);
          commentText.requestFocus();
          android.view.inputmethod.InputMethodManager inputMgr = (android.view.inputmethod.InputMethodManager) activity2
                  .getSystemService(
                  SPCActivity.INPUT_METHOD_SERVICE);
          inputMgr.toggleSoftInputFromWindow(commentText.getApplicationWindowToken(),
                  android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);


          showComments();
        }
        break;
        case R.id.videoLike: {
          // Updates the count and liked flag locally before the request, with no response handler.
          // A count of 4 becomes 5 on check and goes back to 4 on uncheck.
          Enrollment info = isPositionAvailable ? cachedVideos.get(selectedPosition) : videoItem;
          final ToggleButton likeCount = (ToggleButton) view;
          DebugLog.logLong(TAG, "like");
          if ((videoStats == null) || (videoStats.size() == 0)) {
            // Without stats, the flip the ToggleButton already made is undone and nothing is sent.
            likeCount.setChecked(!likeCount.isChecked());
            return;
          }

          if (likeCount.isChecked()) {
            videoStats.get(0).setLikeCount(videoStats.get(0).getLikeCount() + 1);
            videoStats.get(0).setEntityLikedByCurrentUser(true);
            updateLikeAndCommentCounts();
            new LikeRequest(info.getRole(), null);
          }
          else {
            videoStats.get(0).setLikeCount(videoStats.get(0).getLikeCount() - 1);
            videoStats.get(0).setEntityLikedByCurrentUser(false);
            updateLikeAndCommentCounts();
            new UnlikeRequest(info.getRole(), null);
          }
        }
        break;

      }

    }

  }

  /**
   * Takes the video role and the payload built in showComments. It builds the feedback request off
   * the UI thread and then reloads comments for that role, with the same handler code 203 that
   * forceLandscapeIfNeeded uses.
   */
  private class VideoCommentTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {

      String id = params[0];
      String comment = params[1];
      // As with every other request in this fragment, the request is only constructed and its
      // result is not read; the id is returned so onPostExecute knows which comments to reload.
      ActivityResourceFeedbackRequest req = new ActivityResourceFeedbackRequest(id, comment, null);
      return id;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      // Hides the keyboard and shows progress before the background work starts; onPostExecute
      // dismisses the progress.
      activity2.toggleKeyboard();

      activity2.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
    }

    @Override
    protected void onPostExecute(String id) {
      super.onPostExecute(id);
      activity2.dismissProgress();
      new GetActivityMessageRequest(id, new CommentsHandler(VideoListFragment.this,
              (short) 203));


    }
  }
}
