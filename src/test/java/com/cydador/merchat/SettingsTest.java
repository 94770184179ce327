/*
 * Drives the settings tab and the shop information screens: avatar upload, shop name, phone,
 * introduction, shop photo, the door-to-door choice and feedback. Each test logs in, either with
 * login, which returns the main screen, or with storeLogin then launchMain, and follows a row to
 * the next started activity. Local checks are read from the latest toast at once, and server
 * results through awaitToast or await. Saved values are read back from the server's record through
 * merchant() and, for the name and avatar, from the chat users table through chatNick().
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cydador.AppTest;
import com.cydador.huanxing.db.UserDao;
import com.cydador.util.ApiHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab and the shop information. */
public class SettingsTest extends AppTest {

    /**
     * The server's record for the test merchant, read back after each save to see what the server
     * stored.
     */
    private static JSONObject merchant() throws Exception {
        return server.byNumber("13800000001");
    }

    /**
     * Returns the nick and avatar of the merchant1 chat row joined by a bar, such as the shop
     * name, a bar and the avatar URL, or null when no row exists.
     */
    private static String chatNick() {
        Cursor c = new UserDao(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT nick, avatar FROM users WHERE username = ?", new String[]{"merchant1"});
        return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) : null;
    }

    /**
     * Opens the shop information screen from the settings tab and returns it as the next started
     * activity.
     */
    private SetUserInfoActivity shopInfo(MainActivity main) {
        click(main, R.id.setInfo);
        return next();
    }

    @Test
    public void avatarIsCroppedUploadedAndStored() throws Exception {
        MainActivity main = login("13800000001");
        // The settings tab shows the app version, v1.0 here.
        assertEquals("v1.0", text(main, R.id.appVersion));
        click(main, R.id.updateheadimage);
        // Choosing album in the picker dialog, then pickPhoto, feeds a picture through crop and
        // upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        pickPhoto(main);
        // The upload is done once the server's headimg is a URL under its own base; the same URL
        // must then reach the headimagUrl preference and the chat avatar.
        await(() -> merchant().getString("headimg").startsWith(server.baseUrl));
        await(() -> merchant().getString("headimg").equals(ApiHelper.preferences.getString("headimagUrl", null)));
        assertEquals("洁净洗车行|" + merchant().getString("headimg"), chatNick());

        // A fresh main screen must load that avatar instead of keeping the default home15
        // drawable.
        MainActivity again = launchMain();
        ImageView head = (ImageView) again.findViewById(R.id.head_img);
        await(() -> head.getDrawable() != null && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.home15);
    }

