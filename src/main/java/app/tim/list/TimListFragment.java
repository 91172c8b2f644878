/*
 * Shows the items of one recommendation ribbon, passed in as JSON, as a list or grid and lets the
 * user open or discard each item. onCreate parses the ribbon from the "TIM_RIBBON" argument and
 * onCreateView inflates the binding. onActivityCreated then builds the view model, the adapter and
 * the layout manager, and observes the recommendations, keeping only the ribbon whose id matches.
 * onResume sets the view model's refresh trigger, and a successful discard through markAsRead sets
 * it again. Opening an item either navigates straight to a detail fragment or first loads the
 * item's details and then removes the recommendation. Static helpers give the anonymous listeners
 * access to private members, and they throw if a field is still unset.
 */
package app.tim.list;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.detail.ActivityDetailFragment;
import app.bootstrap.Injectable;
import app.cert.detail.CurrCertDetailFragment;
import learn.app.feature.course.detail.CourseDetailFragment;
import app.group.detail.GroupDetailFragment;
import app.lxp.adapter.TimRibbonAdapter;
import app.network.resource.Resource;
import app.network.resource.ViewUtilsKt;
import app.opengraph.ImageMessageCallback;
import app.opengraph.VideoListFragment;
import app.profile.ProfileFragment;
import app.timeline.ribbon.TimRecommendationItem;
import app.timeline.ribbon.TimRibbonModel;
import app.ui.fragment.BaseFragment;
import assess.skill.ui.SkillDetailFragment;

import com.google.gson.Gson;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.binding.ProgressListBinding;
import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.LearningItem;
import com.garrinix.spc.request.VideoChannelRequest;
import com.garrinix.spc.response.ChannelDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.PersistentStorage;
import com.garrinix.util.ResourceUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fields binding, viewModel, timRibbonModel and timAdapter start null. onCreate sets
 * timRibbonModel, onCreateView sets binding, and onActivityCreated sets viewModel and timAdapter.
 * Reading any of them through the static getters before that throws an uninitialized-property
 * exception.
 */
public final class TimListFragment extends BaseFragment implements Injectable {

   /**
    * Single shared companion whose newInstance is the way to create this fragment with its ribbon
    * argument.
    */
   public static final Companion Companion = new Companion(null);
   /**
    * Public so that code outside the class, such as ViewModelFactoryBinder, can set it. It must be
    * set before onActivityCreated, which throws if it is still null.
    */
   public ViewModelProvider.Factory viewModelFactory;
   private ProgressListBinding binding;
   private RecommendationViewModel viewModel;
   private TimRibbonModel timRibbonModel;
   private TimRibbonAdapter timAdapter;
   /**
    * Emptied by clearFindViewByIdCache when the view is destroyed.
    */
   private HashMap viewCache;

   /**
    * Lets the anonymous observers and listeners reach the private binding, throwing if
    * onCreateView has not assigned it yet.
    */
   public static final ProgressListBinding getBinding(TimListFragment fragment) {
      ProgressListBinding binding = fragment.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding;
   }

   /**
    * Same guarded access for the adapter, which exists only after onActivityCreated has run its
    * setup branch.
    */
   public static final TimRibbonAdapter getTimAdapter(TimListFragment fragment) {
      TimRibbonAdapter adapter = fragment.timAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timAdapter");
      }

