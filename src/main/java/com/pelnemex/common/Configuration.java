/*
 * Wraps one Properties object that loads key/value text from a file or a classpath resource,
 * answers lookups and writes the entries back out. Every load goes into the same object, so
 * entries merge: keys from later files overwrite earlier ones, and other keys stay until clear is
 * called. Failures are printed or logged rather than thrown, and lookups return an empty string
 * for a missing key or a failed read.
 */
package com.pelnemex.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

public class Configuration {
    private String TAG = "Configuration";
    private Properties properties;
    private OutputStream outputFile;

    public Configuration() {
        properties = new Properties();
    }

    /**
     * On any IO failure the stack trace is printed; the stream is closed either way.
     */
    public void saveFile(String fileName, String comment) {
        try {
            // FileOutputStream truncates an existing file, so afterwards the file holds exactly
            // the current entries plus the comment and a date line.
            outputFile = new FileOutputStream(fileName);
            try {
                properties.store(outputFile, comment);
            } finally {
                outputFile.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getValue(String fileName, String key) {
        try {
            InputStream inputFile = new FileInputStream(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputFile));
            try {
                // Loads into the shared properties, so this call also returns keys that earlier
                // loads or setValue added when the file lacks them.
                properties.load(bufferedReader);
            } finally {
                bufferedReader.close();
                inputFile.close();
            }
            String value = "";
            if (properties.containsKey(key)) {
                value = properties.getProperty(key);
            } else {
                value = "";
            }
            return value;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads only the entries already in memory; no file is touched.
     */
    public String getValue(String key) {
        if (properties.containsKey(key)) {
            return properties.getProperty(key);
        } else {
            return "";
        }
    }

    public Configuration(String configFile) {
        properties = new Properties();
        try {
            InputStream inputFile;
            // Paths starting with /assets/ are looked up on the classpath; if no resource is
            // found, the null stream makes the reader constructor throw, the generic catch logs
            // it, and the properties stay empty.
            if (configFile.startsWith("/assets/")) {
                inputFile = Configuration.class.getResourceAsStream(configFile);
            } else {
                inputFile = new FileInputStream(configFile);
            }
            // The reader uses the platform default charset, not the ISO 8859-1 that
            // Properties.load(InputStream) would apply.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputFile));
            try {
                properties.load(bufferedReader);
            } finally {
                bufferedReader.close();
                inputFile.close();
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "load properties fail:" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "load properties fail:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public void clear() {
        properties.clear();
    }

    public void setValue(String key, String value) {
        properties.setProperty(key, value);
    }


}
