/*
 * Four enum constants that name a subunit: none, point, inch or millimeter.
 */
package com.syvenor.view.autosize.unit;

public enum Subunits {
    NONE,
    /**
     * point
     */
    PT,
    /**
     * inch
     */
    IN,
    /**
     * millimeter
     */
    MM;
}
