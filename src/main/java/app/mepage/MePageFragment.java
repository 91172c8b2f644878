/*
 * Builds the Me page for one user as a table of tiles and routes taps on those tiles to other
 * screens. onCreate reads the user id and own-page flag from the arguments. onActivityCreated
 * resolves the tile label texts, draws from a cached copy (for the own page when online, always
 * when offline) and, when online, requests the PQ score and the person summary on a background
 * thread. handleMessage, on the UI thread, stores the score or rebuilds the grid through
 * populateGrid. The private adapter picks tiles from feature flags and own-page status, fills them
 * from summary attachments and builds each tile view, and tile identity is the label text that
 * openAction compares against.
 */
package app.mepage;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.MePageSummary;
import com.garrinix.spc.model.EntryList;
import com.garrinix.spc.model.RankedEntry;
import com.garrinix.spc.response.PassThroughHandler;
import com.garrinix.spc.response.ReviewPlanHandler;
import com.garrinix.spc.request.DnaPqRequest;
import com.garrinix.spc.request.PersonSummaryRequest;
import com.garrinix.spcvems.R;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.analytics.AnalyticsUtil;

import app.ui.fragment.BaseFragment;
import app.checkin.ui.CheckInsHostFragment;
import app.profile.ProfileFragment;
import app.skills.ui.SkillHostFragment;
import com.garrinix.screens.impression.ui.LeaveImpressionFragment;
import lxp.recommendation.ui.RecommendationFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows the Me page of a user as a grid of tiles.
 */
public class MePageFragment extends BaseFragment {

   /**
    * Id of the user whose page is shown; read from the USER_ID argument in onCreate and used as
    * the key into the PQ score JSON and as the id handed to the requests and the opened screens.
    */
   private String userId;
   /**
    * True when the page belongs to the signed-in user; gates most tiles in loadItems and whether
    * the cached page is drawn before the network refresh.
    */
   private boolean isMyPage;
   /**
    * Number of columns a row packs shared tiles into on non-phone devices; full-row tiles span
    * this many columns, and the grid builders wrap currentColumn modulo this value.
    */
   private static int columnCount = 2;
   /**
    * Tile margin in dp, converted to pixels through EnrollmentUtils.dpToPx and applied to all four
    * sides of every cell.
    */
   private int gridMargin = 3;
   /**
    * Inflated once and kept across onCreateView calls, so the same view tree is returned when the
    * fragment view is recreated.
    */
   private View rootView;
   //The logger tag for the class
   private final String logTag = MePageFragment.class.getSimpleName();
   /**
    * Made visible by each grid build.
    */
   private ScrollView scrollView;
   /**
    * PQ score text for userId with any fractional part cut off; null until the score response is
    * parsed, and shown on the profile tile only when the PQ flag set expanded.
    */
   private String pqScore;
   /**
    * The label fields hold tile titles; they start empty and are resolved in onActivityCreated
    * before any adapter is built. They serve both as map keys for tiles and as the match values in
    * openAction, so two equal titles collapse into one tile.
    */
   private String recruitingLabel= "";
   private String profileLabel= "";
   /**
    * Set in onActivityCreated to the same text as the attachment heading loadItems looks for; the
    * adapter stores the whole followup entry list under it.
    */
   private String followupKey= "";
   private String topPicksLabel= "";
   private String reviewsLabel= "";
   private String pulseLabel= "";
   private String brilaLorLabel="";
   private String impressionLabel="";
   private String checkInsLabel="";
   private String skillsLabel="";
   /**
    * Hidden on a failure message, when offline, and by populateGrid.
    */
   private ProgressBar refreshProgress;

