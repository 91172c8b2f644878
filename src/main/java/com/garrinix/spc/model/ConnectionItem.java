/*
 * Holds an address as two lines, a city and a zip code, with no validation; each getter returns
 * exactly the string last set, and null until then.
 */
package com.garrinix.spc.model;

public class ConnectionItem {
    private String line1;
    private String line2;
    private String city;
    private String zip;

    public String getLine2() {
        return line2;
    }

    public String getLine1() {
        return line1;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
