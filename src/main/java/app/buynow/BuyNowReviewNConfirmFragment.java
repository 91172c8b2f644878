/*
 * Shows the review-and-confirm step of the buy-now flow and submits the order. The payment mode
 * arrives as a fragment argument. Confirm either fetches order meta first, when that feature is
 * on, or moves straight to submission, and both requests report back through handleMessage keyed
 * on msg.arg1. Modes 142 and 143 take the third-party path, with a confirmation note before
 * submission and the third-party screen after success, while every other mode ends on the
 * order-success screen. Like the other buy-now steps it rewrites the shared BuyNowHolder header,
 * and setOrder must be called before the view is created.
 */
package app.buynow;

import app.buynow.BuyNowFragment.BuyNowHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.learning.enrollment.RegisterDropCustomFragment;
import app.ui.fragment.BaseFragment;

import app.api.request.SubmitOrderRequest;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.EnrollmentMemoRequest;
import com.garrinix.spc.request.OrderMetaRequest;
import com.garrinix.spc.response.AttributeDetailsHandler;
import com.garrinix.spc.response.OrderResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;

import org.json.JSONObject;

public class BuyNowReviewNConfirmFragment extends BaseFragment {
    
    /**
     * Previous screen, which gets the header clicks back when goBack leaves this step.
     */
    private BaseFragment listener;
    /**
     * Payment mode id read from the arguments in onCreate. It chooses between the third-party and
     * normal paths, and it sets the back button state in goBack.
     */
    private short mode;
    private OrderSummary order;
    private static String TAG21 = "BuyNowReviewNConfirmFragment";
    
    private TextView courseName, deliveryType, duration, language, startDate,
            unitPrice, courseCost, courseTax, couponDiscount, totalCost,
            totalCostTitle, finalAmount;
    private ImageView courseImage;
    private TableLayout organizationalDiscountTable;
    /**
     * Extra details passed unchanged to the third-party screen. Only setThirdPartyParams assigns
     * it, so it stays null unless a caller provides it.
     */
    private JSONObject thirdPartyParams;

    /**
     * Pops this step and restores the payment-step header: next gets its Next label back and, like
     * back, routes to listener. For mode 157 the back button is hidden instead. Next's visibility
     * is not touched here, so it keeps the state set in onCreate.
     */
    private void goBack() {
        getFragmentManager().popBackStack();
        if ((int) mode == 157) {
            BuyNowHolder.backButton.setVisibility(View.INVISIBLE);
        } else {
            BuyNowHolder.backButton.setVisibility(View.VISIBLE);
            BuyNowHolder.backButton.setOnClickListener(listener);
        }
        BuyNowHolder.nextButton.setText(AppResources.getResources()
                .getString(R.string.res_next));
        BuyNowHolder.nextButton.setOnClickListener(listener);
        BuyNowHolder.screenNameView.setText(AppResources.getResources()
                .getString(R.string.res_payment));
    }

