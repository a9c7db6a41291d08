/*
 * Single callback passing a path string to onPhotoSave.
 */
package cn.belrovio.listener;

public interface OnPhotoTakeListener {
    void onPhotoSave(String path);
}
