/*
 * Holds one int index, 0 until setIndex is called and stored without any range check.
 */
package com.garrinix.spc.model;

public class SupportedPaymentType {

  private int index;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void onTextChanged(String str) {
  }

  public void onNameChanged(String str) {
  }
}
