package com.garrinix.spc.model;

/**
 * One payment type that the ecommerce settings allow, by its id (1 credit card, 2 purchase
 * order, 8 PayPal, 12 subscription order, 13 invoice, as the payment screen reads them).
 */
public class PaymentMode {
    private int modeId;

    public PaymentMode(int modeId) {
        this.modeId = modeId;
    }

    public int getModeId() {
        return modeId;
    }
}