   /**
    * The base class gets the first chance at each message and a true there ends processing.
    * Otherwise the switch on arg1 is posted to the UI thread, so views are touched only there even
    * though the requests are issued from a background thread. Messages handled here always return
    * false.
    */
   @Override
   public boolean handleMessage(final Message msg) {

      if (super.handleMessage(msg)) {
         return true;
      }

      // Nothing is posted when getActivity() returns null.
      if (getActivity() == null) {
         return false;
      }
      try {
         // The posted work uses the activity field held by the base fragment, not getActivity(),
         // so both must be non-null for anything to happen.
         if (activity != null) {
            activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  // arg1 selects the response kind; any other code is ignored.
                  switch (msg.arg1) {
                     // PQ score response
                     case 96:
                        String result = (String) msg.obj;
                        try {
                           // The body is a JSON object keyed by user id; getString throws when
                           // userId is absent, and the catch then leaves pqScore as it was.
                           JSONObject jsonObject = new JSONObject(result);
                           pqScore = jsonObject.getString(userId);
                           // Cuts at the first dot, so "87.6" becomes "87" (truncated, not
                           // rounded), and a value without a dot stays whole. The score is only
                           // stored here; the profile tile shows it on the next grid build.
                           int decimalIndex = pqScore.indexOf('.');
                           if (decimalIndex >= 0) {
                             pqScore = pqScore.substring(0, decimalIndex);
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        break;
                     // Me page summary response
                     case 28:
                        MePageSummary itemList2 = (MePageSummary)msg.obj;
                        // arg2 of zero marks the last page; populateGrid hides the progress bar
                        // only when this is false.
                        boolean isLastpage = (msg.arg2 == 0);
                        populateGrid(itemList2, isLastpage);
                        break;
                     // Request failed
                     case 1:
                        // Stops the spinner and shows a short toast; the grid already on screen is
                        // left as it is.
                        refreshProgress.setVisibility(View.GONE);
                        Toast.makeText(activity,getString(R.string.res_fetchDetailFailure),Toast.LENGTH_SHORT).show();
                        break;
                  }

               }
            });

         }
      } catch (Exception e) {
         e.printStackTrace();
      }


