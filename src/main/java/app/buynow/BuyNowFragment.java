/*
 * Runs the checkout for one order. onActivityCreated reads the order id and a Gson-serialized
 * OrderSummary from the arguments, then copies the id and the shared nav-bar views into the static
 * BuyNowHolder, which later screens read. Payment settings then choose the first step: a
 * tax-status check, applying the subscription order, or the order summary. Server replies return
 * through handleMessage, keyed by msg.arg1, and each reply starts the next step. Case 124 leads to
 * the payment screen, or to fetchOrderDetails when there is no order meta. Case 51 ends the flow
 * in cancellation or registration success, and both unwind the back stack to "MyOrder".
 */
package app.buynow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.NamedEntry;
import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.spc.request.ApplySubscriptionRequest;
import com.garrinix.spc.request.BusinessRuleRequest;
import com.garrinix.spc.request.OrderMetaRequest;
import com.garrinix.spc.request.TaxExemptionRequest;
import com.garrinix.spc.response.AttributeDetailsHandler;
import com.garrinix.spc.response.OrderResponseHandler;
import com.garrinix.spc.response.SubscriptionHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FragmentUtilsKt;
import app.api.request.SubmitOrderRequest;
import app.learning.enrollment.RegisterDropCustomFragment;
import app.learning.status.LearningStatus;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BuyNowFragment is responsible for initiating the buy now registration
 */
public class BuyNowFragment extends BaseFragment {
  /**
   * Comes from the arguments and is copied into BuyNowHolder.orderId, which fetchOrderDetails,
   * showPayment and the tax task read instead of this field.
   */
  private String orderId;
  /**
   * Starts as the argument JSON; loadOrderData replaces it with the bean parsed from the
   * tax-status response.
   */
  private OrderSummary myOrderBean;
  /**
   * Set when the first tax check returns an exception, so the follow-up loadOrderData still
   * applies the subscription order.
   */
  private boolean hasTaxError;
  /**
   * True after a tax check passes; case 123 then fetches the tax status a second time instead of
   * showing the summary.
   */
  private boolean isTaxCheck;
  private RelativeLayout navBar;
  private View rootView;

  private void applySubscriptionOrder() {
    // The reply reaches handleMessage through the SubscriptionHandler bound to this fragment.
    activity.showProgressMessage(AppResources.getResources().getString(R.string.res_applyingSubsOrder), 100L);
    new ApplySubscriptionRequest(orderId, new SubscriptionHandler(this));
  }

  private void cancelOrder() {
    // 146 is the response code that the case 51 branch of handleMessage treats as a finished
    // cancellation.
    new SubmitOrderRequest(orderId, "DELETE", new OrderResponseHandler(this, 146));
  }

  private String buildOrderListJson() {
    // Wraps the single part id in a one-element list; for part id "p1" this gives ["list",["p1"]].
    String orderListJson = "[\"list\",[\"" + myOrderBean.getPartId() + "\"]]";
    return orderListJson;
  }

  private void returnToMyOrders() {
  	// Can run after the fragment is detached, so it exits when there is no activity.
  	if(getActivity() == null) return;

    getActivity().runOnUiThread(() -> {
			// hide main content view
			if (!AppshellConfiguration.getInstance().isPhone())
				activity.findViewById(R.id.fullScreen).setVisibility(View.GONE);

			// Tells the fragment that opened checkout that the flow ended, using request code 319
			// and RESULT_OK.
			if (getTargetFragment() != null)
				getTargetFragment().onActivityResult(319, Activity.RESULT_OK, null);

			FragmentUtilsKt.popBackStackTo(getActivity().getSupportFragmentManager(), "MyOrder", 1);
		});
  }

  private void showOrderSummary() {
    // The nav bar is hidden on the subscription paths, so it is shown again here.
    navBar.setVisibility(View.VISIBLE);
    // Replaces whatever occupies the checkout container with the summary, which carries the
    // current bean.
    BuyNowMyOrderFragment orderSummaryFragment = BuyNowMyOrderFragment.newInstance(orderId);
    orderSummaryFragment.setOrder(myOrderBean);
    FragmentUtilsKt.replaceFragment(R.id.buyNowFragmentContainer, getActivity().getSupportFragmentManager(), orderSummaryFragment);
  }

