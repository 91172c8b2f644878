/*
 * Payment step that builds an invoice inside the checkout container. onCreate needs setMyOrderBean
 * to have been called first; it then requests the invoice custom-attribute meta and sets up the
 * shared nav bar in BuyNowHolder. The meta reply (94) opens InvoiceMeDialog in create mode. A
 * created invoice (128) stores its id and shows the view that reloads it and the update button,
 * which opens the dialog in update mode. Next opens the review screen. Back asks for confirmation,
 * then pops back to the payment screen with the shared views restored.
 */
package app.buynow;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrinix.spc.model.OrderMetaBean;
import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.page.renderer.InvoiceMeDialog;
import com.garrinix.spc.request.CartPaymentRequest;
import com.garrinix.spc.request.InvoiceMetaRequest;
import com.garrinix.spc.response.CustomAttributesParser;
import com.garrinix.spc.response.PaymentStatusResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import app.ui.fragment.BaseFragment;

/**
 * The PaymentInvoiceFragment displays data that is necessary for creating an
 * invoice, including additional custom attributes.
 */
public class PaymentInvoiceFragment extends BaseFragment implements InvoiceMeDialog.InvoiceSaveCallback {

  private static String TAG25 = "PaymentCreateInvoiceFragment";
  private OrderSummary myOrderBean;
  /**
   * The fragment that handles the back button once the payment screen is back on top.
   */
  private BaseFragment backListener;
  /**
   * The invoice meta from message 94; until it arrives, showInvoiceDialog does nothing.
   */
  private OrderMetaBean invoice;
  /**
   * Null until message 128 delivers the created invoice id, so loadInvoice does nothing before
   * that.
   */
  private String invoiceId;
  private Button updateInvoiceButton;
  private TextView invoiceAddedView;
  private ImageView invoiceImageView;

  public static PaymentInvoiceFragment newInstance() {
    return new PaymentInvoiceFragment();
  }