    /**
     * This method is responsible for populating the order details into the
     * corresponding views.
     */
    private void populateDetails() {

        // Show the icon for the delivery type.
        courseImage.setImageResource(EnrollmentUtils.getIconRes(order
                .getDeliveryType()));
        // Fills every bound view from order, so onViewCreated must bind all the views first. The
        // delivery type picks both the icon above and the label text.
        courseName.setText(order.getProductName());
        deliveryType.setText(AppResources.getResources().getString(
                R.string.res_deliveryType)
                + " " + order.getDeliveryType());
        duration.setText(AppResources.getResources().getString(
                R.string.res_duration)
                + " " + order.getDuration());
        language.setText(AppResources.getResources()
                .getString(R.string.res_language) + " " + order.getLanguage());

        // If start date is available, display the same.
        if (order.getStartDate() != null) {
            // The start-date line is made visible only when a date exists; otherwise it keeps its
            // inflated visibility.
            startDate.setVisibility(View.VISIBLE);
            startDate.setText(AppResources.getResources().getString(
                    R.string.res_startDate)
                    + " " + order.getStartDate().getFormattedDate());
        }

        // Set price details
        unitPrice.setText(order.getPrice());
        // Unit price and course cost both show the same order price.
        courseCost.setText(order.getPrice());
        courseTax.setText(order.getTotalTax());
        couponDiscount.setText(order.getCouponDiscount());
        totalCost.setText(order.getTotalPrice());
        totalCostTitle.setText(String.format(AppResources.getResources()
                .getString(R.string.res_totalCostWithCurrency),
                order.getCurrencyCode()));
        finalAmount.setText(order.getOrderPrice());

        // If profile discount is available then show it.
        if (order.getProfileDiscount() == null
                || order.getProfileDiscountValue() == null) {
            // The organisation discount table is removed when either the label or its value is
            // missing, which is the same rule the payment screen uses.
            organizationalDiscountTable.setVisibility(View.GONE);
        } else {
            TextView orgDiscount = (TextView) organizationalDiscountTable
                    .findViewById(R.id.buyNowRnCOrganizationalDiscount);
            TextView orgDiscountAmount = (TextView) organizationalDiscountTable
                    .findViewById(R.id.buyNowRnCOrganizationalDiscountAmount);

            orgDiscount.setText(String.format(AppResources.getResources()
                    .getString(R.string.res_organizationDiscount),
                    order.getProfileDiscount()));
            orgDiscountAmount.setText(order.getProfileDiscountValue());
        }
    }
    
    /**
     * Handles the Confirm button. With order meta enabled, it shows loading and sends the meta
     * request, whose result comes back as message 94. Otherwise it continues with no meta, which
     * leads to the third-party note or to direct submission.
     */
    private void handleNext() {
        try {
            if (AppshellConfiguration.getInstance().getFuncBean().isOrderMetaEnabled()) {
                activity.showLoading(AppResources.getResources().getString(
                        R.string.res_loading));
                new OrderMetaRequest(new AttributeDetailsHandler(this));
            } else {
                activity.hideLoading();
                handleOrderResult(null);
            }
        } catch (Exception e) {
            e.printStackTrace();  
        } 
    }
    
    /**
     * With meta present, the order continues in a full-screen form added over the activity. The
     * form gets the order id, this fragment and mode 153 for third-party modes (142, 143) or 148
     * for all others, so PayPal's 143 becomes 153. Without meta, third-party modes ask for
     * confirmation first and other modes submit at once.
     */
    private void handleOrderResult(OrderMetaBean bean) {
        
        if(bean != null) {
            bean.setProductName(order.getProductName());
            activity.hideLoading();
            short actualMode = (mode == 142 || mode == 143) ? (short) 153 : (short) 148;
            RegisterDropCustomFragment dropFrag = new RegisterDropCustomFragment(
                    bean, BuyNowHolder.orderId, this, actualMode);
            activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
            FragmentUtilsKt.addFragment(R.id.fullScreen,
                    getActivity().getSupportFragmentManager(),dropFrag, null);
        }
        else if (mode == 142 || mode == 143)
            showThirdPartyNote();
        else
            sendOrderRequest();           
    }

