/*
 * Shows a form of custom fields for an order registration and turns the entered values into a JSON
 * list of custom attribute objects that is either sent with a request or handed to a target
 * fragment. newInstance packs the meta bean, order id and type into arguments; onCreate restores
 * them, and onCreateView inflates the layout once and lets setupViews build one row per custom
 * value, the header, the Done and Cancel actions and the pricing section. Done either runs
 * DropClickListener (buildPostBody, then submitDrop or a confirmation dialog) or, for type 151,
 * starts e-signing, whose callback sendSignature builds the same body. Row i of customFieldsLayout
 * is read back as itemConfigs[i], and datePattern, set while building date rows, is needed later
 * to format dates.
 */
package app.learning.enrollment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.ItemConfig;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.DropOrderDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.response.OrderResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppContext;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.DatePickerFragment;
import com.garrinix.util.DebugLog;
import com.garrinix.util.ESignatureUtil;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.LoginSettings;

import app.command.ResponseErrorCommand;
import app.api.request.DropRegistrationRequest;
import app.api.request.SubmitOrderRequest;
import app.bootstrap.Injectable;
import app.customvalue.ui.CreateGoalViewModel;
import app.ui.fragment.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because the class keeps a constructor with arguments; when the
 * framework recreates the fragment it uses the empty constructor, so the state that must survive
 * travels in the arguments written by newInstance.
 */
@SuppressLint("ValidFragment")
public class RegisterDropCustomFragment extends BaseFragment implements ESignatureUtil.ESignatureListener, DatePickerFragment.DateSelectionListener, Injectable {
    /**
     * Receives results and the cancel message when there is no target fragment; onCreate sets it
     * to null whenever a target fragment is present.
     */
    private Handler.Callback handlerCallback;
    /**
     * Copied from getTargetFragment in onCreate; when set, submit, signature and cancel results
     * all go to its onActivityResult instead of the handler.
     */
    private Fragment targetFragment;
    /**
     * Stays null until showESignature runs, so cancelESignature does nothing before the signing
     * flow has started.
     */
    private ESignatureUtil eSignatureUtil;
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Created in onActivityCreated and used by list-backed string rows to load their choices.
     */
    CreateGoalViewModel viewModel;
    /**
     * Supplies itemConfigs, customValues and the order detail; rows are built and read back in
     * itemConfigs order.
     */
    private OrderMetaBean orderMeta;
    private String orderId;
    /**
     * Selects the header, the Done action and the numbers sent with the order; onCreate overwrites
     * it from the arguments whenever arguments exist, and getShort yields 0 when the key is
     * absent.
     */
    private short orderType;
    /**
     * Holds one inflated row per custom value, in the same order as itemConfigs, which
     * buildPostBody depends on when it pairs child i with itemConfigs[i].
     */
    private LinearLayout customFieldsLayout;
    /**
     * Cached so that onCreateView inflates and wires the views only once per instance.
     */
    private View rootView;
    private LinearLayout registerDropLayout;

	/**
	 * Fetched from the app context when the instance is constructed; used for the progress
	 * indicator and some resource strings.
	 */
	private SPCActivity activity7 = AppContext.getInstance().getSpcActivity();

    /**
     * Used by newInstance and by the framework on recreation; every field is then filled in
     * onCreate from the arguments.
     */
    public RegisterDropCustomFragment() {
    }

    /**
     * Sets the fields directly; onCreate only fills orderMeta and orderId from arguments when they
     * are still null, so the values given here win for those two.
     */
    public RegisterDropCustomFragment(OrderMetaBean omBean, String orderId, Handler.Callback handler, short orderType) {
        this.orderMeta = omBean;
        this.orderId = orderId;
        this.handlerCallback = handler;
        this.orderType = orderType;
    }

    /**
     * The meta bean travels as a JSON string. onCreate must parse it with the same
     * GsonBuilder setup.
     */
    public static RegisterDropCustomFragment newInstance(OrderMetaBean orderMetaBean, String orderId3, short orderType) {
        RegisterDropCustomFragment frag = new RegisterDropCustomFragment();

		// serializeNulls keeps null fields as explicit JSON nulls; onCreate builds the same
		// configuration before parsing the string back.
		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		Gson gson = builder.create();

        Bundle bundle = new Bundle();
        bundle.putString("ORDER_META_BEAN", gson.toJson(orderMetaBean, OrderMetaBean.class));
        bundle.putString("ORDER_ID", orderId3);
        // Read back with getShort under the same key in onCreate.
        bundle.putShort("TYPE", orderType);

        frag.setArguments(bundle);

        return frag;
    }

    /**
     * Left empty: buildPostBody reads the date from the row's text field, so no picked date is
     * stored here.
     */
    @Override
    public void onDateChanged(LocalizedDate date) {

    }

