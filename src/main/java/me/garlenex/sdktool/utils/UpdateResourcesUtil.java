/*
 * Opens a file that ships with the app: an updated copy in the app's files folder wins over the
 * one in assets.
 */
package me.garlenex.sdktool.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateResourcesUtil {
    public static InputStream openFile(Context context, String name) throws IOException {
        File updated = new File(context.getFilesDir(), name);
        if (updated.isFile()) {
            return new FileInputStream(updated);
        }
        return context.getAssets().open(name);
    }
}
