/*
 * Empties the internal and external cache folders by deleting their contents recursively; the
 * folders themselves stay.
 */
package com.easy.component.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders.
 */
public class CacheUtil {

    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    public static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are deleted first because a folder can be deleted only once it is empty.
            // Failed deletes are ignored.
            deleteChildren(child);
            child.delete();
        }
    }
}
