/*
 * Lets the user apply a purchase order number to the current order before going on to
 * review-and-confirm. On creation it takes over the shared header buttons. When site tax exemption
 * is enabled and BuyNowHolder.loaded is false, it shows a tax note and sends a tax-exemption
 * request. A reply carrying a new OrderSummary refreshes the shown prices. The Apply button's tag
 * switches between APPLY and REMOVE, and replies arriving in handleMessage flip the button, the
 * edit field and appliedPurchaseOrder. Next goes ahead only once the number field is locked after
 * a successful apply.
 */
package app.buynow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.CartPaymentRequest;
import com.garrinix.spc.request.TaxExemptionRequest;
import com.garrinix.spc.response.PaymentStatusResponseHandler;
import com.garrinix.spc.response.ResponseTextHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import org.json.JSONObject;

public class PaymentPurchaseOrderFragment extends BaseFragment {
	private TextView courseNameTextView, amountTextView;
	private OrderSummary orderBean;
	private static String logTag = "PaymentPurchaseOrderFragment";
	private BaseFragment backListener;

	private Button applyButton;
	/**
	 * Set true by refreshOrderDetails. While true, releaseOrderLock sends its request and the tax
	 * note's OK skips the spinner.
	 */
	private boolean purchaseOrderApplied;
	private EditText purchaseOrderEditText, amountEditText;
	/**
	 * Null until an apply reply succeeds; it then holds that reply's text, which
	 * cancelAppliedPurchaseOrder sends as its request body.
	 */
	private String appliedPurchaseOrder;
	/**
	 * The order price is inserted unquoted as the BigDecimal element, so it must already be
	 * numeric text. Example: "12.50" becomes ["java.math.BigDecimal",12.50]. The PO number is
	 * escaped with JSONObject.quote. The spinner shown here is dismissed in handleMessage when any
	 * reply arrives.
	 */
	private void applyPurchaseOrder() {
		final String postBody = "{\"@type\":\"com.saba.learning.services.order.PaymentRequest\",\"orderId\":\"" + BuyNowFragment.BuyNowHolder.orderId + "\",\"purchaseOrderNumber\":" + JSONObject.quote(purchaseOrderEditText.getText().toString()) + ",\"totalAmount\":[\"java.math.BigDecimal\"," + orderBean.getOrderPrice()
		        + "],\"paymentType\":\"PurchaseOrder\",\"cartMode\":true}";
		activity.showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
		new CartPaymentRequest(BuyNowFragment.BuyNowHolder.orderId, postBody, true, new PaymentStatusResponseHandler(this, false, (short) 2));
	}

	/**
	 * Does nothing unless purchaseOrderApplied is true.
	 */
	private void releaseOrderLock() {
		if (purchaseOrderApplied)
			new TaxExemptionRequest(BuyNowFragment.BuyNowHolder.orderId, false, false, null);
	}

	public static PaymentPurchaseOrderFragment newInstance() {
		return new PaymentPurchaseOrderFragment();
	}

