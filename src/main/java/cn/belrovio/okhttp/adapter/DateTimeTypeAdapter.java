/*
 * Gson adapter that turns a Date into a JSON number of epoch milliseconds. On reading it accepts
 * JSON null, a number, a string of digits, or a UTC timestamp in one fixed pattern. Input it
 * cannot read as a number or in that pattern becomes null instead of an error.
 */
package cn.belrovio.okhttp.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date 以毫秒数写出；读取时接受毫秒数或 ISO-8601 字符串（如 2020-04-01T08:00:00.000Z）。
 */
public class DateTimeTypeAdapter extends TypeAdapter<Date> {

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // Epoch milliseconds, so the epoch itself is written as 0.
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.NUMBER) {
            // nextLong throws NumberFormatException on a fractional number such as 1.5.
            return new Date(in.nextLong());
        }
        String s = in.nextString();
        // Only unsigned digit strings take this path, so "-5" falls through to the pattern parse
        // and ends as null.
        if (s.matches("\\d+")) {
            return new Date(Long.parseLong(s));
        }
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The pattern
        // requires exactly three millisecond digits, so "2020-04-01T08:00:00Z" does not parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // 'Z' is only a literal in the pattern, so the UTC zone must be set here, or the text
        // would be read in the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
