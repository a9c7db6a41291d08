/*
 * Callback interface with one no-argument, no-result method, voicePermission().
 */
package cn.belrovio.leancloud.view;

public interface PermissionListener {
    void voicePermission();
}
