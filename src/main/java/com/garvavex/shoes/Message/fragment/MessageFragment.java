/*
 * Shows a fixed two-row list and opens the system-message or push-message screen when a row is
 * clicked. Row text comes from NAMES and CONTENTS, not from the adapter's list, which stays empty.
 */
package com.garvavex.shoes.Message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavex.shoes.Message.MessagePushActivity;
import com.garvavex.shoes.Message.MessageSystemActivity;
import com.garvavex.shoes.Message.adapter.MessageListAdapter;
import com.garvavex.shoes.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 消息主页: 系统消息、推送消息两项
 */
public class MessageFragment extends Fragment {

    /** 各行的名字和说明, 与打开的页面一一对应 */
    private static final String[] NAMES = {"系统消息", "推送消息"};
    /**
     * Must match NAMES in length and order; getItemCount uses NAMES.length, so a shorter CONTENTS
     * would throw in onBindViewHolder.
     */
    private static final String[] CONTENTS = {"订单物流与广告消息", "平台推送的通知"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);

        RecyclerView mList = (RecyclerView) view.findViewById(R.id.message_list);
        // The adapter gets an empty list, and overriding getItemCount makes it show NAMES.length
        // rows anyway.
        MessageListAdapter mAdapter = new MessageListAdapter(getActivity(), new ArrayList<Map<String, Object>>()) {
            @Override
            public int getItemCount() {
                return NAMES.length;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // The parent bind runs first, and the two setText calls then overwrite whatever it
                // put in those views.
                super.onBindViewHolder(holder, position);
                ((TextView) holder.itemView.findViewById(R.id.message_list_item_name)).setText(NAMES[position]);
                ((TextView) holder.itemView.findViewById(R.id.message_list_item_content)).setText(CONTENTS[position]);
            }
        };
        mAdapter.setOnCallBack(new MessageListAdapter.OnCallBack() {
            @Override
            public void onClick(String key, int position) {
                // position indexes NAMES, so row 0 opens system messages and row 1 push messages;
                // any other position does nothing.
                switch (position) {
                    case 0://系统消息
                        startActivity(new Intent(getActivity(), MessageSystemActivity.class));
                        break;
                    case 1://推送消息
                        startActivity(new Intent(getActivity(), MessagePushActivity.class));
                        break;
                }
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
        return view;
    }
}
