package com.garrinix.spc.page.renderer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.common.service.BaseActivity;
import com.garrinix.spc.model.ItemConfig;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DatePickerFragment;
import com.garrinix.util.DebugLog;

import app.buynow.BuyNowFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because this dialog takes its state through constructors. They
 * keep the invoice, its id and the action code in the arguments, so a re-created dialog reads them
 * back; the callback can't be kept there.
 */
@SuppressLint("ValidFragment")
public class InvoiceMeDialog extends DialogFragment implements DatePickerFragment.DateSelectionListener {
	private String dateFormat;
	private OrderMetaBean invoice;
	
	private short actionCode;
	private BaseActivity activity;
	
	private String invoiceId;
	private LinearLayout rootView;
	
	private LinearLayout customFieldsLayout;

   

	/*----Callback notified by dismissAndNotify(true)----*/

	public interface InvoiceSaveCallback {
        /**
         * Called from dismissAndNotify(true) only when the Handler.Callback passed in also
         * implements this interface.
         */
        public void onSaved();
    }
	
	/*--fragment constructor--*/

	public InvoiceMeDialog() {
	}

    public InvoiceMeDialog(OrderMetaBean invoice,short actionCode, Handler.Callback callback) {
        Bundle args = new Bundle();
        args.putSerializable("invoice", invoice);
        args.putShort("actionCode", actionCode);
        setArguments(args);
        this.callback = callback;
    }
	public InvoiceMeDialog(OrderMetaBean invoice,String invoiceId, short actionCode, Handler.Callback callback) {
        this(invoice, actionCode, callback);
        // invoiceId is only sent when actionCode is 158.
        getArguments().putString("invoiceId", invoiceId);
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		invoice = (OrderMetaBean) getArguments().getSerializable("invoice");
		invoiceId = getArguments().getString("invoiceId");
		actionCode = getArguments().getShort("actionCode");
		// The activity comes from the app configuration, not the fragment host, and supplies
		// inflation, strings and screen size.
		activity = AppshellConfiguration.getInstance().getCurrentActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = activity.getLayoutInflater();
		// addCustomFields reads rootView, so it must be inflated first.
		rootView = (LinearLayout) inflater.inflate(R.layout.invoice_meta, null);
		try {
			// A JSONException leaves the dialog with whatever fields were added before it.
			addCustomFields(inflater);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
		
		if(AppResources.getResources().getBoolean(R.bool.is_right_to_left)){
			rootView.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
		}
		builder.setView(rootView);
		return builder.create();
	}

	@Override
    public void onResume() {
        super.onResume();
        final int width, height;
        Dialog dialog = getDialog();
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        // XLarge and Large screens get 40% of the screen width and all others get 90%, so a 1200
        // px screen gives 480 or 1080 px.
        if(AppshellConfiguration.getInstance().getScreenType().equals("androidXLarge")){
			 width = (int) (activity.getScreenWidth()*.4);
		}
		else if(AppshellConfiguration.getInstance().getScreenType().equals("androidLarge")){
			width = (int) (activity.getScreenWidth() * 0.4);
		}
		else {
			width = (AppshellConfiguration.getInstance().getScreenType().equals("androidNormal"))
					? (int) (activity.getScreenWidth() * 0.9)
					: (int) (activity.getScreenWidth() * 0.9);
		}

        height = (int) (activity.getScreenHeight() *.9);
        
        // Set the width and height for the layout parameters
        // This will bet the width and height of popup window
        if(dialog.getWindow() != null) dialog.getWindow().setLayout(width, height);
    }

	/*---Adding invoice custom fields dynamically---*/

	private void addCustomFields(LayoutInflater inflater) throws JSONException{
	
		// Custom field views are appended after the children already in this layout, and
		// collectInvoiceJson relies on that order.
		customFieldsLayout = (LinearLayout) rootView.findViewById(R.id.lytInvoiceCustomFields);
		EditText invoiceDet = (EditText) customFieldsLayout.findViewById(R.id.invoiceDetailsET);
		invoiceDet.setText(invoice.getDetails());
		if(invoice.getCustomFieldValues()!=null){
		for(int i=0;i<invoice.getCustomFieldValues().size();i++){
			View  customField  = inflater.inflate(R.layout.register_drop_dialog, null);
			// Ids run from 0 to n-1 in config order.
			customField.setId(i);
			LinearLayout customFieldsLayout = this.customFieldsLayout;
			// Fields follow getFieldConfigs() by index, so there must be at least as many configs
			// as map entries.
			customFieldsLayout.addView(bindCustomField(customField, rootView, invoice.getFieldConfigs()[i]));
			}
		}
		Button submit = (Button) rootView.findViewById(R.id.btnCustomDone);
		submit.setText(activity.getString(R.string.res_save));
		submit.setOnClickListener(new SubmitClickListener());
		
		submit = (Button) rootView.findViewById(R.id.btnCustomCancel);
		submit.setOnClickListener(new View.OnClickListener() {
			boolean flag;
			@Override
			public void onClick(View v) {
				// Cancel notifies the save callback only for action 157.
				flag = actionCode==157?true:false;
				dismissAndNotify(flag);
			}
		});
	}
	private Handler.Callback callback;

	private class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			String data = null;
			try {
				// Any exception while collecting yields null, and nothing is sent.
				data = collectInvoiceJson();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(data!=null){
				activity.showProgress(activity.getString(R.string.res_pleaseWait));
				// The dialog closes before the request is built, and the save callback is not
				// notified on this path.
				dismissAndNotify(false);
				activity.showProgress(activity.getString(R.string.res_loading));
				// Only actions 157 and 158 send a request; other codes just close the dialog.
				if(actionCode==157){
				new com.garrinix.spc.request.CartPaymentRequest(BuyNowFragment.BuyNowHolder.orderId,data,true,new com.garrinix.spc.response.PaymentStatusResponseHandler(callback,false,(short)13));
				}
				else if(actionCode==158){
					new com.garrinix.spc.request.CartPaymentRequest(BuyNowFragment.BuyNowHolder.orderId,invoiceId,data,new com.garrinix.spc.response.PaymentStatusResponseHandler(callback,false,(short)13));
				}
			}
		}
	}

