/*
 * Shows a spinner-style date picker seeded from the "year", "month" and "day" arguments. Once a
 * date is set, it writes the formatted text into the given TextView and passes a LocalizedDate to
 * the listener. The listener's concrete type picks extra behaviour: a ReviewItemDetailFragment
 * gets bounds taken from the ReviewForm's assignment dates, a CreateGoalFragment may not pick past
 * days, and a BrilaLorNoteAdapter also gets the TextView recoloured. An optional Clear button
 * empties the TextView and sets a flag that makes the next onDateSet call do nothing.
 */
package com.garrinix.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.adapters.BrilaLorNoteAdapter;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.ReviewForm;
import com.garrinix.spcvems.R;

import app.customvalue.ui.CreateGoalFragment;
import app.review.detail.ReviewItemDetailFragment;

import java.util.Calendar;

/**
 * Date picker dialog that writes the chosen date into the given TextView
 * and reports it to the listener.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DateSelectionListener listener;
    private TextView textView;
    private BaseActivity activity;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by the Clear button, then read and reset by the next onDateSet, so that call neither
     * writes text nor notifies the listener.
     */
    private boolean dateCleared;

    private boolean clearable = true;
    /**
     * Only read when the listener is a ReviewItemDetailFragment; in that case it must be non-null,
     * so that listener needs the constructor that takes a ReviewForm.
     */
    private ReviewForm   result; 
    
    @SuppressLint("ValidFragment")
    public DatePickerFragment(DateSelectionListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
        // The activity is captured at construction and is used only to load the Clear button's
        // label.
        this.activity = AppContext.getInstance().getActivity();
    }
    
	
    @SuppressLint("ValidFragment")
	public DatePickerFragment(DateSelectionListener listener, TextView textView, boolean clearable) {
        this.listener = listener;
        this.textView = textView;
        this.clearable = clearable;
        this.activity = AppContext.getInstance().getActivity();
    }
    
    @SuppressLint("ValidFragment")
    public DatePickerFragment(DateSelectionListener listener, TextView textView,ReviewForm result){
    	
    	this.listener = listener;
        this.textView = textView;
        this.activity = AppContext.getInstance().getActivity();
        this.result=result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments hold a 1-based month, while DatePickerDialog counts months from 0: a
        // stored month of 3 opens the picker at index 2.
        int year = getArguments().getInt("year");
        int month = getArguments().getInt("month");
        int day = getArguments().getInt("day");

        datePickerDialog = new DatePickerDialog(getActivity(), this, year, month - 1, day);
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        if (clearable) {
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, activity.getString(R.string.res_clear),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            textView.setText("");
                            dateCleared = true;
                        }

                    });
        }
        
        if(listener instanceof ReviewItemDetailFragment){
           
        	// Status "200" needs at least two assignments: the first owner date becomes the
        	// minimum and the second the maximum. "300" sets only a maximum and "400" only a
        	// minimum, both from the first assignment. Any other status leaves the picker
        	// unbounded.
        	String reviewStatus=result.getStatus();
        	if(reviewStatus.equals("200")){
        		
        		LocalizedDate selfAssignDate=result.getAssignments().get(0).getOwner();
        		LocalizedDate managerAssignDate=result.getAssignments().get(1).getOwner();
        		datePickerDialog.getDatePicker().setMinDate(selfAssignDate.getTimestamp());
        		datePickerDialog.getDatePicker().setMaxDate(managerAssignDate.getTimestamp());
        		
        	}
        	else if(reviewStatus.equals("300")){
        		
        		LocalizedDate selfAssignDate=result.getAssignments().get(0).getOwner();
        		datePickerDialog.getDatePicker().setMaxDate(selfAssignDate.getTimestamp());
        	}
        	else if(reviewStatus.equals("400")){
        		
        		LocalizedDate managerAssignDate=result.getAssignments().get(0).getOwner();
        		datePickerDialog.getDatePicker().setMinDate(managerAssignDate.getTimestamp());
        		
        	}
        	
        } else if (listener instanceof CreateGoalFragment) {
            // The minimum is one second before now, so today stays selectable while earlier days
            // do not.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        if (dateCleared) {
            dateCleared = false;
            return;
        }

        // Calendar.getInstance starts at the current moment and set replaces only year, month and
        // day, so the timestamp keeps the current time of day. The month from the picker is
        // already 0-based, as Calendar expects.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);

        LocalizedDate date = new LocalizedDate();
        date.setTimestamp(c.getTime().getTime());
        String dateStr = date.getDate();
        textView.setText(dateStr);

        if (listener instanceof ReviewItemDetailFragment) {
        	((ReviewItemDetailFragment)listener).onDateChanged(date);
        }
        else if (listener instanceof BrilaLorNoteAdapter) {
            textView.setText(date.getDate());
            // A timestamp before the current time gets the passed-date background; a later one
            // gets the other background.
            if (date.getTimestamp() < System.currentTimeMillis()) {
                textView.setBackgroundResource(R.drawable.date_passed_round_corner);
            } else {
                textView.setBackgroundResource(R.drawable.date_not_passed_round_corner);
            }
            ((BrilaLorNoteAdapter) listener).onDateChanged(date);
        }
        else {
            listener.onDateChanged(date);
        }
    }

    /**
     * Callback that receives the LocalizedDate built from the picked day; it is not called when
     * the Clear flag swallowed the set.
     */
    public interface DateSelectionListener {

        void onDateChanged(LocalizedDate date);
    }
}
