package com.garrinix.mdm;

/**
 * This interface is used to expose methods that are going be called by device specific layer
 *
 */
public interface SabaNetworkCommunication {
	
}
