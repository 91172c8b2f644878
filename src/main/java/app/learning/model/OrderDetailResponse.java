/*
 * Maps the order reply, after OrderDetailRequest.parseOrderDetail has flattened it, into value
 * objects that Gson fills by reflection through the @SerializedName keys. Nothing here sets a
 * field, so every value is as Gson left it and may be null. OrderDetailResponse holds the error
 * and warning rule lists, the order id and a nested OrderDetail, which in turn nests price,
 * discount, total and billing objects. Each class defines equals and hashCode over the same
 * fields, compared null-safely, so equal objects always hash alike. Getters expose only part of
 * the fields.
 */
package app.learning.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Top-level reply; a key missing from the JSON leaves its field null.
 */
public final class OrderDetailResponse {

  /**
   * Holds WarnErrorModel, the same rule type whose type-1 ids buildRequestBody collects from the
   * path's records.
   */
  @SerializedName("errors")
  private List<WarnErrorModel> errors;

  @SerializedName("orderDetail")
  private OrderDetail orderDetail;

  @SerializedName("orderId")
  private String orderId;

  @SerializedName("warnings")
  private List<WarnErrorModel> warnings;

  public final List<WarnErrorModel> getErrors() {
    return this.errors;
  }

  public final OrderDetail getOrderDetail() {
    return this.orderDetail;
  }

  public final String getOrderId() {
    return this.orderId;
  }

  public final List<WarnErrorModel> getWarnings() {
    return this.warnings;
  }

  /**
   * Checks identity first, then orderDetail, orderId, errors and warnings through
   * Intrinsics.areEqual, which treats two nulls as equal; the lists compare element by element
   * through List.equals.
   */
  public boolean equals(Object objectModel) {
    return (this == objectModel || (objectModel instanceof OrderDetailResponse) && Intrinsics.areEqual(this.orderDetail, ((OrderDetailResponse) objectModel).orderDetail) && Intrinsics.areEqual(this.orderId, ((OrderDetailResponse) objectModel).orderId) && Intrinsics.areEqual(this.errors, ((OrderDetailResponse) objectModel).errors) && Intrinsics.areEqual(this.warnings, ((OrderDetailResponse) objectModel).warnings));
  }

  /**
   * Hash chain with multiplier 31 over the same four fields, with null counting as 0. Example:
   * with only orderId set to hash h, the result is ((0*31 + h)*31 + 0)*31 + 0 = 961*h, wrapping on
   * int overflow.
   */
  public int hashCode() {
    OrderDetail orderDetail = this.orderDetail;
    int hashCode = (orderDetail != null ? orderDetail.hashCode() : 0) * 31;
    int hashCode2 = (hashCode + Objects.hashCode(this.orderId)) * 31;
    int hashCode3 = (hashCode2 + Objects.hashCode(this.errors)) * 31;
    return hashCode3 + Objects.hashCode(this.warnings);
  }

  /**
   * The printed class name OrderDetailResponseModel and the labels errorList and warningList
   * differ from the class, field and JSON names, so log searches must use these labels.
   */
  public String toString() {
    return "OrderDetailResponseModel(orderDetail=" + this.orderDetail + ", orderId=" + this.orderId + ", errorList=" + this.errors + ", warningList=" + this.warnings + ")";
  }

  /**
   * Billing, payment-option and price block of the reply. Only five of its sixteen fields have
   * getters; the rest are read in this code only by equals, hashCode and toString.
   */
  public static final class OrderDetail {

    @SerializedName("billedTo")
    private BilledTo billedTo;

    @SerializedName("canPayByPurchaseOrder")
    private Boolean canPayByPurchaseOrder;

    @SerializedName("canPayBySubscriptionOrder")
    private Boolean canPayBySubscriptionOrder;

    @SerializedName("canPayByTrainingUnits")
    private Boolean canPayByTrainingUnits;

    @SerializedName("dropRegistrationCustomFieldEnabled")
    private Boolean dropRegistrationCustomFieldEnabled;

    @SerializedName("orderNumber")
    private String orderNumber;

    @SerializedName("orderStatus")
    private String orderStatus;

    /**
     * The JSON key is all lower case, unlike the field name; a rename must keep this key or Gson
     * leaves the field null.
     */
    @SerializedName("packageorder")
    private Boolean packageOrder;

    @SerializedName("paidWithInvoiceMe")
    private Boolean paidWithInvoiceMe;

    @SerializedName("paidWithPurchaseOrders")
    private Boolean paidWithPurchaseOrders;

    @SerializedName("paidWithSubscriptionOrders")
    private Boolean paidWithSubscriptionOrders;

