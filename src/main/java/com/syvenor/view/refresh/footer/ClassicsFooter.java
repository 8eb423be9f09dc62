/*
 * Lets callers replace the inherited mTextNothing of the refresh library's classic footer, the
 * text it shows once loading reports no more data.
 */
package com.syvenor.view.refresh.footer;

import android.content.Context;

/**
 * The refresh-layout library's classic footer with a settable text for the state after the last page.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public void setNoMoreText(String text) {
        mTextNothing = text;
    }
}
