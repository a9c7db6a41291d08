/*
 * Holds four display flags for a chat list item: time, name, read and delivered markers. Each flag
 * starts false and changes only through its setter, so a fresh instance shows none of them.
 * Getters return whatever was last set, and nothing here ties one flag to another.
 */
package cn.belrovio.leancloud.viewholder;

/**
 * 聊天列表每项显示选项
 */

public class LCIMChatHolderOption {

    //标识是否显示时间
    private boolean isShowTime = false;
    //标识是否显示名字
    private boolean isShowName = false;
    //标识是否显示已读
    private boolean isShowRead = false;
    //标识是否显示message已经送达的标志
    private boolean isShowDelivered = false;

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isShowName() {
        return isShowName;
    }

    public void setShowName(boolean showName) {
        isShowName = showName;
    }

    public boolean isShowRead() {
        return isShowRead;
    }

    public void setShowRead(boolean showRead) {
        isShowRead = showRead;
    }

    public boolean isShowDelivered() {
        return isShowDelivered;
    }

    public void setShowDelivered(boolean showDelivered) {
        isShowDelivered = showDelivered;
    }
}
