/*
 * Holds one order's prices, discounts, status, date and first payment, filled through setters or
 * by parseOrderDetail from a JSON response string. Parsing reads list and money values from arrays
 * whose element at index 1 holds the data, and keeps all amounts as unconverted strings. Any
 * exception during parsing is printed and swallowed, so fields set before the failing key keep
 * their new values and the rest keep whatever they held.
 */
package com.garrinix.spc.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetail {
  private String registrationId;
  /**
   * Price of the first item's part, from partDetail, unlike price, which holds the order-level
   * price.
   */
  private String partPrice;
  private String couponDiscount;
  private String profileDiscount;
  private String profileDiscountValue;
  private String totalTax;
  private String totalPrice;
  private String orderNumber;
  private String price;
  private String orderStatus;
  /**
   * Stays 0 when orderStatusObj is absent, so 0 also stands for no status code.
   */
  private int orderStatusCode;
  private LocalizedDate orderDate;   // orderDate
  /**
   * True only after parsing finds at least one payment.
   */
  private boolean hasPayment;
  private String paymentMethod;  // paymentType
  /**
   * Stays 0 when the first payment has no paymentType, which matches neither a method label nor a
   * reference branch.
   */
  private int paymentTypeId; // paymentType.paymentType
  private String paymentReference; // the appropriate reference, depends on paymentType (purchaseOrder, gatewayTransactionId, invoiceNo, subscriptionNo)
  private String paymentAmount; // amount
  private String paymentStatus; // paymentStatus
  private String currencyCode;

  public void setOrderStatusCode(int orderStatusCode) {
    this.orderStatusCode = orderStatusCode;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public LocalizedDate getOrderDate() {
    return orderDate;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getOrderNumber() {
    return orderNumber;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String getOrderStatus() {
    return orderStatus;
  }

  public void setOrderStatus(String orderStatus) {
    this.orderStatus = orderStatus;
  }

  public int getOrderStatusCode() {
    return orderStatusCode;
  }

  public void setProfileDiscountValue(String profileDiscountValue) {
    this.profileDiscountValue = profileDiscountValue;
  }

  public String getProfileDiscount() {
    return profileDiscount;
  }

  public void setProfileDiscount(String profileDiscount) {
    this.profileDiscount = profileDiscount;
  }

  public String getPaymentAmount() {
    return paymentAmount;
  }

  public void setPaymentAmount(String paymentAmount) {
    this.paymentAmount = paymentAmount;
  }

  public String getPaymentStatus() {
    return paymentStatus;
  }

  public void setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  public String getPaymentReference() {
    return paymentReference;
  }

  public void setPaymentReference(String paymentReference) {
    this.paymentReference = paymentReference;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public String getRegistrationId() {
    return registrationId;
  }

  public void setRegistrationId(String registrationId) {
    this.registrationId = registrationId;
  }

  public void setTotalTax(String totalTax) {
    this.totalTax = totalTax;
  }
  public void setTotalPrice(String totalPrice) {
    this.totalPrice = totalPrice;
  }

  public void setNote(String note) { }

  public void setPartPrice(String partPrice) {
    this.partPrice = partPrice;
  }

  public String getPartPrice() {
    return partPrice;
  }

  public boolean hasPayment() {
    return hasPayment;
  }

  public void setHasPayment(boolean hasPayment) {
    this.hasPayment = hasPayment;
  }


  public void setCouponDiscount(String couponDiscount) {
    this.couponDiscount = couponDiscount;
  }

  public String getCouponDiscount() {
    return couponDiscount;
  }

  public void setOrderDate(LocalizedDate orderDate) {
    this.orderDate = orderDate;
  }

  public String getPrice() {
    return price;
  }

  public String getTotalTax() {
    return totalTax;
  }

  public String getTotalPrice() {
    return totalPrice;
  }


  public String getProfileDiscountValue() {
    return profileDiscountValue;
  }

  /**
   * Parse the order detail json, reading only the first ordered item.
   *
   * @param response The json string to parse.
   */
  public void parseOrderDetail(String response) {
    // Fields are never reset first, so parsing into a used instance keeps earlier values for keys
    // the new response lacks.
    try {
      // A response that is not valid JSON throws here and the catch leaves every field unchanged.
      JSONObject orderObj = new JSONObject(response);

      JSONArray arr=orderObj.getJSONArray("orderItems");
      // The first item of the list at index 1 is required; an empty list throws and nothing below
      // runs.
      JSONObject partObj =arr.getJSONArray(1).getJSONObject(0);
      // isNull is true for both a missing key and a JSON null, so each optional section is skipped
      // in either case.
      if (!partObj.isNull("registration")) {
        JSONObject registration=partObj.getJSONObject("registration");
        setRegistrationId(registration.getString("id"));
      }
      if (!partObj.isNull("partDetail")) {
        JSONObject part=partObj.getJSONObject("partDetail");
        setPartPrice(part.getJSONObject("price").getJSONArray("amount").getString(1));
      }
      if (!partObj.isNull("part")) {
        setNote(partObj.getJSONObject("part").getString("id"));
      }

      if (!partObj.isNull("couponDiscount")) {
        setCouponDiscount(partObj.getJSONArray("couponDiscount").getString(1));
      }

      if (!orderObj.isNull("profileDiscount")) {
        // The discount is stored with a percent sign, so an element 1 of "10" becomes "10%".
        setProfileDiscount(orderObj.getJSONArray("profileDiscount").getString(1)+"%");
      }

      if (!orderObj.isNull("profileDiscountValue")) {
        setProfileDiscountValue(orderObj.getJSONObject("profileDiscountValue").getJSONArray("amount").getString(1));
      }

      if(!partObj.isNull("totalTax")) {
        setTotalTax(partObj.getJSONObject("totalTax").getJSONArray("amount").getString(1));
      }

      // currencyCode is only set together with totalPrice, from its isocode; an order without
      // totalPrice leaves it null.
      if(!orderObj.isNull("totalPrice")) {
        setTotalPrice(orderObj.getJSONObject("totalPrice").getJSONArray("amount").getString(1));
        setCurrencyCode(orderObj.getJSONObject("totalPrice").getString("isocode"));
      }

      // The order-level price goes to price, distinct from partPrice read above.
      if(!orderObj.isNull("price")) {
        setPrice(orderObj.getJSONObject("price").getJSONArray("amount").getString(1));
      }


      if (!orderObj.isNull("orderNumber")) {
        setOrderNumber(orderObj.getString("orderNumber"));
      }

      if (!orderObj.isNull("orderStatus")) {
        setOrderStatus(orderObj.getString("orderStatus"));
      }

      if (!orderObj.isNull("orderStatusObj")) {
        setOrderStatusCode(orderObj.getJSONObject("orderStatusObj").getInt("orderStatus"));
      }

      if (!orderObj.isNull("orderDate")) {
        JSONObject orderDateObj = orderObj.getJSONObject("orderDate");
        setOrderDate(new LocalizedDate(orderDateObj));
      }

      // only the first payment is read
      JSONArray paymentArray = orderObj.getJSONArray("payments").getJSONArray(1);
      // An empty payment list leaves hasPayment false and every payment field null; a missing
      // payments key has already thrown on the previous line, ending the parse after the order
      // fields.
      if (paymentArray.length() > 0) {
        JSONObject payment = paymentArray.getJSONObject(0);
        setHasPayment(true);
        if (!payment.isNull("paymentType")) {
          JSONObject paymentType = payment.getJSONObject("paymentType");
          paymentTypeId = paymentType.getInt("paymentType");
          // Type ids 14, 11 and 9 share the label "Credit Card", 13 is "Invoice", 8 is "PayPal",
          // and any other id uses the type's own displayName; for example id 11 yields "Credit
          // Card".
          if (paymentTypeId == 14 || paymentTypeId == 11 || paymentTypeId == 9)
            setPaymentMethod("Credit Card");
          else if(paymentTypeId == 13)
            setPaymentMethod("Invoice");
          else if(paymentTypeId == 8)
            setPaymentMethod("PayPal");
          else
            setPaymentMethod(paymentType.getString("displayName"));
        }
        // The reference comes from a different key per type id: 2 reads purchaseOrder's
        // displayName, 12 subscriptionNo, 14 gatewayTransactionId and 13 invoiceNo; any other id,
        // such as 9 or 11, leaves paymentReference null although both are labelled "Credit Card".
        if(paymentTypeId == 2) {
          if(!payment.isNull("purchaseOrder")) {
            setPaymentReference(payment.getJSONObject("purchaseOrder").getString("displayName"));
          }
        }
        else if(paymentTypeId == 12) {
          if(!payment.isNull("subscriptionNo")) {
            setPaymentReference(payment.getString("subscriptionNo"));
          }
        }
        else if(paymentTypeId == 14) {
          if(!payment.isNull("gatewayTransactionId")) {
            setPaymentReference(payment.getString("gatewayTransactionId"));
          }
        }
        else if(paymentTypeId == 13) { // invoice
          if(!payment.isNull("invoiceNo")) {
            setPaymentReference(payment.getString("invoiceNo"));
          }
        }
        if (!payment.isNull("paymentStatus")) {
          setPaymentStatus(payment.getJSONObject("paymentStatus").getString("displayName"));
        }
        if(!payment.isNull("amount")) {
          // The amount text sits at index 1 of the inner amount array, as for the prices above.
          setPaymentAmount(payment.getJSONObject("amount").getJSONArray("amount").getString(1));
        }
      } // payment array
    } catch (Exception e) {
      // Failures are only printed; the caller gets no signal and must check fields for null to
      // detect a partial parse.
      e.printStackTrace();
    }
  }
}
