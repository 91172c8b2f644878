/*
 * Holds a login username, its only field, so the JSON that toString builds through Gson carries
 * that name and nothing else.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class LoginSettings {

   private String username;

   public String getUsername() {
      return username;
   }

   @Override
   public String toString() {
      return new Gson().toJson(this);
   }

   public void setUsername(String username) {
      this.username = username;
   }

   public void setRememberMe(boolean parseBoolean) {

   }

   public void setPassword(String password) {

   }

   public void setSecure(boolean parseBoolean) {

   }
}
