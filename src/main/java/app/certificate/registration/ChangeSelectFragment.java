/*
 * Lets the user pick a different class for a course and hands the choice back to the fragment that
 * opened it. Factory.newInstance packs the IDs, course name, title and optional offering ID into
 * arguments. onCreate copies them into fields, onCreateView inflates the layout once and keeps it,
 * and onActivityCreated builds a JSON search query, posts it through ClassSelectViewModel and
 * observes the result. On success, the returned classes minus the currently selected offering go
 * into a SelectItemAdapter. A tap reaches onItemClick, which serializes the chosen class with
 * Gson, returns it with the class count to the target fragment and pops back.
 */
package app.certificate.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garrinix.spcvems.R;

import app.bootstrap.Injectable;
import app.learning.model.ClassSearchResponse;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.fragment.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class ChangeSelectFragment extends BaseFragment implements Injectable, SelectItemAdapter.OnItemClickListener {
   /**
    * Shared entry point for building instances together with their argument bundle.
    */
   public static final ChangeSelectFragment.Factory factory = new ChangeSelectFragment.Factory((DefaultConstructorMarker)null);
   private String certId;
   private String courseId;
   private String courseName;
   private String empId;
   /**
    * Cleared by forceLandscapeIfNeeded when the view is destroyed.
    */
   private HashMap viewCache;
   private String offeringId;
   /**
    * Total number of classes from the last non-empty search, counting the current one. It stays 0
    * until such a result arrives and is sent back with the chosen class.
    */
   private int numberOfClasses;
   private String pathId;
   private String studCertId;
   /**
    * Kept across view recreation so onCreateView returns the same inflated layout instead of
    * inflating again.
    */
   private View rootView;
   private ClassSelectViewModel viewModel;
   /**
    * Public so ViewModelFactoryInjector can assign it; it must be set before onActivityCreated
    * asks ViewModelProviders for the view model.
    */
   public ViewModelProvider.Factory viewModelFactory;

   /**
    * Builds the search body as literal JSON text: a query whose conditions are joined by ";" and
    * given as a two-element array holding the list type name and seven condition objects. Course
    * ID and employee ID are required matches on offrgTempId and learnerId. Path, certificate and
    * student-certificate IDs are optional. Two fixed flags ask for first-session details and for
    * sorting by start date. Each caller-supplied value passes through escapeJson.
    */
   private final String buildSearchQuery() {
      StringBuilder builder = new StringBuilder();
      builder.append("{\n");
      builder.append("  \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("  \"logicalOperator\": \";\",\n");
      builder.append("  \"conditions\": [\n");
      builder.append("    \"java.util.ArrayList\",\n");
      builder.append("    [\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"offrgTempId\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": \"");
      // The courseId field fills the offrgTempId condition.
      builder.append(escapeJson(this.courseId));
      builder.append("\",\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": true\n");
      builder.append("      },\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"learnerId\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": \"");
      builder.append(escapeJson(this.empId));
      builder.append("\",\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": true\n");
      builder.append("      },\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"track_id\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": \"");
      builder.append(escapeJson(this.pathId));
      builder.append("\",\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": false\n");
      builder.append("      },\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"certification_id\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": \"");
      builder.append(escapeJson(this.certId));
      builder.append("\",\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": false\n");
      builder.append("      },\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"studcert_id\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": \"");
      builder.append(escapeJson(this.studCertId));
      builder.append("\",\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": false\n");
      builder.append("      },\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"getFirstSessionDetails\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": true,\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": false\n");
      builder.append("      },\n");
      builder.append("      {\n");
      builder.append("        \"@type\": \"com.garrinix.rest.find.SearchQuery\",\n");
      builder.append("        \"name\": \"sortByStartDate\",\n");
      builder.append("        \"datatype\": \"String\",\n");
      builder.append("        \"operator\": \"==\",\n");
      builder.append("        \"value\": \"1\",\n");
      builder.append("        \"weight\": 1,\n");
      builder.append("        \"required\": false\n");
      builder.append("      }\n");
      builder.append("    ]\n");
      builder.append("  ]\n");
      builder.append("}");
      return builder.toString();
   }

   // Escapes a value so it stays inside its JSON string literal.
   private static String escapeJson(String value) {
      // Null passes through as null rather than becoming an empty string.
      if (value == null) {
         return null;
      }

      // Sized to the input because most values need no escapes; it grows as needed.
      StringBuilder escaped = new StringBuilder(value.length());
      for (int index = 0; index < value.length(); index++) {
         char ch = value.charAt(index);
         if (ch == '"' || ch == '\\') {
            escaped.append('\\').append(ch);
         } else if (ch < 0x20) {
            escaped.append(String.format("\\u%04x", (int) ch));
         } else {
            escaped.append(ch);
         }
      }
      return escaped.toString();
   }

   /**
    * These static accessors let the anonymous Observer in onActivityCreated read fields and call
    * methods of the enclosing fragment.
    */
   public static final String access$getCourseName$p(ChangeSelectFragment fragment) {
      return fragment.courseName;
   }

   public static final String access$getOfferingId$p(ChangeSelectFragment fragment) {
      return fragment.offeringId;
   }

   public static final View access$getRootView$p(ChangeSelectFragment fragment) {
      return fragment.rootView;
   }

   public static final void access$hideProgress(ChangeSelectFragment fragment) {
      fragment.hideProgressDialog();
   }

   public static final void access$setNumberOfClasses$p(ChangeSelectFragment fragment, int numberOfClasses) {
      fragment.numberOfClasses = numberOfClasses;
   }

   public static final void access$showError(ChangeSelectFragment fragment, String message, String title) {
      fragment.forwardToActivity(message, title);
   }

   public static final void access$showProgress(ChangeSelectFragment fragment) {
      fragment.showLoading();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         String title = arguments.getString("TITLE");
         if (title != null) {
            // A missing TITLE argument throws NullPointerException; when there are no arguments at
            // all, the title step is skipped.
            this.showActivityMessage(title, true);
         } else {
            throw new NullPointerException();
         }
      }

      // The destroyed flag comes from BaseFragment; when it is set, no view model is fetched and
      // no search is started.
      if (!this.destroyed) {
         // Scoped to this fragment, so the view model and its LiveData survive configuration
         // changes along with it.
         this.viewModel = ViewModelProviders.of(this, this.viewModelFactory).get(ClassSelectViewModel.class);
         final SelectItemAdapter adapter = new SelectItemAdapter(this);
         String query = this.buildSearchQuery();
         // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
         this.viewModel.searchClasses(query).observe(this, new Observer<Resource<ClassSearchResponse>>() {
            @Override
            public void onChanged(Resource<ClassSearchResponse> resource) {
               Status status = resource.getStatus();
               // LOADING shows the progress dialog, SUCCESS and ERROR hide it, and ERROR forwards
               // the resource message to the activity with no title.
               switch (status) {
                  case SUCCESS: {
                     ChangeSelectFragment.access$hideProgress(ChangeSelectFragment.this);
                     ClassSearchResponse response = resource.getData();
                     // A null payload hides the progress dialog but leaves the list and the class
                     // count untouched.
                     if (response != null) {
                        List<ClassSearchResponse.SearchResult> classes = new ArrayList<>();
                        List<ClassSearchResponse.SearchResult> results = response.getResults();
                        if (results != null) {
                           for (ClassSearchResponse.SearchResult result : results) {
                              // the class that is already selected is left out
                              boolean isCurrent = Objects.equals(result != null ? result.getId() : null, ChangeSelectFragment.access$getOfferingId$p(ChangeSelectFragment.this));
                              if (!isCurrent && result != null) {
                                 classes.add(result);
                              }
                           }
                        }

                        View root = ChangeSelectFragment.access$getRootView$p(ChangeSelectFragment.this);
                        if (root != null) {
                           // Both lookups tolerate a missing root or view by skipping that step.
                           TextView titleView = (AppCompatTextView)root.findViewById(com.garrinix.spc.R.id.titleSelectClass);
                           if (titleView != null) {
                              titleView.setText(ChangeSelectFragment.access$getCourseName$p(ChangeSelectFragment.this));
                           }
                        }

                        root = ChangeSelectFragment.access$getRootView$p(ChangeSelectFragment.this);
                        if (root != null) {
                           RecyclerView recyclerView = (RecyclerView)root.findViewById(com.garrinix.spc.R.id.recycleViewSelectClass);
                           if (recyclerView != null) {
                              // The adapter is attached on every success, so a repeated emission
                              // re-sets the same adapter before the new items are submitted.
                              recyclerView.setAdapter(adapter);
                           }
                        }

                        adapter.submitList(classes);
                        List<ClassSearchResponse.SearchResult> allResults = response.getResults();
                        if (allResults != null && !allResults.isEmpty()) {
                           // Counts all results, including the current one. With A, B and C and
                           // current B, the list shows two classes but numberOfClasses becomes 3.
                           // An empty or null result list keeps the previous count.
                           ChangeSelectFragment.access$setNumberOfClasses$p(ChangeSelectFragment.this, response.getResults().size());
                        }
                     }
                     break;
                  }
                  case LOADING:
                     ChangeSelectFragment.access$showProgress(ChangeSelectFragment.this);
                     break;
                  case ERROR:
                     ChangeSelectFragment.access$hideProgress(ChangeSelectFragment.this);
                     ChangeSelectFragment.access$showError(ChangeSelectFragment.this, resource.getMessage(), (String)null);
                     break;
                  default:
                     break;
               }
            }
         });
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // COURSE_NAME, COURSE_ID, PATH_ID, CERT_ID, EMP_ID and STUDCERT_ID are required and are
      // checked in that order; the first one missing throws NullPointerException. Only OFFERING_ID
      // may be absent, in which case it stays null. With no arguments at all, every field stays
      // null.
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         String value = arguments.getString("COURSE_NAME");
         if (value != null) {
            this.courseName = value;
            value = arguments.getString("COURSE_ID");
            if (value != null) {
               this.courseId = value;
               value = arguments.getString("PATH_ID");
               if (value != null) {
                  this.pathId = value;
                  value = arguments.getString("CERT_ID");
                  if (value != null) {
                     this.certId = value;
                     value = arguments.getString("EMP_ID");
                     if (value != null) {
                        this.empId = value;
                        value = arguments.getString("STUDCERT_ID");
                        if (value != null) {
                           this.studCertId = value;
                           this.offeringId = arguments.getString("OFFERING_ID");
                           return;
                        } else {
                           throw new NullPointerException();
                        }
                     } else {
                        throw new NullPointerException();
                     }
                  } else {
                     throw new NullPointerException();
                  }
               } else {
                  throw new NullPointerException();
               }
            } else {
               throw new NullPointerException();
            }
         } else {
            throw new NullPointerException();
         }
      }
   }

   /**
    * Only clears viewCache; when no cache is set, the call does nothing.
    */
   public void forceLandscapeIfNeeded() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Reusing the stored view means that returning to this fragment keeps its list and title
      // instead of building a new layout.
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.change_select_fragment, container, false);
      }

      return this.rootView;
   }

   @Override
   public void onItemClick(ClassSearchResponse.SearchResult result) {
      // The chosen class travels as Gson JSON under SELECT_CLASS_OBJECT, so the receiver must
      // deserialize it into a matching type.
      Intent intent = new Intent();
      Gson gson = new Gson();
      String json = gson.toJson(result);
      intent.putExtra("SELECT_CLASS_OBJECT", json);
      intent.putExtra("NUMBER_OF_CLASSES", this.numberOfClasses);
      Fragment target = this.getTargetFragment();
      if (target != null) {
         // Calls the target fragment's onActivityResult directly with result code 0 and the target
         // request code. With no target set, the choice is dropped but the screen still closes.
         target.onActivityResult(this.getTargetRequestCode(), 0, intent);
      }

      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // Closes this screen through the activity's back handling after the result has been
         // delivered.
         activity.onBackPressed();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the view cache when the view goes away, while rootView itself is kept for reuse.
      this.forceLandscapeIfNeeded();
   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Bit 128 of the mask stands for the eighth parameter, offeringId. When that bit is set,
       * offeringId is reset to null before delegating; the other arguments pass through as given.
       */
      public static ChangeSelectFragment newInstance$default(ChangeSelectFragment.Factory factory, String courseId, String pathId, String empId, String certId, String studCertId, String courseName, String title, String offeringId, int mask, Object marker) {
         if ((mask & 128) != 0) {
            offeringId = null;
         }

         return factory.newInstance(courseId, pathId, empId, certId, studCertId, courseName, title, offeringId);
      }

      /**
       * Every value is stored even when null. onCreate later throws for a null under any key
       * except TITLE and OFFERING_ID, and onActivityCreated throws for a null TITLE.
       */
      public final ChangeSelectFragment newInstance(String courseId, String pathId, String empId, String certId, String studCertId, String courseName, String title, String offeringId) {
         ChangeSelectFragment fragment = new ChangeSelectFragment();
         Bundle arguments = new Bundle();
         arguments.putString("COURSE_NAME", courseName);
         arguments.putString("COURSE_ID", courseId);
         arguments.putString("PATH_ID", pathId);
         arguments.putString("CERT_ID", certId);
         arguments.putString("EMP_ID", empId);
         arguments.putString("STUDCERT_ID", studCertId);
         arguments.putString("TITLE", title);
         arguments.putString("OFFERING_ID", offeringId);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
