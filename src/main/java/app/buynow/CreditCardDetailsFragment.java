/*
 * Collects card holder names, card number, security code, card type and expiry on a form whose
 * spinners are filled in onViewCreated. A caller first runs validateInputs and then reads
 * getCardDetails. validateInputs reports only the first failing check, in a fixed order.
 * isCardNumberValid stores the detected card type in cardType as a side effect, so getCardDetails
 * reports a real type code only after validation has reached that check.
 */
package app.buynow;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import app.ui.fragment.BaseFragment;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/**
 * Fragment that collects the credit card details needed for a payment
 * and validates them.
 */
public class CreditCardDetailsFragment extends BaseFragment {

	private static String TAG24 = "CreditCardDetailsFragment";

	private Spinner cardTypeSpinner;
	private Spinner expiryMonthSpinner;
	private Spinner expiryYearSpinner;

	private EditText firstNameField;
	private EditText lastNameField;
	private EditText cardNumberField;
	private EditText securityCodeField;
	/**
	 * 0 until detection runs; then 1 Visa, 2 MasterCard, 3 Amex, 4 Discover, or 0 unknown.
	 */
	private short cardType;

	public static CreditCardDetailsFragment newInstance() {
		return new CreditCardDetailsFragment();
	}
	

	private boolean isExpiryDateValid() {
		Calendar calendar = Calendar.getInstance();
		Date nowDate = calendar.getTime();

		int year = Integer.parseInt(expiryYearSpinner.getSelectedItem().toString());
		// Position 0 is the "Month" placeholder, so January at position 1 becomes Calendar.JANUARY
		// (0).
		int month = expiryMonthSpinner.getSelectedItemPosition() - 1;

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		// Moves to the last day of the chosen month. A card expiring this month passes until that
		// day, while a past month fails.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date cardDate = calendar.getTime();
		return cardDate.after(nowDate);
	}

	private boolean isCardNumberValid() {
		boolean isValid = false;
		String cardNumber = cardNumberField.getText().toString();
		// Four or more characters are needed because detectCardType reads the first four; shorter
		// input keeps the previous cardType.
		if (cardNumber.length() > 3) {
			cardType = detectCardType(cardNumber);
		}
		String selCardType = cardTypeSpinner.getSelectedItem().toString();
		// The detected prefix has to agree with the selected label, compared case-insensitively.
		// For example, "4111111111111111" passes only with VISA selected, and only with 15 or more
		// characters.
		if ((cardType == 1 && selCardType.equalsIgnoreCase("VISA")) || (cardType == 2 && selCardType.equalsIgnoreCase("MASTERCARD")) || (cardType == 3 && selCardType.equalsIgnoreCase("AMEX"))
				|| (cardType == 4 && selCardType.equalsIgnoreCase("DISCOVER"))) {
			if (cardNumber.length() >= 15) {
				isValid = true;
			}
		}
		return isValid;
	}

	private void populateSpinners() {

		// Populate month
		ArrayList<String> monthsList = new ArrayList<String>(13);
		monthsList.add(AppResources.getResources().getString(R.string.res_month));
		// Only 12 names are kept, because DateFormatSymbols.getMonths returns 13 entries and the
		// last is empty for the Gregorian calendar.
		Collections.addAll(monthsList, Arrays.copyOf(new DateFormatSymbols(AppshellConfiguration.getInstance().getLocale()).getMonths(), 12));
		ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, monthsList);
		expiryMonthSpinner.setAdapter(monthAdapter);