    /**
     * Clears any loading indicator before asking. Yes submits the order, while No leaves the user
     * on this step with nothing sent.
     */
    private void showThirdPartyNote() {
        
        activity.hideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(AppResources.getResources().getString(
                R.string.spcAppNameWithSaba));
        builder.setMessage(AppResources.getResources().getString(
                R.string.res_paymentThirdPartyNote));
        builder.setCancelable(false);
        builder.setPositiveButton(
                AppResources.getResources().getString(R.string.res_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dlgInterface, int i) {
                        dlgInterface.dismiss();                        
                        sendOrderRequest();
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
     * Submits the order in BuyNowHolder.orderId with the fixed values 148 and 147 and a fixed list
     * literal. The outcome returns through handleMessage, where 51 carries the OrderDetail and 52
     * shows an error.
     */
    private void sendOrderRequest() {
        
        activity.showProgressMessage(
                AppResources.getResources().getString(R.string.res_loading),
                100L);
        new SubmitOrderRequest(BuyNowHolder.orderId, 148,
                new OrderResponseHandler(this, 147),
                "[\"list\",[]]");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the mode stored by newInstance. Without those arguments getArguments() is null and
        // this line throws, so the fragment must be created through newInstance.
        mode = (short) getArguments().getInt("MODE");

        // Takes over the header so that back and next, now labelled Confirm, both reach this
        // fragment's onClick.
        BuyNowHolder.backButton.setOnClickListener(this);
        BuyNowHolder.backButton.setVisibility(View.VISIBLE);
        BuyNowHolder.nextButton.setText(AppResources.getResources()
                .getString(R.string.res_confirm));
        BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
        BuyNowHolder.nextButton.setOnClickListener(this);

        BuyNowHolder.screenNameView.setText(AppResources
                .getResources().getString(R.string.res_reviewNConfirm));
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true for every back press; leaving this step goes through the header back button
        // and goBack.
        return true;
    }

    /**
     * This method is responsible for instantiating a new instance of
     * BuyNowReviewNConfirmFragment
     * 
     * @param mode
     */
    public static BuyNowReviewNConfirmFragment newInstance(short mode) {
        // The short mode is widened to int for the bundle and narrowed back in onCreate, so the
        // value arrives unchanged.
        BuyNowReviewNConfirmFragment fragment = new BuyNowReviewNConfirmFragment();

        Bundle bundle = new Bundle(1);
        bundle.putInt("MODE", mode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buynow_review_confirm_fragment,
                container, false);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Header next calls handleNext, header back calls goBack, and any other id is ignored.
        switch (v.getId()) {
        case R.id.btnBuyNowNext:
            handleNext();
            break;
        case R.id.btnBuyNowBack:
            goBack();
            break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without payment settings no views are bound and populateDetails is skipped, so the
        // layout stays as inflated.
        if (AppshellConfiguration.getInstance().getPaymentSettings() == null)
            return;

        // Get UI element reference
        courseImage = (ImageView) view
                .findViewById(R.id.buyNowRnCCourseImage);
        courseName = (TextView) view
                .findViewById(R.id.buyNowRnCCourseName);
        deliveryType = (TextView) view
                .findViewById(R.id.buyNowRnCDeliveryType);
        duration = (TextView) view
                .findViewById(R.id.buyNowRnCDuration);
        unitPrice = (TextView) view
                .findViewById(R.id.buyNowRnCCourseUnitPrice);
        language = (TextView) view
                .findViewById(R.id.buyNowRnCLanguage);
        startDate = (TextView) view
                .findViewById(R.id.buyNowRnCStartDate);
        courseCost = (TextView) view
                .findViewById(R.id.buyNowRnCCourseCost);
        courseTax = (TextView) view
                .findViewById(R.id.buyNowRnCCourseTax);
        // The tax row is removed when tax is disabled, but the tax text view is still bound and
        // filled.
        if (!AppshellConfiguration.getInstance().getPaymentSettings().isTaxEnabled())
            ((TableRow) view.findViewById(R.id.buyNowRnCCourseTaxTR))
                    .setVisibility(View.GONE);
        couponDiscount = (TextView) view
                .findViewById(R.id.buyNowRnCCourseCouponDiscount);
        totalCost = (TextView) view
                .findViewById(R.id.buyNowRnCCourseTotalCost);
        totalCostTitle = (TextView) view
                .findViewById(R.id.buyNowRnCCourseTotalCostTitle);
        finalAmount = (TextView) view
                .findViewById(R.id.buyNowRnCCourseFinalAmount);
        organizationalDiscountTable = (TableLayout) view
                .findViewById(R.id.buyNowRnCOrganizationalDiscountTL);

        // Runs last, because it writes to every view bound above.
        populateDetails();
    }

    @Override
    public boolean handleMessage(Message msg) {

        // The base class handles the message first, and a true from it ends handling here.
        if (super.handleMessage(msg))
            return true;

        // With getActivity() null, the message is reported as unhandled and nothing is shown.
        if (getActivity() == null)
            return false;

        // An arg1 other than 51, 52 or 94 still returns true, reporting the message as handled.
        switch (msg.arg1) {

        // Order submitted successfully
        case 51:
            // Success routes by mode. 142 and 143 go to the third-party screen, and all others,
            // such as pay later's 156, go to the success screen. msg.obj must be an OrderDetail.
            if (mode == 142 || mode == 143)
                proceedToThirdParty((OrderDetail) msg.obj);
            else
                proceedToOrderSuccessful((OrderDetail) msg.obj);
            break;

        case 52:
            activity.showErrorMessage(AppResources.getResources().getString(
                    R.string.res_fetchDetailFailure));
            break;
            
        case 94:
            // The meta result is moved onto the UI thread because handleOrderResult adds fragments
            // and changes views. final lets the Runnable capture it.
            final OrderMetaBean orderMeta = (OrderMetaBean) msg.obj;
            getActivity()
                    .runOnUiThread(
                            new Runnable() {

                                @Override
                                public void run() {
                                    handleOrderResult(orderMeta);
                                }
                            });
            break;
        }
        return true;
    }

    /**
     * Opens the third-party payment screen for this mode and hides this step in the same
     * back-stack entry. It hands over the order and thirdPartyParams.
     */
    private void proceedToThirdParty(OrderDetail orderDetail) {
        
        activity.hideLoading();
        DebugLog.logLong(TAG21,
                "proceedToThirdParty-->");

        // Get the fragment manager and start a transaction
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Set the animation
        BuyNowHolder
                .applyFragmentAnimations(fragmentTransaction);

        // Hide the fragment
        fragmentTransaction.hide(BuyNowReviewNConfirmFragment.this);

        // Create new fragment and transaction
        ThirdPartyPaymentFragment tpfragment = ThirdPartyPaymentFragment
                .newInstance(mode);
        tpfragment.setOrderBean(order);
        tpfragment.setPaymentDetails(thirdPartyParams);

        fragmentTransaction.add(R.id.buyNowFragmentContainer,
                tpfragment);

        fragmentTransaction.addToBackStack("ThirdParty");

        // Commit the transaction
        fragmentTransaction.commit();
    }

    /**
     * Sends an enrollment memo request for the order's part id and the stored user id. It then
     * opens the success screen with both the order summary and the returned OrderDetail, hiding
     * this step in the same back-stack entry.
     */
    private void proceedToOrderSuccessful(OrderDetail orderDetail) {
        
        activity.hideLoading();
        DebugLog.logLong(TAG21,
                "proceedToOrderSuccessful-->");

        String userId = AppPreferences.getInstance().getString(
                "userId");
        new EnrollmentMemoRequest(order.getPartId(), userId, null);

        // Get the fragment manager and start a transaction
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        // Set the animation
        BuyNowHolder
                .applyFragmentAnimations(fragmentTransaction);

        // Hide the fragment
        fragmentTransaction.hide(BuyNowReviewNConfirmFragment.this);

        // Create new fragment and transaction
        BuyNowOrderSuccessFragment successFragment = BuyNowOrderSuccessFragment
                .newInstance();
        successFragment.setOrder(order);
        successFragment.setOrderResult(orderDetail);

        fragmentTransaction.add(R.id.buyNowFragmentContainer,
                successFragment);

        fragmentTransaction.addToBackStack("OrderSuccessful");

        // Commit the transaction

        fragmentTransaction.commit();
    }

    /**
     * Must be called before a third-party success arrives if these values are to reach the
     * third-party screen.
     */
    public void setThirdPartyParams(JSONObject thirdPartyParams) {
        this.thirdPartyParams = thirdPartyParams;
    }

    /**
     * The payment screen sets itself here, so goBack can return the header clicks to it.
     */
    public void setListener(BaseFragment listener) {
        this.listener = listener;
    }

    public void setOrder(OrderSummary order) {
        this.order = order;
    }
}
