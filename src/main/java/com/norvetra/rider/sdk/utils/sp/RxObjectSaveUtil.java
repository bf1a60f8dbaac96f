/*
 * Each kind of data has one fixed file in getFilesDir. The public methods pass that file name to
 * the private save and read and cast the result back. A null value deletes the file, so the next
 * read returns null.
 */
package com.norvetra.rider.sdk.utils.sp;

import android.content.Context;

import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto;
import com.norvetra.rider.sdk.location.core.FrLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects as Java-serialised files in the app's files folder.
 */
public final class RxObjectSaveUtil {

    private static final String COUNTRY_CITY = "country_city.obj";
    private static final String LAST_LOCATION = "last_location.obj";

    private RxObjectSaveUtil() {
    }

    public static void saveCountryCity(Context context, List<CountryListDto> list) {
        // The list is copied into an ArrayList, which is Serializable, because save only takes
        // Serializable values and List is not one.
        save(context, COUNTRY_CITY, list == null ? null : new ArrayList<>(list));
    }

    @SuppressWarnings("unchecked")
    public static List<CountryListDto> readCountryCity(Context context) {
        return (List<CountryListDto>) read(context, COUNTRY_CITY);
    }

    public static void saveLastLocation(Context context, FrLocation location) {
        // FrLocation is passed as save's Serializable parameter, so it has to implement
        // Serializable.
        save(context, LAST_LOCATION, location);
    }

    public static FrLocation readLastLocation(Context context) {
        return (FrLocation) read(context, LAST_LOCATION);
    }

    private static void save(Context context, String name, Serializable value) {
        File file = new File(context.getFilesDir(), name);
        // Null clears the stored value instead of writing anything.
        if (value == null) {
            file.delete();
            return;
        }
        // FileOutputStream truncates the file on open. If writeObject then fails, the error is
        // only printed, and the partly written file makes a later read return null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored object, or null when there is none or it cannot be read. */
    private static Object read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing file means nothing is stored, so no stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
