/*
 * Immutable event carrying one video URL, posted by EventUtil.postChatVideo.
 */
package cn.belrovio.leancloud.event;

/**
 * 聊天页顶部播放 url 指向的视频。
 */
public class ChatVideoRefreshEvent {
    private String url;

    public ChatVideoRefreshEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
