/*
 * Robolectric tests that drive the chat and contact screens the way a user would, by logging in,
 * tapping tabs, list rows and dialog buttons and typing into fields. Each test then checks both
 * what the screens show and the rows the server holds afterwards. The private helpers stack:
 * huihua logs in and opens the main screen's conversation tab, rows waits until a list's adapter
 * reaches a minimum count, and page finds the list inside a tab fragment. row, text and click read
 * or tap a single adapter position. Outcomes that depend on a server reply or on a later screen
 * are checked through waitFor conditions rather than asserted at once.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.activity.myactivity.AccessDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddFriendActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddFriendsActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddressListAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.AgreeActivity;
import com.nortadex.onefirstmai.activity.myactivity.CallRecordActivity;
import com.nortadex.onefirstmai.activity.myactivity.FenzuguanliActivity;
import com.nortadex.onefirstmai.activity.myactivity.FriendMessaActivity;
import com.nortadex.onefirstmai.activity.myactivity.GroupChatActivity;
import com.nortadex.onefirstmai.activity.myactivity.LinShiActivity;
import com.nortadex.onefirstmai.activity.myactivity.LshhListActivity;
import com.nortadex.onefirstmai.activity.myactivity.NewGroupActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.RadOneActivity;
import com.nortadex.onefirstmai.activity.myactivity.ServiceActivity;
import com.nortadex.onefirstmai.activity.myactivity.StoreListActivity;
import com.nortadex.onefirstmai.activity.myactivity.TransferActivity;
import com.nortadex.onefirstmai.activity.myactivity.VisitorRecordActivity;
import com.nortadex.onefirstmai.chat.NewGroupActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.CallRecordFragemnt1;
import com.nortadex.onefirstmai.fragment.CallRecordFragemnt2;
import com.nortadex.onefirstmai.fragment.VisitorRecordFragemnt1;
import com.nortadex.onefirstmai.fragment.VisitorRecordFragemnt2;
import com.nortadex.onefirstmai.push.NewReportsActivity;
import com.nortadex.onefirstmai.zxing.CaptureActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat and contacts: the 汇话 tab, chat, friends and requests, groups, contacts, service, call and visitor records, categories. */
public class ChatTest extends ServerTestBase {

