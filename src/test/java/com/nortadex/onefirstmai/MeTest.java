/*
 * Robolectric tests of the main screen's me tab and the profile screens reached from it. Most
 * tests log a member in, open the tab through meTab, click a row and follow the started activity,
 * then check the shown text against that member's data. Saved edits are checked both on screen and
 * in the server's member rows, read through member. Pickers are tested alone by reading the result
 * code and intent they finish with. Screens started for a result only get that result when the
 * test passes it back itself.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.activity.myactivity.AToolsDetailsActivity;
import com.nortadex.onefirstmai.activity.myactivity.CardDataBaseActivity;
import com.nortadex.onefirstmai.activity.myactivity.DBarcodeActivity;
import com.nortadex.onefirstmai.activity.myactivity.EnterpriseDataActivity;
import com.nortadex.onefirstmai.activity.myactivity.FiltrateActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.HeadPortraitActivity;
import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;
import com.nortadex.onefirstmai.activity.myactivity.MicroBusinessCardMarketingActivity;
import com.nortadex.onefirstmai.activity.myactivity.MyMessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.PersonalizedSignatureActivity;
import com.nortadex.onefirstmai.activity.myactivity.PhonePhoneActivity;
import com.nortadex.onefirstmai.activity.myactivity.PleaseSelectStateActivity;
import com.nortadex.onefirstmai.activity.myactivity.SettingActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The me tab (我的) and the profile screens it leads to: personal and company data, head image, QR code, cards, pickers. */
public class MeTest extends ServerTestBase {

    /** The main screen with its 我的 tab shown. */
    private static MainActivity meTab() throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        // Lets work queued by the tab switch run before callers read the tab's views.
        settle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabWithoutMemberOpensTheLogIn() throws Exception {
        MainActivity main = meTab();
        // Without a member, the name field shows the not-logged-in text.
        assertEquals("未登录", text(main, R.id.my_name));
        main.findViewById(R.id.ll_zhzc).performClick();
        // The account row sends a visitor to the login screen instead of the account screen.
        next(main, LoadingActivity.class);
    }

