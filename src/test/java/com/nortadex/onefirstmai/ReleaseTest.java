/*
 * Fills and submits the event, job and market-item forms, each reached from the kinds-of-post
 * screen, and compares the new rows in huodong, zhaopin and ershoujian with what was entered. The
 * pick helper runs each list picker and hands its result back to the form by hand. The market item
 * also receives a generated PNG as a gallery result, which is uploaded before publishing and later
 * shown in the market list. A last test checks that each form refuses a missing choice while no
 * request reaches the server.
 */
package com.nortadex.onefirstmai;

import static com.nortadex.onefirstmai.MarketTest.loaded;
import static com.nortadex.onefirstmai.MarketTest.page;
import static com.nortadex.onefirstmai.MarketTest.position;
import static com.nortadex.onefirstmai.MarketTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.nortadex.onefirstmai.activity.myactivity.BazaarAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.EnterpriseRecruitmentAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.EventClassifyActivity;
import com.nortadex.onefirstmai.activity.myactivity.GreenwichMarketActivity;
import com.nortadex.onefirstmai.activity.myactivity.PreviewActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.RecruitmentDetailsActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseActivity;
import com.nortadex.onefirstmai.activity.myactivity.ReleaseEventActivity;
import com.nortadex.onefirstmai.bean.GreenwichMarketListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Posting an event, a job and a market item from the kinds of post, with their pickers and the job's preview. */
public class ReleaseTest extends ServerTestBase {

    @Test
    public void eventWithAPickedCategoryIsStoredAndTheScreenCloses() throws Exception {
        // Logging in first makes the stored userid that member's id, 1.
        waitFor(logIn("13800138000", "123456")::isFinishing);
        ReleaseEventActivity event = form(R.id.huodong, ReleaseEventActivity.class);
        type(event, R.id.et_title, "北京汽配新品发布会");
        // The picked category fills the label and also decides the stored hd_type, checked as 2
        // below.
        pick(event, R.id.ll_fenlei, EventClassifyActivity.class, "商业推广");
        assertEquals("商业推广", text(event, R.id.tv_fenlei));
        type(event, R.id.et_start, "2030-05-01");
        type(event, R.id.et_end, "2030-05-02");
        type(event, R.id.et_address, "北京市朝阳区建国路1号");
        type(event, R.id.et_feiyong, "50");
        type(event, R.id.et_content, "新品展示与订货");
        int before = server.rows("huodong").size();
        event.findViewById(R.id.btn_publish).performClick();
        waitFor(event::isFinishing);
        assertEquals("活动发布成功", toast());
        Map<String, String> row = last("huodong", before);
        assertEquals("北京汽配新品发布会", row.get("title"));
        assertEquals("2", row.get("hd_type"));
        assertEquals("1", row.get("userid"));
        // A fee typed as 50 is stored with two decimals.
        assertEquals("50.00", row.get("feiyong"));
    }

    @Test
    public void jobPickedAndPreviewedIsStored() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        EnterpriseRecruitmentAcitvity job = form(R.id.zhaopin, EnterpriseRecruitmentAcitvity.class);
        pick(job, R.id.ll_zhiwei, RecruitmentDetailsActivtiy.class, "钣金工");
        pick(job, R.id.ll_yaoqiu, RecruitmentDetailsActivtiy.class, "大专");
        pick(job, R.id.ll_jingyan, RecruitmentDetailsActivtiy.class, "2年以上");
        pick(job, R.id.ll_xzfanwei, RecruitmentDetailsActivtiy.class, "5000~6000");
        pick(job, R.id.ll_xbyaoqiu, RecruitmentDetailsActivtiy.class, "男");
        pick(job, R.id.ll_nlfanwei, RecruitmentDetailsActivtiy.class, "30岁以下");
        type(job, R.id.et_context, "三年以上钣金经验优先");

        // The preview is opened while the form stays underneath. Its company name comes from the
        // server, so the test waits on it before reading the six picked values.
        job.findViewById(R.id.topactivity_text_right).performClick();
        PreviewActivtiy preview = next(job, PreviewActivtiy.class);
        waitFor(() -> "北京诚信汽配".equals(text(preview, R.id.tv1)));
        List<String> shown = List.of(text(preview, R.id.tv2), text(preview, R.id.tv3), text(preview, R.id.tv4),
                text(preview, R.id.tv5), text(preview, R.id.tv6), text(preview, R.id.tv7));
        // The preview order differs from the picking order: experience comes before education.
        assertEquals(List.of("钣金工", "2年以上", "大专", "5000~6000", "男", "30岁以下"), shown);