		// Populate year
		ArrayList<String> yearsList = new ArrayList<String>(26);
		yearsList.add(AppResources.getResources().getString(R.string.res_year));
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// The year placeholder is followed by the current year and the next 24.
		for (int i = 0; i < 25; i++) {
			yearsList.add("" + (currentYear + i));
		}
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, yearsList);
		expiryYearSpinner.setAdapter(yearAdapter);

		// Card Types
		ArrayList<String> cardTypesList = AppshellConfiguration.getInstance().getPaymentSettings().getSupportedCreditCardTypes();
		ArrayAdapter<String> cardTypesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cardTypesList);
		cardTypeSpinner.setAdapter(cardTypesAdapter);
	}
	

	private String formatCardTypeCode(int code) {
		// Pads to three digits: 2 becomes "002".
		DecimalFormat df = new DecimalFormat("000");
		return df.format(code);
	}
	
	private short detectCardType(String cardNumber) {
		short cType;
		
		// Throws NumberFormatException when the first two characters are not digits.
		int firstDigits = Integer.parseInt(cardNumber.substring(0, 2));
		boolean firstFlag = false;

		switch (firstDigits) {
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
				cType = 2; //MasterCard
				firstFlag = true;
				break;
			case 34:
			case 37:
				cType = 3; //AmericanEx
				firstFlag = true;
				break;
			case 65:
				cType = 4; //Discover
				firstFlag = true;
				break;
			default:
				cType = 0;
				break; //Unknown
		}
		
		// The 6011 prefix is checked only when the two-digit switch matched nothing. For example,
		// "6011…" reads 60, falls to the default, then becomes 4; "4532…" reads 45 and becomes
		// Visa below.
		if (!firstFlag && cardNumber.substring(0, 4).equals("6011")) {
			cType = 4; //Discover
		} else if (cType == 0 && cardNumber.substring(0, 1).equals("4")) {
			cType = 1; //Visa
		}

		return cType;
	}
	
	/**
	 * Returns the entered card details: first name, last name, card type code,
	 * card number, expiry month, expiry year and security code.
	 */
	public String[] getCardDetails() {
		// The month comes from the spinner position padded to two digits, so January gives "01";
		// the card type is the three-digit code.
		return new String[] { firstNameField.getText().toString(), lastNameField.getText().toString(), formatCardTypeCode(cardType), cardNumberField.getText().toString(),
				String.valueOf(new DecimalFormat("00").format(expiryMonthSpinner.getSelectedItemPosition())), expiryYearSpinner.getSelectedItem().toString(),
				securityCodeField.getText().toString() };
	}
	
	public boolean validateInputs() {
		boolean isValid = false;
		
		// Checks run in a fixed order, and only the first failure is shown, either as a toast or
		// as a field error. The card-number and expiry checks run last, after every field is
		// filled.
		if(cardTypeSpinner.getSelectedItem().toString().equals(AppResources.getResources().getString(R.string.res_selectCardType))) {
			activity.showToast(AppResources.getResources().getString(R.string.res_pleaseSelectCardType),true);
		} else if(TextUtils.isEmpty(firstNameField.getText())) {
			firstNameField.setError(AppResources.getResources().getString(R.string.res_required));
		} else if(TextUtils.isEmpty(lastNameField.getText())) {
			lastNameField.setError(AppResources.getResources().getString(R.string.res_required));
		} else if(TextUtils.isEmpty(cardNumberField.getText())) {
			cardNumberField.setError(AppResources.getResources().getString(R.string.res_required));
		} else if(expiryMonthSpinner.getSelectedItem().toString().equals(AppResources.getResources().getString(R.string.res_month))) {
			activity.showToast(AppResources.getResources().getString(R.string.res_pleaseSelectExpiryMonth),true);
		} else if(expiryYearSpinner.getSelectedItem().toString().equals(AppResources.getResources().getString(R.string.res_year))) {
			activity.showToast(AppResources.getResources().getString(R.string.res_pleaseSelectExpiryYear),true);
		} else if(TextUtils.isEmpty(securityCodeField.getText())) {
			securityCodeField.setError(AppResources.getResources().getString(R.string.res_required));
		} else if(!isCardNumberValid()) {
			cardNumberField.setError(AppResources.getResources().getString(R.string.res_invalidCardNumber));
		} else if(!isExpiryDateValid()) {
			activity.showToast(AppResources.getResources().getString(R.string.res_invalidExpiryDate),true);
		} else { 
			isValid = true;
		}
		
		return isValid;
	}

	@Override
	public boolean handleBackPressed() {
		return true;
	}

	/* (non-Javadoc)
	 * @see BaseFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.payment_creditcard_details, parentView, false);
	}

	/* (non-Javadoc)
	 * @see BaseFragment#handleMessage(Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// The result is true whether or not the base class consumed the message.
		if (super.handleMessage(msg)) {
			return true;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see BaseFragment#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see BaseFragment#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		DebugLog.logLong(TAG24 , "onCreate orderID == " +  BuyNowFragment.BuyNowHolder.orderId);
	}
	

	/* (non-Javadoc)
	 * @see BaseFragment#onViewCreated(View, Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// With no payment settings, no views are bound and the spinners stay empty.
		if(AppshellConfiguration.getInstance().getPaymentSettings() == null) {
			return;
		}
		
		cardTypeSpinner = (Spinner) view.findViewById(R.id.creditCardDetailsCardType);
		expiryMonthSpinner = (Spinner) view.findViewById(R.id.creditCardDetailsExpiryMonth);
		expiryYearSpinner = (Spinner) view.findViewById(R.id.creditCardDetailsExpiryYear);
		firstNameField = (EditText) view.findViewById(R.id.creditCardDetailsFirstName);
		lastNameField = (EditText) view.findViewById(R.id.creditCardDetailsLastName);
		cardNumberField = (EditText) view.findViewById(R.id.creditCardDetailsCardNumber);
		securityCodeField = (EditText) view.findViewById(R.id.creditCardDetailsSecurityCode);
		populateSpinners();
	}

}
