/*
 * Hosts the merchant home screen: three fragments (work, chat list, settings) in a pager that
 * cannot be swiped, plus handling for a chat account that is signed in elsewhere or removed.
 * onCreate takes one of three paths. When restored state carries the conflict or removed flag, it
 * jumps to login. When launched with a "conflict" extra, it logs out at once. Otherwise it builds
 * the pager. onResume registers the activity, the new-message chat listener and the "finish"
 * receiver helper, and onDestroy undoes these. The flags written in onSaveInstanceState are the
 * ones onCreate reads back.
 */
package com.cydador.merchat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cydador.adapter.FragmentListPagerAdapter;
import com.cydador.applications.MyApplication;
import com.cydador.broadcastreceiver.ReceiverRegistrar;
import com.cydador.callback.Reloadable;
import com.cydador.certification.MainFragment;
import com.cydador.certification.SettingsFragment;
import com.cydador.common.VerifyCodeHelper;
import com.cydador.huanxing.ActivityManager;
import com.cydador.huanxing.activitys.BaseActivity;
import com.cydador.huanxing.activitys.ChatListFragment;
import com.cydador.huanxing.helper.ChatHelper;
import com.cydador.util.ApiHelper;
import com.cydador.widget.CustomViewPager;
import com.cydador.widget.GridViewForScrollView;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements Reloadable, EMEventListener {
    int tabIndex;

    CustomViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * Pages in pager order: work at 0, chat list at 1, settings at 2; the adapter takes page
     * positions from this list.
     */
    private List fragments;

    /**
     * Milliseconds of the last Back press that showed the exit hint. Starting at 0 makes the first
     * press always fall outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * Both dialog builders are created on first use and then reused by any later dialog of the
     * same kind.
     */
    AlertDialog.Builder logoffDialogBuilder;
    AlertDialog.Builder removedDialogBuilder;
    private ReceiverRegistrar broadcastHelper;

    boolean exitHintShown = false;
    /**
     * Becomes true only after the conflict dialog has actually been shown. It is saved as
     * "isConflict" so a recreated activity goes straight to login, and it stops onResume from
     * refreshing the chat badge.
     */
    public boolean conflicted = false;
    /**
     * Becomes true only after the removal dialog has been shown. It is saved as "account_removed",
     * and onCreate then logs out and goes to login.
     */
    private boolean accountRemoved = false;
    /**
     * These two flags are set before each dialog is attempted, so onNewIntent tries each dialog
     * once per instance even if showing it fails.
     */
    private boolean conflictDialogShown;
    private boolean removedDialogShown;

    private MainFragment workFragment;
    ChatListFragment chatFragment;
    private SettingsFragment mineFragment;
    RadioButton talkTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查被踢
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            MyApplication.getInstance().logout(null);
            //如果被移除，跳转至登录页面
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            //如果被T，跳转至登录页面
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        setContentView(R.layout.activity_main);
        // Launched with the conflict extra: logout clears stored data and finishes. fragments and
        // broadcastHelper stay null on this path.
        if (getIntent().getBooleanExtra("conflict", false)) {
            logout();
        } else {
            fragments = new ArrayList();
            broadcastHelper = new ReceiverRegistrar(getApplicationContext(), this);
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMChatManager.getInstance().unregisterEventListener(this);
        ((ActivityManager) ActivityManager.getInstance()).popActivity(this);
        // broadcastHelper is null whenever onCreate returned early. The conflict-extra check
        // covers the launch path that never created it.
        if (!getIntent().getBooleanExtra("conflict", false) && broadcastHelper != null) {
            broadcastHelper.unregister();
        }
    }

    private void initViews() {
        viewPager = (CustomViewPager) findViewById(R.id.main_vp);
        tabGroup = (RadioGroup) findViewById(R.id.main_rg);
        talkTab = (RadioButton) findViewById(R.id.main_talk);
        initFragments();
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive at once, so reload can reach the work page's
        // views even when another tab is selected.
        viewPager.setOffscreenPageLimit(3);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // Swiping is turned off on the pager; tab changes go through TabCheckedListener.
        viewPager.setPagingEnabled(false);
    }

    private void initFragments() {
        workFragment = new MainFragment();
        chatFragment = new ChatListFragment();
        mineFragment = new SettingsFragment();

        fragments.add(workFragment);
        fragments.add(chatFragment);
        fragments.add(mineFragment);
    }

    /**
     * 显示帐号在别处登录dialog
     */
    private void showConflictDialog() {
        // The session is ended before any UI work. The user is logged out even if the activity is
        // finishing or the dialog fails to show.
        conflictDialogShown = true;
        MyApplication.getInstance().logout(null);

        String hint = getResources().getString(R.string.Logoff_notification);
        if (!this.isFinishing()) {
            try {
                if (logoffDialogBuilder == null) {
                    logoffDialogBuilder = new AlertDialog.Builder(this);
                }
                logoffDialogBuilder.setTitle(hint);
                logoffDialogBuilder.setMessage(R.string.connect_conflict);
                logoffDialogBuilder.setPositiveButton(R.string.ok, new DismissDialogListener(this));
                // With cancel disabled, Back cannot close the dialog; the OK button and its
                // DismissDialogListener are the only way out.
                logoffDialogBuilder.setCancelable(false);
                logoffDialogBuilder.create().show();
                conflicted = true;
            } catch (Exception e) {
                // Any exception while building or showing the dialog is logged and swallowed, and
                // conflicted then stays false.
                EMLog.e("aaa", "---------color conflictBuilder error" + e.getMessage());
            }

        }

    }

    /**
     * 帐号被移除的dialog
     */
    private void showRemovedDialog() {
        removedDialogShown = true;
        MyApplication.getInstance().logout(null);

        String hint = getResources().getString(R.string.Remove_the_notification);
        if (!this.isFinishing()) {
            try {
                if (removedDialogBuilder == null) {
                    removedDialogBuilder = new AlertDialog.Builder(this);
                }
                removedDialogBuilder.setTitle(hint);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                // Same pattern as the conflict dialog, but OK goes to LogoutDialogListener, and
                // accountRemoved is set only once show() has returned.
                removedDialogBuilder.setPositiveButton(R.string.ok, new LogoutDialogListener(this));
                removedDialogBuilder.setCancelable(false);
                removedDialogBuilder.create().show();
                accountRemoved = true;
            } catch (Exception e) {
                EMLog.e("aaa", "---------color userRemovedBuilder error" + e.getMessage());
            }

        }

    }

    /**
     * 刷新界面
     */
    private void refreshUnread() {
        // onEvent may be called off the UI thread. runOnUiThread runs MainRefreshTask at once when
        // already on that thread and posts it otherwise.
        runOnUiThread(new MainRefreshTask(this));
    }

    @Override
    public void reload() {
        // Reads badge counts from preferences into the function grid on the pager's first child.
        // It expects at least six grid cells to exist: cell 5 is the order badge and cell 2 the
        // trading badge.
        GridViewForScrollView gridView = (GridViewForScrollView) viewPager.getChildAt(0).findViewById(R.id.shop_funcion);
        // Example: ordercount 3 makes cell 5's badge visible with "3"; ordercount 0 hides it.
        if (ApiHelper.preferences.getInt("ordercount", 0) > 0) {
            TextView orderBadge = (TextView) gridView.getChildAt(5).findViewById(R.id.orderwashercar_count);
            orderBadge.setVisibility(View.VISIBLE);
            orderBadge.setText(String.valueOf(ApiHelper.preferences.getInt("ordercount", 0)));
        } else {
            gridView.getChildAt(5).findViewById(R.id.orderwashercar_count).setVisibility(View.GONE);
        }
        // The trading badge needs both a positive tradingcount and isTrading true; either one
        // failing hides it.
        if (ApiHelper.preferences.getInt("tradingcount", 0) > 0 && ApiHelper.preferences.getBoolean("isTrading", false)) {
            TextView tradingBadge = (TextView) gridView.getChildAt(2).findViewById(R.id.orderwashercar_count);
            tradingBadge.setVisibility(View.VISIBLE);
            tradingBadge.setText(String.valueOf(ApiHelper.preferences.getInt("tradingcount", 0)));
        } else {
            gridView.getChildAt(2).findViewById(R.id.orderwashercar_count).setVisibility(View.GONE);
        }
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

    /**
     * 账号在别处登录
     */
    protected void logout() {
        // Ends the app session, then wipes the stored login, profile and both badge counts, which
        // reload reads as 0 from now on.
        MyApplication.getInstance().logout(null);

        SharedPreferences.Editor editor = ApiHelper.preferences.edit();
        editor.putString("password", null);
        editor.putString("number", null);
        editor.putString("id", null);
        editor.putInt("ordercount", 0);
        editor.putInt("tradingcount", 0);
        editor.putString("headimagUrl", null);
        editor.putString("nickname", null);
        // commit writes synchronously, so the login screen started below already sees the cleared
        // values.
        editor.commit();

        MainTagCallback aliasCallback = new MainTagCallback(this);
        // The push alias is reset, with MainTagCallback receiving the result.
        JPushInterface.setAlias(getApplicationContext(), "", aliasCallback);
        VerifyCodeHelper.showToast(this, "您的账号已在别处登录");
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void showTalkBadge() {
        // This method only ever sets the talk-tab badge drawable. It never clears the badge when
        // the unread count drops to zero, and it shows nothing while "isTalk" is true.
        if (getUnreadCount() > 0 && !ApiHelper.preferences.getBoolean("isTalk", false)) {
            talkTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.talk_message, 0, 0);
        }
    }


    public int getUnreadCount() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags are written before super so they are part of the saved bundle onCreate
        // inspects.
        outState.putBoolean("isConflict", conflicted);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the session has ended by conflict or removal, the badge check and chat resume are
        // skipped. Registration below still runs on every resume.
        if(!conflicted && !accountRemoved){
            showTalkBadge();
            EMChatManager.getInstance().activityResumed();
        }
        // register the event listener when enter the foreground
        ((ActivityManager) ActivityManager.getInstance()).pushActivity(this);
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        // ModifyPasswordActivity broadcasts this "finish" action after a password change.
        broadcastHelper.register("finish");
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                // A new message goes to the notifier first, then the unread display is refreshed;
                // offline messages only refresh.
                EMMessage emMessage = (EMMessage) event.getData();
                ChatHelper.getInstance().getNotifier().onNewMessage(emMessage);
                refreshUnread();

                break;
            case EventOfflineMessage:
                refreshUnread();
                break;
            default:
                break;
        }


    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long current = System.currentTimeMillis();
            // Example: a press at t=10000 shows the hint; a press at t=11500 is 1500 ms later,
            // within 2000, so the activity finishes. A press at t=12500 instead shows the hint
            // again and restarts the window.
            if (current - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // If both extras are present, the conflict check wins. Each dialog is shown at most once
        // per activity instance.
        if (intent.getBooleanExtra("conflict", false) && !conflictDialogShown) {
            showConflictDialog();
        } else if (intent.getBooleanExtra("account_removed", false) && !removedDialogShown) {
            showRemovedDialog();
        }
    }

}
