/*
 * Shows a scrolling list of people and opens a profile when one is tapped. The rows come from one
 * of two lists set by the caller: setPeople gives Lesson entries directly, and setAlternateItems
 * gives Section entries whose authors are the people. useAlternateList records which setter ran
 * last, and clicks read from that list. Either setter may run before or after the view exists;
 * once an adapter has been made, each setter rebuilds it and attaches the new one. When destroyed,
 * the fragment tells its target fragment with result code 319 and no data.
 */
package app.checklist;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.ProfileFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.adapters.PeopleAdapter;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class PersonListFragment extends BaseFragment{

    private PeopleAdapter adapter;
    private ArrayList<Lesson> likedPeople;

    //This is only used when we get this object from Task
    private ArrayList<Section> alternateItems;
    private View rootView;
    private String logTag = "PersonListFragment";

    private boolean useAlternateList;

    /**
     * Plain factory that returns a fresh instance with no arguments; the rows must come from
     * setPeople or setAlternateItems.
     */
    public static PersonListFragment forceLandscapeIfNeeded() {
        return new PersonListFragment();
    }

    @Override
    public void onDestroy() {
        // Sends result code 319 with a null Intent, so the target gets a signal but no extras.
        if(getTargetFragment()!=null)
            getTargetFragment().onActivityResult(getTargetRequestCode(),319, null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    interface ItemClickListener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    /**
     * Turns touches on rows into clicks by feeding each event to a GestureDetector. A completed
     * tap reports onItemClick, and a long press reports onItemLongClick, each with the adapter
     * position of the row under the finger.
     */
    private class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private ItemClickListener listener;
        private GestureDetector gestureDetector;

        RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here is what makes gestureDetector.onTouchEvent report a tap
                    // back in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // The detector sees every event, but a click fires only when it reports a finished tap
            // and a row lies under the finger.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            }
            // Never intercepts, so the RecyclerView keeps scrolling and the rows keep their own
            // touch handling.
            return false;
        }


        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    @Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.people_list, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.titleLiked), true);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.peopleLikedList);
        DebugLog.logLong(logTag, "onActivityCreated");
        Context context = rootView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built from whichever lists the setters have stored by now; a later setter call replaces
        // this adapter.
        adapter = new PeopleAdapter(likedPeople, alternateItems, useAlternateList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Lesson learningAsset;
                // position indexes alternateItems or likedPeople, depending on which setter ran
                // last. The profile opened uses the chosen person's id.
                if(useAlternateList){
                    learningAsset = alternateItems.get(position).getAuthor();
                }
                else
                    learningAsset = likedPeople.get(position);

                FragmentUtilsKt.showFragment(getActivity().getSupportFragmentManager(), ProfileFragment.newInstance(learningAsset.getId(),false));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logLong(logTag, "on create");

    }

    @Override
    public void onAttach(Context context) {
        DebugLog.logLong(logTag, "onAttach");
        super.onAttach(context);
    }

    public void setAlternateItems(List<Section> items) {
        DebugLog.logLong(logTag, "setlist");
        // From here on, clicks read the author (the person) of each Section.
        useAlternateList = true;
        // Copied, so later changes to the caller's list don't reach the adapter.
        this.alternateItems = new ArrayList<>(items);
        // Before onActivityCreated there is no adapter yet; it is built there from these lists.
        if(adapter!=null) {
            adapter = new PeopleAdapter(likedPeople, alternateItems, useAlternateList);
            ((RecyclerView) rootView.findViewById(R.id.peopleLikedList)).setAdapter(adapter);
        }
    }

    public void setPeople(ArrayList<Lesson> people, Boolean isGroup) {
        DebugLog.logLong(logTag, "setlist");
        this.useAlternateList = false;
        this.likedPeople = new ArrayList<>(people);
        // isGroup is unboxed, so it must not be null; when true the current user is appended, so
        // three people give four rows.
        if(isGroup)
            likedPeople.add(AppshellConfiguration.getInstance().getCurrentUser());

        if(adapter!=null) {
            adapter = new PeopleAdapter(likedPeople, alternateItems, useAlternateList);
            ((RecyclerView) rootView.findViewById(R.id.peopleLikedList)).setAdapter(adapter);
        }
    }

}
