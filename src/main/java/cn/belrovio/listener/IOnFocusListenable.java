/*
 * Callback receiving a window focus flag through onWindowFocusChanged.
 */
package cn.belrovio.listener;

public interface IOnFocusListenable {

    void onWindowFocusChanged(boolean hasFocus);

}
