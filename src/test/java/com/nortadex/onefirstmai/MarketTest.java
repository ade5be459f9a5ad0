/*
 * Robolectric tests that drive the market screens, the member's buying requests and the photo
 * albums through their real views. Each test opens a screen, waits for its list to fill, clicks
 * rows and buttons, and follows the activity that each click starts. It then checks the text
 * shown, the extras passed on and the rows stored through the shared server object. Tests that
 * need a member first wait for logIn's screen to finish. The static helpers at the bottom read
 * list rows through the adapter rather than through laid-out children, skipping header and footer
 * views.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.activity.myactivity.BazaarCommodityActivity;
import com.nortadex.onefirstmai.activity.myactivity.BuyDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.GreenwichMarketActivity;
import com.nortadex.onefirstmai.activity.myactivity.ImagePagerActivity;
import com.nortadex.onefirstmai.activity.myactivity.MarketDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.NewPhotoAlbumActivity;
import com.nortadex.onefirstmai.activity.myactivity.PhotoAlbumActivity;
import com.nortadex.onefirstmai.activity.myactivity.PhotoAlbumMessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.QiuGouXiangqActivity;
import com.nortadex.onefirstmai.activity.myactivity.QiugouActivity;
import com.nortadex.onefirstmai.activity.myactivity.RecruitmentMessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseActivityActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleasehisHistoryActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.RhmessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.SubmitOrderNumberActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Market (集市), my market items, buying requests (最新求购, 我的求购) and photo albums, against the stand-in server. */
public class MarketTest extends ServerTestBase {

    @Test
    public void marketTabsListItemsAndDetailsBuyWithinStock() throws Exception {
        // The pager's page 0 holds the first market list. Page 2's list is read only after the
        // fr_sgc tab is clicked.
        GreenwichMarketActivity market = open(GreenwichMarketActivity.class, new Intent());
        ListView used = page(market, R.id.js_vp, 0);
        waitFor(() -> loaded(used));
        // Position 1 is read as the first data row, which holds when the list carries one header
        // view, as loaded and position also assume.
        assertEquals("九成新博世电瓶", text(row(used, 1), R.id.tv_js1));
        assertEquals("￥260.00", text(row(used, 1), R.id.tv_js4));
        market.findViewById(R.id.fr_sgc).performClick();
        ListView factory = page(market, R.id.js_vp, 2);
        waitFor(() -> loaded(factory));
        assertEquals("二手举升机", text(row(factory, 1), R.id.tv_js1));

        row(used, 1).findViewById(R.id.ll_js).performClick();
        MarketDetailsActivity details = next(market, MarketDetailsActivity.class);
        // The stock text is used as the sign that the detail request has answered and filled the
        // screen.
        waitFor(() -> "3件".equals(text(details, R.id.kc)));
        assertEquals("九成新博世电瓶", text(details, R.id.mc));
        details.findViewById(R.id.ljgm).performClick();
        // Buying before any count is chosen is refused with a toast, and nothing is started.
        assertEquals("请选择商品", toast());
        // Four clicks against a stock of 3 let the count rise to 3, refuse the fourth with a
        // toast, and give a total of 3 × 260 = 780.0.
        for (int i = 0; i < 4; i++) {
            details.findViewById(R.id.jia).performClick();
        }
        assertEquals("数量已达上限！", toast());
        assertEquals("3", text(details, R.id.sl));
        assertEquals("780.0", text(details, R.id.zfje));
        details.findViewById(R.id.ljgm).performClick();
        // The order screen gets the product id, the chosen count and a picture URL built from the
        // upload path.
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(SubmitOrderNumberActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("pro_id"));
        assertEquals("3", order.getStringExtra("shuliang"));
        assertTrue(order.getStringExtra("pic").endsWith("/uploads/ershoujian/1.jpg"));
    }

    @Test
    public void detailsKeepTheTotalOfTheCountOnReturnFromTheOrder() throws Exception {
        // Built through a controller, not open, so that the lifecycle can be driven below.
        ActivityController<MarketDetailsActivity> screen =
                Robolectric.buildActivity(MarketDetailsActivity.class, new Intent().putExtra("id", "1")).setup();
        MarketDetailsActivity details = screen.get();
        waitFor(() -> "3件".equals(text(details, R.id.kc)));
        details.findViewById(R.id.jia).performClick();
        details.findViewById(R.id.jia).performClick();
        details.findViewById(R.id.ljgm).performClick();
        // Two clicks give a count of 2, so the total is 2 × 260 = 520.0.
        assertEquals("520.0", shadowOf(details).getNextStartedActivity().getStringExtra("zongjia"));
        // The server's request count is recorded so the wait below can tell that the restart
        // triggered a fresh request.
        int asked = server.requests();
        // This mimics leaving for the order screen and coming back, which reloads the detail from
        // the server.
        screen.pause().stop().restart().resume();
        waitFor(() -> server.requests() > asked);
        // Lets the reloaded answer reach the views before buying again, so the check covers the
        // state after the reload.
        settle();
        details.findViewById(R.id.ljgm).performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        // After the reload the chosen count and its total are still 2 and 520.0.
        assertEquals("2", order.getStringExtra("shuliang"));
        assertEquals("520.0", order.getStringExtra("zongjia"));
    }

