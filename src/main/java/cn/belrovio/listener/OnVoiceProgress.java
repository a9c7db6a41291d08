/*
 * Three callbacks: voiceProgress gets time and select; callPlay and callDelete each take one int.
 */
package cn.belrovio.listener;

public interface OnVoiceProgress {

    void voiceProgress(int time,int select);

    void callPlay(int p);

    void callDelete(int p);
}
