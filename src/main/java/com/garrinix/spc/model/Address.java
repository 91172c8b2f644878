/*
 * Keeps a postal address (country, street, house number, city, zip, region) side by side with a
 * set of rating fields (rater name and picture, rating id and name, rating level id and name, a
 * numeric value, comment text, image and name) as plain mutable fields with no checks. Callers
 * fill it through setters and read it through getters, and in this class several fields have only
 * one of the two. toString renders the object as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class Address {
    private String comment;
    private String comments;
    private String imageUrl;
    private String name;
    private String raterName;
    private String raterPictureUrl;
    private String ratingId;
    private String ratingLevelId;
    private String ratingLevelName;
    private String ratingName;
    /**
     * An int, so it reads 0 until setRatingValue runs; an unset value and a score of 0 look the
     * same to getRatingScore.
     */
    private int ratingValue;
   private String country;
   private String street;
   /**
    * Also an int: the house number must be parsed before setNumber, and an unset one reads 0.
    */
   private int number;
   private String city;
   private String zip;
   private String region;

   public void setNumber(int parseInt) {
      this.number = parseInt;
   }

   public void setZip(String zip) {
      this.zip = zip;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public int getNumber() {
      return number;
   }

   @Override
   public String toString() {
      // Gson reflects over every field, address and rating alike; by Gson's default, fields that
      // are null are left out of the JSON, while the ints always appear, as 0 when unset.
      return new Gson().toJson(this);
   }

   public void setCity(String city) {
      this.city = city;
   }

   public String getZip() {
      return zip;
   }

   public String getRegion() {
      return region;
   }

   public void setRegion(String region) {
      this.region = region;
   }

   public String getCountry() {
      return country;
   }

   public String getCity() {
      return city;
   }

   public void setStreet(String street) {
      this.street = street;
   }

   public String getStreet() {
      return street;
   }

    // Read and written by the parsers and screens under these names.

    public String getComment() {
        return comment;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setRaterName(String raterName) {
        this.raterName = raterName;
    }

    public void setRaterPictureUrl(String raterPictureUrl) {
        this.raterPictureUrl = raterPictureUrl;
    }

    public String getRatingId() {
        return ratingId;
    }

    public void setRatingLevelId(String ratingLevelId) {
        this.ratingLevelId = ratingLevelId;
    }

    public void setRatingLevelName(String ratingLevelName) {
        this.ratingLevelName = ratingLevelName;
    }

    public String getRatingName() {
        return ratingName;
    }

    /** The rating level's value, which the review parser stores as ratingValue. */
    public int getRatingScore() {
        return ratingValue;
    }

    public void setRatingValue(int ratingValue) {
        this.ratingValue = ratingValue;
    }
}
