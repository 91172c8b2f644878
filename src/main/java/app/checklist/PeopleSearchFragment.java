/*
 * Lets the user search for people, mark one or several of them, and hand the marked ones back to
 * the target fragment. Typing more than three characters into the search box sends a request.
 * handleMessage takes a list of Lesson from the message's obj and refills the people list that the
 * adapter shows. Row taps toggle each Lesson's locked flag, which serves as the selected mark, and
 * forceLandscapeIfNeeded gathers the locked entries and returns them with request code 319 before
 * going back. The root view is kept across view rebuilds, and skipSetup makes the list, listeners
 * and layout setup run only once.
 */
package app.checklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.adapters.MyConnectionAdapter;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.request.PartyReporteesRequest;
import com.garrinix.spc.request.SearchRequest;
import com.garrinix.spc.response.ListParseCommand;
import com.garrinix.spc.response.PeopleSearchParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PeopleSearchFragment extends BaseFragment  {
	
	  /**
	   * Inflated once in onCreateView and reused afterwards, so every later lookup reads the same
	   * view tree.
	   */
	  private View rootView;
	  private MyConnectionAdapter adapter;
	  /**
	   * Read from the arguments in onCreate; when true, row taps go through the single-select
	   * branch, which keeps at most one row toggled.
	   */
	  private boolean singleSelect;
	  private List<Lesson> people = new ArrayList<>();
	  /**
	   * Set on the first onActivityCreated; because rootView survives view rebuilds, later calls
	   * skip re-adding the watcher, adapter, click listeners and layout changes.
	   */
	  private boolean skipSetup;
      /**
       * Index of the row toggled in single-select mode, or -1 when none; cleared together with
       * pendingSelection whenever a new result list arrives.
       */
      private int selectedPosition = -1;
      /**
       * True once the row at selectedPosition has been toggled, so tapping that same row again
       * changes nothing.
       */
      private boolean pendingSelection;
      private boolean showOverlay = false;
      /**
       * Picks the request type in SearchTextWatcher: reportees of the stored user when true, a
       * general PERSON search otherwise.
       */
      private boolean fromTask = false;
		
	 private class SearchTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence chars, int arg1, int arg2,
				int arg3) {
			// Searches start at four characters: "abc" sends nothing, "abcd" sends one request,
			// and each further change sends another.
			if(chars.length() > 3) {
				if(fromTask) {
                    // Reportees are looked up for the userId held in AppPreferences, filtered by
                    // the typed text.
                    new PartyReporteesRequest(AppPreferences.getInstance().getString("userId"), chars.toString(), new ListParseCommand(PeopleSearchFragment.this));
                } else
				    new SearchRequest(chars.toString(), "PERSON", false, new PeopleSearchParser(PeopleSearchFragment.this));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
	 }

	 @Override
	 public boolean handleMessage(final Message msg) {
		 boolean handled;
		 // Messages the base class handles stop here; with no activity the message is still
		 // counted as handled, but no view is touched.
		 if(super.handleMessage(msg)) {
			 handled = true;
		 } else if (getActivity() == null) {
			 handled = true;
		 } else {
			 getActivity().runOnUiThread(new Runnable()
			 {

				 @Override
				 public void run() {
					 // msg.obj must be an ArrayList of Lesson or null; null shows the no-user text
					 // and leaves the current list as it was.
					 ArrayList<Lesson> myPeopleList = (ArrayList<Lesson>) msg.obj;
					 if(myPeopleList != null) {
						 // The adapter was built over this same list, so it is refilled in place
						 // rather than replaced, and then notified.
						 people.clear();
						 people.addAll(myPeopleList);
						 // Old indices mean nothing in the new list, so the single-select state
						 // starts over.
						 selectedPosition = -1;
						 pendingSelection = false;

						 if(people.isEmpty()) {
							 rootView.findViewById(R.id.lstShareList).setVisibility(View.GONE);
							 rootView.findViewById(R.id.textViewNoUser).setVisibility(View.VISIBLE);
						 } else {
							 rootView.findViewById(R.id.lstShareList).setVisibility(View.VISIBLE);
							 rootView.findViewById(R.id.textViewNoUser).setVisibility(View.GONE);
						 }
						 adapter.notifyDataSetChanged();
					 } else {
						 rootView.findViewById(R.id.lstShareList).setVisibility(View.GONE);
						 rootView.findViewById(R.id.textViewNoUser).setVisibility(View.VISIBLE);
					 }
				 }

			 });
			 handled = true;
		 }
		 return handled;
	 }

    /**
     * Collects every locked Lesson and sends them to the target fragment with request code 319 and
     * RESULT_OK, then goes back. The list travels as its toString text under person_list, with
     * single_select beside it; for example, people A, B and C with only B locked give a
     * one-element list.
     */
    private void forceLandscapeIfNeeded() {
        getBaseActivity().hideKeyboard();

        EditText text =
                ((EditText)
                        rootView.findViewById(R.id.txtSharePeople));
        // Clearing the box runs onTextChanged with length zero, which sends no request.
        text.setText("");
        List<Lesson> selectedItems = new ArrayList<>();
        for(Lesson item : people) {
            if(item.isLocked())
                selectedItems.add(item);
        }

        if(getTargetFragment()!=null) {
        	Intent intent=new Intent();
        	intent.putExtra("person_list",selectedItems.toString());
        	intent.putExtra("single_select",singleSelect);    
        	getTargetFragment().onActivityResult(319,Activity.RESULT_OK,intent);
        	
        }
        // Without a target fragment the marks are dropped, but the screen still closes.
        getActivity().onBackPressed();
    }

    
    @Override
  	public void onActivityCreated(Bundle savedInstanceState) {
         super.onActivityCreated(savedInstanceState);
        TextView titleTextView = (TextView) rootView.findViewById(R.id.txtPeopleSearchTitle);
        // getArguments() must be non-null here; newInstance always sets the arguments.
        // A picker opened without a title of its own reads "Add people", not the screen's beneath.
        String screenTitle = getArguments().getString("screen_title") != null ? getArguments().getString("screen_title") : getString(R.string.res_addPeople);
        // Phones put the title into the activity's title bar, which onDestroyView later restores;
        // larger screens use the fragment's own title text.
        if(AppshellConfiguration.getInstance().isPhone()) {
            coverActivityTitle(screenTitle);
        } else
            titleTextView.setText(screenTitle);
        // Everything from here to the end of this block runs only on the first call.
        if (!skipSetup) {
            skipSetup = true;
            if(AppshellConfiguration.getInstance().isPhone() ){
                LinearLayout layout =
                        (LinearLayout)
                                rootView.findViewById(R.id.lytshareResourcesParent);
                // MATCH_PARENT both ways, so on phones the panel fills the screen.
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
			    // Larger-screen path: the optional overlay darkens the parent behind the panel,
			    // and the fragment's own top bar with Back and Done buttons is shown.
			    if (showOverlay) {
				    LinearLayout layout =
						    (LinearLayout)
								    rootView.findViewById(R.id.lytPeopleSearchParent);
				    layout.setBackgroundColor(AppResources.getResources().getColor(R.color.black_overlay));
			    }
			    RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.rltPeopleSearchTopBar);
			    titleLayout.setVisibility(View.VISIBLE);

                if(!AppshellConfiguration.getInstance().isPhone()) {
				    // The panel takes half the screen width on androidXLarge devices and 60
				    // percent otherwise, so a 1280-pixel screen gives 640 or 768.
				    int width;
				    if (AppshellConfiguration.getInstance().getDeviceCategory().equals(
						    "androidXLarge")) {
					    width = (int) (AppshellConfiguration.getInstance().getScreenWidth() * .5);

				    } else {
					    width = (int) (AppshellConfiguration.getInstance().getScreenWidth() * .6);
				    }
				    rootView.findViewById(R.id.lytshareResourcesParent).setLayoutParams(
						    new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			    }
			    ImageButton btnBackShare =
					    (ImageButton)
							    rootView.findViewById(R.id.btnBackPeopleSearch);

			    btnBackShare.setOnClickListener(new View.OnClickListener() {

				    @Override
				    public void onClick(View v) {
                        // Back closes the picker without returning any result.
                        getActivity().onBackPressed();
				    }
			    });

			    ImageButton btnDone =
					    (ImageButton)
							    rootView.findViewById(R.id.btnDonePeopleSearch);

			    btnDone.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
                        // Done returns the marked people; on phones the options menu item does the
                        // same.
                        forceLandscapeIfNeeded();

				    }
			    });
		    }
		    EditText text =
				    ((EditText)
						    rootView.findViewById(R.id.txtSharePeople));
		    text.setText("");
			// hint_title replaces the layout's hint only when it was given.
			if(getArguments() != null) {
				String hintTitle = getArguments().getString("hint_title");
				if(hintTitle != null) {
					text.setHint(hintTitle);
				}
			}

		    // Added only under skipSetup, so the search box gets one watcher however often the
		    // view is rebuilt.
		    text.addTextChangedListener(new SearchTextWatcher());
		    
		    ListView listView =
				    (ListView) rootView.findViewById(R.id.lstShareList);
		    // The adapter shares the people list, which handleMessage refills in place.
		    adapter = new MyConnectionAdapter(getContext(), R.layout.myconnection_template, people, 
				    false, false);
		    
		    listView.setAdapter(adapter);
		    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Tapping a new row toggles the previous row back and then toggles the new
                    // one; tapping the same row again does nothing, because pendingSelection stays
                    // true. Example: tap row 2, then row 5: row 2 is toggled twice and row 5 once.
                    if (singleSelect) {
                        if(selectedPosition != position) {
                            if(selectedPosition != -1) {
                                Lesson lesson = people.get(selectedPosition);
                                if(lesson.isLocked())
                                    lesson.setLocked(false);
                                else
                                    lesson.setLocked(true);
                            }
                            pendingSelection = false;
                        }
                        if(!pendingSelection) {
                            selectedPosition = position;
                            Lesson lesson = people.get(position);
                            if (lesson.isLocked())
                                lesson.setLocked(false);
                            else
                                lesson.setLocked(true);
                            people.set(position, lesson);
                            pendingSelection = true;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Multi-select: each tap flips the tapped row's locked flag, so a second
                        // tap undoes the first.
                        Lesson lesson = people.get(position);
                        if (lesson.isLocked())
                            lesson.setLocked(false);
                        else
                            lesson.setLocked(true);
                        people.set(position, lesson);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null) {
            // Missing keys read as false, so a fragment without these arguments is multi-select,
            // has no overlay, and runs a general search.
            singleSelect = getArguments().getBoolean("single_select");
            showOverlay = getArguments().getBoolean("show_overlay");
			fromTask = getArguments().getBoolean("IS_FROM_TASK");
        }

    }
    
    /**
     * Stores all five values under the keys that onCreate and onActivityCreated read; a null
     * screenTitle falls back to the Add people title, and a null titleHint keeps the layout's
     * hint.
     */
    public static PeopleSearchFragment newInstance(String screenTitle, String titleHint, boolean overlay, boolean fromTask, boolean singleSelect){
        PeopleSearchFragment peopleSearchFragment = new PeopleSearchFragment();
        Bundle bundle = new Bundle(3);
        bundle.putBoolean("single_select", singleSelect);
        bundle.putBoolean("show_overlay", overlay);
        bundle.putString("screen_title",screenTitle);
		bundle.putString("hint_title",titleHint);
        bundle.putBoolean("IS_FROM_TASK", fromTask);
		peopleSearchFragment.setArguments(bundle);
        return peopleSearchFragment;
    }

    @Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Lets onCreateOptionsMenu run; only phones add a menu.
          setHasOptionsMenu(true);

        // Reusing the inflated view keeps the search text, the list and the listeners when the
        // fragment comes back from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.people_search, container, false);
        }
		return rootView;
    }

	/** The title of the screen beneath, which stays resumed under the picker, comes back as the picker closes. */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		restoreCoveredTitle(getTargetFragment());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Phones show no top bar, so this menu is their only way to finish.
		if(AppshellConfiguration.getInstance().isPhone())
			inflater.inflate(R.menu.menu_create_goal, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Does on phones what the Done button does on larger screens.
			case R.id.btnCreateGoal: {
                forceLandscapeIfNeeded();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
