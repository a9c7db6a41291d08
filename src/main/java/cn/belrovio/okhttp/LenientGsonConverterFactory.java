/*
 * Retrofit converter factory that turns response bodies into objects with the given Gson, reading
 * in lenient mode. It supplies no request body converter, so Retrofit asks the other registered
 * factories for those.
 */
package cn.belrovio.okhttp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 与 GsonConverterFactory 相同，但以宽松模式读取响应（静态文件服务器返回的 JSON 不一定规范）。
 */
public final class LenientGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per type when Retrofit builds the converter, then reused
        // for every response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            try {
                JsonReader reader = gson.newJsonReader(value.charStream());
                reader.setLenient(true);
                return adapter.read(reader);
            } finally {
                // Closes the body whether parsing succeeds or throws.
                value.close();
            }
        };
    }
}
