/*
 * Robolectric tests for the collection, funds, fund detail, trade record, trade detail and comment
 * screens, each reached from the dashboard grid that dashboard() stores in grid. Before opening a
 * screen, a test edits that merchant's JSON on the fake server through server.byNumber to force an
 * edge case, such as an unknown bank type or a head-image URL that is not an image. Lists are
 * checked with rows(), pull(list, true) loads the next page, and pull(list, false) reloads the
 * first page. Toast checks read only the latest toast, so each one directly follows the click that
 * raises it.
 */
package com.cydador.merchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydador.AppTest;
import com.cydador.util.ApiHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Collection, funds, trade records and comments. */
public class FundsTest extends AppTest {

    /**
     * Set by dashboard() and null until it runs, so every test calls dashboard() first.
     */
    private GridView grid;

    private MainActivity dashboard() {
        storeLogin("13800000001");
        MainActivity main = launchMain();
        await(() -> "洁净洗车行".equals(text(main, R.id.shop_name)));
        grid = (GridView) main.findViewById(R.id.shop_funcion);
        return main;
    }

    @Test
    public void collectionChecksTheAccount() {
        dashboard();
        // Cell 0 opens collection; submitting with an empty account is refused before anything
        // else is checked.
        tapItem(grid, 0);
        CollectionMoneyActivity collect = next();
        click(collect, R.id.collectmoney_sumbit);
        assertEquals("请输入用户账号", ShadowToast.getTextOfLatestToast());
        type(collect, R.id.collectmoney_username, "13910000001");
        click(collect, R.id.suv);
        click(collect, R.id.collectmoney_sumbit);
        // the hidden phone pattern rejects every account (a blank literal that stays)
        assertEquals("用户账号错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myFundsShowsBalanceDepositAndCardAndRetriesAfterAFailure() {
        dashboard();
        // Down before the tap, so the first load of MoneyActivity fails and shows iv_failure;
        // money_loading then retries with the server back up.
        server.down = true;
        tapItem(grid, 1);
        MoneyActivity money = next();
        await(() -> money.findViewById(R.id.iv_failure).getVisibility() == View.VISIBLE);
        server.down = false;
        click(money, R.id.money_loading);
        await(() -> "1250.50".equals(text(money, R.id.balance_money)));
        assertEquals("500", text(money, R.id.deposit_money));
        // The card line joins the bank name and the card number with three spaces.
        assertEquals("中国农业银行   6222020200001234567", text(money, R.id.banks_money));
        assertEquals("洁净洗车行", text(money, R.id.money_shop_name));
    }

    @Test
    public void fundDetailListsThePayouts() throws Exception {
        dashboard();
        // Payout index 2 gets bank type "999". That row must show an empty bank name, while row 0
        // shows its name, a logo and the amount as "+ 100".
        server.byNumber("13800000001").getJSONArray("payouts").getJSONObject(2).put("banktype", "999");
        tapItem(grid, 1);
        MoneyActivity money = next();
        click(money, R.id.detailed);
        MoneyDetailActivity detail = next();
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.lv);
        await(() -> rows(list) == 3);
        assertEquals("中国农业银行", text(detail, R.id.moneydeposit_bankName));
        assertEquals("+ 100", text(detail, R.id.moneydeposit_price));
        assertTrue(detail.findViewById(R.id.bank_logo).getBackground() != null);
        assertEquals("", text(rebind(list, 0, 2), R.id.moneydeposit_bankName));
        // A refresh reloads the first page in place: the count stays 3 instead of growing.
        pull(list, false);
        await(() -> rows(list) == 3);
    }

    @Test
    public void tradeRecordsPageClearTheBadgeAndOpenTheDetail() throws Exception {
        dashboard();
        // A badge count of 2 is preset; tapping cell 2 must reset it to 0 before the records
        // screen has loaded.
        ApiHelper.preferences.edit().putInt("tradingcount", 2).commit();
        // Trade 11's head image points at the apk file. The rebound row for it must keep no
        // drawable, so a body that does not decode leaves the image empty.
        server.byNumber("13800000001").getJSONArray("trades").getJSONObject(11).put("user_headimg", server.baseUrl + "files/app.apk");
        tapItem(grid, 2);
        assertEquals(0, ApiHelper.preferences.getInt("tradingcount", -1));
        TradingRecodeActivity records = next();
        PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.trading_lv);
        // The first page holds 10 rows and loading more brings 12, so the second page holds the
        // last 2 trades.
        await(() -> rows(list) == 10);
        assertEquals("13910000000", text(records, R.id.trading_name));
        pull(list, true);
        await(() -> rows(list) == 12);
        assertNull(((ImageView) rebind(list, 11, 0).findViewById(R.id.trading_headimage)).getDrawable());
        tapItem(list.getRefreshableView(), 2);
        TradingDetailActivity detail = next();
        await(() -> "31".equals(text(detail, R.id.tradingdetail_price)));
        assertEquals("交易成功", text(detail, R.id.tradingdetail_success_content));
        assertEquals("SUV", text(detail, R.id.tradingdetail_cartype));
        assertEquals("上门洗车", text(detail, R.id.tradingdetail_servicetype));
    }

    @Test
    public void tradeDetailFromAPushStoresWhetherTheTradeSucceeded() {
        dashboard();
        // Opens the detail directly, with the extras a push would carry. Trade 102 ends as failed,
        // so the success view is disabled and "tradingsucess" is stored as false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradingDetailActivity.class)
                .putExtra("id", "102").putExtra("isTrading", true);
        TradingDetailActivity detail = Robolectric.buildActivity(TradingDetailActivity.class, intent).setup().get();
        await(() -> "交易失败".equals(text(detail, R.id.tradingdetail_success_content)));
        assertFalse(detail.findViewById(R.id.tradingdetail_success).isEnabled());
        assertFalse(ApiHelper.preferences.getBoolean("tradingsucess", true));
    }

    @Test
    public void commentsPageAndOpenWhole() throws Exception {
        dashboard();
        server.byNumber("13800000001").getJSONArray("comments").getJSONObject(11).put("headimg", server.baseUrl + "files/app.apk");
        // Cell 4 opens comments, paged 10 then 12 like the trade records.
        tapItem(grid, 4);
        CommentsActivity comments = next();
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_lv);
        await(() -> rows(list) == 10);
        pull(list, true);
        await(() -> rows(list) == 12);
        // With a null convert view the adapter builds a fresh row. Row 2's rating enables the
        // first four stars and leaves the fifth disabled, and the detail screen repeats that.
        View row = list.getRefreshableView().getAdapter().getView(2, null, list.getRefreshableView());
        LinearLayout stars = (LinearLayout) row.findViewById(R.id.comment_start);
        assertTrue(stars.getChildAt(3).isEnabled());
        assertFalse(stars.getChildAt(4).isEnabled());
        // Comment 11's head image points at the apk file, so its rebound row must show no
        // drawable.
        assertNull(((ImageView) rebind(list, 11, 0).findViewById(R.id.comment_headimage)).getDrawable());
        tapItem(list.getRefreshableView(), 2);
        CommentDetailActivity detail = next();
        assertEquals("洗得很干净，服务很好1", text(detail, R.id.commentdetail_content));
        assertTrue(detail.findViewById(R.id.start04).isEnabled());
        assertFalse(detail.findViewById(R.id.start05).isEnabled());

        // Switches the stored login to a number the server refuses, then builds a fresh comments
        // screen, which must show its failure view.
        storeLogin("13899999999");
        CommentsActivity refused = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        await(() -> refused.findViewById(R.id.iv_failure).getVisibility() == View.VISIBLE);
    }
}
