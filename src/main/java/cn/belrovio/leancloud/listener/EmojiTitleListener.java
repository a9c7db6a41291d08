package cn.belrovio.leancloud.listener;

/**
 * An emoji pack tab was chosen; its index is passed on.
 */
public interface EmojiTitleListener {

    void selectType(int type);
}
