/*
 * Gson adapter that reads Double fields leniently and writes them back as JSON primitives, so a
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
public class ConverDoubleAdapter implements JsonSerializer<Double>,
        JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Stays 0.0 for a null element or when getAsDouble throws, for example on a string such as
        // "abc" that is not a number.
        Double result = 0.0D;
        try {
            if (json != null) {
                result = json.getAsDouble();
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
