package com.norneRo.json;

import com.google.gson.Gson;

/**
 * JSON over one shared Gson; null fields are left out of the output.
 */
public class Json {

    private static final Gson GSON = new Gson();

    /**
     * Writes the object as JSON.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads JSON into the given type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
