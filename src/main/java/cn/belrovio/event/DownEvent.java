/*
 * Serializable event that carries a single Boolean refresh flag. Because the flag is boxed,
 * getRefresh may return null, and unboxing that null would throw.
 */
package cn.belrovio.event;

import java.io.Serializable;

public class DownEvent<T> implements Serializable {

    private Boolean isRefresh;

    public DownEvent(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public Boolean getRefresh() {
        return isRefresh;
    }

    public void setRefresh(Boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    public String toString() {
        return "DownEvent{" +
                "isRefresh=" + isRefresh +
                '}';
    }
}