      return false;
   }
   /* (non-Javadoc)
* @see app.ui.fragment.BaseFragment#handleBackPressed()
*/
   @Override
   public boolean handleBackPressed() {

      // Clears the app-wide back-press handler and returns true to report the press as handled.
      AppContext.getInstance().setBackPressedHandler(null);
      return true;
   }
   /* (non-Javadoc)
    * @see android.view.View.OnClickListener#onClick(android.view.View)
    */
   @Override
   public void onClick(final View view) {

      //Perform the action for the item that was clicked
      int id = view.getId();
      // Only the three count slots of a cell tile come here; getView sets this fragment as their
      // click listener and tags each with label::slotIndex.
      if ((id == R.id.itemCount1_LL)||(id == R.id.itemCount2_LL)||(id == R.id.itemCount3_LL)) {
         // Scales from 95% to 100% on both axes over 100 ms; the pivot values in this constructor
         // are absolute pixels, so the scale point sits half a pixel in from the top-left corner.
         ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, 0.5f, 0.5f);
         scaleAnimation.setDuration(100);
         view.startAnimation(scaleAnimation);
         // Navigation runs only once the animation ends, and exceptions from onItemClick are
         // printed instead of escaping the animation callback.
         scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
               try {
                onItemClick(view);
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationStart(Animation animation) {}
         });

      }
   }
   /**
    * Process the activity and go to the item that was clicked
    * @param view  The view that was clicked
    * @throws Exception if an error occurs
    */
   private void onItemClick(final View view) throws Exception {
      //The tag displayed for the item
      String[] tag = view.getTag().toString().split("::");
      DebugLog.logLong(logTag, "onclick = " + Arrays.toString(tag));
      // Type defaults to "None"; only the reviews tile turns its slot index into a review state: 1
      // gives INPROGRESS, 2 gives COMPLETED, 0 keeps "None". Example: an entry with score 2 sits
      // in slot index 1, its tag is the reviews label plus "::1", and this yields INPROGRESS.
      String typeVal="None";
      if (tag[0].equals(reviewsLabel)) {
         // getView always writes an integer after the separator, so parseInt gets a plain slot
         // index.
         int x = Integer.parseInt(tag[1]);
         if (x == 1) {
            typeVal = "INPROGRESS";
         } else if (x == 2) {
            typeVal = "COMPLETED";
         }


      }
      // Every slot tap then goes through the same label matching as a tile tap, with tag[0] as the
      // label.
      openAction(typeVal, tag[0]);
   }
   /**
    * Open the implementation of the action bases on the type of LearningPlanSummary
    * @param type  The type of item that was clicked
    * @param label  The text that was displayed for the action
    * @return true if the action was opened
    * @throws Exception if an error occurs
    */
   private boolean openAction(final String type, final String label) throws Exception {
      // Stays false; any offline case or unmatched label reaches the final return with it.
      boolean anyData = false;
      AppContext ctx = AppContext.getInstance();
      // Online state is read once; offline, every branch except profile shows the same offline
      // dialog instead of navigating.
      boolean isActive = ctx.isOnline();
      // Cast assumes the host activity is an SPCActivity.
      SPCActivity spcActivity = (SPCActivity) activity;
      // The label is compared with each label field in turn and the first equal field wins, so
      // tile titles must differ for the right screen to open.
      if(label.equals(recruitingLabel)){
         if(isActive) {
            spcActivity.clearUserData(true);
            return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }
      }else if(label.equals(profileLabel)) {
            // The profile branch does not check the online state; the Lesson object only carries
            // the user id to ProfileFragment.
            Lesson lesson = new Lesson();
            lesson.setId(userId);
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(),ProfileFragment.newInstance(lesson.getId(), false));
            return true;
      }else if (label.equals(topPicksLabel)) {
         if(isActive){
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), RecommendationFragment.Companion.newInstance(true));
            return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }
      }else if (label.equals(reviewsLabel)) {
         if(isActive){
            // type is "None" when the tile body is tapped and a review state when a count slot is
            // tapped; isEmpty only rejects null or empty, so "None" is passed on as well.
            if (!TextUtils.isEmpty(type)) {
               spcActivity.openLearningPlan(type, true);
            }
            return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }
      } else if (label.equals(brilaLorLabel)) {
         if(isActive){
           spcActivity.openCheckInsList(userId, true);
           return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }

      } else if (label.equals(checkInsLabel)) {
         if (isActive) {
            // Packs the user id plus the USER_NAME and profileImg arguments into a Lesson for the
            // check-ins host, together with the is_direct_team_member argument.
            Lesson lesson = new Lesson();
            lesson.setId(userId);
            lesson.setCode(getArguments().getString("USER_NAME"));
            lesson.setSlug(getArguments().getString("profileImg"));
            FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(),
                  CheckInsHostFragment.newInstance(true, lesson, getArguments().getBoolean("is_direct_team_member"), false));
         } else {
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }
      } else if (label.equals(pulseLabel)) {
         if(isActive){
           spcActivity.openSabaPulse();
           return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }
      }else if(label.equals(skillsLabel)){
         if(isActive){
            // SkillHostFragment receives true as its first argument whenever the device is not a
            // phone.
            FragmentUtilsKt
                  .replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(),
                        SkillHostFragment
                              .newInstance(!AppContext.getInstance().isPhone(), userId, true));
            return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }
      }
      // A separate if rather than another else-if, so it is tested after the chain whenever no
      // earlier branch returned.
      if(label.equals(impressionLabel)){
         if(isActive){
            // On phones the impression screen replaces the content with a back-stack entry; on
            // other devices the fullScreen container is made visible first and the fragment is
            // added into it.
            if(AppContext.getInstance().isPhone()) {
               FragmentUtilsKt
                     .replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(),
                           LeaveImpressionFragment.newInstance(true, null));
            }else{
               activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
               FragmentUtilsKt
                     .addFragment(R.id.fullScreen, getActivity().getSupportFragmentManager(),
                           LeaveImpressionFragment.newInstance(true, null), null);
            }
            return true;
         }else{
            spcActivity.showMessageDialog(getResources().getString(R.string.res_launchUrlOffline));
         }

      }
      return anyData;



   }
      /**
       * One tile. single selects the icon layout with one detail line, otherwise the tile is a
       * cell with up to three count slots. icon is a drawable id read only for single tiles, and
       * items holds the ranked entries for the tile, null when the summary supplies none.
       */
      class MePageItem{
        boolean single;
        Integer icon;
        List<RankedEntry> items;

         public Integer getIcon() {
            return icon;
         }

         public List<RankedEntry> getItems() {
            return items;
         }

         public boolean isSingle() {
            return single;
         }

         public void setIcon(final Integer icon) {
            this.icon = icon;
         }

         public void setSingle(final boolean single) {
            this.single = single;
         }

         public void setItems(final List<RankedEntry> items) {
            this.items = items;
         }
         public void setLabel(final String label) {
         }
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   /**
    * Builds tile views for the grid builders, which call getCount and getView directly instead of
    * attaching it to a list. itemsByLabel keeps insertion order, and that order is the on-screen
    * tile order. The loaded flag is overwritten by every getView call, so callers must read
    * isLoaded right after getView for the tile they just got.
    */
   private class MePageAdapter extends BaseAdapter {

      LinkedHashMap<String, MePageItem> itemsByLabel = new LinkedHashMap<String, MePageItem>();
      /**
       * Holds review entries under the reviews label and the whole followup list under
       * followupKey.
       */
      LinkedHashMap<String, List<RankedEntry>> followupItems = new LinkedHashMap<String, List<RankedEntry>>();
      /**
       * Shadows the fragment's activity field; getView inflates through this one.
       */
      private BaseActivity activity;
      private MePageSummary data;
      /**
       * True when the tile built last needs a full row: always for single tiles and, on phones,
       * for cell tiles too.
       */
      private boolean loaded = false;
      // Whether the PQ score is shown on the profile tile
      private boolean expanded;

      /**
       * Constructor
       * @param activity  The activity this adapter is tied to
       * @param data  The data for the adapter
       */
      MePageAdapter(final BaseActivity activity, final MePageSummary data) {
         this.activity = activity;
         this.data = data;
         try {
            // A failure while loading is printed and leaves whatever tiles were added before it.
            loadItems();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }


      /**
       * Load the list of items
       * @throws Exception if an error occurs
       */
      private void loadItems() throws Exception {
         // Without feature flags no tile is added and expanded stays false; the summary pass below
         // then finds no tiles to fill.
         FeatureFlags featureFlags = AppContext.getInstance().getFuncBean();
         // add tiles based on feature flags
         if(featureFlags!=null){
            // Tiles are added in this order: reviews, pulse, impression, skills, top picks,
            // profile, brilaLor with check-ins, recruiting. Reviews is the only cell tile, so its
            // icon of 0 is never drawn.
            if(featureFlags.isPrivateMessagingEnabled() && isMyPage) {
               MePageItem nc = new MePageItem();
               nc.setLabel(reviewsLabel);
               nc.setIcon(0);
               nc.setSingle(false);
               itemsByLabel.put(reviewsLabel, nc);
            }

            // Pulse depends on a stored preference rather than the flag object, though it is only
            // checked when flags exist.
            if(AppPreferences.getInstance().getBoolean("SABA_PULSE_BOOLEAN") && isMyPage) {
               MePageItem nc = new MePageItem();
               nc.setLabel(pulseLabel);
               nc.setIcon(R.drawable.pulse_360);
               nc.setSingle(true);
               itemsByLabel.put(pulseLabel, nc);
            }

            if(featureFlags.isImpressionEnabled() && isMyPage){
               MePageItem nc = new MePageItem();
               nc.setLabel(impressionLabel);
               nc.setIcon(R.drawable.impression);
               nc.setSingle(true);
               itemsByLabel.put(impressionLabel, nc);
            }
            // Skills is added on any user's page, not only the own page.
            if(featureFlags.isSkillsEnabled()){
               MePageItem nc = new MePageItem();
               nc = new MePageItem();
               nc.setLabel(skillsLabel);
               nc.setIcon(R.drawable.ic_skill_unselected);
               nc.setSingle(true);
               itemsByLabel.put(skillsLabel, nc);
            }
            
            if((featureFlags.isTopPicksEnabled() || featureFlags.isRecommendationsEnabled()) && isMyPage) {
               MePageItem nc = new MePageItem();
               nc.setLabel(topPicksLabel);
               nc.setIcon(R.drawable.ic_top_picks_more_menu);
               nc.setSingle(true);
               itemsByLabel.put(topPicksLabel, nc);
            }

            // Profile appears only when viewing someone else's page, and it is the tile that can
            // carry the PQ score.
            if(!isMyPage) {
               MePageItem nc = new MePageItem();
               nc.setLabel(profileLabel);
               nc.setIcon(R.drawable.profile_in_me);
               nc.setSingle(true);
               itemsByLabel.put(profileLabel, nc);
            }

            // One flag adds both the brilaLor tile and the check-ins tile.
            if(featureFlags.isBrilaLorEnabled()){
               MePageItem nc = new MePageItem();
               nc.setLabel(brilaLorLabel);
               nc.setIcon(R.drawable.brilalor);
               nc.setSingle(true);
               itemsByLabel.put(brilaLorLabel, nc);

               MePageItem checkInTile = new MePageItem();
               checkInTile.setLabel(checkInsLabel);
               checkInTile.setIcon(R.drawable.ic_check_in_icon_more_menu);
               checkInTile.setSingle(true);
               itemsByLabel.put(checkInsLabel, checkInTile);
            }

            // A stored preference can hide recruiting even when its flag is on.
            if(!AppPreferences.getInstance().getBoolean("IS_RECRUITING_HIDE") && featureFlags.isRecruitingEnabled() && isMyPage) {
               MePageItem nc = new MePageItem();
               nc.setLabel(recruitingLabel);
               nc.setIcon(R.drawable.recruiting);
               nc.setSingle(true);
               itemsByLabel.put(recruitingLabel, nc);
            }

            // Only turns expanded on; nothing in the adapter turns it off.
            if(featureFlags.isPqScoreEnabled()) {
               expanded = true;
            }
         }

         // Null data, as buildGrid passes, leaves every tile without items.
         if (data != null) {
            List<EntryList> attachments = data.getAttachments();
            if (attachments != null) {
               for (int i=0;i<attachments.size();i++) {
                  EntryList list = attachments.get(i);
                  // Only attachments headed "followup" are read; others are skipped.
                  if(list.getHeading().equals("followup")){
                     // With a null or empty entry list no tile is filled, but the list is still
                     // stored under followupKey below.
                     if(list.getEntries()!=null&&list.getEntries().size()>0){
                        // Each Upcoming entry becomes a one-element list set on the recruiting
                        // tile, so when there are several the last one wins.
                        for(int j=0;j<list.getEntries().size();j++) {

                           List<RankedEntry> listRankedEntry = new ArrayList<RankedEntry>();
                           RankedEntry rankedEntry = list.getEntries().get(j);
                           if (rankedEntry.getKey().equals("CENTRA_EVENTS")) {
                              listRankedEntry.add(rankedEntry);
                           }else if(rankedEntry.getKey().equals("Upcoming")){
                              listRankedEntry.add(rankedEntry);
                              if(itemsByLabel.containsKey(recruitingLabel)){
                                 itemsByLabel.get(recruitingLabel).setItems(listRankedEntry);
                              }
                           }
                        }
                        // Collects every COMPLETEDREVIEW and INPROGRESSREVIEW entry in order;
                        // label becomes the reviews label once one is found.
                        List<RankedEntry> listRankedEntryReviews = new ArrayList<RankedEntry>();
                        String label="";
                        for(int k=0;k<list.getEntries().size();k++) {
                           RankedEntry rankedEntry = list.getEntries().get(k);
                           if (rankedEntry.getKey().equals("COMPLETEDREVIEW") || rankedEntry.getKey().equals("INPROGRESSREVIEW")) {
                              label=reviewsLabel;
                              listRankedEntryReviews.add(rankedEntry);
                           }
                        }
                        // Holds only when at least one review entry was found. Example: entries
                        // Upcoming, INPROGRESSREVIEW, COMPLETEDREVIEW give the reviews tile a
                        // two-entry list and, if present, the recruiting tile a list with the
                        // Upcoming entry.
                        if(label!=null&&!label.trim().equals("")&&label.equals(reviewsLabel)){
                           followupItems.put(label, listRankedEntryReviews);
                           if(itemsByLabel.containsKey(reviewsLabel)){
                              itemsByLabel.get(reviewsLabel).setItems(listRankedEntryReviews);
                           }
                        }
                     }
                     // Written for every followup attachment, so a later one replaces an earlier
                     // one.
                     followupItems.put(followupKey, list.getEntries());
                  }
               }
            }
         }
      }

      /*
       * (non-Javadoc)
       * @see android.widget.Adapter#getCount()
       */
      @Override
      public int getCount() {

         // One view per tile present in the map.
         return itemsByLabel.size();
      }

      /*
       * (non-Javadoc)
       * @see android.widget.Adapter#getItem(int)
       */
      @Override
      public Object getItem(final int arg0) {

         // The grid builders index tiles by position through getView and do not call this.
         return null;
      }

      /*
       * (non-Javadoc)
       * @see android.widget.Adapter#getItemId(int)
       */
      @Override
      public long getItemId(final int position) {

         return 0;
      }

      /*
       * (non-Javadoc)
       * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
       */
      @Override
      public View getView(final int position, final View convertView, final ViewGroup arg2) {

         // The grid builders always pass a null convertView, so a fresh tile is inflated each
         // time; inflating with a null parent drops the layout's root params, and the builders
         // supply TableRow params instead.
         View rv = convertView;
         LayoutInflater li = activity.getLayoutInflater();

         if (convertView == null) {
            rv = li.inflate(R.layout.me_page_item, null);
         }
         // position indexes the map's insertion order; the key array is rebuilt on every call.
         Object[] theKeys = itemsByLabel.keySet().toArray();
         String label = (String)theKeys[position];
         MePageItem item = itemsByLabel.get(label);
         List<RankedEntry> listRankedEntry = item.getItems();
         LinearLayout singleItem = (LinearLayout) rv.findViewById(R.id.singleItem);
         LinearLayout cellItem = (LinearLayout) rv.findViewById(R.id.cellItem);
         LinearLayout cellItemTop = (LinearLayout) rv.findViewById(R.id.summaryCell);
         LinearLayout noDataAvailable = (LinearLayout) rv.findViewById(R.id.noDataAvailable);

         //Set the text for the for the cell
         if (item.isSingle()) {
            // A single tile shows icon, title and one detail line, and always claims a full row.
            singleItem.setVisibility(View.VISIBLE);
            cellItem.setVisibility(View.GONE);
            noDataAvailable.setVisibility(View.GONE);
            setLoaded(true);

            Integer itemImage = item.getIcon();
            ImageView img = (ImageView) singleItem.findViewById(R.id.imgSingleCellImage);
            img.setImageResource(itemImage);
            TextView singleTxt = (TextView) singleItem.findViewById(R.id.txtSingleCellTitle);
            singleTxt.setText(label);
            TextView singleTxtDetail = (TextView) singleItem.findViewById(R.id.txtSingleCellDetail);
            String singleTxtDetailStr = "";
            // The profile tile shows the PQ text only when the flag set expanded and a score has
            // arrived; other single tiles show their first entry.
            if(label.equals(profileLabel)&&expanded){
               if(pqScore!=null&&!pqScore.isEmpty()){
                 singleTxtDetailStr = getString(R.string.res_pQScore)+" "+pqScore;
               }
            }else if(listRankedEntry!=null){
               // Uses only the first entry: its value, a space, then its rank, so value X with
               // rank 4 gives "X 4"; a rank of 0 yields "X 0".
               RankedEntry rankedEntry = listRankedEntry.get(0);
               String singleTxtDetailVal =rankedEntry.getValue()+" ";
               if (rankedEntry.getRank()!=0) {
                  singleTxtDetailStr = singleTxtDetailVal+rankedEntry.getRank();
               }else{
                  singleTxtDetailStr = singleTxtDetailVal+"0";
               }
            }
            // Hides the detail line when there is nothing to show.
            if(singleTxtDetailStr.equals("")){
               singleTxtDetail.setVisibility(View.GONE);
            }else{
               singleTxtDetail.setVisibility(View.VISIBLE);
            }
            singleTxtDetail.setText(singleTxtDetailStr);
         } else {
            singleItem.setVisibility(View.GONE);
            cellItem.setVisibility(View.VISIBLE);
            // Cell tiles take a full row on phones and share rows on other devices.
            setLoaded(AppContext.getInstance().isPhone());
            TextView tv = (TextView) rv.findViewById(R.id.mepage_item_text);
            tv.setText(label);

            // All three count slots start hidden; each is revealed only by an entry that fills it.
            LinearLayout[] rlArr = new LinearLayout[3];
            rlArr[0] = (LinearLayout) rv.findViewById(R.id.itemCount1_LL);
            rlArr[0].setVisibility(View.GONE);
            rlArr[1] = (LinearLayout) rv.findViewById(R.id.itemCount2_LL);
            rlArr[1].setVisibility(View.GONE);
            rlArr[2] = (LinearLayout) rv.findViewById(R.id.itemCount3_LL);
            rlArr[2].setVisibility(View.GONE);

            //Check the data for the card
            if(listRankedEntry!=null) {
               cellItemTop.setVisibility(View.VISIBLE);
               noDataAvailable.setVisibility(View.GONE);
               // At most the first three entries are used: when i reaches 3 the loop stops before
               // that entry is placed.
               for (int i = 0; i < listRankedEntry.size(); i++) {

                  RankedEntry lps = listRankedEntry.get(i);
                  String key = lps.getValue();
                  int rank = lps.getRank();
                  if(i==3){
                     break;
                  }
                  // Entries with rank 0 are skipped and show nothing.
                  if (lps.getRank() == 0) {
                     continue;
                  }
                  int score = lps.getScore();
                  // score -1 marks an entry with no slot; when it is the only entry, the no-data
                  // panel is shown.
                  if(score==-1&&listRankedEntry.size()==1){
                     noDataAvailable.setVisibility(View.VISIBLE);
                  }
                  // score picks the slot, 1 to 3 mapping to indexes 0 to 2, and a later entry with
                  // the same score overwrites that slot. Example: rank 5, value V, score 2 puts
                  // "5" in the value text and "V" in the nested key text of the second slot,
                  // tagged label::1.
                  if ((score != -1)) {
                     LinearLayout r = rlArr[score-1];

                     TextView valView = (TextView) r.getChildAt(0);
                     LinearLayout child1 = (LinearLayout)r.getChildAt(1);
                     TextView keyView = (TextView) child1.getChildAt(0);

                     valView.setText(rank + "");
                     keyView.setText(key + "");
                     r.setVisibility(View.VISIBLE);
                     r.setTag(label+"::"+(score-1));
                     // Slot taps go to the fragment's onClick, which animates and then calls
                     // onItemClick.
                     r.setOnClickListener(MePageFragment.this);

                  }

               }
            }else{
               // With no entries at all the header area stays and the no-data panel is shown.
               cellItemTop.setVisibility(View.VISIBLE);
               noDataAvailable.setVisibility(View.VISIBLE);
            }
         }



         //Save the tag for later actions
         rv.setTag(label);
         // Tapping the tile's image area opens the tile's screen with type "None", using the same
         // label matching as slot taps but without a review state.
         LinearLayout button = (LinearLayout) rv.findViewById(R.id.mepage_item_image);
         button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               try {
                  openAction("None", label);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         });
         return rv;
      }


      /**
       * @param loaded  The loaded to set
       */
      public void setLoaded(final boolean loaded) {

         this.loaded = loaded;
      }

      /**
       * @return  The loaded
       */
      public boolean isLoaded() {

         return loaded;
      }
   }


   /**
    * Must create a new instance
    * @param userId  The id of the selected user
    * @param userName  The name of the selected user
    * @param userImageUrl  The profile image of the selected user
    * @param root  Whether this is the logged-in user's own page
    * @param isDirectTeamMember  Whether the user is a direct team member
    * @return  an instance of this class
    */
   public static MePageFragment newInstance(final String userId, final String userName, final String userImageUrl,Boolean root,Boolean isDirectTeamMember) {

      // The arguments carry the keys read back in onCreate; USER_NAME, profileImg and
      // is_direct_team_member are also read by onActivityCreated and the check-ins action. The
      // Boolean parameters are stored as primitive booleans.
      MePageFragment mePageFragment = new MePageFragment();
      Bundle args = new Bundle();
      args.putString("USER_ID", userId);
      args.putString("USER_NAME", userName);
      args.putString("profileImg", userImageUrl);
      args.putBoolean("IS_MY_ME_PAGE" , root);
      args.putBoolean("is_direct_team_member", isDirectTeamMember);
      mePageFragment.setArguments(args);
      return mePageFragment;
   }


   /**
    * Default constructor, use newInstance for the fragment
    */
   public MePageFragment() {
      //Required empty public constructor
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

      // Inflate the layout for this fragment
      DebugLog.logLong(MePageFragment.class.getName(), "onCreateView---> ");
      // Reuses the tree inflated by an earlier call, so grid content already built into it stays.
      if(rootView == null){
        rootView = inflater.inflate(R.layout.fragment_non_lgdashboard, container , false);
      }

      return rootView;
   }

   @Override
   public void onActivityCreated(final Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Labels are resolved before any grid build below, because loadItems and openAction key on
      // them.
      recruitingLabel =  getResources().getString(R.string.res_titleRecruiting);
      profileLabel =  getResources().getString(R.string.res_titleMyProfile);
      followupKey =  "followup";
      topPicksLabel = getResources().getString(R.string.res_top_picks);
      reviewsLabel = getResources().getString(R.string.res_reviews);
      pulseLabel = getString(R.string.res_pulse);
      brilaLorLabel = getString(R.string.res_brilaLor);
      impressionLabel =  AppResources.getResources().getString(R.string.res_impression);
      checkInsLabel =  AppResources.getResources().getString(R.string.res_menu_checkins);
      skillsLabel =  AppResources.getResources().getString(R.string.res_skills);
      // Shows the user name through the activity, passing true when this is someone else's page.
      if (getArguments() != null) {
         this.showActivityMessage(getArguments().getString("USER_NAME"), !this.isMyPage);
      }


      scrollView = (ScrollView) rootView.findViewById(R.id.mepage_gridviewSV);
      refreshProgress = (ProgressBar) rootView.findViewById(R.id.mePageRefresh);
      AppContext appContext = AppContext.getInstance();
      boolean isActive = appContext.isOnline();
      // Online, the own page is drawn first from the cached copy. Then a background thread issues
      // the PQ score request for this one user and the person summary request, each with a handler
      // built around this fragment.
      if (isActive) {
         if(isMyPage) {
            loadMePage(); //load mepage from cache instantly
         }
         Thread thread = new Thread(() -> {
            // The request body is a JSON object whose personList holds only userId, matching the
            // userId key read back in handleMessage.
            new DnaPqRequest("{\"personList\":[\""+ userId+"\"]}", new PassThroughHandler(this), true);
            new PersonSummaryRequest(userId, new ReviewPlanHandler(this));
         });
         thread.start();
      }else{
         // Offline, the spinner is hidden at once and only the cached copy is drawn, for own and
         // other pages alike.
         refreshProgress = (ProgressBar) rootView.findViewById(R.id.mePageRefresh);
         refreshProgress.setVisibility(View.GONE);
         loadMePage();
      }

   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AnalyticsUtil.INSTANCE.trackModule("syslv000000000003784");
      setHasOptionsMenu(true);
      // User id and own-page flag are set here, before onActivityCreated reads them.
      if (getArguments() != null) {
         this.userId = getArguments().getString("USER_ID");
         this.isMyPage = getArguments().getBoolean("IS_MY_ME_PAGE");
      }

   }

   private void loadMePage(){
      // Cached page text under "mepagedetails" goes through the same ReviewPlanHandler as a
      // network reply, with true as the second argument; when nothing is cached, the grid is built
      // from feature flags alone.
      String responseString = AppPreferences.getInstance().getString("mepagedetails");
      if(responseString!=null) {
         new ReviewPlanHandler(this).parseResponse(responseString, true);
      }else{
         buildGrid();
      }

   }

   /**
    * Builds the grid with no summary data, so cell tiles show their no-data panel and single tiles
    * show no detail except a PQ score on the profile tile. Placement follows the same rules as
    * populateGrid.
    */
   private void buildGrid() {
      // build rows - each column is an item
      MePageAdapter mePageAdapter = new MePageAdapter(activity, null);
      scrollView.setVisibility(View.VISIBLE);
      TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.mepage_gridview);
      tableLayout.removeAllViews();
      TableRow currentRow = null;
      int currentColumn = 0;
      int row = 0;
      for (int i = 0; i < mePageAdapter.getCount(); i++) {
         View item = mePageAdapter.getView(i, null, null);
         // A tile needing a full row first flushes any part-filled row so it is not left behind.
         if (mePageAdapter.isLoaded()&&currentColumn>0) {
            tableLayout.addView(currentRow,row);
            row++;
            currentColumn = 0;
         }
         // The full-row tile gets its own row, spanning columnCount columns on non-phones; on
         // phones no span is set.
         if (mePageAdapter.isLoaded()) {
            currentRow = new TableRow(activity);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(currentColumn);
            int d = (int)EnrollmentUtils.dpToPx(gridMargin);
            // Set or change margins of component in the TableRow
            layoutParams.setMargins(d, d, d, d);
            if(AppContext.getInstance().isPhone()){
               currentRow.addView(item,layoutParams);
            }else {
               layoutParams.span = columnCount;
               currentRow.addView(item,layoutParams);
            }
            tableLayout.addView(currentRow,row);
            row++;
            currentColumn = 0;

         }
         else {

            // For a shared row, a new row starts at column 0, the tile takes the current column,
            // and the row is added once its last column fills. Example with columnCount 2 on a
            // tablet: cells A, B, C give rows A B and C; if a single S follows C, the C row is
            // flushed first and S takes the next row.
            if(currentColumn==0){
               currentRow = new TableRow(activity);
            }
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(currentColumn);
            int d = (int)EnrollmentUtils.dpToPx(gridMargin);
            layoutParams.column = currentColumn;
            layoutParams.setMargins(d, d, d, d);
            currentRow.addView(item,layoutParams);

            if (currentColumn == columnCount - 1) {
               tableLayout.addView(currentRow, row);
               row++;
            }
            currentColumn++;

            // Wraps back to 0 after the last column: 1 plus 1 is 2, and 2 % 2 is 0.
            currentColumn = currentColumn % columnCount;
         }
      }
      // A row left part-filled at the end of the loop is added here.
      if (currentColumn > 0) {
         tableLayout.addView(currentRow, row);
      }
   }


   /**
    * Places tiles like buildGrid but from a response summary, then hides the progress bar only
    * when isLastPage is false.
    */
   private void populateGrid(MePageSummary items, boolean isLastPage) {


      // build rows - each column is an item
      MePageAdapter ca = new MePageAdapter(activity, items);
      scrollView.setVisibility(View.VISIBLE);
      TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.mepage_gridview);
      tableLayout.removeAllViews();
      TableRow currentRow = null;
      int currentColumn = 0;
      int row = 0;
      for (int i = 0; i < ca.getCount(); i++) {
         View item = ca.getView(i, null, null);
         if (ca.isLoaded()&&currentColumn>0) {
            tableLayout.addView(currentRow,row);
            row++;
            currentColumn = 0;
         }
         if (ca.isLoaded()) {
            currentRow = new TableRow(activity);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(currentColumn);
            int d = (int)EnrollmentUtils.dpToPx(gridMargin);
            // Set or change margins of component in the TableRow
            layoutParams.setMargins(d, d, d, d);
            if (AppContext.getInstance().isPhone()) {
               currentRow.addView(item, layoutParams);
            } else {
               layoutParams.span = columnCount;
               currentRow.addView(item, layoutParams);
            }
            tableLayout.addView(currentRow,row);
            row++;
            currentColumn = 0;

      }
      else {
            if(currentColumn==0){
               currentRow = new TableRow(activity);
            }
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(currentColumn);
            int d = (int) EnrollmentUtils.dpToPx(gridMargin);
            layoutParams.column = currentColumn;
            layoutParams.setMargins(d, d, d, d);
            currentRow.addView(item, layoutParams);

         if (currentColumn == columnCount - 1) {
            tableLayout.addView(currentRow,row);
            row++;
         }else if(ca.getCount()==1){
            tableLayout.addView(currentRow,0);
         }
         currentColumn++;

         currentColumn = currentColumn % columnCount;
      }
   }
      if (!isLastPage) {
         refreshProgress.setVisibility(View.GONE);
      }
   }


}
