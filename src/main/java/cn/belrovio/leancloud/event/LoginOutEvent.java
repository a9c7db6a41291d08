package cn.belrovio.leancloud.event;

/**
 * 退出登录，主页关闭。
 */
public class LoginOutEvent {
}
