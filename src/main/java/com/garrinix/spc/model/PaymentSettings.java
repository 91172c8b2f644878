/*
 * Reads a site's payment configuration from a JSON string into flags and lists that checkout code
 * queries. The constructor copies each key only when it is present and not null, so missing keys
 * leave fields false or null. The ecommerce, promotion and subscription flags are further combined
 * with the app's FeatureFlags. Card types and payment types are read from the second element of
 * their JSON arrays, and card names are normalized to a fixed set placed after a localized prompt.
 * Any exception is printed and stops parsing, keeping whatever was set before it.
 */
package com.garrinix.spc.model;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSettings {
    private String cardTypes;
    /**
     * Holds one PaymentMode per supportedPaymentTypes entry, in the same order, built from the
     * same paymentType integers.
     */
    private ArrayList<PaymentMode> paymentModes;
    private boolean purchaseOrderDisabled;
    private boolean allowUserToChoosePaymentOption;
    private boolean paymentSummaryShown;
    private boolean paymentOptionsShown;
    private boolean pricingOn;
    private boolean applySubscriptionBR;
    private boolean ecommerceServiceOn;
    private boolean promotionServiceOn;
    private boolean subscriptionServiceOn;
    private boolean deferredPaymentOn;
    private boolean taxEnabled;

    /**
     * Index 0 is always the localized select-card-type prompt, followed by the recognized card
     * names in server order.
     */
    private ArrayList<String> supportedCreditCardTypes;
    private ArrayList<SupportedPaymentType> supportedPaymentTypes;

    private boolean billingParty;
    private boolean payableUser;

    private boolean subscriptionTaxExempt;
    private boolean purchaseOrderTaxExempt;
    private boolean taxExemptionEnabled;
    private boolean taxVatEnabled;

    private String creditCardEngineName;
    private boolean mlsSubscriptionEnabled;
    private boolean enhanceSubscription;
    private boolean showSubSessionModel;
    private boolean showDuplicateRegMessage;

    /**
     * Leaves every flag false and every list null.
     */
    public PaymentSettings(){}

    /**
     * A malformed string throws inside the try on the first line, leaving the object in the same
     * state as the no-argument constructor.
     */
    public PaymentSettings(String jsonObj){
        try {
            JSONObject jsonObject = new JSONObject(jsonObj);
            // Fetched before any key is read, because the three service flags below are combined
            // with it.
            FeatureFlags flags = AppshellConfiguration.getInstance().getFuncBean();
            // isNull is true both for a missing key and for JSON null, so either case leaves the
            // field at its default.
            if (!jsonObject.isNull("allowUserToChoosePaymentOption"))
                allowUserToChoosePaymentOption = jsonObject.getBoolean("allowUserToChoosePaymentOption");
            if (!jsonObject.isNull("pricingOn"))
                pricingOn = jsonObject.getBoolean("pricingOn");
            // service flags only count when the matching feature is enabled as well
            if (!jsonObject.isNull("ecommerceServiceOn"))
                ecommerceServiceOn = jsonObject.getBoolean("ecommerceServiceOn") && flags.isEcommerceServiceEnabled();
            // For example, promotionServiceOn true from the server with the promotion feature
            // disabled stores false.
            if (!jsonObject.isNull("promotionServiceOn"))
                promotionServiceOn = jsonObject.getBoolean("promotionServiceOn") && flags.isPromotionServiceEnabled();
            if (!jsonObject.isNull("subscriptionServiceOn"))
                subscriptionServiceOn = jsonObject.getBoolean("subscriptionServiceOn") && flags.isSubscriptionServiceEnabled();
            if (!jsonObject.isNull("creditCardEngineName"))
                creditCardEngineName = jsonObject.getString("creditCardEngineName");
            if (!jsonObject.isNull("subscriptionTaxExempt"))
                subscriptionTaxExempt = jsonObject.getBoolean("subscriptionTaxExempt");
            if (!jsonObject.isNull("purchaseOrderTaxExempt"))
                purchaseOrderTaxExempt = jsonObject.getBoolean("purchaseOrderTaxExempt");
            // The server keys taxExemptionenable, taxVatEnable and taxEnable are spelled
            // differently from the field names; these exact spellings must be kept.
            if (!jsonObject.isNull("taxExemptionenable"))
                taxExemptionEnabled  = jsonObject.getBoolean("taxExemptionenable");
            if (!jsonObject.isNull("applySubscriptionBR"))
                applySubscriptionBR = jsonObject.getBoolean("applySubscriptionBR");

            // billingParty and payableUser are copied as sent; payableUser later feeds
            // isOnlinePayable.
            if (!jsonObject.isNull("billingParty"))
                billingParty = jsonObject.getBoolean("billingParty");
            if (!jsonObject.isNull("payableUser"))
                payableUser = jsonObject.getBoolean("payableUser");

            if(!jsonObject.isNull("taxVatEnable"))
                taxVatEnabled = jsonObject.getBoolean("taxVatEnable");

            if(!jsonObject.isNull("deferredPaymentOn"))
                deferredPaymentOn = jsonObject.getBoolean("deferredPaymentOn");

            if(!jsonObject.isNull("taxEnable"))
                taxEnabled = jsonObject.getBoolean("taxEnable");

            if (!jsonObject.isNull("supportedCreditCardTypes")) {
                ArrayList<String> mSupportedCreditCard = new ArrayList<String>();
                // The prompt always takes index 0, which is why isCreditCardEnabled requires more
                // than one entry.
                mSupportedCreditCard.add(AppResources.getResources().getString(R.string.res_selectCardType));
                JSONArray cardList = jsonObject.getJSONArray("supportedCreditCardTypes");
                // Only element 1 of the array is read and element 0 is ignored. An array with
                // fewer than two elements throws JSONException, which ends parsing at this point.
                JSONArray cardListB = cardList.getJSONArray(1);
                for (int i = 0; i < cardListB.length(); i++) {
                    // Names match ignoring case, and unknown names are dropped. For example, the
                    // server list ["VISA","jcb","amex"] gives [prompt, "Visa", "Amex"].
                    if (cardListB.getString(i).equalsIgnoreCase("visa")) {
                        mSupportedCreditCard.add("Visa");
                    } else if (cardListB.getString(i).equalsIgnoreCase("mastercard")) {
                        mSupportedCreditCard.add("Mastercard");
                    } else if (cardListB.getString(i).equalsIgnoreCase("amex")) {
                        mSupportedCreditCard.add("Amex");
                    } else if (cardListB.getString(i).equalsIgnoreCase("discover")) {
                        mSupportedCreditCard.add("Discover");
                    }
                }
                // Assigned only after the loop, so a failure inside the loop leaves the field null
                // rather than partly filled.
                supportedCreditCardTypes = mSupportedCreditCard;
            }

            if(!jsonObject.isNull("supportedPaymentTypes")){
                ArrayList<SupportedPaymentType> paymentTypeB = new ArrayList<SupportedPaymentType>();
                JSONArray paymentTypes = jsonObject.getJSONArray("supportedPaymentTypes");
                // Same array layout as the card types: the entries are in element 1.
                JSONArray paymentTypesB = paymentTypes.getJSONArray(1);
                ArrayList<PaymentMode> modes = new ArrayList<PaymentMode>();
                for (int i = 0; i < paymentTypesB.length(); i++) {
                    // Each entry must contain name, displayName and an int paymentType. If any is
                    // missing, JSONException is thrown and neither list is assigned, because both
                    // are set only after the loop.
                    JSONObject preference = paymentTypesB.getJSONObject(i);
                    SupportedPaymentType pr = new SupportedPaymentType();
                    pr.onNameChanged(preference.getString("name"));
                    pr.onTextChanged(preference.getString("displayName"));
                    pr.setIndex(preference.getInt("paymentType"));
                    paymentTypeB.add(pr);
                    // Built from the same paymentType as the index set above, so the two lists
                    // stay aligned position by position.
                    modes.add(new PaymentMode(preference.getInt("paymentType")));
                }
                supportedPaymentTypes = paymentTypeB;
                paymentModes = modes;
            }

        }catch(JSONException ex){
            ex.printStackTrace();
        }catch(Exception e){
            // This general catch also covers runtime errors during parsing, so the constructor
            // never throws; callers receive a partly filled object instead.
            e.printStackTrace();
        }
    }

    public String getCreditCardEngineName() {
        return creditCardEngineName;
    }

    public ArrayList<String> getSupportedCreditCardTypes() {
        return supportedCreditCardTypes;
    }

    public ArrayList<SupportedPaymentType> getSupportedPaymentTypes() {
        return supportedPaymentTypes;
    }

    public boolean isAllowUserToChoosePaymentOption() {
        return allowUserToChoosePaymentOption;
    }

    public boolean isApplySubscriptionBR() {
        return applySubscriptionBR;
    }

    public boolean isBillingParty() {
        return billingParty;
    }

    public boolean isPaymentSummaryShown() {
        return paymentSummaryShown;
    }

    public boolean isDeferredPaymentOn() {
        return deferredPaymentOn;
    }

    public boolean isEcommerceServiceOn() {
        return ecommerceServiceOn;
    }

    public boolean isPricingOn() {
        return pricingOn;
    }

    public boolean isOnlinePayable(){
        // Both must hold. Because ecommerceServiceOn already includes the feature flag, a payable
        // user on a build with ecommerce disabled gets false.
        return payableUser && ecommerceServiceOn;
    }

    public boolean isPromotionServiceOn() {
        return promotionServiceOn;
    }

    public boolean isPurchaseOrderTaxExempt() {
        return purchaseOrderTaxExempt;
    }

    public boolean isPaymentOptionsShown() {
        return paymentOptionsShown;
    }

    public boolean isSubscriptionServiceOn() {
        return subscriptionServiceOn;
    }

    public boolean isSubscriptionTaxExempt() {
        return subscriptionTaxExempt;
    }

    public boolean isTaxEnabled() {
        return taxEnabled;
    }

    public boolean isTaxExemptionEnabled() {
        return taxExemptionEnabled;
    }

    public boolean isTaxVatEnabled() {
        return taxVatEnabled;
    }

    public boolean isVatEnabled() {
        // Returns the same field as isTaxVatEnabled, so the two can be used interchangeably.
        return taxVatEnabled;
    }

    public void setPaymentSummaryShown(boolean paymentSummaryShown) {
        // paymentSummaryShown and paymentOptionsShown are never parsed; only these two setters
        // change them.
        this.paymentSummaryShown = paymentSummaryShown;
    }

    public void setPaymentOptionsShown(boolean paymentOptionsShown) {
        this.paymentOptionsShown = paymentOptionsShown;
    }

    // Read and written by the parsers and screens under these names.

    public String getCardTypes() {
        return cardTypes;
    }

    /** Card payment needs a card type the site takes, beyond the select-card-type prompt. */
    public boolean isCreditCardEnabled() {
        // A list of [prompt, "Visa"] has size 2 and gives true; the prompt alone, or a missing
        // key, gives false.
        return supportedCreditCardTypes != null && supportedCreditCardTypes.size() > 1;
    }

    /** Paying later is the site's deferred payment. */
    public boolean isPayLaterEnabled() {
        // deferredPaymentOn is copied from the server without any feature-flag check.
        return deferredPaymentOn;
    }

    /** The payment types of supportedPaymentTypes, by their ids; null until that list is parsed. */
    public ArrayList<PaymentMode> getPaymentModes() {
        return paymentModes;
    }

    public boolean isPurchaseOrderDisabled() {
        return purchaseOrderDisabled;
    }

    /** Paying with a subscription needs the subscription service. */
    public boolean isSubscriptionOrderEnabled() {
        // Already combined with the subscription feature flag when it was parsed.
        return subscriptionServiceOn;
    }

    /** True when the ecommerce service is on, for the server and for the feature flags. */
    public boolean isEnabled() {
        return ecommerceServiceOn;
    }

    // Nothing parsed sets these two: the server's key for them is not known, so they stay false.

    public boolean isMlsSubscriptionEnabled() {
        return mlsSubscriptionEnabled;
    }

    public boolean isEnhanceSubscription() {
        return enhanceSubscription;
    }

    // Set by the course screen around a registration; nothing reads them yet.

    public void setShowSubSessionModel(boolean showSubSessionModel) {
        this.showSubSessionModel = showSubSessionModel;
    }

    public void setShowDuplicateRegMessage(boolean showDuplicateRegMessage) {
        this.showDuplicateRegMessage = showDuplicateRegMessage;
    }
}
