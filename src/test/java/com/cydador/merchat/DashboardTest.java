/*
 * Robolectric tests that drive MainActivity against the fake server held by AppTest. Most tests
 * follow the same sequence: store a login, launch the main screen, wait for the shop name to load,
 * then check the figures, the function grid, the update dialog and its download, the chat tab, the
 * sign-out dialogs and JPush broadcasts. The tests share state through ApiHelper.preferences,
 * server.down and server.store. A test sets server.down before the call whose request should fail
 * and clears it before the call that should succeed. Loads finish off the test thread, so every
 * check follows an await(...), awaitToast(...) or idle().
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydador.AppTest;
import com.cydador.util.ApiHelper;
import com.cydador.widget.NumberProgressBar;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The dashboard, the app update, the chat tab and push messages. */
public class DashboardTest extends AppTest {

    /**
     * Logs in as the certified test merchant and returns only once the shop name shows, so callers
     * never assert against an unloaded dashboard.
     */
    private MainActivity dashboard() {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        await(() -> "洁净洗车行".equals(text(main, R.id.shop_name)));
        return main;
    }

    @Test
    public void dashboardShowsTheMerchantsFiguresAndOpensTheGridsScreens() {
        MainActivity main = dashboard();
        assertEquals("13800000001", text(main, R.id.phone));
        assertEquals("3", text(main, R.id.merchat_count));
        assertEquals("2", text(main, R.id.salesman_count));
        assertEquals("4", text(main, R.id.washcar_count));
        assertEquals("120", text(main, R.id.earning_count));
        assertEquals("已认证", text(main, R.id.certification_content));
        // Four child views are expected in the star row for this merchant's data.
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.star)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iscertification).getVisibility());
        GridView grid = (GridView) main.findViewById(R.id.shop_funcion);
        // For a certified merchant, grid cell 3 opens SalesmanActivity and cell 1 opens
        // MoneyActivity; the next test taps the same cells as an uncertified merchant.
        tapItem(grid, 3);
        assertTrue(next() instanceof SalesmanActivity);
        tapItem(grid, 1);
        assertTrue(next() instanceof MoneyActivity);
    }

    @Test
    public void uncertifiedMerchantGoesToSalesmanRegistrationAndHasNoFunds() {
        // This number loads as uncertified, which the await confirms through both the
        // certification text and the shop name.
        storeLogin("13800000002");
        MainActivity main = launchMain();
        await(() -> "未认证".equals(text(main, R.id.certification_content)) && "新店洗车".equals(text(main, R.id.shop_name)));
        GridView grid = (GridView) main.findViewById(R.id.shop_funcion);
        // Uncertified, cell 1 raises a toast instead of starting MoneyActivity, and cell 3 starts
        // SalesmanRegisterActivity instead of the centre.
        tapItem(grid, 1);
        assertEquals("您还未通过认证", ShadowToast.getTextOfLatestToast());
        tapItem(grid, 3);
        assertTrue(next() instanceof SalesmanRegisterActivity);
    }

    @Test
    public void rejectedCredentialsSendTheUserToLogin() {
        // Writes the saved credentials directly instead of calling storeLogin, with a password the
        // fake server refuses.
        ApiHelper.preferences.edit().putString("number", "13800000001").putString("password", "stale").commit();
        MainActivity main = launchMain();
        // Main finishing is the sign that the login was refused; the activity it started must be
        // LoginActivity.
        await(main::isFinishing);
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void failedLoadShowsTheRefreshTextWhichReloads() {
        storeLogin("13800000001");
        // Set before launch so that the first load fails and the refresh text appears.
        server.down = true;
        MainActivity main = launchMain();
        await(() -> main.findViewById(R.id.main_refresh).getVisibility() == View.VISIBLE);
        // Cleared before the click so that the reload succeeds; the refresh text must then be GONE
        // again.
        server.down = false;
        click(main, R.id.main_refresh);
        await(() -> "洁净洗车行".equals(text(main, R.id.shop_name)));
        assertEquals(View.GONE, main.findViewById(R.id.main_refresh).getVisibility());
    }

    @Test
    public void updateCheckSaysLatestOrOffersAndDownloadsTheNewVersion() throws Exception {
        MainActivity main = dashboard();
        // With the store's current version the check only toasts. Raising "version" to "2.0" makes
        // the next check show the update dialog with the release notes.
        click(main, R.id.updateapp);
        awaitToast("已经是最新版本");
        server.store.getJSONObject("app").put("version", "2.0");
        click(main, R.id.updateapp);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_app_content)).getText().toString().contains("修复已知问题"));
        // Storage is marked mounted before the download button is tapped, because the download is
        // written to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowDialog.getLatestDialog().findViewById(R.id.uppdate_app_up).performClick();
        // Tapping download replaces the update dialog with one that holds the NumberProgressBar.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.numberbar1) instanceof NumberProgressBar);
        // the download runs on its own thread and ends with the install intent
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s with peek rather than get, so the install intent stays queued for
        // the next line.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points to must hold exactly 4096 bytes once the download
        // ends.
        assertEquals(4096, new java.io.File(install.getData().getPath()).length());
        // Runs the progress updates posted to the main looper before checking that progress rose
        // above zero.
        idle();
        assertTrue(((NumberProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.numberbar1)).getProgress() > 0);
    }

    @Test
    public void failedDownloadClosesTheProgressDialog() throws Exception {
        MainActivity main = dashboard();
        server.store.getJSONObject("app").put("version", "2.0");
        click(main, R.id.updateapp);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server goes down after the update dialog is shown but before download is tapped, so
        // only the download request fails.
        server.down = true;
        ShadowDialog.getLatestDialog().findViewById(R.id.uppdate_app_up).performClick();
        // Read straight after the click, so this is the progress dialog; it must close when the
        // download fails.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        server.down = false;
    }

    @Test
    public void chatMessageNotifiesAndShowsInTheConversationList() {
        MainActivity main = login("13800000001");
        // One incoming chat message is expected to give, after idle, one notification, one
        // conversation row, an unread count of 1 and the talk_message icon on the talk tab.
        EMChatManager.getInstance().receiveMessage(new EMMessage("user9", "你好"));
        idle();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        ListView list = (ListView) main.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, main.getUnreadCount());
        // Index 1 of getCompoundDrawables() is the top drawable.
        assertEquals(R.drawable.talk_message, shadowOf(main.talkTab.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void signedInElsewhereShowsTheConflictDialogAndRemovalLeadsToLogin() {
        MainActivity main = login("13800000001");
        // A conflict disconnect makes the app start an activity carrying "conflict"=true.
        // Robolectric does not deliver that intent back, so the test passes it to onNewIntent
        // itself.
        EMChatManager.getInstance().disconnect(EMError.CONNECTION_CONFLICT);
        Intent conflict = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(conflict.getBooleanExtra("conflict", false));
        main.onNewIntent(conflict);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.Logoff_notification), shadowOf(dialog).getTitle());

        // A second disconnect, for a removed user, shows the removal dialog. Its positive button
        // leads to LoginActivity once the looper idles.
        EMChatManager.getInstance().disconnect(EMError.USER_REMOVED);
        main.onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog removed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.Remove_the_notification), shadowOf(removed).getTitle());
        removed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void pushesRaiseTheBadgesAndOpenedNotificationsOpenTheDetail() {
        MainActivity main = dashboard();
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // The number before the comma decides the badge. "3" raises ordercount to 1 and shows the
        // badge on cell 5; "105" shows it on cell 2.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "3,您有新的预约"));
        idle();
        GridView grid = (GridView) main.findViewById(R.id.shop_funcion);
        assertEquals(1, ApiHelper.preferences.getInt("ordercount", 0));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(View.VISIBLE, grid.getChildAt(5).findViewById(R.id.orderwashercar_count).getVisibility());
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "105,新的交易"));
        idle();
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.orderwashercar_count).getVisibility());
        // Rebinds position 0 into the view that was cell 2. The badge must be hidden, so the
        // adapter resets the badge's visibility on recycled views instead of keeping a stale one.
        View reused = grid.getAdapter().getView(0, grid.getChildAt(2), grid);
        assertEquals(View.GONE, reused.findViewById(R.id.orderwashercar_count).getVisibility());

        // A message, a received notification and an opened notification share id 7. Opening must
        // start OrderDtail with the id "3" from the message text.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "3,您有新的预约"));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "预约通知"));
        idle();
        Intent open;
        // Drops other started activities until an OrderDtail intent is found; if none was started,
        // open ends null and the assertion below fails.
        while ((open = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && !OrderDtail.class.getName().equals(open.getComponent().getClassName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("3", open.getStringExtra("id"));
    }
}
