/*
 * Shows the outcome of a placed order. Course details come from the OrderSummary of the review
 * step, and every price, order and payment line comes from the OrderDetail returned by the server.
 * The status code on the OrderDetail picks the message, the title, and the label and tag of the
 * shared next button, and onClick and handleBackPressed later read that tag to decide where to go.
 * Both leave by popping the back stack through the "MyOrder" entry and, for codes 100 and 105,
 * opening the class detail screen. setOrder and setOrderResult must both be called before the view
 * is created.
 */
package app.buynow;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.ui.fragment.BaseFragment;

import com.garrinix.screens.learning.class_detail.ClassDetailFragment;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.EnrollmentUtils;
import com.garrinix.util.FragmentUtilsKt;

public class BuyNowOrderSuccessFragment extends BaseFragment {
  private ImageView courseImage;
  private TextView courseName;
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
  private TextView orderNumber;
  private TextView orderStatus;
  private TextView orderDate;
  /**
   * Assigned only when orderResult.hasPayment() is true; bindOrderDetails touches these under the
   * same test.
   */
  private TextView paymentType;
  private TextView paymentTransactionNumber;
  private TextView paymentStatus;
  private TextView paymentCost;
  private TextView paymentCostTitle;
  private TableRow organizationalDiscountRow;

  public static BuyNowOrderSuccessFragment newInstance() {
    return new BuyNowOrderSuccessFragment();
  }

  public void setOrder(OrderSummary order) {
    this.order = order;
  }

