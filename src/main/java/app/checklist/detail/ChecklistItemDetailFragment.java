/*
 * Shows one checklist item in detail, with its title, evaluators, completion icon, rating widget,
 * comment and HTML description, and sends status toggles, comments and ratings to the server. The
 * item and its checklist arrive as JSON strings under the keys newInstance writes.
 * onActivityCreated parses them and wires the views once, guarded by viewPaused because rootView
 * is kept. Status requests carry a ChecklistDetailParser bound to the target fragment, which must
 * be a ChecklistDetailFragment and also gets setPosition calls. handleMessage swaps in a refreshed
 * record, and loading, set by a comment or rating, makes Back reload the held checklist.
 */
package app.checklist.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.model.ItemOptions;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spc.page.renderer.DeepLinkWebViewClient;
import com.garrinix.spc.request.ChecklistItemRequest;
import com.garrinix.spc.request.HeldChecklistCommentRequest;
import com.garrinix.spc.request.HeldChecklistCommentUpdateRequest;
import com.garrinix.spc.request.HeldChecklistRequest;
import com.garrinix.spc.request.SetChecklistRatingRequest;
import com.garrinix.spc.response.ChecklistDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.LoginSettings;
import com.garrinix.util.SabaRatingChecklist;
import com.garrinix.util.WebViewUtil;

import app.ui.fragment.BaseFragment;

import java.lang.reflect.Type;
import java.util.List;

public class ChecklistItemDetailFragment extends BaseFragment implements SabaRatingChecklist.OnRatingSelectedListener{
	
  /**
   * Inflated once by onCreateView and handed back on later calls, so the widgets and listeners
   * bound to it outlive a destroyed view.
   */
  private View rootView;
  private boolean viewPaused;
	/**
	 * The item on show; parsed from the "item_bean" argument, and replaced by handleMessage with
	 * the refreshed item whose URL matches.
	 */
	private CourseDetail itemBean;
  private boolean evaluateFlag;
  private boolean notifyFlag;
  /**
   * When true, the toggle and comment listeners are bound only for an evaluator; otherwise they
   * are bound for every user.
   */
  private boolean fromLearningList;
  /**
   * Set when the login's userId equals the title of a checklist evaluator or of one of the item's
   * lessons.
   */
  private boolean userIsEvaluator;
  private ReviewRecord checklistBean;
  private boolean loading;




@Override
  public void onDestroyView()
  {
	  super.onDestroyView();
	  // Once set, onActivityCreated() skips all view setup, so the kept rootView is reused without rebinding
	  // listeners or clearing the comment field.
	  viewPaused = true;
	  // Laid over the checklist in a host (the learning list on a phone), the host's title comes back as this closes.
	  restoreCoveredTitle(getParentFragment());
  }
  
  /**
   * Handles a server response carrying a ReviewRecord in msg.obj. The swap is posted to the UI
   * thread, so super.handleMessage may run before the new beans are in place.
   */
  @Override
	public boolean handleMessage(final Message msg) {
		
		activity.runOnUiThread(new Runnable(){
			public void run(){
				checklistBean = (ReviewRecord)msg.obj;
				  
				// Finds the item with the same URL as the one shown; if none matches, itemBean
				// keeps the old object while checklistBean already holds the new record.
				for (CourseDetail aChecklist : checklistBean.getItems()) {

						if (aChecklist.getUrl().equals(itemBean.getUrl())) {
							itemBean = aChecklist;
							break;
							
						}
						
				}
			}
		});
		
		return super.handleMessage(msg);
	}
  
  @Override
  public boolean handleBackPressed() {
	  boolean superVar;
	  // loading is set once a comment or rating is sent. Back then reloads the held checklist into
	  // the target fragment, and true lets this page close as Back goes on (the host pops it).
	  if(loading){
		  activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
		  ChecklistDetailFragment detailFragment = (ChecklistDetailFragment)getTargetFragment();
		  new HeldChecklistRequest(itemBean.getSummary(), new ChecklistDetailParser(detailFragment));
		  superVar = true;
	  }
	  else{
		  superVar = super.handleBackPressed();
	  }
	  return superVar;
  }
	
