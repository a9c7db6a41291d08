/*
 * Single callback passing an int card type to changeCardType.
 */
package cn.belrovio.listener;

public interface OnCardTypeListener {
    void changeCardType(int type);
}
