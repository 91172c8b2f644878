/*
 * Lets the user add or edit an overall checklist comment, edit an item comment, or pick the submit
 * outcome, either in a dialog or as a plain screen. The "title" argument picks the mode: the add
 * or edit overall-comment strings show the reply area, and an empty title is submit mode, where a
 * pair of toggles sets submitStatus. The save button hands submitStatus to the target in submit
 * mode, posts an item comment when an item was given, and otherwise posts the overall comment on
 * the checklist. The target, a ChecklistDetailFragment, also hears result code 333.
 */
package app.checklist.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spc.request.HeldChecklistCommentRequest;
import com.garrinix.spc.request.HeldChecklistCommentUpdateRequest;
import com.garrinix.spc.request.HeldChecklistRequest;
import com.garrinix.spc.response.ChecklistDetailParser;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.FragmentUtilsKt;

import java.lang.reflect.Type;

public class ChecklistOverallCommentFragment extends DialogFragment implements Handler.Callback
{
  private View rootView;
  /**
   * An empty title selects submit mode.
   */
  private  String title ="";
  private boolean viewPaused;
	private SPCActivity activity;
	private CourseDetail itemBean;
	private ReviewRecord checklistBean;

	/**
	 * SUCCESSFUL or UNSUCCESSFUL as set by the submit toggles; stays null in the comment modes.
	 */
	private String submitStatus;
	  
	  
  @Override
  public void onDestroyView()
  {
	  super.onDestroyView();
	  // Once set, onActivityCreated() skips view setup and reuses the kept rootView.
	  viewPaused = true;
  }
  
  /**
   * Whenever a target is set it gets result 333 here, so a dialog save, which already sends 333,
   * lets the target hear it twice.
   */
  @Override
  public void onDestroy() {
    if(getTargetFragment() != null) {
      getTargetFragment().onActivityResult(333, Activity.RESULT_OK, null);
    }
    
    super.onDestroy();
  }
  
  @SuppressLint("ClickableViewAccessibility")
@Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to run.
    setHasOptionsMenu(true);
    activity = (SPCActivity)getActivity();
    