  private void startCheckout() {
    try {
      // With order meta enabled, the meta arrives as message 94 and goes to showPayment; otherwise
      // showPayment(null) skips straight to fetching order details. An exception here is only
      // printed.
      if (AppshellConfiguration.getInstance().getOrderSettings().isOrderMetaEnabled()) {
        activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        new OrderMetaRequest(new AttributeDetailsHandler(this));
      } else {
        activity.dismissProgress();
        showPayment(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showCancelOrderDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    dialog.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
    dialog.setMessage(AppResources.getResources().getString(R.string.res_cancelOrderMessage));
    // Not cancelable, so the user has to answer Yes (cancel the order) or No (stay).
    dialog.setCancelable(false);

    dialog.setPositiveButton(AppResources.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        cancelOrder();
        dialog.dismiss();
      }
    });
    dialog.setNegativeButton(AppResources.getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });

    dialog.create().show();
  }

  // fetch registered class details
  private void fetchOrderDetails() {
    activity.showProgressMessage(AppResources.getResources().getString(R.string.res_loading), 100L);

    // Handler code 147 is the one that case 51 treats as a completed registration.
    new SubmitOrderRequest(BuyNowHolder.orderId, 148, new OrderResponseHandler(this, 147), "[\"list\",[]]");
  }

  private void fetchTaxStatus(boolean isCheckTax) {
    // isCheckTax true runs the first check, which can report a tax exception; false fetches the
    // data without that check.
    new TaxStatusTask(isCheckTax).execute();
  }

  private void loadOrderData(String responseDataJSON) {
    myOrderBean = new OrderSummary();
    myOrderBean.parseOrderSummary(responseDataJSON);
    // Example: the first check passes (isTaxCheck true), so the subscription order is applied; if
    // case 123 then arrives, the second fetch clears isTaxCheck and this method shows the summary.
    if (isTaxCheck || hasTaxError) {
      applySubscriptionOrder();
    } else {
      showOrderSummary();
    }
  }

	@Override
  public void onResume() {
		super.onResume();
		// On tablets the bottom navigation is left as it is.
		if(AppshellConfiguration.getInstance().isPhone())
			((SPCActivity)activity).showBottomNavigation();
	}

