/*
 * Collects and checks the shipping address for the buy-now flow. Seven fields are pre-filled from
 * an OrderSummary, and the country list feeds a drop-down. An AutoCompleteHelper links the country
 * choice to the state field's suggestions. setOrderBean must be called before onCreate, which
 * seeds the helper's selection from that bean and skips this when the bean is null. onViewCreated
 * binds the views and has to run before setCountries, which writes into the country field. Callers
 * then use validateFields to mark empty or unknown entries and getAddressFields to read the values
 * back.
 */
package app.buynow;

import app.buynow.BuyNowFragment.BuyNowHolder;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.NamedEntry;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AutoCompleteHelper;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;

public class ShippingAddressFragment extends BaseFragment
{
    private static String TAG = "BuyNowShippingAddressFragment";
    private OrderSummary orderBean;

    /**
     * Feeds both the drop-down and isCountryValid. It stays null until setCountries runs, and
     * isCountryValid treats null as still loading.
     */
    private ArrayList<NamedEntry> countries;
    private EditText address1Field, address2Field, address3Field;
    private EditText cityField, zipCodeField;
    private AutoCompleteTextView countryField, stateField;
    /**
     * onViewCreated needs this to be non-null when it wires the country and state fields to it.
     */
    private AutoCompleteHelper addressValidator;

    public static ShippingAddressFragment newInstance()
    {
        return new ShippingAddressFragment();
    }


    /**
     * Does nothing when no bean was supplied, so the fields keep what the layout shows.
     */
    private void fillFields()
    {
        if (orderBean == null)
            return;
        address1Field.setText(orderBean.getAddressLine1());
        address2Field.setText(orderBean.getAddressLine2());
        address3Field.setText(orderBean.getAddressLine3());
        cityField.setText(orderBean.getCity());
        stateField.setText(orderBean.getState());
        zipCodeField.setText(orderBean.getZip());
        countryField.setText(orderBean.getCountry());
    }

    /**
     * Uses each entry's sort key, the same value isCountryValid compares, so a name picked from
     * the drop-down passes that check.
     */
    public ArrayList<String> getCountryNames(){
        ArrayList<String> keyVals = new ArrayList<String>(countries.size());
        for(NamedEntry bean : countries){
            keyVals.add(bean.getSortKey());
        }
        return keyVals;
    }

    /**
     * Values come back in the fixed order address1, address2, address3, city, state, zip, country.
     */
    public String[] getAddressFields()
    {
        String states = stateField.getText().toString();
        String countries = countryField.getText().toString();

        // The state is looked up among the helper's suggestions and the country among its source
        // items. A null from either lookup means no match, and the typed text is kept.
        states = addressValidator.lookupKeyInSuggestions(states);
        countries = addressValidator.lookupKeyInSource(countries);
        states = (states == null) ? stateField.getText().toString() : states;
        countries = (countries == null) ? countryField.getText().toString() : countries;

        return new String[] {
                address1Field.getText().toString(),
                address2Field.getText().toString(),
                address3Field.getText().toString(),
                cityField.getText().toString(),
                states,
                zipCodeField.getText().toString(),
                countries
        };
    }

    public boolean validateFields()
    {
        boolean valid = true;
        if (TextUtils.isEmpty(address1Field.getText()))
        {
            address1Field.setError(AppResources.getResources().getString(R.string.res_required));
            valid = false;
        }
        else if (TextUtils.isEmpty(cityField.getText()))
        {
            cityField.setError(AppResources.getResources().getString(R.string.res_required));
            valid = false;
        }
        else if (TextUtils.isEmpty(countryField.getText()))
        {
            countryField.setError(AppResources.getResources().getString(R.string.res_required));
            valid = false;
        }
        else if (!orderBean.getCountry().equals(countryField.getText().toString()) ||
                 !orderBean.getState().equals(stateField.getText().toString()))
        {
            // The country and state are validated only when the user changed them from the order's address
            if (!isCountryValid(countryField.getText().toString()))
            {
                countryField.setError(AppResources.getResources().getString(R.string.res_invalidCountry));
                valid = false;
            }
            else if (!addressValidator.isValid())
            {
                addressValidator.showInvalidError();
                valid = false;
            }
        }

        if (valid)
        {
            address1Field.setError(null);
            cityField.setError(null);
            countryField.setError(null);
            stateField.setError(null);
        }

        return valid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
    {
        return inflater.inflate(R.layout.buynow_shipping_address_fragment, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceData)
    {
        super.onCreate(savedInstanceData);
        DebugLog.logLong(TAG, "onCreate orderID == " + BuyNowHolder.orderId);

        // The helper is built before the null check, so it exists for onViewCreated even when no
        // order was set.
        addressValidator = new AutoCompleteHelper((short) 154);
        if(orderBean==null){
            DebugLog.logLong(TAG, "MyOrdeRBean is null in OnCreate...... return");
            return;
        }
        addressValidator.setSelection(orderBean.getCountry(), orderBean.getState());
    }

    @Override
    public boolean handleMessage(Message msg){
        if(super.handleMessage(msg))
            return true;
        return false;
    }

    /**
     * Requires an exact, case-sensitive match with a sort key. While the list is null it shows a
     * please-wait message and reports the country as invalid.
     */
    public boolean isCountryValid(String countryDesc)
    {
        if (countries == null)
        {
            activity.showActivityMessage(AppResources.getResources().getString(R.string.res_pleaseWait), true);
            return false;
        }
        else
        {
            for (NamedEntry country : countries)
            {
                if (country.getSortKey().equals(countryDesc))
                    return true;
            }
            return false;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.buyNowShippingCountry:
                countryField.showDropDown();
                break;
            case R.id.buyNowShippingState:
                stateField.showDropDown();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle state)
    {
        super.onViewCreated(view, state);
        address1Field = (EditText) view.findViewById(R.id.buyNowShippingAddress1);
        address2Field = (EditText) view.findViewById(R.id.buyNowShippingAddress2);
        address3Field = (EditText) view.findViewById(R.id.buyNowShippingAddress3);
        cityField = (EditText) view.findViewById(R.id.buyNowShippingCity);

        stateField = (AutoCompleteTextView) view.findViewById(R.id.buyNowShippingState);
        stateField.setOnClickListener(this);

        zipCodeField = (EditText) view.findViewById(R.id.buyNowShippingZipCode);
        countryField = (AutoCompleteTextView) view.findViewById(R.id.buyNowShippingCountry);
        // Country picks go to the helper, which then refreshes the suggestions for stateField.
        countryField.setOnItemClickListener(addressValidator);
        countryField.setOnClickListener(this);
        addressValidator.setInputView(stateField);


        fillFields();
        // Countries already held by the shared holder are applied at once; otherwise the list
        // stays unset here.
        if (BuyNowHolder.items != null)
            setCountries(BuyNowHolder.items);
    }

    public void setOrderBean(OrderSummary bean){
        orderBean = bean;
    }

    /**
     * Rebuilds the adapter and enables the field, then passes the list to the helper. The helper
     * translates the order's stored selection into a display name; a null translation leaves the
     * country text unchanged. Finally the helper is asked for the details of the selected country.
     */
    public void setCountries(ArrayList<NamedEntry> countries)
    {
        this.countries = countries;

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, getCountryNames());
        countryField.setAdapter(adapter);
        countryField.setEnabled(true);

        addressValidator.setSourceItems(countries);
        String country = addressValidator.translateSelection();
        if (country != null)
            countryField.setText(country);

        addressValidator.fetchSelectedDetails();
    }

    @Override
    public boolean handleBackPressed() {  return true; }

}
