/*
 * Lets the user search for a learner and hands the chosen one back to the fragment that opened it.
 * The view model's query drives its results LiveData. The fragment observes both, feeding results
 * into SearchAdapter and toggling the clear button and the empty-list message. A tapped person is
 * checked against the walk-in price given to newInstance, then sent to the target fragment as a
 * Gson-encoded WalkinModel through onActivityResult, and the screen is closed with a back press.
 * viewModelFactory must be set before onActivityCreated, and gson before any item is tapped.
 */
package app.walkin.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.bootstrap.Injectable;
import app.session.walkin.WalkinModel;
import app.search.model.SearchPersonApiModel;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.fragment.BaseFragment;

import com.google.gson.Gson;
import com.garrinix.spc.binding.EditableListBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;

import java.util.List;

public final class SearchFragment extends BaseFragment implements Injectable {
    /**
     * Filled in by SearchFragmentInjector and read in onActivityCreated to obtain the
     * SearchViewModel.
     */
    public ViewModelProvider.Factory viewModelFactory;
    private SearchAdapter adapter;
    private SearchViewModel viewModel;
    private EditableListBinding binding;
    public Gson gson;
    public static final SearchFragment.Companion Companion = new SearchFragment.Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (EditableListBinding) DataBindingUtil.inflate(inflater, R.layout.walkin_search_learner_fragment, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showActivityMessage(getString(R.string.search_learner), true);
        Bundle arguments = getArguments();
        // When there are no arguments the price is 0, and with price 0 any person can be picked.
        int price = arguments != null ? arguments.getInt("PRICE") : 0;
        this.viewModel = ViewModelProviders.of(this, this.viewModelFactory).get(SearchViewModel.class);
        this.binding.setViewModel(this.viewModel);
        final int walkInPrice = price;
        this.adapter = new SearchAdapter(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchPersonApiModel.Result.Person item) {
                // Learners whose id contains "persn" cannot be picked for a paid walk-in
                if (item.getId().contains("persn") && walkInPrice > 0) {
                    // The user stays on the search screen and nothing is sent to the target
                    // fragment.
                    showMessage(AppResources.getResources().getString(R.string.res_externalPaidWalkinRegisterDeny));
                } else {
                    Fragment target = getTargetFragment();
                    if (target != null) {
                        int requestCode = getTargetRequestCode();
                        Intent intent = new Intent();
                        Gson gson = getGson();
                        String id = item.getId();
                        String name = item.getName();
                        // Only the name and id are carried over; the url is left empty.
                        intent.putExtra("OBJECT", gson.toJson(new WalkinModel("", name, id)));
                        // -1 is the value of Activity.RESULT_OK. Calling the target directly
                        // delivers the result at once, without going through the activity.
                        target.onActivityResult(requestCode, -1, intent);
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // The back press runs even when there is no target fragment, so the screen
                        // closes either way.
                        activity.onBackPressed();
                    }
                }

            }

        });
        this.binding.recycleView.setAdapter(this.adapter);
        // Tapping the collapsed header swaps it for the search bar, focuses the input and opens
        // the keyboard.
        this.binding.editTextBackEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                binding.editTextBackEvent.setVisibility(View.INVISIBLE);
                binding.linearLayoutSearch.setVisibility(View.VISIBLE);
                binding.inputText.requestFocus();
                getBaseActivity().showKeyboard(binding.inputText);
            }
        });
        // Reverses the expand step: it clears the results and the text, then hides the search bar
        // again.
        this.binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                adapter.submitList(null);
                binding.inputText.setText("");
                binding.linearLayoutSearch.setVisibility(View.INVISIBLE);
                binding.editTextBackEvent.setVisibility(View.VISIBLE);
            }
        });
        // Clears the results and the text but leaves the search bar open.
        this.binding.imageViewCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                adapter.submitList(null);
                binding.inputText.setText("");
            }
        });
        this.viewModel.getQuery().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                // The clear button and separator are visible only while the query has text.
                if (it.length() == 0) {
                    binding.imageViewCross.setVisibility(View.INVISIBLE);
                    binding.viewSeparator.setVisibility(View.INVISIBLE);
                } else {
                    binding.imageViewCross.setVisibility(View.VISIBLE);
                    binding.viewSeparator.setVisibility(View.VISIBLE);
                }

                updateVisibility();
            }
        });
        this.viewModel.getResults().observe(getViewLifecycleOwner(), new Observer<Resource<SearchPersonApiModel>>() {
            @Override
            public final void onChanged(Resource<SearchPersonApiModel> it) {
                if (it != null) {
                    Status status = it.getStatus();
                    if (status != null) {
                        switch (status) {
                            case SUCCESS:
                                // Clearing first means the next list replaces the old one outright
                                // instead of being diffed against it. If the data is null, the
                                // list stays empty.
                                adapter.submitList(null);
                                if (it.getData() != null) {
                                    adapter.submitList(it.getData().getResults());
                                }

                                updateVisibility();
                                break;
                            // Any other status leaves the current list and views as they are.
                            case ERROR:
                                adapter.submitList(null);
                                updateVisibility();
                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        });
    }

    private final void updateVisibility() {
        // When called right after a result arrives, the list was cleared by submitting null first,
        // so the new list is already current here.
        List<SearchPersonApiModel.Result> currentList = this.adapter.getCurrentList();
        if (!currentList.isEmpty()) {
            this.binding.textViewMessage.setVisibility(View.GONE);
            this.binding.recycleView.setVisibility(View.VISIBLE);
        } else {
            this.binding.recycleView.setVisibility(View.GONE);
            this.binding.textViewMessage.setVisibility(View.VISIBLE);
        }

    }

    public final Gson getGson() {
        return this.gson;
    }

    /**
     * newInstance stores the price under "PRICE", the same key that onActivityCreated reads.
     */
    public static final class Companion {
        public final SearchFragment newInstance(int price) {
            SearchFragment fragment = new SearchFragment();
            Bundle data = new Bundle();
            data.putInt("PRICE", price);
            fragment.setArguments(data);
            return fragment;
        }

        private Companion() {
        }
    }

}