    @SerializedName("paidWithTrainingUnits")
    private Boolean paidWithTrainingUnits;

    @SerializedName("price")
    private Price price;

    @SerializedName("totalDiscount")
    private TotalDiscount totalDiscount;

    @SerializedName("totalPrice")
    private TotalPrice totalPrice;

    @SerializedName("trainingUnitOrder")
    private Boolean trainingUnitOrder;

    public final BilledTo getBilledTo() {
      return this.billedTo;
    }

    public final String getOrderNumber() {
      return this.orderNumber;
    }

    public final Price getPrice() {
      return this.price;
    }

    public final TotalDiscount getTotalDiscount() {
      return this.totalDiscount;
    }

    public final TotalPrice getTotalPrice() {
      return this.totalPrice;
    }

    /**
     * Compares all sixteen fields null-safely; the order differs from the declaration order but
     * does not change the result.
     */
    public boolean equals(Object objectModel) {
      return (this == objectModel || (objectModel instanceof OrderDetail) && Intrinsics.areEqual(this.billedTo, ((OrderDetail) objectModel).billedTo) && Intrinsics.areEqual(this.canPayByPurchaseOrder, ((OrderDetail) objectModel).canPayByPurchaseOrder) && Intrinsics.areEqual(this.canPayBySubscriptionOrder, ((OrderDetail) objectModel).canPayBySubscriptionOrder) && Intrinsics.areEqual(this.canPayByTrainingUnits, ((OrderDetail) objectModel).canPayByTrainingUnits) && Intrinsics.areEqual(this.dropRegistrationCustomFieldEnabled, ((OrderDetail) objectModel).dropRegistrationCustomFieldEnabled) && Intrinsics.areEqual(this.orderStatus, ((OrderDetail) objectModel).orderStatus) && Intrinsics.areEqual(this.packageOrder, ((OrderDetail) objectModel).packageOrder) && Intrinsics.areEqual(this.paidWithInvoiceMe, ((OrderDetail) objectModel).paidWithInvoiceMe) && Intrinsics.areEqual(this.paidWithPurchaseOrders, ((OrderDetail) objectModel).paidWithPurchaseOrders) && Intrinsics.areEqual(this.paidWithSubscriptionOrders, ((OrderDetail) objectModel).paidWithSubscriptionOrders) && Intrinsics.areEqual(this.paidWithTrainingUnits, ((OrderDetail) objectModel).paidWithTrainingUnits) && Intrinsics.areEqual(this.price, ((OrderDetail) objectModel).price) && Intrinsics.areEqual(this.totalPrice, ((OrderDetail) objectModel).totalPrice) && Intrinsics.areEqual(this.totalDiscount, ((OrderDetail) objectModel).totalDiscount) && Intrinsics.areEqual(this.trainingUnitOrder, ((OrderDetail) objectModel).trainingUnitOrder) && Intrinsics.areEqual(this.orderNumber, ((OrderDetail) objectModel).orderNumber));
    }

    /**
     * Same sixteen fields in the same order as equals, each step being h = (h + hash of field) *
     * 31, so the last field, orderNumber, is added without a multiply.
     */
    public int hashCode() {
      BilledTo billedTo = this.billedTo;
      int hashCode = (billedTo != null ? billedTo.hashCode() : 0) * 31;
      int hashCode2 = (hashCode + Objects.hashCode(this.canPayByPurchaseOrder)) * 31;
      int hashCode3 = (hashCode2 + Objects.hashCode(this.canPayBySubscriptionOrder)) * 31;
      int hashCode4 = (hashCode3 + Objects.hashCode(this.canPayByTrainingUnits)) * 31;
      int hashCode5 = (hashCode4 + Objects.hashCode(this.dropRegistrationCustomFieldEnabled)) * 31;
      int hashCode6 = (hashCode5 + Objects.hashCode(this.orderStatus)) * 31;
      int hashCode7 = (hashCode6 + Objects.hashCode(this.packageOrder)) * 31;
      int hashCode8 = (hashCode7 + Objects.hashCode(this.paidWithInvoiceMe)) * 31;
      int hashCode9 = (hashCode8 + Objects.hashCode(this.paidWithPurchaseOrders)) * 31;
      int hashCode10 = (hashCode9 + Objects.hashCode(this.paidWithSubscriptionOrders)) * 31;
      int hashCode11 = (hashCode10 + Objects.hashCode(this.paidWithTrainingUnits)) * 31;
      int hashCode12 = (hashCode11 + Objects.hashCode(this.price)) * 31;
      int hashCode13 = (hashCode12 + Objects.hashCode(this.totalPrice)) * 31;
      int hashCode14 = (hashCode13 + Objects.hashCode(this.totalDiscount)) * 31;
      int hashCode15 = (hashCode14 + Objects.hashCode(this.trainingUnitOrder)) * 31;
      return hashCode15 + Objects.hashCode(this.orderNumber);
    }

