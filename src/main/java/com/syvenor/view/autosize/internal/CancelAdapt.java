/*
 * An empty marker interface that declares nothing for implementers to supply.
 */
package com.syvenor.view.autosize.internal;

public interface CancelAdapt {
}
