/*
 * Serializable holder of one count, with a helper that parses a JSON array into a list of these
 * holders.
 */
package cn.belrovio.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataEntity implements Serializable{
    private int count;

    public static List<DataEntity> arrayDataEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<DataEntity> type, which
        // erasure would lose with a plain class literal.
        Type listType = new TypeToken<ArrayList<DataEntity>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
