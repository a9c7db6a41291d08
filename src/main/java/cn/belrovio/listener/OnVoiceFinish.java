/*
 * Single no-argument completion callback, voiceFinish, returning nothing.
 */
package cn.belrovio.listener;

public interface OnVoiceFinish {
    void voiceFinish();
}
