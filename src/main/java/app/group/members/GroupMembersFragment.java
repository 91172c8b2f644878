/*
 * Shows a group's members in a paged list with pull-to-refresh, and opens a member's profile on
 * tap. The group arrives as JSON in the arguments, and its key drives each GroupMembersRequest.
 * Each request's AttendeeListHandler reports back through handleMessage, where arg1 0 carries a
 * member list and 8 switches to the empty text. The first load starts once the view exists,
 * refresh reloads from page 1, and reaching the end of the list while idle requests further pages
 * until totalPages is passed.
 */
package app.group.members;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.profile.ProfileFragment;
import app.ui.fragment.BaseFragment;

import com.google.gson.Gson;
import com.garrinix.spc.adapters.MyConnectionAdapter;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.request.GroupMembersRequest;
import com.garrinix.spc.response.AttendeeListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersFragment extends BaseFragment {

	/**
	 * Starts at 1, is reset to 1 by refresh, and rises by 10 on each scroll load. Any value above
	 * 1 makes results append to the list instead of replacing it.
	 */
	private int pageNumber = 1;
	/**
	 * Taken from the parsed group's getPosition in onCreate. It stays 0 if no group JSON was
	 * given, and then every scroll load fails the page check.
	 */
	private int totalPages = 0;
	/**
	 * True while a load-more or refresh request is waiting for its result.
	 */
	private volatile boolean loadingMore = false;
	private ListView memberList;
	private TextView emptyText;
	/**
	 * The backing list shared with memberAdapter, so it is changed in place rather than replaced.
	 */
	private ArrayList<Lesson> members = new ArrayList<Lesson>();
	private MyConnectionAdapter memberAdapter;
	private LearningItem groupBean;
	private SwipeRefreshLayout refreshLayout;
	private View rootView;

	/**
	 * The group is passed as a JSON string under "groups_bean" and parsed with Gson in onCreate.
	 */
	public static GroupMembersFragment newInstance(String groupsBean) {
		Bundle args = new Bundle();
		args.putString("groups_bean", groupsBean);
		GroupMembersFragment fragment = new GroupMembersFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		showActivityMessage(AppResources.getResources().getString(R.string.resGroup_details), true);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Cleared for every result code, including codes the switch ignores, so an unexpected
		// reply still lets the next scroll load start.
		loadingMore = false;
		switch (msg.arg1) {
			case 0:

				// The list changes and the adapter notification are posted to the UI thread, so
				// the adapter and views are only touched there.
				activity.runOnUiThread(() -> {
					List<Lesson> members = (List<Lesson>) msg.obj;
					// A result for page 1, from the first load or a refresh, replaces the list;
					// later pages are appended. The lambda's local members shadows the field,
					// hence the qualified name.
					if (pageNumber <= 1) {
						GroupMembersFragment.this.members.clear();
					}
					GroupMembersFragment.this.members.addAll(members);
					memberAdapter.notifyDataSetChanged();
					refreshLayout.setRefreshing(false);
				});

				break;
			// Hides the refresh layout with its list and shows emptyText in its place.
			case 8:
				activity.runOnUiThread(() -> {
					members.clear();
					refreshLayout.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				});
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showActivityMessage(AppResources.getResources().getString(R.string.resGroup_details), true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		String groupBeanAsString = args.getString("groups_bean");

		// Without this argument groupBean stays null, yet every request below reads its key.
		if (groupBeanAsString != null) {
			Gson gson = new Gson();
			groupBean = gson.fromJson(groupBeanAsString, LearningItem.class);
			totalPages = groupBean.getPosition();
		}
	}

	@Override
	public boolean handleBackPressed() {

		return true;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and returned again if the view is recreated, so onViewCreated
		// finds members already loaded and skips the first load.
		if(rootView == null) {
			// Inflate the layout for this fragment
			rootView = inflater.inflate(R.layout.group_members, container, false);
		}
		return rootView;
	}

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Refresh needs a network. It restarts at page 1 and sets loadingMore, so the scroll
			// listener waits until handleMessage clears it.
			if (AppContext.getInstance().isNetworkConnectedActivity()) {
				refreshLayout.post(() -> {
					refreshLayout.setRefreshing(true);
				});
				pageNumber = 1;
				loadingMore = true;
				new GroupMembersRequest(groupBean.getKey(), String.valueOf(pageNumber), new AttendeeListHandler(GroupMembersFragment.this));
			}
		}
	};

	private class MemberClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Taps on positions with no item are ignored.
			if (parent.getItemAtPosition(position) != null)
				openMemberProfile((Lesson) parent.getItemAtPosition(position));
		}
	}


	/**
	 * Replaces the current fragment with the member's profile and adds it to the back stack.
	 */
	private void openMemberProfile(Lesson attendee) {
		FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), ProfileFragment.newInstance(attendee.getId(), false));
	}

	/**
	 * Receives data for expanding the list in the scroll event
	 */
	private class MemberScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (AppContext.getInstance().isNetworkConnectedActivity()) {
				// Scroll state 0 is AbsListView's idle state, so loading is only considered once a
				// fling or drag has stopped.
				if (scrollState == 0) {

					final int lastItem = view.getLastVisiblePosition();
					// Fires when the last visible row is the last member and no request is
					// pending. pageNumber is raised before the bound check. Example with
					// totalPages 25: scroll loads ask for 11 and then 21, after which 31 exceeds
					// 25 and no further request is sent.
					if (!loadingMore && lastItem == GroupMembersFragment.this.members.size() - 1) {
						pageNumber += 10;
						if(pageNumber <= totalPages) {
							// The progress circle is moved to the configured fraction of the
							// screen height before the spinner is shown.
							View childView = refreshLayout.getChildAt(1);
							positionProgressView(childView, AppResources.getResources().getString(R.string.swipeRefreshPositionGroupDetailMembers), refreshLayout);
							refreshLayout.post(() ->{ refreshLayout.setRefreshing(true);});
							loadingMore = true;
							new GroupMembersRequest(groupBean.getKey(), String.valueOf(pageNumber), new AttendeeListHandler(GroupMembersFragment.this));
						}
					}
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/***
	 * Places the refresh progress circle horizontally centred, at the given
	 * fraction of the screen height from the top.
	 */
	private void positionProgressView(View childView, String topFraction, SwipeRefreshLayout swipeRefreshLayout) {
		// Example: a fraction of "0.3" on a 2000-pixel screen gives a top of 600. With a 1080-wide
		// layout and a 100-wide child, left is 490 and right is 590. A fraction that is not a
		// number makes parseFloat throw NumberFormatException.
		int deviceScreenHeight = activity.getScreenHeight();
		int desiredTop = (int) (Float.parseFloat(topFraction) * deviceScreenHeight);
		int left = swipeRefreshLayout.getMeasuredWidth() / 2 - childView.getMeasuredWidth() / 2;
		int right = swipeRefreshLayout.getMeasuredWidth() / 2 + childView.getMeasuredWidth() / 2;
		int bottom = desiredTop + childView.getMeasuredHeight();
		childView.layout(left, desiredTop, right, bottom);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Views are looked up on the cached rootView, which is the view onCreateView returned.
		refreshLayout = rootView.findViewById(R.id.swipeRefreshGroupDetailMember);
		memberList = rootView.findViewById(R.id.lstGroupDetailMember);
		memberList.setOnScrollListener(new MemberScrollListener());
		memberList.setOnItemClickListener(new MemberClickListener());
		refreshLayout = rootView.findViewById(R.id.swipeRefreshGroupDetailMember);
		refreshLayout.setVisibility(View.VISIBLE);

		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		refreshLayout.setProgressBackgroundColorSchemeColor(AppResources.getResources().getColor(R.color.drop_class_grey_dark_color));
		if (!AppContext.getInstance().isTablet()) {
			TextView txtGrpMembers = rootView.findViewById(R.id.txtGrpMembers);
			txtGrpMembers.setVisibility(View.VISIBLE);
		}

		// The adapter wraps the members field itself, so changes made in handleMessage appear
		// after notifyDataSetChanged.
		memberAdapter = new MyConnectionAdapter(getActivity(),
				R.layout.myconnection_template, members, false, false);
		memberList.setAdapter(memberAdapter);
		emptyText = rootView.findViewById(R.id.txtPrivateAccessDeniedMembers);
		emptyText.setVisibility(View.GONE);

		// Loads the current pageNumber as soon as the view exists, unless members are already
		// shown. The spinner stops when a result with arg1 0 arrives.
		if (members.isEmpty()) {
			// Requests the page pageNumber currently holds, which is 1 on first creation.
			refreshLayout.setRefreshing(true);
			new GroupMembersRequest(groupBean.getKey(), String.valueOf(pageNumber), new AttendeeListHandler(this));
		}
	}
}
