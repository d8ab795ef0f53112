/*
 * Sends all JSON conversion through one shared Gson instance, which Gson allows to be used from
 * several threads.
 */
package com.ixrivo.baselib.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T convertObj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * type 为列表类型，如 new TypeToken&lt;List&lt;Bean&gt;&gt;(){}.getType()
     */
    public static <T> List<T> convertList(String json, Type type) {
        // A Class cannot carry a generic element type, which is why this method takes a Type.
        return GSON.fromJson(json, type);
    }
}
