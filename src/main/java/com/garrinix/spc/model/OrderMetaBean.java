package com.garrinix.spc.model;

import java.util.ArrayList;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Plain bean. Every field is null until its setter runs.
 */
public class OrderMetaBean implements java.io.Serializable {
    private List<String> attributeNames;
    private String details;
    private ArrayList<String> keys;
    private String productName;

    private String name;
    private String displayName;
    private ItemConfig[] attributes;
    private List<String> customKeys;
    private String className;
    private DropOrderDetail dropOrderDetailsBean;
    private String invoiceDetails;
    private Map<String, String> customValues;

    public OrderMetaBean() {
    }

    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }


    public Map<String, String> getCustomValues() {
        return customValues;
    }

    public void setInvoiceDetails(String invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public String getInvoiceDetails() {
        return invoiceDetails;
    }

    public DropOrderDetail getDropOrderDetailsBean() {
        return dropOrderDetailsBean;
    }

    /**
     * Arrays.toString prints each attribute element, not the array identity. A null array prints
     * "null".
     */
    @Override
    public String toString() {
        return "OrderMetaBean{" +
                "customValues=" + customValues +
                ", name='" + name + '\'' +
                ", displayName='" + displayName + '\'' +
                ", attributes=" + Arrays.toString(attributes) +
                ", customKeys=" + customKeys +
                ", className='" + className + '\'' +
                ", dropOrderDetailsBean=" + dropOrderDetailsBean +
                ", invoiceDetails='" + invoiceDetails + '\'' +
                '}';
    }

    public void setCustomKeys(List<String> customKeys) {
        this.customKeys = customKeys;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    /**
     * Returns the stored array itself, so writes to its elements change this bean.
     */
    public ItemConfig[] getAttributes() {
        return attributes;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setDropOrderDetailsBean(DropOrderDetail dropOrderDetailsBean) {
        this.dropOrderDetailsBean = dropOrderDetailsBean;
    }


    /**
     * Keeps the caller's array as is. Later changes the caller makes to it show up here.
     */
    public void setAttributes(ItemConfig[] attributes) {
        this.attributes = attributes;
    }


    public void setClassName(String className) {
        this.className = className;
    }

    // Read and written by the parsers and screens under these names.

    public void setCustomAttributeNames(List<String> attributeNames) {
        setAttributeNames(attributeNames);
    }

    public void setAttributeNames(List<String> attributeNames) {
        this.attributeNames = attributeNames;
    }

    /** The custom values that the attribute parsers store. */
    public Map<String, String> getCustomFieldValues() {
        return customValues;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /** The field settings, which the attribute parsers store as attributes. */
    public ItemConfig[] getFieldConfigs() {
        return attributes;
    }

    public ItemConfig[] getItemConfigs() {
        return attributes;
    }

    public void setItemConfigs(ItemConfig[] itemConfigs) {
        this.attributes = itemConfigs;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    /** The order detail that the class screen stores as dropOrderDetailsBean. */
    public DropOrderDetail getOrderDetail() {
        return dropOrderDetailsBean;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
