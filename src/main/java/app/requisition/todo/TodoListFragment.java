package app.requisition.todo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ReviewResponse;
import com.garrinix.spcvems.R;

import java.util.Arrays;
import java.util.List;

public class TodoListFragment extends Fragment {
    private View rootView;

    public static TodoListFragment newInstance(List<ReviewResponse> todoList) {
        Bundle args = new Bundle();
        args.putString("TODO_INFO_LIST", new Gson().toJson(todoList));

        TodoListFragment fragment = new TodoListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReviewResponse[] reviewList = new Gson().fromJson(getArguments().getString("TODO_INFO_LIST"),
                ReviewResponse[].class);
        // Arrays.asList wraps the array as a fixed-size list in the same order; an empty JSON
        // array gives no rows.
        List<ReviewResponse> reviewResponseList = Arrays.asList(reviewList);
        LinearLayout lytToDoInnerList = (LinearLayout) rootView.findViewById(R.id.lytToDoInnerList);
        TodoListAdapter adapter = new TodoListAdapter((SPCActivity) getActivity(),
                reviewResponseList);
        adapter.notifyDataSetChanged();

        final LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParameter.setMargins(0, 0, 0, 0);

        // rootView is kept when the view is created again, so old rows are removed first to keep
        // them from being added twice.
        lytToDoInnerList.removeAllViews();
        int i = 0;
        for (ReviewResponse response : reviewResponseList) {
            // Passing null as the reused view makes the adapter inflate a new row for each
            // position i.
            View item = adapter.getView(i, null, null);
            item.setLayoutParams(layoutParameter);
            lytToDoInnerList.addView(item);
            i++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_requisition_todo_list, container, false);
        }
        return rootView;
    }
}
