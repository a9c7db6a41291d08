/*
 * Provides one shared Gson with project adapters for Date, the boxed primitives and String. It
 * writes nulls and keeps Java field names exactly as declared for JSON keys. EmojiRetrofitUtils
 * passes this instance to its response converter.
 */
package cn.belrovio.okhttp;

import cn.belrovio.okhttp.adapter.DateTimeTypeAdapter;
import cn.belrovio.okhttp.adapter.GsonTypeAdapterUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public final class EntityUtils {

    /**
     * The adapters are registered for boxed types only, so primitive int, long, double, float and
     * boolean fields fall back to Gson's built-in handling. serializeNulls writes null fields as
     * JSON null instead of omitting them.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTimeTypeAdapter())
            .registerTypeAdapter(Boolean.class, GsonTypeAdapterUtils.BOOLEAN)
            .registerTypeAdapter(Integer.class, GsonTypeAdapterUtils.INTERGER)
            .registerTypeAdapter(Double.class, GsonTypeAdapterUtils.DOUBLE)
            .registerTypeAdapter(Float.class, GsonTypeAdapterUtils.FLOAT)
            .registerTypeAdapter(Long.class, GsonTypeAdapterUtils.LONG)
            .registerTypeAdapter(String.class, GsonTypeAdapterUtils.STRING)
            .serializeNulls()
            .setFieldNamingStrategy(FieldNamingPolicy.IDENTITY)
            .create();

    private EntityUtils() {}
}
