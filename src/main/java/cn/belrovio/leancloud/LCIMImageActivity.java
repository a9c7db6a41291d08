/*
 * Shows one image from IMAGE_URL through Picasso in an ImageView built in code; tapping it
 * finishes the activity. When a MESSAGE_ID extra is present, every onCreate posts a
 * ChatMsgRefreshEvent with MESSAGE_URL and that id, so a recreated activity posts again.
 */
package cn.belrovio.leancloud;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import cn.belrovio.leancloud.event.ChatMsgRefreshEvent;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看聊天图片，点击关闭。带 MESSAGE_ID 的是阅后即焚图片：打开即算已查看，通知聊天页更新服务器上的消息。
 */
public class LCIMImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Picasso.with(this).load(getIntent().getStringExtra(LCIMConstants.IMAGE_URL)).into(imageView);
        String messageId = getIntent().getStringExtra(LCIMConstants.MESSAGE_ID);
        if (messageId != null) {
            EventBus.getDefault().post(new ChatMsgRefreshEvent(getIntent().getStringExtra(LCIMConstants.MESSAGE_URL), messageId));
        }
    }
}
