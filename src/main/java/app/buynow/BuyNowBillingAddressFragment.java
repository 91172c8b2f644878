/*
 * Shows a billing address form in one of two modes taken from its arguments: address update within
 * the buy-now address step, or billing details with an email field. In update mode, onViewCreated
 * fills the fields from the order's billing values and, if a country list is already kept in
 * BuyNowHolder.items, applies it. setCountries feeds the country dropdown and an
 * AutoCompleteHelper, which maps between the typed text and keys for country and state. A copy
 * checkbox fills the form from the parent step's shipping address or from the order, and clears it
 * when unchecked. The parent reads validateFields and getBillingFields before moving on.
 */
package app.buynow;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.NamedEntry;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.CountriesRequest;
import com.garrinix.spc.response.LookupListHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AutoCompleteHelper;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class BuyNowBillingAddressFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private OrderSummary order;
    /**
     * Mode values, stored as an int under "MODE" by newInstance and narrowed back to short in
     * onCreate.
     */
    public static final short BILLING_ADDRESS_UPDATE = 154;
    public static final short BILLING_DETAILS_FOR_GOOGLEWALLET = 155;
    private static String TAG18 = "BuyNowBillingAddressFragment";
    private EditText address1Field;
    private EditText address2Field;
    private EditText address3Field;
    private EditText cityField;
    private AutoCompleteTextView stateField;
    private EditText emailField;
    private EditText zipField;
    private AutoCompleteTextView countryField;
    /**
     * Null until setCountries runs, and isKnownCountry treats null as still loading.
     */
    private ArrayList<NamedEntry> countries;
    /**
     * Created in onCreate with the mode, so it exists before onViewCreated hands it the state
     * field.
     */
    private AutoCompleteHelper addressHelper;
    private BaseFragment parentFragment;
    private short mode;
    private CheckBox copyCheckBox;

    /**
     * Shows the order's billing values and records the country and state in the helper. When the
     * country list arrives, setCountries asks the helper to translate that selection and replaces
     * the country text with the result.
     */
    private void fillFromOrder() {
        address1Field.setText(order.getBillingAddressLine1());
        address2Field.setText(order.getBillingAddressLine2());
        address3Field.setText(order.getBillingAddressLine3());
        cityField.setText(order.getBillingCity());
        stateField.setText(order.getBillingState());
        zipField.setText(order.getBillingZip());
        countryField.setText(order.getBillingCountry());
        addressHelper.setSelection(order.getBillingCountry(), order.getBillingState());
    }

    public static BuyNowBillingAddressFragment newInstance (short mode) {
        BuyNowBillingAddressFragment fragment = new BuyNowBillingAddressFragment();
        Bundle args = new Bundle(1);
        args.putInt("MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns seven values in the slot order that BuyNowAddressFragment.isAddressModified expects.
     * State and country become the helper's keys when it finds a match. Otherwise the text is
     * returned as typed, so a country name missing from the list passes through unchanged.
     */
    public String[] getBillingFields() {
        String state = addressHelper.lookupKeyInSuggestions(stateField.getText().toString());
        String country =  addressHelper.lookupKeyInSource(countryField.getText().toString());
        String[] addressFields = new String[7];
        addressFields[0] = address1Field.getText().toString();
        addressFields[1] = address2Field.getText().toString();
        addressFields[2] = address3Field.getText().toString();
        addressFields[3] = cityField.getText().toString();
        addressFields[4] = (state == null ? stateField.getText().toString() : state);
        addressFields[5] = zipField.getText().toString();
        addressFields[6] = (country == null ? countryField.getText().toString() : country);
        return addressFields;
    }

    /**
     * Same layout, with the email added at index 7.
     */
    public String [] getBillingFieldsWithEmail () {
        String state = addressHelper.lookupKeyInSuggestions(stateField.getText().toString());
        String country =  addressHelper.lookupKeyInSource(countryField.getText().toString());
        String[] addressFields = new String[8];
        addressFields[0] = address1Field.getText().toString();
        addressFields[1] = address2Field.getText().toString();
        addressFields[2] = address3Field.getText().toString();
        addressFields[3] = cityField.getText().toString();
        addressFields[4] = (state == null ? stateField.getText().toString() : state);
        addressFields[5] = zipField.getText().toString();
        addressFields[6] = (country == null ? countryField.getText().toString() : country);
        addressFields[7] = emailField.getText().toString();
        return addressFields;
    }

    /**
     * Sort keys, in the list's order, used for the dropdown entries. countries must be set first.
     */
    public ArrayList<String> getCountryNames() {
        ArrayList<String> names = new ArrayList(countries.size());
        for (NamedEntry namedEntry : countries) {
            names.add(namedEntry.getSortKey());
        }
        return names;
    }

    public boolean validateFields() {
        boolean isValid = true;
        if (TextUtils.isEmpty(address1Field.getText())) {
            isValid = false;
            address1Field.setError(AppResources.getResources().getString(R.string.res_required));
        } else if (TextUtils.isEmpty(cityField.getText())) {
            isValid = false;
            cityField.setError(AppResources.getResources().getString(R.string.res_required));
        } else if (TextUtils.isEmpty(countryField.getText())) {
            isValid = false;
            countryField.setError(AppResources.getResources().getString(R.string.res_required));
        } else if (mode == BILLING_DETAILS_FOR_GOOGLEWALLET && TextUtils.isEmpty(emailField.getText())) {
            isValid = false;
            emailField.setError(AppResources.getResources().getString(R.string.res_required));
        } else if (mode == BILLING_ADDRESS_UPDATE && order.getBillingCountry().equals(countryField.getText().toString()) && order.getBillingState().equals(stateField.getText().toString())) {
            isValid = true;
        } else if (!(isKnownCountry(countryField.getText().toString()))) {
            isValid = false;
            countryField.setError(AppResources.getResources().getString(R.string.res_invalidCountry));
        } else if (!(addressHelper.isValid())) {
            isValid = false;
            addressHelper.showInvalidError();
        }

        if (isValid) {
            address1Field.setError(null);
            cityField.setError(null);
            countryField.setError(null);
            emailField.setError(null);
            stateField.setError(null);
        }

        return isValid;
    }
    /**
     * Requires the arguments set by newInstance, since getArguments is read without a null check.
     * A missing order is only logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logLong(TAG18,"onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
        if (order==null) {
            DebugLog.logLong(TAG18,"MyOrdeRBean is null in OnCreate...... return");
        }
        Bundle args = getArguments();
        mode = (short) args.getInt("MODE");
        addressHelper = new AutoCompleteHelper(mode);
    }

    /**
     * Code -1 carries the country list, which is sorted, shared through BuyNowHolder.items and
     * applied here. Any other code is ignored and still reported as handled.
     */
    @Override
    public boolean handleMessage (Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        }
        if (getActivity() == null) {
            return false;
        }
        switch (msg.arg1) {
            case -1:
            final ArrayList<NamedEntry> items = (ArrayList<NamedEntry>)msg.obj;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(items);
                        BuyNowFragment.BuyNowHolder.items = items;
                        setCountries(items);
                    }
                });
                break;
        }

        return true;
    }

    /**
     * Matches the text exactly, case included, against each entry's sort key. A list that has not
     * arrived shows a please-wait message and counts as unknown, so validation fails until it
     * loads.
     */
    public boolean isKnownCountry(String Country_) {
        if(countries == null) {
            activity.showMessage(AppResources.getResources().getString(R.string.res_pleaseWait), true);
            return false;
        }
        Iterator backUpIt = this.countries.iterator();
        while (backUpIt.hasNext()) {
            if (((NamedEntry)backUpIt.next()).getSortKey().equals(Country_)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    /**
     * When checked, the source depends on the parent. A BuyNowAddressFragment supplies the live
     * shipping page values, and a PaymentCreditCardFragment supplies the order's shipping fields.
     * Any other parent leaves the form unchanged. Unchecking empties all seven address fields but
     * neither the email nor the helper state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BaseFragment fragment;
        String[] sourceFields;

        if (isChecked) {
            fragment = parentFragment;
            sourceFields = null;
            if (fragment instanceof BuyNowAddressFragment) {
                sourceFields = ((BuyNowAddressFragment) parentFragment).getAddressFields();
            } else if (fragment instanceof PaymentCreditCardFragment) {
                String[] anArray = new String[7];
                anArray[0] = order.getAddressLine1();
                anArray[1] = order.getAddressLine2();
                anArray[2] = order.getAddressLine3();
                anArray[3] = order.getCity();
                anArray[4] = order.getState();
                anArray[5] = order.getZip();
                anArray[6] = order.getCountry();
                sourceFields = anArray;
            }

            if (sourceFields != null) {
                DebugLog.logLong(TAG18, "onCheckedChanged = " + Arrays.toString(sourceFields));
                address1Field.setText(sourceFields[0]);
                address2Field.setText(sourceFields[1]);
                address3Field.setText(sourceFields[2]);
                cityField.setText(sourceFields[3]);
                stateField.setText(sourceFields[4]);
                zipField.setText(sourceFields[5]);
                countryField.setText(sourceFields[6]);
                // The helper is reset before the new selection, so a country or state chosen
                // earlier does not carry over. translateSelection then supplies the display name
                // when one is found.
                addressHelper.reset();
                addressHelper.setSelection(sourceFields[6], sourceFields[4]);
                String displayCountry = addressHelper.translateSelection();
                if (displayCountry != null) {
                    countryField.setText(displayCountry);
                }
                addressHelper.finishSelection();
            }
        } else {
            address1Field.setText("");
            address2Field.setText("");
            address3Field.setText("");
            cityField.setText("");
            stateField.setText("");
            zipField.setText("");
            countryField.setText("");
        }
    }
    /**
     * A tap on either autocomplete field opens its full dropdown without needing typed text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.buyNowBillingCountry:
                countryField.showDropDown();
                break;
            case R.id.buyNowBillingState:
                stateField.showDropDown();
                break;
            default:
                return;
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buynow_billing_address_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mode == BILLING_DETAILS_FOR_GOOGLEWALLET) {
            view.findViewById(R.id.buyNowBillingAddressNote).setVisibility(View.GONE);
        }
        copyCheckBox = (CheckBox)view.findViewById(R.id.buyNowBillingAddressCopyCheck);
        copyCheckBox.setOnCheckedChangeListener(this);
        address1Field = (EditText)view.findViewById(R.id.buyNowBillingAddress1);
        address2Field = (EditText)view.findViewById(R.id.buyNowBillingAddress2);
        address3Field = (EditText)view.findViewById(R.id.buyNowBillingAddress3);
        cityField = (EditText)view.findViewById(R.id.buyNowBillingCity);
        stateField = (AutoCompleteTextView)view.findViewById(R.id.buyNowBillingState);
        stateField.setOnClickListener(this);
        addressHelper.setInputView(stateField);
        emailField = (EditText)view.findViewById(R.id.buyNowBillingEmail);
        zipField = (EditText)view.findViewById(R.id.buyNowBillingZipCode);
        countryField = (AutoCompleteTextView)view.findViewById(R.id.buyNowBillingCountry);
        countryField.setOnClickListener(this);
        // Only update mode hides the email, prefills from the order and applies the shared country
        // list.
        if (mode == BILLING_ADDRESS_UPDATE) {
            emailField.setVisibility(View.GONE);
            fillFromOrder();
            // The address step's country list, when it came before this page was built.
            if (BuyNowFragment.BuyNowHolder.items != null)
                setCountries(BuyNowFragment.BuyNowHolder.items);
        }
    }

    public void setOrder(OrderSummary order) {
        this.order = order;
    }

    public void setParentFragment (BaseFragment fragment) {
        parentFragment = fragment;
    }

    /**
     * Uses countryField, so it has to run after onViewCreated. It enables the country field,
     * routes item picks to the helper and gives the helper the source list. Any pending selection
     * is then translated to a display name and the selection is finished.
     */
    public void setCountries(ArrayList<NamedEntry> countries) {
        this.countries = countries;
        ArrayAdapter<String> countryAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, getCountryNames());
        countryField.setAdapter(countryAdapter);
        countryField.setEnabled(true);
        countryField.setOnItemClickListener(addressHelper);
        addressHelper.setSourceItems(countries);
        String displayCountry = addressHelper.translateSelection();
        if (displayCountry != null) {
            countryField.setText(displayCountry);
        }
        addressHelper.finishSelection();
    }

    /**
     * The data layout differs from getBillingFieldsWithEmail: email is at 0, address lines at 1 to
     * 3, city at 4, zip at 5, state at 6 and country at 7. Without a shared country list, one is
     * requested and arrives as code -1 in handleMessage.
     */
    public void fillFields (String [] data) {

        emailField.setText(data[0]);
        address1Field.setText(data[1]);
        address2Field.setText(data[2]);
        address3Field.setText(data[3]);
        cityField.setText(data[4]);
        zipField.setText(data[5]);
        stateField.setText(data[6]);
        countryField.setText(data[7]);
        addressHelper.setSelection(data[7], data[6]);
        ArrayList<NamedEntry> countries = BuyNowFragment.BuyNowHolder.items;
        if(countries != null)
            setCountries(countries);
        else
           new CountriesRequest(new LookupListHandler(this, (short)1));
    }
}
