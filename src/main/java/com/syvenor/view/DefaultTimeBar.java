/*
 * Adds nothing to media3's DefaultTimeBar. Its three constructors pass their arguments straight to
 * the parent, so its behaviour and XML attributes are those of the media3 class.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's name for media3's DefaultTimeBar, as the layouts and bindings name it.
 */
public class DefaultTimeBar extends androidx.media3.ui.DefaultTimeBar {

    public DefaultTimeBar(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument form when the view is declared in an XML layout.
     */
    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
