package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * Only the fields with working setters, plus date from parseDate, hold data.
 */
public class OrderDetails {
     /**
      * Returns the value set by parseDate only. It stays null until that method runs.
      */
     public LocalizedDate getDate() {
          return date;
     }

     public void parseOrderDate(JSONObject updatedOn){
          LocalizedDate Date= new LocalizedDate(updatedOn);
     }

     public void parseUpdateDate(JSONObject updatedOn){
          LocalizedDate updateDate= new LocalizedDate(updatedOn);
     }
     private String reference;
     private String title;
     private String description;

     public String getTitle() {
          return title;
     }

     public String getTotalPrice() {
          return totalPrice;
     }

     public WorkItem getWorkItem() {
          return workItem;
     }

     private String totalPrice;

     public String getCurrencyCode() {
          return currencyCode;
     }

     private String currencyCode;

     public String getId() {
          return id;
     }

     private String id;

     public String getReference() {
          return reference;
     }

     public String getNote() {
          return note;
     }

     private LocalizedDate date;

     /**
      * Gson output includes workItem and date when they are set, and omits null fields.
      */
     @Override
     public String toString() {
          return new Gson().toJson(this);
     }

     public void setRank(int parseInt) {

     }

     public void setSummary(String summary) {

     }

     public void setLinks(List<LinkItem> linkDetails) {

     }

     public void setVisible(boolean parseBoolean) {

     }

     public void setSize(int i) {

     }

     public void setEnabled(boolean parseBoolean) {

     }

     public void setLabel(String label) {

     }

     public void setKind(String orderDetails) {

     }

     /**
      * Each call replaces any earlier date.
      */
     public void parseDate(JSONObject jsonObject) {

          date = new LocalizedDate(jsonObject);

     }

     public String getDescription() {
          return description;
     }

     public String getStatus() {
          return status;
     }

     private String status;
     private WorkItem workItem;
     private String note;

     public void setCode(String code) {
     }

     public void setName(String name) {
     }

     public void setType(String type) {
     }

     public void setTitle(String title) {
          this.title = title;
     }

     public void setTotalPrice(String totalPrice) {
          this.totalPrice = totalPrice;
     }

     public void setCurrencyCode(String currencyCode) {
          this.currencyCode = currencyCode;
     }

     public void setId(String id) {
          this.id = id;
     }

     public void setReference(String reference) {
          this.reference = reference;
     }

     public void setNote(String note) {
          this.note = note;
     }

     public void setDescription(String description) {
          this.description = description;
     }

     public void setStatus(String status) {
          this.status = status;
     }

     public void setWorkItem(WorkItem workItem) {
          this.workItem = workItem;
     }

     public void setSlug(String reference) {

     }
}