  /**
   * Supplies the course header; set by BuyNowMyOrderFragment before this fragment is added.
   */
  private OrderSummary order;
  /**
   * Source of every amount and status shown here, and of the status code that drives navigation.
   */
  private OrderDetail orderResult;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without payment settings, no view is looked up and neither the status nor the details are
    // bound.
    if (AppshellConfiguration.getInstance().getPaymentSettings() == null)
      return;
    courseImage = view.findViewById(R.id.buyNowOrderSuccessCourseImage);
    courseName = view.findViewById(R.id.buyNowOrderSuccessCourseName);
    deliveryType = view.findViewById(R.id.buyNowOrderSuccessDeliveryType);
    duration = view.findViewById(R.id.buyNowOrderSuccessDuration);
    language = view.findViewById(R.id.buyNowOrderSuccessLanguage);
    startDate = view.findViewById(R.id.buyNowOrderSuccessStartDate);
    unitPrice = view.findViewById(R.id.buyNowOrderSuccessCourseUnitPrice);
    cost = view.findViewById(R.id.buyNowOrderSuccessCourseCost);
    tax = view.findViewById(R.id.buyNowOrderSuccessCourseTax);
    if (!AppshellConfiguration.getInstance().getPaymentSettings().isTaxEnabled())
      ((TableRow) view.findViewById(R.id.buyNowOrderSuccessCourseTaxTR)).setVisibility(View.GONE);
    couponDiscount = view.findViewById(R.id.buyNowOrderSuccessCourseCouponDiscount);
    totalCost = view.findViewById(R.id.buyNowOrderSuccessCourseTotalCost);
    totalCostTitle = view.findViewById(R.id.buyNowOrderSuccessCourseTotalCostTitle);
    finalAmount = view.findViewById(R.id.buyNowOrderSuccessCourseFinalAmount);
    organizationalDiscountRow = view.findViewById(R.id.buyNowOrderSuccessOrganizationalDiscountTL);
    orderNumber = view.findViewById(R.id.buyNowOrderSuccessOrderNumber);
    orderStatus = view.findViewById(R.id.buyNowOrderSuccessOrderStatus);
    orderDate = view.findViewById(R.id.buyNowOrderSuccessOrderDate);
    // A result without payment hides the whole payment table and leaves the payment view fields
    // null.
    if (!orderResult.hasPayment()) {
      TableLayout paymentDetailsHolder = view.findViewById(R.id.buyNowOrderSuccessPaymentDetailsTL);
      paymentDetailsHolder.setVisibility(View.GONE);
    } else {
      paymentType = view.findViewById(R.id.buyNowOrderSuccessPaymentType);
      paymentTransactionNumber = view.findViewById(R.id.buyNowOrderSuccessPaymentTransactionNumber);
      paymentStatus = view.findViewById(R.id.buyNowOrderSuccessPaymentStatus);
      paymentCost = view.findViewById(R.id.buyNowOrderSuccessPaymentCost);
      paymentCostTitle = view.findViewById(R.id.buyNowOrderSuccessPaymentCostTitle);
    }
    // showStatusMessage colours orderStatus, so it must come after that view is found above.
    showStatusMessage(view);
    bindOrderDetails();
  }

  /**
   * Course text comes from the summary, but every amount comes from orderResult, so the screen
   * shows the figures returned with the order result rather than those from the review step.
   */
  private void bindOrderDetails() {
    courseImage.setImageResource(EnrollmentUtils.getIconRes(order.getDeliveryType()));
    courseName.setText(order.getProductName());
    deliveryType.setText(AppResources.getResources().getString(R.string.res_deliveryType) + " " + order.getDeliveryType());
    duration.setText(AppResources.getResources().getString(R.string.res_duration) + " " + order.getDuration());
    language.setText(AppResources.getResources().getString(R.string.res_language) + " " + order.getLanguage());
    if (order.getStartDate() != null) {
      startDate.setVisibility(View.VISIBLE);
      startDate.setText(AppResources.getResources().getString(R.string.res_startDate) + " " + order.getStartDate().format());
    }
    unitPrice.setText(orderResult.getPartPrice());
    cost.setText(orderResult.getPartPrice());
    tax.setText(orderResult.getTotalTax());
    couponDiscount.setText(orderResult.getCouponDiscount());
    totalCost.setText(orderResult.getTotalPrice());
    totalCostTitle.setText(String.format(AppResources.getResources().getString(R.string.res_totalCostWithCurrency), orderResult.getCurrencyCode()));
    finalAmount.setText(orderResult.getPrice());
    // The organizational discount row appears only when both its label and its value are non-null.
    if (orderResult.getProfileDiscount() != null && orderResult.getProfileDiscountValue() != null) {
      TextView organizationalDiscountTitle = organizationalDiscountRow.findViewById(R.id.buyNowOrderSuccessOrganizationalDiscount);
      TextView organizationalDiscountAmount = organizationalDiscountRow.findViewById(R.id.buyNowOrderSuccessOrganizationalDiscountAmount);
      organizationalDiscountTitle.setText(String.format(AppResources.getResources().getString(R.string.res_organizationDiscount), orderResult.getProfileDiscount()));
      organizationalDiscountAmount.setText(orderResult.getProfileDiscountValue());
    } else
      organizationalDiscountRow.setVisibility(View.GONE);
    orderNumber.setText(orderResult.getOrderNumber());
    orderStatus.setText(orderResult.getOrderStatus());
    orderDate.setText(orderResult.getOrderDate().format());
    // Same test as in onViewCreated, so the payment views used here are exactly the ones found
    // there.
    if (orderResult.hasPayment()) {
      paymentType.setText(orderResult.getPaymentMethod());
      paymentTransactionNumber.setText(orderResult.getPaymentReference());
      paymentStatus.setText(orderResult.getPaymentStatus());
      paymentCostTitle.setText(String.format(AppResources.getResources().getString(R.string.res_costWithCurrency), orderResult.getCurrencyCode()));
      paymentCost.setText(orderResult.getPaymentAmount());
    }
  }

  /**
   * Chooses the message block, title and next button from the status code. 100 shows the success
   * message with the status in green; 105 shows the pay-init message with the status in red; 700
   * shows the failed block and uses the status text as the title. Any other code shows no message
   * and leaves the button's text and tag unchanged. The tag is set alongside the text because
   * onClick and handleBackPressed compare the tag, not the label.
   */
  private void showStatusMessage(View view) {
    LinearLayout statusMessage = null;
    if (orderResult.getOrderStatusCode() == 100) {
      statusMessage = view.findViewById(R.id.buyNowOrderSuccessMessageLL);
      statusMessage.findViewById(R.id.buyNowOrderSuccessMessage).setVisibility(View.VISIBLE);
      BuyNowFragment.BuyNowHolder.nextButton.setText(AppResources.getResources().getString(R.string.res_viewDetails));
      BuyNowFragment.BuyNowHolder.nextButton.setTag(AppResources.getResources().getString(R.string.res_viewDetails));
      BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_orderSuccessful));
      orderStatus.setTextColor(Color.GREEN);
    } else if (orderResult.getOrderStatusCode() == 105) {
      statusMessage = view.findViewById(R.id.buyNowOrderSuccessMessageLL);
      statusMessage.findViewById(R.id.buyNowOrderSuccessPayInitMessage).setVisibility(View.VISIBLE);
      BuyNowFragment.BuyNowHolder.nextButton.setText(AppResources.getResources().getString(R.string.res_viewDetails));
      BuyNowFragment.BuyNowHolder.nextButton.setTag(AppResources.getResources().getString(R.string.res_viewDetails));
      BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_orderSuccessful));
      orderStatus.setTextColor(Color.RED);
    } else if (orderResult.getOrderStatusCode() == 700) {
      statusMessage = view.findViewById(R.id.buyNowOrderFailedMessageLL);
      BuyNowFragment.BuyNowHolder.nextButton.setText(AppResources.getResources().getString(R.string.res_tryAgain));
      BuyNowFragment.BuyNowHolder.nextButton.setTag(AppResources.getResources().getString(R.string.res_tryAgain));
      BuyNowFragment.BuyNowHolder.screenNameView.setText(orderResult.getOrderStatus());
      orderStatus.setTextColor(Color.RED);
    }
    if (statusMessage != null)
      statusMessage.setVisibility(View.VISIBLE);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.buynow_order_success_fragment, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The checkout message is shown only inside SPCActivity when the configuration marks this as
    // the SPC app.
    if (activity instanceof SPCActivity && AppshellConfiguration.getInstance().isSpcApp()) {
      showMessage(AppResources.getResources().getString(R.string.res_checkout));
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The next button is shared with earlier steps, so this fragment takes it over on creation by
    // making it visible and becoming its click listener.
    BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
    BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
    BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Only messages the base class handles are consumed; this fragment handles none itself.
    if (super.handleMessage(msg))
      return true;
    return false;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btnBuyNowNext) {
      // The view-details tag opens class details only for codes 100 and 105. The try-again tag
      // leaves the flow without opening them.
      if (v.getTag().equals(AppResources.getResources().getString(R.string.res_viewDetails))) {
        if (orderResult.getOrderStatusCode() == 100)
          openClassDetail(true);
        else if (orderResult.getOrderStatusCode() == 105)
          openClassDetail(true);
      } else if (v.getTag().equals(AppResources.getResources().getString(R.string.res_tryAgain))) {
        openClassDetail(false);
      }
    }
  }

  @Override
  public boolean handleBackPressed() {
    // Back follows the same choice as the next button, and then returns false.
    if (BuyNowFragment.BuyNowHolder.nextButton.getTag().equals(AppResources.getResources().getString(R.string.res_viewDetails)) && (orderResult.getOrderStatusCode() == 100 || orderResult.getOrderStatusCode() == 105))
      openClassDetail(true);
    else if (BuyNowFragment.BuyNowHolder.nextButton.getTag().equals(AppResources.getResources().getString(R.string.res_tryAgain)))
      openClassDetail(false);
    return false;
  }

  private void openClassDetail(boolean showClassDetail) {
    // Outside the SPC app, the full-screen container is hidden before leaving.
    if (!AppshellConfiguration.getInstance().isSpcApp()) {
      activity.findViewById(R.id.fullScreen).setVisibility(View.GONE);
    }
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    // Removes the "MyOrder" entry and every entry added after it. The order is then marked
    // completed whether or not class details open.
    FragmentUtilsKt.popBackStackTo(fragmentManager, "MyOrder", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    AppshellConfiguration.getInstance().setOrderCompleted(true);
    if (showClassDetail) {
      // Class details open for the registration id of the placed order, replacing the container
      // content with a back-stack entry.
      ClassDetailFragment classDetails = ClassDetailFragment.Companion.newInstanceForRegistration(orderResult.getRegistrationId(), false, null, false, true);
      FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), classDetails);
    }
  }

  /**
   * Package-private. BuyNowMyOrderFragment.showOrderSuccess calls it together with setOrder before
   * committing the transaction.
   */
  void setOrderResult(OrderDetail orderResult) {
    this.orderResult = orderResult;
  }
}
