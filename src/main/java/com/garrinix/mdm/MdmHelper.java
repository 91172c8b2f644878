package com.garrinix.mdm;

/**
 * Reaches the files of the device's file factory by name, under the factory's base directory.
 */
public class MdmHelper {

    private final SabaFactory factory;

    public MdmHelper(SabaFactory factory) {
        this.factory = factory;
    }

    public SabaFile createSabaFile(String name) {
        return factory.createSabaFile(factory.getBaseDir(), name);
    }
}
