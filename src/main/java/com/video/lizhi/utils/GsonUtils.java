/*
 * Parses JSON into one object or a typed list using a single shared Gson instance.
 */
package com.video.lizhi.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T json2Bean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> cls) {
        // A parameterized type keeps the element class, so list items become cls instances, not
        // maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }
}
