package com.garrinix.mdm;

/**
 * Reaches a file of the device's file factory by the path the factory's viewer keeps (the player
 * session's sco id is the opened file's absolute path).
 */
public class MdmHelper {

    private final SabaFactory factory;

    public MdmHelper(SabaFactory factory) {
        this.factory = factory;
    }

    public SabaFile createSabaFile(String path) {
        return factory.createSabaFile(path);
    }
}
