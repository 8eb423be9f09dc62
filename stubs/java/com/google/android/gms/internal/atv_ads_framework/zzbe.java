/*
 * Stand-in for the immutable list (zzbe) of Google's TV ads library, which is not served by Maven
 * Central. o() returns an unmodifiable copy of the given elements.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzbe {
    private zzbe() {
    }

    public static List o(Collection elements) {
        return Collections.unmodifiableList(new ArrayList(elements));
    }
}
