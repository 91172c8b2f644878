package com.garrinix.mdm;

/**
 * The settings a device management system gives the app; requests hold them, and none are set on
 * an unmanaged device.
 */
public class MdmSettings {
}
