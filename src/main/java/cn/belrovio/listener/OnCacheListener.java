/*
 * Single no-argument callback, cleanCache, that returns no result.
 */
package cn.belrovio.listener;

public interface OnCacheListener {
    void cleanCache();
}
