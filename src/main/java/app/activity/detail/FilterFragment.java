/*
 * Builds a two-level filter picker for the activity list and sends the chosen filter to the
 * activity list fragment held by AppContext. Level 1 lists All, My views, Tags and Resource type.
 * Tapping All toggles it as a single choice, and tapping any other row asks the list fragment to
 * open that filter's second level. Level 2 fills its rows through loadFilterType and lets several
 * rows be checked, keeping the All row in step with the others. Done turns the checked rows into a
 * query and passes it on, with the first-level choice and the checked values, so a reopened level
 * 2 can show them again.
 */
package app.activity.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.adapters.FilterAdapter;
import com.garrinix.spc.model.FeatureFlags;
import com.garrinix.spc.model.Setting;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.DebugLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 
 * This class is used to show the filters available to the
 * content/activity/follow/people lists
 *
 */
public class FilterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The rows shown by the adapter. forceLandscapeIfNeeded and loadFilterType each replace this
	 * list wholesale, and onCreateView builds the adapter over whichever list is current at that
	 * point, so the rows must be built before the adapter is created.
	 */
	private ArrayList<Setting> items = new ArrayList<>();
	private FilterAdapter filterAdapter;
	private ImageView doneButton;
	private ImageView cancelButton;
	private TextView whichFilterText;
	/**
	 * Taken from AppContext's current activity in onCreateView. It supplies the resources and is
	 * the adapter's context.
	 */
	private SPCActivity activity5;
	/**
	 * Only set at level 2, from the arguments; at level 1 it stays null when it is passed to the
	 * adapter's setCategory.
	 */
	private String filterType;
	/**
	 * Set by the row setup and by the All toggle; onClick places it between the leading comma and
	 * the colon of the query.
	 */
	private String filterKind;// Kind of filter sent with the query: objecttype, filter or tag
	/**
	 * loadFilterType compares it with the filter type and re-checks the earlier second-level
	 * values only when the two are equal. At level 1 it must be non-null, since
	 * forceLandscapeIfNeeded calls equals on it.
	 */
	private String selectedFirst;//Indicates first level selection
	/**
	 * True when made by newInstance and false when made by newInstanceWithSelection. It decides
	 * whether Cancel goes back through the activity or closes the filter through the list
	 * fragment, and whether onPause restores the host's toolbar or hides its full-screen view.
	 */
	private boolean embedded;
	/**
	 * Copied into selectedFirst when Done is pressed. It holds defaultFilterLabel or an empty
	 * string after All is toggled at level 1, and the filter type at level 2.
	 */
	private String pendingFilterType;
	private static String filterLevelKey = "FILTER_LEVEL";
	private static String firstSelectedKey = "SELECTED_FILTER_FIRST";//Indicates first values selected
	private static String filterTypeKey = "FILTER_TYPE";
	private static String secondSelectedKey = "SELECTED_FILTER_SECOND";//Indicates second level selected values
	private final String logTag = FilterFragment.class.getName().toUpperCase();
	/**
	 * Mirrors the All row's flag at level 2, so the click listener knows when checking one row
	 * must first uncheck All.
	 */
	private boolean allSelected = false;
	/**
	 * Set by the level-1 All toggle. It makes onClick send only the first checked value instead of
	 * a hyphen-joined list, and onClick clears it again once it has been used.
	 */
	private boolean singleSelection = false;
	/**
	 * Holds the same values as the My views rows built in loadFilterType. It is filled once when
	 * the class loads, and the group entry is added only when both collaboration and groups are
	 * enabled.
	 */
	public static final ArrayList<String> sharedFilterTypes=new ArrayList<String>();
	/**
	 * Read from AppContext when the class loads. It is the value of the level-1 All row and the
	 * pending type set when that row is checked.
	 */
	public static final String defaultFilterLabel=AppContext.getInstance().getObjectTypeString(false);
	/**
	 * The lower-cased values checked at level 2. onClick clears and refills it, and buildItems
	 * uses it to restore the checks when the same filter type is reopened.
	 */
	private ArrayList<String> selectedValues = new ArrayList<>();//Indicates list of second level selected values
	private Resources resources;

	static {
        sharedFilterTypes.add("all");
        sharedFilterTypes.add("followers");
        sharedFilterTypes.add("sharedwithme");
        sharedFilterTypes.add("activityonactivity");
        if(AppContext.getInstance().getFuncBean().isCollaborationEnabled() && AppContext.getInstance().getFuncBean().isGroupEnabled())
            sharedFilterTypes.add("sharedwithmygroups");
	}

    /**
     * Level-1 handler. The All row flips its own flag and, depending on the flag before the flip,
     * either arms Done with the object-type filter or clears it. For example, an unflagged All
     * sets filterKind to "objecttype" and pendingFilterType to defaultFilterLabel, shows Done, and
     * ends flagged. Any other row only forwards its value ("My views", "Tags" or "Resources") to
     * openFilter.
     */
    private AdapterView.OnItemClickListener singleClickListener=new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             Setting aSetting = items.get(position);
             DebugLog.logLong(logTag, aSetting.getValue());
             if (aSetting.getLabel().equals(resources.getString(R.string.res_all))) {
                 if (!aSetting.isFlag()) {
                     filterKind = "objecttype";
                     doneButton.setVisibility(View.VISIBLE);
                     pendingFilterType = defaultFilterLabel;
                 }
                 else
                 {
                     filterKind = "";
                     doneButton.setVisibility(View.GONE);
                     pendingFilterType = "";
                 }
                 aSetting.setFlag(!aSetting.isFlag());
                 filterAdapter.notifyDataSetChanged();
                 singleSelection = true;
             } else {
                 AppContext.getInstance().getActivityListFragment().openFilter(items.get(position).getValue());
             }

         }
     };
    /**
     * Level-2 handler. Tapping All sets every row to the new allSelected state. Tapping any other
     * row first unchecks All if it was on, then toggles that row.
     */
    private AdapterView.OnItemClickListener multiClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DebugLog.logLong(logTag, items.get(position).getValue());
            if (items.get(position).getLabel().equals(resources.getString(R.string.res_all))) {
                allSelected = !allSelected;
                for (Setting setting : items)
                    setting.setFlag(allSelected);

                doneButton.setVisibility(View.VISIBLE);
            } else {
                if (allSelected) {
                    for (Setting setting : items) {
                        if (setting.getLabel().equals(resources.getString(R.string.res_all))) {
                            setting.setFlag(false);
                            break;
                        }
                    }
                    allSelected = false;
                }
                Setting aSetting = items.get(position);
                aSetting.setFlag(!aSetting.isFlag());
            }

            // Recounts the checked rows other than All to decide whether Done is visible, and
            // re-checks All when every other row is on. Example with All plus three rows: checking
            // the last unchecked row gives count 3 = 4 - 1, so All is flagged and allSelected is
            // set. Unchecking All instead leaves count 0, which hides the Done button that was
            // just shown above.
            if (!allSelected) {
                Setting allItem = null;
                int count = 0;
                for (Setting setting : items) {
                    if (setting.getLabel().equals(resources.getString(R.string.res_all))) {
                        allItem = setting;
                        continue;
                    }
                    if (setting.isFlag()) {
                        count++;
                    }
                }
                if (count == 0)
                    doneButton.setVisibility(View.GONE);
                else
                    doneButton.setVisibility(View.VISIBLE);

                // The allItem check skips this step when no row carries the All label.
                if (count == items.size() - 1 && allItem != null) {
                    allItem.setFlag(true);
                    allSelected = true;
                }
            }
            filterAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Maps each localized label to the uppercase object-type value for every feature enabled in
     * FeatureFlags; onClick later sends these values lower-cased. The LinkedHashMap keeps
     * insertion order, so the All entry stays first, which loadFilterType relies on when it sorts
     * the remaining keys.
     */
    private LinkedHashMap<String, String> buildResourceTypeMap()
    {
        FeatureFlags feature=AppContext.getInstance().getFuncBean();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put(resources.getString(R.string.res_all), "ALL");
        if (feature.isBlogEnabled()) {
            map.put(resources.getString(R.string.res_blog), "BLOGPOST");
        }
        if (feature.isCollaborationEnabled() && feature.isConferenceEnabled()){
            map.put(resources.getString(R.string.res_conference), "EVENT");
        }
        if (feature.isDiscussionEnabled()){
            map.put(resources.getString(R.string.res_discussion), "DISCUSSION");
        }
        if (feature.isCollaborationEnabled()){
            map.put(resources.getString(R.string.res_file), "FILE");
        }
        if (feature.isGroupEnabled()) {
            map.put(resources.getString(R.string.res_group), "GROUP");
        }
        if (feature.isIdeaEnabled()) {
            map.put(resources.getString(R.string.res_idea), "IDEA");
        }
        if (feature.isImpressionEnabled()) {
            map.put(resources.getString(R.string.res_impression), "BADGE");
        }
        if (feature.isIssueEnabled()) {
            map.put(resources.getString(R.string.res_issue), "ISSUE");
        }
        if (feature.isCollaborationEnabled()) {
            map.put(resources.getString(R.string.res_link), "URL");
        }
        if (feature.isPageEnabled()) {
            map.put(resources.getString(R.string.res_page), "PAGE");
        }
        if (feature.isCollaborationEnabled()) {
            map.put(resources.getString(R.string.res_person), "PERSON");
        }
        if (feature.isRockstarEnabled()) {
            map.put(resources.getString(R.string.res_rockstar), "ROCKSTAR");
        }
        if (feature.isCollaborationEnabled() || feature.isVideoEnabled()) {
            map.put(resources.getString(R.string.res_video), "VIDEOCONTENT");
        }
        if (feature.isCollaborationEnabled() && feature.isChannelEnabled()){
            map.put(resources.getString(R.string.res_filterStringChannel), "CHANNEL");
        }
        if (feature.isMeetingEnabled()) {
            map.put(resources.getString(R.string.res_meeting), "CENTRAEVENT");
        }

        if (feature.isTagEnabled()) {
            map.put(resources.getString(R.string.res_tag), "TAG");
        }
        return map;
    }


    /**
     * Fills the level-1 rows. My views, Tags and Resources are always passed as selected, so those
     * rows are flagged, while the All row is flagged only when selectedFirst equals
     * defaultFilterLabel. Both resources and selectedFirst must already be set, as onCreateView
     * ensures.
     */
    public void forceLandscapeIfNeeded() {

        String[] filters = new String[]{resources.getString(R.string.res_all), resources.getString(R.string.res_myViews), resources.getString(R.string.res_myTags), resources.getString(R.string.res_resourceType)};
        String[] values = new String[]{defaultFilterLabel, "My views", "Tags", "Resources"};
        items.clear();
        ArrayList<String> initialSelectedValues = new ArrayList<String>();
        if (selectedFirst.equals(defaultFilterLabel))
            initialSelectedValues.add(selectedFirst);

        initialSelectedValues.add("My views");
        initialSelectedValues.add("Tags");
        initialSelectedValues.add("Resources");
        items = buildItems(filters, values, initialSelectedValues);
        // buildItems returns null only when the two arrays differ in length; here both arrays have
        // four entries.
        if (items == null) {
            DebugLog.logLong(logTag, "All filter array and values array should be of same size");
        }
        cancelButton.setVisibility(View.VISIBLE);
        whichFilterText.setText(resources.getString(R.string.res_filterLowerCase));

    }


    @Override
    public void onResume() {
        super.onResume();
        if (AppContext.getInstance().isTablet() && getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).getLocale();
        }
    }

    /**
     * Acts only for the embedded picker. On tablets the host SPCActivity shows its toolbar and
     * bottom navigation again; on phones the fullScreen view is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(embedded && getActivity()!=null){
        	 if (AppContext.getInstance().isTablet()) {
        		 if(getActivity() instanceof SPCActivity){
        			 ((SPCActivity)getActivity()).showToolbarAndBottomNavigation();
        		 }
        	 } else {
        		 getActivity().findViewById(R.id.fullScreen).setVisibility(View.GONE);
        	 }
        }
    }

    public void setEmbedded(boolean embedded)
    {
        this.embedded = embedded;
    }

    /**
     * Builds the level-2 rows for the filter type "Resources", "My views" or "Tags", and sets
     * filterKind and the heading to match. The filter type must be one of these three, since any
     * other value leaves both arrays null. Done starts hidden and is shown only when earlier
     * selections are restored.
     */
    public void loadFilterType(String filterType)
    {
        String[] filters=null;
        String[] values=null;
        doneButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        if(filterType.equals("Resources"))
        {
            LinkedHashMap<String, String> rmap = buildResourceTypeMap();
            // A PRIMARY-strength collator for the app locale compares letters without regard to
            // case or accents. The All label is lifted out before sorting and put back at index 0,
            // so it stays the first row wherever its localized spelling would sort.
            Collator collator = Collator.getInstance(AppContext.getInstance().getLocale());
            collator.setStrength(Collator.PRIMARY);
            ArrayList<String> sortedKeys = new ArrayList<>(rmap.keySet());
            String allKey = sortedKeys.get(0);
            sortedKeys.remove(0);
            Collections.sort(sortedKeys, collator);
            sortedKeys.add(0, allKey);
            filters = sortedKeys.toArray(new String[0]);
            values = new String[filters.length];

            // Each value is looked up by its sorted key, so it stays paired with its label after
            // sorting.
            int i = 0;
            for (String key : sortedKeys) {
                values[i] = rmap.get(key);
                i++;
            }
            filterKind = "objecttype";
            whichFilterText.setText(resources.getString(R.string.res_resourceType));
        }
        else if(filterType.equals("My views"))
        {
            ArrayList<String> filterList = new ArrayList<>();
            ArrayList<String> valueList = new ArrayList<>();
            filterList.add(resources.getString(R.string.res_all));
            valueList.add("all");
            filterList.add(resources.getString(R.string.res_peopleYouFollow));
            valueList.add("followers");
            filterList.add(resources.getString(R.string.res_sharedWithYou));
            valueList.add("sharedwithme");
            filterList.add(resources.getString(R.string.res_activityOnYourActivity));
            valueList.add("activityonactivity");
            if (AppContext.getInstance().getFuncBean().isCollaborationEnabled() && AppContext.getInstance().getFuncBean().isGroupEnabled()) {
                filterList.add(resources.getString(R.string.res_group_activity));
                valueList.add("sharedwithmygroups");
            }
            filters = filterList.toArray(new String[0]);
            values = valueList.toArray(new String[0]);

            filterKind = "filter";
            whichFilterText.setText(resources.getString(R.string.res_myViews));
        }
        else if(filterType.equals("Tags"))
        {
            // The tag labels and values come from AppContext; if their lengths differ, buildItems
            // returns null.
            filters = AppContext.getInstance().getTagLabels();
            values = AppContext.getInstance().getTagValues();
            filterKind = "tag";
            whichFilterText.setText(resources.getString(R.string.res_myTags));
        }
        items.clear();
        // Earlier checks are restored only when this is the filter type that was last applied;
        // otherwise every row starts unchecked.
        if(filterType.equals(selectedFirst))
        {
            if (selectedValues.size() > 0)
                doneButton.setVisibility(View.VISIBLE);
            items = buildItems(filters, values, selectedValues);
        }
        else
        items=buildItems(filters,values,new ArrayList<String>());
    }


    @Override
	public void onClick(View view) {
		switch (view.getId()) {
        // An embedded picker closes through the activity's back handling. Otherwise the buttons
        // are hidden and the list fragment closes the filter.
        case R.id.btnFilterCancel:
            if(embedded)
                getActivity().onBackPressed();
            else
            {
            doneButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            AppContext.getInstance().getActivityListFragment().closeFilter();

            }
            break;
		case R.id.btnFilterDone:
            // Committing pendingFilterType here is what lets a later loadFilterType call with the
            // same type restore selectedValues.
            selectedFirst=pendingFilterType;
            selectedValues.clear();

            String selectedString = "";
			// Multi-select joins every checked value in lower case, each followed by a hyphen. For
			// example, followers and sharedwithme checked under My views give
			// ",filter:followers-sharedwithme-". Single selection takes the first checked row's
			// value unchanged and stops. At level 1 that row is All at index 0, giving
			// ",objecttype:" followed by defaultFilterLabel.
			for (Setting setting : items) {
                if(setting!=null && setting.isFlag()&& setting.getValue() != null) {
                    if (!singleSelection) {
                        String selectedValue = setting.getValue().toLowerCase();
                        selectedString = selectedString + selectedValue + "-";
                        selectedValues.add(selectedValue);
                    } else {
                        selectedString = setting.getValue();
                        singleSelection = false;
                        break;
                    }
                }
			}

			 AppContext.getInstance().getActivityListFragment().applyFilter("," + filterKind + ":" + selectedString, selectedFirst, selectedValues);
			break;
		default:
			break;
		}
	}

    /**
     * Factory for an embedded picker. It passes no filter type and no second-level values, so it
     * suits level 1, which reads only selectedFirst.
     */
    public static FilterFragment newInstance(int filterlevel, String selectedFirst) {
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.setEmbedded(true);
        Bundle args = new Bundle();
        args.putInt(filterLevelKey, filterlevel);
        args.putString(firstSelectedKey, selectedFirst);
        filterFragment.setArguments(args);
        return filterFragment;
    }

    /**
     *  @param filterlevel The level of the filter to display,
     *                     1 = first level, 2 = second level.
     * @param firstSelected the first level selected value
     * @param secondSelected the second level selected values
     *
     * */
    public static FilterFragment newInstanceWithSelection(int filterlevel, String filtertype, String firstSelected, ArrayList<String> secondSelected) {
        // Non-embedded factory carrying the filter type and both levels of selection, all of which
        // onCreateView reads at level 2.
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.setEmbedded(false);
        Bundle args = new Bundle();
        args.putInt(filterLevelKey, filterlevel);
        args.putString(firstSelectedKey, firstSelected);
        args.putStringArrayList(secondSelectedKey, secondSelected);
        args.putString(filterTypeKey, filtertype);
        filterFragment.setArguments(args);
        return filterFragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView filterListView;
        AdapterView.OnItemClickListener onItemClickListener = null;
        if(AppContext.getInstance().isTablet())
        {
        if(getActivity() instanceof SPCActivity) {
            ((SPCActivity) getActivity()).getLocale();
        }

        }
        // resources must be set before forceLandscapeIfNeeded or loadFilterType runs below, since
        // both read their labels through it.
        activity5= (SPCActivity) AppContext.getInstance().getCurrentActivity();
        resources=activity5.getResources();
        Bundle args = getArguments();
        int filterlevel = args.getInt(filterLevelKey);
        View rootView = inflater.inflate(R.layout.activity_filter, container, false);
        // On phones the menu takes 60% of the canvas width, or 50% on the androidXLarge screen
        // type; for example, a 1080-wide canvas gives 648. Tapping the surrounding layout closes
        // the picker through back handling.
        if (!AppContext.getInstance().isTablet()) {
            double progressBarWidth = 0.6;
            if (AppContext.getInstance().getScreenType().equals("androidXLarge"))
                progressBarWidth = 0.5;

            int width = (int) (AppContext.getInstance().getCanvasWidth() * progressBarWidth);
            rootView.findViewById(R.id.filterMenu).setLayoutParams(new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.MATCH_PARENT));

            rootView.findViewById(R.id.lytFilterInnerParent).setOnClickListener((view) -> {
                getActivity().onBackPressed();
            });
        }


        filterListView=(ListView) rootView.findViewById(R.id.lstFilters);
        doneButton=(ImageView) rootView.findViewById(R.id.btnFilterDone);
        cancelButton=(ImageView) rootView.findViewById(R.id.btnFilterCancel);
        whichFilterText=(TextView) rootView.findViewById(R.id.txtWhichFilter);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Level 1 uses the single-choice listener over a grey mask. Level 2 sets pendingFilterType
        // to the filter type so Done records it, restores the saved checks, and uses the
        // multi-choice listener over a background of 0. Any other level leaves the list empty and
        // sets no click listener.
        switch(filterlevel)
        {
            case 1:
                selectedFirst = args.getString(firstSelectedKey);
                forceLandscapeIfNeeded();
                onItemClickListener=singleClickListener;
                rootView.findViewById(R.id.lytFilterInnerParent).setBackgroundColor(AppResources.getResources().getColor(R.color.transparentGreyMask));
                break;
            case 2:
                pendingFilterType= filterType = args.getString(filterTypeKey);
                selectedFirst = args.getString(firstSelectedKey);
                selectedValues = args.getStringArrayList(secondSelectedKey);
                loadFilterType(filterType);
                onItemClickListener=multiClickListener;
                rootView.findViewById(R.id.lytFilterInnerParent).setBackgroundColor(0);
                break;

        }
        filterAdapter=new FilterAdapter(activity5, R.layout.filter_template, items, embedded);
        filterAdapter.setCategory(filterType);
        filterListView.setAdapter(filterAdapter);
        if(onItemClickListener!=null)
        filterListView.setOnItemClickListener(onItemClickListener);

        return rootView;
    }

    /**
     * Builds the filter list from the label and value arrays, which must be of the same size;
     * otherwise null is returned. An item is flagged when its value matches the next
     * selected value in order. The result is used as the adapter data of the list view.
     */
    private ArrayList<Setting> buildItems(String[] filtersArray, String[] valuesArray, ArrayList<String> selectedValue) {
        // Returns null on mismatched lengths before any row is made.
        if(filtersArray.length!=valuesArray.length)
            return null;

        ArrayList<Setting> items = new ArrayList<Setting>();
        int selectedCount=0;
        for (int i = 0 ; i < filtersArray.length ; i++) {
            Setting setting=new Setting();
            setting.setLabel(filtersArray[i]);
            setting.setValue(valuesArray[i]);
            items.add(setting);
            // selectedCount advances only on a match, so the selected values must follow the order
            // of valuesArray. Example: with values ALL, BLOGPOST, FILE, the selection blogpost,
            // file flags both rows, but file, blogpost flags only FILE's row. Matching ignores
            // case, so the lower-cased values saved by onClick match the uppercase map values.
            if(selectedCount<selectedValue.size() && valuesArray[i].equalsIgnoreCase(selectedValue.get(selectedCount))){
                // Restoring a checked All row also sets allSelected, so the multi-choice listener
                // starts in step with it.
                if(filtersArray[i].equals(resources.getString(R.string.res_all)))
                    allSelected=true;
                setting.setFlag(true);
                selectedCount++;
            }
        }
        return items;
    }
}