    @Test
    public void historyRowsOpenTheMembersOwnPosts() throws Exception {
        // logIn's result is polled until it finishes, which is taken as the member being logged
        // in.
        waitFor(logIn("13731000031", "123456")::isFinishing);
        ReleasehisHistoryActivtiy history = open(ReleasehisHistoryActivtiy.class, new Intent());
        // rows and screens are parallel arrays. The loop stops before the last entry, which is
        // followed into its screen separately below.
        int[] rows = {R.id.ll_message, R.id.ll_zhaopin, R.id.ll_activity, R.id.ll_shangpin};
        List<Class<? extends Activity>> screens = List.of(RhmessageActivity.class, RecruitmentMessageActivity.class,
                ReleaseActivityActivity.class, BazaarCommodityActivity.class);
        for (int i = 0; i < rows.length - 1; i++) {
            history.findViewById(rows[i]).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        }
        history.findViewById(R.id.ll_shangpin).performClick();
        BazaarCommodityActivity mine = next(history, BazaarCommodityActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        // This member owns exactly two market items, and they are listed in this order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("二手举升机", text(row(list, 0), R.id.tv_title));
        assertEquals("九成新博世电瓶", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void buyingRequestsOpenForMembersWithPicturesAndChat() throws Exception {
        QiugouActivity requests = open(QiugouActivity.class, new Intent());
        ListView list = requests.findViewById(R.id.qiugou_listview);
        waitFor(() -> loaded(list));
        // The row is found by its title, not a fixed index, so the test does not depend on the
        // server's ordering.
        int passat = position(list, R.id.qiugou_item_title, "大众 帕萨特 1.8T");
        list.performItemClick(null, passat, 0);
        // Without a member, a click on a request only shows a toast and opens nothing.
        assertEquals("请先登录！", toast());

        waitFor(logIn("13800138000", "123456")::isFinishing);
        list.performItemClick(null, passat, 0);
        QiuGouXiangqActivity request = next(requests, QiuGouXiangqActivity.class);
        waitFor(() -> text(request, R.id.tv_qg3).startsWith("采购清单"));
        assertEquals("采购清单：前刹车片 一套，机油滤清器 两个", text(request, R.id.tv_qg3));
        assertEquals("发布人：王老板", text(request, R.id.tv_qg4));
        // The third picture slot stays hidden, since this request has two pictures, as the pager's
        // 1/2 indicator confirms.
        assertEquals(View.INVISIBLE, request.findViewById(R.id.iv_3).getVisibility());

        request.findViewById(R.id.iv_all).performClick();
        ImagePagerActivity pictures = next(request, ImagePagerActivity.class);
        assertEquals("1/2", text(pictures, R.id.indicator));
        ((ViewPager) pictures.findViewById(R.id.pager)).setCurrentItem(1);
        assertEquals("2/2", text(pictures, R.id.indicator));

        request.findViewById(R.id.qiugou_xiang_linshi_button).performClick();
        Intent chat = shadowOf(request).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the publisher's account as userId.
        assertEquals("13731000031", chat.getStringExtra("userId"));
    }

    @Test
    public void myRequestSwitchesOffAndShowsItsDetails() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        RhmessageActivity mine = open(RhmessageActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.list);
        waitFor(() -> loaded(list));
        int corolla = position(list, R.id.tv_qiche, "[求购配件]丰田 卡罗拉 1.2T");
        // This view is built once by row, and its click listener is reused for both toggles below.
        ToggleButton on = row(list, corolla).findViewById(R.id.btn_tb);
        assertTrue(on.isChecked());
        on.performClick();
        // The wait watches the stored status rather than the view: switching off stores 4, and
        // switching back on stores 3.
        waitFor(() -> "4".equals(stored("qiugou", "2").get("statu")));
        // A fresh row view is built here so the checked state comes from the adapter's updated
        // data.
        assertFalse(((ToggleButton) row(list, corolla).findViewById(R.id.btn_tb)).isChecked());
        on.performClick();
        waitFor(() -> "3".equals(stored("qiugou", "2").get("statu")));

        list.performItemClick(null, corolla, 0);
        BuyDetailsActivity details = next(mine, BuyDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv2).length() > 0);
        assertEquals("[求购配件]丰田 卡罗拉 1.2T", text(details, R.id.tv1));
        assertEquals("北京诚信汽配", text(details, R.id.tv2));
        // Role and region are joined by a run of spaces in this field.
        assertEquals("修理工      北京市北京市", text(details, R.id.tv4));
    }

    @Test
    public void albumIsMadeFilledRenamedAndDeleted() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        PhotoAlbumActivity albums = open(PhotoAlbumActivity.class, new Intent());
        albums.findViewById(R.id.topactivity_text_right).performClick();
        NewPhotoAlbumActivity make = next(albums, NewPhotoAlbumActivity.class);
        // Saving with no name is refused with a toast.
        make.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "请输入相册名称".equals(toast()));
        type(make, R.id.et_name, "门店照片");
        type(make, R.id.et_des, "店面和仓库");
        make.findViewById(R.id.btn_save).performClick();
        // A successful save closes the editor.
        waitFor(make::isFinishing);

