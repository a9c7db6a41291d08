/*
 * Two callbacks, changeCard and selectBtn, each receiving an int position.
 */
package cn.belrovio.listener;

public interface OnCardChangeListener {
    void changeCard(int position);

    void selectBtn(int position);
}
