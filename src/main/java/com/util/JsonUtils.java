/*
 * Parses a JSON array string with Gson into a List of the given class, using a parameterized List
 * type built at run time.
 */
package com.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {

    public static <T> List<T> toListFromJsonArray(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
