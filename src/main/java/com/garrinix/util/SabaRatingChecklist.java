/*
 * Builds a horizontal row of tappable rating labels from a review scale, followed by an optional
 * clear button and a text showing the current rating's label, and reports each choice to a
 * listener. The constructor builds nothing; bind stores the item, scale, flags and listener and
 * then rebuilds the whole row. Each option label's id encodes its position as (index+1)*99, which
 * the click handler divides back to look up the chosen option. Labels react to taps only when
 * editable, not finalized and the scale is unlocked, or whenever readOnly is set.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.CourseDetail;
import com.garrinix.spc.model.ItemOptions;
import com.garrinix.spc.model.ReviewRecord;
import com.garrinix.spcvems.R;

import java.util.List;

public class SabaRatingChecklist extends LinearLayout {
	
	private OnRatingSelectedListener ratingListener;
	private CourseDetail currentItem;
	private ReviewRecord scale;
	private boolean editable;
	private AttributeSet attributes;
	private Context context;
	private boolean finalized;
	private boolean readOnly;

	public interface OnRatingSelectedListener {
		public void onRatingSelected(CourseDetail item, ItemOptions option);
	}
	
	/**
	 * Only keeps the context and attributes; bind must run before the view shows anything, because
	 * buildViews reads currentItem and scale.
	 */
	public SabaRatingChecklist(Context context, AttributeSet atrs) {
		super(context, atrs);
		this.context = context;
		attributes = atrs;
	}
	
	private void init(Context context, AttributeSet attrs){
		setOrientation(HORIZONTAL);
		
		buildViews(this, context);
	}

	/**
	 * Populates each view in checklist layout
	 * @param checkList
	 * @param context
	 */
	private void buildViews(LinearLayout checkList, final Context context){
		// Removing all children first lets repeated bind calls rebuild the row instead of
		// appending to it.
		checkList.removeAllViews();
		
		// LayoutParams for our rating status layoutparams: the labels share the row, each its
		// part (a full-width first label left the others none).
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				0,
				LayoutParams.MATCH_PARENT, 1f);
		layoutParams.setMargins(5, 5, 5, 5);
		

		// -100 marks an item with no rating state, distinct from -1, which is the not-applicable
		// count; it also keeps the clear button hidden below.
		int sel = -100;
		
		if (currentItem.getState() != null) {
			 sel = currentItem.getState().getCount();
		}
		
		List<ItemOptions> options = scale.getScale().getItems();
		
		// A first option whose count is -1 is shown as a bold not-applicable label instead of a
		// number.
		boolean notApplicable = options.get(0).getCount() == -1;
		
		for (int i = 0; i < options.size(); i++) {
			
			TextView tv = new TextView(context);
			if(notApplicable && i == 0){
				tv.setText(context.getString(R.string.res_NA));
				tv.setTypeface(null, Typeface.BOLD);
			}else{
				tv.setText(""+options.get(i).getCount());
				tv.setBackgroundResource(R.drawable.rating_selector);
			}
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			// Save in tag, rating name, also we need to set id
			tv.setTag(options.get(i).getLabel());
			// For example, option index 2 gets id 297, and the click handler computes 297/99-1 = 2
			// to find it again.
			tv.setId(((i+1)*99));
			
			
			// Set current selection. A not-applicable option has the value -1.
			if(sel == -1 && i==0 && notApplicable){
				tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
				tv.setSelected(true);
			}else if(sel != -1 && sel == i && notApplicable){
				tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
				tv.setSelected(true);
			}else if(sel != -1 && sel == (i+1) && !notApplicable){
				tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
				tv.setSelected(true);
			}
			
			// Options that cannot be tapped are greyed and lose any click listener.
			if ((editable && !finalized && !scale.isLocked()) || readOnly) {
				tv.setOnClickListener(new RatingClickListener());
			} else {
				tv.setTextColor(context.getResources().getColor(R.color.grey_unselected));
				tv.setOnClickListener(null);
			}
			checkList.addView(tv, layoutParams);
		}
		
		// The clear button exists only when options are tappable, and starts hidden while the item
		// has no rating.
		if ((editable &&  !finalized && !scale.isLocked()) || readOnly) {
			// Button that clears the current rating
			TextView lastTV = new TextView(context);
			lastTV.setCompoundDrawablesWithIntrinsicBounds ( R.drawable.ic_close_filled , 0, 0, 0);
			lastTV.setGravity(Gravity.CENTER);
			lastTV.setTag("ClearRating");
			lastTV.setPadding(5, 5, 5, 5);
			
			 if (sel == -100) {
				 lastTV.setVisibility(View.GONE);
			 }
	
			lastTV.setId(R.id.checklistClearRating);
			lastTV.setOnClickListener(new RatingClickListener());
			checkList.addView(lastTV, layoutParams);
		}
		
		
		// Create TV for rating description.
		TextView descr = new TextView(context);
		if (currentItem.getState() != null) {
			descr.setText(currentItem.getState().getLabel());
		} else {
			descr.setText(context.getString(R.string.res_notRated));
		}
		descr.setTypeface(null, Typeface.BOLD);
		descr.setGravity(Gravity.CENTER);
		descr.setSingleLine();
		if (!readOnly) {
			descr.setTextColor(context.getResources().getColor(R.color.grey_unselected));
		}
		descr.setId(R.id.checklistDescText);
		descr.setEllipsize(TextUtils.TruncateAt.END);
		// the description takes the width of its words, the options share the rest
		LinearLayout.LayoutParams descrParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		descrParams.setMargins(5, 5, 5, 5);
		checkList.addView(descr, descrParams);
		
		
		// Each rebuild replaces this view's own layout params with FrameLayout params, giving
		// 20-pixel side margins.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(20, 0, 20, 0);
		this.setLayoutParams(params);
		checkList.setPadding(0, 0, 20, 0);
	}

	
	/**
	 * Listener for clicks, on checklist rating TextViews.
	 *
	 */
	private class RatingClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			DebugLog.logLong("SabaRatingChecklist", "Rating clicked v.getId = " + v.getId());
			try{
				// We have tag saved from init phase, which is used to distinguish views.
				if(v.getTag() != null){
					String tag = (String) v.getTag();
					// Our parent should be linearlayout
					LinearLayout parent = (LinearLayout) v.getParent();
					
					// Clear all selections
					int childCount = parent.getChildCount();
					// Every child, including the clear button and description, is deselected and
					// recoloured before the tapped one is highlighted.
					for(int i = 0; i < childCount; i++) {
	                	parent.getChildAt(i).setSelected(false);
	                	if (parent.getChildAt(i) instanceof TextView) {
							((TextView) parent.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.textColorPrimary));
	                	}
	                }
					
					// The clear button resets the description, hides itself and then reports a
					// null option.
					if(tag.equals("ClearRating")){
						TextView descr = (TextView) parent.findViewById(R.id.checklistDescText);
						descr.setText(context.getString(R.string.res_notRated));
						// Also hide clearrating
						parent.findViewById(R.id.checklistClearRating).setVisibility(View.GONE);
					}else{
						v.setSelected(true);
						if (v instanceof TextView) {
							((TextView) v).setTextColor(Color.WHITE);
						}
						// Visible
						parent.findViewById(R.id.checklistClearRating).setVisibility(View.VISIBLE);
						// Set "RatingDescText" to be selected object
						TextView descr = (TextView) parent.findViewById(R.id.checklistDescText);
						descr.setText(tag);
					}
					
					if(tag.equals("ClearRating")){
						ratingListener.onRatingSelected(currentItem, null);
					}else{
						int selectedId = v.getId();
						// The clear button uses a resource id, not a multiple of 99, so it is
						// handled by the branch above and never reaches this division.
						int index = (selectedId/99)-1;
						ratingListener.onRatingSelected(currentItem, scale.getScale().getItems().get(index));
					}
				}
			}catch(Exception e){
				// An exception thrown here or inside the listener is printed and not rethrown, and
				// view changes made before it stay in place.
				e.printStackTrace();
			}
			
		}
	}

	/**
	 *  Used to bind and build Out custom checklist view.
	 * @param editable
	 * @param finalized
	 * @param scale
	 * @param currentItem
	 * @param listener
	 * @param readOnly
	 */
	public void bind(boolean editable, boolean finalized, ReviewRecord scale, CourseDetail currentItem, 
			OnRatingSelectedListener listener, boolean readOnly) {
		this.editable = editable;
		this.finalized = finalized;
		this.currentItem = currentItem;
		this.scale = scale;
		this.ratingListener = listener;
		this.readOnly = readOnly;
		
		// Stores everything first because buildViews reads these fields; calling bind again
		// refreshes the row with the new state.
		init(context, attributes);
	}

}
