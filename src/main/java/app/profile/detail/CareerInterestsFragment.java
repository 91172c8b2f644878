/*
 * Shows a profile's career interests as a stack of cards built from the profile resource of a
 * ProfileViewModel shared through the target fragment. onActivityCreated binds that view model,
 * observes the profile response and rebuilds the list on each emission. Once the observer is in
 * place, it posts the PROFILE_ID argument as the user id. Every view lookup goes through
 * findCachedView, whose map is cleared when the view is destroyed. Instances come from the static
 * factory, which stores the id under the key read back later, and viewModelFactory must be
 * assigned before onActivityCreated runs.
 */
package app.profile.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileModel;
import app.bootstrap.Injectable;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.SummaryViews;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class CareerInterestsFragment extends BaseFragment implements Injectable {
    /**
     * Only instance of CareerInterestsFragmentFactory, whose constructor is private.
     */
    public static final CareerInterestsFragment.CareerInterestsFragmentFactory factory = new CareerInterestsFragment.CareerInterestsFragmentFactory();
    private ProfileViewModel viewModel;
    /**
     * Assigned from outside by CareerInterestsFragmentInjector and passed to ViewModelProviders.of
     * without a check, so it has to be set before onActivityCreated.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Raw map from boxed view id to View, created on first lookup and emptied in onDestroyView.
     */
    private HashMap viewCache;

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated without attaching it, because the fragment manager places the
      // returned view in container itself.
      return inflater.inflate(R.layout.fragment_profile_detail2, container, false);
   }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.showActivityMessage(this.getString(R.string.career_interests), true);
      Fragment parent = this.getTargetFragment();
      if (parent != null) {
         // Scoped to the target fragment (the profile), so sibling detail fragments share one profile resource.
         // With no parent, nothing is observed.
         this.viewModel = ViewModelProviders.of(parent, this.viewModelFactory).get(ProfileViewModel.class);

         // Registered with the fragment as lifecycle owner. Each emission first clears the list,
         // so cards from an earlier response never stay alongside new ones.
         this.viewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
            @Override
            public final void onChanged(ApiResponse<ProfileModel> response) {
               LinearLayout list = (LinearLayout) CareerInterestsFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
               list.removeAllViews();
               // Any response that is not a success goes to the else branch and shows only the
               // no-info text.
               if (response instanceof ApiSuccessResponse) {
                  Context context = CareerInterestsFragment.this.getContext();
                  if (context != null) {
                     ProfileModel dt = ((ApiSuccessResponse<ProfileModel>) response).getBody();
                     Iterable details = dt.getCareerInterestList();
                     if (details != null) {
                        // One card per career interest, holding its non-blank job and description
                        for (ProfileModel.CareerInterest job : (Iterable<ProfileModel.CareerInterest>) details) {
                           LinearLayout item = SummaryViews.INSTANCE.createVerticalLayout(context);
                           String name = job.getDisplayName();
                           if (name != null && !StringsKt.isBlank(name)) {
                              item.addView(SummaryViews.INSTANCE.createBodyText(context, CareerInterestsFragment.this.getString(R.string.job)));
                              item.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, name, 0, 4, null));
                           }

                           String description = job.getDescription();
                           if (description != null && !StringsKt.isBlank(description)) {
                              item.addView(SummaryViews.INSTANCE.createBodyText(context, CareerInterestsFragment.this.getString(R.string.job_description)));
                              item.addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, description, 0, 4, null));
                           }

                           // Every interest gets a card, even one whose name and description are
                           // both blank, so such an empty card still counts as a child in the
                           // check below.
                           FrameLayout card = SummaryViews.INSTANCE.createCard(context);
                           card.addView(item);
                           ((LinearLayout) CareerInterestsFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(card);
                        }
                     }
                  }

                  LinearLayout layout = (LinearLayout) CareerInterestsFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                  // Zero children here means the interest list was null or empty, or no context
                  // was available. Example: a list of two interests with all fields blank still
                  // adds two empty cards, so no no-info text appears.
                  if (layout.getChildCount() == 0) {
                     Context it = CareerInterestsFragment.this.getContext();
                     // Without a context nothing is added and the list stays empty.
                     if (it != null) {
                        layout.addView(SummaryViews.INSTANCE.createNoInfoText(it));
                     }
                  }
               } else {
                  Context it = CareerInterestsFragment.this.getContext();
                  if (it != null) {
                     list.addView(SummaryViews.INSTANCE.createNoInfoText(it));
                  }
               }

            }
         });

         // The argument is read after observe, so the observer is already registered when the id
         // is posted.
         Bundle arguments = this.getArguments();
         if (arguments != null) {
            String userID = arguments.getString("PROFILE_ID");
             // A missing bundle, a null PROFILE_ID or a blank one posts nothing to the view model.
             if (userID != null && !StringsKt.isBlank(userID)) {
                 // postValue delivers the id on the main thread later, so observers of the user id
                 // see it only after this method returns.
                 this.viewModel.getUserId().postValue(userID);
             }
         }

      }
   }

   @Override
    public void onResume() {
        super.onResume();
        // The toolbar and the bottom bar show with the section, as on the profile's other sections.
        this.prepareActivity();
    }

   @Override
    public void onPause() {
        super.onPause();
        // prepareActivity is also called on pause, so it runs both on entering and on leaving the
        // resumed state.
        this.prepareActivity();
    }

    public void forceLandscapeIfNeeded() {
        // Empties the view cache; a null map means no lookup has happened yet, so there is nothing
        // to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

   @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps the cache from returning views of the destroyed hierarchy once a new
        // view is inflated.
        this.forceLandscapeIfNeeded();
    }

    /**
     * Returns the view with this id, first from the cache, else by searching getView() and caching
     * the result. It returns null while the fragment has no view. A null from findViewById is
     * stored too, but it reads back as a miss, so that id is searched again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

   public static final class CareerInterestsFragmentFactory {
       private CareerInterestsFragmentFactory() {
       }

       /**
        * Puts id into a new arguments bundle under PROFILE_ID, the key onActivityCreated reads. A
        * null or blank id is stored but later ignored.
        */
       public final CareerInterestsFragment newInstance(String id) {
         Bundle args = new Bundle();
         args.putString("PROFILE_ID", id);
          CareerInterestsFragment success = new CareerInterestsFragment();
         success.setArguments(args);
         return success;
      }
   }
}
