/*
 * Shows the payment-choice step of the buy-now flow. It summarises the order, shows one button for
 * each payment mode the app configuration allows, and opens the screen for the chosen mode. It
 * shares the buy-now header through the static BuyNowHolder fields (back button, next button and
 * title view), so onCreate and goBack rewrite them for whichever screen is on top. setOrder must
 * be called before the view is created, because onViewCreated reads the order straight away. Card,
 * purchase-order, invoice and subscription choices push a child fragment onto the back stack,
 * while PayPal and pay later first ask in a dialog and then push the review-and-confirm screen.
 */
package app.buynow;

import app.buynow.BuyNowFragment.BuyNowHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.PaymentMode;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import java.util.ArrayList;

/**
 * This is the payment option selection fragment for buy now Functionality
 */
public class BuyNowPaymentFragment extends BaseFragment {

    /**
     * Order being paid for. It is set by setOrder and passed on to every child screen, so it must
     * be non-null before onViewCreated runs.
     */
    private OrderSummary order;
    /**
     * Fragment that receives the header back and next clicks again when goBack leaves this screen;
     * it is set through setListener.
     */
    private BaseFragment listener;
    private static String TAG20 = "BuyNowPaymentFragment";

    /**
     * Pops this screen off the back stack and restores the header for the previous step. With tax
     * enabled, back is shown and routed to listener under the address title. Without tax, back is
     * hidden and the title becomes the order title. In both cases next is shown again and routed
     * to listener, which undoes the hidden next button from onCreate.
     */
    private void goBack() {
        getFragmentManager().popBackStack();
        if (AppshellConfiguration.getInstance().getPaymentSettings().isTaxEnabled()) {
            BuyNowHolder.backButton.setVisibility(View.VISIBLE);
            BuyNowHolder.backButton.setOnClickListener(listener);
            BuyNowHolder.screenNameView.setText(AppResources
                    .getResources().getString(R.string.res_addressWithoutColon));
        } else {
            BuyNowHolder.backButton.setVisibility(View.INVISIBLE);
            BuyNowHolder.screenNameView.setText(AppResources
                    .getResources().getString(R.string.res_myOrder));
        }
        BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
        BuyNowHolder.nextButton.setOnClickListener(listener);
    }
    
    /**
     * Returns true for every back press, reporting it as handled. Leaving this step goes through
     * the header back button and goBack instead.
     */
    @Override
    public boolean handleBackPressed() {
        return true;
    }

    /**
     * This method is responsible to create a new instance of
     * BuyNowPaymentFragment instance
     * 
     * @param moduleName
     */
    public static BuyNowPaymentFragment newInstance(String moduleName) {
        BuyNowPaymentFragment instance = new BuyNowPaymentFragment();

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logLong(TAG20, "onCreate orderID == "
                + BuyNowHolder.orderId);

        // Takes over the shared header so that back clicks reach this fragment's onClick. Next is
        // hidden because a payment button, not next, moves the flow on.
        BuyNowHolder.backButton.setOnClickListener(this);
        BuyNowHolder.backButton.setVisibility(View.VISIBLE);
        BuyNowHolder.nextButton.setVisibility(View.INVISIBLE);

        BuyNowHolder.screenNameView.setText(AppResources
                .getResources().getString(R.string.res_payment));
    }

