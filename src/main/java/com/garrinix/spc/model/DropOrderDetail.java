/*
 * Holds an order's details and drop charges as strings, filled by parseOrderDetails from a JSON
 * response body. The caller passes the body and a response code. When the code is 367 only the
 * total drop charges are read; otherwise the order items and the money fields around them are
 * read. Most money values come from an object whose amount array holds the figure at index 1,
 * stored with getString. toString then prints every field as JSON, nulls included.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropOrderDetail{
    /**
     * courseCost has a getter only; nothing in this class sets it, so it reads null.
     */
    private String courseCost;

	private String orderNumber;
	private String orderStatus;
	private String itemStatusDescription;
	/**
	 * orderItems holds the JSON text of the second element of the response's orderItems array, not
	 * a parsed list.
	 */
	private String orderItems;
	private String currencyIsoCode;
	private boolean dropRegistrationCustomFieldEnabled;
	/**
	 * The amountString field keeps the total's display text, while totalDropChargesAmount keeps
	 * the figure from the amount array; only the 367 path writes the display text.
	 */
	private String totalDropChargesAmountString;
	private String totalDropChargesAmount;
	private String totalDropChargesBeforeTax;
	private String totalTaxOnDropCharges;
	private String finalAmountToRefund;
	private String totalPrice;
	private String profileDiscountValue;

	
	public void setDropRegistrationCustomFieldEnabled(
			boolean dropRegistrationCustomFieldEnabled) {
		this.dropRegistrationCustomFieldEnabled = dropRegistrationCustomFieldEnabled;
	}

	public void setCurrencyIsoCode(String currencyIsoCode) {
		this.currencyIsoCode = currencyIsoCode;
	}
	
	public String getOrderItems() {
		return orderItems;
	}

	public void setPrice(String columnValue) {
		
	}

	public void setPaidWithPurchaseOrders(boolean columnValue) {
		
	}

	public void setPaidWithTrainingUnits(boolean columnValue) {
		
	}

	public void setOrderItems(String columnValue) {
		this.orderItems = columnValue;
	}

	public void setSkuOrder(boolean columnValue) {
		
	}

	public void setOrderNumber(String columnValue) {
		this.orderNumber = columnValue;
	}

	public void setOrderStatus(String columnValue) {
		this.orderStatus = columnValue;
	}

	public String getItemStatusDescription() {
		return itemStatusDescription;
	}

	public void setItemStatusDescription(String columnValue) {
		this.itemStatusDescription = columnValue;
	}

	public void setTotalPrice(String columnValue) {
		this.totalPrice = columnValue;
	}

	@Override
	public String toString() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// serializeNulls makes every field appear in the output, unset ones as null, where a
		// default Gson would leave them out.
		gsonBuilder.serializeNulls();
		Gson gson = gsonBuilder.create();
		return gson.toJson(this);
	}

	public void setTotalDropChargesAmount(String totalDropChargesAmount) {
		this.totalDropChargesAmount = totalDropChargesAmount;
	}

	public String getTotalTaxOnDropCharges() {
		return totalTaxOnDropCharges;
	}

	public String getProfileDiscountValue() {
		return profileDiscountValue;
	}

	public void setProfileDiscountValue(String profileDiscountValue) {
		this.profileDiscountValue = profileDiscountValue;
	}
	
	/**
	 * Nothing is reset first, so keys missing from this response keep the values left by an
	 * earlier call on the same object. Errors are printed, not thrown, and the fields filled so
	 * far stay in place.
	 */
	public void parseOrderDetails(String jsonResponse, short responseCode) {
	
		
    	
		try {		
			// Text that isn't a JSON object throws here, outside the inner try, and reaches the
			// outer catch with no field changed.
			JSONObject jsonObject = new JSONObject(jsonResponse);
			JSONArray jarray;
			try {
				// for this response code only the total drop charges are read
				if (responseCode == 367) {

					if (!jsonObject.isNull("totalDropCharges")) {
						JSONObject totalDropChargesObj = jsonObject
								.getJSONObject("totalDropCharges");
						setTotalDropChargesAmountString(totalDropChargesObj
								.getString("amountString"));
						// The amount array must hold at least two elements; a shorter one throws
						// after the display text has already been stored.
						JSONArray amountJsonArray = totalDropChargesObj
								.getJSONArray("amount");
						// Read with getString, keeping the value's text form.
						// The other branch reads it the same way.
						setTotalDropChargesAmount(amountJsonArray.getString(1));
					}
			
				} else {
		        	// orderItems is required in this branch: a missing key, or a second element
		        	// that isn't an array, throws and skips every field below. For a value like
		        	// [meta, [item0, item1]], jarray is [item0, item1] and obj is item0.
		        	jarray = jsonObject.getJSONArray("orderItems").getJSONArray(1);
		        	setOrderItems(jarray.toString());		        	
		    		// An empty inner array throws here, after orderItems has been stored but
		    		// before any other field is read.
		    		JSONObject obj =jarray.getJSONObject(0);
		    		if(!obj.isNull("itemStatusDescription"))
		    			setItemStatusDescription(obj.getString("itemStatusDescription"));
		    		if(!obj.isNull("price"))
		    		setPrice((obj.getJSONObject("price").getJSONArray("amount").get(1))+"");
				
				// Each optional key below is skipped when absent or JSON null. When present, its
				// amount array must hold at least two elements, or the rest of the branch is
				// skipped.
				if(!jsonObject.isNull("profileDiscountValue"))
				    setProfileDiscountValue(jsonObject.getJSONObject("profileDiscountValue").getJSONArray("amount").getString(1));
				if(!jsonObject.isNull("paidWithPurchaseOrders"))
					setPaidWithPurchaseOrders(jsonObject.getBoolean("paidWithPurchaseOrders"));
				if(!jsonObject.isNull("paidWithTrainingUnits"))
					setPaidWithTrainingUnits(jsonObject.getBoolean("paidWithTrainingUnits"));
				if(!jsonObject.isNull("skuOrder"))
					setSkuOrder(jsonObject.get("skuOrder") ==null?true: false);
				if(!jsonObject.isNull("dropRegistrationCustomFieldEnabled"))
					setDropRegistrationCustomFieldEnabled(jsonObject.getBoolean("dropRegistrationCustomFieldEnabled"));
				if(!jsonObject.isNull("orderNumber"))
					setOrderNumber(jsonObject.getString("orderNumber"));
				if(!jsonObject.isNull("orderStatus"))
					setOrderStatus(jsonObject.getString("orderStatus"));

				// totalPrice supplies both the total, from amount index 1, and the currency, from
				// the same object's isocode key.
				if(!jsonObject.isNull("totalPrice")){
					setTotalPrice(jsonObject.getJSONObject("totalPrice").getJSONArray("amount").getString(1));
					setCurrencyIsoCode(jsonObject.getJSONObject("totalPrice").getString("isocode"));
				}
				if(!jsonObject.isNull("totalTaxOnDropCharges"))
					setTotalTaxOnDropCharges(jsonObject.getJSONObject("totalTaxOnDropCharges").getJSONArray("amount").getString(1));
				if(!jsonObject.isNull("totalDropChargesBeforeTax"))
					setTotalDropChargesBeforeTax(jsonObject.getJSONObject("totalDropChargesBeforeTax").getJSONArray("amount").getString(1));
				// Read with getString, keeping the value's text form, as is done
				// for response code 367.
				if(!jsonObject.isNull("totalDropCharges"))
					setTotalDropChargesAmount(jsonObject.getJSONObject("totalDropCharges").getJSONArray("amount").getString(1));
				if(!jsonObject.isNull("finalAmountToRefund"))
					setFinalAmountToRefund(jsonObject.getJSONObject("finalAmountToRefund").getJSONArray("amount").getString(1));


				}

		    }
			catch (JSONException e) {
				// Fields set before the failing key stay set; those after it keep their old
				// values.
				e.printStackTrace();
			}
		} catch (Exception ex) {
		
			// Reached for text that doesn't parse as a JSON object, and for any exception other
			// than JSONException thrown while parsing.
			ex.printStackTrace();
		}

	}
	
	
	public String getFinalAmountToRefund() {
		return finalAmountToRefund;
	}

	public String getCurrencyIsoCode() {
		return currencyIsoCode;
	}

	public void setTotalDropChargesAmountString (String totalDropChargesAmountString) {
		this.totalDropChargesAmountString = totalDropChargesAmountString;
		
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getTotalDropChargesAmountString() {
		return totalDropChargesAmountString;
	}

	public String getTotalDropChargesAmount() {
		return totalDropChargesAmount;
	}

	public String getTotalDropChargesBeforeTax() {
		return totalDropChargesBeforeTax;
	}

	public boolean isDropRegistrationCustomFieldEnabled() {
		return dropRegistrationCustomFieldEnabled;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setFinalAmountToRefund(String finalAmountToRefund) {
		this.finalAmountToRefund = finalAmountToRefund;
	}

	public void setTotalDropChargesBeforeTax(String totalDropChargesBeforeTax) {
		this.totalDropChargesBeforeTax = totalDropChargesBeforeTax;
	}

	public void setTotalTaxOnDropCharges(String totalTaxOnDropCharges) {
		this.totalTaxOnDropCharges = totalTaxOnDropCharges;
	}

    // Read and written by the parsers and screens under these names.

    public String getCourseCost() {
        return courseCost;
    }
}
