/*
 * Single callback passing a response string to chatSelected.
 */
package cn.belrovio.listener;

public interface OnChatListener {
    void chatSelected(String response);
}
