/*
 * Creates a file together with any missing parent folders, and deletes a file or the whole
 * contents of a folder. Both operations report success as a boolean.
 */
package com.norvetra.rider.sdk.utils;

import java.io.File;
import java.io.IOException;

public final class RxFileTool {

    private RxFileTool() {
    }

    /** True when the file exists afterwards (its folders are made as needed). */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory at the path counts as failure.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the file at path, or everything inside the folder at path. */
    public static boolean delAllFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // &= does not short-circuit, so a failure makes the result false while the loop
                // carries on. && does short-circuit, so a subfolder that could not be fully
                // emptied is not deleted. The top folder itself is always kept.
                ok &= child.isDirectory() ? delAllFile(child.getPath()) && child.delete() : child.delete();
            }
        }
        return ok;
    }
}
