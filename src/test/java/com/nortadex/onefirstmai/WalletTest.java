/*
 * Robolectric tests that drive the wallet and red-packet screens against the server of
 * ServerTestBase. Each test logs a member in, opens a screen, types and clicks, and then waits for
 * asynchronous replies with waitFor. It checks both what the screen shows and the server's rows.
 * Balances are read before each action and compared after it, so the checks are relative to
 * whatever the member holds at the start. The static helpers read balances, fill the pay keypad,
 * hand results back, and find list rows by their texts.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.myactivity.AccountAssetsActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddressListOneActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddbankcardActivity;
import com.nortadex.onefirstmai.activity.myactivity.BankCardActivity;
import com.nortadex.onefirstmai.activity.myactivity.BiddingActivity;
import com.nortadex.onefirstmai.activity.myactivity.ChongZhiActivity;
import com.nortadex.onefirstmai.activity.myactivity.DetailAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.EditBankCardActivity;
import com.nortadex.onefirstmai.activity.myactivity.HbyTimeActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.HongBaoYUActivity;
import com.nortadex.onefirstmai.activity.myactivity.LqBankCardActivity;
import com.nortadex.onefirstmai.activity.myactivity.MyRedPacketActivity;
import com.nortadex.onefirstmai.activity.myactivity.PayPasswordActivity;
import com.nortadex.onefirstmai.activity.myactivity.PayQuestionActivity;
import com.nortadex.onefirstmai.activity.myactivity.PaymentCodeActivity;
import com.nortadex.onefirstmai.activity.myactivity.PaymentIdActivity;
import com.nortadex.onefirstmai.activity.myactivity.RadActivity;
import com.nortadex.onefirstmai.activity.myactivity.RadMakeActivity;
import com.nortadex.onefirstmai.activity.myactivity.RadMoneyActivity;
import com.nortadex.onefirstmai.activity.myactivity.RadOneActivity;
import com.nortadex.onefirstmai.activity.myactivity.RechargeActivity;
import com.nortadex.onefirstmai.activity.myactivity.SelectBankCardActivity;
import com.nortadex.onefirstmai.activity.myactivity.SendOutRadDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.TransactionPwdActivity;
import com.nortadex.onefirstmai.activity.myactivity.TransferActivity;
import com.nortadex.onefirstmai.activity.myactivity.WithdrawActivity;
import com.nortadex.onefirstmai.fragment.ReceiveRadFragemnt;
import com.nortadex.onefirstmai.fragment.SendOutRadFragemnt;
import com.nortadex.onefirstmai.pulllistview.XListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet (balance, recharge, withdrawal, bank cards, account details, pay password, transfer, promotion fund)
 * and red packets (personal ones, rains: sending, opening, the lists).
 */
public class WalletTest extends ServerTestBase {
    /**
     * Two member phones. The tests use WANG as a member with pay password 666666 who may send
     * rains. ZHAO lacks the right to send rains, and in
     * withoutAPayPasswordTheCardsScreenLeadsToSettingOne has no pay password yet.
     */
    static final String WANG = "15060100001", ZHAO = "15060200002";

    /**
     * BigDecimal keeps the server's decimals exactly. Its equals also compares scale, so "50.00"
     * and "50" are not equal. The expected values below are therefore built to the same scale as
     * the server's string.
     */
    static BigDecimal yue(String phone) {
        return new BigDecimal(member(phone).get("yue"));
    }

