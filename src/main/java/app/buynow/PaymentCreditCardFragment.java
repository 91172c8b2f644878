/*
 * Collects credit-card details and a billing address on two pager pages, then opens the
 * review-and-confirm screen with both. On creation it takes over the shared Buy Now header buttons
 * and requests the stored billing address. That reply reaches handleMessage and is put into the
 * billing page once the page has a view. Next checks both pages, sends the billing address back
 * with a PUT, gathers the address and card fields into addressJson, and adds the review fragment
 * over this hidden one. setOrderBean must be called before onCreate, or the header is left alone
 * and no address is fetched.
 */
package app.buynow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.fragment.BaseFragment;

import com.garrinix.spc.model.OrderSummary;
import com.garrinix.spc.request.BillingAddressRequest;
import com.garrinix.spc.response.AddressHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;

import org.json.JSONObject;

public class PaymentCreditCardFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private OrderSummary orderBean;
	private static String logTag = "PaymentCreditCardFragment";
	/**
	 * Both page fields stay null until the adapter's getItem creates the pages, so validation and
	 * field reads depend on the pager having built them.
	 */
	private BuyNowBillingAddressFragment billingPage;
	private CreditCardDetailsFragment cardDetailsPage;
	/**
	 * Set through setBackListener and put back as the header's back handler when this screen is
	 * left.
	 */
	private BaseFragment backListener;
	private ToggleButton cardDetailsButton, billingButton;
	/**
	 * Built fresh by sendAddressDetails and then extended by addCardDetails, so it holds both
	 * address and card fields when passed to the review screen.
	 */
	private JSONObject addressJson;
	private ViewPager viewPager;

	public static PaymentCreditCardFragment newInstance() {
		return new PaymentCreditCardFragment();
	}

	/**
	 * Pops the top back-stack entry and gives the header back to the payment screen: payment
	 * title, hidden Next, and the listener from setBackListener.
	 */
	private void restorePaymentHeader() {
		getFragmentManager().popBackStack();
		BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_payment));
		BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.INVISIBLE);
		BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(backListener);
	}

	/**
	 * The order matters: sendAddressDetails creates addressJson and addCardDetails only adds to
	 * it. Any exception from either step, such as a JSONException or a page not yet created, is
	 * printed and the review screen is not shown, because the transaction comes after them.
	 */
	private void showReviewFragment() {
		try {
			sendAddressDetails();
			addCardDetails();
			androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
			BuyNowFragment.BuyNowHolder.applyFragmentAnimations(transaction);
			// The transaction hides this fragment rather than removing it, so the entered values
			// survive when the review entry is popped.
			transaction.hide(PaymentCreditCardFragment.this);
			BuyNowReviewNConfirmFragment reviewFragment = BuyNowReviewNConfirmFragment.newInstance((short) 142);
			reviewFragment.setListener(this);
			reviewFragment.setOrder(orderBean);
			reviewFragment.setThirdPartyParams(addressJson);
			transaction.add(R.id.buyNowFragmentContainer, reviewFragment);
			transaction.addToBackStack("ReviewNConfirm");
			transaction.commit();
		}
		catch (Exception putException) {
			putException.printStackTrace();
		}
	}

	/**
	 * Yes leaves through restorePaymentHeader; No only closes the dialog and keeps the user on
	 * this screen.
	 */
	private void showCancelDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		alertDialogBuilder.setTitle(AppResources.getResources().getString(R.string.spcAppNameWithSaba));
		alertDialogBuilder.setMessage(AppResources.getResources().getString(R.string.res_paymentCancellationNote));
		alertDialogBuilder.setPositiveButton(AppResources.getResources().getString(R.string.res_yes), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				dialog.dismiss();
				restorePaymentHeader();
			}
		});
		alertDialogBuilder.setNegativeButton(AppResources.getResources().getString(R.string.res_no), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		final AlertDialog noteDialog = alertDialogBuilder.create();
		noteDialog.show();
	}

	/**
	 * Field order in the billing array is 0 to 2 address lines, 3 city, 4 state, 5 zip, 6 country
	 * and 7 email; both the PUT body and addressJson rely on it. JSONObject.quote escapes each
	 * value and wraps it in quotes, so a quote typed into a field keeps the body valid JSON.
	 */
	private void sendAddressDetails() throws Exception {
		final String[] addressParams = billingPage.getBillingFieldsWithEmail();
		DebugLog.logLong(logTag, "updateAddressDetails------------>");
		final String postBody = "{\"@type\":\"com.saba.primitives.AddressDetail\"," + "\"email\":" + JSONObject.quote(addressParams[7]) + "," + "\"addr1\":" + JSONObject.quote(addressParams[0]) + "," + "\"addr2\":" + JSONObject.quote(addressParams[1]) + "," + "\"addr3\":" + JSONObject.quote(addressParams[2]) + "," + "\"city\":"
		        + JSONObject.quote(addressParams[3]) + "," + "\"state\":" + JSONObject.quote(addressParams[4]) + "," + "\"country\":" + JSONObject.quote(addressParams[6]) + "," + "\"zip\":" + JSONObject.quote(addressParams[5]) + "}";
		DebugLog.logLong(logTag, "postBody = " + postBody);
		final String userId = AppPreferences.getInstance().getString("userId");
		// The PUT carries the user id stored under "userId" in preferences; its reply goes to an
		// AddressHandler bound to this fragment.
		new BillingAddressRequest("PUT", userId, postBody, new AddressHandler(this, (short) 2));
		addressJson = new JSONObject();
		addressJson.put("address1", addressParams[0]);
		addressJson.put("address2", addressParams[1]);
		addressJson.put("address3", addressParams[2]);
		addressJson.put("city", addressParams[3]);
		addressJson.put("state", addressParams[4]);
		addressJson.put("zip", addressParams[5]);
		addressJson.put("country", addressParams[6]);
		addressJson.put("email", addressParams[7]);
	}

	/**
	 * Requires addressJson to exist already; card array order is first name, last name, card type,
	 * number, expiry month, expiry year, security code.
	 */
	private void addCardDetails() throws Exception {
		final String[] cardDetailsParams = cardDetailsPage.getCardDetails();
		addressJson.put("firstName", cardDetailsParams[0]);
		addressJson.put("lastName", cardDetailsParams[1]);
		addressJson.put("cardType", cardDetailsParams[2]);
		addressJson.put("cardNumber", cardDetailsParams[3]);
		addressJson.put("expiryMonth", cardDetailsParams[4]);
		addressJson.put("expiryYear", cardDetailsParams[5]);
		addressJson.put("securityCode", cardDetailsParams[6]);
	}

	private boolean isBillingValid() {
		return billingPage.validateFields();
	}

	private boolean isCardValid() {
		return cardDetailsPage.validateInputs();
	}

	/**
	 * The base class sees the message first and wins if it consumes it. A detached fragment
	 * returns false. The method returns false even after filling the fields.
	 */
	@Override
	public boolean handleMessage(final Message message) {
		if (super.handleMessage(message)) {
			return true;
		}

		if (getActivity() == null) {
			return false;
		}

		switch (message.arg1) {
		case -1:
			// The reply carries the billing field array, which is filled on the UI thread because
			// it touches views.
			final String[] fields = (String[]) message.obj;
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					// If the billing page already has a view, the fields are filled at once and no
					// layout listener is added.
					if (billingPage != null && billingPage.getView() != null) {
						billingPage.fillFields(fields);
						return;
					}
					// The pager builds its pages at its first layout, which can come after this reply.
					viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						public void onGlobalLayout() {
							if (billingPage == null || billingPage.getView() == null)
								return;
							// The listener removes itself at the first layout that finds the page
							// built, so the fields are filled only once.
							viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							billingPage.fillFields(fields);
						}
					});
				}
			});
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * getItem stores each new page in the outer fields, so later validation and reads reach the
	 * current instances. A state pager adapter may call getItem again after it drops a page, and
	 * that replaces the reference. The count is fixed at 2, so the null return is not reached.
	 */
	private class CardPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
		private int pageCount = 2;

		CardPagerAdapter(androidx.fragment.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				cardDetailsPage = CreditCardDetailsFragment.newInstance();
				return cardDetailsPage;
			case 1:
				billingPage = BuyNowBillingAddressFragment.newInstance((short) 155);
				billingPage.setOrder(orderBean);
				billingPage.setParentFragment(PaymentCreditCardFragment.this);
				return billingPage;
			}
			return null;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	/**
	 * Next checks the card page first and then the billing page, so both show their field errors.
	 * It jumps to the billing page only when the card page passed. Example: both invalid gives
	 * page 0; card valid and billing invalid gives page 1; both valid opens the review screen.
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btnBuyNowBack:
			showCancelDialog();
			break;
		case R.id.btnBuyNowNext:
			AppshellConfiguration.getInstance().getPicassoFor(getActivity());
			boolean cardDetailsValid = false, billingValid = false;
			cardDetailsValid = isCardValid();
			if (!cardDetailsValid) {
				viewPager.setCurrentItem(0);
			}
			else {
				cardDetailsValid = true;
			}
			billingValid = isBillingValid();
			if (!billingValid) {
				if (cardDetailsValid)
					viewPager.setCurrentItem(1);
			}
			else {
				billingValid = true;
			}

			if (cardDetailsValid && billingValid) {
				showReviewFragment();
			}
			break;
		}
	}

	/**
	 * With no order set it returns before touching the header or sending the GET. Otherwise this
	 * fragment becomes the click listener for both header buttons, and the saved address arrives
	 * later in handleMessage.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.logLong(logTag, "onCreate orderID == " + BuyNowFragment.BuyNowHolder.orderId);
		if (orderBean == null) {
			DebugLog.logLong(logTag, "MyOrdeRBean is null in OnCreate...... return");
			return;
		}
		BuyNowFragment.BuyNowHolder.backButton.setVisibility(View.VISIBLE);
		BuyNowFragment.BuyNowHolder.backButton.setOnClickListener(this);
		BuyNowFragment.BuyNowHolder.nextButton.setVisibility(View.VISIBLE);
		BuyNowFragment.BuyNowHolder.nextButton.setOnClickListener(this);
		BuyNowFragment.BuyNowHolder.screenNameView.setText(AppResources.getResources().getString(R.string.res_creditCard));
		final String userId = AppPreferences.getInstance().getString("userId");
		new BillingAddressRequest("GET", userId, null, new AddressHandler(this, (short) 1));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.payment_creditcard, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cardDetailsButton = (ToggleButton) view.findViewById(R.id.btnCardDetails);
		billingButton = (ToggleButton) view.findViewById(R.id.btnBilling);
		viewPager = (ViewPager) view.findViewById(R.id.paymentCreditCardViewPager);
		// The child fragment manager makes the two pages children of this fragment.
		CardPagerAdapter cardAdapter = new CardPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(cardAdapter);
		viewPager.setOnPageChangeListener(this);
		View.OnClickListener onCardClickListener, onBillingClickListener;
		// The tapped tab is disabled and the other is unchecked and enabled, so only the inactive
		// tab can be tapped; onPageSelected does the same for swipes.
		onCardClickListener = (new View.OnClickListener() {
			public void onClick(View v) {
				billingButton.setChecked(false);
				billingButton.setEnabled(true);
				cardDetailsButton.setEnabled(false);
				viewPager.setCurrentItem(0);
			}
		});
		onBillingClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				cardDetailsButton.setChecked(false);
				billingButton.setEnabled(false);
				cardDetailsButton.setEnabled(true);
				viewPager.setCurrentItem(1);
			}
		};
		cardDetailsButton.setOnClickListener(onCardClickListener);
		billingButton.setOnClickListener(onBillingClickListener);
	}

	public void setOrderBean(OrderSummary orderBean) {
		this.orderBean = orderBean;
	}

	public void setBackListener(BaseFragment backListener) {
		this.backListener = backListener;
	}

	// Page 0 shows the card details, page 1 the billing address
	@Override
	public void onPageSelected(int position) {
		// The checked state marks the current page, and only the other page's button stays
		// enabled.
		cardDetailsButton.setChecked(position == 0);
		cardDetailsButton.setEnabled(position == 1);
		billingButton.setChecked(position == 1);
		billingButton.setEnabled(position == 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public boolean handleBackPressed() {
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