    @Override
    public void onClick(View v) {
        // Each payment button maps to a numeric mode id that navigateToMode switches on, and the
        // header back button shares this same handler.
        switch (v.getId()) {
        case R.id.btnPurchaseOrder:
            navigateToMode((short) 2); // 2 - Mode ID for Purchase Order
            break;

        case R.id.btnCreditCard:
            navigateToMode((short) 1); // 1 - Mode ID for Credit Card
            break;

        case R.id.btnPaypal:
            navigateToMode((short) 8); // 8 - Mode ID for Paypal
            break;
            
        case R.id.btnCreateInvoice:
        	navigateToMode((short) 13); // 13 - Mode ID for Create Invoice
            break;
            
        case R.id.btnSubscriptionOrder:
            navigateToMode((short) 12); // 12 - Mode ID for Subscription Order
            break;
            
        case R.id.btnBuyNowBack:
            goBack();
            break;
            
        case R.id.btnPaylater:
            navigateToMode((short) 156); // 156 - Mode ID for Pay later
            break;               
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.buynow_payment_fragment,
                container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without payment settings the method stops here. The layout stays as inflated, with no
        // summary text and no click listeners on the payment buttons.
        if (AppshellConfiguration.getInstance().getPaymentSettings() == null)
            return;

        // Set appropriate data to the views
        TextView courseName = (TextView) view
                .findViewById(R.id.paymentBriefingCourseName);
        // Shows the product name and the total price, so a product with a total of 120.00 reads
        // "name : 120.00".
        courseName.setText(order.getProductName() + " : "
                + order.getTotalPrice());

        TextView orgDiscount = (TextView) view
                .findViewById(R.id.paymentBriefingCourseOrganizationDiscount);
        // The organisation discount line appears only when both the discount label and its value
        // are present; otherwise it is removed from the layout.
        if (order.getProfileDiscountValue() != null
                && order.getProfileDiscount() != null) {
            orgDiscount.setText(String.format(
                    AppResources.getResources().getString(
                            R.string.res_organizationDiscount),
                    order.getProfileDiscount())
                    + " : " + order.getProfileDiscountValue());
        } else {
            orgDiscount.setVisibility(View.GONE);
        }

        TextView amount = (TextView) view
                .findViewById(R.id.paymentBriefingCourseAmount);
        // The format string takes the currency code for the title, and the order price follows
        // after the colon.
        amount.setText(String.format(AppResources.getResources().getString(
                R.string.res_finalAmountWithCurrency), order.getCurrencyCode())
                + " : " + order.getOrderPrice());

        // Initialize the views
        Button purchaseOrder = (Button) view
                .findViewById(R.id.btnPurchaseOrder);
        
        Button subscriptionOrder = (Button) view
                .findViewById(R.id.btnSubscriptionOrder);
        
        Button creditCard = (Button) view.findViewById(R.id.btnCreditCard);
        Button paypal = (Button) view.findViewById(R.id.btnPaypal);
        Button invoice = (Button) view.findViewById(R.id.btnCreateInvoice);
        Button paylater = (Button) view.findViewById(R.id.btnPaylater);

        // This fragment handles all six buttons in onClick, which tells them apart by view id.
        purchaseOrder.setOnClickListener(this);
        
        subscriptionOrder.setOnClickListener(this);
        
        creditCard.setOnClickListener(this);
        paypal.setOnClickListener(this);
        invoice.setOnClickListener(this);
        paylater.setOnClickListener(this);

        // Load the payment modes and set visibility accordingly
        boolean purchaseOrderEnabled = false;
        boolean subscriptionOrderEnabled = false;
        
        boolean creditCardEnabled = false;
        boolean paypalEnabled = false;
        boolean invoiceEnabled = false;
        boolean paylaterEnable = false;
        // Visibility is worked out in two passes. First a button counts as available when its mode
        // id appears in the configured list, then some of those flags are narrowed further by a
        // separate settings switch.
        PaymentSettings settings = AppshellConfiguration.getInstance()
                .getPaymentSettings();
        if (settings != null) {
        	ArrayList<PaymentMode> modes = settings.getPaymentModes();
        	if(modes != null){
	            // Duplicate ids in the list do no harm, since each one only sets a flag to true.
	            // Ids with no branch here, such as pay later's, are ignored by the loop.
	            for (int count = 0; count < modes.size(); count++) {
	                if (modes.get(count).getModeId() == 1) {
	                    creditCardEnabled = true;	                    
	                } else if (modes.get(count).getModeId() == 2) {
	                	purchaseOrderEnabled = true;
	                }
	                else if (modes.get(count).getModeId() == 12) {
	                	subscriptionOrderEnabled = true;
	                }
	                else if (modes.get(count).getModeId() == 8){              	  	                	  
	                	paypalEnabled=true;
	                }
	                else if (modes.get(count).getModeId() == 13){              	  	                	  
	                	invoiceEnabled=true;
	                } 
	            }
        	}
        	// Pay later does not come from the mode list and depends only on this settings flag.
        	paylaterEnable = settings.isPayLaterEnabled();
        	
            // Toggle visibility based on the following criteria:
	        // 1. Fulfilment mode contains the corresponding fulfilment mode code
	        // 2. Payment mode is enabled for corresponding fulfilment mode
        	// 3. User must log in for purchase order.
            purchaseOrderEnabled = (purchaseOrderEnabled && !settings.isPurchaseOrderDisabled());
            // Purchase order also needs a login token. With ids 1 and 2 listed and no token,
            // purchase order is hidden while credit card can still show. PayPal and invoice are
            // never narrowed further, so listing id 8 or 13 is enough to show them.
            if (AppshellConfiguration.getInstance().getLoginToken() == null) {
            	purchaseOrderEnabled = false;
            }
            // Subscription and credit card need both the listed mode id and their own enabled
            // switch in the settings.
            subscriptionOrderEnabled = subscriptionOrderEnabled && settings.isSubscriptionOrderEnabled();
            creditCardEnabled = creditCardEnabled && settings.isCreditCardEnabled();
        }

        // Make UI element visible or gone as per modes available.
        if (!purchaseOrderEnabled) {
            // Buttons start visible as inflated, and only the disabled ones are removed. GONE is
            // used so they take up no space.
            purchaseOrder.setVisibility(View.GONE);
        }
        
        if (!subscriptionOrderEnabled) {
        	subscriptionOrder.setVisibility(View.GONE);
        }
        
        if (!creditCardEnabled) {
            creditCard.setVisibility(View.GONE);
        }

        if (!paypalEnabled) {
            paypal.setVisibility(View.GONE);
        }

        if (!invoiceEnabled) {
        	invoice.setVisibility(View.GONE);
        }

        if (!paylaterEnable) {
        	paylater.setVisibility(View.GONE);
        }
    }

    /**
     * This method is responsible for navigating to corresponding mode's
     * fragment based on the mode selected by the user.
     * 
     * @param mode
     */
    private void navigateToMode(short mode) {

        // Builds one transaction that hides this screen and adds the chosen mode's screen in the
        // same container. It is committed only by the cases that break out of the switch.
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        
        // Set the animation
        BuyNowHolder
                .applyFragmentAnimations(fragmentTransaction);

        // Hide the fragment
        fragmentTransaction.hide(BuyNowPaymentFragment.this);

        androidx.fragment.app.Fragment modeFragment = null;
        // Modes 8 and 156 and the custom card engine return early. Their partly built transaction
        // is never committed, so this screen stays visible.
        switch (mode) {
        case 1: // Credit Card
        	String engineName = AppshellConfiguration.getInstance()
                    .getPaymentSettings().getCreditCardEngineName();
        	// A card engine named "Custom" gets a message instead of the card screen.
        	if(engineName != null && engineName.equals("Custom")) {
        		activity.showActivityMessage(AppResources.getResources()
         		        .getString(R.string.res_customCreditCardEngineNotSupported), true);
        		return;
        	}
        	
        	// Each child screen gets this fragment as back listener and the same order object.
        	// addToBackStack records the hide and the add as one entry, so popping that entry
        	// shows this screen again.
        	PaymentCreditCardFragment ccFragment = PaymentCreditCardFragment.newInstance();
            ccFragment.setBackListener(this);
            ccFragment.setOrderBean(order);
            modeFragment = ccFragment;

            fragmentTransaction.add(R.id.buyNowFragmentContainer,
                    modeFragment);
            fragmentTransaction.addToBackStack("CreditCard");
            break;

        case 2: // Purchase Order
            PaymentPurchaseOrderFragment poFragment = PaymentPurchaseOrderFragment
                    .newInstance();
            poFragment.setBackListener(this);
            poFragment.setOrderBean(order);
            modeFragment = poFragment;

            fragmentTransaction.add(R.id.buyNowFragmentContainer,
                    modeFragment);
            fragmentTransaction.addToBackStack("PurchaseOrder");
            break;

        case 8: // PayPal
            showPayPalDialog();
            return;
            
        case 13: // Create Invoice
            PaymentInvoiceFragment inFragment = PaymentInvoiceFragment.newInstance();
            inFragment.setBackListener(this);
            inFragment.setMyOrderBean(order);
            modeFragment = inFragment;
            fragmentTransaction.add(R.id.buyNowFragmentContainer, modeFragment);
            fragmentTransaction.addToBackStack("CreateInvoice");
            break;
            
        case 12: // Subscription Order
            PaymentSubscriptionOrderFragment subFragment = PaymentSubscriptionOrderFragment
                    .newInstance();
            // The subscription screen is wired through setParentFragment and setOrder, unlike the
            // back-listener setters the other screens use.
            subFragment.setParentFragment(this);
            subFragment.setOrder(order);
            modeFragment = subFragment;

            fragmentTransaction.add(R.id.buyNowFragmentContainer,
                    modeFragment);
            fragmentTransaction.addToBackStack("SubscriptionOrder");
            break;
            
        case 156: // Pay later
            showPayLaterDialog();
            return;
            
        }

        fragmentTransaction.commit();
    }

    /**
     * Asks the user to confirm pay later. The dialog is not cancelable, so only Yes or No closes
     * it. Yes opens review and confirm with mode 156, and No only dismisses, leaving this screen
     * unchanged.
     */
    private void showPayLaterDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(AppResources.getResources().getString(
            		R.string.spcAppNameWithSaba));
        builder.setMessage(AppResources.getResources().getString(
                R.string.res_paylaterMessage));
        builder.setCancelable(false);
        
        	   
        builder.setPositiveButton(
                AppResources.getResources().getString(R.string.res_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dlgInterface, int i) {
                        dlgInterface.dismiss();
                        showReviewNConfirm((short) 156);
                    }
                });
        
