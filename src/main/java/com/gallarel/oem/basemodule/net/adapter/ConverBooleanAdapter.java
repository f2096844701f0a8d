/*
 * Gson adapter that reads Boolean fields leniently and writes them back as JSON primitives, so one
 * malformed value does not abort the whole parse.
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
 * 使用序列化器过滤无效数据，解析失败时返回默认值，防止gson解析崩溃
 */
public class ConverBooleanAdapter implements JsonSerializer<Boolean>,
        JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // False is returned when the element is null or when getAsBoolean throws, because the
        // exception is swallowed.
        boolean result = false;
        try {
            if (json!=null){
                result = json.getAsBoolean();
            }
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
