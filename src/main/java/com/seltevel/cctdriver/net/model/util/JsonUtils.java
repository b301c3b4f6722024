/*
 * Wraps a JsonObject, which may be null, and reads single fields with defaults, so callers need no
 * null checks of their own.
 */
package com.seltevel.cctdriver.net.model.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 读取 JsonObject 的字段，字段不存在或为 null 时返回 0 或 ""
 */
public class JsonUtils {
    private final JsonObject jsonObject;

    public JsonUtils(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    private JsonElement get(String key) {
        // A null object, a missing key and an explicit JSON null all end up as null here, and that
        // null drives the defaults.
        JsonElement element = jsonObject == null ? null : jsonObject.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public double optDouble(String key) {
        JsonElement element = get(key);
        // Gson converts primitives, so a quoted "12.5" still reads as 12.5. A value that is not
        // numeric throws instead of giving 0.
        return element == null ? 0 : element.getAsDouble();
    }

    public int optInt(String key) {
        JsonElement element = get(key);
        return element == null ? 0 : element.getAsInt();
    }

    public String optString(String key) {
        JsonElement element = get(key);
        // A numeric value comes back as its text. For example, 9000 gives "9000".
        return element == null ? "" : element.getAsString();
    }
}