    /** The main screen of a logged-in member, on the 汇话 tab with its conversations loaded. */
    private static MainActivity huihua(String phone) throws Exception {
        // The screen returned by logIn is polled with isFinishing, so nothing else starts until
        // that screen has closed itself.
        waitFor(logIn(phone, "123456")::isFinishing);
        MainActivity main = open(MainActivity.class, new Intent());
        // The list may not be in the view tree yet after the tab tap, so the wait checks for the
        // view before touching its adapter.
        main.findViewById(R.id.tab_huihua).performClick();
        waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null);
        return main;
    }

    private static View row(ListView list, int position) {
        // Builds a new row view from the adapter with no view to reuse; it is not the row on
        // screen, so reading it shows the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // Passes the position as the id too, so an item-click listener gets the same number in
        // both arguments.
        list.performItemClick(row(list, position), position, position);
    }

    /** Waits for a list with at least count rows (a pull list counts its header and footer too). */
    private static ListView rows(Activity screen, int id, int count) throws InterruptedException {
        return rows(screen.findViewById(id), count);
    }

    private static ListView rows(View view, int count) throws InterruptedException {
        // Accepts the list itself or a container such as a fragment's root, in which case the list
        // with id listview inside it is used.
        ListView list = view instanceof ListView ? (ListView) view : view.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        return list;
    }

    /** The list of a tab page (a fragment) of the screen. */
    private static ListView page(FragmentActivity screen, Class<? extends Fragment> page, int count) throws InterruptedException {
        // Scans the fragments the activity's support manager currently holds and takes the first
        // one of the wanted class.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return rows(f.getView(), count);
            }
        }
        // No fragment of that class is attached, so the test fails with the class name as its
        // message.
        throw new AssertionError(page.getName());
    }

    private static Map<String, String> conversation(String member, String other) {
        // Finds the server's conversation row owned by member with other as partner; the lookup is
        // directional, so (member, other) and (other, member) are different rows, and null comes
        // back when none matches.
        for (Map<String, String> h : server.rows("huihua")) {
            if (h.get("member").equals(member) && h.get("other").equals(other)) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void huihuaTabListsConversationsAndOpensAChat() throws Exception {
        MainActivity main = huihua("13800138000");
        ListView list = rows(main, R.id.listview, 1);
        assertEquals("李老板", text(row(list, 0), R.id.tv_name));
        // Picks the news row with the largest uptime, compared as longs; on a tie the earlier row
        // stays, since only a strictly larger value replaces it, and the header title must show
        // that row's title.
        Map<String, String> newest = server.rows("news").get(0);
        for (Map<String, String> n : server.rows("news")) {
            if (Long.parseLong(n.get("uptime")) > Long.parseLong(newest.get("uptime"))) {
                newest = n;
            }
        }
        assertEquals(newest.get("title"), ((TextView) main.findViewById(R.id.tt_title)).getText().toString());
        TextView badge = main.findViewById(R.id.unread_msg_number);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // One unread conversation for this member makes the badge read 1 once it turns visible.
        assertEquals("1", badge.getText().toString());
        click(list, 0);
        // The chat is started after the tap is handled, so the test waits until a start has been
        // recorded before asking next for the new screen.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("李老板", ((TextView) chat.findViewById(R.id.topactivity_text_title)).getText().toString());
        // Opening the chat resets the unread count (tiaoshu) to 0 in the logged-in member's own
        // row for this partner.
        assertEquals("0", conversation("13800138000", "13900139000").get("tiaoshu"));
    }
    @Test
    public void friendOpensAChatThatSendsTextRedPacketAndTransfer() throws Exception {
        MainActivity main = huihua("13800138000");
        main.findViewById(R.id.topactivity_text_left).performClick();
        FriendMessaActivity friends = next(main, FriendMessaActivity.class);
        ListView list = rows(friends, R.id.list, 1);
        assertEquals("李老板", text(row(list, 0), R.id.tv_name));
        click(list, 0);
        ChatActivity chat = next(friends, ChatActivity.class);
        ListView messages = chat.findViewById(R.id.chat_listview);
        // An empty message field sends nothing, so the message list stays empty.
        chat.findViewById(R.id.chat_btn_send).performClick();
        assertEquals(0, messages.getAdapter().getCount());
        type(chat, R.id.chat_et_content, "好的，明天见");
        chat.findViewById(R.id.chat_btn_send).performClick();
        // The sent text lands in the partner's row for this conversation, with jilu equal to the
        // text and an unread count of 1, and the chat client keeps exactly one local message for
        // the partner.
        waitFor(() -> "好的，明天见".equals(conversation("13900139000", "13800138000").get("jilu")));
        assertEquals("1", conversation("13900139000", "13800138000").get("tiaoshu"));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("13900139000").getAllMessages().size());

        chat.findViewById(R.id.chat_tv_hongbao).performClick();
        // The red-packet button starts the red-packet screen for a result and passes the partner's
        // account as youyouhao.
        Intent red = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(RadOneActivity.class.getName(), red.getComponent().getClassName());
        assertEquals("13900139000", red.getStringExtra("youyouhao"));
        // Hands back results directly under request codes 17 and 18 instead of running those
        // screens; each result adds one row to the chat.
        shadowOf(chat).receiveResult(red, 17, new Intent().putExtra("message", "8"));
        chat.findViewById(R.id.chat_tv_zhuanzhang).performClick();
        Intent transfer = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        shadowOf(chat).receiveResult(transfer, 18, new Intent().putExtra("message", "转账￥88.80，配件定金"));
        // Three rows: the typed text, the red packet shown as [红包] rather than its returned
        // message, and the transfer shown with exactly the message returned.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("[红包]", text(row(messages, 1), R.id.chat_tv_text));
        assertEquals("转账￥88.80，配件定金", text(row(messages, 2), R.id.chat_tv_text));
    }

    @Test
    public void newGroupIsMadeFromTheCheckedFriends() throws Exception {
        MainActivity main = huihua("13800138000");
        main.findViewById(R.id.topactivity_text_left).performClick();
        // Grid position 1 on the friends screen leads to the group list; position 0 opens a dialog
        // instead, as the following tests show.
        FriendMessaActivity friends = next(main, FriendMessaActivity.class);
        ((AdapterView<?>) friends.findViewById(R.id.gview)).performItemClick(null, 1, 1);
        GroupChatActivity groups = next(friends, GroupChatActivity.class);
        groups.findViewById(R.id.new_group).performClick();
        NewGroupActivity name = next(groups, NewGroupActivity.class);
        // The group name is typed on its own screen and submitted with the right title button
        // before any members are picked.
        type(name, R.id.edit_group_name, "北京配件群");
        name.findViewById(R.id.topactivity_text_right).performClick();
        NewGroupActivtiy group = next(name, NewGroupActivtiy.class);
        ListView list = rows(group, R.id.listview, 1);
        // Ticks the first friend through a freshly built row view rather than one on screen.
        row(list, 0).findViewById(R.id.select_all).performClick();
        group.findViewById(R.id.topactivity_text_right).performClick();
        // Waits until the server holds exactly one group row, then checks its owner, its member
        // field holding only the ticked friend, and its name.
        waitFor(() -> server.rows("qun").size() == 1);
        Map<String, String> qun = server.rows("qun").get(0);
        assertEquals("13800138000", qun.get("member"));
        assertEquals("13900139000", qun.get("chengyuan"));
        assertEquals("北京配件群", qun.get("qunname"));
    }

    @Test
    public void friendRequestIsAgreedAndPushesAreListed() throws Exception {
        MainActivity main = huihua("13700137004");
        main.findViewById(R.id.topactivity_text_left).performClick();
        FriendMessaActivity friends = next(main, FriendMessaActivity.class);
        ((AdapterView<?>) friends.findViewById(R.id.gview)).performItemClick(null, 0, 0);
        // Grid position 0 opened a dialog; its camera button leads to friend requests here, and
        // its gallery button leads to pushes further down.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_photo_camera).performClick();
        AgreeActivity agree = next(friends, AgreeActivity.class);
        // Two requests: the first still offers 接受, the second already reads 已同意.
        ListView list = rows(agree, R.id.list, 2);
        View row = row(list, 0);
        assertEquals("周工", text(row, R.id.text));
        assertEquals("接受", text(row, R.id.but_agree));
        assertEquals("已同意", text(row(list, 1), R.id.but_agree));
        // Agreeing to the first request sets state 1 on the server's second friendship row and
        // changes the label.
        row.findViewById(R.id.but_agree).performClick();
        waitFor(() -> "已添加为好友".equals(toast()));
        assertEquals("1", server.rows("haoyou").get(1).get("state"));
        // Binding the same row view again with getView shows 已同意, so the change is held in the
        // adapter's data, not only in the tapped button.
        assertEquals("已同意", text(list.getAdapter().getView(0, row, list), R.id.but_agree));

        ((AdapterView<?>) friends.findViewById(R.id.gview)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_photo_gallery).performClick();
        NewReportsActivity reports = next(friends, NewReportsActivity.class);
        // Waits for as many list rows as the server has pushes; the last row shows the first
        // stored push, and that row view is itself a TextView.
        ListView pushes = rows(reports, R.id.listview, server.rows("push").size());
        assertEquals(server.rows("push").get(0).get("content"), ((TextView) row(pushes, pushes.getCount() - 1)).getText().toString());
    }

    @Test
    public void searchedAndScannedUsersCanBeAskedToBeFriends() throws Exception {
        MainActivity main = huihua("15800001100");
        main.findViewById(R.id.topactivity_text_right).performClick();
        AddFriendActivity add = next(main, AddFriendActivity.class);
        // Searching by name lists the matching member, whose account shows in tv_content.
        type(add, R.id.query, "郑老板");
        ListView list = rows(add, R.id.list, 1);
        assertEquals("15800001101", text(row(list, 0), R.id.tv_content));
        click(list, 0);
        AddFriendsActivity user = next(add, AddFriendsActivity.class);
        waitFor(() -> "郑老板".equals(((TextView) user.findViewById(R.id.tv_friend_name)).getText().toString()));
        user.findViewById(R.id.btn_add).performClick();
        // ShadowToast.showedToast matches any toast shown so far, so the earlier confirmation is
        // found even after a later toast has replaced it.
        waitFor(() -> ShadowToast.showedToast("发送成功,等待对方确认！"));
        waitFor(() -> "好友请求已发送".equals(toast()));

        // The search field is cleared before the scan screen is opened from the same add-friend
        // screen.
        type(add, R.id.query, "");
        add.findViewById(R.id.ll_sys).performClick();
        CaptureActivity scan = next(add, CaptureActivity.class);
        // A code of the form account,id opens the add-friend screen, which loads that account's
        // name.
        type(scan, R.id.capture_et_code, "13600136000,3");
        scan.findViewById(R.id.capture_btn_ok).performClick();
        AddFriendsActivity scanned = next(scan, AddFriendsActivity.class);
        waitFor(() -> "周工".equals(((TextView) scanned.findViewById(R.id.tv_friend_name)).getText().toString()));
        // With the stored user cleared, tapping the add button only shows the login prompt.
        SharedPreferencesUtils.clearUser(scanned);
        scanned.findViewById(R.id.btn_add).performClick();
        assertEquals("请先登录！", toast());
        add.findViewById(R.id.ll_sys).performClick();
        CaptureActivity plain = next(add, CaptureActivity.class);
        // A code with no comma still works: the account alone opens the user and memberid arrives
        // empty.
        type(plain, R.id.capture_et_code, "13600136000");
        plain.findViewById(R.id.capture_btn_ok).performClick();
        AddFriendsActivity named = next(plain, AddFriendsActivity.class);
        waitFor(() -> "周工".equals(((TextView) named.findViewById(R.id.tv_friend_name)).getText().toString()));

        // The asked member logs in next and finds the first member's request at the top of its
        // requests, still pending.
        MainActivity asked = huihua("15800001101");
        asked.findViewById(R.id.topactivity_text_left).performClick();
        FriendMessaActivity friends = next(asked, FriendMessaActivity.class);
        ((AdapterView<?>) friends.findViewById(R.id.gview)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_photo_camera).performClick();
        ListView requests = rows(next(friends, AgreeActivity.class), R.id.list, 1);
        assertEquals("吴经理", text(row(requests, 0), R.id.text));
        assertEquals("接受", text(row(requests, 0), R.id.but_agree));
    }

    @Test
    public void temporaryConversationOpensAChatAndIsMarkedRead() throws Exception {
        MainActivity main = huihua("13700137003");
        TextView badge = main.findViewById(R.id.unread_msg_number);
        // This member's badge shows 2 unread before anything is opened.
        waitFor(() -> "2".equals(badge.getText().toString()));
        // The huihua entry opens the temporary conversations list rather than a chat.
        main.findViewById(R.id.huihua).performClick();
        LshhListActivity temporary = next(main, LshhListActivity.class);
        ListView list = rows(temporary, R.id.listview, 1);
        assertEquals("周工", text(row(list, 0), R.id.tv_name));
        assertEquals("举升机还有现货吗", text(row(list, 0), R.id.tv_content));
        click(list, 0);
        ChatActivity chat = next(temporary, ChatActivity.class);
        // The chat is opened with the partner's account in userId, and the member's own row for
        // that partner then drops to 0 unread.
        assertEquals("13600136000", chat.getIntent().getStringExtra("userId"));
        waitFor(() -> "0".equals(conversation("13700137003", "13600136000").get("tiaoshu")));
    }

    /** The phone's contacts, as the contacts provider of the device would give them. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the caller asks for, while each row gives four
            // values by position, so they line up only with a four-column projection in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"李老板", "13900139000", 0, 1});
            cursor.addRow(new Object[] {"张经理", "+8613800138000", 0, 2});
            cursor.addRow(new Object[] {"新朋友", "13712345678", 0, 3});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void phoneContactsAreInvitedOrAskedToBeFriends() throws Exception {
        // Registers the provider under the contacts authority before any screen queries the
        // phone's contacts.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        MainActivity main = huihua("13700137004");
        // This member has no unread conversations, so the badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.unread_msg_number).getVisibility());
        main.findViewById(R.id.tuijian).performClick();
        AddressListAcitvity contacts = next(main, AddressListAcitvity.class);
        ListView list = rows(contacts, R.id.listview, 3);
        // Each contact row's state field shows something different: the first shows a number, the
        // second 添加好友 and the third 邀请好友.
        assertEquals("13900139000", text(row(list, 0), R.id.tv_state));
        assertEquals("添加好友", text(row(list, 1), R.id.tv_state));
        assertEquals("邀请好友", text(row(list, 2), R.id.tv_state));
        // Inviting the third row's contact stores an invitation whose member field is that
        // contact's number.
        row(list, 2).findViewById(R.id.tv_state).performClick();
        waitFor(() -> "邀请已发送".equals(toast()));
        assertEquals("13712345678", server.rows("yaoqing").get(0).get("member"));
        row(list, 1).findViewById(R.id.tv_state).performClick();
        waitFor(() -> "好友请求已发送".equals(toast()));
        // The newest friendship row is a request from the logged-in member whose tomember equals
        // the provider's +86-prefixed number with the prefix dropped.
        Map<String, String> request = server.rows("haoyou").get(server.rows("haoyou").size() - 1);
        assertEquals("13700137004", request.get("frommember"));
        assertEquals("13800138000", request.get("tomember"));
        // Tapping the entry again starts the contacts screen with the same phone extra as the
        // first time.
        main.findViewById(R.id.tuijian).performClick();
        assertEquals(contacts.getIntent().getStringExtra("phone"), shadowOf(main).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void serviceListsTheStaffOfTheMembersProvince() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        ServiceActivity service = open(ServiceActivity.class, new Intent());
        ListView list = rows(service, R.id.listview, 1);
        // Only one staff row is listed for this member, and picking it opens a chat titled with
        // the staff name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("客服小王", text(row(list, 0), R.id.tv_name));
        click(list, 0);
        ChatActivity chat = next(service, ChatActivity.class);
        assertEquals("13700137001", chat.getIntent().getStringExtra("userId"));
        assertEquals("客服小王", ((TextView) chat.findViewById(R.id.topactivity_text_title)).getText().toString());
    }

    @Test
    public void callRecordsListIncomingAndOutgoingCalls() throws Exception {
        MainActivity main = huihua("13800138000");
        click(rows(main, R.id.listview, 1), 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, ChatActivity.class);
        CallRecordActivity calls = open(CallRecordActivity.class, new Intent());
        // Each tab list waits for three items, header and footer included, so one record sits
        // between them at position 1.
        ListView in = page(calls, CallRecordFragemnt1.class, 3);
        ListView out = page(calls, CallRecordFragemnt2.class, 3);
        // Both lists join two names with an arrow, and the outgoing record also shows an account
        // in tv_content.
        assertEquals("广州顺达汽车用品 → 北京诚信汽配", text(row(in, 1), R.id.tv_name));
        assertEquals("北京诚信汽配 → 杭州精工汽保", text(row(out, 1), R.id.tv_name));
        assertEquals("13600136000", text(row(out, 1), R.id.tv_content));
        click(in, 1);
        // A record's dialog has a chat button (liaotian) that opens a chat with the record's other
        // party; for the outgoing record the title arrives later, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.liaotian).performClick();
        assertEquals("13900139000", next(calls, ChatActivity.class).getIntent().getStringExtra("userId"));
        click(out, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.liaotian).performClick();
        TextView title = next(calls, ChatActivity.class).findViewById(R.id.topactivity_text_title);
        waitFor(() -> "周工".equals(title.getText().toString()));
    }

    @Test
    public void visitorRecordsListVisitorsAndFootprints() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        VisitorRecordActivity visits = open(VisitorRecordActivity.class, new Intent());
        // Visitors wait for four items and footprints for three, header and footer included.
        ListView visitors = page(visits, VisitorRecordFragemnt1.class, 4);
        ListView footprints = page(visits, VisitorRecordFragemnt2.class, 3);
        assertEquals("广州顺达汽车用品", text(row(visitors, 1), R.id.tv_name));
        assertEquals("浙江省杭州市 浏览了微名片", text(row(visitors, 2), R.id.tv_content));
        assertEquals("广州顺达汽车用品", text(row(footprints, 1), R.id.tv_name));
        // Tapping a footprint opens its access details.
        click(footprints, 1);
        next(visits, AccessDetailsActivity.class);
    }

    @Test
    public void recordListsShownAgainHoldEachRowOnce() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        // The screens are built through controllers rather than open so that showAgain receives
        // the controllers.
        ActivityController<CallRecordActivity> calls = Robolectric.buildActivity(CallRecordActivity.class, new Intent()).setup();
        ActivityController<VisitorRecordActivity> visits = Robolectric.buildActivity(VisitorRecordActivity.class, new Intent()).setup();
        ListView[] lists = {page(calls.get(), CallRecordFragemnt1.class, 3), page(calls.get(), CallRecordFragemnt2.class, 3),
                page(visits.get(), VisitorRecordFragemnt1.class, 4), page(visits.get(), VisitorRecordFragemnt2.class, 3)};
        int[] rows = new int[lists.length];
        // Counts are taken first so the check after re-showing each screen can prove that no rows
        // were added.
        for (int i = 0; i < lists.length; i++) rows[i] = lists[i].getAdapter().getCount();
        showAgain(calls, lists[0], lists[1]);
        showAgain(visits, lists[2], lists[3]);
        for (int i = 0; i < lists.length; i++) assertEquals(rows[i], lists[i].getAdapter().getCount());
    }

    @Test
    public void categoriesShowTheSubCategoriesOfTheTappedOne() throws Exception {
        FenzuguanliActivity categories = open(FenzuguanliActivity.class, new Intent());
        ListView top = rows(categories, R.id.listview1, 3);
        // Before any tap the sub-category list holds 22 items, the same count the header tap
        // brings back later.
        ListView subs = rows(categories, R.id.listview2, 22);
        click(top, 1);
        // Picking the second top category narrows the list to 7 items, the first of which is
        // 发动机系统.
        waitFor(() -> subs.getAdapter().getCount() == 7);
        View engine = row(subs, 0);
        assertEquals("发动机系统", text(engine, R.id.listview2_textview));
        AdapterView<?> kinds = engine.findViewById(R.id.listview2_gridview);
        // Each sub-category row holds a grid of kinds; tapping the first starts the store list
        // with that kind's name as Title.
        kinds.performItemClick(null, 0, 0);
        Intent stores = shadowOf(categories).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("火花塞", stores.getStringExtra("Title"));
        categories.findViewById(R.id.listview1_header_textview).performClick();
        waitFor(() -> subs.getAdapter().getCount() == 22);
        // 汽车用品 lists each of its 15 sub-categories once
        click(top, 2);
        waitFor(() -> "座垫座套".equals(text(row(subs, 0), R.id.listview2_textview)));
        assertEquals(15, subs.getAdapter().getCount());
    }

    @Test
    public void linShiRequestsTheTemporaryConversations() throws Exception {
        // The server's request count is taken before opening, and the test passes once opening the
        // screen with a user and a name has sent at least one more request.
        int requests = server.requests();
        LinShiActivity linshi = open(LinShiActivity.class, new Intent().putExtra("user", "13600136000").putExtra("name", "周工"));
        assertEquals("周工", ((TextView) linshi.findViewById(R.id.topactivity_text_title)).getText().toString());
        waitFor(() -> server.requests() > requests);
    }
}
