// Stand-in for the EaseMob chat service (a sign-in service), in memory: login succeeds for a
// non-empty user and password, conversations keep messages and unread counts, and event and
// connection listeners hear of new messages and of a lost session. A message, or "signed in
// elsewhere" / "account removed", arrives through receiveMessage and disconnect, which a test or
// run calls as the chat server would.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private String user;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(-1, "invalid user or password");
                    return;
                }
                synchronized (EMChatManager.this) {
                    user = username;
                }
                callback.onSuccess();
            }
        }).start();
    }

    public synchronized void logout() {
        user = null;
        conversations.clear();
    }

    public synchronized String getCurrentUser() {
        return user;
    }

    /**
     * Does nothing here; the EaseMob SDK loads the stored conversations from its local database.
     */
    public void loadAllConversations() {
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(conversations);
    }

    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) {
            n += c.unread;
        }
        return n;
    }

    public void activityResumed() {
    }

    /**
     * The events array is ignored, so every listener hears every event raised here, which is only
     * ever EventNewMessage; the SDK delivers only the listed events.
     */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The chat server delivers a message to the signed-in user. */
    public void receiveMessage(EMMessage message) {
        List<EMEventListener> listeners;
        synchronized (this) {
            // A message arriving while nobody is signed in is dropped; the EaseMob server holds
            // such messages and delivers them at the next login.
            if (user == null) {
                return;
            }
            EMConversation c = conversations.get(message.getFrom());
            if (c == null) {
                c = new EMConversation(message.getFrom());
                conversations.put(message.getFrom(), c);
            }
            c.messages.add(message);
            c.unread++;
            listeners = new ArrayList<EMEventListener>(eventListeners);
        }
        for (EMEventListener l : listeners) {
            l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
    }

    /** The chat server ends the session, with an EMError code. */
    public void disconnect(int error) {
        List<EMConnectionListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<EMConnectionListener>(connectionListeners);
        }
        for (EMConnectionListener l : listeners) {
            l.onDisconnected(error);
        }
    }
}
