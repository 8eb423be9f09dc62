/*
 * Subclassing TypeToken fixes List<String> as the target type, so its getType() can be passed to
 * Gson.
 */
package com.syvenor.mobile;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the saved role list (a list of strings).
 */
public final class TagListType extends TypeToken<List<String>> {

    public TagListType(VideoController controller) {
        super();
    }
}
