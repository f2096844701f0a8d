/*
 * Gson adapter that reads Long fields leniently and writes them back as JSON primitives, so a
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
public class ConverLongAdapter implements JsonSerializer<Long>,
        JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Stays 0L for a null element or when getAsLong throws, for example on the string "abc".
        Long result = 0L;
        try {
            if (json != null) {
                result = json.getAsLong();
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
