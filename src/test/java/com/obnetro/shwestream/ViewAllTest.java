/*
 * Opens ViewAll with a "cat" or "sectionid" extra and waits until its grid has an adapter. The
 * tests check that scrolling loads further pages, that a pending page is not requested twice, and
 * which extras a tile passes to Detail.
 */
package com.obnetro.shwestream;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The browse grid: a category or a section from the server, paged as it is scrolled; a tile opens Detail. */
@RunWith(AppRunner.class)
public class ViewAllTest {

    static ViewAll open(String key, String id) {
        Wait.server();
        ViewAll all = Robolectric.buildActivity(ViewAll.class, new Intent().putExtra(key, id).putExtra("title", "All")).setup().get();
        Wait.until(() -> all.recyclerView.getAdapter() != null);
        return all;
    }

    static void layout(RecyclerView grid) {
        // Measure specs of 0 are UNSPECIFIED; the fixed 480x2000 layout then creates enough
        // children for the four-title section and the third tile.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
    }

    @Test
    public void categoryGridLoadsItsNextPagesWhenScrolledToItsLastTitle() {
        ViewAll all = open("cat", "4");
        assertEquals("Short 1", all.app_home.get(0).getTitle());
        RecyclerView grid = all.recyclerView;
        // Wait.until runs this about every 20 ms: each pass lays out, scrolls 400 px and passes
        // once pages have added up to 45 titles.
        Wait.until(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            grid.scrollBy(0, 400);
            return grid.getAdapter().getItemCount() == 45;
        });
        // The last title is "Short 45", so pages are appended in order.
        assertEquals("Short 45", all.app_home.get(44).getTitle());
    }

    @Test
    public void sectionGridShowsItsTitles() {
        ViewAll all = open("sectionid", "2");
        // The grid's end reached again while the next page is pending asks for it no second time.
        all.canrefesh = true;
        all.onRefresh();
        // The same callContent object after the second onRefresh shows that no new request was
        // made.
        Object pending = all.callContent;
        all.onRefresh();
        assertSame(pending, all.callContent);
        layout(all.recyclerView);
        Wait.until(() -> all.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("Mountain Road", all.app_home.get(0).getTitle());
    }

    @Test
    public void tileOpensDetailWithItsExtras() {
        ViewAll all = open("cat", "1");
        layout(all.recyclerView);
        // Child 2 is the third tile; its extras must be the values of title 103.
        all.recyclerView.getChildAt(2).findViewById(R.id.thumbimg).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("parama"));
        assertEquals("Silent Lake", detail.getStringExtra("name"));
        assertEquals("pay", detail.getStringExtra("cost"));
        assertEquals("8", detail.getStringExtra("cpid"));
        assertEquals("https://www.youtube.com/watch?v=silentlake", detail.getStringExtra("tr"));
        assertEquals("Mya Mya, Zaw Zaw", detail.getStringExtra("actor"));
    }
}