  /**
   * @see BaseFragment#handleBackPressed()
   */
  @Override
  public boolean handleBackPressed() {
    Fragment fragment = FragmentUtilsKt.findFragment(getActivity().getSupportFragmentManager(),
        R.id.buyNowFragmentContainer);

    // The success screen decides back behaviour for itself; every other screen asks first whether
    // to cancel the order.
    if (fragment instanceof BuyNowOrderSuccessFragment) {
      return ((BaseFragment) fragment).handleBackPressed();
    }

    showCancelOrderDialog();
    return false;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Messages the base class consumes stop here; after that, a detached fragment ignores the
    // message.
    if (super.handleMessage(msg))
      return true;
	  
	  if (getActivity() == null)
		  return false;

    switch (msg.arg1) {
      case 51:
	      int respCode = msg.arg2;
	      // respCode is captured before posting because the work runs later on the UI thread.
	      getActivity().runOnUiThread(() -> {
			      if (respCode == 146) {
				      activity.showToast(AppResources.getResources().getString(R.string.res_orderCancelSuccess), true);
				      returnToMyOrders();
			      } else if (respCode == 147) {
				      activity.showToast(AppResources.getResources().getString(R.string.res_registerSuccess), true);
				      AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003823");
				      OrderDetail orderDetails = (OrderDetail) msg.obj;
				      // showClassDetail first pops to My Orders (runOnUiThread runs at once, since
				      // this is already the UI thread), so the class detail lands on top of that
				      // entry.
				      showClassDetail(orderDetails);
				      if (getActivity() != null) {
					      LearningStatus.sendRefreshBroadcast(getActivity(), orderDetails.getRegistrationId(), true, true);
				      }
			      }
		      }
	      );
        break;
      case 52: // cancel order failed
        activity.showToast(AppResources.getResources().getString(R.string.res_orderCancelFail), true);
        // A failed cancellation still leaves checkout.
        returnToMyOrders();
        break;
      case 94: // Order payment page
        final OrderMetaBean orderMetaBean = (OrderMetaBean) msg.obj;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showPayment(orderMetaBean);
          }
        });
        break;
      case 123:
        // Second pass of the tax flow: refetch without the check; otherwise the flow is done and
        // the summary is shown.
        if (isTaxCheck) {
          fetchTaxStatus(false);
        } else {
          activity.dismissProgress();
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              showOrderSummary();
            }
          });
        }
        break;
      case 124:
        // startCheckout may show a new progress message of its own.
        activity.dismissProgress();
        startCheckout();
        break;
      case 159: //cancel registration
      	cancelOrder();
      	// A cancelled registration is no longer pending.
      	AppshellConfiguration.getInstance().setRegistrationPending(false);
      	break;
    }
    // The return is false for every message the base class did not consume.
    return false;
  }

  /**
   * myOrderBean is the OrderSummary as a JSON string; onActivityCreated turns it back into an
   * object with Gson.
   */
  public static BuyNowFragment newInstance(String orderId, String myOrderBean) {
    Bundle args = new Bundle();
    args.putString("ORDER_ID", orderId);
    args.putString("MY_ORDER_BEAN", myOrderBean);
    BuyNowFragment buyNowFragment = new BuyNowFragment();
    buyNowFragment.setArguments(args);
    return buyNowFragment;
  }

  /**
   * @see BaseFragment#onActivityCreated(Bundle)
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if(activity instanceof SPCActivity && AppshellConfiguration.getInstance().isPhone()) {
    	((SPCActivity)activity).clearCacheDirectory();
    	setToolbarTitle(AppResources.getResources().getString(R.string.res_checkout), true);
    }
    
    // Cleared on entry; case 159 clears it again when a registration is cancelled.
    AppshellConfiguration.getInstance().setRegistrationPending(false);

    Bundle args = getArguments();
    if (args != null) {
      orderId = args.getString("ORDER_ID");
      myOrderBean = new Gson().fromJson(args.getString("MY_ORDER_BEAN"), OrderSummary.class);
    }

    // Relies on onCreateView having already set rootView.
    navBar = (RelativeLayout) rootView.findViewById(R.id.buyNowNavBar);
    TextView screenNameView = (TextView) rootView.findViewById(R.id.buyNowScreenName);
    Button nextButton = (Button) rootView.findViewById(R.id.btnBuyNowNext);
    Button backButton = (Button) rootView.findViewById(R.id.btnBuyNowBack);
    // These statics must be set before any child screen is created, because those screens read the
    // holder in onCreate.
    BuyNowHolder.orderId = orderId;
    BuyNowHolder.nextButton = nextButton;
    BuyNowHolder.backButton = backButton;
    BuyNowHolder.screenNameView = screenNameView;

    // Boolean.valueOf yields true only for "true" in any letter case; null or any other text skips
    // the business-rule request.
    if(Boolean.valueOf(AppshellConfiguration.getInstance().getOrderSettings().getBusinessRuleFlag()))
      new BusinessRuleRequest((short) 148, buildOrderListJson());

    PaymentSettings paymentSettings = AppshellConfiguration.getInstance().getPaymentSettings();
    // With payment options and the payment summary both shown, the subscription flow runs and the
    // nav bar is hidden. Options without the summary go straight to the order summary. With
    // options hidden, the subscription business rule and the subscription service must both be on,
    // or the order summary is shown.
    if (paymentSettings.isPaymentOptionsShown()) {
      if (paymentSettings.isPaymentSummaryShown()) {
        if (paymentSettings.isSubscriptionTaxExempt()) {
          fetchTaxStatus(true);
        } else
          applySubscriptionOrder();
        navBar.setVisibility(View.GONE);
      } else {
        showOrderSummary();
      }
    } else if (paymentSettings.isApplySubscriptionBR() && paymentSettings.isSubscriptionServiceOn()) {
      if (paymentSettings.isSubscriptionTaxExempt()) {
        fetchTaxStatus(true);
      } else
        applySubscriptionOrder();
      navBar.setVisibility(View.GONE);
    } else {
      showOrderSummary();
    }
  }

  /**
   * @see BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
   */
	@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {

    // rootView is kept, so a later onCreateView returns the same view, padding and all.
    if (rootView == null) {
      // Inflated without a parent, so XML layout params are dropped; on tablets they are set by
      // hand below. There the checkout lies in the full-screen container, which has no ground of
      // its own, over the course detail: its inset is padding inside its own ground, as a margin
      // left a strip of the detail showing round it.
      rootView = inflater.inflate(R.layout.buynow, null);
			if(!AppshellConfiguration.getInstance().isPhone()) {
      	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				int horizontalMargin = (int) AppResources.getResources().getDimension(R.dimen.marginLeftRightBuyNow);
				int verticalMargin = (int) AppResources.getResources().getDimension(R.dimen.marginTopBottomBuyNow);
				rootView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
				rootView.setLayoutParams(params);
			}
    }
    return rootView;
  }

  private void showClassDetail(OrderDetail orderDetails) {
  	returnToMyOrders();
  	// The registration id from the finished order opens its class detail with a back-stack entry.
  	ClassDetailFragment fragment = ClassDetailFragment.Companion.newInstanceForRegistration(orderDetails.getRegistrationId(), false, null, false, true);
    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), fragment);
  }

  private void showPayment(OrderMetaBean orderMetaBean) {

    // Null means there is no meta step, so only the order details are fetched. Otherwise the
    // product name is copied into the meta, and the custom-attribute screen is added over the
    // full-screen container, which is made visible first.
    if (orderMetaBean != null) {
      orderMetaBean.setProductName(myOrderBean.getProductName());
      activity.dismissProgress();
      RegisterDropCustomFragment registerDropCustomFragment = new RegisterDropCustomFragment(orderMetaBean, BuyNowHolder.orderId, this, (short) 148);
      activity.findViewById(R.id.fullScreen).setVisibility(View.VISIBLE);
      FragmentUtilsKt.addFragment(R.id.fullScreen, getActivity().getSupportFragmentManager(), registerDropCustomFragment, null);
    } else {
      fetchOrderDetails();
    }
  }

  /**
   * Static state shared by the checkout screens. The values stay until the next onActivityCreated
   * overwrites them.
   */
  public static class BuyNowHolder {
    public static String orderId;
    public static boolean loaded;
    public static ArrayList<NamedEntry> items;
    public static Button nextButton;
    public static Button backButton;
    public static TextView screenNameView;

    public static void applyFragmentAnimations(FragmentTransaction transaction) {
      // Four animations, for enter, exit, pop-enter and pop-exit, so back navigation slides the
      // opposite way.
      transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    }
  }

  private class TaxStatusTask extends AsyncTask<String, Integer, String> {
    private boolean isCheckTax;

    private TaxStatusTask(boolean isCheck) {
      isCheckTax = isCheck;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      activity.showProgressMessage(AppResources.getResources().getString(R.string.res_loading), 100L);
    }

    @Override
    protected String doInBackground(String... args) {
      new TaxExemptionRequest(BuyNowHolder.orderId, isCheckTax, true, null);
      return TaxExemptionRequest.getServerUrl();
    }

    @Override
    protected void onPostExecute(String status) {
      super.onPostExecute(status);
      activity.dismissProgress();
      // A null result only clears the progress, and the flow stops there.
      if (status == null)
        return;

      if (isCheckTax) {
        try {
          JSONObject orderMetaDataJSON = new JSONObject(status);
          // An error counts only when taxStatusInfo.detailCode.exception is present; its
          // errorMessage is shown before the refetch.
          if (!orderMetaDataJSON.isNull("taxStatusInfo") && !orderMetaDataJSON.getJSONObject("taxStatusInfo").isNull("detailCode") &&
              !orderMetaDataJSON.getJSONObject("taxStatusInfo").getJSONObject("detailCode").isNull("exception")) {
            String errorMessage = orderMetaDataJSON.getJSONObject("taxStatusInfo").getJSONObject("detailCode").getJSONObject("exception").getString("errorMessage");
            activity.showMessageDialog(errorMessage);
            fetchTaxStatus(false);
            // Set after the new task starts, yet it still takes effect first: the task's
            // onPostExecute runs on the UI thread, after this method returns.
            hasTaxError = true;
          } else {
            isTaxCheck = true;
            loadOrderData(status);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else {
        isTaxCheck = false;
        loadOrderData(status);
      }
    }
  }
}
