/*
 * Single no-argument callback, pickPhoto, that returns no result.
 */
package cn.belrovio.listener;

public interface onPickPhoto {
    void pickPhoto();
}
