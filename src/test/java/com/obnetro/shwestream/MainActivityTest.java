/*
 * Exercises the home activity. home() waits for the server, builds MainActivity and polls until
 * the drawer adapter is set and content has arrived. Each test then drives a drawer click, the
 * option menu, launch extras, Tool or ToastDialog. It inspects the started intent, toast, dialog
 * or view. Started activities are only recorded on the Robolectric shadow and read back with
 * getNextStartedActivity.
 */
package com.obnetro.shwestream;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.obnetro.shwestream.utils.ToastDialog;
import com.obnetro.shwestream.utils.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen against the backend stand-in. */
@RunWith(AppRunner.class)
public class MainActivityTest {

    static MainActivity home(Intent intent) {
        Wait.server();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // | binds tighter than &&, so this reads adapter != null && (!searchList.isEmpty() |
        // !homeList.isEmpty()): an adapter and either list filled.
        Wait.until(() -> home.navRecycler.getAdapter() != null && !home.searchList.isEmpty() | !home.homeList.isEmpty());
        return home;
    }

    static MainActivity home() {
        return home(new Intent());
    }

    @Test
    public void drawerEntryOpensViewAllWithItsCategory() {
        MainActivity home = home();
        RecyclerView nav = home.navRecycler;
        // measure(0, 0) passes UNSPECIFIED specs; the 240x800 layout then gives position 0 a view
        // to click.
        nav.measure(0, 0);
        nav.layout(0, 0, 240, 800);
        View first = nav.getLayoutManager().findViewByPosition(0);
        first.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAll.class.getName(), next.getComponent().getClassName());
        // Both extras come from the first sidebar entry held in StateData, so the test does not
        // hard-code a category.
        assertEquals(com.obnetro.shwestream.utils.StateData.getInstance().getSideBars().get(0).getId(), next.getStringExtra("cat"));
        assertEquals(com.obnetro.shwestream.utils.StateData.getInstance().getSideBars().get(0).getName(), next.getStringExtra("title"));
    }

    @Test
    public void searchFindsATitleAndAMissFindsNone() {
        MainActivity home = home();
        // Waits for the search data before opening the search bar, so searchList below has an
        // entry.
        Wait.until(() -> !com.obnetro.shwestream.utils.StateData.getInstance().getSearchMap().isEmpty());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(View.VISIBLE, home.searchLayout.getVisibility());
        String title = home.searchList.get(0).getName();
        // A three-character prefix of the first title, e.g. "Tea" from "Teashop", must match at
        // least that title; a title shorter than three characters would throw here.
        home.searchEdit.setText(title.substring(0, 3));
        Wait.until(() -> home.searchAdapter.getItemCount() > 0);
        home.searchEdit.setText("no such title");
        Wait.until(() -> home.searchAdapter.getItemCount() == 0);
    }

    @Test
    public void logoutClearsTheStoredUserAndRestartsTheHome() {
        MainActivity home = home();
        GetPref pref = new GetPref(home);
        // Stores the logged-in value ApiCall reports, so the check below shows logout replaced it.
        pref.prefs.edit().putString("shwe_user", ApiCall.isUser()).apply();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.log_out));
        assertNotEquals(ApiCall.isUser(), pref.getShweUser());
        assertEquals("do", pref.getCanLogin());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home is restarted with FLAG_ACTIVITY_CLEAR_TASK set, tested as a bit in the flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void routedExtrasOpenTheirScreens() {
        // show=d routes to MyDownload.
        MainActivity home = home(new Intent().putExtra("show", "d"));
        assertEquals(MyDownload.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // noti=y routes to Detail and passes the name extra on unchanged.
        home = home(new Intent().putExtra("noti", "y").putExtra("notiid", "3").putExtra("name", "Noti title"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Noti title", detail.getStringExtra("name"));

        // fcmtittle is shown as a toast; this is the extra a push notification's tap carries in
        // NotificationsTest.
        home(new Intent().putExtra("fcmtittle", "Pushed title"));
        assertEquals("Pushed title", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void toolGivesTheScreenInDpAndShowsProgress() {
        MainActivity home = home();
        assertEquals(411, Tool.getInstance().getW(home));
        assertEquals(731, Tool.getInstance().getH(home));
        ProgressBar bar = new ProgressBar(home, null, android.R.attr.progressBarStyleHorizontal);
        bar.setVisibility(View.GONE);
        // The bar starts GONE, so the asserts show showPb both makes it visible and sets the value
        // 40.
        Tool.getInstance().showPb(home, bar, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void eachToastClosesOnItsOwnTimer() {
        MainActivity home = home();
        // The first toast closes after 100 ms while the second, shown after it with 5000 ms, must
        // still be open, so each dialog runs on its own timer.
        ToastDialog.getInstance().show(home, "first", R.drawable.mark_48, R.color.colorPrimary, 100);
        Dialog first = ShadowDialog.getLatestDialog();
        ToastDialog.getInstance().show(home, "second", R.drawable.mark_48, R.color.colorPrimary, 5000);
        Wait.until(() -> !first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