        builder.setNegativeButton(
                AppResources.getResources().getString(R.string.res_no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dlgInterface, int i) {
                        dlgInterface.dismiss();
                    }
                });
        
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    /**
     * Shows a one-button PayPal notice. OK opens review and confirm with mode 143, which the
     * review screen treats as a third-party payment.
     */
    private void showPayPalDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(AppResources.getResources().getString(
                R.string.spcAppNameWithSaba));
        builder.setMessage(AppResources.getResources().getString(
                R.string.res_paypalMessage));
        builder.setCancelable(false);
        builder.setNeutralButton(
                AppResources.getResources().getString(R.string.res_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dlgInterface, int i) {
                        dlgInterface.dismiss();

                        showReviewNConfirm((short) 143);
                    }

                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Pushes the review-and-confirm screen for the given mode and hides this one in the same
     * back-stack entry. The review screen gets this fragment as listener, so its goBack can hand
     * the header clicks back here.
     */
    private void showReviewNConfirm(short mode) {
        try {
            // Get the fragment manager and start a transaction
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager()
                    .beginTransaction();

            // Set the animation
            BuyNowHolder
                    .applyFragmentAnimations(fragmentTransaction);

            // Hide the fragment
            fragmentTransaction.hide(this);

            // Create new fragment and transaction
            BuyNowReviewNConfirmFragment reviewFragment = BuyNowReviewNConfirmFragment
                    .newInstance(mode);

            reviewFragment.setListener(this);
            reviewFragment.setOrder(order);
            fragmentTransaction.add(R.id.buyNowFragmentContainer,
                    reviewFragment);

            fragmentTransaction.addToBackStack("ReviewNConfirm");

            // Commit the transaction
            fragmentTransaction.commit();

        } catch (Exception e) {
            // Any failure while building the transaction is only printed, so the user stays on
            // this screen.
            e.printStackTrace();
        }
    }

    /**
     * Must be set before goBack runs, because goBack routes the header buttons to this listener.
     */
    public void setListener(BaseFragment listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the view is created; onViewCreated and every child screen read this
     * order.
     */
    public void setOrder(OrderSummary order) {
        this.order = order;
    }
}
