/*
 * Stand-in for Tencent's MMKV key-value store, whose Android package ships only native code that cannot load on the
 * JVM. It keeps the members the app calls and real data: one store per id, a properties file under the app's
 * files dir (files/mmkv/<id>), read again on every call and written on every change, so the values outlive the
 * instance, the process and a restart, and every instance of one id sees the others' writes.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static File rootDir;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Sets the folder of the stores; returns its path. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getPath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /**
     * This stub ignores mode; in MMKV it picks single- or multi-process access.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(mmapID);
    }

    /** The store's file in the folder that initialize set last. */
    private File file() {
        return new File(rootDir, id);
    }

    private synchronized Properties load() {
        File file = file();
        Properties values = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private synchronized boolean save(Properties values) {
        File file = file();
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    public synchronized boolean encode(String key, String value) {
        Properties values = load();
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save(values);
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    /** A string set (MMKV's SharedPreferences members), kept as its lines. */
    public MMKV putStringSet(String key, Set<String> values) {
        // Kept as newline-joined text, so an element holding a newline comes back split, unlike
        // MMKV, which keeps elements whole.
        encode(key, values == null ? null : String.join("\n", values));
        return this;
    }

    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        String value = load().getProperty(key);
        return value == null ? defaultValues : new HashSet<>(value.isEmpty() ? Arrays.asList() : Arrays.asList(value.split("\n")));
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = load().getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