      return adapter;
   }

   /**
    * Same guarded access for the ribbon parsed in onCreate; the recommendations observer uses it
    * to get the id to match.
    */
   public static final TimRibbonModel getTimRibbonModel(TimListFragment fragment) {
      TimRibbonModel model = fragment.timRibbonModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timRibbonModel");
      }

      return model;
   }

   /**
    * Same guarded access for the view model; the observers use it to set the refresh trigger and
    * to remove recommendations.
    */
   public static final RecommendationViewModel getViewModel(TimListFragment fragment) {
      RecommendationViewModel model = fragment.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      return model;
   }

   /**
    * Hides BaseFragment's progress dialog; paired with startLoading around the detail load in
    * openItem.
    */
   public static final void stopLoading(TimListFragment fragment) {
      fragment.hideProgressDialog();
   }

   public static final void startLoading(TimListFragment fragment) {
      fragment.showLoading();
   }

   /**
    * Asks the view model to record the recommendation as handled and observes the result for this
    * fragment's lifecycle. SUCCESS sets the refresh trigger to true, the same signal onResume
    * sends. ERROR shows a long snackbar on the root view, and LOADING is ignored.
    */
   private final void markAsRead(String id) {
      RecommendationViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // The fragment itself is the lifecycle owner here, so this observer lives until the fragment
      // is destroyed, not only until its view is.
      model.loadStatus(id).observe(this, new Observer<Resource<Boolean>>() {
         @Override
         public void onChanged(Resource<Boolean> response) {
            switch (response.getStatus()) {
            case SUCCESS:
               TimListFragment.getViewModel(TimListFragment.this).getRefreshTrigger().setValue(Boolean.valueOf(true));
               break;
            case ERROR:
               View root = TimListFragment.getBinding(TimListFragment.this).getRoot();
               String message = TimListFragment.this.getString(R.string.res_something_went_wrong);
               ViewUtilsKt.showSnack(root, message, Snackbar.LENGTH_LONG, false);
               break;
            default:
               break;
            }
         }
      });
   }

   /**
    * Picks the heading shown in emptyText from the ribbon's service name. Names are compared
    * case-insensitively, and most accept both singular and plural, so "links" and "Link" both give
    * the links-to-follow string. "People", "Learning" and "Skill" match only that one word. For
    * example, "Groups" falls through the negated checks to the else branch and gets the
    * groups-to-join string.
    */
   private final void updateTitle(String serviceName) {
      if (StringsKt.equals(serviceName, "People", true)) {
         ProgressListBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         TextView title = binding.emptyText;
         title.setText(ResourceUtil.getResources().getString(R.string.res_peopleToFollow));
      } else {
         if (!StringsKt.equals(serviceName, "Links", true) && !StringsKt.equals(serviceName, "Link", true)) {
            if (!StringsKt.equals(serviceName, "Pages", true) && !StringsKt.equals(serviceName, "Page", true)) {
               if (!StringsKt.equals(serviceName, "Blogs", true) && !StringsKt.equals(serviceName, "Blog", true)) {
                  if (!StringsKt.equals(serviceName, "Issues", true) && !StringsKt.equals(serviceName, "Issue", true)) {
                     if (!StringsKt.equals(serviceName, "Ideas", true) && !StringsKt.equals(serviceName, "Idea", true)) {
                        if (StringsKt.equals(serviceName, "Learning", true)) {
                           ProgressListBinding binding = this.binding;
                           if (binding == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                           }

                           TextView title = binding.emptyText;
                           title.setText(ResourceUtil.getResources().getString(R.string.res_usefulCourses_small));
                        } else if (StringsKt.equals(serviceName, "Skill", true)) {
                           ProgressListBinding binding = this.binding;
                           if (binding == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                           }

                           TextView title = binding.emptyText;
                           title.setText(ResourceUtil.getResources().getString(R.string.res_skillDevelopment_small));
                        } else if (StringsKt.equals(serviceName, "Files", true) || StringsKt.equals(serviceName, "File", true)) {
                           ProgressListBinding binding = this.binding;
                           if (binding == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                           }

                           TextView title = binding.emptyText;
                           title.setText(ResourceUtil.getResources().getString(R.string.res_essentialDoc_small));
                        } else if (!StringsKt.equals(serviceName, "Groups", true) && !StringsKt.equals(serviceName, "Group", true)) {
                           if (!StringsKt.equals(serviceName, "VideoChannels", true) && !StringsKt.equals(serviceName, "VideoChannel", true)) {
                              ProgressListBinding binding = this.binding;
                              if (binding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                              }

                              TextView title = binding.emptyText;
                              title.setText(serviceName);
                           } else {
                              ProgressListBinding binding = this.binding;
                              if (binding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                              }

                              TextView title = binding.emptyText;
                              title.setText(ResourceUtil.getResources().getString(R.string.res_videoChannelSmall));
                           }
                        } else {
                           ProgressListBinding binding = this.binding;
                           if (binding == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                           }

                           TextView title = binding.emptyText;
                           title.setText(ResourceUtil.getResources().getString(R.string.res_groupsToJoin_small));
                        }
                     } else {
                        ProgressListBinding binding = this.binding;
                        if (binding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        TextView title = binding.emptyText;
                        title.setText(ResourceUtil.getResources().getString(R.string.res_ideas));
                     }
                  } else {
                     ProgressListBinding binding = this.binding;
                     if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                     }

                     TextView title = binding.emptyText;
                     title.setText(ResourceUtil.getResources().getString(R.string.res_issues));
                  }
               } else {
                  ProgressListBinding binding = this.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                  }

                  TextView title = binding.emptyText;
                  title.setText(ResourceUtil.getResources().getString(R.string.res_goodReading));
               }
            } else {
               ProgressListBinding binding = this.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
               }

               TextView title = binding.emptyText;
               title.setText(ResourceUtil.getResources().getString(R.string.res_pages));
            }
         } else {
            ProgressListBinding binding = this.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            TextView title = binding.emptyText;
            title.setText(ResourceUtil.getResources().getString(R.string.res_linksToFollow));
         }
      }

   }

   /**
    * Marks the fragment destroyed so that, if this same instance gets a new view (for example,
    * when returning from the back stack), onCreateView reuses the old binding and
    * onActivityCreated skips rebuilding the view model, adapter and observer.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      super.destroyed = true;
      // Clears the view cache together with the view, so no entry outlives the view it came from.
      this.clearFindViewByIdCache();
   }

   /**
    * Requests fresh data on every resume, including the first one. viewModel must already be set,
    * which holds because onActivityCreated runs before onResume.
    */
   @Override
   public void onResume() {
      super.onResume();
      RecommendationViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      model.getRefreshTrigger().setValue(Boolean.valueOf(true));
   }

   /**
    * Bridge that lets the anonymous ribbon listener call the private openItem.
    */
   public static final void accessOpenItem(TimListFragment fragment, TimRecommendationItem item) {
      fragment.openItem(item);
   }

   /**
    * Depends on the ribbon parsed in onCreate. If no "TIM_RIBBON" string was given, Gson returns
    * null for the null input, and the screen closes itself with a back press instead of showing
    * anything.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (this.timRibbonModel == null) {
         FragmentActivity activity = this.getActivity();
         if (activity != null) {
            activity.onBackPressed();
         }
         return;
      }

      this.showActivityMessage(this.getString(R.string.other_recommendations), true);
      TimRibbonModel model = this.timRibbonModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("timRibbonModel");
      }

      // The heading is set on every view creation, even when the setup below is skipped.
      this.updateTitle(model.getTitle());
      // Skipped when the view is being recreated after onDestroyView, because the view model,
      // adapter and observer from the first pass still exist.
      if (!super.destroyed) {
         ViewModelProvider.Factory factory = this.viewModelFactory;
         if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
         }

         // Scoped to this fragment through the injected factory, so the same instance is returned
         // for later requests from this fragment.
         ViewModel created = ViewModelProviders.of(this, factory).get(RecommendationViewModel.class);
         this.viewModel = (RecommendationViewModel) created;
         TimRibbonModel ribbonModel = this.timRibbonModel;
         if (ribbonModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timRibbonModel");
         }

         // An item tap opens the item. A title tap asks for confirmation before the recommendation
         // is discarded.
         TimRibbonAdapter.TimRibbonListener listener = new TimRibbonAdapter.TimRibbonListener() {
            @Override
            public void onItemClick(TimRecommendationItem item, int position) {
               TimListFragment.accessOpenItem(TimListFragment.this, item);
            }

            @Override
            public void onTitleClick(TimRecommendationItem item) {
               // Builds the dialog from the root view's context. Only the positive discard button
               // calls markAsRead with the item's recommendation id; cancel just dismisses.
               View root = TimListFragment.getBinding(TimListFragment.this).getRoot();
               Context context = root.getContext();
               AlertDialog.Builder builder = new AlertDialog.Builder(context);
               builder.setPositiveButton(TimListFragment.this.getString(R.string.discard), new DialogInterface.OnClickListener() {
                  @Override
                  public final void onClick(DialogInterface dialog, int which) {
                     TimListFragment.accessMarkAsRead(TimListFragment.this, item.getRecommendationId());
                     dialog.dismiss();
                  }
               });
               builder.setNegativeButton(TimListFragment.this.getString(R.string.res_cancel), (dialog, which) -> dialog.dismiss());
               AlertDialog alertDialog = builder.create();
               alertDialog.setTitle(TimListFragment.this.getString(R.string.discard_recommendation));
               alertDialog.setMessage(TimListFragment.this.getString(R.string.confirm_recommendation_removal));
               // Not cancelable, so a back press or an outside tap does not close the dialog; the
               // user must pick discard or cancel.
               alertDialog.setCancelable(false);
               alertDialog.show();
            }
         };
         this.timAdapter = new TimRibbonAdapter(ribbonModel, listener);
         ProgressListBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         RecyclerView listView = currentBinding.listView;
         AppshellConfiguration configuration = AppshellConfiguration.getInstance();
         LinearLayoutManager manager;
         // Phones show a single column, larger screens a two-column grid
         if (configuration.isPhone()) {
            ViewDataBinding rootBinding = this.binding;
            if (rootBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            Context context = rootBinding.getRoot().getContext();
            manager = new LinearLayoutManager(context);
         } else {
            ViewDataBinding rootBinding = this.binding;
            if (rootBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            Context context = rootBinding.getRoot().getContext();
            // Two columns; GridLayoutManager extends LinearLayoutManager, so either can be held in
            // the same variable.
            manager = new GridLayoutManager(context, 2);
         }

         listView.setLayoutManager(manager);
         TimRibbonAdapter adapter = this.timAdapter;
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timAdapter");
         }

         // The adapter is attached only after the layout manager, and it receives data later
         // through submitList in the SUCCESS branch.
         listView.setAdapter(adapter);
         RecommendationViewModel currentViewModel = this.viewModel;
         if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         // The progress bar is shown (View.VISIBLE) while loading. It is hidden (View.GONE)
         // on both success and error.
         currentViewModel.getRecommendations().observe(this, new Observer<Resource<List<TimRibbonModel>>>() {
            @Override
            public void onChanged(Resource<List<TimRibbonModel>> response) {
               // Each emission drives the progress bar and the list. No data is submitted on
               // LOADING, and on ERROR the current list stays as it was.
               switch (response.getStatus()) {
               case LOADING: {
                  ProgressBar progressBar = TimListFragment.getBinding(TimListFragment.this).progressBar;
                  progressBar.setVisibility(View.VISIBLE);
                  break;
               }
               case SUCCESS: {
                  ProgressBar progressBar = TimListFragment.getBinding(TimListFragment.this).progressBar;
                  progressBar.setVisibility(View.GONE);
                  List<TimRibbonModel> models = response.getData();
                  ArrayList<TimRibbonModel> matching;
                  // Keep only the ribbon this screen was opened for
                  if (models != null) {
                     matching = new ArrayList<>();
                     for (TimRibbonModel element : models) {
                        // Matches each ribbon's getId() against the id of the ribbon parsed in
                        // onCreate.
                        if (element.getId() == TimListFragment.getTimRibbonModel(TimListFragment.this).getId()) {
                           matching.add(element);
                        }
                     }
                  } else {
                     matching = null;
                  }

                  // When the data is null or has no ribbon with that id, the screen leaves with a
                  // back press instead of showing an empty list.
                  if (matching == null || matching.isEmpty()) {
                     FragmentActivity activity = TimListFragment.this.getActivity();
                     if (activity != null) {
                        activity.onBackPressed();
                     }
                     break;
                  }

                  // Only the first matching ribbon's items reach the adapter.
                  TimListFragment.getTimAdapter(TimListFragment.this).submitList(matching.get(0).getItems());
                  break;
               }
               case ERROR: {
                  ProgressBar progressBar = TimListFragment.getBinding(TimListFragment.this).progressBar;
                  progressBar.setVisibility(View.GONE);
                  View root = TimListFragment.getBinding(TimListFragment.this).getRoot();
                  String message = TimListFragment.this.getString(R.string.res_something_went_wrong);
                  ViewUtilsKt.showSnack(root, message, Snackbar.LENGTH_LONG, false);
                  break;
               }
               default:
                  break;
               }
            }
         });
      }

   }

   /**
    * Resets destroyed for a fresh instance and parses the ribbon JSON once. A later view
    * recreation of the same instance reuses this model and does not parse again.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      super.destroyed = false;
      Gson gson = new Gson();
      Bundle arguments = this.getArguments();
      Object parsed = gson.fromJson(arguments != null ? arguments.getString("TIM_RIBBON") : null, TimRibbonModel.class);
      this.timRibbonModel = (TimRibbonModel) parsed;
   }

   public static final void accessMarkAsRead(TimListFragment fragment, String id) {
      fragment.markAsRead(id);
   }

   /**
    * On the first creation, inflates tim_list_fragment into the binding. After onDestroyView,
    * destroyed is true, so the root of the earlier binding is returned again.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (!super.destroyed) {
         ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.tim_list_fragment, container, false);
         this.binding = (ProgressListBinding) inflated;
      }

      ViewDataBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return currentBinding.getRoot();
   }

   /**
    * Dispatches on the exact, case-sensitive itemType, and does nothing when there is no activity.
    * People, Group and Skill go straight to a detail fragment on the back stack, and VideoChannel
    * starts a channel request. Learning chooses a screen by substrings of the item id. Blog, File,
    * Idea, Link, Page and Issue break out of the switch to load their details. Any other type
    * returns without action.
    */
   private final void openItem(TimRecommendationItem item) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         switch (item.getItemType()) {
         case "People": {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentUtilsKt.replaceInContainerWithBackStack(manager, ProfileFragment.newInstance(item.getItemId(), false));
            return;
         }
         case "Blog":
         case "File":
         case "Idea":
         case "Link":
         case "Page":
         case "Issue":
            break;
         case "Group": {
            // GroupDetailFragment takes a LearningItem, so only its key is filled, with the item
            // id.
            LearningItem grpBean = new LearningItem();
            grpBean.setKey(item.getItemId());
            FragmentManager manager = activity.getSupportFragmentManager();
            GroupDetailFragment groupDetail = GroupDetailFragment.newInstance(grpBean);
            FragmentUtilsKt.replaceInContainerWithBackStack(manager, groupDetail);
            return;
         }
         case "Skill": {
            FragmentManager manager = activity.getSupportFragmentManager();
            SkillDetailFragment.Companion skillCompanion = SkillDetailFragment.Companion;
            // The current user's id is read from persistent storage under "userId"; the
            // certificate branches below use it too.
            String userId = PersistentStorage.getInstance().getString("userId");
            FragmentUtilsKt.replaceInContainerWithBackStack(manager, skillCompanion.newInstance(userId, item.getItemId(), false, false));
            return;
         }
         case "VideoChannel": {
            AppshellConfiguration configuration = AppshellConfiguration.getInstance();
            // Shows a loading message on the shared SPCActivity, then builds the channel request
            // with a parser whose callback wraps that activity. The request object is not stored
            // here, and the video list cache is cleared afterwards.
            configuration.getSpcActivity().showProgress(ResourceUtil.getResources().getString(R.string.res_loading));
            AppshellConfiguration currentConfiguration = AppshellConfiguration.getInstance();
            SPCActivity spcActivity = currentConfiguration.getSpcActivity();
            ImageMessageCallback callback = new ImageMessageCallback(spcActivity);
            new VideoChannelRequest(item.getItemId(), new ChannelDetailParser(callback));
            VideoListFragment.clearCache();
            return;
         }
         case "Learning":
            // The checks run in order and are case-sensitive, so an id containing both "cour" and
            // "curra" opens the course screen.
            if (StringsKt.contains(item.getItemId(), "cour", false)) {
               CourseDetailFragment.Companion courseCompanion = CourseDetailFragment.Companion;
               String itemId = item.getItemId();
               String notAvailable = ResourceUtil.getResources().getString(R.string.res_notAvailable);
               CourseDetailFragment courseDet = courseCompanion.newInstance(itemId, (short) 99, notAvailable, false);
               FragmentManager manager = activity.getSupportFragmentManager();
               FragmentUtilsKt.replaceInContainerWithBackStack(manager, courseDet);
               return;
            }

            if (StringsKt.contains(item.getItemId(), "curra", false)) {
               FragmentManager manager = activity.getSupportFragmentManager();
               CurrCertDetailFragment.Companion certCompanion = CurrCertDetailFragment.Companion;
               String itemId = item.getItemId();
               String userId = PersistentStorage.getInstance().getString("userId");
               FragmentUtilsKt.replaceInContainerWithBackStack(manager, certCompanion.newInstance(itemId, userId, false, true, null, false));
               return;
            }

            if (StringsKt.contains(item.getItemId(), "crtfy", false)) {
               FragmentManager manager = activity.getSupportFragmentManager();
               CurrCertDetailFragment.Companion certCompanion = CurrCertDetailFragment.Companion;
               String itemId = item.getItemId();
               String userId = PersistentStorage.getInstance().getString("userId");
               // The only difference from the "curra" branch is the fourth argument, false here
               // instead of true.
               FragmentUtilsKt.replaceInContainerWithBackStack(manager, certCompanion.newInstance(itemId, userId, false, false, null, false));
               return;
            }

            // A Learning id that contains none of the three substrings is ignored.
            return;
         default:
            return;
         }

         // Remaining item types are opened through their activity details
         RecommendationViewModel model = this.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         }

         // LOADING shows the progress dialog. SUCCESS hides it, opens ActivityDetailFragment with
         // the loaded item and removes the recommendation by its id. ERROR only hides the dialog
         // and shows no message.
         model.loadDetails(item.getItemId()).observe(this, new Observer<Resource<Item>>() {
            @Override
            public final void onChanged(Resource<Item> response) {
               switch (response.getStatus()) {
               case LOADING:
                  TimListFragment.startLoading(TimListFragment.this);
                  break;
               case SUCCESS: {
                  TimListFragment.stopLoading(TimListFragment.this);
                  FragmentManager manager = activity.getSupportFragmentManager();
                  ActivityDetailFragment details = ActivityDetailFragment.newInstance(response.getData());
                  FragmentUtilsKt.replaceInContainerWithBackStack(manager, details);
                  TimListFragment.getViewModel(TimListFragment.this).removeRecommendation(item.getRecommendationId());
                  break;
               }
               case ERROR:
                  TimListFragment.stopLoading(TimListFragment.this);
                  break;
               default:
                  break;
               }
            }
         });
      }

   }

   /**
    * Clears the cache if it exists; called from onDestroyView.
    */
   public void clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * newInstance stores the ribbon JSON under "TIM_RIBBON", and onCreate reads it back with Gson.
    * The string must therefore be a TimRibbonModel in JSON form, or null to make the screen close
    * itself.
    */
   public static final class Companion {
      private Companion() {
      }

      public final TimListFragment newInstance(String timRibbonModel) {
         TimListFragment fragment = new TimListFragment();
         Bundle bundle = new Bundle();
         bundle.putString("TIM_RIBBON", timRibbonModel);
         fragment.setArguments(bundle);
         return fragment;
      }

      /**
       * Delegates to the private constructor; the marker argument is ignored, and the static field
       * passes null for it.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