    if (getArguments() != null) {
      
      	activity.setToolbarTitle(getArguments().getString("checklist_name"), true);
      	title = getArguments().getString("title");
      	Type myTypeChecklist = new TypeToken<ReviewRecord>() {
    	}.getType();
    	Gson gsonChecklist = new Gson();
    	//Get the json string from the bundle
    	String checklistBeanJson = getArguments().getString("checklist_bean");
    	//Create the bean back from json
    	checklistBean = gsonChecklist.fromJson(checklistBeanJson, myTypeChecklist);

    	
    	Type myTypeItem = new TypeToken<CourseDetail>() {
    	}.getType();
    	Gson gsonItem = new Gson();
    	//Get the json string from the bundle
    	String itemBeanJson = getArguments().getString("item_Bean");
    	//Create the bean back from json
    	itemBean = gsonItem.fromJson(itemBeanJson, myTypeItem);
	
    }
    if(!viewPaused)
    {

    	final TextView overallComments = (TextView) rootView.findViewById(R.id.overallComments);
    	overallComments.setText(title);
    	
      final EditText saveComment_editText = (EditText) rootView.findViewById(R.id.writeOverallComment);
      final LinearLayout l = (LinearLayout) rootView.findViewById(R.id.editActionPhone);
      final TextView commentView = (TextView)rootView.findViewById(R.id.checklistItemComment);
      final ToggleButton successButton = (ToggleButton)rootView.findViewById(R.id.sucessfulMark);
      final ToggleButton unsuccessButton = (ToggleButton)rootView.findViewById(R.id.unsucessfulMark);
      LinearLayout replyAction = (LinearLayout)rootView.findViewById(R.id.replyAction);
      Button cancelButton = (Button)rootView.findViewById(R.id.cancelTablet);
      
      // Not every layout has a cancel button, hence the null check.
      if(cancelButton != null)
    	  cancelButton.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismiss();
				
			}
		});


      
      final Button saveCommentButton = ((Button)rootView.findViewById(R.id.saveCommentPhone));
      saveCommentButton.setOnClickListener( new View.OnClickListener() {
      
      @Override
      public void onClick(View button)
      {
	    // In submit mode with getDialog() non-null, this hands submitStatus to the target and closes
	    // without posting a comment.
	    if(title.equals("") && getDialog() != null){
	    	
	    	if(getTargetFragment() != null) {
	    		((ChecklistDetailFragment)getTargetFragment()).submitStatus(submitStatus);
	    	}
			
		dismiss();
		return;
		
	    }
    	  
    	  // The item-comment path runs only with an item and a dialog. An empty comment falls
    	  // through to the code below, which posts nothing for empty text but still closes the
    	  // dialog when there is a target.
    	  if(itemBean != null && getDialog() != null){
			String comment = saveComment_editText.getText().toString().replaceAll("\n", "<br/>");
			if(!comment.equals("") && comment != null){
		    	  activity.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
				  String commentJsonRequest = "[\"list\",[" + new Gson().toJson(comment) + "]]";
				  
				  if(itemBean.getRecord() != null){
					  String requestUrl = itemBean.getRecord().getId();
					  new HeldChecklistCommentUpdateRequest(requestUrl, commentJsonRequest, null);
				  }else{
					  String requestUrl = itemBean.getUrl();
					  new HeldChecklistCommentRequest(requestUrl, commentJsonRequest, null);
				  }
					  
				  // After the post, the target is given its position and the held checklist is
				  // reloaded through a parser bound to it.
				  ChecklistDetailFragment detailFragment = (ChecklistDetailFragment)getTargetFragment();
				detailFragment.setPosition(itemBean.getProgress());
		        new HeldChecklistRequest(itemBean.getSummary(), new ChecklistDetailParser(detailFragment));
		        
		        dismiss();
		        return;
			}
    	  }
    	  
	   
    	// Overall-comment path, also reached from a screen without a dialog.
    	String comment = saveComment_editText.getText().toString().replaceAll("\n", "<br/>");
	    if(!comment.equals("")){
	    	  // Only layouts with the edit action row echo the comment and clear the field.
	    	  if(l != null){
		    	  l.setVisibility(View.VISIBLE);
		    	  AppContext.setLinkifiedText(commentView, comment,getContext());
		    	  saveComment_editText.setText("");
			  }
	    	  final String commentJsonRequest = "[\"list\",[" + new Gson().toJson(comment) + "]]";
	    	  // With getDialog() null the request runs on a new thread; otherwise on the click's thread.
	    	  if (getDialog() != null) {
		    	  // An existing overall comment is updated at the URL from its getComment();
		    	  // otherwise one is created on the checklist id.
		    	  if(checklistBean.getOverallComment() != null){
					  String requestUrl = checklistBean.getOverallComment().getComment();
					  new HeldChecklistCommentUpdateRequest(requestUrl, commentJsonRequest, null);
				  }else{
					  String requestUrl = checklistBean.getId();
					  new HeldChecklistCommentRequest(requestUrl, commentJsonRequest, null);
				  }
	    	  }  else {
	    		new Thread(new Runnable(){
					 @Override
					  public void run() {
						  
					    	  if(checklistBean.getOverallComment() != null){
								  String requestUrl = checklistBean.getOverallComment().getComment();
								  new HeldChecklistCommentUpdateRequest(requestUrl, commentJsonRequest, null);
							  }else{
								  String requestUrl = checklistBean.getId();
								  new HeldChecklistCommentRequest(requestUrl, commentJsonRequest, null);
							  }
							 
						  
					  }
					}).start();
	    	  }
			   
	    }
	    // The keyboard is toggled even when nothing was posted.
	    activity.toggleKeyboard();
	    // Result 333 goes out, and the screen closes, only when both getDialog() and the target exist.
	    if(getDialog() != null && getTargetFragment() != null) {
	    	getTargetFragment().onActivityResult(333, Activity.RESULT_OK, null);
	    	
	    	dismiss();
	    }
	    
      }     
      });
     
	// The mode is chosen by comparing title with localized strings, so the caller must pass
	// exactly those strings.
	if(title.equals(AppResources.getResources().getString(R.string.res_editOverallComment)) || title.equals(AppResources.getResources().getString(R.string.res_addOverallComment))){
		if(replyAction != null){
		replyAction.setVisibility(View.VISIBLE);
		}
		// Edit mode fills the field: with an item, it uses the record text as is; without one, it
		// uses the overall comment's getStatus() turned from HTML into styled text, so <br/> shows
		// as a line break.
		if(title.equals(AppResources.getResources().getString(R.string.res_editOverallComment))){
	    	  if(itemBean != null){
	    		  if(itemBean.getRecord() != null){
	    			  saveComment_editText.setText(itemBean.getRecord().getText());
	    		  }
	    	  }
	    	  else{
	    		  saveComment_editText.setText(Html.fromHtml(checklistBean.getOverallComment().getStatus()));
	    	  }
			}
		 successButton.setVisibility(View.GONE);
	      unsuccessButton.setVisibility(View.GONE);
		
	}
	else if(title.equals("")){
		// Submit mode reuses the heading for the submit label.
		overallComments.setText(AppResources.getResources().getString(R.string.res_submitChecklist));
		if(replyAction != null){
			replyAction.setVisibility(View.GONE);  
		}
		if(getDialog() != null){
			// In a dialog the editor is hidden but still takes up its space.
			saveComment_editText.setVisibility(View.INVISIBLE);
		}
		
		 successButton.setVisibility(View.VISIBLE);
	      unsuccessButton.setVisibility(View.VISIBLE);
	      // SUCCESSFUL is the default when no toggle is touched.
	      submitStatus = "SUCCESSFUL"; 
		  // The two toggles act as a pair: checking one unchecks the other, and unchecking one
		  // checks the other. Because setChecked calls a listener only on a real change, the echo
		  // stops after one step. Checking unsuccessful unchecks successful, whose listener finds
		  // unsuccessful already checked, and submitStatus ends as UNSUCCESSFUL.
		  successButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {
                  if (isChecked) {
                	 
                	  unsuccessButton.setChecked(false);
                	  submitStatus = "SUCCESSFUL";
                  } else {                      
                	  unsuccessButton.setChecked(true);
                	  submitStatus = "UNSUCCESSFUL";
                  }
              }
          });
		  unsuccessButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView,
                      boolean isChecked) {
                  if (isChecked) {
                	  successButton.setChecked(false);
                	  submitStatus = "UNSUCCESSFUL";
                  } else {                      
                	  successButton.setChecked(true);
                	  submitStatus = "SUCCESSFUL";
                  }
              }
          });
		  
		  
	}


 }
   }
  
  
  /**
   * Only clears the progress indicator on the UI thread; returning false lets the Handler's own
   * handleMessage run as well.
   */
  @Override
