/*
 * Holds an order's checkout summary: the first item's product details, discounts, tax and totals,
 * shipping and billing addresses, billed-to id and VAT number, filled by parseOrderSummary from a
 * JSON string or through setters. Money and list values are read from arrays at index 1 and kept
 * as strings. Parsing prints and swallows any exception, so fields set before the failing key stay
 * set and later ones keep their previous values; toString dumps the whole state as JSON through
 * Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSummary {
  private String totalTax;
  /**
   * Order total amount text, read together with currencyCode from totalPrice.
   */
  private String totalPrice;
  private String billedToId;
  /**
   * Optional; stays null when the order has no vatNo.
   */
  private String vatNo;

  private String partId;
  /**
   * price holds the first item's part price, while orderPrice holds the order-level price;
   * OrderDetail uses price for the order level instead.
   */
  private String price;
  private String productName;
  private String deliveryType;
  private String duration;
  private String language;

  private String couponDiscount;
  /**
   * Stored with a percent sign appended by the parser.
   */
  private String profileDiscount;
  private String profileDiscountValue;
  private String orderPrice;

  private String addressLine1;
  private String addressLine2;
  private String addressLine3;
  private String zip;
  private String city;
  private String state;
  /**
   * Shipping address fields, filled from the order's address object; the billing fields below come
   * from billingAddress.
   */
  private String country;

  private String billingAddressLine1;
  private String billingAddressLine2;
  private String billingAddressLine3;
  private String billingZip;
  private String billingCity;
  private String billingState;
  private String billingCountry;

  private String currencyCode;
  /**
   * Set only by parseOrderSummary, from partDetail.offeringTemplate.id; no setter exists.
   */
  private String offeringTemplateId;

  private String promotionCode;

  /**
   * Read and written through getStartDate and setStartDate, but Gson output names it startDate2.
   */
  private LocalizedDate startDate2;


  /**
   * @return total tax value
   */
  public String getTotalTax() {
    return totalTax;
  }

  public String getTotalPrice() {
    return totalPrice;
  }

  public String getPrice() {
    return price;
  }

  public String getVatNo() {
    return vatNo;
  }

  public String getBillingZip() {
    return billingZip;
  }

  public String getZip() {
    return zip;
  }

  public void setStartDate(LocalizedDate startDate) {
    this.startDate2 = startDate;
  }

  public String getAddressLine1() {
    return addressLine1;
  }

  public String getBillingAddressLine2() {
    return billingAddressLine2;
  }

  public String getAddressLine2() {
    return addressLine2;
  }

  public String getBillingAddressLine3() {
    return billingAddressLine3;
  }

  public String getAddressLine3() {
    return addressLine3;
  }

  public void setBillingCity(String billingCity) {
    this.billingCity = billingCity;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getCity() {
    return city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getCountry() {
    return country;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public String getProductName() {
    return productName;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }


  public void setOrderPrice(String orderPrice) {
    this.orderPrice = orderPrice;
  }

  public String getDuration() {
    return duration;
  }

  public String getOrderPrice() {
    return orderPrice;
  }

  public void setProfileDiscountValue(String profileDiscountValue) {
    this.profileDiscountValue = profileDiscountValue;
  }

  public String getPartId() {
    return partId;
  }

  /**
   * Gson serialises every field under its field name, so the JSON shows startDate2 rather than
   * startDate, and by default leaves out fields that are null.
   */
  @Override
  public String toString() {
    return new Gson().toJson(this);
  }

  public String getProfileDiscountValue() {
    return profileDiscountValue;
  }

  public String getProfileDiscount() {
    return profileDiscount;
  }

  public void setState(String state) {
    this.state = state;
  }


  /**
   * @return the start date
   */
  public LocalizedDate getStartDate() {
    return startDate2;
  }

  public void setTotalPrice(String totalPrice) {
    this.totalPrice = totalPrice;
  }
  public void setPrice(String price) {
    this.price = price;
  }

  /**
   * Private, so billedToId can only come from parseOrderSummary, though getBilledToId is public.
   */
  private void setBilledToId(String billedToId) {
    this.billedToId = billedToId;
  }

  public void setVatNo(String vatNo) {
    this.vatNo = vatNo;
  }

  public void setBillingZip(String billingZip) {
    this.billingZip = billingZip;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  public String getBillingAddressLine1() {
    return billingAddressLine1;
  }

  public void setAddressLine1(String addressLine1) {
    this.addressLine1 = addressLine1;
  }

  public void setBillingAddressLine2(String billingAddressLine2) {
    this.billingAddressLine2 = billingAddressLine2;
  }

  public void setAddressLine2(String addressLine2) {
    this.addressLine2 = addressLine2;
  }

  public void setBillingAddressLine3(String billingAddressLine3) {
    this.billingAddressLine3 = billingAddressLine3;
  }

  public void setAddressLine3(String addressLine3) {
    this.addressLine3 = addressLine3;
  }

  public String getBilledToId() {
    return billedToId;
  }

  public String getBillingCity() {
    return billingCity;
  }

  public void setBillingCountry(String billingCountry) {
    this.billingCountry = billingCountry;
  }

  public String getBillingCountry() {
    return billingCountry;
  }

  public void setCouponDiscount(String couponDiscount) {
    this.couponDiscount = couponDiscount;
  }

  public String getCouponDiscount() {
    return couponDiscount;
  }


  public String getOfferingTemplateId() {
    return offeringTemplateId;
  }

  public void setDeliveryType(String deliveryType) {
    this.deliveryType = deliveryType;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public String getDeliveryType() { return deliveryType; }

  public void setLanguage(String language) { this.language = language; }

  public String getLanguage() { return language; }

  /*Parse orderDetailResponse*/
  public void parseOrderSummary(String response) {
    try{
      // Fields are never cleared first; invalid JSON throws here and leaves everything as before.
      JSONObject order = new JSONObject(response);

      JSONArray arr=order.getJSONArray("orderItems");
      // Only the first item at index 1 of orderItems is read; an empty list throws and skips the
      // rest of the parse.
      JSONObject innerObj =arr.getJSONArray(1).getJSONObject(0);
      if(!innerObj.isNull("partDetail")) {
        JSONObject part=innerObj.getJSONObject("partDetail");
        // offeringTemplate is optional, but name, deliveryType, durationString, language, price
        // and id are required once partDetail is present: a missing one throws, so later fields,
        // addresses included, stay unset.
        if(!part.isNull("offeringTemplate"))
          offeringTemplateId=part.getJSONObject("offeringTemplate").getString("id");

        setProductName(part.getString("name"));
        setDeliveryType(part.getJSONObject("deliveryType").getString("displayName"));
        setDuration(part.getString("durationString"));
        setLanguage(part.getJSONObject("language").getString("displayName"));
        setPrice(part.getJSONObject("price").getJSONArray("amount").getString(1));
        // partId is assigned directly because no setter exists.
        partId = part.getString("id");
        // start_date is optional and handed whole to LocalizedDate.
        if(!part.isNull("start_date"))
          setStartDate(new LocalizedDate(part.getJSONObject("start_date")));
      }

      if(!innerObj.isNull("couponDiscount")) {
        setCouponDiscount(innerObj.getJSONArray("couponDiscount").getString(1));
      }

      if(!order.isNull("profileDiscount")) {
        // An element 1 of "15" is stored as "15%".
        setProfileDiscount(order.getJSONArray("profileDiscount").getString(1)+"%");
      }

      if(!order.isNull("profileDiscountValue")) {
        setProfileDiscountValue(order.getJSONObject("profileDiscountValue").getJSONArray("amount").getString(1));
      }

      if(!innerObj.isNull("totalTax")) {
        setTotalTax(innerObj.getJSONObject("totalTax").getJSONArray("amount").getString(1));
      }
      if(!order.isNull("totalPrice")) {
        // currencyCode comes from totalPrice.isocode, so it stays null without totalPrice.
        setTotalPrice(order.getJSONObject("totalPrice").getJSONArray("amount").getString(1));
        setCurrencyCode(order.getJSONObject("totalPrice").getString("isocode"));
      }

      if(!order.isNull("price")) {
        // The order-level price goes to orderPrice, not price.
        setOrderPrice(order.getJSONObject("price").getJSONArray("amount").getString(1));
      }
      if(!order.isNull("promotionCode")) {
        setPromotionCode(order.getString("promotionCode"));
      }

      if(!order.isNull("address")) {
        JSONObject address=order.getJSONObject("address");
        // Once address is present all seven keys addr1, addr2, addr3, city, country, state and zip
        // must exist; a missing one throws after the earlier lines were set, leaving the rest of
        // the address and every later field unset.
        setAddressLine1(address.getString("addr1"));
        setAddressLine2(address.getString("addr2"));
        setAddressLine3(address.getString("addr3"));
        setCity(address.getString("city"));
        setCountry(address.getString("country"));
        setState(address.getString("state"));
        setZip(address.getString("zip"));
      }

      if(!order.isNull("billingAddress")) {
        JSONObject billingAddress=order.getJSONObject("billingAddress");
        // Same all-keys rule as the shipping address, written into the billing fields.
        setBillingAddressLine1(billingAddress.getString("addr1"));
        setBillingAddressLine2(billingAddress.getString("addr2"));
        setBillingAddressLine3(billingAddress.getString("addr3"));
        setBillingCity(billingAddress.getString("city"));
        setBillingCountry(billingAddress.getString("country"));
        setBillingState(billingAddress.getString("state"));
        setBillingZip(billingAddress.getString("zip"));
      }
      if(!order.isNull("billedTo")) {
        JSONObject billedTo=order.getJSONObject("billedTo");
        // Only the id of billedTo is kept.
        setBilledToId(billedTo.getString("id"));
      }
      if(!order.isNull("vatNo")) {
        setVatNo(order.getString("vatNo"));
      }

    }  catch (Exception e) {
      // Errors are only printed; a caller must check fields for null to tell a partial parse.
      e.printStackTrace();
    }
  }

  public String getBillingState() {
    return billingState;
  }

  public void setProfileDiscount(String profileDiscount) {
    this.profileDiscount = profileDiscount;
  }

  public void setPromotionCode(String promotionCode) {
    this.promotionCode = promotionCode;
  }

  public void setBillingState(String billingState) {
    this.billingState = billingState;
  }

  public String getPromotionCode() {
    return promotionCode;
  }

  public void setTotalTax(String totalTax) {
    this.totalTax = totalTax;
  }

  public void setBillingAddressLine1(String billingAddressLine1) {
    this.billingAddressLine1 = billingAddressLine1;
  }

  public String getState() {
    return state;
  }
}
