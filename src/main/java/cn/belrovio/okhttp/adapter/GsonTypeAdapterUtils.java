/*
 * Lenient Gson adapters for Boolean, the number types and String. Each adapter peeks at the JSON
 * token type and converts whatever arrives, and returns null for values it cannot use instead of
 * throwing. The four number adapters share NumberAdapter, which first turns the token into trimmed
 * text and then hands it to a per-type parse. Writing emits the value as an ordinary JSON value.
 */
package cn.belrovio.okhttp.adapter;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 宽松的基本类型解析：服务端偶尔把数字写成字符串、把布尔写成 0/1、把空值写成 ""，这里都能读。
 * 读不出来的值返回 null，不抛异常。
 */
public final class GsonTypeAdapterUtils {

    /**
     * Booleans pass through; numbers are true when non-zero; strings are true only for "true" in
     * any case or "1".
     */
    public static final TypeAdapter<Boolean> BOOLEAN = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    // Any non-zero number counts, so 0.5 gives true and 0 gives false.
                    return in.nextDouble() != 0;
                case STRING:
                    String s = in.nextString().trim();
                    // "TRUE" and " 1 " give true, while "yes", "2" and "" give false, so an empty
                    // string yields false rather than null.
                    return "true".equalsIgnoreCase(s) || "1".equals(s);
                default:
                    // Covers null, objects and arrays. The value is skipped so the reader stays
                    // positioned on the next token.
                    in.skipValue();
                    return null;
            }
        }
    };

    public static final TypeAdapter<Integer> INTERGER = new NumberAdapter<Integer>() {
        @Override
        Integer parse(String s) {
            // Parsed as a double and then cast, so "3.9" gives 3 and "1e3" gives 1000. Java's cast
            // saturates values beyond the int range to Integer.MAX_VALUE or MIN_VALUE.
            return (int) Double.parseDouble(s);
        }
    };

    public static final TypeAdapter<Double> DOUBLE = new NumberAdapter<Double>() {
        @Override
        Double parse(String s) {
            return Double.parseDouble(s);
        }
    };

    public static final TypeAdapter<Float> FLOAT = new NumberAdapter<Float>() {
        @Override
        Float parse(String s) {
            return Float.parseFloat(s);
        }
    };

    /**
     * Plain integers go through Long.parseLong to keep every digit. A double holds integers
     * exactly only up to 2^53, so 9007199254740993 would come back as 9007199254740992 through the
     * double path. Decimals are truncated, so "12.7" gives 12.
     */
    public static final TypeAdapter<Long> LONG = new NumberAdapter<Long>() {
        @Override
        Long parse(String s) {
            return s.matches("-?\\d+") ? Long.parseLong(s) : (long) Double.parseDouble(s);
        }
    };

    public static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        // Never throws on type: scalars become their text, and objects or arrays become JSON text.
        @Override
        public String read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NULL:
                    in.nextNull();
                    return null;
                case BOOLEAN:
                    // A boolean becomes its word, for example true gives "true".
                    return String.valueOf(in.nextBoolean());
                case NUMBER:
                case STRING:
                    // For a number token nextString returns the literal text as written, so 1.50
                    // stays "1.50" rather than being normalized.
                    return in.nextString();
                default:
                    // 对象或数组按原样的 JSON 文本返回
                    return JsonParser.parseReader(in).toString();
            }
        }
    };

    /**
     * Reduces every scalar token to text so each subclass only implements parse(String). parse may
     * throw NumberFormatException, which read turns into null.
     */
    private abstract static class NumberAdapter<T extends Number> extends TypeAdapter<T> {
        abstract T parse(String s);

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            out.value(value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            String s;
            switch (in.peek()) {
                case BOOLEAN:
                    // Booleans map to "1" or "0", so true reads as 1 for INTERGER and LONG and as
                    // 1.0 for DOUBLE.
                    s = in.nextBoolean() ? "1" : "0";
                    break;
                case NUMBER:
                case STRING:
                    // Trimming lets " 42 " parse; a string of spaces becomes empty and is handled
                    // below.
                    s = in.nextString().trim();
                    break;
                default:
                    // JSON null, objects and arrays are consumed and give null.
                    in.skipValue();
                    return null;
            }
            try {
                // An empty string gives null instead of 0, and unparseable text such as "abc" also
                // gives null.
                return s.isEmpty() ? null : parse(s);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /**
     * Holds only constants, so it is never instantiated.
     */
    private GsonTypeAdapterUtils() {}
}
