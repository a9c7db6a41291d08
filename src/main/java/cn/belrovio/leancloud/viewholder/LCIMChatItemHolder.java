/*
 * Base view holder for one chat row. It picks the left or right row layout, finds the avatar and
 * content container, and on bind stores the message and loads an avatar: left rows use
 * ChatInfoUtils.reverseAvatar, right rows the avatar from UserInfoShared.
 */
package cn.belrovio.leancloud.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belrovio.R;
import cn.belrovio.leancloud.AVIMMessage;
import cn.belrovio.leancloud.utils.ChatInfoUtils;
import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.glide.GlideUtils;

/**
 * 聊天列表一行：左边是对方、右边是自己，头像加内容区 conventLayout。
 * 子类在 initView 里把各自的内容布局加进 conventLayout（构造时调用），在 bindData 里填内容。
 */
public class LCIMChatItemHolder extends LCIMCommonViewHolder<Object> {
    protected boolean isLeft;
    protected AVIMMessage message;
    protected ImageView avatarView;
    protected LinearLayout conventLayout;

    public LCIMChatItemHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft ? R.layout.lcim_chat_item_left_layout : R.layout.lcim_chat_item_right_layout);
        this.isLeft = isLeft;
        // initView runs inside this constructor, before any subclass field initializers, so an
        // override must not depend on them; isLeft is already set here.
        initView();
    }

    public void initView() {
        avatarView = itemView.findViewById(R.id.chat_item_avatar);
        conventLayout = itemView.findViewById(R.id.chat_item_layout_content);
    }

    @Override
    public void bindData(Object o, Object o1) {
        // The first argument must be an AVIMMessage, or this cast throws ClassCastException.
        message = (AVIMMessage) o;
        String avatar = isLeft ? ChatInfoUtils.reverseAvatar : UserInfoShared.getUserInfo(getContext()).getAvatar();
        GlideUtils.showGlideUrlImageSmall(getContext(), avatar, R.mipmap.man_default, avatarView);
    }
}