        // The list is opened afresh so that it loads the new album from the server.
        PhotoAlbumActivity back = open(PhotoAlbumActivity.class, new Intent());
        ListView list = back.findViewById(R.id.listview);
        waitFor(() -> loaded(list));
        int shop = position(list, R.id.tv_name, "门店照片");
        // A new album starts with a picture count of zero.
        assertEquals("0张", text(row(list, shop), R.id.tv_nums));
        list.performItemClick(null, shop, 0);
        PhotoAlbumMessageActivity album = next(back, PhotoAlbumMessageActivity.class);
        assertEquals("门店照片", text(album, R.id.topactivity_text_title));

        album.findViewById(R.id.btn_upload).performClick();
        // The upload button starts a picker, which the test answers itself below.
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8×8 PNG written to a temporary file serves as the picked image.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AbsListView grid = album.findViewById(R.id.gridview);
        // The grid is polled until the upload has been stored and the list reloaded with one
        // picture.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("上传成功", toast());

        // A long press on the only picture opens a confirm dialog. Its positive button deletes the
        // picture, emptying the grid.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);

        // The album screen's right title button opens the same editor, filled with the album's
        // current name.
        album.findViewById(R.id.topactivity_text_right).performClick();
        NewPhotoAlbumActivity edit = next(album, NewPhotoAlbumActivity.class);
        assertEquals("门店照片", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "仓库照片");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        // The album id comes from the myid extra that the album screen was started with.
        String id = album.getIntent().getStringExtra("myid");
        assertEquals("仓库照片", stored("xiangce", id).get("name"));
        // Renaming keeps the description given at creation.
        assertEquals("店面和仓库", stored("xiangce", id).get("des"));

        PhotoAlbumActivity again = open(PhotoAlbumActivity.class, new Intent());
        ListView list2 = again.findViewById(R.id.listview);
        waitFor(() -> loaded(list2));
        list2.getOnItemLongClickListener().onItemLongClick(list2, null, position(list2, R.id.tv_name, "仓库照片"), 0);
        // This dialog confirms through its own ok view, not a standard AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_package_text_btok).performClick();
        // Deletion is checked on the server, where the album row must be gone.
        waitFor(() -> stored("xiangce", id) == null);
    }

    /** The server's row of the table with that id, or null. */
    static Map<String, String> stored(String table, String id) {
        // A linear scan that returns the first row whose id matches. A null id throws rather than
        // matching.
        for (Map<String, String> row : server.rows(table)) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The page's fragment must already have built its view, or getView returns null and the lookup
     * throws.
     */
    static ListView page(Activity screen, int pager, int index) {
        ViewPager vp = screen.findViewById(pager);
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) vp.getAdapter();
        return adapter.getItem(index).getView().findViewById(R.id.lv_listview);
    }

    /** True once the list has an adapter with rows besides an XListView's header and footer. */
    static boolean loaded(ListView list) {
        // With one header and one footer, a count of 2 means not loaded and a count of 3 means one
        // data row.
        return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    static View row(ListView list, int position) {
        // A null convert view makes the adapter inflate a new view on every call, so repeated
        // calls reflect current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list position of the row whose view shows the text. */
    static int position(ListView list, int id, String shown) {
        // Only data positions are scanned. With 1 header, 1 footer and a count of 5, positions 1
        // to 3 are checked, and the first match wins.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (shown.equals(text(row(list, i), id))) {
                return i;
            }
        }
        // A missing row fails the test with the text that was sought.
        throw new AssertionError("no row shows " + shown);
    }

    static String text(View view, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