  @SuppressLint("ClickableViewAccessibility")
@Override
  public void onActivityCreated(Bundle savedInstanceState) 
  {
    super.onActivityCreated(savedInstanceState);
    String courseName = getAppName();
    coverActivityTitle(getResources().getString(R.string.res_itemDetails));
    
    TextView nameView = (TextView) rootView.findViewById(R.id.item_title);
    nameView.setText(courseName);
    // Runs on every call, even after the view was destroyed, so the beans are parsed afresh from
    // the arguments and any record swapped in by handleMessage is replaced by the argument copy.
    if (getArguments() != null) {
		  notifyFlag  = getArguments().getBoolean("notify_flag", false);
		  evaluateFlag  = getArguments().getBoolean("evaluate_flag", false);
		  fromLearningList = getArguments().getBoolean("from_learning_list", false);
		  Type myTypeItem = new TypeToken<CourseDetail>() {
			}.getType();
		  Gson gsonItem = new Gson();
		  //Get the json string from the bundle
		  String itemBeanJson = getArguments().getString("item_bean");
		  //Create the bean back from json
		  itemBean = gsonItem.fromJson(itemBeanJson, myTypeItem);
	  
		  Type myTypeChecklist = new TypeToken<ReviewRecord>() {
		  }.getType();
		  Gson gsonChecklist = new Gson();
		  //Get the json string from the bundle
		  String checklistBeanJson = getArguments().getString("checklist_bean");
		  //Create the bean back from json
		  checklistBean = gsonChecklist.fromJson(checklistBeanJson, myTypeChecklist);

		  
		 }
	  
    if(!viewPaused)
    {

      checklistBean.initialize();
          List<Lesson> list = checklistBean.getEvaluators();
    	  for(Lesson evaluator : list){
    		  // An evaluator's title is compared with the login's userId; the first match is
    		  // enough.
    		  if(evaluator.getTitle().equals(LoginSettings.getInstance().getString("userId"))){
    			  userIsEvaluator = true;
    			  break;
    		  }
    	  }
      List<Lesson> lessonDetails = itemBean.getLessons();
      // Lessons are searched only when the evaluator list gave no match; a null lesson list skips
      // this step and later hides the evaluator label.
      if (lessonDetails != null && !userIsEvaluator) {
      outerloop:	for (Lesson lesson : lessonDetails){
    	  if(lesson.getTitle().equals(LoginSettings.getInstance().getString("userId"))){
    		  userIsEvaluator = true;
    		  break outerloop;
    	  }
      }
      }
      SabaRatingChecklist ratingChecklist = (SabaRatingChecklist) rootView.findViewById(R.id.checklistItemDetailRating);
      // The rating widget appears only when the checklist has a scale with at least one item;
      // passing this as the listener routes a pick to onRatingSelected.
      if(checklistBean.getScale() != null && checklistBean.getScale().getItems() != null
				&& checklistBean.getScale().getItems().size() > 0){
      
		  ratingChecklist.bind(evaluateFlag, notifyFlag, checklistBean, itemBean, this, true);
      }
      else
    	  ratingChecklist.setVisibility(View.GONE);
	  
      final Button saveCommentButton = ((Button)rootView.findViewById(R.id.saveComment));
      final EditText saveComment_editText = (EditText)rootView.findViewById(R.id.writeComment);
      saveComment_editText.setText("");
      rootView.setVisibility(View.VISIBLE);
      LinearLayout l = (LinearLayout) rootView.findViewById(R.id.editAction);
	  final ImageView markSuccessful = (ImageView)rootView.findViewById(R.id.markSuccessItem);
	  final WebView webView = (WebView) rootView.findViewById(R.id.checklistItemDesc);		
	  WebViewUtil.configure(webView);
	  final WebSettings webSettings = webView.getSettings();
  	 
	  webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	  webView.setWebViewClient(new DeepLinkWebViewClient());
	  String evaluatorName = "";
	  String evaluatorText = "";
	  final TextView evaluators = (TextView) rootView
				.findViewById(R.id.txtItemDetailEvaluators); 
	 
		// Lesson codes are joined with ", " and put in place of %%E%% in the evaluators label; for
		// codes A, B and C the label gets "A, B, C".
		if (lessonDetails != null) {
			if(lessonDetails.size() > 0){
				evaluatorText = AppResources.getResources().getString(R.string.res_evaluatorsColon);
			}
			for (int i=0; i < lessonDetails.size(); ++i) {
			
				evaluatorName += lessonDetails.get(i).getCode();
								
				if(i != lessonDetails.size()-1){
					evaluatorName += ", ";
				}   
				
			}
		}

		// An empty joined string, as with a null or empty lesson list, hides the label.
		if(evaluatorName.equals("")){
			evaluators.setVisibility(View.GONE);
		}
		else {
			evaluators.setVisibility(View.VISIBLE);
			evaluators.setText(evaluatorText.replaceAll("%%E%%", evaluatorName));
		}
			final TextView checklistItemComment = (TextView)rootView.findViewById(R.id.checklistItemComment);
		  final TextView checklistItemName = (TextView)rootView.findViewById(R.id.checklistItemName);
		  // Blanks the description first; it is loaded for real further down.
		  webView.loadUrl("about:blank");
	  
		  
		  String checklistState = itemBean.getDescription();
		  // Only a description of "NOT_EVALUATED" shows the empty square; any other value shows it
		  // ticked.
		  if(checklistState.equals("NOT_EVALUATED")){
			  markSuccessful.setImageResource(R.drawable.ic_square_unselected);
		  }else{
			  markSuccessful.setImageResource(R.drawable.ic_square_selected);			  
		  }
		  
		  // In the learning list only evaluators, by flag or by match, may toggle; other users get
		  // no listener.
		  if(fromLearningList){
			  if(evaluateFlag || userIsEvaluator){
				  markSuccessful.setOnClickListener(new View.OnClickListener() {
					  
					  @Override
					  public void onClick(final View v) {
						  String checklistProgress = checklistBean.getStatus();
						  // A click does anything only while the checklist status is NOT_EVALUATED
						  // or INPROGRESS; in any other status it is ignored.
						  if(checklistProgress.equals("NOT_EVALUATED") || checklistBean.getStatus().equals("INPROGRESS")){
			

								activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
								String status ;
								  // The new status is the opposite of the shown one: NOT_EVALUATED
								  // becomes SUCCESSFUL, and any other value becomes NOT_EVALUATED.
								  if(itemBean.getDescription().equals("NOT_EVALUATED")){
									  status = "SUCCESSFUL";
								  }
								  else{
									  status = "NOT_EVALUATED";
								  }
								  ChecklistDetailFragment detailFragment = (ChecklistDetailFragment)getTargetFragment();
								  // Builds a one-element list holding a completion request with
								  // the new status and the item id from getUrl(); displayName is
								  // sent empty.
								  String updateStatusJson = "[\"list\", [{\"@type\" : \"com.garrinix.learning.services.checklist.HeldChecklistItemCompleteRequest\","
										  +"\"heldChecklistItemStatus\" :" +"\""+status+"\",\"heldChecklistItem\" : {\"@type\" " +
										  ": \"com.garrinix.heldchecklist.entity.HeldChecklistItemReference\","
										  +"\"id\" : \""+itemBean.getUrl()+"\",\"displayName\" : \"\"" +
										  "}}]]";
								
								// The response goes to a parser bound to the target fragment;
								// getSummary() is the same value Back uses to reload the held
								// checklist.
								new ChecklistItemRequest(updateStatusJson, new ChecklistDetailParser(detailFragment), itemBean.getSummary(),activity);
								detailFragment.setPosition(itemBean.getProgress());
								// The icon is set right after sending, to match the status sent.
								// itemBean only changes when handleMessage delivers a refreshed
								// record.
								markSuccessful.setImageResource(status.equals("SUCCESSFUL") ? R.drawable.ic_square_selected : R.drawable.ic_square_unselected);
							}
						  }
					  });
			  }
			  else {
				  markSuccessful.setOnClickListener(null);
			  }
		  }
			
			else {
	  // Same rules as the learning-list handler, but bound for every user.
	  markSuccessful.setOnClickListener(new View.OnClickListener() {
		   
		   @Override
		   public void onClick(final View v) {
			   String checklistProgress = checklistBean.getStatus();
				  if(checklistProgress.equals("NOT_EVALUATED") || checklistBean.getStatus().equals("INPROGRESS")){
				  
					activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
					String status ;
					  if(itemBean.getDescription().equals("NOT_EVALUATED")){
						  status = "SUCCESSFUL";
					  }
					  else{
						  status = "NOT_EVALUATED";
					  }
					  ChecklistDetailFragment detailFragment = (ChecklistDetailFragment)getTargetFragment();
					  String updateStatusJson = "[\"list\", [{\"@type\" : \"com.garrinix.learning.services.checklist.HeldChecklistItemCompleteRequest\","
							  +"\"heldChecklistItemStatus\" :" +"\""+status+"\",\"heldChecklistItem\" : {\"@type\" " +
							  ": \"com.garrinix.heldchecklist.entity.HeldChecklistItemReference\","
							  +"\"id\" : \""+itemBean.getUrl()+"\",\"displayName\" : \"\"" +
							  "}}]]";
					
					new ChecklistItemRequest(updateStatusJson, new ChecklistDetailParser(detailFragment), itemBean.getSummary(),activity);
					detailFragment.setPosition(itemBean.getProgress());
					markSuccessful.setImageResource(status.equals("SUCCESSFUL") ? R.drawable.ic_square_selected : R.drawable.ic_square_unselected);
				  }
			  }
		  });

	}
	  
	  itemBean.getState();
	  
	  
	  checklistItemName.setText(itemBean.getTitle());
	  
	  // The comment text and its action row show only when the item already has a record; the text
	  // is linkified.
	  if (itemBean.getRecord() != null) {
		  AppContext.setLinkifiedText(checklistItemComment, itemBean.getRecord().getText(),getContext());
		  checklistItemComment.setVisibility(View.VISIBLE);
		  l.setVisibility(View.VISIBLE);
	  }
	  else{
		  l.setVisibility(View.GONE);
	  }

	  if(itemBean.getSubtitle() != null){
		  // The description HTML is loaded with the "server" login setting as its base URL, so
		  // relative links and images resolve against it.
		  webView.loadDataWithBaseURL(LoginSettings.getInstance().getString("server"), itemBean.getSubtitle(),"text/html", "UTF-8", null); 		
		}
	  else{
		  webView.loadUrl("about:blank");
	  }

	  
	  // Commenting is gated the same way as toggling.
	  if(fromLearningList){
		  if(evaluateFlag || userIsEvaluator){
			  saveCommentButton.setOnClickListener(new View.OnClickListener() {
			  
				  @Override
				  public void onClick(View button) {
				  // Newlines become <br/> for both the request and the local display; an empty
				  // comment does nothing.
				  String comment = saveComment_editText.getText().toString().replaceAll("\n", "<br/>");			  
				  if(!comment.equals("") && comment != null){
					  loading = true;
					  activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
					  // Gson quotes and escapes the text, so a"b is sent as ["list",["a\"b"]].
					  String commentJsonRequest = "[\"list\",[" + new Gson().toJson(comment) + "]]";
					  
					  // With an existing record, that record's id is updated; otherwise a new
					  // comment is created on the item URL. The null handler means no reply
					  // reaches this fragment.
					  if(itemBean.getRecord() != null){
						  String requestUrl = itemBean.getRecord().getId();
						  new HeldChecklistCommentUpdateRequest(requestUrl, commentJsonRequest, null);
					  }else{
						  String requestUrl = itemBean.getUrl();
						  new HeldChecklistCommentRequest(requestUrl, commentJsonRequest, null);
					  }
					  
					 
					 // The typed comment is shown at once, without waiting for the server, and the
					 // field is cleared.
					 saveComment_editText.setText("");
					 ChecklistDetailFragment fragment = (ChecklistDetailFragment)getTargetFragment();
					 checklistItemComment.setVisibility(View.VISIBLE);
					 l.setVisibility(View.VISIBLE);
					 AppContext.setLinkifiedText(checklistItemComment, comment,getContext());
					 activity.toggleKeyboard();
					 fragment.setPosition(itemBean.getProgress());
				  }
			  
			  }
		  });
			  
		  }
		  else{
			  saveCommentButton.setOnClickListener(null);
		  }
	  }
	  
	  else{
		  // Same save steps as above, bound for every user outside the learning list.
		  saveCommentButton.setOnClickListener(new View.OnClickListener() {
			   
			   @Override
			   public void onClick(View button) {
				  String comment = saveComment_editText.getText().toString().replaceAll("\n", "<br/>");
			  
					  if(!comment.equals("")){
							loading = true;
							  activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
						  String commentJsonRequest = "[\"list\",[" + new Gson().toJson(comment) + "]]";
						  
						  if(itemBean.getRecord() != null){
							  String requestUrl = itemBean.getRecord().getId();
							  new HeldChecklistCommentUpdateRequest(requestUrl, commentJsonRequest, null);
						  }else{
							  String requestUrl = itemBean.getUrl();
							  new HeldChecklistCommentRequest(requestUrl, commentJsonRequest, null);
						  }
						  
						 
						 saveComment_editText.setText("");
						  ChecklistDetailFragment fragment = (ChecklistDetailFragment)getTargetFragment();
						  l.setVisibility(View.VISIBLE);
						  checklistItemComment.setVisibility(View.VISIBLE);
						AppContext.setLinkifiedText(checklistItemComment, comment,getContext());
						activity.toggleKeyboard();
						fragment.setPosition(itemBean.getProgress());
					}
				
			}
		});
	}
  }
  }


/**
   * 
   * @return
   * the new instance of the fragment
   */
  public static ChecklistItemDetailFragment newInstance(boolean fromLearningList,boolean evaluateFlag,boolean notifyFlag,
		  String itemBeanObj,String checklistBeanObj) 
  {
    // The beans are passed as JSON strings and read back by onActivityCreated() under the same keys.
    ChecklistItemDetailFragment fragment = new ChecklistItemDetailFragment();
    Bundle args = new Bundle();
    //Bundle the boolean values for notifyFlag and evaluateFlag
    args.putBoolean("from_learning_list",fromLearningList);
    args.putBoolean("notify_flag",notifyFlag);
    args.putBoolean("evaluate_flag", evaluateFlag);
    
    args.putString("item_bean", itemBeanObj);
    args.putString("checklist_bean", checklistBeanObj);

    fragment.setArguments(args);
    return fragment;  
  }

@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflates only the first time; later calls return the same view.
    if (rootView == null)
      rootView = inflater.inflate(R.layout.checklist_item_detail, container, false);
    return rootView;
  }

@Override
public void onRatingSelected(CourseDetail data,ItemOptions itemOptions) {
	
	// A pick from the rating widget is sent straight on.
	submitRating(data, itemOptions);

}

public void submitRating(CourseDetail data,ItemOptions itemOptions){
	// Marks a change so that Back reloads the held checklist.
	loading = true;
	activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
	final String ratingPostData;
		// A chosen option sends its title as the rating id; for example, title r5 gives
		// {"rating":{ "id":"r5", "displayName":null }}. A null option sends a null rating.
		if (itemOptions != null) {
			ratingPostData = "{\"rating\":" + 
					"{ \"id\":\"" + itemOptions.getTitle() + "\", \"displayName\":null }}";
		} else {
			ratingPostData = "{\"rating\":null }";
		}

		// The request and the target's setPosition run on a new thread, not the UI thread; the ids
		// come from data, while the position comes from itemBean.
		new Thread(new Runnable() {
			public void run() {
				ChecklistDetailFragment detailFragment = (ChecklistDetailFragment)getTargetFragment();
				new SetChecklistRatingRequest(data.getSummary(), data.getUrl(), ratingPostData, null);
				detailFragment.setPosition(itemBean.getProgress());
			}
		}).start();
		
}

  }
