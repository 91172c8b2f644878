/*
 * Empty interface with no methods; implementing it adds no behavior and only places the class
 * under this type.
 */
package com.garrinix.spc.model;

public interface Marker {
}
