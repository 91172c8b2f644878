package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * options starts as an empty list, so getOptions is non-null unless setOptions(null) is called.
 */
public class ItemList {
    private String items;
   private List<Option> options = new ArrayList<>();

   public List<Option> getOptions() {
      return options;
   }

   @Override
   public String toString() {
      return new Gson().toJson(this);
   }

   public void setOptions(List<Option> options) {
      this.options = options;
   }

    // Read and written by the parsers and screens under these names.

    public String getItems() {
        return items;
    }
}