    /**
     * The cast requires the id to be a TextView or a subclass such as EditText.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the keypad dialog that the screen shows and confirms it. */
    static void pay(String password) {
        // The latest dialog is the one opened by the last click. If the keypad has not appeared
        // yet, the assertion fails, which is why the rain test waits for pay_sure before calling
        // this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.pay_password)).setText(password);
        dialog.findViewById(R.id.pay_sure).performClick();
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Replays onActivityResult on the parent, using the child's own start intent so that the
        // parent can match the request. This must happen only after the child has finished, which
        // the line above asserts.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The view of the pager's page that the fragment of this class shows. */
    static View page(FragmentActivity screen, Class<?> fragment) {
        // The first fragment of the class wins. A fragment that has not been added gives an
        // AssertionError rather than null.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(fragment.getSimpleName() + " is not shown");
    }

    /** The list position (after the pull-to-refresh header) of the first row whose texts hold all the words. */
    static int row(ListView list, String... words) {
        // A null convertView makes the adapter build a fresh row each time, so earlier calls do
        // not affect later ones. For example, row(got, "王会计", "6.00元") matches a row whose joined
        // texts hold both words anywhere.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row that is itself a single TextView gives "". With no words, allMatch is true for
            // any row, so position 0 is returned.
            String all = row instanceof ViewGroup ? texts((ViewGroup) row) : "";
            if (Arrays.stream(words).allMatch(all::contains)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + Arrays.toString(words));
    }

    /**
     * Joins the texts depth first, with "|" after each TextView and nothing for other views. For
     * example, [TextView "A", LinearLayout[TextView "B"]] gives "A|B|".
     */
    static String texts(ViewGroup group) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            b.append(v instanceof TextView ? ((TextView) v).getText() + "|" : v instanceof ViewGroup ? texts((ViewGroup) v) : "");
        }
        return b.toString();
    }

    /**
     * An 8×8 black RGB image encoded as PNG, which the rain test serves as the picked picture.
     */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static void waitForList(ListView list) throws InterruptedException {
        // Waits until the adapter is set and holds at least one row. An empty server list keeps
        // this waiting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void assetsShowTheBalanceAndOpenDetailsRechargeAndWithdrawal() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        AccountAssetsActivity assets = open(AccountAssetsActivity.class, new Intent());
        // The expected text uses the member row's value as is, so the screen must show the balance
        // without reformatting it.
        String shown = "￥" + member(WANG).get("yue");
        waitFor(() -> text(assets, R.id.show_money).equals(shown));
        assets.findViewById(R.id.topactivity_text_right).performClick();
        // Each click is followed by next, which checks the screen that the click started, in the
        // order of the clicks.
        next(assets, DetailAcitvity.class);
        assets.findViewById(R.id.btn_recharge).performClick();
        next(assets, RechargeActivity.class);
        assets.findViewById(R.id.btn_withdraw_deposit).performClick();
        WithdrawActivity withdraw = next(assets, WithdrawActivity.class);
        // The withdrawal screen shows the same balance text after its own label.
        assertEquals("零钱余额" + shown, text(withdraw, R.id.yue));
    }

    @Test
    public void rechargeOrderGoesToPaymentAndStaysUnpaid() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BigDecimal before = yue(WANG);
        RechargeActivity recharge = open(RechargeActivity.class, new Intent());
        type(recharge, R.id.recharge_money, "100");
        // The count is taken before the click, so get(count) is the new order row, provided rows
        // are appended in order.
        int count = server.rows("chongzhi").size();
        recharge.findViewById(R.id.recharge_button).performClick();
        // Only the prefix is matched, because the order number is not known until the row is read.
        waitFor(() -> String.valueOf(toast()).startsWith("微信支付"));
        Map<String, String> order = server.rows("chongzhi").get(count);
        assertEquals("微信支付不可用，订单" + order.get("orderno") + "未支付", toast());
        assertEquals("未支付", order.get("zhuangtai"));
        assertFalse(recharge.isFinishing());
        // An unpaid order leaves the balance untouched.
        assertEquals(before, yue(WANG));
    }

    @Test
    public void withdrawalTakesTheAmountToTheChosenCardAndShowsInTheDetails() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BigDecimal before = yue(WANG);
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent().putExtra("yue", before.toString()));
        // The default card shows the bank, two spaces and the last four digits. After a choice
        // from the list, the screen shows the same card in full-width parentheses instead.
        waitFor(() -> text(withdraw, R.id.tv_show_cardnum).equals("中国工商银行  3445"));
        withdraw.findViewById(R.id.ll_daozhang).performClick();
        LqBankCardActivity cards = next(withdraw, LqBankCardActivity.class);
        ListView list = cards.findViewById(R.id.listview);
        waitForList(list);
        list.performItemClick(null, 0, 0);
        back(withdraw, cards);
        assertEquals("中国工商银行（3445）", text(withdraw, R.id.tv_show_cardnum));

        type(withdraw, R.id.et_money, "50");
        withdraw.findViewById(R.id.btn_tixian).performClick();
        waitFor(() -> "提现申请已提交，请等待到账".equals(toast()));
        // The balance drops as soon as the request is accepted, while the details list the
        // withdrawal as still in progress.
        assertEquals(before.subtract(new BigDecimal("50")), yue(WANG));

        DetailAcitvity details = open(DetailAcitvity.class, new Intent());
        ListView rows = details.findViewById(R.id.listview);
        waitForList(rows);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("提现（处理中）", ((TextView) first.findViewById(R.id.tv_detail_type)).getText().toString());
        // The amount is shown with a minus sign and two decimals, e.g. 50 → "-50.00".
        assertEquals("-50.00", ((TextView) first.findViewById(R.id.tv_detail_amount)).getText().toString());
    }

    @Test
    public void cardIsAddedAfterThePayPasswordThenShownAndDeleted() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BankCardActivity bank = open(BankCardActivity.class, new Intent());
        ListView cards = bank.findViewById(R.id.my_bankcard_listview);
        waitForList(cards);
        // The new card is expected at position count, that is, appended after the cards already
        // listed.
        int count = cards.getAdapter().getCount();
        bank.findViewById(R.id.ll_backcard_title).performClick();
        TransactionPwdActivity pwd = next(bank, TransactionPwdActivity.class);
        type(pwd, R.id.et_jiaoyima, "111111");
        pwd.findViewById(R.id.btn_nest).performClick();
        // A wrong pay password keeps the password screen open. The right one at the next click
        // starts the bank list asynchronously, hence the wait.
        waitFor(() -> "支付密码错误".equals(toast()));
        type(pwd, R.id.et_jiaoyima, "666666");
        pwd.findViewById(R.id.btn_nest).performClick();
        waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        SelectBankCardActivity banks = next(pwd, SelectBankCardActivity.class);
        ListView bankList = banks.findViewById(R.id.select_backcard_listview);
        waitForList(bankList);
        // Position 1 of the bank list is the bank that the later assertion expects to see.
        bankList.performItemClick(null, 1, 0);
        AddbankcardActivity add = next(banks, AddbankcardActivity.class);
        add.findViewById(R.id.btn_add).performClick();
        // An empty name is rejected at once with a toast, and no dialog is shown.
        assertEquals("请输入姓名", toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        type(add, R.id.et_add_cardusername, "王会计");
        type(add, R.id.tv_add_cardusernumber, "6217000010001234567");
        add.findViewById(R.id.btn_add).performClick();
        waitFor(add::isFinishing);
        // Adding the card finishes the whole chain opened for it, that is, the password, bank-list
        // and add screens.
        assertTrue(banks.isFinishing() && pwd.isFinishing());

        BankCardActivity again = open(BankCardActivity.class, new Intent());
        ListView list = again.findViewById(R.id.my_bankcard_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
        View row = list.getAdapter().getView(count, null, list);
        assertEquals("中国建设银行", ((TextView) row.findViewById(R.id.tv_mycard_bankname)).getText().toString());
        // Only the last four digits of the card number 6217000010001234567 stay visible.
        assertEquals("**** **** **** 4567", ((TextView) row.findViewById(R.id.tv_mycard_number)).getText().toString());
        list.performItemClick(row, count, 0);
        EditBankCardActivity edit = next(again, EditBankCardActivity.class);
        assertEquals("持卡人姓名：王会计", text(edit, R.id.card1));
        assertEquals("卡号：6217000010001234567", text(edit, R.id.card2));

        // The long-click listener is called directly. Confirming its dialog deletes the card on
        // the server, and the same adapter then shrinks back to count.
        list.getOnItemLongClickListener().onItemLongClick(list, row, count, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_package_text_btok).performClick();
        waitFor(() -> server.rows("member_bank").stream().noneMatch(c -> c.get("kahao").equals("6217000010001234567")));
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void withoutAPayPasswordTheCardsScreenLeadsToSettingOne() throws Exception {
        waitFor(logIn(ZHAO, "123456")::isFinishing);
        BankCardActivity bank = open(BankCardActivity.class, new Intent());
        waitFor(() -> ((ListView) bank.findViewById(R.id.my_bankcard_listview)).getAdapter() != null);
        bank.findViewById(R.id.ll_backcard_title).performClick();
        PaymentCodeActivity code = next(bank, PaymentCodeActivity.class);
        code.findViewById(R.id.tv_identifycode).performClick();
        // Waits until the server holds a code for ZHAO; settle then lets the screen catch up.
        waitFor(() -> server.lastCode(ZHAO) != null);
        settle();
        type(code, R.id.et_identifycode, "12345");
        code.findViewById(R.id.btn_nest).performClick();
        // A wrong code is rejected synchronously, since the toast is checked without waiting.
        assertEquals("验证码输入不正确", toast());
        type(code, R.id.et_identifycode, server.lastCode(ZHAO));
        code.findViewById(R.id.btn_nest).performClick();
        // A controller is kept so that the lifecycle can be driven. The question screen only
        // finishes, and the id screen picks up the choice when it is resumed at the
        // pause().resume() below.
        ActivityController<PaymentIdActivity> idScreen = nextScreen(code, PaymentIdActivity.class);
        PaymentIdActivity id = idScreen.get();

        id.findViewById(R.id.ll_question).performClick();
        PayQuestionActivity question = next(id, PayQuestionActivity.class);
        ListView questions = question.findViewById(R.id.list);
        waitForList(questions);
        questions.performItemClick(null, 1, 0);
        type(question, R.id.et_answer, "保定");
        question.findViewById(R.id.topactivity_text_right).performClick();
        assertTrue(question.isFinishing());
        idScreen.pause().resume();
        // The shown text is the chosen question followed by the answer.
        assertEquals("您的出生地是？保定", text(id, R.id.et_show_qusetion));

        type(id, R.id.username, "赵师傅");
        id.findViewById(R.id.btn_nest).performClick();
        PayPasswordActivity set = next(id, PayPasswordActivity.class);
        type(set, R.id.et_setpwd, "135790");
        type(set, R.id.et_setpwd2, "135791");
        set.findViewById(R.id.btn_sure).performClick();
        assertEquals("两次密码输入不一致", toast());
        type(set, R.id.et_setpwd2, "135790");
        set.findViewById(R.id.btn_sure).performClick();
        waitFor(set::isFinishing);
        // Setting the password finishes the id and code screens as well.
        assertTrue(id.isFinishing() && code.isFinishing());
        assertEquals("支付密码设置成功", toast());

        BankCardActivity again = open(BankCardActivity.class, new Intent());
        waitFor(() -> ((ListView) again.findViewById(R.id.my_bankcard_listview)).getAdapter() != null);
        again.findViewById(R.id.ll_backcard_title).performClick();
        // Once a pay password exists, the same entry leads to the password check instead of the
        // code screen.
        next(again, TransactionPwdActivity.class);
    }

    @Test
    public void transferMovesMoneyToTheFriendAndAnswersTheChat() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BigDecimal wang = yue(WANG), zhao = yue(ZHAO);
        TransferActivity transfer = open(TransferActivity.class, new Intent().putExtra("youyouhao", ZHAO));
        type(transfer, R.id.et_money, "12.5");
        type(transfer, R.id.et_shuoming, "货款");
        transfer.findViewById(R.id.btn_zz).performClick();
        // Cancelling the keypad only shows a toast; no money moves.
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_cancel).performClick();
        assertEquals("交易已取消", toast());
        transfer.findViewById(R.id.btn_zz).performClick();
        pay("123123");
        waitFor(() -> "支付密码错误".equals(toast()));
        transfer.findViewById(R.id.btn_zz).performClick();
        pay("666666");
        waitFor(transfer::isFinishing);
        // Result code 18 and the message go back to the chat that opened the transfer. The typed
        // "12.5" is formatted as "12.50".
        assertEquals(18, shadowOf(transfer).getResultCode());
        assertEquals("转账￥12.50，货款", shadowOf(transfer).getResultIntent().getStringExtra("message"));
        assertEquals(wang.subtract(new BigDecimal("12.50")), yue(WANG));
        assertEquals(zhao.add(new BigDecimal("12.50")), yue(ZHAO));
    }

    @Test
    public void balanceGoesToThePromotionFund() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BigDecimal before = yue(WANG);
        ChongZhiActivity fund = open(ChongZhiActivity.class, new Intent());
        type(fund, R.id.chongzhi_edittext, "100000");
        fund.findViewById(R.id.chongzhi_button).performClick();
        // Waits for a dialog that has a message view, since an earlier dialog may still be the
        // latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_textview) != null);
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_textview)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_ok).performClick();
        BigDecimal fundBefore = new BigDecimal(member(WANG).get("tuiguangjin"));
        type(fund, R.id.chongzhi_edittext, "10");
        fund.findViewById(R.id.chongzhi_button).performClick();
        waitFor(fund::isFinishing);
        next(fund, BiddingActivity.class);
        assertEquals(before.subtract(BigDecimal.TEN), yue(WANG));
        // Adding TEN, whose scale is 0, keeps fundBefore's scale. setScale(2) makes it match the
        // server's two decimals, e.g. "5" + 10 → 15 → 15.00.
        assertEquals(fundBefore.add(BigDecimal.TEN).setScale(2), new BigDecimal(member(WANG).get("tuiguangjin")));
    }

    @Test
    public void personalRedPacketGoesToTheFriendAndAnswersTheChat() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BigDecimal wang = yue(WANG), zhao = yue(ZHAO);
        RadOneActivity one = open(RadOneActivity.class, new Intent().putExtra("youyouhao", ZHAO));
        type(one, R.id.et_rad_money, "8.888");
        // The typed 8.888 is shown as 8.88, so extra digits are cut off, not rounded; rounding
        // would give 8.89.
        assertEquals("￥8.88", text(one, R.id.tv_show_money));
        one.findViewById(R.id.tv_rad_btn).performClick();
        pay("666666");
        waitFor(one::isFinishing);
        // Result code 17 marks a red packet, as 18 marks a transfer. The message carries the id of
        // the newest hongbao row.
        assertEquals(17, shadowOf(one).getResultCode());
        List<Map<String, String>> packets = server.rows("hongbao");
        assertEquals(packets.get(packets.size() - 1).get("id"), shadowOf(one).getResultIntent().getStringExtra("message"));
        // 8.88 moves between the balances, not the typed 8.888.
        assertEquals(wang.subtract(new BigDecimal("8.88")), yue(WANG));
        assertEquals(zhao.add(new BigDecimal("8.88")), yue(ZHAO));
    }

    @Test
    public void redPacketRainClosesWithTheBackKey() {
        HongBaoYUActivity rain = open(HongBaoYUActivity.class, new Intent());
        // Both the down and the up event of the back key are dispatched before finishing is
        // checked.
        rain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(rain.isFinishing());
    }

    @Test
    public void personalRedPacketBelowOneShowsItsAmount() {
        RadOneActivity one = open(RadOneActivity.class, new Intent().putExtra("youyouhao", ZHAO));
        type(one, R.id.et_rad_money, "0.5");
        // A value with fewer than two decimals is shown as typed, with no padding to "0.50".
        assertEquals("￥0.5", text(one, R.id.tv_show_money));
    }

    @Test
    public void onlyMembersWithTheRightSendRains() throws Exception {
        waitFor(logIn(ZHAO, "123456")::isFinishing);
        RadActivity rad = open(RadActivity.class, new Intent());
        rad.findViewById(R.id.btn_radputong).performClick();
        waitFor(() -> "对不起，你得权限不够哦！".equals(toast()));
        // The refusal starts no screen, while the top-right button still opens the packet list.
        assertTrue(shadowOf(rad).peekNextStartedActivity() == null);
        rad.findViewById(R.id.topactivity_text_right).performClick();
        next(rad, MyRedPacketActivity.class);
    }

    @Test
    public void rainIsMadeWithThePickersAndPaidFromTheBalance() throws Exception {
        waitFor(logIn(WANG, "123456")::isFinishing);
        BigDecimal before = yue(WANG);
        RadActivity rad = open(RadActivity.class, new Intent());
        rad.findViewById(R.id.btn_radputong).performClick();
        waitFor(() -> shadowOf(rad).peekNextStartedActivity() != null);
        RadMoneyActivity money = next(rad, RadMoneyActivity.class);
        money.findViewById(R.id.tv_rad_btn).performClick();
        // Sending without a range is refused synchronously.
        assertEquals("请选择发送范围！", toast());
        type(money, R.id.et_je, "30");
        type(money, R.id.et_gs, "3");
        type(money, R.id.et_ly, "开业大吉");
        assertEquals("￥30", text(money, R.id.tv_show_money));

        money.findViewById(R.id.rl_fw).performClick();
        AddressListOneActivity provinces = next(money, AddressListOneActivity.class);
        ListView list = provinces.findViewById(R.id.address_listview);
        waitForList(list);
        list.performItemClick(null, 0, 0);
        back(money, provinces);
        money.findViewById(R.id.rl_dx).performClick();
        Intent trades = shadowOf(money).getNextStartedActivity();
        // The trade filter screen is checked by class name only. Its result, with code 200, is
        // made up here, and its "msg" value "7" turns up as hangye_id in the rain row.
        assertEquals("com.nortadex.onefirstmai.activity.myactivity.FiltrateActivtiy", trades.getComponent().getClassName());
        shadowOf(money).receiveResult(trades, 200, new Intent().putExtra("name", "汽配城").putExtra("msg", "7"));
        money.findViewById(R.id.rl_sj).performClick();
        HbyTimeActivtiy times = next(money, HbyTimeActivtiy.class);
        ListView timeList = times.findViewById(R.id.listview);
        waitForList(timeList);
        timeList.performItemClick(null, 0, 0);
        back(money, times);
        assertEquals("北京市 汽配城 00:00", text(money, R.id.tv_fw) + " " + text(money, R.id.tv_dx) + " " + text(money, R.id.tv_sj));

        money.findViewById(R.id.rl_nr).performClick();
        RadMakeActivity make = next(money, RadMakeActivity.class);
        // The make screen sums up the count and amount from the money screen's fields.
        assertEquals("共3个红包 ￥30", text(make, R.id.tv_money));
        make.findViewById(R.id.iv_guanggaotu).performClick();
        Intent pick = shadowOf(make).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/1");
        // The content resolver serves the PNG for this Uri when the screen reads the picked
        // picture.
        shadowOf(make.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        int pics = server.rows("pic").size();
        shadowOf(make).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The upload is detected by a new pic row, and settle lets the screen handle the reply
        // before the picture is confirmed.
        waitFor(() -> server.rows("pic").size() > pics);
        settle();
        make.findViewById(R.id.btn_sure).performClick();
        back(money, make);

        money.findViewById(R.id.tv_rad_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_sure) != null);
        pay("666666");
        waitFor(money::isFinishing);
        assertEquals("红包雨发送成功", toast());
        // A sent rain also finishes the rain screen that started the chain.
        assertTrue(rad.isFinishing());
        assertEquals(before.subtract(new BigDecimal("30")), yue(WANG));
        List<Map<String, String>> rains = server.rows("hongbaoyu");
        Map<String, String> rain = rains.get(rains.size() - 1);
        // The numeric .jpg name is stripped so that the check does not depend on the generated
        // file name, e.g. "hongbao/123.jpg" → "hongbao/". shengyu_shu equals the 3 packets made.
        assertEquals("北京市|7|3|00:00|hongbao/", rain.get("shengname") + "|" + rain.get("hangye_id") + "|" + rain.get("shengyu_shu")
                + "|" + rain.get("start_time") + "|" + rain.get("pic").replaceAll("[0-9]+\\.jpg$", ""));
    }

    @Test
    public void rainIsOpenedIntoTheBalanceOnce() throws Exception {
        waitFor(logIn(ZHAO, "123456")::isFinishing);
        BigDecimal before = yue(ZHAO);
        // The request count is taken before the screen opens, so the wait ends once the rain
        // screen's first request is answered.
        int asked = server.requests();
        HongBaoYUActivity rain = open(HongBaoYUActivity.class, new Intent());
        waitFor(() -> server.requests() > asked);
        settle();
        rain.findViewById(R.id.lqhb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_chai).performClick();
        waitFor(() -> "红包已领".equals(toast()));
        RadMakeActivity packet = next(rain, RadMakeActivity.class);
        // substring(1) drops the currency sign, e.g. "￥1.23" → 1.23.
        BigDecimal got = new BigDecimal(text(packet, R.id.tv_money).substring(1));
        assertEquals(before.add(got), yue(ZHAO));

        rain.findViewById(R.id.lqhb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_chai).performClick();
        waitFor(() -> "您已经领过这个红包了".equals(toast()));
        // A second opening is refused, and the balance stays at its first increase.
        assertEquals(before.add(got), yue(ZHAO));
    }

    @Test
    public void myRedPacketsListWhatWasOpenedAndWhatWasSent() throws Exception {
        waitFor(logIn(ZHAO, "123456")::isFinishing);
        HongBaoYUActivity rain = open(HongBaoYUActivity.class, new Intent());
        rain.findViewById(R.id.tv_jj).performClick();
        MyRedPacketActivity packets = next(rain, MyRedPacketActivity.class);
        View received = page(packets, ReceiveRadFragemnt.class);
        XListView got = received.findViewById(R.id.listview);
        waitFor(() -> got.getAdapter() != null && got.getAdapter().getCount() > 2);
        assertEquals("赵师傅的红包", ((TextView) received.findViewById(R.id.username)).getText().toString());
        int seeded = row(got, "王会计", "6.00元");
        got.performItemClick(null, seeded, 0);
        RadMakeActivity packet = next(packets, RadMakeActivity.class);
        assertEquals("￥6.00", text(packet, R.id.tv_money));

        waitFor(logIn(WANG, "123456")::isFinishing);
        // A controller is built directly so that showAgain can show this screen again later; WANG
        // is logged in by then.
        ActivityController<MyRedPacketActivity> controller = Robolectric.buildActivity(MyRedPacketActivity.class, new Intent()).setup();
        MyRedPacketActivity mine = controller.get();
        // Switches the pager to the sent page before that page is looked up.
        mine.findViewById(R.id.ll_zuji).performClick();
        View sent = page(mine, SendOutRadFragemnt.class);
        XListView rains = sent.findViewById(R.id.listview);
        waitFor(() -> rains.getAdapter() != null && rains.getAdapter().getCount() > 2);
        int rows = rains.getAdapter().getCount();
        rains.performItemClick(null, row(rains, "北京市红包雨", "6.00"), 0);
        SendOutRadDetailsActivity details = next(mine, SendOutRadDetailsActivity.class);
        // "1/1" and "6.00/6.00" give the claimed against total count and amount of the chosen
        // rain.
        waitFor(() -> text(details, R.id.text2).equals("1/1"));
        assertEquals("6.00/6.00", text(details, R.id.text1));
        // back from the details, each sent packet is listed once
        showAgain(controller, rains);
        assertEquals(rows, rains.getAdapter().getCount());
    }

    @Test
    public void rainDetailsShownAgainListEachClaimOnce() throws Exception {
        // Opened with rain id "2" without logging in first.
        ActivityController<SendOutRadDetailsActivity> controller = Robolectric.buildActivity(SendOutRadDetailsActivity.class,
                new Intent().putExtra("id", "2")).setup();
        ListView claims = controller.get().findViewById(R.id.listview);
        waitFor(() -> claims.getAdapter() != null);
        int rows = claims.getAdapter().getCount();
        showAgain(controller, claims);
        assertEquals(rows, claims.getAdapter().getCount());
    }
}
