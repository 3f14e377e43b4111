/*
 * Loads key-value properties either from a classpath resource, when the path starts with
 * "/assets/", or from a file path. getValue returns "" for any missing key.
 */
package com.pelnemex.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesConfig {
    private String TAG = "Configuration";
    private Properties properties = new Properties();

    public PropertiesConfig() {

    }

    /**
     * 获取参数的值
     *
     * @param key
     * @return 不存在时返回空字符串
     */
    public String getValue(String key) {

        // A key stored with an empty value also returns "", so it cannot be told apart from a
        // missing key.
        if (properties.containsKey(key))

        {
            return properties.getProperty(key);
        }
        return "";
    }

    /**
     * 从 /assets/ 资源或文件路径加载配置
     */
    public PropertiesConfig(String propertiesName) {

        try {
            InputStream inputStream;
            if (propertiesName.startsWith("/assets/")) {
                // Returns null when the resource is missing; the reader then throws, and the later
                // catch only logs it.
                inputStream = PropertiesConfig.class.getResourceAsStream(propertiesName);
            } else {
                inputStream = new FileInputStream(propertiesName);
            }

            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));

            try {
                properties.load(bf);
            } finally {
                bf.close();
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            // On any failure the error is only logged, so the object stays empty and every
            // getValue returns "".
            Log.e(TAG, "load properties fail:" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "load properties fail:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