  private void showPaymentScreen() {
    // Pops this screen, then resets the shared title and buttons that onCreate changed.
    getFragmentManager().popBackStack();

    BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_payment));
    BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.INVISIBLE);
    BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.VISIBLE);
    BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(backListener);
  }

  private void openReviewScreen() {
    androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
    BuyNowFragment.BuyNowHolder.applyFragmentAnimations(transaction);
    // Hides rather than removes this screen, so it keeps its state when review is popped.
    transaction.hide(this);
    BuyNowReviewNConfirmFragment reviewNConfirmFragment = BuyNowReviewNConfirmFragment.newInstance((short) 157);
    reviewNConfirmFragment.setListener(this);
    reviewNConfirmFragment.setOrder(myOrderBean);
    transaction.add(R.id.buyNowFragmentContainer, reviewNConfirmFragment);
    transaction.addToBackStack("ReviewNConfirm");
    transaction.commit();
  }

  private void confirmCancelPayment() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    dialog.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
    dialog.setMessage(AppResources.getResources().getString(R.string.res_paymentCancellationNote));
    // Only Yes leaves the invoice screen.
    dialog.setPositiveButton(AppResources.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        showPaymentScreen();
      }
    });

    dialog.setNegativeButton(AppResources.getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });
    AlertDialog alert = dialog.create();
    alert.show();
  }

  private void loadInvoice(boolean isShowProgress) {
    if (invoiceId == null)
      return;

    if (isShowProgress)
      activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
    // The order id comes from BuyNowHolder and the handler code is 13; the reply comes back to
    // handleMessage.
    new CartPaymentRequest(BuyNowFragment.BuyNowHolder.orderId, invoiceId, false, new PaymentStatusResponseHandler(this, true, (short) 13));
  }

  @Override
  public void onSaved() {
    // Called by InvoiceMeDialog after a save.
    showPaymentScreen();
  }

  @Override
  public boolean handleMessage(Message msg) {
    if (super.handleMessage(msg))
      return true;

    // Progress is cleared for every message the base class did not consume, before the fragment
    // check.
    activity.dismissProgress();
    if (getActivity() == null)
      return false;

    switch (msg.arg1) {
    case 129:
      // msg.obj is the text to show.
      activity.showToast((String) msg.obj, true);
      break;
    case 128: // create invoice
      // The stored id enables loadInvoice and the update dialog.
      invoiceId = (String) msg.obj;
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          invoiceImageView.setVisibility(View.VISIBLE);
          invoiceAddedView.setVisibility(View.VISIBLE);
          updateInvoiceButton.setVisibility(View.VISIBLE);
        }
      });
      break;
    case 94:
      invoice = (OrderMetaBean) msg.obj;
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showInvoiceDialog((short) 157);
        }
      });      
      break;
    case 130: // remove invoice
      activity.dismissProgress();
      activity.showToast(AppResources.getResources().getString(R.string.res_invoiceRemoved), true);
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showPaymentScreen();
        }
      });
      break;
	    // An error message is optional; the screen returns to payment either way.
	    case 127:
		    String errorMsg = (String) msg.obj;
		    if (errorMsg != null)
			    activity.showToast(errorMsg, true);

		    getActivity().runOnUiThread(
				    new Runnable() {
					    @Override
					    public void run() {
						    showPaymentScreen();
					    }
				    }
		    );
		    break;
    }
    return false;
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
    case R.id.btnBuyNowBack:
      confirmCancelPayment();
      break;
    case R.id.btnBuyNowNext:
      openReviewScreen();
      break;
    case R.id.buyNow_invoiceAdded:
      loadInvoice(true);
      break;
    case R.id.buyNow_updateInvoice:
      showInvoiceDialog((short) 158);
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DebugLog.logLong(TAG25, "onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
    // Without an order bean no meta is requested and the nav bar is left as it was.
    if (myOrderBean == null) {
      DebugLog.logLong(TAG25, "MyOrdeRBean is null in OnCreate...... return");
      return;
    }

    activity.showProgress(AppResources.getResources().getString(R.string.res_loading));
    new InvoiceMetaRequest(new CustomAttributesParser(this));
    // Back is hidden and Next is wired to this fragment's onClick, which opens the review screen.
    BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.INVISIBLE);
    BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
    BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
    BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_createInvoice));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.payment_create_invoice, parentView, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    invoiceImageView = (ImageView) view.findViewById(R.id.invoice_created_imageview);
    invoiceAddedView = (TextView) view.findViewById(R.id.buyNow_invoiceAdded);
    // Both views route through onClick: the added view reloads the invoice, and the button opens
    // the update dialog.
    invoiceAddedView.setOnClickListener(this);

    updateInvoiceButton = (Button) view.findViewById(R.id.buyNow_updateInvoice);
    updateInvoiceButton.setOnClickListener(this);
  }

  // 157 creates a new invoice, 158 updates the existing one
  private void showInvoiceDialog(short dialogType) {
    if (invoice != null) {
      // The dialog shows the product name from the order bean.
      invoice.setProductName(myOrderBean.getProductName());
      activity.dismissProgress();
      
      DialogFragment invoiceDialog = null;
      if(dialogType == 157) {
      	invoiceDialog = new InvoiceMeDialog(invoice, dialogType, this);
      }
      else if(dialogType == 158){
      	invoiceDialog = new InvoiceMeDialog(invoice, invoiceId, dialogType, this);
      }

      if(invoiceDialog != null) {
        // InvoiceMeDialog is a platform DialogFragment, so it is shown through the current
        // activity's platform fragment manager.
        invoiceDialog.show(AppshellConfiguration.getInstance().getCurrentActivity().getFragmentManager(), "dialog");
        invoiceDialog.setCancelable(false);
      }
    }    
  }

  public void setMyOrderBean(OrderSummary myOrderBean) {
    // Must be called before onCreate, which returns early when this is null.
    this.myOrderBean = myOrderBean;
  }

  public void setBackListener(BaseFragment context) {
    // Must be called before the payment screen is restored, or the back button gets a null
    // listener.
    this.backListener = context;
  }

	/* (non-Javadoc)
	 * @see BaseFragment#handleBackPressed()
	 */	
	@Override
	public boolean handleBackPressed() {
		return true;
	}
}