        int before = server.rows("zhaopin").size();
        job.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> server.rows("zhaopin").size() > before);
        Map<String, String> row = last("zhaopin", before);
        assertEquals("钣金工", row.get("title"));
        // The picked labels are stored as the numeric codes asserted here, while title, content
        // and company stay as text.
        assertEquals("3", row.get("degree"));
        assertEquals("2", row.get("year"));
        assertEquals("6", row.get("money"));
        assertEquals("1", row.get("sex"));
        assertEquals("1", row.get("age"));
        assertEquals("三年以上钣金经验优先", row.get("con"));
        assertEquals("北京诚信汽配", row.get("company"));
        // The wait is on the table rather than on the form finishing, so the success toast is
        // awaited separately once the row exists.
        waitFor(() -> "发布成功".equals(toast()));
    }

    @Test
    public void marketItemWithPickedKindConditionAndPictureIsStored() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        BazaarAcitvity item = form(R.id.jishi, BazaarAcitvity.class);
        type(item, R.id.et_title, "二手轮胎拆装机");
        pick(item, R.id.ll_leixing, RecruitmentDetailsActivtiy.class, "二手车");
        pick(item, R.id.ll_chengse, RecruitmentDetailsActivtiy.class, "九成新");
        type(item, R.id.et_jiage, "2800");
        type(item, R.id.et_kucun, "2");
        type(item, R.id.et_yunfei, "100");
        type(item, R.id.et_miaoshu, "使用一年，功能完好");
        item.findViewById(R.id.im_btn1).performClick();
        Intent pick = shadowOf(item).getNextStartedActivity();
        // The picture button starts a pick intent, which is checked by its action.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("item", ".png");
        // An 8 by 8 PNG is written to a temporary file, and its file URI becomes the data of the
        // pick result.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int pictures = server.rows("pic").size();
        shadowOf(item).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is awaited through the growth of the pic table. The settle step lets its
        // reply be handled before publishing.
        waitFor(() -> server.rows("pic").size() > pictures);
        settle();
        int before = server.rows("ershoujian").size();
        item.findViewById(R.id.btn_publish).performClick();
        waitFor(item::isFinishing);
        assertEquals("发布成功", toast());
        Map<String, String> row = last("ershoujian", before);
        assertEquals("二手轮胎拆装机", row.get("title"));
        assertEquals("1", row.get("type"));
        assertEquals("九成新", row.get("chengse"));
        assertEquals("2800.00", row.get("jiage"));
        assertEquals("2", row.get("kucun"));
        assertEquals("1", row.get("userid"));
        GreenwichMarketActivity market = open(GreenwichMarketActivity.class, new Intent());
        market.findViewById(R.id.fr_esc).performClick();
        ListView cars = page(market, R.id.js_vp, 1);
        waitFor(() -> loaded(cars));
        String uploaded = server.rows("pic").get(pictures).get("filename");
        // The shown picture is the server's base, then /uploads/, then the uploaded file's name.
        // Adapter item 1 of the market's second page is expected to be the new item.
        assertEquals(server.base() + "/uploads/" + uploaded, ((GreenwichMarketListBean) cars.getAdapter().getItem(1)).getPic());
    }

    @Test
    public void eachFormRefusesAMissingChoiceWithoutSending() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        // One request count spans all three forms, so none of the refused submits may send
        // anything.
        int before = server.requests();
        ReleaseEventActivity event = form(R.id.huodong, ReleaseEventActivity.class);
        type(event, R.id.et_title, "北京汽配新品发布会");
        event.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择活动分类", toast());

        EnterpriseRecruitmentAcitvity job = form(R.id.zhaopin, EnterpriseRecruitmentAcitvity.class);
        type(job, R.id.et_context, "三年以上钣金经验优先");
        job.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择招聘职位！", toast());

        BazaarAcitvity item = form(R.id.jishi, BazaarAcitvity.class);
        type(item, R.id.et_title, "二手轮胎拆装机");
        item.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择商品分类", toast());

        settle();
        assertEquals(before, server.requests());
        // Every form stays open after its refusal.
        assertFalse(event.isFinishing() || job.isFinishing() || item.isFinishing());
    }

    /** The form that the kinds of post opens from its row, as NoticeActivity opens the kinds. */
    private static <T extends Activity> T form(int row, Class<T> screen) {
        // Each call opens a new kinds screen, so one call does not depend on the screens left by
        // another.
        ReleaseActivity kinds = open(ReleaseActivity.class, new Intent());
        kinds.findViewById(row).performClick();
        return next(kinds, screen);
    }

    /** Opens the picker from the form's row, taps the choice once it has loaded, and hands its result back to the form. */
    private static void pick(Activity form, int row, Class<? extends Activity> picker, String choice) throws Exception {
        form.findViewById(row).performClick();
        // The intent is only peeked, so it stays available for next and can later carry the
        // picker's result back to the form.
        Intent asked = shadowOf(form).peekNextStartedActivity();
        Activity list = next(form, picker);
        ListView rows = list.findViewById(R.id.list);
        // These pickers need only their adapter to be set before a row can be matched by its
        // tv_address text.
        waitFor(() -> rows.getAdapter() != null);
        rows.performItemClick(null, position(rows, R.id.tv_address, choice), 0);
        // A tap makes the picker finish itself. Its recorded result code and intent are then
        // delivered to the form as if it had returned.
        assertTrue(list.isFinishing());
        shadowOf(form).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The one row the table gained since it had that many. */
    private static Map<String, String> last(String table, int before) {
        List<Map<String, String>> rows = server.rows(table);
        // Exactly one new row is required, so a missing or a doubled insert fails here. The new
        // row is then found at the index equal to the old size.
        assertEquals(before + 1, rows.size());
        return rows.get(before);
    }
}
