/*
 * Robolectric tests for the salesman work: the registration form, IdCardValidator, the centre with
 * balance, card and record lists, the withdraw flow, and the settings for changing or recovering
 * the withdraw password and changing the card. Withdrawing first needs a password set through
 * SetPasswordDialog; only then does WithdrawPasswordDialog's keypad take the six digits. Shared
 * state is the "salesman" JSON of the certified merchant on the fake server, which salesman()
 * returns for reading and editing. Synchronous checks read the latest toast; checks that wait on
 * the server use awaitToast.
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydador.AppTest;
import com.cydador.util.IdCardValidator;
import com.cydador.widget.SetPasswordDialog;
import com.cydador.widget.WithdrawPasswordDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The salesman jobs. */
public class SalesmanTest extends AppTest {

    /**
     * Stores the login, launches, waits until the phone field shows this number, then taps the
     * grid cell. T lets each caller take the started activity as the type it expects.
     */
    private <T extends android.app.Activity> T openFromGrid(String number, int cell) {
        storeLogin(number);
        MainActivity main = launchMain();
        await(() -> text(main, R.id.phone).equals(number));
        tapItem((GridView) main.findViewById(R.id.shop_funcion), cell);
        return next();
    }

    /**
     * Waits for the balance "500.0" from the fake data, so withdraw checks run against a known
     * balance.
     */
    private SalesmanActivity centre() {
        SalesmanActivity centre = openFromGrid("13800000001", 3);
        await(() -> "500.0".equals(text(centre, R.id.tv_price)));
        return centre;
    }

