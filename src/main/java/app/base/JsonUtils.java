package app.base;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.solmeza.serviceengineer.webview.bean.CommonJsBean;

import json.SerializeExclusionStrategy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gson helpers; parseBean builds its own Gson each call, while the other methods share one lazily
 * made instance.
 */
public class JsonUtils {
    private static Gson gson;

    /**
     * Reads json as CommonJsBean whose type argument is cls, so nested generic data is built as
     * cls and not as maps.
     */
    public static CommonJsBean parseBean(String json, Class cls) {
        GsonBuilder builder = new GsonBuilder();
        // Dates must match this pattern exactly, for example "2020-01-02 03:04:05".
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Lets NaN and Infinity be written instead of Gson throwing on them.
        builder.serializeSpecialFloatingPointValues();
        builder.addSerializationExclusionStrategy(new SerializeExclusionStrategy()).addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override // com.google.gson.ExclusionStrategy
            public boolean shouldSkipField(FieldAttributes f) {
                // Fields without @Expose are kept; a field is dropped only when its @Expose sets
                // serialize to false.
                Expose annotation = (Expose) f.getAnnotation(Expose.class);
                if (annotation != null) {
                    return !annotation.serialize();
                }
                return false;
            }

            @Override // com.google.gson.ExclusionStrategy
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override // com.google.gson.ExclusionStrategy
            public boolean shouldSkipField(FieldAttributes f) {
                // Same rule for reading: only an @Expose with deserialize set to false skips the
                // field.
                Expose annotation = (Expose) f.getAnnotation(Expose.class);
                if (annotation != null) {
                    return !annotation.deserialize();
                }
                return false;
            }

            @Override // com.google.gson.ExclusionStrategy
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        ParameterizedType type = parameterizedType(CommonJsBean.class, cls);
        return (CommonJsBean) builder.create().fromJson(json, type);
    }


    /**
     * Lazy creation without locking, so two threads may each build a Gson; either one serves.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static <T> List<T> parseList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Throws if jsonString is not a JSON array, and fails on null or malformed input.
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        Iterator it = array.iterator();
        while (it.hasNext()) {
            list.add(getGson().fromJson((JsonElement) it.next(), cls));
        }
        return list;
    }

    /**
     * Returns an empty list for null; on a bad element it logs and returns the elements parsed so
     * far.
     */
    public static <T> List<T> toList(JsonArray jsonArray, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        try {
            Iterator it = jsonArray.iterator();
            while (it.hasNext()) {
                list.add(getGson().fromJson((JsonElement) it.next(), cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    public static <T> T parseObject(String content, Class<T> clazz) {
        return getGson().fromJson(content, clazz);
    }

    /**
     * Minimal ParameterizedType so Gson can resolve rawType<typeArguments...>; its owner type is
     * always null.
     */
    static ParameterizedType parameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override // java.lang.reflect.ParameterizedType
            public Type getOwnerType() {
                return null;
            }

            @Override // java.lang.reflect.ParameterizedType
            public Type getRawType() {
                return rawType;
            }

            @Override // java.lang.reflect.ParameterizedType
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }
        };
    }



}
