/*
 * Shows the subscription order step of a buy-now flow for the OrderSummary passed in through
 * setOrder. In onCreate, if payment settings mark subscriptions as tax exempt and
 * BuyNowHolder.loaded is false, it shows a tax note and sends a TaxExemptionRequest. Otherwise it
 * shows progress and sends an ApplySubscriptionRequest. Replies reach handleMessage keyed by
 * message.arg1: 117 replaces the order and resends the subscription request, 124 fills the
 * subscription order fields and reveals the delete and next buttons, and 123 and 126 hand the
 * header over to the payment screen. The screen title and the back and next buttons are static
 * state in BuyNowFragment.BuyNowHolder, shared with the other buy-now steps; this class rewires
 * them in onCreate and again in showPaymentView.
 */
package app.buynow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.ApplySubscriptionRequest;
import com.garrinix.spc.request.CartPaymentRequest;
import com.garrinix.spc.request.TaxExemptionRequest;
import com.garrinix.spc.response.PaymentStatusResponseHandler;
import com.garrinix.spc.response.ResponseTextHandler;
import com.garrinix.spc.response.SubscriptionHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

/**
 * Buy-now step that shows a subscription order for the cart order in BuyNowFragment.BuyNowHolder. Server
 * replies arrive in handleMessage and are told apart by message.arg1.
 */
public class PaymentSubscriptionOrderFragment extends BaseFragment {
    private static String tag = "PaymentSubscriptionOrderFragment";

    /**
     * Takes over the header back button once showPaymentView runs; set through setParentFragment,
     * which must happen before any 123 or 126 reply arrives.
     */
    private BaseFragment parentFragment;

    /**
     * Holds only the tax-exempt note dialog, so that reply 123 can close it; the cancellation
     * dialog is never stored here.
     */
    private AlertDialog dialog;

    /**
     * Bound in onViewCreated; the last five are written only by populateOrderInfo after a 124
     * reply.
     */
    private TextView deliveryTypeView, classView, learnerView, amountView, orderNumberView, courseAmountView, courseNameView;

    /**
     * Must be non-null before onCreate and onViewCreated; reply 117 replaces it and
     * openReviewFragment passes it on.
     */
    private OrderSummary order;

    /**
     * Second entry of the 124 reply array; while it is null, deleteOrder returns at once, so
     * delete does nothing before that reply.
     */
    private String orderId;

    private Button deleteButton;

    /**
     * Becomes true in showCourseSummary, so refreshOrder sends nothing until a 117 reply has been
     * shown.
     */
    private boolean orderLoaded;

    /**
     * Sends an ApplySubscriptionRequest for the holder's cart order id, with a SubscriptionHandler
     * bound to this fragment. It runs from onCreate and again after every 117 reply.
     */
    private void forceLandscapeIfNeeded() { new ApplySubscriptionRequest(BuyNowFragment.BuyNowHolder.orderId, new SubscriptionHandler(this)); }

    /**
     * Fires a TaxExemptionRequest with both flags false and no handler, so no reply comes back
     * from it; before orderLoaded it does nothing.
     */
    private void refreshOrder() {
        if (orderLoaded) {
            new TaxExemptionRequest(BuyNowFragment.BuyNowHolder.orderId, false, false, null);
        }
    }

    /**
     * Callers must also call setOrder before the fragment is created, and setParentFragment before
     * a 123 or 126 reply can arrive.
     */
    public static PaymentSubscriptionOrderFragment newInstance() {
        return new PaymentSubscriptionOrderFragment();
    }