    /**
     * Clicks a dialog button and idles. A null toast skips the check, for replies that come later
     * and are caught with awaitToast.
     */
    private static void submitWith(Dialog d, int button, String toast) {
        d.findViewById(button).performClick();
        idle();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void typeIn(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /**
     * Returns the live object on the fake server, so a put here changes what the next request
     * sees.
     */
    private static JSONObject salesman() throws Exception {
        return server.byNumber("13800000001").getJSONObject("salesman");
    }

    @Test
    public void registrationChecksEachField() {
        // The uncertified number reaches registration from cell 3, with its own number prefilled.
        SalesmanRegisterActivity register = openFromGrid("13800000002", 3);
        assertEquals("13800000002", text(register, R.id.salesregister_username));
        click(register, R.id.salesregister_submit);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // The checks run in this order: empty name, bank type, agreement, name format, ID card,
        // then bank card. With name, ID "123" and no type, the bank type is reported first.
        type(register, R.id.salesregister_name, "李四");
        type(register, R.id.salesregister_card, "123");
        click(register, R.id.salesregister_submit);
        assertEquals("请选择银行卡类型", ShadowToast.getTextOfLatestToast());
        ((Spinner) register.findViewById(R.id.salesregister_bank_type)).setSelection(2);
        idle();
        type(register, R.id.salesregister_one_bank, "6222020200001234567");
        click(register, R.id.salesregister_submit);
        assertEquals("你还没同意相关规定", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.salesregister_agree)).setChecked(true);
        click(register, R.id.salesregister_submit);
        assertEquals("身份证号码错误", ShadowToast.getTextOfLatestToast());
        // Name "1" with the ID still "123" reports the name, which shows the name format is
        // checked before the ID card.
        type(register, R.id.salesregister_name, "1");
        click(register, R.id.salesregister_submit);
        assertEquals("用户名错误或过长", ShadowToast.getTextOfLatestToast());
        type(register, R.id.salesregister_name, "李四");
        type(register, R.id.salesregister_card, "11010519491231002X");
        click(register, R.id.salesregister_submit);
        // the hidden bank-card pattern rejects every card (a blank literal that stays)
        assertEquals("银行卡号错误", ShadowToast.getTextOfLatestToast());
        // a touch that no view takes leaves the form as it is
        register.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(register.isFinishing());
    }

    @Test
    public void idCardRule() {
        // Accepts the 18-digit form with X in either case and the 15-digit form. Rejects the same
        // 18 digits ending in 1, and 16 digits.
        assertTrue(IdCardValidator.validate("11010519491231002X"));
        assertTrue(IdCardValidator.validate("11010519491231002x"));
        assertTrue(IdCardValidator.validate("110105491231002"));
        assertTrue(!IdCardValidator.validate("110105194912310021"));
        assertTrue(!IdCardValidator.validate("1101051949123100"));
    }

    @Test
    public void centreShowsBalanceAndCardAndOpensTheRecords() {
        SalesmanActivity centre = centre();
        assertEquals("中国农业银行   6222020200001234567", text(centre, R.id.tv_bank));
        click(centre, R.id.rl_tixianjilu);
        SalesmanMoneyRecodeActivity payouts = next();
        // The records screen receives the salesman's id "y1" from the centre; one payout row is
        // expected.
        assertEquals("y1", payouts.getIntent().getStringExtra("id"));
        PullToRefreshListView list = (PullToRefreshListView) payouts.findViewById(R.id.lv);
        await(() -> rows(list) == 1);
        assertEquals("提现记录", text(payouts, R.id.title));
        click(centre, R.id.iv_jilu);
        SalesmanSalesRecodeActivity referrals = next();
        PullToRefreshListView sales = (PullToRefreshListView) referrals.findViewById(R.id.lv);
        await(() -> rows(sales) == 3);
        // A refresh keeps the 3 referral rows instead of appending.
        pull(sales, false);
        await(() -> rows(sales) == 3);
        assertEquals("推广记录", text(referrals, R.id.title));
    }

    @Test
    public void failedOrRefusedWithdrawChecksLetTheUserTryAgain() {
        SalesmanActivity centre = centre();
        type(centre, R.id.tixian_counts, "200");
        // With the server down, a valid 200 only gives the network toast, and the loading dialog
        // must be closed again.
        server.down = true;
        click(centre, R.id.salesman_tixian);
        awaitToast("请求失败,请检查网络");
        server.down = false;
        assertFalse(centre.loadingDialog.isShowing());
        // The stored login changes while the centre stays open, so the next withdraw is refused
        // with the re-login toast. The reset before the repeat proves the second tap raises the
        // toast anew.
        storeLogin("13899999999");
        click(centre, R.id.salesman_tixian);
        awaitToast("请重新登录");
        ShadowToast.reset();
        click(centre, R.id.salesman_tixian);
        awaitToast("请重新登录");

        // A centre built fresh under the refused login shows its failure view.
        SalesmanActivity refused = Robolectric.buildActivity(SalesmanActivity.class).setup().get();
        await(() -> refused.findViewById(R.id.iv_failure).getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawChecksTheAmountSetsAPasswordAndLowersTheBalance() throws Exception {
        SalesmanActivity centre = centre();
        // Amount checks run in order: empty; 1000 is more than the 500 balance; 50 is under the
        // minimum of 100; "." counts as empty.
        click(centre, R.id.salesman_tixian);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(centre, R.id.tixian_counts, "1000");
        click(centre, R.id.salesman_tixian);
        assertEquals("您输入的金额过大", ShadowToast.getTextOfLatestToast());
        type(centre, R.id.tixian_counts, "50");
        click(centre, R.id.salesman_tixian);
        assertEquals("提现最低金额为100", ShadowToast.getTextOfLatestToast());
        type(centre, R.id.tixian_counts, ".");
        click(centre, R.id.salesman_tixian);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        // With no withdraw password on the server, 200 opens SetPasswordDialog, which rejects
        // empty, 5 digits and a mismatch before it submits.
        type(centre, R.id.tixian_counts, "200");
        click(centre, R.id.salesman_tixian);
        await(() -> ShadowDialog.getLatestDialog() instanceof SetPasswordDialog);
        Dialog set = ShadowDialog.getLatestDialog();
        submitWith(set, R.id.salesman_pwd_yes, "请输入密码");
        typeIn(set, R.id.one_password, "12345");
        typeIn(set, R.id.two_password, "12345");
        submitWith(set, R.id.salesman_pwd_yes, "输入的密码小于6位");
        typeIn(set, R.id.one_password, "123456");
        submitWith(set, R.id.salesman_pwd_yes, "两次输入的密码不符 ,请重新输入");
        typeIn(set, R.id.two_password, "123456");
        submitWith(set, R.id.salesman_pwd_yes, null);
        awaitToast("设置密码成功");
        assertTrue(salesman().has("typassword"));

        // After the password is set, the next withdraw opens the keypad showing the amount as
        // "200元".
        await(() -> text(centre, R.id.tv_price).equals("500.0"));
        click(centre, R.id.salesman_tixian);
        await(() -> ShadowDialog.getLatestDialog() instanceof WithdrawPasswordDialog);
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertEquals("200元", ((TextView) keypad.findViewById(R.id.tixian_money)).getText().toString());
        // Six digit keys enable the complete button. Submitting takes 200 off 500, leaving "300.0"
        // on the server and on screen.
        for (int key : new int[]{R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six}) {
            keypad.findViewById(key).performClick();
        }
        assertTrue(keypad.findViewById(R.id.salesman_pwd_complete).isEnabled());
        keypad.findViewById(R.id.salesman_pwd_complete).performClick();
        awaitToast("已成功提现,将在5 天之内到账");
        assertEquals("300.0", salesman().getString("price"));
        await(() -> "300.0".equals(text(centre, R.id.tv_price)));
    }

    @Test
    public void settingsChangeAndRecoverTheWithdrawPasswordAndCheckTheCard() throws Exception {
        SalesmanActivity centre = centre();
        click(centre, R.id.rl_xiugaiziliao);
        SalesmanSetActivity settings = next();

        // Changing the password checks for an empty old password and a new one that is not 6
        // digits. It then asks the server, which refuses while the stored password is "other" and
        // accepts once it is empty; success finishes the screen.
        click(settings, R.id.salesman_updatepassword);
        SalesmanUpdatePWDActivity change = next();
        click(change, R.id.salesman_update_sumbit);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.salesman_update_oldpwd, "111111");
        type(change, R.id.salesman_update_newpwd, "22");
        click(change, R.id.salesman_update_sumbit);
        assertEquals("你输入的密码不正确(密码只能为6位的数字)", ShadowToast.getTextOfLatestToast());
        type(change, R.id.salesman_update_newpwd, "222222");
        salesman().put("typassword", "other");
        click(change, R.id.salesman_update_sumbit);
        awaitToast("原提现密码错误");
        salesman().put("typassword", "");
        click(change, R.id.salesman_update_sumbit);
        awaitToast("修改成功");
        assertTrue(change.isFinishing());

        // Recovery checks for an empty account and a malformed ID. With a valid ID it opens
        // SetPasswordDialog to set a new password.
        click(settings, R.id.salesman_lookfor_password);
        SalesmanPwdLookingFor recover = next();
        click(recover, R.id.salesman_submit);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(recover, R.id.salesman_username, "13800000001");
        type(recover, R.id.salesman_pwd, "123456");
        type(recover, R.id.salesman_usercard, "123");
        click(recover, R.id.salesman_submit);
        assertEquals("输入的身份证号错误", ShadowToast.getTextOfLatestToast());
        type(recover, R.id.salesman_usercard, "11010519491231002X");
        click(recover, R.id.salesman_submit);
        await(() -> ShadowDialog.getLatestDialog() instanceof SetPasswordDialog);

        // Changing the card checks the bank type, then an empty number, then the number format.
        click(settings, R.id.salesman_update_bank);
        SalexmanUpdateBankActivity bank = next();
        click(bank, R.id.next);
        assertEquals("请选择银行卡类型", ShadowToast.getTextOfLatestToast());
        ((Spinner) bank.findViewById(R.id.certification_one_bank_type)).setSelection(1);
        idle();
        click(bank, R.id.next);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.certification_one_bank, "6222020200001234567");
        click(bank, R.id.next);
        // the hidden bank-card pattern rejects every card (a blank literal that stays)
        assertEquals("银行卡号错误", ShadowToast.getTextOfLatestToast());
    }
}
