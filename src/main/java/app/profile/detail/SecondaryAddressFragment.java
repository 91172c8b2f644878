/*
 * Shows a profile's secondary address as heading-and-value pairs built from the profile resource
 * of a ProfileViewModel shared through the target fragment. onActivityCreated binds the view
 * model, observes the profile response and then posts the PROFILE_ID argument as the user id. Each
 * emission clears the list and, on success, adds up to seven pairs in a fixed order: the three
 * address lines, city, state, zip and country. It falls back to a no-info text when nothing was
 * added or the response failed. View lookups go through findCachedView, whose cache is emptied in
 * onDestroyView, and the public viewModelFactory must be set beforehand.
 */
package app.profile.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileViewModel;
import app.profile.data.ProfileApiModel;
import app.profile.data.ProfileModel;
import app.bootstrap.Injectable;
import app.ui.fragment.BaseFragment;

import com.garrinix.spcvems.R;
import com.garrinix.util.SummaryViews;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class SecondaryAddressFragment extends BaseFragment implements Injectable {
    /**
     * Only instance of ProfileDetailFragmentFactory, whose constructor is private; it builds
     * SecondaryAddressFragment instances.
     */
    public static final ProfileDetailFragmentFactory factory = new ProfileDetailFragmentFactory();
    private ProfileViewModel viewModel;
    /**
     * Assigned from outside by ProfileDetailFragmentInjector and passed to ViewModelProviders.of
     * without a check, so it has to be set before onActivityCreated.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Raw map from boxed view id to View, made on first lookup and cleared when the view is
     * destroyed.
     */
    private HashMap viewCache;

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated without attaching it, because the fragment manager places the
      // returned view in container.
      return inflater.inflate(R.layout.fragment_profile_detail, container, false);
   }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.showActivityMessage(this.getString(R.string.secondary_contact), true);
      // The view model is looked up on the target fragment, not on this one. With no target, the
      // method stops after the title message and nothing is shown or posted.
      Fragment parent = this.getTargetFragment();
      if (parent != null) {
         // The same owner and factory give back the same ProfileViewModel instance, so this
         // fragment reads the same profile resource as any other fragment that asks that owner.
         this.viewModel = ViewModelProviders.of(parent, this.viewModelFactory).get(ProfileViewModel.class);

         // Runs for the current value, if one is set, once the fragment is started, and again on
         // every later change. The list is rebuilt from empty each time, so repeated emissions
         // never stack views.
         this.viewModel.getProfileResource().observe(this, new Observer<ApiResponse<ProfileModel>>() {
            @Override
            public final void onChanged(ApiResponse<ProfileModel> response) {
               ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).removeAllViews();
               // Success responses fill the list from the body; any other response type shows only
               // the no-info text.
               if (response instanceof ApiSuccessResponse) {
                  Context context = SecondaryAddressFragment.this.getContext();
                  // Without a context no views can be built, so all seven fields are skipped and
                  // the empty-list check below is reached.
                  if (context != null) {
                     ProfileModel body = ((ApiSuccessResponse<ProfileModel>) response).getBody();
                     ProfileApiModel.Profile.Elements.SecondaryAddress address;
                     String value;

                     // Each non-blank address field is shown as a heading followed by its value
                     address = body.getSecondaryAddress();
                     // A null secondary address skips this block, and every later block makes the
                     // same check, so the whole section then adds nothing.
                     if (address != null) {
                        // Blank values, such as text of only spaces, are skipped like null ones,
                        // so a heading never appears without its value.
                        value = address.getAddress1();
                        if (value != null && !StringsKt.isBlank(value)) {
                           // The heading is added before the value, so each pair reads heading
                           // then value; after the first lookup, both lookups are served from the
                           // view cache.
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.address_1)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }

                     // The address is read again for each field. Each block stands alone, so
                     // removing or reordering one leaves the others unchanged.
                     address = body.getSecondaryAddress();
                     if (address != null) {
                        value = address.getAddress2();
                        if (value != null && !StringsKt.isBlank(value)) {
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.address_2)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }

                     address = body.getSecondaryAddress();
                     if (address != null) {
                        value = address.getAddress3();
                        if (value != null && !StringsKt.isBlank(value)) {
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.address_3)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }

                     // The order of these blocks is the on-screen order: the three address lines
                     // first, then city, state, zip and country.
                     address = body.getSecondaryAddress();
                     if (address != null) {
                        value = address.getCity();
                        if (value != null && !StringsKt.isBlank(value)) {
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.res_cityWithoutColon)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }

                     // The state pair uses the state_province heading and, like the others,
                     // appears only with a non-blank value.
                     address = body.getSecondaryAddress();
                     if (address != null) {
                        value = address.getState();
                        if (value != null && !StringsKt.isBlank(value)) {
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.state_province)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }

                     address = body.getSecondaryAddress();
                     if (address != null) {
                        value = address.getZip();
                        if (value != null && !StringsKt.isBlank(value)) {
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.zip_postal_code)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }

                     // Country is the last pair; with all seven fields set, the list holds
                     // fourteen views.
                     address = body.getSecondaryAddress();
                     if (address != null) {
                        value = address.getCountry();
                        if (value != null && !StringsKt.isBlank(value)) {
                           LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                           layout.addView(SummaryViews.INSTANCE.createBodyText(context, SecondaryAddressFragment.this.getString(R.string.country_region)));
                           ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout))
                                   .addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, context, value, 0, 4, null));
                        }
                     }
                  }

                  // Zero children means the address was null, every field was blank, or no context
                  // was available. Example: with only city and zip set, four views are added (two
                  // headings and two values), the count is 4 and no no-info text is shown.
                  LinearLayout layout = (LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout);
                  if (layout.getChildCount() == 0) {
                     Context it = SecondaryAddressFragment.this.getContext();
                     // Without a context the list is left empty.
                     if (it != null) {
                        layout.addView(SummaryViews.INSTANCE.createNoInfoText(it));
                     }
                  }
               } else {
                  // For a failure or other non-success response, the list was just cleared, so the
                  // no-info text becomes its only child, provided a context is available.
                  Context it = SecondaryAddressFragment.this.getContext();
                  if (it != null) {
                     ((LinearLayout) SecondaryAddressFragment.this.findCachedView(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createNoInfoText(it));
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
        // Clears the view cache; a null map means no lookup has happened yet, so there is nothing
        // to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

   @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone keeps the cache from handing out views of the destroyed
        // hierarchy once a new view is inflated.
        this.forceLandscapeIfNeeded();
    }

    /**
     * Returns the view with this id, first from the cache, else by searching getView() and caching
     * the result. It returns null while the fragment has no view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key, matching the key used by the put below.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // No view exists yet, or any more, such as before onCreateView or after onDestroyView;
            // nothing is cached in this case.
            if (root == null) {
                return null;
            }

            // A missing id gives null, which is stored but reads back as a miss, so the search
            // repeats on each call.
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

   public static final class ProfileDetailFragmentFactory {
       private ProfileDetailFragmentFactory() {
       }

       /**
        * Puts id into a new arguments bundle under PROFILE_ID, the key onActivityCreated reads
        * back. A null or blank id is stored and later ignored.
        */
       public final SecondaryAddressFragment newInstance(String id) {
         Bundle args = new Bundle();
         args.putString("PROFILE_ID", id);
          SecondaryAddressFragment success = new SecondaryAddressFragment();
         success.setArguments(args);
         return success;
      }
   }
}