	private void restorePaymentHeader() {
		getFragmentManager().popBackStack();
		BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_payment));
		BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.INVISIBLE);
		BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(backListener);
	}

	/**
	 * An enabled number field means no apply has succeeded, because toggleApplyButton disables it
	 * only on the success reply, so a message is shown instead. Otherwise the review screen is
	 * added over this hidden fragment with a back-stack entry.
	 */
	private void showReviewFragment() {
		if (purchaseOrderEditText.isEnabled()) {
			activity.showMessage(AppResources.getResources().getString(R.string.res_pleaseApplyValidPurchaseOrder), true);
		}
		else {
			androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
			BuyNowFragment.BuyNowHolder.applyFragmentAnimations(transaction);
			transaction.hide(PaymentPurchaseOrderFragment.this);
			BuyNowReviewNConfirmFragment reviewFragment = BuyNowReviewNConfirmFragment.newInstance((short) 2);
			reviewFragment.setListener(this);
			reviewFragment.setOrder(orderBean);
			transaction.add(R.id.buyNowFragmentContainer, reviewFragment);
			transaction.addToBackStack("ReviewNConfirm");
			transaction.commit();
		}
	}

	/**
	 * OK shows the loading spinner only if the tax reply has not already refreshed the order;
	 * handleMessage dismisses it when the reply comes in.
	 */
	private void showTaxNote() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		alertDialogBuilder.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
		alertDialogBuilder.setMessage(AppResources.getResources().getString(R.string.res_paymentPurchaseOrderExemptTaxNote));
		alertDialogBuilder.setNeutralButton(AppResources.getResources().getString(R.string.res_ok), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				dialog.dismiss();
				if (!purchaseOrderApplied)
					activity.showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
			}
		});
		final AlertDialog noteDialog = alertDialogBuilder.create();
		noteDialog.show();
	}

	/**
	 * Yes cancels any applied purchase order with the spinner shown, then restores the payment
	 * header; No keeps the user here.
	 */
	private void showCancelDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		alertDialogBuilder.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
		alertDialogBuilder.setMessage(AppResources.getResources().getString(R.string.res_paymentCancellationNote));
		alertDialogBuilder.setPositiveButton(AppResources.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				dialog.dismiss();
				cancelAppliedPurchaseOrder(true);
				restorePaymentHeader();
			}
		});
		alertDialogBuilder.setNegativeButton(AppResources.getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog noteDialog = alertDialogBuilder.create();
		noteDialog.show();
	}

	/**
	 * The button's tag holds its state. REMOVE clears and unlocks the field and relabels the
	 * button Apply; APPLY locks the field and relabels it Remove. Any other tag changes nothing.
	 * Only reply branches call it, so the button flips only after the server answers.
	 */
	private void toggleApplyButton() {
		String currentButtonTag = (String) applyButton.getTag();
		if (currentButtonTag.equals("REMOVE")) {
			purchaseOrderEditText.setText("");
			purchaseOrderEditText.setEnabled(true);
			applyButton.setText(AppResources.getResources().getString(R.string.res_apply));
			applyButton.setTag("APPLY");
		}
		else if (currentButtonTag.equals("APPLY")) {
			purchaseOrderEditText.setEnabled(false);
			applyButton.setText(AppResources.getResources().getString(R.string.res_remove));
			applyButton.setTag("REMOVE");
		}
	}

	/**
	 * Redraws the price lines from the replaced orderBean and refills the amount field. Setting
	 * purchaseOrderApplied here makes releaseOrderLock send its request from now on.
	 */
	private void refreshOrderDetails() {
		purchaseOrderApplied = true;
		courseNameTextView.setText(orderBean.getProductName() + " : " + orderBean.getTotalPrice());
		amountTextView.setText(String.format(AppResources.getResources().getString(R.string.res_finalAmountWithCurrency), orderBean.getCurrencyCode()) + " : " + orderBean.getOrderPrice());
		amountEditText.setText(orderBean.getOrderPrice());
		purchaseOrderEditText.requestFocus();
	}

	/**
	 * The number field is checked first, and the amount field only when a number is present, so
	 * each call flags at most one field.
	 */
	private boolean validatePurchaseOrder() {
		boolean purchaseOrderValid = false;
		if (TextUtils.isEmpty(purchaseOrderEditText.getText())) {
			purchaseOrderEditText.setError(AppResources.getResources().getString(R.string.res_required));
		}
		else if (TextUtils.isEmpty(amountEditText.getText())) {
			amountEditText.setError(AppResources.getResources().getString(R.string.res_required));
		}
		else {
			purchaseOrderValid = true;
		}
		return purchaseOrderValid;
	}

	/**
	 * releaseOrderLock runs even when nothing was applied; the cancel request is skipped while
	 * appliedPurchaseOrder is null.
	 */
	private void cancelAppliedPurchaseOrder(boolean showLoading) {
		releaseOrderLock();
		if (appliedPurchaseOrder == null)
			return;
		if (showLoading)
			activity.showProgressDialog(AppResources.getResources().getString(R.string.res_loading));
		new CartPaymentRequest(BuyNowFragment.BuyNowHolder.orderId, appliedPurchaseOrder, false, new PaymentStatusResponseHandler(this, true, (short) 2));
	}

	@Override
	public boolean handleMessage(final Message message) {
		if (super.handleMessage(message)) {
			return true;
		}
		// Dismissed before the getActivity() check, so the spinner clears even when the reply is dropped.
		activity.dismissProgressDialog();
		if (getActivity() == null) {
			return false;
		}

		switch (message.arg1) {
		// Replaces orderBean and redraws it on the UI thread.
		case 117:
			orderBean = (OrderSummary) message.obj;
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					refreshOrderDetails();
				}
			});
			break;

		// Shows a generic error and sends the release request if the flag is set.
		case 116:
			activity.showErrorMessage(AppResources.getResources().getString(R.string.res_someProbOccurred));
			releaseOrderLock();
			break;

		// Shows the applied note, flips the button to Remove and keeps the reply text for a later
		// cancel.
		case 120:
			activity.showMessage(AppResources.getResources().getString(R.string.res_purchaseOrderApplied), true);
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					toggleApplyButton();
				}
			});
			appliedPurchaseOrder = (String) message.obj;
			break;

		// Shows the reply's error text and sends the release request if the flag is set; the
		// button keeps its APPLY state.
		case 119:
			activity.showErrorMessage((String) message.obj);
			releaseOrderLock();
			break;

		// Shows the removed note and flips the button back to Apply.
		case 122:
			activity.showMessage(AppResources.getResources().getString(R.string.res_purchaseOrderRemoved), true);
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					toggleApplyButton();
				}
			});
			break;

		// Shows the error text only, so the button stays on Remove. Unlisted codes fall through
		// with no action.
		case 121:
			activity.showErrorMessage((String) message.obj);
			break;

		}
		return false;
	}

	/**
	 * The Apply button's tag decides between applying, which runs only after validatePurchaseOrder
	 * passes, and cancelling the stored purchase order.
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btnBuyNowBack:
			showCancelDialog();
			break;

		case R.id.btnBuyNowNext:
			showReviewFragment();
			break;

		case R.id.btnPaymentPurchaseOrderApply:
			if (view.getTag().toString().equals("APPLY")) {
				if (validatePurchaseOrder()) {
					applyPurchaseOrder();
				}
			}
			else {
				cancelAppliedPurchaseOrder(true);
			}
			break;
		}
	}

	/**
	 * With no order or no site settings it returns before the header is taken over or the tax
	 * request is sent. The tax note and its request happen only while BuyNowHolder.loaded is
	 * false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.logLong(logTag, "onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
		if (orderBean == null || AppshellConfiguration.getInstance().getSiteSettings() == null) {
			DebugLog.logLong(logTag, "MyOrdeRBean is null in OnCreate...... return");
			return;
		}
		BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.VISIBLE);
		BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(this);
		BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
		BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
		BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_purchaseOrders));
		if (AppshellConfiguration.getInstance().getSiteSettings().isTaxExemptionEnabled() && !BuyNowFragment.BuyNowHolder.loaded) {
			showTaxNote();
			new TaxExemptionRequest(BuyNowFragment.BuyNowHolder.orderId, (short) 2, new ResponseTextHandler(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.payment_purchaseorder, container, false);
	}

	/**
	 * orderBean is read here without a check, so it must be set before the view is created even
	 * though onCreate tolerates null. The discount line stays hidden unless both discount values
	 * are present. The button starts with the APPLY tag that onClick and toggleApplyButton read.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		courseNameTextView = (TextView) view.findViewById(R.id.paymentBriefingCourseName);
		courseNameTextView.setText(orderBean.getProductName() + " : " + orderBean.getTotalPrice());
		TextView discountTextView = (TextView) view.findViewById(R.id.paymentBriefingCourseOrganizationDiscount);
		if (orderBean.getProfileDiscountValue() == null || orderBean.getProfileDiscount() == null) {
			discountTextView.setVisibility(View.GONE);
		}
		else {
			discountTextView.setText(String.format(AppResources.getResources().getString(R.string.res_organizationDiscount), orderBean.getProfileDiscount()) + " : " + orderBean.getProfileDiscountValue());
		}
		amountTextView = (TextView) view.findViewById(R.id.paymentBriefingCourseAmount);
		amountTextView.setText(String.format(AppResources.getResources().getString(R.string.res_finalAmountWithCurrency), orderBean.getCurrencyCode()) + " : " + orderBean.getOrderPrice());
		amountEditText = (EditText) view.findViewById(R.id.paymentPurchaseOrderAmountET);
		amountEditText.setText(orderBean.getOrderPrice());
		purchaseOrderEditText = (EditText) view.findViewById(R.id.paymentPurchaseOrderNumberET);
		applyButton = (Button) view.findViewById(R.id.btnPaymentPurchaseOrderApply);
		applyButton.setText(AppResources.getResources().getString(R.string.res_apply));
		applyButton.setTag("APPLY");
		applyButton.setOnClickListener(this);
	}

	public void setOrderBean(OrderSummary orderBean) {
		this.orderBean = orderBean;
	}

	public void setBackListener(BaseFragment backListener) {
		this.backListener = backListener;
	}

	@Override
	public boolean handleBackPressed() {
		return true;
	}
}
