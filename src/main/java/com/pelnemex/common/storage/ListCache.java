package com.pelnemex.common.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of Serializable items in a file of the app's files folder.
 */
public class ListCache {

    /**
     * The saved list, or null when there is none or it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked, so an item of the wrong type fails later, where it is used.
            return (List<T>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> boolean write(Context context, List<T> list, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            // The list is copied into an ArrayList, which is Serializable whatever type came in.
            // Each item must be Serializable, or the method returns false.
            out.writeObject(new ArrayList<>(list));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