    /**
     * Called only through runOnUiThread, which matters because executePendingTransactions must run
     * on the main thread. Pending fragment changes are applied before the shared header is
     * relabelled.
     */
    private void showPaymentView() {
        FragmentManager fm = getFragmentManager();
        fm.executePendingTransactions();
        BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_payment));
        BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.INVISIBLE);
        // From now on, back clicks go to the parent instead of this fragment, so
        // confirmCancellation is no longer reachable from the header.
        BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(parentFragment);
    }

    /**
     * Swaps this step for the review-and-confirm step in buyNowFragmentContainer. It passes along
     * the current order and makes this fragment its listener. The animations are set on the
     * transaction before the remove and replace are added, and the "ReviewNConfirm" back-stack
     * entry lets back return here.
     */
    private void openReviewFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        BuyNowFragment.BuyNowHolder.applyFragmentAnimations(fragmentTransaction);
        fragmentTransaction.remove(this);
        BuyNowReviewNConfirmFragment fragment = BuyNowReviewNConfirmFragment.newInstance((short) 12);
        fragment.setListener(this);
        fragment.setOrder(order);
        fragmentTransaction.replace(R.id.buyNowFragmentContainer, fragment);
        fragmentTransaction.addToBackStack("ReviewNConfirm");
        fragmentTransaction.commit();
    }

    /**
     * The progress shown here stays up until handleMessage dismisses it in one of the reply cases.
     * The CartPaymentRequest carries both the holder's cart order id and the subscription orderId
     * from the 124 reply.
     */
    private void deleteOrder() {
        if(orderId == null) {
            return;
        }
        activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        refreshOrder();
        new CartPaymentRequest(BuyNowFragment.BuyNowHolder.orderId, orderId, false, new PaymentStatusResponseHandler(this, false, (short) 12));
    }

    /**
     * The note is kept in the dialog field so that a later 123 reply can close it if it is still
     * on screen; OK only dismisses it.
     */
    private void showExemptTaxNote() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
        alertDialog.setMessage(AppResources.getResources().getString(R.string.res_paymentSubscriptionOrderExemptTaxNote));
        alertDialog.setNeutralButton(AppResources.getResources().getString(R.string.res_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Yes dismisses the dialog and then runs deleteOrder, which does nothing until a 124 reply has
     * set orderId; No only dismisses.
     */
    private void confirmCancellation() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
        alertDialog.setMessage(AppResources.getResources().getString(R.string.res_paymentCancellationNote));
        alertDialog.setPositiveButton(AppResources.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteOrder();
            }
        });
        alertDialog.setNegativeButton(AppResources.getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog newAlertDialog = alertDialog.create();
        newAlertDialog.show();
    }

    /**
     * Listener for the delete button and for the header next and back buttons wired in onCreate;
     * clicks from any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnPaymentSubscriptionOrderDelete:
                deleteOrder();
                break;
            case R.id.btnBuyNowNext:
                openReviewFragment();
                break;

            case R.id.btnBuyNowBack:
                confirmCancellation();
                break;
        }
    }

    /**
     * Redraws the name and amount lines in the same format as onViewCreated, so views must already
     * be bound. For example, product "Math" with total "50.00" shows "Math : 50.00".
     */
    private void showCourseSummary(){
        orderLoaded = true;

        String name = order.getProductName() + " : " + order.getTotalPrice();
        courseNameView.setText(name);

        String amount = String.format(AppResources.getResources().getString(R.string.res_finalAmountWithCurrency), order.getCurrencyCode())
                + " : " + order.getOrderPrice();
        courseAmountView.setText(amount);
    }


    /**
     * The argument is the first entry of the 124 reply and is shown as the order number. The
     * learner name comes from the "fullName" preference. Revealing the header next button is what
     * lets the user move on to review.
     */
    private void populateOrderInfo(String oldOrderIDFromPayment){
        orderNumberView.setText(oldOrderIDFromPayment);
        classView.setText(order.getProductName());
        learnerView.setText(AppPreferences.getInstance().getString("fullName"));
        deliveryTypeView.setText(order.getDeliveryType());
        amountView.setText(order.getOrderPrice());
        deleteButton.setVisibility(View.VISIBLE);
        BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * The base class gets the message first, and nothing is done once the fragment is detached.
     * Every case here falls through to return false. Only the view updates are posted with
     * runOnUiThread; progress and message calls go straight to activity.
     */
    @Override
    public boolean handleMessage(Message message) {

        if(super.handleMessage(message)) {
            return true;
        }

        if(getActivity() == null){
            return false;
        }

        switch(message.arg1) {

            // Shows the generic problem message, then refreshOrder, which sends only once an order
            // summary is loaded.
            case 116:
                activity.dismissProgress();
                activity.showMessageDialog(AppResources.getResources().getString(R.string.res_someProbOccurred));
                refreshOrder();
                break;
            // The obj is shown as text, so this reply is expected to carry a String.
            case 125:
                activity.dismissProgress();
                activity.showMessageDialog((String)message.obj);
                break;
            // The optional String in obj is shown as a toast, the header moves to the payment
            // screen, and the tax note closes if it is still open.
            case 123: {
                activity.dismissProgress();
                refreshOrder();

                final String message1  = (String) message.obj;
                if (message1 != null) {
                    activity.showToast(message1, true);
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPaymentView();
                    }
                });
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }

            case 126: {
                activity.dismissProgress();
                activity.showToast(AppResources.getResources().getString(R.string.res_subscriptionOrderRemoved),true);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPaymentView();
                    }
                });
                break;
            }

            // obj is read inside the runnable and must be a String array with at least two
            // entries: [0] is shown as the order number and [1] becomes orderId for deleteOrder. A
            // null obj leaves the screen unchanged.
            case 124: {
                activity.dismissProgress();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] orderIds = message.obj != null ? (String[]) message.obj : null;
                        if (orderIds != null) {
                            orderId = orderIds[1];
                            populateOrderInfo(orderIds[0]);
                        }
                    }
                });
                break;
            }
            // The order is assigned on the calling thread before the runnable is posted. The
            // runnable then resends the subscription request and redraws the summary. This case
            // does not dismiss progress.
            case 117: {
                order = (OrderSummary)message.obj;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        forceLandscapeIfNeeded();
                        showCourseSummary();
                    }
                });
                break;
            }
        }

        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logLong(tag, "onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
        // setOrder must be called before onCreate. Without an order or payment settings, the header
        // buttons are not wired and no request is sent.
        if(order == null || AppshellConfiguration.getInstance().getPaymentSettings() == null) {
            DebugLog.logLong(tag, "MyOrdeRBean is null in OnCreate...... return");
            return;
        }
        // Back now asks for cancellation through confirmCancellation. Next stays hidden until a
        // 124 reply reveals it through populateOrderInfo.
        BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.VISIBLE);
        BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(this);

        BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.INVISIBLE);
        BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
        BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_subscriptionOrders));

        // A site whose subscriptions are tax exempt gets the tax note and a tax exemption request while holder.loaded is
        // false, and the subscription request is skipped.
        if(AppshellConfiguration.getInstance().getPaymentSettings().isSubscriptionTaxExempt() && !BuyNowFragment.BuyNowHolder.loaded){
            showExemptTaxNote();
            // The reply comes through a ResponseTextHandler. The return skips both the progress
            // dialog and the subscription request.
            new TaxExemptionRequest(BuyNowFragment.BuyNowHolder.orderId, (short) 12, new ResponseTextHandler(this));
            return;
        }
        // The progress is dismissed by whichever reply case answers the subscription request.
        activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        forceLandscapeIfNeeded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_subscriptionorder, container, false);
    }

    /**
     * Needs order to be non-null. The name and amount lines use the same format as
     * showCourseSummary.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseNameView = view.findViewById(R.id.paymentBriefingCourseName);
        String name = order.getProductName() + " : " + order.getTotalPrice();
        courseNameView.setText(name);
        TextView orgDiscountView = view.findViewById(R.id.paymentBriefingCourseOrganizationDiscount);
        // The discount line appears only when both discount fields are present. For example,
        // discount "10%" with value "5.00" gives the formatted label for "10%" followed by " :
        // 5.00"; otherwise the view is removed from layout.
        if (order.getProfileDiscountValue() != null && order.getProfileDiscount() != null) {
            String orgDiscount = String.format(AppResources.getResources().getString(R.string.res_organizationDiscount), order.getProfileDiscount());
            orgDiscount += " : " + order.getProfileDiscountValue();
            orgDiscountView.setText(orgDiscount);
        } else {
            orgDiscountView.setVisibility(View.GONE);
        }

        courseAmountView = view.findViewById(R.id.paymentBriefingCourseAmount);
        String amount = String.format(AppResources.getResources().getString(R.string.res_finalAmountWithCurrency), order.getCurrencyCode())
                + " : " + order.getOrderPrice();
        courseAmountView.setText(amount);

        deleteButton = view.findViewById(R.id.btnPaymentSubscriptionOrderDelete);
        deleteButton.setOnClickListener(this);
        // Hidden until a 124 reply supplies orderId; populateOrderInfo makes it visible again.
        deleteButton.setVisibility(View.GONE);

        orderNumberView =view.findViewById(R.id.paymentSubOrderNumber);
        classView = view.findViewById(R.id.paymentSubOrderClass);
        learnerView = view.findViewById(R.id.paymentSubOrderLearner);
        deliveryTypeView = view.findViewById(R.id.paymentSubOrderDeliveryType);
        amountView = view.findViewById(R.id.paymentSubOrderAmount);
    }

    /**
     * Must be called before onCreate, since both onCreate and onViewCreated read the order.
     */
    public void setOrder(OrderSummary order) {
        this.order = order;
    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }
}
