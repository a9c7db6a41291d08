/*
 * Shows a single page whose text is a session name. newInstance puts the name in the argument
 * bundle, and onCreateView reads it back into mSessionName and inflates fragment_msg.
 * onViewCreated then writes that name into the layout's TextView, so the read must happen first.
 */
package com.selmetix.friend.widget.viewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetix.friend.R;

public class MsgFragment extends Fragment{

    private static final String KEY_ARGS_NAME = "key_args_name";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    public MsgFragment() {}

    private String mSessionName;
    /**
     * The name travels in the arguments bundle rather than a field, so it survives the framework
     * recreating the fragment through the no-argument constructor.
     */
    public static MsgFragment newInstance(String sessionName) {
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_NAME, sessionName);
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Requires creation through newInstance; a fragment built with the bare constructor has no
        // arguments, and getArguments() returns null here.
        mSessionName = getArguments().getString(KEY_ARGS_NAME);
        return inflater.inflate(R.layout.fragment_msg,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(mSessionName);
    }

    public void updateData(String name) {
    }
}
