/*
 * Shows the review step of a buy-now checkout for one OrderSummary, binding course details and
 * price lines into the layout and letting the user apply a coupon or toggle tax exemption. Both of
 * those fetch a revised order from the server, replace the held summary and rebind the views,
 * while coupon and submit results arrive as Message objects through handleMessage. The next button
 * then either submits a zero-priced order directly or pushes an address or payment fragment into
 * the shared container. State shared with the rest of the flow lives in the static
 * BuyNowFragment.BuyNowHolder, and setOrder must run before the fragment is created.
 */
package app.buynow;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.api.request.SubmitOrderRequest;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.model.PaymentSettings;
import com.garrinix.spc.request.ApplyCouponCodeRequest;
import com.garrinix.spc.request.EnrollmentMemoRequest;
import com.garrinix.spc.request.OrderMetaRequest;
import com.garrinix.spc.request.TaxExemptionRequest;
import com.garrinix.spc.response.AttributeDetailsHandler;
import com.garrinix.spc.response.CouponResponseHandler;
import com.garrinix.spc.response.OrderResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buy now and my order fragment
 */
public class BuyNowMyOrderFragment extends BaseFragment implements OnEditorActionListener, OnCheckedChangeListener {
  private static String TAG19 = "BuyNowMyOrderFragment";
  /**
   * Summary currently on screen. It is supplied by setOrder before onCreate, swapped for a new
   * object after a coupon reply or a tax exemption change, and handed to the next step when the
   * user continues.
   */
  private OrderSummary order;
  private TextView courseName;
  private ImageView courseImage;
  private TextView deliveryType;
  private TextView duration;
  private TextView language;
  private TextView startDate;
  private TextView unitPrice;
  private TextView cost;
  private TextView tax;
  private TextView couponDiscount;
  private TextView totalCost;
  private TextView totalCostTitle;
  private TextView finalAmount;
  private CheckBox taxExemptionCheck;
  private TextView couponCodeApplied;
  private TextView couponDiscountAmount;
  private TableLayout organizationalDiscountTable;
  /**
   * Looked up only when the promotion service is on; otherwise it stays null and the coupon row is
   * hidden.
   */
  private EditText couponCodeField;

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each toggle starts a new server round trip: checking requests the exemption, unchecking
    // reverts it, and either reply rebuilds the order.
    new TaxExemptionTask(isChecked).execute();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without payment settings the method stops before any view is looked up, so every view field
    // stays null.
    if (AppshellConfiguration.getInstance().getPaymentSettings() == null)
      return;
    PaymentSettings paymentSettings = AppshellConfiguration.getInstance().getPaymentSettings();
    // The message is shown only when the subscription rule applies and payment options are not
    // shown.
    if (paymentSettings.isApplySubscriptionBR() && !paymentSettings.isPaymentOptionsShown())
      view.findViewById(R.id.buyNowMyOrderMessage).setVisibility(View.VISIBLE);
    courseImage = view.findViewById(R.id.buyNowMyOrderCourseImage);
    courseName = view.findViewById(R.id.buyNowMyOrderCourseName);
    deliveryType = view.findViewById(R.id.buyNowMyOrderDeliveryType);
    duration = view.findViewById(R.id.buyNowMyOrderDuration);
    language = view.findViewById(R.id.buyNowMyOrderLanguage);
    startDate = view.findViewById(R.id.buyNowMyOrderStartDate);
    unitPrice = view.findViewById(R.id.buyNowCourseUnitPrice);
    cost = view.findViewById(R.id.buyNowCourseCost);
    tax = view.findViewById(R.id.buyNowCourseTax);
    // Hiding a row leaves its views assigned, so bindOrderDetails can still set their text without
    // checking visibility.
    if (!paymentSettings.isTaxEnabled())
      ((TableRow) view.findViewById(R.id.buyNowCourseTaxTR)).setVisibility(View.GONE);
    couponDiscount = view.findViewById(R.id.buyNowCourseCouponDiscount);
    totalCost = view.findViewById(R.id.buyNowCourseTotalCost);
    totalCostTitle = view.findViewById(R.id.buyNowCourseTotalCostTitle);
    finalAmount = view.findViewById(R.id.buyNowCourseFinalAmount);
    // The editor listener is attached only in this branch, so a coupon request can only be started
    // when couponCodeField exists.
    if (paymentSettings.isPromotionServiceOn()) {
      couponCodeField = view.findViewById(R.id.buyNowCourseCouponCodeET);
      couponCodeField.setOnEditorActionListener(this);
    } else
      ((TableRow) view.findViewById(R.id.buyNowCourseCouponCodeTR)).setVisibility(View.GONE);
    taxExemptionCheck = view.findViewById(R.id.buyNowCourseTaxExemptionCheck);
    taxExemptionCheck.setOnCheckedChangeListener(this);
    if (!paymentSettings.isTaxExemptionEnabled())
      ((TableRow) view.findViewById(R.id.buyNowCourseTaxExemptionCheckTR)).setVisibility(View.GONE);
    couponCodeApplied = view.findViewById(R.id.buyNowCouponCodeApplied);
    couponDiscountAmount = view.findViewById(R.id.buyNowCouponDiscountAmount);
    organizationalDiscountTable = view.findViewById(R.id.buyNowOrganizationalDiscountTL);
    bindOrderDetails();
  }

  /**
   * Fills every view from the current order and runs again whenever order is replaced. Unit price
   * and cost both show getPrice, while the final amount shows getOrderPrice.
   */
  private void bindOrderDetails() {
    courseImage.setImageResource(EnrollmentUtils.getIconRes(order.getDeliveryType()));
    courseName.setText(order.getProductName());
    deliveryType.setText(AppResources.getResources().getString(R.string.res_deliveryType) + " " + order.getDeliveryType());
    duration.setText(AppResources.getResources().getString(R.string.res_duration) + " " + order.getDuration());
    language.setText(AppResources.getResources().getString(R.string.res_language) + " " + order.getLanguage());
    // The start date line is shown only when the order carries a date.
    if (order.getStartDate() != null) {
      startDate.setVisibility(View.VISIBLE);
      startDate.setText(AppResources.getResources().getString(R.string.res_startDate) + " " + order.getStartDate().format());
    }
    unitPrice.setText(order.getPrice());
    cost.setText(order.getPrice());
    tax.setText(order.getTotalTax());
    couponDiscount.setText(order.getCouponDiscount());
    totalCost.setText(order.getTotalPrice());
    totalCostTitle.setText(String.format(AppResources.getResources().getString(R.string.res_totalCostWithCurrency), order.getCurrencyCode()));
    finalAmount.setText(order.getOrderPrice());
    // The organizational discount needs both its label and its value. If either is null, the whole
    // table is hidden.
    if (order.getProfileDiscount() != null && order.getProfileDiscountValue() != null) {
      TextView organizationalDiscountTitle = organizationalDiscountTable.findViewById(R.id.buyNowOrganizationalDiscount);
      TextView organizationalDiscountAmount = organizationalDiscountTable.findViewById(R.id.buyNowOrganizationalDiscountAmount);
      organizationalDiscountTitle.setText(String.format(AppResources.getResources().getString(R.string.res_organizationDiscount), order.getProfileDiscount()));
      organizationalDiscountAmount.setText(order.getProfileDiscountValue());
    } else
      organizationalDiscountTable.setVisibility(View.GONE);
    // Same test as onClick, so the label matches the action. An order price that parses to zero
    // with tax disabled relabels the shared next button as confirm. For example, "0.00" gives 0.0f
    // and qualifies, while "12.50" does not. Float.parseFloat throws NumberFormatException when
    // the text is not a number.
    if (Float.parseFloat(order.getOrderPrice()) == 0.0f && !AppshellConfiguration.getInstance().getPaymentSettings().isTaxEnabled())
      BuyNowFragment.BuyNowHolder.nextButton.setText(AppResources.getResources().getString(R.string.res_confirm));
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the Done action is handled. Other actions return false, so the EditText keeps its
    // default behaviour.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      DebugLog.logLong(TAG19, "onEditorAction done clicked");
      String couponCode = v.getText().toString();
      // Only an exactly empty string is rejected. A code of a single space is not equal to "" and
      // is sent to the server.
      if (couponCode.equals("")) {
        /**
         * Valid coupon code toast message
         */
        activity.showToast(AppResources.getResources().getString(R.string.res_pleaseEnterValidCouponCode), true);
        return true;
      }
      /**
       * Coupon code applying message
       */
      activity.showProgress(AppResources.getResources().getString(R.string.res_applyingCouponCode));

      // The request uses the order id from BuyNowHolder and a handler bound to this fragment.
      // Returning true consumes the Done action.
      new ApplyCouponCodeRequest(BuyNowFragment.BuyNowHolder.orderId, couponCode, new CouponResponseHandler(BuyNowMyOrderFragment.this));
      return true;
    }
    return false;
  }

  /**
   * Runs the tax exemption call off the main thread and applies the reply on it. The exempt flag
   * records which way the box was toggled, because only an exemption request is checked for an
   * error.
   */
  private class TaxExemptionTask extends AsyncTask<String, Integer, String> {
    private boolean exempt;

    private TaxExemptionTask(boolean exempt) {
      this.exempt = exempt;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Progress stays up until onPostExecute, which dismisses it before any other check,
      // including a null reply.
      activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
    }

    @Override
    protected String doInBackground(String... params) {
      new TaxExemptionRequest(BuyNowFragment.BuyNowHolder.orderId, exempt, true, null);
      // The returned string is what onPostExecute parses as JSON and passes to setOrderFromJson.
      return (TaxExemptionRequest.getServerUrl());
    }

    @Override
    protected void onPostExecute(String jsoo) {
      super.onPostExecute(jsoo);
      activity.dismissProgress();
      // A null reply leaves the current order and the checkbox as they are.
      if (jsoo == null)
        return;
      if (exempt) {
        try {
          JSONObject taxJson = new JSONObject(jsoo);
          // An error is reported only when the full nested path taxStatusInfo, detailCode,
          // exception is present. A missing or null level anywhere falls through to the success
          // branch.
          if (!taxJson.isNull("taxStatusInfo")) {
            JSONObject taxStatusInfo = taxJson.getJSONObject("taxStatusInfo");
            if (!taxStatusInfo.isNull("detailCode")) {
              JSONObject exceptionDetails = taxStatusInfo.getJSONObject("detailCode");
              if (!exceptionDetails.isNull("exception")) {
                JSONObject exception = exceptionDetails.getJSONObject("exception");
                // getString throws if errorMessage is missing. The catch then unchecks the box
                // and reloads the order without the exemption.
                String message = exception.getString("errorMessage");
                activity.showMessageDialog(message);
                resetTaxExemption();
                return;
              }
            }
          }
          //Success case
          activity.showMessageDialog(AppResources.getResources().getString(R.string.res_taxExemptionAppliedSuccess));
          // Set true after a successful exemption; the reversal branch below sets it false.
          BuyNowFragment.BuyNowHolder.loaded = true;
          setOrderFromJson(jsoo);
        } catch (JSONException e) {
          e.printStackTrace();
          resetTaxExemption();
        }

      } else {
        // A reply to an unexempt request is applied without any error check.
        BuyNowFragment.BuyNowHolder.loaded = false;
        setOrderFromJson(jsoo);
      }
    }
  }

  // Unchecks the exemption box and reloads the order without the exemption.
  private void resetTaxExemption() {
    taxExemptionCheck.setChecked(false);
    new TaxExemptionTask(false).execute();
  }

  /**
   * Parses the reply into a fresh OrderSummary instead of updating the old one, then rebinds.
   * Objects handed out earlier through setOrder keep the previous summary.
   */
  private void setOrderFromJson(String jsoo) {
    order = new OrderSummary();
    order.parseOrderSummary(jsoo);
    bindOrderDetails();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLog.logLong(TAG19, "onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
    // Without an order, the title, back button and next-button listener are left untouched, so
    // this fragment's onClick is not attached to the next button.
    if (order == null) {
      DebugLog.logLong(TAG19, "MyOrdeRBean is null in OnCreate...... return");
      return;
    }
    BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_myOrder));
    BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.INVISIBLE);
    // The next button is shared across the flow. BuyNowOrderSuccessFragment likewise takes over
    // the listener when it is created.
    BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
  }

  @Override
  public boolean handleBackPressed() {
    // Always returns true, whereas BuyNowOrderSuccessFragment returns false after navigating.
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.buynow_myorder_fragment, container, false);
  }

  /**
   * Requests read the order id from BuyNowHolder.orderId, and the summary arrives through
   * setOrder.
   */
  public static BuyNowMyOrderFragment newInstance(@NonNull String orderId) {
    return new BuyNowMyOrderFragment();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btnBuyNowNext) {
      // Mirrors the check at the end of bindOrderDetails. A zero order price with tax disabled
      // submits at once; anything else continues to address or payment.
      if (Float.parseFloat(order.getOrderPrice()) == 0.0f && !AppshellConfiguration.getInstance().getPaymentSettings().isTaxEnabled())
        submitOrder();
      else
        proceedToPayment();
    }
  }

  private void submitOrder() {
    try {
      // With order meta enabled, this branch only sends the meta request, with an
      // AttributeDetailsHandler bound to this fragment. Otherwise loadOrderData submits straight
      // away.
      if (AppshellConfiguration.getInstance().getFuncBean().isOrderMetaEnabled()) {
        activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
        new OrderMetaRequest(new AttributeDetailsHandler(BuyNowMyOrderFragment.this));
      }
      else {
        activity.dismissProgress();
        loadOrderData();
      }
    }
    catch (Exception ex) {
      // Any exception, including one from the configuration lookups, is only printed.
      ex.printStackTrace();
    }
  }

  private void showOrderSuccess(OrderDetail orderResult) {
    activity.dismissProgress();
    DebugLog.logLong(TAG19, "proceedToOrderSuccessful-->");
    // The enrollment memo uses the part id from the order and the id stored in preferences under
    // "userId", with a null reply handler.
    String userRoleId = AppPreferences.getInstance().getString("userId");
    new EnrollmentMemoRequest(order.getPartId(), userRoleId, null);
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    BuyNowFragment.BuyNowHolder.applyFragmentAnimations(transaction);
    // Hide and add go in one transaction on the back stack, so popping it shows this screen again;
    // hidden, not removed, as the later steps do, so that VIEW DETAILS' pop of the whole flow
    // doesn't put it back into a buyNowFragmentContainer that is going away.
    transaction.hide(this);
    BuyNowOrderSuccessFragment buyNowOrderSuccessFragment = BuyNowOrderSuccessFragment.newInstance();
    buyNowOrderSuccessFragment.setOrder(order);
    buyNowOrderSuccessFragment.setOrderResult(orderResult);
    transaction.add(R.id.buyNowFragmentContainer, buyNowOrderSuccessFragment);
    transaction.addToBackStack("OrderSuccessful");
    transaction.commit();
  }

  /**
   * Hides this fragment and adds the next step in one transaction on the back stack, so popping
   * returns here. With tax enabled, the address step follows and gets this fragment as its parent;
   * otherwise payment follows and uses this fragment as its listener. Both steps receive the
   * current order object.
   */
  private void proceedToPayment() {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    BuyNowFragment.BuyNowHolder.applyFragmentAnimations(transaction);
    transaction.hide(this);
    if (AppshellConfiguration.getInstance().getPaymentSettings().isTaxEnabled()) {
      BuyNowAddressFragment buyNowAddressFragment = BuyNowAddressFragment.newInstance();
      buyNowAddressFragment.setOrder(order);
      buyNowAddressFragment.setParentFragment(this);
      transaction.add(R.id.buyNowFragmentContainer, buyNowAddressFragment);
      transaction.addToBackStack("Address");
    } else {
      BuyNowPaymentFragment buyNowPaymentFragment = BuyNowPaymentFragment.newInstance(BuyNowFragment.BuyNowHolder.orderId);
      buyNowPaymentFragment.setListener(this);
      buyNowPaymentFragment.setOrder(order);
      transaction.add(R.id.buyNowFragmentContainer, buyNowPaymentFragment);
      transaction.addToBackStack("Payment");
    }
    transaction.commit();
  }

  public void setOrder(OrderSummary order) {
    this.order = order;
  }

  @Override
  public boolean handleMessage(final Message msg) {
    // The base class sees the message first and wins if it handles it. Otherwise progress is
    // dismissed and msg.arg1 picks the action on the UI thread. The method returns true even for
    // unknown codes, and false only when the fragment is detached.
    if (super.handleMessage(msg))
      return true;
    activity.dismissProgress();
    if (getActivity() == null)
      return false;
    getActivity().runOnUiThread(() -> {
      switch (msg.arg1) {
        // Code -1 carries a new OrderSummary, which replaces order before the views are rebound
        // and the coupon details shown. Code 1 carries a String for a dialog, and 51 carries the
        // OrderDetail of a placed order.
        case -1:
          order = (OrderSummary) msg.obj;
          bindOrderDetails();
          showCouponApplied();
          break;
        case 1:
          activity.showMessageDialog((String) msg.obj);
          break;
        case 51:
          OrderDetail orderResult = (OrderDetail) msg.obj;
          showOrderSuccess(orderResult);
          break;
        default:
          break;
      }
    });
    return true;
  }

  /**
   * Runs after order has been replaced, so the promotion code and discount come from the updated
   * summary. It re-initialises the configuration from the activity and clears the field for
   * another code.
   */
  private void showCouponApplied() {
    activity.showToast(AppResources.getResources().getString(R.string.res_couponCodeApplied), true);
    AppshellConfiguration.getInstance().init(getActivity());
    couponCodeField.setText("");
    couponCodeApplied.setVisibility(View.VISIBLE);
    couponCodeApplied.setText(AppResources.getResources().getString(R.string.res_couponCode) + " : " + order.getPromotionCode());
    couponDiscountAmount.setVisibility(View.VISIBLE);
    couponDiscountAmount.setText(String.format(AppResources.getResources().getString(R.string.res_totalCouponDiscount), order.getCurrencyCode()) + " : " + order.getCouponDiscount());
  }

  /**
   * Shows progress with a 100L argument and sends the submit request for BuyNowHolder.orderId,
   * with an OrderResponseHandler bound to this fragment.
   */
  private void loadOrderData() {
    activity.showProgressMessage(AppResources.getResources().getString(R.string.res_loading), 100L);
    new SubmitOrderRequest(BuyNowFragment.BuyNowHolder.orderId, 148, new OrderResponseHandler(BuyNowMyOrderFragment.this, 147), "[\"list\",[]]");
  }
}
