/*
 * Both callbacks have empty bodies, so calling them changes nothing.
 */
package com.garrinix.spc.model;

public class NoopListener {
    public void onOwnerChanged( LocalizedDate owner ) {

    }

    public void onNameChanged(String name )
    {
    }
}
