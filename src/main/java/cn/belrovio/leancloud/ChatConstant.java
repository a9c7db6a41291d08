/*
 * Shared chat state: a static current user id and a refresh request code.
 */
package cn.belrovio.leancloud;

public class ChatConstant {
    private String TAG = ChatConstant.class.getSimpleName();
    public static String currentUserId = "";

    // 刷新三种聊天状态
    public static final int REQUEST_REFRESH_STATE = 1018;


}
