/*
 * Builds a share screen for one activity item. The item is passed as text in the arguments and
 * parsed back in onCreate, and onActivityCreated draws a header row describing the item and wires
 * up the buttons. Tapping the share-with field, its container or the add icon opens a people
 * picker aimed back at this fragment with request code 319. onActivityResult merges the people
 * picked into shareWithMap and shows them as deletable tags. The share button turns the map's ids
 * into a JSON share request, and when a message with arg1 320 reaches handleMessage, the progress
 * is dismissed, a snackbar is shown and the screen goes back.
 */
package com.garrinix.spc.page.renderer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spc.request.ShareRequest;
import com.garrinix.spc.response.SimpleStatusHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.TagItem;
import com.garrinix.util.TagView;
import app.checklist.PeopleSearchFragment;
import app.ui.fragment.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareResourcesFragment extends BaseFragment implements View.OnTouchListener {

	/**
	 * Rebuilt from shareWithMap's keys on every share tap, so each entry carries only an id and
	 * nothing else.
	 */
	private List<Lesson> selectedPeople = new ArrayList<Lesson>();
	Item activityBean;
	private View rootView;
	private TagView shareTagView;
	/**
	 * Supplies the signed-in user's id under "userId", which is compared with group-member and
	 * primary ids so that the localized You can replace the user's own name.
	 */
	private AppPreferences userPrefs = AppPreferences.getInstance();
	/**
	 * Picked people keyed by id, with each person's code as the tag label. It stays null until the
	 * first picker result. Because it is keyed by id, picking the same person twice leaves one
	 * entry and one tag.
	 */
	private HashMap<String,String> shareWithMap;
	
	/**
	 * Reached from handleMessage on arg1 320. The progress is dismissed on the calling thread,
	 * while the snackbar and the back navigation are posted to the UI thread.
	 */
	private void showShareSuccess() {
		activity.dismissProgress();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppshellConfiguration.getInstance().getPicassoFor(getActivity());
				activity.showStyledSnackbar(0, AppResources.getResources().getString(R.string.res_shareRequestSentSuccessfully), null);
				getActivity().onBackPressed();
			}
		});

	}
	
	/**
	 * Creates the share page for the given activity.
	 * 
	 * @param activityBean - the selected activity.
	 * @return the instance of the created fragment.
	 */
	public static ShareResourcesFragment newInstance(Item activityBean) {
		// The Item crosses the Bundle as its toString() text, which onCreate parses with Gson as
		// Item JSON, so that text must be valid Item JSON and activityBean must be non-null.
		ShareResourcesFragment detailsFragment = new ShareResourcesFragment();
		Bundle args = new Bundle();
		args.putString("activityBean", activityBean.toString());
		detailsFragment.setArguments(args);
		return detailsFragment;
	}

	
	@Override
	public void onDestroy() {
		
		if (getTargetFragment() != null) {
		    // Passes request code 319 with null data to getTargetFragment() before delegating; 319 is the same
		    // code the people picker uses.
		    getTargetFragment().onActivityResult(getTargetRequestCode(), 319, null);
	    }	
		
		super.onDestroy();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The first inflated view is cached in rootView and returned again whenever the view is
		// recreated, for example when coming back from the people picker that replaced this
		// fragment on a phone.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.share_resources, container,false);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Reads back the text newInstance stored under "activityBean".
		String itemDetails = getArguments().getString("activityBean");
		if (itemDetails != null) {
			activityBean = (new Gson()).fromJson(itemDetails, Item.class);
		}
		
		// Paired with onShareScreenHidden in e0(). It applies only on phones and only when getActivity() is
		// an SPCActivity.
		if(AppshellConfiguration.getInstance().isPhone() && getActivity() instanceof SPCActivity){
    		((SPCActivity) getActivity()).onShareScreenShown();

		}
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Repeats the onCreate notification, because onStop reports the screen hidden, for example
		// while the picker covers it on a phone, and coming back does not run onCreate again.
		if(AppshellConfiguration.getInstance().isPhone() && getActivity() instanceof SPCActivity){
    		((SPCActivity) getActivity()).onShareScreenShown();

		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Balances the shown notifications from onCreate and onResume, under the same phone and
		// SPCActivity condition.
		if(AppshellConfiguration.getInstance().isPhone() && getActivity() instanceof SPCActivity){
    		((SPCActivity) getActivity()).onShareScreenHidden();

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		// Messages the base class consumed are not looked at again. Once getActivity() is present, every
		// other message is reported handled, even when arg1 is not 320.
		if (super.handleMessage(msg) == true) {
			return true;
		}
		if (getActivity() == null){
			return false;
		}
		switch (msg.arg1) {
		case 320:
			showShareSuccess();
			break;
		}

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		
		// Acts only on ACTION_DOWN, so each gesture opens one picker. Returning false leaves the
		// event to the view's own handling, such as the field taking focus.
		if (arg1.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		// The picker is aimed back here with request code 319, which onActivityResult matches. On
		// phones it replaces this fragment with a back-stack entry; otherwise it is added to the
		// container.
		Fragment peopleListFrag = PeopleSearchFragment.newInstance(null, null, false,false,false);
		peopleListFrag.setTargetFragment(this, 319);
		if(AppshellConfiguration.getInstance().isPhone()){
			FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), peopleListFrag);
		}else{
			FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), peopleListFrag);
		}
		return false;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Once the fragment is marked destroyed, none of the view setup below runs.
		if (destroyed) {
            return;
        }
		
		// On non-phone layouts the panel is narrowed to part of the screen width: half for the
		// androidXLarge device type and 60% otherwise. A 1600-pixel screen therefore gives 800 or
		// 960 pixels. A tap on the surrounding area closes the screen.
		if(!AppshellConfiguration.getInstance().isPhone()){
			int width = 0;
			if (AppshellConfiguration.getInstance().getDeviceType().equals("androidXLarge")) {
				width = (int) (AppshellConfiguration.getInstance().getScreenWidth() * 0.5);
			} else {
				width = (int) (AppshellConfiguration.getInstance().getScreenWidth() * 0.6);
			}
			View parent = rootView.findViewById(R.id.shareResourcesPageParent);
			LinearLayout.LayoutParams toolbardiscussionLL = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
			parent.setLayoutParams(toolbardiscussionLL);
			View shareSectionsParent = rootView.findViewById(R.id.lytShareResourcesParent);
			shareSectionsParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}		
		ImageButton btnShareCancel = (ImageButton) rootView.findViewById(R.id.btnShareCancel);
		btnShareCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		
		
		//clear caption text and share with text
		TextView txtShareMessage = (TextView) rootView.findViewById(R.id.txtShareMessage);
		txtShareMessage.setText("");
		txtShareMessage.clearFocus();
		final EditText txtShareWith = (EditText) rootView.findViewById(R.id.txtShareWith);
		txtShareWith.setVisibility(View.VISIBLE);
		// The field only shows a hint of where to tap; its touches go to onTouch, which opens the
		// people picker.
		txtShareWith.setOnTouchListener(this);
		
		LinearLayout lytShareDetails = (LinearLayout) rootView.findViewById(R.id.lytShareDetails);
		// The container is emptied first because rootView is reused; otherwise each view creation
		// would stack another header row.
		lytShareDetails.removeAllViewsInLayout();
		ViewGroup headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.activity_detail_first_row, lytShareDetails, false);
		lytShareDetails.addView(headerView);
		headerView.setBackgroundColor(Color.WHITE);
		
		LinearLayout lytshareResources = (LinearLayout)rootView.findViewById(R.id.lytshareResources);
		lytshareResources.setVisibility(View.VISIBLE);
		LinearLayout lytSharePeople = (LinearLayout)rootView.findViewById(R.id.lytSharePeople);
		lytSharePeople.setVisibility(View.GONE);
		
		
		ItemDetails assignee = activityBean.getAssignee();
		Lesson primary = activityBean.getPrimary();

		JSONObject activityTitles = AppshellConfiguration.getInstance().getActivityTitles();

		TextView activityTitle = (TextView) headerView.findViewById(R.id.txtDetailsDesc);
		ImageView imgActDetails = (ImageView) headerView.findViewById(R.id.imgActDetails);
		Button btnDetailsLaunch = (Button)headerView.findViewById(R.id.btnDetailsLaunch);
		btnDetailsLaunch.setVisibility(View.GONE);

		// The icon follows the assignee's type. For BADGE the badge name picks among the badge
		// drawables, and any type or name not listed keeps the layout's default image.
		if (assignee != null && assignee.getType() != null) {

			if (assignee.getType().equals("BOOKMARK")) {
				imgActDetails.setImageResource(R.drawable.activity_blog);
			} else if (assignee.getType().equals("GROUP")) {
				imgActDetails.setImageResource(R.drawable.activity_groups);
			} else if (assignee.getType().equals("IDEA")) {
				imgActDetails.setImageResource(R.drawable.activity_idea);
			} else if (assignee.getType().equals("DISCUSSION")) {
				imgActDetails.setImageResource(R.drawable.activity_discussion);
			} else if (assignee.getType().equals("PERSON")) {
				imgActDetails.setImageResource(R.drawable.activity_following);
			} else if (assignee.getType().equals("ISSUE")) {
				imgActDetails.setImageResource(R.drawable.activity_issue);
			} else if (assignee.getType().equals("FILE")) {
				imgActDetails.setImageResource(R.drawable.activity_file);
			} else if (assignee.getType().equals("URL")) {
				imgActDetails.setImageResource(R.drawable.ic_link);
				btnDetailsLaunch.setVisibility(View.VISIBLE);
			} else if (assignee.getType().equals("PAGE")) {
				imgActDetails.setImageResource(R.drawable.page);
			} else if (assignee.getType().equals("BADGE")) {
				if(assignee.getName().equals("Team Player")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_teamplayer);
				} else if (assignee.getName().equals("Expert")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_expert);
				} else if (assignee.getName().equals("Champion")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_champion);
				} else if (assignee.getName().equals("Coach")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_coach);
				} else if (assignee.getName().equals("Creative")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_creative);
				} else if (assignee.getName().equals("Decision Maker")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_decisionmaker);
				} else if (assignee.getName().equals("Diamond")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_diamond);
				} else if (assignee.getName().equals("Generic")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_generic);
				} else if (assignee.getName().equals("Innovative")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_innovative);
				} else if (assignee.getName().equals("Knowledge")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_knowledge);
				} else if (assignee.getName().equals("Leader")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_leader);
				} else if (assignee.getName().equals("Planner")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_planner);
				} else if (assignee.getName().equals("Presenter")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_presenter);
				} else if (assignee.getName().equals("Punctual")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_punctual);
				} else if (assignee.getName().equals("Tech Head")) {
					imgActDetails.setImageResource(R.drawable.activity_badge_techhead);
				}
			}
		}

		String key;

		// The string resource name comes from the activity-titles JSON. It first looks in the
		// object under the upper-cased item name, indexed by assignee type; for example, name
		// "share" with type FILE reads ["SHARE"]["FILE"]. If that throws, a plain string stored
		// directly under the unchanged name is tried, and if both fail the key is empty.
		try {
			if(activityBean.getName() != null && assignee != null)
			key = activityTitles.getJSONObject(activityBean.getName().toUpperCase()).getString(assignee.getType());
			else 
				key = "";
		} catch (JSONException e1) {
			try {
				key = activityTitles.getString(activityBean.getName());
			} catch (JSONException e) {
				key = "";
				e.printStackTrace();
			}

		}
		// getIdentifier gives 0 when no string resource has that name; in that case the title is
		// not built and the whole header area is hidden.
		int id = AppResources.getResources().getIdentifier(key, "string", getActivity().getPackageName());
		if (id != 0) {
			String text = AppResources.getResources().getString(id);
			// The resolved template may hold %%G%% for the groups, %%P%% for the primary's code
			// and %%R%% for the assignee's name. Each placeholder is replaced at its first
			// occurrence only.
			StringBuilder groups = new StringBuilder();
			List<Section> l = assignee.getGroupList();
			if(l != null && l.size() !=0){			
				for(Section s : l){
					Lesson g = s.getMember();
					if(g != null){
						String gidtitle = g.getName();
						String gid = g.getId();
						// A member whose id matches the signed-in user is shown as You. Every name
						// gets a leading space, so two groups build " Sales You".
						if (gid.equals(userPrefs.getString("userId"))) 
							gidtitle = you();
						groups.append(" ").append(gidtitle);
					}
				}
			}
			// Without a group list the item's target (the group it went to) is named; with neither,
			// "to" or "with" goes too, as in the stream and the detail.
			if (groups.length() == 0 && activityBean.getSecondary() != null) {
				groups.append(" ").append(activityBean.getSecondary().getCode());
			}
			// quoteReplacement keeps any $ or \ in group names literal rather than letting
			// replaceFirst read them as group references. For example, "posted to %%G%%" with "
			// Sales" becomes "posted to  Sales".
			text = groups.length() == 0 ? text.replaceFirst(" ?(to|with) %%G%%", "").replaceFirst("%%G%%", "") : text.replaceFirst("%%G%%", Matcher.quoteReplacement(groups.toString()));
			
			if(primary != null){
			String idtitle = primary.getCode();
			String primaryId = primary.getId();			
			// The primary is shown in bold with a trailing space, such as "<b>You</b> " when it is
			// the signed-in user. Html.fromHtml later turns the tags into styling.
			if (primaryId.equals(userPrefs.getString("userId"))) 
				idtitle = you();
			text = text.replaceFirst("%%P%%", Matcher.quoteReplacement("<b>" + idtitle + "</b> "));			
			}

			// A status's description is its name again, which is told once.
			if (assignee.getDescription() == null || assignee.getDescription().trim().equals("") || assignee.getDescription().equals(assignee.getName())) {
				text = text.replaceFirst("%%R%%", Matcher.quoteReplacement(" <b>" + assignee.getName() + "</b> "));
			} else {
				// Otherwise the description follows the bold name, as in " <b>Name</b> details".
				text = text.replaceFirst("%%R%%", Matcher.quoteReplacement(" <b>" + assignee.getName() + "</b> " + assignee.getDescription()));
			}

			Spanned html = Html.fromHtml(text);

			activityTitle.setText(html);
		} else {
			LinearLayout lytActivityHeader = (LinearLayout) headerView.findViewById(R.id.lytActivityHeader);
			lytActivityHeader.setVisibility(View.GONE);
		}

		// time
		TextView lblDate = (TextView) headerView.findViewById(R.id.txtDetailsTimeStamp);
		lblDate.setText(activityBean.getCode());

		CircleImageView detailsImageView = (CircleImageView) headerView.findViewById(R.id.imgDetailsImageView);
		// With no primary, the avatar keeps the layout's default image.
		if(primary != null){
			String imgUrl = primary.getImageUrl();
			AppshellConfiguration.getInstance().loadProfileImage(detailsImageView, imgUrl, false);
		}

		LinearLayout llLikeComments = (LinearLayout) headerView.findViewById(R.id.lytLikeComments);
		llLikeComments.setVisibility(View.GONE);
		
		// The launch button is hidden again here for every type, including the URL case above.
		headerView.findViewById(R.id.btnDetailsLaunch).setVisibility(View.GONE);
		
		ImageButton btnShare = (ImageButton) rootView.findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
				// The list is rebuilt from scratch on each tap. When nothing has been picked it
				// stays empty, and the size check below sends no request.
				selectedPeople.clear();
				if (shareWithMap != null && shareWithMap.size() != 0){
					if (selectedPeople == null)
						selectedPeople = new ArrayList<Lesson>();
					
					for(String key: shareWithMap.keySet()){
						Lesson searchResults = new Lesson();
						searchResults.setId(key);
						selectedPeople.add(searchResults);
					}			
				}
				
				JSONObject shareRequest = new JSONObject();
				JSONArray peopleArray = null;
				try {
						
					if (selectedPeople.size() > 0){
						// sharingToList is a two-element array: the string "list" followed by the
						// array of ids, as in ["list", ["a","b"]]. Putting null into a JSONObject
						// removes the key, so an empty message and
						// sendNotificationToMembersOfGroupListed are simply left out of the body.
						shareRequest.put("@type", "com.garrinix.resource.ShareDetail");
						shareRequest.put("itemId", activityBean.getAssignee().getId());
						JSONArray itemSharingTo = new JSONArray();
						itemSharingTo.put("list");
						
						peopleArray = new JSONArray();
						for (Lesson entry : selectedPeople) {
							peopleArray.put(entry.getId());
						}
						itemSharingTo.put(peopleArray);
						shareRequest.put("sharingToList", itemSharingTo);
						
						TextView txtShareMessage = (TextView) rootView.findViewById(R.id.txtShareMessage);					
						shareRequest.put("message", txtShareMessage.getText().toString().equals("") ? null :txtShareMessage.getText().toString());
						shareRequest.put("sendNotificationToPeopleListed", true);
						shareRequest.put("sendNotificationToMembersOfGroupListed", null);
						shareRequest.put("doNotAllowSharingCompChanged", false);
						shareRequest.put("doNotAllowSharing", false);
						// The progress stays up until showShareSuccess dismisses it, which happens
						// only when handleMessage sees arg1 320.
						activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
						new ShareRequest(shareRequest.toString(), new SimpleStatusHandler(ShareResourcesFragment.this));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		shareTagView = (TagView) rootView.findViewById(R.id.lytShareWithTags);
		shareTagView.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {	
			@Override public void onTagDeleted(TagView view, TagItem tag, int position) {
				   // Removing the id means the next share leaves that person out. When the last
				   // person goes, the text field comes back so new taps can open the picker.
				   shareWithMap.remove(tag.id);
				   if(shareWithMap.size() == 0){
					   txtShareWith.setVisibility(View.VISIBLE);
				   }
				   view.removeTag(position);			
			}
		});
		// The tag views are cleared because rootView is reused, but shareWithMap keeps its
		// entries, and onActivityResult redraws tags from the whole map.
		shareTagView.removeAllViews();
		
		LinearLayout lytPeopleShareWith = (LinearLayout) rootView.findViewById(R.id.lytPeopleShareWith);
		// Touches on the surrounding row also open the picker through onTouch.
		lytPeopleShareWith.setOnTouchListener(this);
		
		View imageViewAdd = rootView.findViewById(R.id.imageViewAdd);
		// Opens the same picker as onTouch, with the same target and request code, but on a click.
		imageViewAdd.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				Fragment peopleListFrag = PeopleSearchFragment.newInstance(null, null, false,false,false);
				peopleListFrag.setTargetFragment(ShareResourcesFragment.this, 319);
				if(AppshellConfiguration.getInstance().isPhone()){
					FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), peopleListFrag);
				}else{
					FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), peopleListFrag);
				}
				
			}
		});	
	
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 319 is handled, and only when the result carries a person_list JSON
		// extra listing the people picked.
		switch (requestCode) {			
			
			case 319:
				if(data.getStringExtra("person_list") != null){
					
					EditText txtShareWith = (EditText) rootView.findViewById(R.id.txtShareWith);						
					Type type = new TypeToken<List<Lesson>>() {}.getType();								
					List<Lesson> pList = new Gson().fromJson(data.getStringExtra("person_list"), type);
									
					AppshellConfiguration.getInstance().getPicassoFor(getActivity());
					// Every tag is removed before re-adding, so entries already in the map are not
					// shown twice.
					shareTagView.removeAllViews();
					
					if(shareWithMap == null)
						shareWithMap = new HashMap<String,String>();
						
					for (Lesson grp : pList){	
						// New picks merge with earlier ones, and picking an id again overwrites
						// its label.
						shareWithMap.put(grp.getId(), grp.getCode());
					}
												
					if(shareWithMap.size() != 0){
						// The text field stays hidden while any tag is shown; the delete listener
						// restores it once the map is empty.
						txtShareWith.setVisibility(View.GONE);
						
						ArrayList<TagItem> tagList = new ArrayList<TagItem>();	
						// Tags follow HashMap iteration order, not the order in which people were
						// picked. Each tag has size 50, carries the person's id for deletion, and
						// can be deleted.
						for (Map.Entry<String, String> entry : shareWithMap.entrySet()) {
								TagItem tag = new TagItem(entry.getValue());
								tag.size = 50f;
								tag.id = entry.getKey();		                   
								
								tag.deletable = true;
								tagList.add(tag);	
							}
						shareTagView.addTags(tagList);
					}	
				}
			break;
		}
	}

	/** The localized "You" that stands in for the signed-in user's name. */
	private static String you() {
		return AppResources.getResources().getString(R.string.kI18nASYou);
	}
}