    @Override
    public void onDone() {

    }

    @Override
    public boolean handleBackPressed() {
        // Returns false, so this fragment does not consume the Back press.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // A missing setting gives null, which Boolean.valueOf turns into false; the flag is reset
        // to "false" before cancelling so the pending signature is cancelled once per setting.
        boolean ssoLogOut = Boolean.valueOf(LoginSettings.getInstance().getString("saml_signoff_basic"));
        if (ssoLogOut) {
            LoginSettings.getInstance().putString("saml_signoff_basic", "false");
            cancelESignature();
        }
    }

    /**
     * Hides the fullScreen container as the comment below explains and then pops this form's back
     * stack entry; submit, cancel and onCancel all go through it.
     */
    public void forceLandscapeIfNeeded() {
        if (!AppContext.getInstance().isTabletLayout()) {
            // Phones hide fullScreen for every type: their checkout stands in the container, so
            // Back goes to it (and to its confirmation). Tablets hide it for every type except
            // 148 and 153, the buy-now orders, whose steps (and the confirmation that follows)
            // stand in it.
            activity.findViewById(R.id.fullScreen).setVisibility(View.GONE);
        } else {
            if (orderType != 148 && orderType != 153) {
                activity.findViewById(R.id.fullScreen).setVisibility(View.GONE);
            }
        }
        // The pop only runs while a base activity is attached.
        if (getBaseActivity() != null)
            FragmentUtilsKt.popBackStack(getBaseActivity().getSupportFragmentManager());
    }

    /**
     * Asks the signing helper to submit its audit reason; before showESignature has run there is
     * no helper and nothing happens.
     */
    public void cancelESignature() {
        if (eSignatureUtil != null) {
            eSignatureUtil.submitAuditReason();
        }
    }

    private int getDataTypeId(String dataType) {
        // The subtitle is upper-cased before the lookup, so "integer" is looked up as "INTEGER"; a
        // subtitle with no entry fails when the result is unboxed, and the callers' catch blocks
        // then stop the submit.
        return ConstantTables.sqlTypeCodes.get(dataType.toUpperCase());
    }

