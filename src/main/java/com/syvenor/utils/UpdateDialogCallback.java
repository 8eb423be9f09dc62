package com.syvenor.utils;

import oe.f_2;
import oe.g_2;

/**
 * Links the update dialog back to its UpdateChecker; b() ignores its event.
 */
public class UpdateDialogCallback implements g_2 {

    public final UpdateChecker updateChecker;

    public UpdateDialogCallback(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void b() {
    }

    @Override
    public void a() {
        f_2.a(this);
    }
}
