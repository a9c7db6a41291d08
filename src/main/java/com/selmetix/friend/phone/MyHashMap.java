package com.selmetix.friend.phone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * HashMap that also keeps an order of its values, maintained only through these overrides.
 */
public class MyHashMap<K, V> extends HashMap<K, V> {

    private List<V> mOrderedValues = new LinkedList<>();

    /**
     * Return all values in a correct order.
     */
    public List<V> getOrderedValues() {
        // Returns a copy, so callers can edit it without changing the stored order.
        return new ArrayList<>(mOrderedValues);
    }

    /**
     * Return all values in a correct order but one, which is to be excluded.
     *
     * @param excludedValue value to leave out
     * @return the remaining values
     */
    public List<V> getOrderedValues(V excludedValue) {
        List<V> ret = new LinkedList<>(mOrderedValues);
        // Removes only the first equal occurrence; the stored order is untouched.
        ret.remove(excludedValue);
        return ret;
    }

    /**
     * Add a key-value pair to the map object.
     * Value can be added at first index as an option.
     */
    public V put(K key, V value, boolean first) {
        // Dropping the key's old value and any equal value first moves the value instead of
        // duplicating it. For example, with order [a,b], put(key of a, a, true) gives [a,b], and
        // then put(key of b, c) gives [a,c].
        mOrderedValues.remove(get(key));
        mOrderedValues.remove(value);
        if (first) mOrderedValues.add(0, value);
        else mOrderedValues.add(value);
        return super.put(key, value);
    }

    @Override
    public V put(K key, V value) {
        // A plain put always appends to the end of the order.
        return put(key, value, false);
    }

    @Override
    public V remove(Object key) {
        V value = super.remove(key);
        mOrderedValues.remove(value);
        return value;
    }

    @Override
    public void clear() {
        mOrderedValues.clear();
        super.clear();
    }
}
