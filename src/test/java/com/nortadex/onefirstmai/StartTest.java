/*
 * Starts the app as a launcher would and checks the main screen. The launcher test resolves the
 * launch intent through the package manager, prints the visible texts that collect() gathers, and
 * saves the window drawn into a bitmap as target/main-screen.png. It then checks for the five tab
 * labels. The tab test clicks through every tab twice and checks that the content area holds
 * exactly the chosen page. The recreate test checks that recreation leaves a single page. NATIVE
 * graphics mode lets the window draw real pixels into the bitmap.
 */
package com.nortadex.onefirstmai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortadex.onefirstmai.activity.MainActivity;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.fragment.MainFragemnt;
import com.nortadex.onefirstmai.fragment.MyFragemnt;
import com.nortadex.onefirstmai.fragment.NearbyFragemnt;
import com.nortadex.onefirstmai.fragment.ShoppingMallFragemnt;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: the launcher that the manifest names, its texts printed and its screen saved as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTestBase {

    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        // Taking the launcher from the package manager tests the manifest's launcher entry rather
        // than a class named in the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nortadex.onefirstmai");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent itself is passed to the activity, as the system would pass it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("The main screen shows: " + texts);
        // The bitmap is sized to the decor view after setup has laid it out; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create missing directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
        // containsAll ignores order and extra texts, so other labels on the screen do not matter.
        assertTrue(texts.containsAll(List.of("首页", "附近", "商城", "汇话", "我的")));
    }

    @Test
    public void eachTabShowsItsPageEveryTimeItIsChosen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(R.id.main_content);
        int[] tabs = {R.id.tab_home, R.id.tab_nearby, R.id.tab_mall, R.id.tab_huihua, R.id.tab_my};
        Class<?>[] pages = {MainFragemnt.class, NearbyFragemnt.class, ShoppingMallFragemnt.class,
                ConversationListFragment.class, MyFragemnt.class};
        // i runs from 1 to 10, so i % 5 starts at the nearby tab and picks each tab twice; i = 5
        // and i = 10 give index 0, the home tab.
        for (int i = 1; i <= 10; i++) {
            main.findViewById(tabs[i % 5]).performClick();
            // settle lets the fragment change and any replies land before the checks.
            settle();
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
            assertEquals(pages[i % 5], shown.getClass());
            // A single child that is the shown fragment's view proves that earlier pages were
            // removed, not left beside it.
            assertEquals(1, content.getChildCount());
            assertSame(shown.getView(), content.getChildAt(0));
        }
    }

    @Test
    public void aRecreatedMainScreenShowsOnePage() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.recreate();
        settle();
        // After recreation the content area must still hold exactly one child.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.main_content)).getChildCount());
    }

    /**
     * Walks the tree depth first, skipping any view that is not VISIBLE together with all its
     * children, and adds the non-empty text of each TextView, buttons included, in tree order.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