    @Test
    public void avatarReplyAfterLeavingIsStillStored() throws Exception {
        login("13800000001");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.updateheadimage);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        // The photo is picked and the screen destroyed while this thread holds the server's
        // monitor, so any server code synchronizing on it waits until the activity is gone.
        synchronized (server) {
            pickPhoto(screen.get());
            screen.pause().stop().destroy();
        }
        // The chat row must still get the new avatar although the screen that started the upload
        // is destroyed.
        await(() -> ("洁净洗车行|" + merchant().getString("headimg")).equals(chatNick()));
    }

    @Test
    public void shopInformationOpensEachScreen() {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        SetUserInfoActivity info = shopInfo(main);
        // screens[i] is the activity expected after clicking rows[i], so the two arrays must keep
        // the same length and order.
        Class<?>[] screens = {SetShopName.class, SetPhone.class, SetShopContent.class, UpdateShopPhotoActivity.class, SetWashcar.class};
        int[] rows = {R.id.setinfo_shopname, R.id.setinfo_phone, R.id.setinfo_shopcontent, R.id.setinfo_shopPhoto, R.id.setinfo_washcar};
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            Activity opened = next();
            assertEquals(screens[i], opened.getClass());
        }
    }

    @Test
    public void shopNameChecksAndSaves() throws Exception {
        MainActivity main = login("13800000001");
        click(shopInfo(main), R.id.setinfo_shopname);
        SetShopName name = next();
        click(name, R.id.seted);
        // An empty name is refused first.
        assertEquals("请输入商店名", ShadowToast.getTextOfLatestToast());
        // This name has 21 characters and is refused as too long, while the four-character name
        // below is saved.
        type(name, R.id.setcontent, "一二三四五六七八九十一二三四五六七八九十一");
        click(name, R.id.seted);
        assertEquals("商店名过长", ShadowToast.getTextOfLatestToast());
        type(name, R.id.setcontent, "闪亮洗车");
        click(name, R.id.seted);
        awaitToast("设置成功");
        assertEquals("闪亮洗车", merchant().getString("name"));
        // A saved name changes both the server record and the chat nick.
        assertTrue(chatNick().startsWith("闪亮洗车|"));
    }

    @Test
    public void phoneAndIntroductionChecksAndSaves() throws Exception {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        click(shopInfo(main), R.id.setinfo_phone);
        SetPhone phone = next();
        click(phone, R.id.seted);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.setcontent, "010-66668888");
        click(phone, R.id.seted);
        awaitToast("设置成功");
        assertEquals("010-66668888", merchant().getString("phone"));

        click(shopInfo(main), R.id.setinfo_shopcontent);
        SetShopContent intro = next();
        click(intro, R.id.set_shopinfo_bt);
        assertEquals("请填写商店简介", ShadowToast.getTextOfLatestToast());
        // 151 copies of one character, one past the 150 named in the toast.
        type(intro, R.id.set_shopinfo_content, new String(new char[151]).replace('\0', '洗'));
        click(intro, R.id.set_shopinfo_bt);
        assertEquals("内容超过150个字", ShadowToast.getTextOfLatestToast());
        type(intro, R.id.set_shopinfo_content, "精洗、打蜡、内饰清洁");
        click(intro, R.id.set_shopinfo_bt);
        // A saved introduction closes its screen, so the test waits for finishing before reading
        // the toast.
        await(intro::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("精洗、打蜡、内饰清洁", merchant().getString("jianjie"));
    }

    @Test
    public void shopPhotoNeedsAPictureThenUploads() throws Exception {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        click(shopInfo(main), R.id.setinfo_shopPhoto);
        UpdateShopPhotoActivity photo = next();
        click(photo, R.id.next);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // a cancelled camera (request 1) opens no crop screen
        while (shadowOf(photo).getNextStartedActivityForResult() != null) ;
        photo.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(photo).getNextStartedActivityForResult());
        click(photo, R.id.getimage);
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        pickPhoto(photo);
        click(photo, R.id.next);
        awaitToast("修改成功");
        assertTrue(merchant().getJSONObject("images").getString("3").startsWith(server.baseUrl));
    }

    @Test
    public void doorToDoorChoiceIsSaved() throws Exception {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        click(shopInfo(main), R.id.setinfo_washcar);
        SetWashcar washcar = next();
        ((RadioButton) washcar.findViewById(R.id.set_washcar_no)).setChecked(true);
        click(washcar, R.id.set_shopinfo_bt);
        awaitToast("设置成功");
        assertEquals("0", merchant().getString("isgo"));
    }

    @Test
    public void feedbackChecksAndReachesTheServer() throws Exception {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        click(main, R.id.agree);
        OpinionActivity opinion = next();
        assertEquals("意见反馈", text(opinion, R.id.Opinion_title));
        click(opinion, R.id.set_shopinfo_bt);
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());
        // 151 characters, one past the 150 named in the toast.
        type(opinion, R.id.set_shopinfo_content, new String(new char[151]).replace('\0', '好'));
        click(opinion, R.id.set_shopinfo_bt);
        assertEquals("意见内容不能超过150字", ShadowToast.getTextOfLatestToast());
        type(opinion, R.id.set_shopinfo_content, "希望增加夜间预约");
        click(opinion, R.id.set_shopinfo_bt);
        awaitToast("你的意见我们已收到,我们会尽快给你答复");
        // Index 0 holds only if this is the first opinion the server has stored in this run.
        assertEquals("希望增加夜间预约", server.store.getJSONArray("opinions").getJSONObject(0).getString("content"));
    }
}
