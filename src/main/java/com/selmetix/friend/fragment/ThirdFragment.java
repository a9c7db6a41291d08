/*
 * Shows the friend list with each conversation's last message and opens a chat on tap. The
 * presenter loads the list in initData and on each refresh. getFriendList copies the result into
 * friendList, which the adapter reads, and into the static friendMap keyed by user id. EventBus
 * delivers incoming messages; one from a user found in friendMap signals the host through
 * OnMessageListener and reloads the list. onDestroy releases the EventBus registration made in
 * initView and the presenter's requests.
 */
package com.selmetix.friend.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belrovio.okhttp.UserInfoShared;
import cn.belrovio.okhttp.UserInformation;
import cn.belrovio.okhttp.glide.GlideUtils;
import cn.belrovio.utils.ChatStateUtils;

import com.selmetix.friend.R;
import com.selmetix.friend.activity.ChatActivity;
import com.selmetix.friend.activity.MainActivity;
import com.selmetix.friend.base.LazyLoadFragment;
import com.selmetix.friend.listener.OnMessageListener;
import com.selmetix.friend.presenter.contract.IThirdFragPresenter;
import com.selmetix.friend.presenter.implement.ThirdFragPresenter;
import com.selmetix.friend.presenter.model.FriendEntity;
import com.selmetix.friend.presenter.view.ThirdFragView;
import com.selmetix.friend.socket.SocketService;
import com.selmetix.friend.socket.model.UserBean;
import com.selmetix.friend.socket.model.event.ReceiveMsgEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Friends tab (index 2): my friends with the last message of each conversation. A tap opens the
 * chat; its result (CHAT_LIST_REFRESH_CODE) comes back through MainActivity to refreshChat.
 */
public class ThirdFragment extends LazyLoadFragment implements ThirdFragView, AdapterView.OnItemClickListener {
    /**
     * Friends by user id, filled by every list load; the home feed reads it to tell friends apart.
     */
    public static HashMap<String, FriendEntity> friendMap = new HashMap<>();

    /**
     * Backing list for FriendAdapter; only its contents change, never the reference.
     */
    private ArrayList<FriendEntity> friendList = new ArrayList<>();
    private FriendAdapter adapter;
    private TextView emptyTv;
    private IThirdFragPresenter presenter;
    /**
     * Optional: it stays null until the host sets it, and onEvent then skips the signal.
     */
    private OnMessageListener messageListener;

    public void setMessageListener(OnMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_third;
    }

    @Override
    protected void injectPresenter() {
        presenter = new ThirdFragPresenter(this, getContext());
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initStatusBar(view, getContext());
        emptyTv = view.findViewById(R.id.empty_tv);
        ListView listView = view.findViewById(R.id.listView);
        adapter = new FriendAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // fragment, not just its view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Loads as soon as the view is built, which is why onLazyLoad has nothing left to do.
        presenter.getFriendList();
    }

    @Override
    public void onLazyLoad() {
    }

    /**
     * Reloads the list; called when the tab is selected and when a chat returns.
     */
    public void refreshChat() {
        // The presenter is created in onCreateView, so a call made before the view exists is
        // ignored.
        if (presenter != null) {
            presenter.getFriendList();
        }
    }

    /**
     * Renews the last message of one conversation, then reloads the list.
     */
    public void refreshChatList(String id) {
        // Unlike refreshChat this has no null check, so the view must already have been created.
        presenter.renewLastMsg(id);
        presenter.getFriendList();
    }

    @Override
    public void getFriendList(ArrayList<FriendEntity> list) {
        friendList.clear();
        friendList.addAll(list);
        // Rebuilt from scratch so that removed friends drop out; if two entries share a user id,
        // the later one wins. Three friends with distinct ids give three keys.
        friendMap.clear();
        for (FriendEntity friend : list) {
            friendMap.put(friend.getUser().get_id(), friend);
        }
        // An empty reply shows empty_tv; the adapter is still notified so that old rows disappear.
        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * A message from a friend shows the tab's red dot and brings its last message up to date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMsgEvent event) {
        // Messages from senders outside friendMap are ignored, so they neither signal the host nor
        // reload the list.
        if (friendMap.get(event.getEntity().getSender()) != null) {
            if (messageListener != null) {
                messageListener.messageChange(2);
            }
            presenter.getFriendList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions map straight into friendList because no header views are added.
        FriendEntity.UserBean friend = friendList.get(position).getUser();
        UserInformation mine = UserInfoShared.getUserInfo(getContext());
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra(SocketService.KEY_TO_USER, new UserBean(friend.get_id(), friend.getNickname(), friend.getAvatar()));
        intent.putExtra(SocketService.KEY_LOC_USER, new UserBean(mine.get_id(), mine.getNickname(), mine.getAvatar()));
        intent.putExtra("CHAT_TYPE", ChatStateUtils.normalType);
        // Started from the activity rather than the fragment, so the result code lands in the
        // activity's onActivityResult.
        getActivity().startActivityForResult(intent, MainActivity.CHAT_LIST_REFRESH_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first stops new events from starting loads before the presenter cancels
        // its work.
        presenter.cancelDisposable();
    }

    private class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return friendList.size();
        }

        @Override
        public Object getItem(int position) {
            return friendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the entries carry no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (convertView == null) {
                // Rows are recycled; every view in the row is set again below, so a reused row
                // shows none of its old data.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_friend_list, parent, false);
            }
            FriendEntity friend = friendList.get(position);
            ((TextView) convertView.findViewById(R.id.title_tv)).setText(friend.getUser().getNickname());
            ((TextView) convertView.findViewById(R.id.content_tv)).setText(friend.getLastMessage());
            GlideUtils.showGlideUrlImage(context, friend.getUser().getAvatar(), R.mipmap.man_default,
                    (ImageView) convertView.findViewById(R.id.image_view));
            return convertView;
        }
    }
}