public boolean handleMessage(final Message msg) {
	
	activity.runOnUiThread(() -> activity.dismissProgress());
	
	return false;
}


/**
   * 
   * @return
   * the new instance of the fragment
   */
  public static ChecklistOverallCommentFragment newInstance(String name,String title1,String checklistBeanObj,String itemBeanObj)
  {
	  ChecklistOverallCommentFragment fragment = new ChecklistOverallCommentFragment();
    Bundle args = new Bundle();
    args.putString("checklist_name", name);
    args.putString("title", title1);
    args.putString("checklist_bean", checklistBeanObj);
    args.putString("item_Bean", itemBeanObj);
    fragment.setArguments(args);
    return fragment;  
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated once and reused.
    if (rootView == null)
      rootView = inflater.inflate(R.layout.checklist_overall_comment, container, false);
    return rootView;
  }
 
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
	super.onPrepareOptionsMenu(menu);
	// The pulse submit item shows only in submit mode; it exists only when the pulse menu was
	// inflated under the same check.
	if (AppContext.getInstance().isPulseEnabled()) {
		if (title.equals("")) {
			menu.findItem(R.id.btnPulseSubmit).setVisible(true);
		} else {
			menu.findItem(R.id.btnPulseSubmit).setVisible(false);
		}
	}
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	  super.onCreateOptionsMenu(menu, inflater);
	  if (AppContext.getInstance().isPulseEnabled()) {
		  inflater.inflate(R.menu.menu_pulse, menu);
	  }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
	  // The pulse submit hands over submitStatus and pops the back stack instead of dismissing.
	  if (item.getItemId() == R.id.btnPulseSubmit && AppContext.getInstance().isPulseEnabled()) {
		  if (getTargetFragment() != null) {
			  ((ChecklistDetailFragment)getTargetFragment()).submitStatus(submitStatus);
		  }
		  FragmentUtilsKt.popBackStack(getFragmentManager());
	  }
	  return super.onOptionsItemSelected(item);
  }

  
}
