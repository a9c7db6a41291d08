/*
 * Single no-argument completion callback, cloudFinish, returning nothing.
 */
package cn.belrovio.listener;

public interface OnCloudFinish {
    void cloudFinish();
}
