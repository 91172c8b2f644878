/*
 * Shows one paged list of inbox items for the InboxType given in the arguments. It shares loading
 * state, unread counts, detail visibility and the selected item with its parent fragment through
 * MessageViewModel. onActivityCreated sets up the list, its two pull-to-refresh layouts and the
 * first request, with every query built by buildQuery. Each request reports back to handleMessage,
 * which replaces or appends the received page depending on refreshFromStart.
 * InfiniteScrollListener asks for the next page when the list comes to rest on its last row,
 * reusing the timestamp and page name from the last ItemSummary, and it starts nothing while the
 * loading flag is set.
 */
package app.message.list;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messages.MessageViewModel;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.ItemSummary;
import com.garrinix.spc.model.ModuleRecord;
import com.garrinix.spc.request.InboxActionRequest;
import com.garrinix.spc.request.InboxMessagesRequest;
import com.garrinix.spc.request.UnreadInboxCountRequest;
import com.garrinix.spc.response.AlertListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class InboxFragment extends BaseFragment {
	/**
	 * Filter this list uses; read from the screen argument in onCreate and switched on in
	 * buildQuery.
	 */
	private InboxType screen;
	/**
	 * Wraps the list and is shown while items exist; handleMessage swaps it with
	 * emptyRefreshLayout when the list becomes empty or fills again.
	 */
	private SwipeRefreshLayout refreshLayout;
	/**
	 * Shown instead of the list while there are no messages, so pull-to-refresh still works on an
	 * empty screen.
	 */
	private SwipeRefreshLayout emptyRefreshLayout;
	private View rootView;
	/**
	 * Set in onStart and checked in onActivityCreated, so the list setup and the first request
	 * happen once per instance even when the activity is created again around the kept rootView.
	 */
	private boolean viewCreated = false;
	/**
	 * The same list object is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<ModuleRecord> messages = new ArrayList<>();
	/**
	 * Last page summary received; the scroll listener reads its amount and name to build the next
	 * query.
	 */
	private ItemSummary currentPage;

	private MessageCenterAdapter adapter;
	private MessageViewModel viewModel;

	public enum InboxType {
		REQUEST, REQUEST_PENDING, ALL, ALL_UNREAD, NOTIFICATION, NOTIFICATION_UNREAD, PRIVATE, PRIVATE_UNREAD,
	}

	/**
	 * True from the moment a request starts until the common tail of handleMessage; the scroll
	 * listener starts nothing while it is set.
	 */
	private boolean loading = false;
	/**
	 * True makes the next result replace the list (pull-to-refresh and the first load); false
	 * makes it append (scrolling).
	 */
	private boolean refreshFromStart = true;

	@Override
	public void onStart() {
		super.onStart();
		viewCreated = true;
	}

	/**
	 * Receives the results of the requests started here. The base class sees the message first.
	 * With no activity the message is dropped but still reported as handled, and every path
	 * returns true.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (super.handleMessage(msg)) {
			return true;
		}

		if (getActivity() == null) {
			return true;
		}
		// The shared loading value is cleared for every message that gets this far, before the
		// result is even looked at.
		viewModel.getLoading().postValue(false);

		try {
			// The work runs on the UI thread because it changes the list, the adapter and the
			// refresh spinners.
			if (getActivity() != null) getActivity().runOnUiThread(() -> {
				switch (msg.arg1) {
					// 57 stops both spinners and shows the fetch-failed alert only when nothing is
					// listed, so a failed load leaves existing items on screen.
					case 57:
						refreshLayout.setRefreshing(false);
						emptyRefreshLayout.setRefreshing(false);
						if (getActivity() != null) {
							if (messages.size() == 0) {
								showAlertMessage(getActivity().getResources().getString(R.string.res_fetchInboxContentsFailed));
							}

						}
						break;
					// Any code other than 57 and 6 that carries an object treats it as a page
					// summary. For example, a refresh that returns 10 items leaves exactly those
					// 10, while a scroll load of 10 more onto 10 gives 20.
					default:
						if (msg.obj != null) {
							currentPage = (ItemSummary) msg.obj;
							if (refreshFromStart) {
								messages.clear();
								// After the clear, inserting at index 0 gives the same list as a
								// plain addAll.
								messages.addAll(0, currentPage.getItems());
							} else {
								messages.addAll(currentPage.getItems());
							}
							// The list and the empty layout are swapped so that exactly one of
							// them is visible after each page.
							if (messages.size() == 0) {
								rootView.findViewById(R.id.swipeRefreshLayout).setVisibility(View.GONE);
								rootView.findViewById(R.id.swipeRefreshLayoutEmpty).setVisibility(View.VISIBLE);
							} else {
								rootView.findViewById(R.id.swipeRefreshLayoutEmpty).setVisibility(View.GONE);
								rootView.findViewById(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
						}
						break;
					// 6 forwards the counts to the parent through the view model; the return skips
					// the common tail, so the loading flag and the spinners are left as they are.
					case 6:
						viewModel.getCounts().postValue((SparseIntArray) msg.obj);
						return;
				}
				// Runs after every inbox case, including failure, so the spinners stop and the scroll
				// listener may request again.
				viewModel.getLoading().postValue(false);
				refreshLayout.setRefreshing(false);
				emptyRefreshLayout.setRefreshing(false);
					loading = false;
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			screen = (InboxType) getArguments().getSerializable("screen");
		} else {
			// Without arguments there is no screen type to query, so the fragment leaves at once.
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!viewCreated) {
			// The view model is scoped to the parent fragment, so every fragment using that parent
			// reads and writes the same loading, count, selection and detail values.
			viewModel = ViewModelProviders.of(getParentFragment()).get(MessageViewModel.class);
			// Set the adapter
			refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
			// Set up the color schemes in order to enable refreshing for the list
			refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			refreshLayout.setProgressBackgroundColorSchemeColor(getActivity().getResources().getColor(R.color.drop_class_grey_dark_color));

			// The adapter wraps the messages list itself, which is why handleMessage only needs
			// notifyDataSetChanged.
			adapter = new MessageCenterAdapter(getActivity(), R.layout.message_center_template, messages);
			ListView listView = (ListView) rootView.findViewById(R.id.listView);
			listView.setDividerHeight(0);
			listView.setBackgroundColor(Color.WHITE);
			listView.setCacheColorHint(0);
			listView.setOnScrollListener(new InfiniteScrollListener());

			listView.setAdapter(adapter);
			listView.setOnItemClickListener((parent, view, position, id) -> {
                // Builds the position label from the message-count string, e.g. tapping the third
                // of 15 rows passes 3 and 15.
                String selectedMessagePosition = String.format(AppResources.getResources().getString(R.string.kI18nASMessageCount), (position + 1), messages.size());
                ModuleRecord message = adapter.getItem(position);
                viewModel.getSelectedMessage().postValue(new MessageViewModel.InboxMessageObject(message, selectedMessagePosition));

                // An item with no read status gets a READ action request and is marked read
                // locally, so later taps do not send it again.
                if(message.getReadStatus() == null) {
                    new InboxActionRequest(message.getId(),
                            "{\"@type\":\"com.saba.event.domain.AlertAction\",\"action\":\"READ\"}", null, false);
                    message.setRead(true);
                }
                // The highlight is only moved, and the list redrawn, when a different row is
                // tapped; selectedPosition starts at -1, so the first tap always counts.
                if(selectedPosition != position) {
                    adapter.setPosition(position);
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            });

			// Pull-to-refresh restarts from the first page and replaces the list when the result
			// arrives.
			refreshLayout.setOnRefreshListener(() -> {
                loading = true;
                refreshLayout.setRefreshing(true);
                refreshFromStart = true;
                new InboxMessagesRequest(buildQuery(0,""), new AlertListHandler(InboxFragment.this));
            });

			emptyRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayoutEmpty);
			// Set up the color schemes in order to enable refreshing for the list
			emptyRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			emptyRefreshLayout.setProgressBackgroundColorSchemeColor(getActivity().getResources().getColor(R.color.drop_class_grey_dark_color));
			// The empty-state refresh hides its own spinner at once while the same first-page load
			// runs.
			emptyRefreshLayout.setOnRefreshListener(() -> {
                loading = true;
                emptyRefreshLayout.setRefreshing(false);
                refreshFromStart = true;
                new InboxMessagesRequest(buildQuery(0,""), new AlertListHandler(InboxFragment.this));
            });

			// First load, shown with the list spinner turned on just below.
			new InboxMessagesRequest(buildQuery(0,""), new AlertListHandler(this));

			// Each detail-shown value delivered to this observer starts an unread-count request
			// that reports back to this fragment's handleMessage.
			viewModel.getDetailShown().observe(this, (Boolean value) -> new UnreadInboxCountRequest(null, this));

			refreshLayout.setRefreshing(true);
		}
	}

	/**
	 * Stores the type under the screen key that onCreate reads back.
	 */
	public static InboxFragment newInstance(InboxType type) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("screen", type);
		InboxFragment fragment = new InboxFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates only once; a kept view is reused so the list, its adapter and its listeners
		// survive.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
		} else if (rootView.getParent() != null) {
			// A parent leaving the screen leaves its children's views in its pager.
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Row currently highlighted by the adapter; -1 until the first tap.
	 */
	private int selectedPosition = -1;

	/**
	 * Builds the comma-separated key:value filter for the current screen. A lastMessageTs of 0
	 * means the first page: delta:NEW and a fixed lastMessageTs are used, and page is ignored.
	 * Otherwise the given timestamp is used, and page:<page> is added only when page is non-empty.
	 * Every form asks for limit 10. E.g. PRIVATE with (1500, "p2") gives
	 * type:PRIVATEMESSAGE,limit:10,lastMessageTs:1500,page:p2; PRIVATE_UNREAD with (1500, "")
	 * gives type:PRIVATEMESSAGE,read:false,limit:10,lastMessageTs:1500.
	 */
	private String buildQuery(long lastMessageTs, String page) {
        StringBuilder query = new StringBuilder();
        switch (screen) {
            // REQUESTS type with no extra filter key.
            case REQUEST:
                query.append("type:");
                query.append("REQUESTS");
                query.append(",");
                // First page: delta:NEW followed by the fixed starting timestamp.
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    // Every first page of every screen sends this same fixed value, not a stored
                    // one.
                    query.append("1327976100000");
                } else {
                    // Later pages add page only when the previous summary had a non-empty name.
                    if(page.isEmpty()) {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
            // Same as REQUEST plus pending:true, placed after any delta entry and before limit.
            case REQUEST_PENDING:
                query.append("type:");
                query.append("REQUESTS");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("pending");
                    query.append(":");
                    query.append("true");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("pending");
                        query.append(":");
                        query.append("true");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("pending");
                        query.append(":");
                        query.append("true");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
            // ALL asks for every type with no read or pending filter.
            case ALL:
                query.append("type:");
                query.append("ALL");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);

                    } else {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);


                    }
                }
                break;
            // ALL_UNREAD adds read:false in the same place that pending takes for requests.
            case ALL_UNREAD:
                query.append("type:");
                query.append("ALL");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("read");
                    query.append(":");
                    query.append("false");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("read");
                        query.append(":");
                        query.append("false");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("read");
                        query.append(":");
                        query.append("false");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
            // NOTIFICATIONS type with the same three forms as REQUEST.
            case NOTIFICATION:
                query.append("type:");
                query.append("NOTIFICATIONS");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
            // Unread notifications add read:false before limit.
            case NOTIFICATION_UNREAD:
                query.append("type:");
                query.append("NOTIFICATIONS");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("read");
                    query.append(":");
                    query.append("false");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("read");
                        query.append(":");
                        query.append("false");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("read");
                        query.append(":");
                        query.append("false");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
            // PRIVATEMESSAGE type with no extra filter key.
            case PRIVATE:
                query.append("type:");
                query.append("PRIVATEMESSAGE");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
            // Unread private messages add read:false like the other unread screens.
            case PRIVATE_UNREAD:
                query.append("type:");
                query.append("PRIVATEMESSAGE");
                query.append(",");
                if(lastMessageTs == 0) {
                    query.append("delta:");
                    query.append("NEW");
                    query.append(",");

                    query.append("read");
                    query.append(":");
                    query.append("false");
                    query.append(",");

                    query.append("limit");
                    query.append(":");
                    query.append("10");
                    query.append(",");

                    query.append("lastMessageTs");
                    query.append(":");
                    query.append("1327976100000");
                } else {
                    if(page.isEmpty()) {
                        query.append("read");
                        query.append(":");
                        query.append("false");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                    } else {
                        query.append("read");
                        query.append(":");
                        query.append("false");
                        query.append(",");

                        query.append("limit");
                        query.append(":");
                        query.append("10");
                        query.append(",");

                        query.append("lastMessageTs");
                        query.append(":");
                        query.append(lastMessageTs);
                        query.append(",");

                        query.append("page");
                        query.append(":");
                        query.append(page);
                    }
                }
                break;
        }
        return query.toString();
    }

    /**
     * Requests the next page once scrolling settles with the last loaded row on screen.
     */
    private class InfiniteScrollListener implements AbsListView.OnScrollListener {

        /**
         * Left empty because only the idle state change matters.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Skipped while a load is running, and only checked once the list has come to rest.
            if (!loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The last loaded row must be visible, e.g. with 20 items the last visible
                // position has to be 19.
                if (view.getLastVisiblePosition() == messages.size()-1) {
                    // Append mode: handleMessage adds the coming page after the current items
                    // instead of replacing them.
                    refreshFromStart = false;
                    loading = true;

                    refreshLayout.setRefreshing(true);
                    // currentPage.getAmount() is passed as the timestamp and getName() as the
                    // page, both taken from the last received summary.
                    new InboxMessagesRequest(buildQuery(currentPage.getAmount(),currentPage.getName()), new AlertListHandler(InboxFragment.this));

                }
            }
        }
    }
}
