/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.syvenor.view;

public abstract class BaseDialog {

}