    public String toString() {
      return "OrderDetail(billedTo=" + this.billedTo + ", canPayByPurchaseOrder=" + this.canPayByPurchaseOrder + ", canPayBySubscriptionOrder=" + this.canPayBySubscriptionOrder + ", canPayByTrainingUnits=" + this.canPayByTrainingUnits + ", dropRegistrationCustomFieldEnabled=" + this.dropRegistrationCustomFieldEnabled + ", orderStatus=" + this.orderStatus + ", packageOrder=" + this.packageOrder + ", paidWithInvoiceMe=" + this.paidWithInvoiceMe + ", paidWithPurchaseOrders=" + this.paidWithPurchaseOrders + ", paidWithSubscriptionOrders=" + this.paidWithSubscriptionOrders + ", paidWithTrainingUnits=" + this.paidWithTrainingUnits + ", price=" + this.price + ", totalPrice=" + this.totalPrice + ", totalDiscount=" + this.totalDiscount + ", trainingUnitOrder=" + this.trainingUnitOrder + ", orderNumber=" + this.orderNumber + ")";
    }

    /**
     * Maps only amountString; Gson ignores any other keys in the JSON object.
     */
    public static final class TotalPrice {

      @SerializedName("amountString")
      private String amountString;

      public final String getAmountString() {
        return this.amountString;
      }

      public boolean equals(Object objectModel) {
        return (this == objectModel || (objectModel instanceof TotalPrice) && Intrinsics.areEqual(this.amountString, ((TotalPrice) objectModel).amountString));
      }

      public int hashCode() {
        return Objects.hashCode(this.amountString);
      }

      public String toString() {
        return "TotalPrice(amountString=" + this.amountString + ")";
      }
    }

    /**
     * Same shape as TotalPrice but a distinct type, so because equals checks instanceof, a
     * TotalDiscount never equals a TotalPrice with the same text.
     */
    public static final class TotalDiscount {

      @SerializedName("amountString")
      private String amountString;

      public final String getAmountString() {
        return this.amountString;
      }

      public boolean equals(Object objectModel) {
        return (this == objectModel || (objectModel instanceof TotalDiscount) && Intrinsics.areEqual(this.amountString, ((TotalDiscount) objectModel).amountString));
      }

      public int hashCode() {
        return Objects.hashCode(this.amountString);
      }

      public String toString() {
        return "TotalDiscount(amountString=" + this.amountString + ")";
      }
    }

    /**
     * Only the display name of the billed party is mapped.
     */
    public static final class BilledTo {

      @SerializedName("displayName")
      private String displayName;

      public final String getDisplayName() {
        return this.displayName;
      }

      public boolean equals(Object objectModel) {
        return (this == objectModel || (objectModel instanceof BilledTo) && Intrinsics.areEqual(this.displayName, ((BilledTo) objectModel).displayName));
      }

      public int hashCode() {
        return Objects.hashCode(this.displayName);
      }

      public String toString() {
        return "BilledTo(displayName=" + this.displayName + ")";
      }
    }

    /**
     * Carries both a raw amount and its text form; only the raw amount has a getter here.
     */
    public static final class Price {

      /**
       * Declared as Object, so Gson chooses the runtime type from the JSON: a number such as 12
       * arrives as the Double 12.0, a string as a String and an object as a map. Callers must
       * check the type before use.
       */
      @SerializedName("amount")
      private Object amount;

      @SerializedName("amountString")
      private String amountString;

      public final Object getAmount() {
        return this.amount;
      }

      /**
       * Because amount is an Object, equality relies on the runtime type's equals, so 12.0 held as
       * a Double never equals "12" held as a String.
       */
      public boolean equals(Object objectModel) {
        return (this == objectModel || (objectModel instanceof Price) && Intrinsics.areEqual(this.amountString, ((Price) objectModel).amountString) && Intrinsics.areEqual(this.amount, ((Price) objectModel).amount));
      }

      /**
       * Hashes amountString first, then amount, matching the two fields equals compares.
       */
      public int hashCode() {
        int hashCode = Objects.hashCode(this.amountString) * 31;
        return hashCode + Objects.hashCode(this.amount);
      }

      public String toString() {
        return "Price(amountString=" + this.amountString + ", amount=" + this.amount + ")";
      }
    }
  }
}
