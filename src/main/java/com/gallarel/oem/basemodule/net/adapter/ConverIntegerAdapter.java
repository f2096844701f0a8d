/*
 * Gson adapter that reads Integer fields leniently and writes them back as JSON primitives, so a
 * malformed value does not abort the parse.
 */
package com.gallarel.oem.basemodule.net.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * gson序列化器，解析失败时返回默认值
 */
public class ConverIntegerAdapter implements JsonSerializer<Integer>,
        JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Stays 0 for a null element or when getAsInt throws; a string such as "12.5" fails
        // Integer.parseInt and so yields 0.
        Integer result = 0;
        try {
            if (json != null) {
                result = json.getAsInt();
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