    @Test
    public void meTabShowsTheMemberAndEachRowOpensItsScreen() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        MainActivity main = meTab();
        waitFor(() -> text(main, R.id.my_name).equals("北京诚信汽配"));
        assertEquals("汽配公司", text(main, R.id.tv_mingcheng));
        assertEquals("普通会员", text(main, R.id.tv_zhicheng));
        // rows and screens are parallel arrays. Each click's started intent is checked by class
        // name within the myactivity package.
        int[] rows = {R.id.ll_hongbao, R.id.ll_yhq, R.id.ll_yhk, R.id.ll_ddgl, R.id.ll_gwc, R.id.ll_lssjfx,
                R.id.ll_zhzc, R.id.ll_jjtg, R.id.ll_sz, R.id.top_text_left, R.id.ll_my_message};
        String[] screens = {"RadActivity", "CouponActivity", "BankCardActivity", "OrderTypeActivity",
                "ShoppingCartActivity", "HistoricalDataAnalysisActivity", "AccountAssetsActivity", "BiddingActivity",
                "SettingActivity", "NoticeActivity", "EnterpriseDataActivity"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("com.nortadex.onefirstmai.activity.myactivity." + screens[i], started.getComponent().getClassName());
        }
        main.findViewById(R.id.ll_wmpyx).performClick();
        MicroBusinessCardMarketingActivity card = next(main, MicroBusinessCardMarketingActivity.class);
        // The card reloads the member's data itself, so the wait is needed before its fields are
        // read.
        waitFor(() -> text(card, R.id.tv_company).equals("北京诚信汽配"));
        assertEquals("010-65001234", text(card, R.id.tv_zuoji));
    }

    @Test
    public void meTabShowsAMemberWithoutALevel() throws Exception {
        // A member whose record has no level still gets a name shown, which is all this test asks.
        waitFor(logIn("15800001500", "123456")::isFinishing);
        MainActivity main = meTab();
        waitFor(() -> text(main, R.id.my_name).equals("沈阳何记汽配"));
    }

    @Test
    public void logOutFromTheSettingsResetsTheMeTab() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        MainActivity main = meTab();
        waitFor(() -> text(main, R.id.my_name).equals("北京诚信汽配"));
        main.findViewById(R.id.ll_sz).performClick();
        // Settings is started for a result, and that result drives the reset of the tab.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, asked.intent).setup().get();
        setting.findViewById(R.id.ll_exit).performClick();
        // Robolectric does not return a finished activity's result on its own, so the settings
        // result is handed back to the main screen here.
        shadowOf(main).receiveResult(asked.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("未登录", text(main, R.id.my_name));
        // After logging out, the company type is emptied and the name shows the not-logged-in
        // text.
        assertEquals("", text(main, R.id.tv_mingcheng));
    }

    @Test
    public void personalNameAndSignatureAreSaved() throws Exception {
        waitFor(logIn("13512345679", "123456")::isFinishing);
        MainActivity main = meTab();
        main.findViewById(R.id.ll_my_message).performClick();
        MyMessageActivity message = next(main, MyMessageActivity.class);
        // The region is waited on as a sign that the member's data has loaded.
        waitFor(() -> text(message, R.id.tv_region).equals("河北省保定市"));
        assertEquals("赵师傅", text(message, R.id.tv_username));

        message.findViewById(R.id.ll_username).performClick();
        PersonalizedSignatureActivity name = next(message, PersonalizedSignatureActivity.class);
        // The same editor screen serves the nickname and, below, the signature, and here the
        // company name, keyed by which row opened it.
        name.findViewById(R.id.topactivity_text_right).performClick();
        // An empty nickname is refused with a toast and nothing is sent.
        assertEquals("请输入昵称", toast());
        type(name, R.id.et_username, "赵建国");
        name.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(name::isFinishing);
        assertEquals("赵建国", member("13512345679").get("xingming"));

        message.findViewById(R.id.ll_gxqm).performClick();
        PersonalizedSignatureActivity sign = next(message, PersonalizedSignatureActivity.class);
        type(sign, R.id.et_gxqm, "专修德系车");
        sign.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(sign::isFinishing);
        assertEquals("专修德系车", member("13512345679").get("qianming"));
        // The signature is also kept in shared preferences, not only on the server.
        assertEquals("专修德系车", SharedPreferencesUtils.getGxqm(sign));
    }

    @Test
    public void companyNameAndLandlineAreSaved() throws Exception {
        waitFor(logIn("13512345678", "123456")::isFinishing);
        MainActivity main = meTab();
        main.findViewById(R.id.ll_my_message).performClick();
        EnterpriseDataActivity data = next(main, EnterpriseDataActivity.class);
        waitFor(() -> text(data, R.id.tv_qy_name).equals("上海安达汽车用品"));
        assertEquals("021-58881234", text(data, R.id.tv_qy_zj));
        assertEquals("汽车座套", text(data, R.id.tv_qy_zx));

        data.findViewById(R.id.ll_qy_name).performClick();
        PersonalizedSignatureActivity company = next(data, PersonalizedSignatureActivity.class);
        company.findViewById(R.id.topactivity_text_right).performClick();
        // The editor shows its company-name prompt when opened from the company row.
        assertEquals("请输入企业名称", toast());
        type(company, R.id.et_username, "上海安达汽配");
        company.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(company::isFinishing);
        assertEquals("上海安达汽配", member("13512345678").get("company"));

        data.findViewById(R.id.ll_qy_zj).performClick();
        PhonePhoneActivity phones = next(data, PhonePhoneActivity.class);
        ListView list = phones.findViewById(R.id.list);
        // The member starts with one landline, so a count of 2 below proves the new one was added.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        phones.findViewById(R.id.topactivity_text_right).performClick();
        assertEquals("请输入座机号码", toast());
        type(phones, R.id.et_username, "021-58880000");
        phones.findViewById(R.id.topactivity_text_right).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("修改成功", toast());
    }

    @Test
    public void newMerchantWithoutALandlineSeesTheCompanyData() throws Exception {
        waitFor(logIn("15800000900", "123456")::isFinishing);
        MainActivity main = meTab();
        main.findViewById(R.id.ll_my_message).performClick();
        EnterpriseDataActivity data = next(main, EnterpriseDataActivity.class);
        waitFor(() -> text(data, R.id.tv_qy_name).equals("天津新开汽保"));
        assertEquals("刘经理", text(data, R.id.tv_qy_lxr));
        assertEquals("天津市天津市", text(data, R.id.tv_qy_qy));
        assertEquals("轮胎拆装机", text(data, R.id.tv_qy_zx));
        // A merchant with no landline gets an empty field rather than a placeholder.
        assertEquals("", text(data, R.id.tv_qy_zj));
    }

    @Test
    public void headImageFromTheAlbumIsUploaded() throws Exception {
        waitFor(logIn("13512345679", "123456")::isFinishing);
        MainActivity main = meTab();
        main.findViewById(R.id.ll_my_message).performClick();
        MyMessageActivity message = next(main, MyMessageActivity.class);
        message.findViewById(R.id.ll_head).performClick();
        HeadPortraitActivity head = next(message, HeadPortraitActivity.class);
        head.findViewById(R.id.btn_xiangce).performClick();
        Intent pick = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40×40 PNG is registered under a media content URI, so the screen reads it through the
        // content resolver as if it were picked from the album.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(head.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(head::isFinishing);
        assertEquals("头像修改成功", toast());
        // The uploaded image is stored as the member's face path.
        assertEquals("face/22.jpg", member("13512345679").get("face"));
    }

    @Test
    public void qrCodeCarriesTheAccountAndId() throws Exception {
        waitFor(logIn("13800138000", "123456")::isFinishing);
        // Built directly rather than through the me tab, with the member already logged in.
        EnterpriseDataActivity data = Robolectric.buildActivity(EnterpriseDataActivity.class).setup().get();
        data.findViewById(R.id.ll_qy_ewm).performClick();
        DBarcodeActivity code = next(data, DBarcodeActivity.class);
        assertEquals("13800138000", text(code, R.id.erm_number));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.in_ewm)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Pixels whose value is 0 are replaced with opaque white, so the decoder sees a light
            // background around the dark modules.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The code holds the account and the member id joined by a comma.
        assertEquals("13800138000,1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void userCardShowsTheUserAndSendsAFriendRequest() throws Exception {
        waitFor(logIn("13512345679", "123456")::isFinishing);
        // The title, userid and jibie extras tell the card which user to load.
        Intent intent = new Intent().putExtra("title", "北京诚信汽配").putExtra("userid", "1").putExtra("jibie", "1");
        CardDataBaseActivity card = open(CardDataBaseActivity.class, intent);
        waitFor(() -> text(card, R.id.tv_company).equals("北京诚信汽配"));
        assertEquals("13800138000", text(card, R.id.tv_phone));
        assertEquals("汽配公司", text(card, R.id.leixing));
        // The shop icon is clickable for this user.
        assertTrue(card.findViewById(R.id.iv_dianpu).isClickable());
        card.findViewById(R.id.iv_jhy).performClick();
        waitFor(() -> "好友请求已发送".equals(toast()));
        // The newest friend-request row must run from the logged-in member to the card's user.
        List<Map<String, String>> requests = server.rows("haoyou");
        Map<String, String> row = requests.get(requests.size() - 1);
        assertEquals("13512345679", row.get("frommember"));
        assertEquals("13800138000", row.get("tomember"));
    }

    @Test
    public void userDetailsLeadToTheUsersCard() throws Exception {
        waitFor(logIn("13512345679", "123456")::isFinishing);
        // This intent carries no jibie extra, unlike the card test.
        Intent intent = new Intent().putExtra("title", "北京诚信汽配").putExtra("userid", "1");
        AToolsDetailsActivity details = open(AToolsDetailsActivity.class, intent);
        waitFor(() -> text(details, R.id.tv1).equals("ID：1"));
        assertEquals("类别：汽配公司", text(details, R.id.tv2));
        assertEquals("座机：010-65001234", text(details, R.id.tv9));
        details.findViewById(R.id.bn1).performClick();
        MicroBusinessCardMarketingActivity card = next(details, MicroBusinessCardMarketingActivity.class);
        assertEquals("微名片", text(card, R.id.topactivity_text_title));
        // The card screen's own load is waited on before its contact name is read.
        waitFor(() -> text(card, R.id.tv_name).equals("张经理"));
    }

    @Test
    public void industryPickerSkipsTheLeadingEntriesAndReturnsTheChoice() throws Exception {
        // tag 1 selects the industry list mode.
        FiltrateActivtiy picker = open(FiltrateActivtiy.class, new Intent().putExtra("tag", 1));
        GridView grid = picker.findViewById(R.id.gg_gv);
        waitFor(() -> grid.getAdapter() != null);
        // Five entries remain after the leading ones are skipped, and position 0 is the first kept
        // entry.
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The choice finishes the picker with code 200, carrying the entry's id as msg and its
        // label as name.
        assertEquals(200, shadowOf(picker).getResultCode());
        assertEquals("1002", shadowOf(picker).getResultIntent().getStringExtra("msg"));
        assertEquals("汽配公司", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void provincePickerAnswersByTag() throws Exception {
        // Without a tag, a choice finishes with code 300, returns the province name and also
        // stores it in preferences.
        PleaseSelectStateActivity plain = open(PleaseSelectStateActivity.class, new Intent());
        ListView list = plain.findViewById(R.id.address_listview);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 2, 0);
        assertEquals(300, shadowOf(plain).getResultCode());
        assertEquals("广东省", shadowOf(plain).getResultIntent().getStringExtra("sheng"));
        assertEquals("广东省", SharedPreferencesUtils.getAddress(plain));

        // With tag 1, the same picker finishes with code 200 and returns the province id as well
        // as its name.
        PleaseSelectStateActivity tagged = open(PleaseSelectStateActivity.class, new Intent().putExtra("tag", 1));
        ListView list1 = tagged.findViewById(R.id.address_listview);
        waitFor(() -> list1.getAdapter() != null);
        list1.performItemClick(null, 0, 0);
        assertEquals(200, shadowOf(tagged).getResultCode());
        assertEquals("1", shadowOf(tagged).getResultIntent().getStringExtra("shengid"));
        assertNotNull(shadowOf(tagged).getResultIntent().getStringExtra("sheng"));
    }
}