	/*----Dismisses this dialog, notifying the callback first when requested----*/

	public void dismissAndNotify(boolean isEdit) {
		// The instanceof test already rejects null.
		if (isEdit && callback != null && callback instanceof InvoiceSaveCallback) {
			((InvoiceSaveCallback) callback).onSaved();
		}
		dismiss();
	}

	/**
	 * Rewrites dateStr from one pattern to another and returns null for null or unparsable input. Parsing stops
	 * where the pattern ends, so trailing text such as a zone offset is ignored.
	 */
	private String formatDate(String format, String outFormat, String dateStr) {
		if (dateStr == null) {
			return null;
		}
		SimpleDateFormat format1 = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = format1.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return null;
		}
		SimpleDateFormat format2 = new SimpleDateFormat(outFormat);
		dateStr = format2.format(date);
		return dateStr;
	}

	/*---Binds one custom field view according to its type----*/

	private View bindCustomField(final View customField, final View rootView, final ItemConfig itemConfig ){
	 	
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(10, 10, 10, 10);
		customField.setLayoutParams(param);
		
		TextView customFieldText = (TextView) customField.findViewById(R.id.customText);
		customFieldText.setText(itemConfig.getTitle());
		// The asterisk marks a required field, which validateField enforces.
		if (itemConfig.isActive()) {
			customFieldText.setText(itemConfig.getTitle() + "*");
		}
		
		final EditText editText = (EditText) customField.findViewById(R.id.customFieldString);
		final EditText editTV = (EditText) customField.findViewById(R.id.customFieldStringTV);

		CheckBox checkBoxTV = (CheckBox) customField.findViewById(R.id.customFieldCheckBox);
		// Null when the map has no entry for this code.
		final String value = invoice.getCustomFieldValues().get(itemConfig.getCode());

		
		// Subtitles are matched case-sensitively here but case-insensitively in toJsonValue.
		if (itemConfig.getSubtitle().equals("string")) {
			editText.setVisibility(View.VISIBLE);
			if (value !=null)
				editText.setText(value);

		}
		
		else if (itemConfig.getSubtitle().equals("boolean")) {
			checkBoxTV.setVisibility(View.VISIBLE);
			if (value !=null){
				// Any value other than "true" leaves the box unchecked.
				if(value.equals("true"))
					checkBoxTV.setChecked(true);
				else
					checkBoxTV.setChecked(false);
			}
			
		}
		
		else if (itemConfig.getSubtitle().equals("integer")  || itemConfig.getSubtitle().equals("real"))  {
			editText.setVisibility(View.VISIBLE);
			if(itemConfig.getSubtitle().equals("integer")){
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			else{ // real
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			if (value !=null)
				editText.setText(value);
		
		}
		
		else if (itemConfig.getSubtitle().equals("date")) {
			Date date = null;
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			try {
				// without a value the pattern itself is parsed, which fails and leaves date null
				if(value ==null){ date = inputFormat.parse("yyyy-MM-dd'T'HH:mm:ss.SSSZ");}
				else{
					date = inputFormat.parse(value);
				}
			} catch (ParseException e) { e.printStackTrace();}
			
		
		
		editTV.setVisibility(View.VISIBLE);
		LocalizedDate lDate = new LocalizedDate();
		if (date != null)
			lDate.setTimestamp(date.getTime());
		// This also stores the locale date pattern in dateFormat, which the picker and toJsonValue
		// read later. It is set only once a date field has been bound.
		String formattedActualDate = formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS", dateFormat=LocalizedDate.getDatePattern(), value);
		editTV.setHint(dateFormat);
		ImageButton pick = (ImageButton) customField.findViewById(R.id.btnCustomDateSelector);
		pick.setVisibility(View.VISIBLE);
		if (formattedActualDate != null)
			editTV.setText(formattedActualDate);
		
		// The picker starts from the date shown at bind time, not from the current text.
		final String formatted = formattedActualDate;
		pick.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A date field with no initial value does not open the picker.
				if(value !=null) {
					Date date = null;
					SimpleDateFormat inputFormat = new SimpleDateFormat(dateFormat);
					try {
						date = inputFormat.parse(formatted);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					DatePickerFragment fragment = new DatePickerFragment(InvoiceMeDialog.this, editTV);
					Bundle args = new Bundle();
					// Calendar.MONTH is zero-based.
					args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
					args.putInt("month", calendar.get(Calendar.MONTH));
					args.putInt("year", calendar.get(Calendar.YEAR));
					fragment.setArguments(args);
					
					fragment.show(activity.getFragmentManager(), "datePicker");
				}
			}
		});
	}
		return customField;
	}

	/*---Converting to json string based on user input in the Editable field---*/

	private String toJsonValue(ItemConfig itemConfig, String value) {
		// Returns the JSON value for one field, or null for an empty integer, real or date.
		// Integers go in unquoted.
		if (itemConfig.getSubtitle().equalsIgnoreCase("Integer")) {
			if ((value == null) || value.equals("")) {
				return null;
			}
			return value;
		} else if (itemConfig.getSubtitle().equalsIgnoreCase("Real")) {
			if ((value == null) || value.equals("")) {
				return null;
			}
			// For example, "12.5" becomes ["java.math.BigDecimal",12.5].
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			builder.append("\"");
			builder.append("java.math.BigDecimal");
			builder.append("\"");
			builder.append(",");
			builder.append(value);
			builder.append("]");
			return builder.toString();
		} else if (itemConfig.getSubtitle().equalsIgnoreCase("Date")) {
			if ((value == null) || value.equals("")) {
				return null;
			}
			// Produces {"@type":"java.util.Date","time":"..."}, with the text converted from the
			// display pattern to yyyy-MM-dd.
			StringBuilder builder = new StringBuilder();
			builder.append("{");
			builder.append("\"");
			builder.append("@type");
			builder.append("\":");
			builder.append("\"");
			builder.append("java.util.Date");
			builder.append("\"");
			builder.append(",");
			builder.append("\"");
			builder.append("time");
			builder.append("\":");
			builder.append("\"");
			builder.append(formatDate(dateFormat, "yyyy-MM-dd", value));
			builder.append("\"");
			builder.append("}");
			return builder.toString();
		} else if (itemConfig.getSubtitle().equalsIgnoreCase("Boolean")) {
			// A missing boolean is sent as false.
			if (value == null) {
				return "false";
			}
			return value;
		} else if (itemConfig.getSubtitle().equalsIgnoreCase("String")) {
			if (value == null) {
				// A missing string is sent as an empty JSON string.
				return "\"\"";
			}
			return JSONObject.quote(value);
		}

		// Subtitles that are not recognised are quoted as strings.
		if (value != null) {
			return JSONObject.quote(value);
		} else {
			return null;
		}
	}

	/*----Creates json string with above user inputs which is sent as payment Object to api----*/


	private String collectInvoiceJson() throws Exception {
		// Details are required; an empty field shows an error and stops the submit.
		EditText instruction = (EditText) customFieldsLayout.findViewById(R.id.invoiceDetailsET);
		if (TextUtils.isEmpty(instruction.getText())) {
			instruction.setError(activity.getString(R.string.res_required));
			return null;
		}
		
		List<String> values = new ArrayList<String>();
		ItemConfig[] itemConfigs = invoice.getFieldConfigs();
		
		// The first two children precede the added fields, so child i maps to itemConfigs[i-2],
		// and values keeps the same order.
		for (int i=2; i < customFieldsLayout.getChildCount(); i++) {
            LinearLayout wrapper = (LinearLayout) customFieldsLayout.getChildAt(i);
            // Positions follow the register_drop_dialog layout: 0 is the text input, 1 is the date
            // text and 2 is the checkbox.
            LinearLayout cfWrapper = (LinearLayout)  wrapper.getChildAt(1);
            ItemConfig itemConfig = itemConfigs[i-2];
            if (itemConfig.getSubtitle().equals("date")) {
            TextView view = (TextView) cfWrapper.getChildAt(1);
            if (view != null)
                values.add(view.getText().toString());
            }
            else if (itemConfig.getSubtitle().equals("boolean")) {
            CheckBox view = (CheckBox) cfWrapper.getChildAt(2);
            if(view.isChecked())
                values.add("true");
            else
                values.add("false");
            }
            else {
                EditText view = (EditText) cfWrapper.getChildAt(0);
                if (view != null)
                    values.add(view.getText().toString());
            }
        }

			 Map<String,String> map = invoice.getCustomFieldValues();
				invoice.setDetails(instruction.getText().toString());
				// The JSON is built by concatenation; only details and string values are escaped
				// through JSONObject.quote.
				String json = "{\"@type\":\"com.garrinix.learning.services.order.InvoiceMePaymentRequest\",\"orderId\":\""+ BuyNowFragment.BuyNowHolder.orderId + "\","+
						"\"paymentType\":\"InvoiceMe\",\"cartMode\":true,\"details\":"+
				JSONObject.quote(instruction.getText().toString());
		StringBuilder builder = new StringBuilder(json);
		String jsonData;
		if (itemConfigs != null && map != null) {
            for (int i = 0; i < itemConfigs.length; i++) {
                ItemConfig itemConfig = itemConfigs[i];
                // Only codes already in the map are sent. The map is updated before validation, so
                // a rejected value still stays in it.
                if (map.containsKey(itemConfig.getCode())) {
                    map.put(itemConfig.getCode(), values.get(i));
                    jsonData = toJsonValue(itemConfig, values.get(i));
                    if (!validateField(values.get(i), itemConfig)) {
                        return null;
                    }
                    builder.append(",\"");
                    builder.append(itemConfig.getCode());
                    builder.append("\":");
                    builder.append(jsonData);
                }
            }
        }
		// Closes the object opened in json.
		builder.append(" }");
		DebugLog.logLong("postdata", builder.toString());
		return builder.toString();
	}
	
	/**
	 * Required fields must be non-empty. Limits apply only when greater than zero: rank and size
	 * are the integer max and min, price and weight the real max and min, and level the string max
	 * length. Dates must also parse in the display pattern; booleans are only checked for presence.
	 */
	private boolean validateField(String value, ItemConfig item) {
		if (item.isActive()) {
			if ((value == null) || value.equals("")) {
				activity.showMessageDialog(item.getTitle() + " " + activity.getResources().getString(R.string.res_fieldIsMissing));
				return false;
			}
		}
		if (item.getSubtitle().equalsIgnoreCase("Integer")) {
			if ((value == null) || value.equals("")) {
				return true;
			}
			int intValue;
			try {
				intValue = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return refuse(item);
			}
			// With rank 10, an input of 12 is rejected.
			if (item.getRank() > 0 && intValue > item.getRank()) {
				String valMsg = activity.getResources().getString(R.string.kI18nASMaxValue);
				// %%P%% takes the field title and %%R%% takes the limit.
				valMsg = valMsg.replace("%%P%%", item.getTitle());
				valMsg = valMsg.replace("%%R%%", String.valueOf(item.getRank()));
				activity.showMessageDialog(valMsg);
				return false;
			} else if (item.getSize() > 0 && intValue < item.getSize()) {
				String valMsg = activity.getResources().getString(R.string.kI18nASMinValue);
				valMsg = valMsg.replace("%%P%%", item.getTitle());
				valMsg = valMsg.replace("%%R%%", String.valueOf(item.getSize()));
				activity.showMessageDialog(valMsg);
				return false;
			}
		} else if (item.getSubtitle().equalsIgnoreCase("Real")) {
			if ((value == null) || value.equals("")) {
				return true;
			}
			double dblValue;
			try {
				dblValue = Double.valueOf(value);
			} catch (NumberFormatException e) {
				return refuse(item);
			}
			if (item.getPrice() > 0 && dblValue > item.getPrice()) {
				String valMsg = activity.getResources().getString(R.string.kI18nASMaxValue);
				valMsg = valMsg.replace("%%P%%", item.getTitle());
				valMsg = valMsg.replace("%%R%%", String.valueOf(item.getPrice()));
				activity.showMessageDialog(valMsg);
				return false;
			} else if (item.getWeight() > 0 && dblValue < item.getWeight()) {
				String valMsg = activity.getResources().getString(R.string.kI18nASMinValue);
				valMsg = valMsg.replace("%%P%%", item.getTitle());
				valMsg = valMsg.replace("%%R%%", String.valueOf(item.getWeight()));
				activity.showMessageDialog(valMsg);
				return false;
			}
		} else if (item.getSubtitle().equalsIgnoreCase("Date")) {
			if (!TextUtils.isEmpty(value) && formatDate(dateFormat, dateFormat, value) == null) {
				return refuse(item);
			}
		} else if (item.getSubtitle().equalsIgnoreCase("String")) {
			if (item.getLevel() > 0 && value.length() > item.getLevel()) {
				String valMsg = activity.getResources().getString(R.string.kI18nASMaxLength);
				valMsg = valMsg.replace("%%P%%", item.getTitle());
				valMsg = valMsg.replace("%%R%%", String.valueOf(item.getLevel()));
				activity.showMessageDialog(valMsg);
				return false;
			}
		} 
		return true;
	}

	@Override
	public void onDateChanged(LocalizedDate localizedDate) {

	}

	/** Tells that the item's value is missing or can't be read, and refuses it. */
	private boolean refuse(ItemConfig item) {
		activity.showMessageDialog(item.getTitle() + " " + activity.getResources().getString(R.string.res_fieldIsMissing));
		return false;
	}
}
