/*
 * Shows every chat conversation as a row with the peer name, last message text and unread count.
 * onCreateView finds the list and its empty view, then calls refresh. refresh rebuilds all rows
 * from the chat manager and sets a new adapter, and callers can run it again later to pick up new
 * messages.
 */
package com.cydador.huanxing.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cydador.merchat.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表
 */
public class ChatListFragment extends Fragment {

    /**
     * Null until onCreateView runs, which is why refresh checks it.
     */
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_list_layout, null);
        listView = (ListView) view.findViewById(R.id.chat_list);
        listView.setEmptyView(view.findViewById(R.id.chat_empty));
        refresh();
        return view;
    }

    /**
     * 刷新会话和未读数
     */
    public void refresh() {
        // Skips the work before the view exists or after the fragment has left its activity,
        // because the adapter needs an activity context.
        if (listView == null || getActivity() == null) {
            return;
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", conversation.getUserName());
            // A conversation with no message gets empty text instead of a lookup on null.
            row.put("message", conversation.getLastMessage() == null ? "" : conversation.getLastMessage().getText());
            // Stored as a string because SimpleAdapter binds each value as text, e.g. 3 unread
            // messages become "3".
            row.put("unread", String.valueOf(conversation.getUnreadMsgCount()));
            rows.add(row);
        }
        // The three keys map, in order, onto the three view ids of each row layout.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.chat_item,
                new String[]{"name", "message", "unread"}, new int[]{R.id.chat_name, R.id.chat_message, R.id.chat_unread}));
    }
}
