package com.dl.vjvonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.CourceListAct;
import com.dl.vjvonline.Activities.DashboardActivity;
import com.dl.vjvonline.Activities.HolderActivity;
import com.dl.vjvonline.Activities.ShowInWebAct;
import com.dl.vjvonline.Activities.ExamModules.ExamResultPublished;
import com.dl.vjvonline.Activities.ExamModules.ExamSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DashboardTest {

    @Test
    public void everyTileOpensItsScreenWithItsExtras() {
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        RecyclerView grid = dashboard.findViewById(R.id.dashboard_grid);
        String[][] expected = {
                {"All Courses", CourceListAct.class.getName(), null, null},
                {"My Courses", HolderActivity.class.getName(), "openThisFragment", "My Courses"},
                {"My Profile", HolderActivity.class.getName(), "openThisFragment", "My Profile"},
                {"About Us", HolderActivity.class.getName(), "openThisFragment", "About Us"},
                {"Exam", ExamSchedule.class.getName(), null, null},
                {"Result", ExamResultPublished.class.getName(), "title", "Result"},
                {"Our Website", ShowInWebAct.class.getName(), "url", "https://vjvschool.example/"}};
        assertEquals(expected.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
            assertEquals(expected[i][0], ((TextView) tile.itemView.findViewById(R.id.ID_CatName)).getText().toString());
            tile.itemView.performClick();
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(expected[i][1], started.getComponent().getClassName());
            if (expected[i][2] != null) assertEquals(expected[i][3], started.getStringExtra(expected[i][2]));
        }
    }

    @Test
    public void webTileShowsItsPageAndSectionsTheirTitle() {
        Intent web = new Intent(RuntimeEnvironment.getApplication(), ShowInWebAct.class)
                .putExtra("TITLE", "Our Website").putExtra("url", "https://vjvschool.example/");
        ShowInWebAct page = Robolectric.buildActivity(ShowInWebAct.class, web).setup().get();
        assertEquals("Our Website", page.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://vjvschool.example/", shadowOf(webView).getLastLoadedUrl());

        Intent section = new Intent(RuntimeEnvironment.getApplication(), HolderActivity.class).putExtra("openThisFragment", "About Us");
        assertEquals("About Us", Robolectric.buildActivity(HolderActivity.class, section).setup().get().getTitle().toString());
    }
}