    /**
     * Done action for types 152, 148 and 153; any exception while building the body is printed and
     * leaves postBody null, the same as a failed field check, so nothing is sent.
     */
    private class DropClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String postBody = null;
            try {
                postBody = buildPostBody();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (postBody != null) {
                // The progress indicator is shown before either path, including while the type 153
                // confirmation dialog waits for an answer.
                activity7.showProgress(AppResources.getResources().getString(R.string.res_pleaseWait));
                // Type 148 is sent with 148 and 147, type 153 asks first and then sends with the
                // same pair, and every other type routed here is sent with 140 and 144.
                if (orderType == 148) {
                    submitDrop(postBody, 148, 147);
                } else if (orderType == 153) {
                    showPaymentConfirmDialog(postBody);
                } else {
                    submitDrop(postBody, 140, 144);
                }
            }
        }
    }

    /**
     * Sends the body as an order of type orderTypeValue, tagging the response with requestType; a
     * null orderId only logs and returns, so the form is not popped.
     */
    private void submitDrop(String postBody, int orderTypeValue, int requestType) {

        if (orderId == null) {
			DebugLog.logLong("RegisterDropCustomFragment", " The orderId is nulll.......... Returning------------->");
            return;
        }

        // This form's back stack entry is popped first: the reply comes on the request's thread and
        // adds the next step (the confirmation, or the gateway's page) to the same back stack, and a
        // pop queued after it took that step off in place of the form.
        forceLandscapeIfNeeded();

        if (targetFragment == null) {
            // The request object is only constructed and not kept; its response handler reports to
            // handlerCallback under requestType.
            new SubmitOrderRequest(orderId, orderTypeValue, new OrderResponseHandler(handlerCallback, requestType), postBody);
        } else {
            // With a target fragment the same data is passed as extras, and getTargetRequestCode
            // returns the code set when the target was attached.
            Intent intent = new Intent();
            intent.putExtra("ORDER_ID", orderId);
            intent.putExtra("ORDER_TYPE", orderTypeValue);
            intent.putExtra("POST_DATA", postBody);
            intent.putExtra("PAYMENT_TYPE", requestType);
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    /**
     * Asks for confirmation before a type 153 submit; Yes sends with 148 and 147, exactly like
     * type 148, and No only closes the dialog.
     */
    private void showPaymentConfirmDialog(final String postBody) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
        builder.setMessage(AppResources.getResources().getString(R.string.res_paymentThirdPartyNote));
        builder.setPositiveButton(AppResources.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                submitDrop(postBody, 148, 147);
            }
        });
        builder.setNegativeButton(AppResources.getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showESignature() {
        // This fragment is passed as the listener, so a finished signature arrives in
        // sendSignature and a cancel in onCancel.
        eSignatureUtil = new ESignatureUtil(this, (short) 333);
        eSignatureUtil.startSignatureFlow();
    }

    @Override
    public void sendSignature(HashMap<String, String> map, ESignatureUtil eSignatureUtil) {

		DebugLog.logLong("RegisterDropCustomFragment", "esignature done :: handle the drop -------> ");
        try {
            String postBody = buildPostBody();
            // A field that fails its check has shown its message: the signing's "Please wait" goes,
            // and the popup stays for the user to fill the field; nothing is sent.
            if (postBody == null) {
                activity.dismissProgress();
                return;
            }
            // The routing here depends on handlerCallback, not targetFragment. onCreate keeps
            // the two exclusive.
            if (handlerCallback != null) {
                new DropRegistrationRequest(orderId, postBody, map, new ResponseErrorCommand(orderId, handlerCallback));
            } else {
                Intent intent = new Intent();
                intent.putExtra("ORDER_ID", orderId);
                intent.putExtra("POST_DATA", postBody);
                intent.putExtra("CUSTOM_VALUE", map);
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Works in two passes: the first reads one string per row into values, indexed by row; the
	 * second walks itemConfigs and emits an object only for configs whose code is a key of
	 * customValues, reading values.get(counter) for it. Returns null right after the first field
	 * whose check fails, once its message has been shown.
	 */
	private String buildPostBody() throws Exception {
        List<String> values = new ArrayList<String>();
        ItemConfig[] itemConfigs = orderMeta.getItemConfigs();

        for (int count = 0; count < customFieldsLayout.getChildCount(); ++count) {
            View v = customFieldsLayout.getChildAt(count);
            // Each row's second child is the inner layout holding the widgets: the text field at
            // position 0, the date field at 1 and the check box at 2.
            LinearLayout inner = (LinearLayout) ((LinearLayout) v).getChildAt(1);
            ItemConfig item = itemConfigs[count];

            // The subtitles are compared in lower case and case-sensitively here, while
            // formatFieldValue and validateField ignore case.
            if (item.getSubtitle().equals("date")) {
                TextView view = (TextView) inner.getChildAt(1);
                if (view != null) {
                    values.add(view.getText().toString());
                }
            } else if (item.getSubtitle().equals("boolean")) {
                CheckBox checkBox = (CheckBox) inner.getChildAt(2);
                // A check box always yields "true" or "false", never an empty value.
                if (checkBox.isChecked()) {
                    values.add("true");
                } else {
                    values.add("false");
                }
            } else if (item.getSubtitle().equals("string") && (item.getStatus() != null)) {
                if (item.getReason() != null){
                    values.add(item.getReason());
                } else{
                    values.add("");
                }
            } else {
                // Integer, real and free-text string rows are read from the text field at position
                // 0.
                EditText editText = (EditText) inner.getChildAt(0);
                if (editText != null) {
                    values.add(editText.getText().toString());
                }
            }
        }

		//========================================================/
		//================  Post body Creation ===================/
		//========================================================/

        Map<String, String> customValueMap = orderMeta.getCustomValues();
        // The body has the shape ["list",[ {...}, {...} ] ], one object per emitted field.
        StringBuilder postBody = new StringBuilder("[\"list\",[");

        // Must agree with the same condition in setupViews, which decides whether rows were built
        // at all.
        boolean customFieldsEnabled =
                itemConfigs != null &&
                customValueMap != null &&
                (orderType == 151 && orderMeta.getOrderDetail() != null && orderMeta.getOrderDetail().isDropRegistrationCustomFieldEnabled() ||
                        orderType == 152 ||
                        orderType == 153 ||
                        orderType == 148);

        if (customFieldsEnabled) {

            int objectCount = 0;
            ItemConfig currentItem = null;

            for (int counter = 0; counter < itemConfigs.length; counter++) {

                currentItem = itemConfigs[counter];

                // objectCount counts only the emitted configs, so the comma rule below can tell
                // the last object.
                if (customValueMap.containsKey(currentItem.getCode())) {

                    ++objectCount;
                    int dataType = getDataTypeId(currentItem.getSubtitle());
					// The value is formatted before it is checked, but the check uses the raw
					// text.
					String jsonValue = formatFieldValue(currentItem, values.get(counter));

                    if (!validateField(values.get(counter), currentItem)) {
                        return null; // invalid data 
                    }

					// With code CustomEmail and a string value the object reads {"@type":
					// "CustomAttributeValueDetail","name": "CustomEmail","datatype": {"@type":
					// "CustomAttributeDatatype","value": <code>},"value": "<quoted
					// text>","displayName": "<title>" }.
					postBody.append("{\"@type\": \"CustomAttributeValueDetail\",");
					/// {"@type":"CustomAttributeValueDetail","name":"CustomEmail",
					postBody.append("\"name\": \"" + currentItem.getCode() + "\",");
					// "datatype":{"@type":"CustomAttributeDatatype","value":1},
					postBody.append("\"datatype\": {");
					postBody.append("\"@type\": \"CustomAttributeDatatype\",");
					postBody.append("\"value\": " + dataType);
					postBody.append("},\"value\": " + jsonValue + ",");
					postBody.append("\"displayName\": \"" + currentItem.getTitle() + "\"");
					// With three keys in customValues the first two objects end in "}," and the
					// third in " }", so no comma precedes the closing bracket.
					if (objectCount == customValueMap.size()) {
						postBody.append(" }"); //<< COMPLETE OBJECT END
					} else {
						postBody.append(" },"); //<< BEGIN NEW CUSTOM FIELD
					}


				}
			}
		}
		// When custom fields are not enabled the result is just ["list",[ ] ].
		postBody.append(" ] ]");
        DebugLog.logLong("RegDropCustDialog", "Postbody = " + postBody);
		return postBody.toString();
    }

    /**
     * Formats a field value to a Json formatted value to integrate with the post body given it's appropriate type.
     * @param value field value (unformatted)
     * @param curItem the field to be evaluated for
     * @return Json formatted value for the item
     */
    private String formatFieldValue(ItemConfig curItem, String value) {

        if (curItem.getSubtitle().equalsIgnoreCase("Integer")) {
            // An integer is placed unquoted as typed; an empty value becomes null and is appended
            // as the literal null.
            return (value != null && !value.equals("") ? value : null);
        } else if (curItem.getSubtitle().equalsIgnoreCase("Real")) {
            // A real value such as 2.5 becomes ["java.math.BigDecimal",2.5].
            return (value != null && !value.equals("") ? "[\"java.math.BigDecimal\"," + value + "]" : null);
        } else if (curItem.getSubtitle().equalsIgnoreCase("Date") || curItem.getSubtitle().equalsIgnoreCase("Time")) {
            // The text is parsed with datePattern, the locale pattern set while building the date
            // rows, and re-emitted as year-month-day inside a java.util.Date object.
            return (value != null && !value.equals("") ? "{\"@type\":\"java.util.Date\",\"time\":\"" + formatDate(datePattern, value, "yyyy-MM-dd") + "\"}" : null);
        } else if (curItem.getSubtitle().equalsIgnoreCase("Boolean")) {
            // Booleans arrive as "true" or "false" and are placed unquoted.
            return (value == null ? "false" : value);
        } else if (curItem.getSubtitle().equalsIgnoreCase("String")) {
            // JSONObject.quote adds surrounding quotes and escapes quotes, backslashes and control
            // characters inside the text.
            return (value != null ? JSONObject.quote(value) : "\"\"");
        }

        return (value != null ? JSONObject.quote(value) : null);
    }

    /**
     * Validate text is entered for mandatory fields and check for valid data according string, date, etc.
     * @param value of the field/item (unformatted value as define by user)
     * @param curItem the field to be evaluated for
     * @return true is valid, false is invalid
     */
    private boolean validateField(String value, ItemConfig curItem) {

        //Verify item was entered for mandatory field
        if (curItem.isActive() &&
                (value == null || value.equals(""))) {

            activity.showMessageDialog(curItem.getTitle() + " " + activity7.getResources().getString(R.string.res_fieldIsMissing));
            return false;
        }

        // For integers rank is the maximum and size the minimum, each ignored when 0 or less: with
        // rank 10, a value of 12 shows the max message with %%P%% replaced by the title and %%R%%
        // by 10.
        if (curItem.getSubtitle().equalsIgnoreCase("Integer")) {

            if (value != null && !value.equals("")) {
                // Non-numeric text throws from parseInt; the exception leaves this method and
                // buildPostBody and is caught by the click or signature handler.
                int valueInt = Integer.parseInt(value);
                if (curItem.getRank()>0 && valueInt > curItem.getRank()) {

                    String msg = AppResources.getResources().getString(R.string.kI18nASMaxValue).replace("%%P%%", curItem.getTitle()).replace("%%R%%", String.valueOf(curItem.getRank()));
                    activity.showMessageDialog(msg);
                    return false;

                } else if (curItem.getSize()>0 && valueInt < curItem.getSize()) {

                    String msg = AppResources.getResources().getString(R.string.kI18nASMinValue).replace("%%P%%", curItem.getTitle()).replace("%%R%%", String.valueOf(curItem.getSize()));
                    activity.showMessageDialog(msg);
                    return false;
                }
            }

        } else if (curItem.getSubtitle().equalsIgnoreCase("Real")) {

            if (value != null && !value.equals("")) {

                // For reals price is the maximum and weight the minimum, again ignored when not
                // above 0.0.
                Double valueDbl = Double.valueOf(value);
                if (curItem.getPrice() > 0.0 && valueDbl > curItem.getPrice()) {

                    String msg = AppResources.getResources().getString(R.string.kI18nASMaxValue).replace("%%P%%", curItem.getTitle()).replace("%%R%%", String.valueOf(curItem.getPrice()));
                    activity.showMessageDialog(msg);
                    return false;

                } else if (curItem.getWeight() > 0.0 && valueDbl < curItem.getWeight()) {

                    String msg = AppResources.getResources().getString(R.string.kI18nASMinValue).replace("%%P%%", curItem.getTitle()).replace("%%R%%", String.valueOf(curItem.getWeight()));
                    activity.showMessageDialog(msg);
                    return false;
                }
            }

        } else if (curItem.getSubtitle().equalsIgnoreCase("String")) {

            // For strings level is the maximum length: with level 5, a six-character value shows
            // the max-length message.
            if (curItem.getLevel() > 0 && value.length() > curItem.getLevel()) {

                String msg = AppResources.getResources().getString(R.string.kI18nASMaxLength).replace("%%P%%", curItem.getTitle()).replace("%%R%%", String.valueOf(curItem.getLevel()));
                activity.showMessageDialog(msg);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only once, even if the activity is recreated while the fragment instance is
        // kept.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(CreateGoalViewModel.class);
        }
    }

    @Override
    public void onCancel() {
        // Called when signing is cancelled; the form is closed the same way as after a submit.
        forceLandscapeIfNeeded();
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // The saved state passed in is replaced by the fragment's arguments, so everything below
        // is read from what newInstance stored.
        arguments = getArguments();
        if (arguments != null) {

            if (orderMeta == null) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                Gson gson = builder.create();
                String orerMetaBeanString = arguments.getString("ORDER_META_BEAN");
                // Parsed with the same Gson configuration newInstance used to write it.
                orderMeta = gson.fromJson(orerMetaBeanString, OrderMetaBean.class);
            }
            if (orderId == null)
                orderId = arguments.getString("ORDER_ID");
            orderType = arguments.getShort("TYPE");

            // With a target fragment any handler given to the constructor is dropped, so every
            // result then goes through the target's onActivityResult.
            if (getTargetFragment() != null) {
                targetFragment = getTargetFragment();
                handlerCallback = null;
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Views are inflated and wired only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.register_drop, container, false);

            // A JSONException from the pricing section is printed, and views set up before it keep
            // their state.
            try {
                setupViews(inflater);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            // On phones the form fills its parent and gets the buy-now margins as padding.
            if (!AppContext.getInstance().isTabletLayout()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int marginLeftRight = (int) AppResources.getResources().getDimension(R.dimen.marginLeftRightBuyNow);
                int marginTopBottom = (int) AppResources.getResources().getDimension(R.dimen.marginTopBottomBuyNow);
                rootView.setPadding(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
                rootView.setLayoutParams(params);
            }
        }

        return rootView;
    }

    /**
     * Builds the rows, the header and buttons for the order type, the cancel action and the
     * pricing section; the pricing block starts hidden and is shown only when a matching
     * cancellation policy is found.
     */
    private void setupViews(LayoutInflater inflater) throws JSONException {

        LinearLayout dropPricingLL = (LinearLayout) rootView.findViewById(R.id.dropPricingLL);
        dropPricingLL.setVisibility(View.GONE);
        registerDropLayout = (LinearLayout) rootView.findViewById(R.id.register_drop_layout);
        customFieldsLayout = (LinearLayout) rootView.findViewById(R.id.lytRegisterCustomFields);

        boolean customFieldsEnabled = false;
        // Without a meta bean or custom values the custom section's parent is hidden and no rows
        // are built.
        if (orderMeta != null && orderMeta.getCustomValues() != null) {
            customFieldsEnabled = orderType == 151 && orderMeta.getOrderDetail() != null && orderMeta.getOrderDetail().isDropRegistrationCustomFieldEnabled() ||
                    orderType == 152 ||
                    orderType == 153 ||
                    orderType == 148;
        } else {
            View parentView = (View) customFieldsLayout.getParent();
            parentView.setVisibility(View.GONE);
        }

        if (customFieldsEnabled) {

            // Loops over the number of custom values but takes itemConfigs[count], so row i is
            // paired with the i-th config, and each row gets its index as its view id.
            for (int count = 0; count < orderMeta.getCustomValues().size(); count++) {

                View customView = inflater.inflate(R.layout.register_drop_dialog, null);
                customView.setId(count);

                customView = createCustomFieldView(customView, rootView, orderMeta.getItemConfigs()[count]);
                customFieldsLayout.addView(customView);
            }

        } else {
            View parentView = (View) customFieldsLayout.getParent();
            parentView.setVisibility(View.GONE);
        }

        Button doneButton = (Button) rootView.findViewById(R.id.btnCustomDone);
        TextView headerText = (TextView) rootView.findViewById(R.id.register_drop_text);
        // For any order type not listed here or below, the header keeps its layout text and Done
        // gets no listener.
        if (orderType == 152 || orderType == 148 || orderType == 153) {
            headerText.setText(AppResources.getResources().getString(R.string.res_additionalInfo));
            doneButton.setText(AppResources.getResources().getString(R.string.res_save));
            doneButton.setOnClickListener(new DropClickListener());
        } else if (orderType == 151) {
            headerText.setText(AppResources.getResources().getString(R.string.res_cancelOrder));
            doneButton.setText(AppResources.getResources().getString(R.string.res_drop));
            doneButton.setOnClickListener(v -> showESignature());
        }

        Button cancelButton = (Button) rootView.findViewById(R.id.btnCustomCancel);
        // Cancel reports 159 either as a message (what and arg1 both 159) to the handler or as the
        // request code of onActivityResult on the target, then closes the form.
        cancelButton.setOnClickListener(v -> {
            if (targetFragment == null) {
                Message msg = Message.obtain();
                msg.what = 159;
                msg.arg1 = 159;
                handlerCallback.handleMessage(msg);
            } else {
                Intent intent = new Intent();
                targetFragment.onActivityResult(159, Activity.RESULT_OK, intent);
            }
            forceLandscapeIfNeeded();
        });

        //pricing section
        if (orderMeta.getOrderDetail() != null) {

            DropOrderDetail order = orderMeta.getOrderDetail();

            // Without pricing there are no drop charges; with no custom fields either, there is nothing to show.
            // The layout is hidden and signing starts straight away.
            if (AppshellConfiguration.getInstance().getPaymentSettings().isPricingOn()) {
                // A missing policy for this order leaves the pricing block hidden.
                JSONObject cancellationPolicyInfo = findCancellationPolicy(new JSONArray(order.getOrderItems()), orderId);

                if (cancellationPolicyInfo != null) {
                    dropPricingLL.setVisibility(View.VISIBLE);
                    bindDropPricing(order, cancellationPolicyInfo);
                }
            } else {
                dropPricingLL.setVisibility(View.GONE);
                if (!customFieldsEnabled) {
                    registerDropLayout.setVisibility(View.GONE);
                    showESignature();
                }
            }
        }
    }


    /**
     * Returns the cancellationPolicyInfo of the first order item whose registration id equals
     * orderId, or null when none matches.
     */
    private JSONObject findCancellationPolicy(JSONArray orderDetails, String orderId) throws JSONException {
        for (int i = 0; i < orderDetails.length(); i++) {
            JSONObject orderItem = orderDetails.getJSONObject(i);
            String id = JsonUtils.getStringValue("id", (JSONObject) JsonUtils.getJsonValue("registration", orderItem));
            if (id.equals(orderId)) {
                return (JSONObject) JsonUtils.getJsonValue("cancellationPolicyInfo", orderItem);
            }
        }
        return null;
    }

    /**
     * Fills the pricing block: policy and tax texts, class name, order number, status and costs,
     * plus the refund breakdown for external users only.
     */
    private void bindDropPricing(DropOrderDetail order, JSONObject cancellationPolicyInfo) throws JSONException {
        String mPolicyString = JsonUtils.getStringValue("policyString", cancellationPolicyInfo);
        String mTaxString = JsonUtils.getStringValue("taxString", cancellationPolicyInfo);

        TextView mPolicyStringView = (TextView) rootView.findViewById(R.id.drop_class_policyString_dropPricingLL);
        TextView mTaxStringView = (TextView) rootView.findViewById(R.id.drop_class_taxString_dropPricingLL);

        mPolicyStringView.setText(mPolicyString);
        // An empty or missing tax text hides its view instead of showing a blank line.
        if (mTaxString == null || mTaxString.equals("")) {
            mTaxStringView.setVisibility(View.GONE);
        } else {
            mTaxStringView.setText(mTaxString);
        }

        TextView OrderClassName = (TextView) rootView.findViewById(R.id.dropOrderClassName);
        TextView orderNumber = (TextView) rootView.findViewById(R.id.dropOrderNumber);
        TextView orderStatus = (TextView) rootView.findViewById(R.id.dropOrderStatus);
        TextView courseCostTitle = (TextView) rootView.findViewById(R.id.dropCourseCostTitle);
        TextView courseCost = (TextView) rootView.findViewById(R.id.dropCourseCost);

        // The class name comes from the first order item's part; any parsing failure is printed
        // and the name stays as the layout left it.
        try {
            JSONArray jsonArray = new JSONArray(order.getOrderItems());
            JSONObject orderItemInfo = jsonArray.getJSONObject(0);
            JSONObject part = orderItemInfo.getJSONObject("part");
            OrderClassName.setText(part.getString("displayName"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        orderNumber.setText(order.getOrderNumber());
        orderStatus.setText(order.getOrderStatus());
        courseCostTitle.setText(String.format(AppResources.getResources().getString(R.string.res_costWithCurrency), order.getCourseCost()));
        courseCost.setText(order.getTotalPrice());


        String isExternalStr = LoginSettings.getInstance().getString("IS_USER_EXTERNAL");
        // A missing setting gives null and counts as not external, which hides the breakdown
        // table.
        boolean isExternal = Boolean.valueOf(isExternalStr);

        if (!isExternal) {
            TableLayout classExternalUserPricing = (TableLayout) rootView.findViewById(R.id.dropClassExternalUserPricing);
            classExternalUserPricing.setVisibility(View.GONE);

        } else {

            TextView dropCourseStatus = (TextView) rootView.findViewById(R.id.dropCourseStatus);
            TextView dropTotalDiscount = (TextView) rootView.findViewById(R.id.drop_totalDiscount);
            TextView dropCancellationFee = (TextView) rootView.findViewById(R.id.drop_cancellationFee);
            TextView dropTaxCancellationFee = (TextView) rootView.findViewById(R.id.dropTaxCancellationFee);
            TextView dropTotalCancellatnFee = (TextView) rootView.findViewById(R.id.dropTotalCancellationFee);
            TextView dropFinalRefundAmount = (TextView) rootView.findViewById(R.id.dropFinalRefundAmount);

            dropCourseStatus.setText(order.getItemStatusDescription());

            // A null discount hides the whole discount row, not only its value.
            if (order.getProfileDiscountValue() != null) {
                dropTotalDiscount.setText(order.getProfileDiscountValue());
            } else {
                ((View) dropTotalDiscount.getParent()).setVisibility(View.GONE);
            }

            dropCancellationFee.setText(order.getTotalDropChargesBeforeTax());
            dropTaxCancellationFee.setText(order.getTotalTaxOnDropCharges());
            dropTotalCancellatnFee.setText(order.getTotalDropChargesAmount());
            dropFinalRefundAmount.setText(order.getFinalAmountToRefund());
        }
    }

    /**
     * Set by each date row from LocalizedDate.getDatePattern; formatFieldValue and the date picker
     * both parse with it, so it is null until a date row has been built.
     */
    private String datePattern;

    /**
     * Shows only the widget that matches the config's subtitle and pre-fills it from customValues
     * under the config's code; any other subtitle leaves every widget at its layout default.
     */
    private View createCustomFieldView(View localView, View rootView, final ItemConfig itemConfig) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        localView.setLayoutParams(lp);

        final TextView label = (TextView) localView.findViewById(R.id.customText);
        label.setText(itemConfig.getTitle());
        if (itemConfig.isActive()) {
            label.setText(itemConfig.getTitle() + "*");
        }

        final EditText customFieldValue = (EditText) localView.findViewById(R.id.customFieldString);
        final EditText customFieldDate = (EditText) localView.findViewById(R.id.customFieldStringTV);

        final CheckBox customCheckBox = (CheckBox) localView.findViewById(R.id.customFieldCheckBox);
        final TextView customStringList = (TextView) localView.findViewById(R.id.textViewStringList);

        String fieldValue = orderMeta.getCustomValues().get(itemConfig.getCode());

        if (itemConfig.getSubtitle().equals("string")) {

            // A string config without a status is free text; with a status its choices are loaded
            // by the view model when the row is tapped.
            if (itemConfig.getStatus() == null) {
                customFieldValue.setVisibility(View.VISIBLE);
                if (fieldValue != null) {
                    customFieldValue.setText(fieldValue);
                }
            } else {
                customStringList.setVisibility(View.VISIBLE);

                if (fieldValue != null) {
                    customStringList.setText(fieldValue);
                }

                customStringList.setOnClickListener(v -> {
                    // LOADING shows progress, SUCCESS builds a single-choice dialog from the
                    // loaded items, and ERROR closes the progress and passes the message on.
                    viewModel.getChoices(itemConfig.getStatus()).observe(this, listResource -> {
                        switch (listResource.getStatus()) {
                            case LOADING:
                                activity.showProgress(getString(R.string.res_loading));
                                break;
                            case SUCCESS:
                                activity.dismissProgress();
                                if (listResource.getData() != null) {

                                    CharSequence[] currentStringArray = new CharSequence[listResource.getData().size()];
                                    SparseArray<String> valueArray = new SparseArray<String>();

                                    for (int counter = 0; counter < listResource.getData().size(); counter++) {
                                        currentStringArray[counter] = listResource.getData().get(counter).getDisplayName();
                                        // valueArray keeps each item's name under its position,
                                        // which the config stores as its labels.
                                        valueArray.put(counter, listResource.getData().get(counter).getName());
                                    }

                                    itemConfig.setLabels(valueArray);
                                    AlertDialog.Builder AlertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(),R.style.SCAlertDialogWrapTheme));
                                    AlertBuilder.setTitle(itemConfig.getTitle());

                                    // -1 starts the dialog with no item selected.
                                    AlertBuilder.setSingleChoiceItems(currentStringArray, -1, (dialog, which) -> {

										Handler handler = new Handler();
										handler.postDelayed(() ->  {
                                            // After a 500 ms delay the row shows the picked item's
                                            // name while the config's reason keeps its display
                                            // name, which buildPostBody later sends.
                                            customStringList.setText(itemConfig.getLabels().get(which));
                                            itemConfig.setReason((String)currentStringArray[which]);
                                            dialog.dismiss();
                                        }, 500L);
                                    });

                                    AlertBuilder.setNegativeButton(getString(R.string.res_dismiss), (dialog, which) -> dialog.dismiss());
                                    AlertBuilder.create().show();
                                }
                                break;

                            case ERROR:
                                activity.dismissProgress();
                                activity.handleApiError(listResource.getMessage(), null);
                                break;
                        }
                    });
                });
            }

        } else if (itemConfig.getSubtitle().equals("boolean")) {
            customCheckBox.setVisibility(View.VISIBLE);
            if (fieldValue != null) {
                // Only the exact text "true" checks the box; any other stored value leaves it
                // unchecked.
                if (fieldValue.equals("true")) {
                    customCheckBox.setChecked(true);
                } else {
                    customCheckBox.setChecked(false);
                }
            }

        } else if (itemConfig.getSubtitle().equals("integer") || itemConfig.getSubtitle().equals("real")) {
            customFieldValue.setVisibility(View.VISIBLE);

            if (itemConfig.getSubtitle().equals("integer")) {
                // Integers accept digits only; reals also accept a decimal point.
                customFieldValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                customFieldValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            if (fieldValue != null) {
                customFieldValue.setText(fieldValue);
            }

        } else if (itemConfig.getSubtitle().equals("date")) {
            Date currentDate = null;
            // The stored value is parsed with a time zone pattern here, only to set the localized
            // date's timestamp.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            if (fieldValue != null) {
                try {
                    currentDate = sdf.parse(fieldValue);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            customFieldDate.setVisibility(View.VISIBLE);
            LocalizedDate localDate = new LocalizedDate();
            if (currentDate != null) {
                localDate.setTimestamp(currentDate.getTime());
            }
            datePattern = LocalizedDate.getDatePattern();
            // The stored value is re-read without the zone part and shown in the locale pattern;
            // with no stored value this gives null and the field stays empty.
            String formatedDate = formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS", fieldValue, datePattern);
            // The hint shows the pattern in capitals, for example dd/MM/yyyy becomes DD/MM/YYYY.
            customFieldDate.setHint(datePattern.toUpperCase());

            ImageButton selectDate = (ImageButton) localView.findViewById(R.id.btnCustomDateSelector);
            selectDate.setVisibility(View.VISIBLE);
            if (formatedDate != null) {
                customFieldDate.setText(formatedDate);
            }

            // The picker starts on the stored date when the row had one, otherwise on today;
            // Calendar months are zero-based.
            selectDate.setOnClickListener(v -> {
                DialogFragment newFragment = new DatePickerFragment(this, customFieldDate);
                Bundle b = new Bundle();
                if (fieldValue != null) {
                    SimpleDateFormat spf = new SimpleDateFormat(datePattern);
                    Date newDate = null;
                    try {
                        newDate = spf.parse(formatedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(newDate);

                    b.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
                    b.putInt("month", cal.get(Calendar.MONTH));
                    b.putInt("year", cal.get(Calendar.YEAR));
                } else {
                    Calendar cal = Calendar.getInstance();
                    b.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
                    b.putInt("month", cal.get(Calendar.MONTH));
                    b.putInt("year", cal.get(Calendar.YEAR));
                }

                newFragment.setArguments(b);
                // The framework DialogFragment needs the platform fragment manager rather than the
                // support one.
                newFragment.show(getBaseActivity().getFragmentManager(), "datePicker");

            });
        }

        return localView;
    }

    private String formatDate(String currentFormat, String dateStr, String newFormat) {
        // A null input gives null, which callers use as "no value"; a parse failure is only
        // printed.
        if (dateStr == null) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(currentFormat);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat newSdf = new SimpleDateFormat(newFormat);
        return newSdf.format(date);
    }

}
