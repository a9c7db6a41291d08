package cn.belrovio.leancloud.event;

/**
 * 删除了自己的作品，列表重新加载。
 */
public class DeleteRefreshEvent {
}
