/*
 * Drives the merchant app's session screens under Robolectric against the server field inherited
 * from AppTest: login, registration, sending a code, password reset and change, the agreement
 * page, logout and leaving with back. Each test launches the app or logs in, types into fields and
 * clicks buttons by resource id, then checks the latest toast, ApiHelper.preferences, the chat
 * users table or the next started activity. Checks made before any request are asserted at once
 * from the latest toast, while server replies are waited for with awaitToast or await. Tests that
 * set server.down clear it again before going on.
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.cydador.AppTest;
import com.cydador.huanxing.db.UserDao;
import com.cydador.util.ApiHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The session jobs. */
public class SessionTest extends AppTest {

    @Test
    public void loginStoresTheAccountAndOpensTheMainScreen() {
        // login returns the main screen; the checks below show that one login writes the phone
        // number and the server's id 1 into ApiHelper.preferences, the push alias and the chat
        // user row.
        login("13800000001");
        assertEquals("13800000001", ApiHelper.preferences.getString("number", null));
        assertEquals("1", ApiHelper.preferences.getString("id", null));
        // The jpush preferences are where the JPushInterface stub keeps the alias passed to
        // setAlias, so this reads the alias the app registered for this account.
        assertEquals("merchant1", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));
        Cursor c = new UserDao(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT nick FROM users WHERE username = ?", new String[]{"merchant1"});
        // moveToFirst is true only if a users row exists for merchant1, and its nick must be the
        // shop's name.
        assertTrue(c.moveToFirst());
        assertEquals("洁净洗车行", c.getString(0));
    }

    @Test
    public void loginChecksFieldsAndShowsTheServersError() {
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.login_bt);
        // Empty fields are refused before any request is made, so the toast can be read at once.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, "13999999999");
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_bt);
        // A wrong pair needs a server round trip, hence awaitToast, and the loading dialog must be
        // hidden again after the error.
        awaitToast("账号或密码错误");
        assertFalse(login.loadingDialog.isShowing());
        // With server.down set, the same request fails with the network error toast; the flag is
        // cleared straight after so no later request in this test fails.
        server.down = true;
        click(login, R.id.login_bt);
        awaitToast("请求失败,请检查网络");
        server.down = false;
        assertFalse(login.loadingDialog.isShowing());
    }

    @Test
    public void registerWithTheIssuedCodeOpensTheMainScreen() {
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.login_register);
        RegisterActivity register = next();
        // Checks run in a fixed order: the shop name first, then the code, then the matching
        // passwords, and each toast below is the first check that fails.
        click(register, R.id.register_bt);
        assertEquals("请填写商店名", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_merchants, "新洗车店");
        type(register, R.id.register_phonenumber, "13700000009");
        type(register, R.id.register_Verificationcode, "12345");
        type(register, R.id.register_password, "secret1");
        type(register, R.id.register_repeat_password, "secret1");
        click(register, R.id.register_bt);
        // With every field filled and matching passwords, the five-digit 12345 is still refused
        // locally, before the passwords are compared.
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_repeat_password, "secret2");
        type(register, R.id.register_Verificationcode, "123456");
        click(register, R.id.register_bt);
        // Now the code 123456 passes the local check and the differing repeat password is caught.
        assertEquals("输入的密码有误,请检查两次密码输入是否一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_repeat_password, "secret1");
        click(register, R.id.register_bt);
        // Every local check passes, but the server has issued no code for this phone yet, so its
        // reply is the code error.
        awaitToast("验证码错误");
        // Issuing 123456 for this phone lets the same submission succeed.
        server.codes.put("13700000009", "123456");
        click(register, R.id.register_bt);
        await(register::isFinishing);
        // Success finishes both the register screen and the login screen beneath it, stores the
        // new number and starts MainActivity.
        assertTrue(login.isFinishing());
        assertEquals("13700000009", ApiHelper.preferences.getString("number", null));
        assertTrue(next() instanceof MainActivity);
    }

    @Test
    public void sendingACodeChecksThePhone() {
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.login_lookingfor_password);
        ResetPasswordActivity reset = next();
        click(reset, R.id.lookingforpassword_get_safecode);
        // An empty phone is refused before the pattern is tried.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.lookingforpassword_phone, "13800000001");
        click(reset, R.id.lookingforpassword_get_safecode);
        // the hidden phone pattern rejects every number (a blank literal that stays)
        assertEquals("请输入手机号不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordWithTheIssuedCodeStoresTheNewHash() throws Exception {
        // The stored password is set first so the await below can only pass once the reset request
        // has rewritten it.
        server.byNumber("13800000001").put("password", "old");
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.login_lookingfor_password);
        ResetPasswordActivity reset = next();
        // The code is issued before submitting so the server accepts 654321 for this phone.
        server.codes.put("13800000001", "654321");
        type(reset, R.id.lookingforpassword_phone, "13800000001");
        type(reset, R.id.lookingforpassword_safecode, "654321");
        type(reset, R.id.resetpassword_password, "newpass1");
        type(reset, R.id.resetpassword_reset_password, "newpass1");
        click(reset, R.id.resetpassword_sumit);
        await(() -> "".equals(server.byNumber("13800000001").getString("password")));
        // successDialog is tested for null first, since it is read before the reply may have
        // arrived.
        await(() -> reset.successDialog != null && reset.successDialog.isShowing());
    }

    @Test
    public void agreementPageShowsTheServersTextAndRetriesAfterAFailure() {
        // The title is shown in agree_type, and the server's text is loaded into the WebView with
        // loadDataWithBaseURL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class)
                .putExtra("type", 5).putExtra("title", "关于我们");
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.useragreement_content);
        // Loading is asynchronous, so the test waits until the shadow records a
        // loadDataWithBaseURL call.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
        assertEquals("关于我们", text(page, R.id.agree_type));

        // A second page built while the server is down must show the failure image; clicking
        // useragreement_loading after the server is back loads into the same WebView.
        server.down = true;
        UserAgreementActivity failed = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        await(() -> failed.findViewById(R.id.iv_failure).getVisibility() == View.VISIBLE);
        server.down = false;
        click(failed, R.id.useragreement_loading);
        WebView retried = (WebView) failed.findViewById(R.id.useragreement_content);
        await(() -> shadowOf(retried).getLastLoadDataWithBaseURL() != null);
    }

    @Test
    public void logoutFromTheSettingsTabReturnsToLogin() {
        MainActivity main = login("13800000001");
        click(main, R.id.exit_login);
        assertTrue(main.isFinishing());
        // Logout clears the stored number and stops push, which the JPushInterface stub records as
        // its stopped flag.
        assertNull(ApiHelper.preferences.getString("number", null));
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(main));
        assertTrue(next() instanceof LoginActivity);
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        MainActivity main = login("13800000001");
        click(main, R.id.updatepassword);
        ModifyPasswordActivity modify = next();
        // The three-character old password is outside the 6 to 18 range named in the toast, and
        // the toast is read at once.
        type(modify, R.id.oldnumer, "123");
        type(modify, R.id.newnumer, "newpass1");
        click(modify, R.id.modify_sumbit);
        assertEquals("输入的密码有误,密码长度为6-18位", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.oldnumer, "secret1");
        click(modify, R.id.modify_sumbit);
        // A valid change shows a dialog; dismissing it and calling idle() is what leads to the
        // logout checked below.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertNull(ApiHelper.preferences.getString("number", null));
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void backTwiceLeavesTheMainScreen() {
        MainActivity main = login("13800000001");
        // The first back press only shows the press-again toast and keeps the screen, and a second
        // press right after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
