/*
 * A value-label pair with a boolean flag that starts false. All three are read back as last set,
 * and the fields are package-private.
 */
package com.garrinix.spc.model;

public class Setting
{
    String value;
    String label;
    boolean flag = false;


    public void setFlag( boolean flag )
    {
        this.flag = flag;
    }

    public String getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
