/*
 * Runs the address step of a buy-now flow. A two-page pager holds a shipping page and a billing
 * page, and the shared back and next buttons on BuyNowFragment.BuyNowHolder are pointed at this
 * fragment in onCreate. On next, both pages are validated. A zero-priced order then goes through
 * an optional order-meta lookup and either a registration screen or a direct order submission. A
 * priced order first has any edited address values copied into the order and posted, then moves on
 * to a payment fragment. Request results come back through handleMessage, keyed on msg.arg1, and
 * setOrder has to run before creation because onViewCreated reads the order.
 */
package app.buynow;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.api.request.SubmitOrderRequest;
import app.learning.enrollment.RegisterDropCustomFragment;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.NamedEntry;
import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.EnrollmentMemoRequest;
import com.garrinix.spc.request.OrderMetaRequest;
import com.garrinix.spc.request.CountriesRequest;
import com.garrinix.spc.request.UpdateAddressRequest;
import com.garrinix.spc.response.AttributeDetailsHandler;
import com.garrinix.spc.response.LookupListHandler;
import com.garrinix.spc.response.OrderResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public class BuyNowAddressFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ToggleButton shippingToggle;
    private ToggleButton billingToggle;
    private ViewPager addressPager;
    /**
     * Both page fields are assigned only inside the adapter's getItem, so they stay null until the
     * pager has built that page.
     */
    private ShippingAddressFragment shippingFragment;
    private BuyNowBillingAddressFragment billingFragment;

    /**
     * This one OrderSummary is handed to both pages and to the later steps; isAddressModified
     * writes the edited values into it in place.
     */
    private OrderSummary order;
    private BaseFragment parentFragment;
    private TextView vatNumberView;

    private static String TAG17 = "BuyNowAddressFragment";

    /**
     * Each getItem call makes a new page and overwrites the matching field, so shippingFragment
     * and billingFragment always refer to the most recently built page. The billing page is
     * created in update mode and gets this fragment as its parent so that its copy checkbox can
     * read the shipping page.
     */
    private class AddressPagerAdapter extends FragmentStatePagerAdapter {
        private int PageCount = 2;

        AddressPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    shippingFragment = ShippingAddressFragment.newInstance();
                    shippingFragment.setOrderBean(order);
                    return shippingFragment;
                case 1:
                    billingFragment = BuyNowBillingAddressFragment.newInstance(BuyNowBillingAddressFragment.BILLING_ADDRESS_UPDATE);
                    billingFragment.setOrder(order);
                    billingFragment.setParentFragment(BuyNowAddressFragment.this);
                    return billingFragment;

            }
            return null;
        }


        @Override
        public int getCount() {
            return PageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    private boolean isAddressModified() throws Exception {
        String[] shippingFields = shippingFragment.getAddressFields();
        String [] billingFields = billingFragment.getBillingFields();

        boolean isAddressModified = false;

        if (!(order.getAddressLine1() == null) && !order.getAddressLine1().equals(shippingFields[0])) {
            order.setAddressLine1(shippingFields[0]);
            isAddressModified = true;
        }
        if (!(order.getAddressLine2() == null) && !order.getAddressLine2().equals(shippingFields[1])) {
            order.setAddressLine2(shippingFields[1]);
            isAddressModified = true;
        }
        if (!(order.getAddressLine3() == null) && !order.getAddressLine3().equals(shippingFields[2])) {
            order.setAddressLine3(shippingFields[2]);
            isAddressModified = true;
        }
        if (!(order.getCity() == null) && !order.getCity().equals(shippingFields[3])) {
            order.setCity(shippingFields[3]);
            isAddressModified = true;
        }
        if (!(order.getState() == null) && !order.getState().equals(shippingFields[4])) {
            order.setState(shippingFields[4]);
            isAddressModified = true;
        }
        if (!(order.getZip() == null) && !order.getZip().equals(shippingFields[5])) {
            order.setZip(shippingFields[5]);
            isAddressModified = true;
        }
        if (!(order.getCountry() == null) && !order.getCountry().equals(shippingFields[6])) {
            order.setCountry(shippingFields[6]);
            isAddressModified = true;
        }

        if (!(order.getBillingAddressLine1() == null) && !order.getBillingAddressLine1().equals(billingFields[0])) {
            order.setBillingAddressLine1(billingFields[0]);
            isAddressModified = true;
        }
        if (!(order.getBillingAddressLine2() == null) && !order.getBillingAddressLine2().equals(billingFields[1])) {
            order.setBillingAddressLine2(billingFields[1]);
            isAddressModified = true;
        }
        if (!(order.getBillingAddressLine3() == null) && !order.getBillingAddressLine3().equals(billingFields[2])) {
            order.setBillingAddressLine3(billingFields[2]);
            isAddressModified = true;
        }
        if (!(order.getBillingCity() == null) && !order.getBillingCity().equals(billingFields[3])) {
            order.setBillingCity(billingFields[3]);
            isAddressModified = true;
        }
        if (!(order.getBillingState() == null) && !order.getBillingState().equals(billingFields[4])) {
            order.setBillingState(billingFields[4]);
            isAddressModified = true;
        }
        if (!(order.getBillingZip() == null) && !order.getBillingZip().equals(billingFields[5])) {
            order.setBillingZip(billingFields[5]);
            isAddressModified = true;
        }
        if (!(order.getBillingCountry() == null) && !order.getBillingCountry().equals(billingFields[6])) {
            order.setBillingCountry(billingFields[6]);
            isAddressModified = true;
        }

        // The VAT number is compared only when VAT is enabled in the enroll configuration, using
        // the text exactly as typed in the VAT view.
        if (AppshellConfiguration.getInstance().getEnrollConfiguration().isVatEnabled() && !(order.getVatNo() == null) && !order.getVatNo().equals(vatNumberView.getText().toString())) {
            order.setVatNo(vatNumberView.getText().toString());
            isAddressModified = true;
        }
        DebugLog.logLong(TAG17,"checkIfAddressModified------------> " + isAddressModified);
        return isAddressModified;
    }

    public static BuyNowAddressFragment newInstance() {
        return new BuyNowAddressFragment();
    }

    /**
     * Leaves this step by popping the back stack, then restores the shared header for the cart
     * screen. The next button's listener goes back to parentFragment, so next no longer reaches
     * this fragment's onClick.
     */
    private void showCartStep() {
        getFragmentManager().popBackStack();
         BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_myOrder));
         BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.INVISIBLE);
         BuyNowFragment.BuyNowHolder.nextButton.setText(AppResources.getResources().getString(R.string.res_next));
         BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(parentFragment);
    }

    /**
     * The address update is sent before the payment fragment is added. It is created with a null
     * third argument, and the transaction goes ahead straight away without waiting for a reply.
     */
    private void proceedToPayment () {
        try {
            if (isAddressModified()) {
                sendAddressUpdate();
            }
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                BuyNowFragment.BuyNowHolder.applyFragmentAnimations(ft);
                // This step is hidden, not replaced, and the transaction goes on the back stack as
                // "Payment", so going back shows this step again with its fields as they were.
                ft.hide(this);

                Fragment fragment  = BuyNowPaymentFragment.newInstance(BuyNowFragment.BuyNowHolder.orderId);

                ((BuyNowPaymentFragment)fragment).setListener(this);
                ((BuyNowPaymentFragment)fragment).setOrder(order);
                ft.add(R.id.buyNowFragmentContainer, fragment);
                ft.addToBackStack("Payment");
                ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
      }

    /**
     * Used only for zero-priced orders. With the business-rule flag set, it shows a loading dialog
     * and requests order metadata, whose result returns through handleMessage. Otherwise it
     * submits the order directly through showPaymentDetails(null).
     */
    private void checkTaxInfo(){
        try {
            if (AppshellConfiguration.getInstance().getFuncBean().getBusinessRuleFlag()) {

                activity.showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
                new OrderMetaRequest(new AttributeDetailsHandler(this));
            } else {
                activity.dismissProgressDialog();

                showPaymentDetails(null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Escapes a value for use inside a JSON string literal; a null value is still written as null.
    private static String jsonEscape(String value) {
        if (value == null) {
            return "null";
        }
        // JSONObject.quote adds surrounding quotes and escapes the contents, and the substring
        // removes those outer quotes because the template supplies its own. For example, a"b
        // becomes "a\"b" and then a\"b.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Builds the request body by hand from the order after isAddressModified has copied the page
     * values into it. The body holds the VAT number, a shipping address object, a billing address
     * object and the billed-to id, with every value passed through jsonEscape. It is posted
     * against the current order id from BuyNowHolder.
     */
    private void sendAddressUpdate() {
        DebugLog.logLong(TAG17,"updateAddressDetails------------>");

        String postBody = "{\"@type\":\"com.saba.learning.services.common.AdditionalTaxInfo\",\"vatNo\":\"" + jsonEscape(order.getVatNo()) + "\","
                + "\"address\":{\"@type\":\"com.saba.primitives.AddressDetail\","
                + "\"addr1\":\"" + jsonEscape(order.getAddressLine1()) + "\","
                + "\"addr2\":\"" + jsonEscape(order.getAddressLine2()) + "\","
                + "\"addr3\":\"" + jsonEscape(order.getAddressLine3()) + "\","
                + "\"city\":\"" + jsonEscape(order.getCity()) + "\","
                + "\"state\":\"" + jsonEscape(order.getState()) + "\","
                + "\"country\":\"" + jsonEscape(order.getCountry()) + "\","
                + "\"zip\":\"" + jsonEscape(order.getZip()) + "\"},"
                + "\"billingAddress\":{\"@type\":\"com.saba.primitives.AddressDetail\","
                + "\"addr1\":\"" + jsonEscape(order.getBillingAddressLine1()) + "\","
                + "\"addr2\":\"" + jsonEscape(order.getBillingAddressLine2()) + "\","
                + "\"addr3\":\"" + jsonEscape(order.getBillingAddressLine3()) + "\","
                + "\"city\":\"" + jsonEscape(order.getBillingCity()) + "\","
                + "\"state\":\"" + jsonEscape(order.getBillingState()) + "\","
                + "\"country\":\"" + jsonEscape(order.getBillingCountry()) + "\","
                + "\"zip\":\"" + jsonEscape(order.getBillingZip()) + "\"},"
                + "\"billedTo\":\"" + jsonEscape(order.getBilledToId()) + "\"}";

        DebugLog.logLong(TAG17,"postBody = " + postBody);

        new UpdateAddressRequest(BuyNowFragment.BuyNowHolder.orderId,postBody,null);
    }

    private boolean isBillingAddressValid () {
        return billingFragment.validateFields();
    }

    private boolean isShippingAddressValid () {
        return shippingFragment.validateFields();
    }

    /**
     * Gives the billing page's copy checkbox the live shipping values, in the same seven-slot
     * order that isAddressModified uses.
     */
    public String[] getAddressFields() {
        return shippingFragment.getAddressFields();
    }

    /**
     * The base class gets the message first, and a detached fragment returns false. Code -1
     * carries the country list, 52 shows a fetch error, 94 carries an OrderMetaBean for
     * showPaymentDetails, and 51 carries the OrderDetail for the success screen. Codes not listed
     * are still reported as handled.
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
                        // The list is sorted in place and then shared through BuyNowHolder.items,
                        // so the billing page, when it is built later, sees the sorted order.
                        Collections.sort(items);
                        BuyNowFragment.BuyNowHolder.items = items;
                        // A page the pager has not built yet takes the kept list as its view is made.
                        if (shippingFragment != null) shippingFragment.setCountries(items);
                        if (billingFragment != null) billingFragment.setCountries(items);
                    }
                });
                break;
            case 52:
                activity.showError(AppResources.getResources().getString(R.string.res_fetchDetailFailure));
                break;
            case 94:
                final OrderMetaBean obj = (OrderMetaBean)msg.obj;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPaymentDetails(obj);
                    }
                });
                break;
            case 51:
                showOrderSuccess((OrderDetail)msg.obj);
                break;
        }

        return true;
    }
    /**
     * On next, both pages are validated even when shipping fails, so both show their errors. The
     * pager moves to the first invalid page. With shipping valid and billing invalid, it goes to
     * page 1 and the result is false. With shipping invalid, it stays on page 0 whatever billing
     * returns. Only when both are valid does the flow continue. The order price must parse as a
     * float: "0" or "0.00" leads to checkTaxInfo, and anything else leads to payment.
     */
    @Override
    public void onClick(View v) {
        boolean isValid1 = false;
        boolean isValid2 = false;
        switch (v.getId()) {
            case R.id.btnBuyNowBack:
                showCartStep();
                break;
            case R.id.btnBuyNowNext:
                isValid1 = isShippingAddressValid();
                if (isValid1) {
                    isValid2 = true;
                }
                else {
                    addressPager.setCurrentItem(0);
                }
                if (!isBillingAddressValid()) {
                    if (isValid1) {
                        addressPager.setCurrentItem(1);
                    }
                    isValid1 = false;
                }
                else {
                    isValid1 = isValid2;
                }
                if (isValid1) {
                    if (Float.parseFloat(order.getOrderPrice()) == 0) {
                        checkTaxInfo();
                    }
                    else {
                        proceedToPayment();
                    }
                }
                break;
        }
    }

    /**
     * Without an order, the method returns before the header buttons are taken over and before the
     * countries are requested. The country list is requested here, once per creation, and arrives
     * as code -1 in handleMessage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.logLong(TAG17,"onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
        if (order==null) {
            DebugLog.logLong(TAG17,"MyOrdeRBean is null in OnCreate...... return");
            return;
        }

         BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.VISIBLE);
         BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(this);
         BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
         BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_addressWithoutColon));
        new CountriesRequest(new LookupListHandler(this,(short) 1));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the toggles in step with swipes. The selected page's toggle is checked and disabled,
     * and the other is unchecked and enabled so it can be tapped. Position 0, for example, gives
     * shipping checked and disabled, and billing unchecked and enabled.
     */
    @Override
    public void onPageSelected(int position) {
        boolean shipping = false;
        boolean billing = false;

        switch(position) {
            case 0:
                shipping = true;
                break;
            case 1:
                billing = true;
                break;
        }
        shippingToggle.setChecked(shipping);
        shippingToggle.setEnabled(billing);
        billingToggle.setChecked(billing);
        billingToggle.setEnabled(shipping);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buynow_address_fragment, container, false);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout vatNumberLL;

        // With no enroll configuration, none of the views are bound and the pager gets no adapter.
        if (AppshellConfiguration.getInstance().getEnrollConfiguration() == null) {
            return;
        }

        shippingToggle = (ToggleButton)view.findViewById(R.id.btnShipping);
        billingToggle = (ToggleButton)view.findViewById(R.id.btnBilling);
        addressPager = (ViewPager)view.findViewById(R.id.buyNowAddressViewPager);
        AddressPagerAdapter pagerAdapter = new AddressPagerAdapter(getChildFragmentManager());
        addressPager.setAdapter(pagerAdapter);
        addressPager.setOnPageChangeListener(this);

        vatNumberView = (TextView)view.findViewById(R.id.buyNowAddressVatNumber);
        if (!AppshellConfiguration.getInstance().getEnrollConfiguration().isVatEnabled()) {
            vatNumberLL = (LinearLayout)view.findViewById(R.id.buyNowAddressVatNumberLL);
            vatNumberLL.setVisibility(View.GONE);
        } else if (!(order.getVatNo() == null) && !order.getVatNo().equals("null")) {
            vatNumberView.setText(order.getVatNo());
        }
        // A zero price relabels the shared next button as confirm, matching the direct-submission
        // path in onClick.
        if (Float.parseFloat(order.getOrderPrice()) == 0.0f) {
            BuyNowFragment.BuyNowHolder.nextButton.setText(AppResources.getResources().getString(R.string.res_confirm));
        }

        bindToggleButtons(addressPager);
    }

    /**
     * Dismisses the progress dialog and issues an enrollment memo request for the order's part id
     * and the stored user id. It then hides this step and adds the success fragment on the back
     * stack as "OrderSuccessful".
     */
    private void showOrderSuccess (OrderDetail detail) {
        activity.dismissProgressDialog();

        DebugLog.logLong(TAG17,"proceedToOrderSuccessful-->");
        String userId = AppPreferences.getInstance().getString("userId");
        String orderId = order.getPartId();
        EnrollmentMemoRequest enrollmentMemo = new EnrollmentMemoRequest(orderId, userId , null);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
         BuyNowFragment.BuyNowHolder.applyFragmentAnimations(transaction);
        transaction.hide(this);
        BuyNowOrderSuccessFragment successFragment = BuyNowOrderSuccessFragment.newInstance();
        successFragment.setOrder(order);
        successFragment.setOrderResult(detail);
        transaction.add( R.id.buyNowFragmentContainer, successFragment);
        transaction.addToBackStack("OrderSuccessful");
        transaction.commit();
    }

    /**
     * Each toggle switches the pager page and sets the toggle states at once. onPageSelected then
     * applies the same states again for that page.
     */
    private void bindToggleButtons (final ViewPager pager) {
        shippingToggle.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                billingToggle.setChecked(false);
                billingToggle.setEnabled(true);
                shippingToggle.setEnabled(false);
                pager.setCurrentItem(0);
            }
        });
        billingToggle.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                shippingToggle.setChecked(false);
                billingToggle.setEnabled(false);
                shippingToggle.setEnabled(true);
                pager.setCurrentItem(1);
            }
        });
    }

    /**
     * Must be called before the fragment is created, because onCreate skips its setup and
     * onViewCreated reads the price when this is null.
     */
    public void setOrder(OrderSummary order) {
        this.order = order;
    }

    /**
     * The fragment that gets the next button's listener back when the user returns to the cart.
     */
    public void setParentFragment(BaseFragment fragment) {
        parentFragment = fragment;
    }

    /**
     * With metadata, it adds the product name, shows the full-screen container and places a
     * RegisterDropCustomFragment there with this fragment as its callback. Without metadata, it
     * shows a progress dialog delayed by 100 ms and submits the order with an empty list payload.
     * The response handler then delivers the outcome to handleMessage.
     */
    private void showPaymentDetails (OrderMetaBean obj) {
        if(obj != null) {
            obj.setProductName(order.getProductName());
            activity.dismissProgressDialog();
            Fragment registrationDropFragment = new RegisterDropCustomFragment(obj, BuyNowFragment.BuyNowHolder.orderId, this, (short) 148);
            activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
            FragmentUtilsKt.addFragment(R.id.fullScreen, getActivity().getSupportFragmentManager(), registrationDropFragment, null);
        } else {
            activity.showDelayedProgress(AppResources.getResources().getString(R.string.res_loading), 100L);
            SubmitOrderRequest defaultRequest = new SubmitOrderRequest(BuyNowFragment.BuyNowHolder.orderId, 148,new OrderResponseHandler(this, 147),"[\"list\",[]]");
        }


    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }
}
