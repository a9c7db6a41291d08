/*
 * Immutable token and left flag for a tapped call message, posted through EventUtil.postPhoneCall.
 */
package cn.belrovio.leancloud.event;

/**
 * 点击了通话消息：left 为对方发来的（需先取自己的 token），否则直接用 token 进房间。
 */
public class PhoneCallEvent {
    private String token;
    private boolean left;

    public PhoneCallEvent(String token, boolean left) {
        this.token = token;
        this.left = left;
    }

    public String getToken() {
        return token;
    }

    public boolean getLeft() {
        return left;
    }
}
