package com.dl.vjvonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dl.vjvonline.Models.M_ExamQtns;
import com.dl.vjvonline.Models.M_ManageExam;
import com.dl.vjvonline.Utils.AppDB;
import com.dl.vjvonline.Utils.BounceInterpolator;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.WrapContentViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pieces the jobs rest on, and the two helpers that no screen calls yet. */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

    @Test
    public void bounceStartsAtZeroAndOvershootsOne() {
        BounceInterpolator bounce = new BounceInterpolator(1, 10);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        // With arguments (1, 10) the expected value at t = 1 is 1 − e^−1·cos 10. Since cos 10 ≈
        // −0.839, that is about 1 + 0.368 × 0.839 ≈ 1.309, which is above 1.
        assertEquals(1 - Math.exp(-1) * Math.cos(10), bounce.getInterpolation(1f), 1e-5);
    }

    @Test
    public void wrapContentPagerTakesTheCurrentPagesHeight() {
        // ViewPager adds pages only while it is in a window
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The pager is built on the activity's context and then made its content view, so it is
        // inside a window before the adapter is set.
        WrapContentViewPager pager = new WrapContentViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                // Positions 0 to 3 get heights 100, 200, 300 and 400, so the measured pager height
                // shows which page it followed.
                page.setMinimumHeight(100 * (position + 1));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        // The width is fixed at 300, while AT_MOST 1000 lets the pager pick any height up to 1000.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int wrap = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        pager.measure(width, wrap);
        pager.layout(0, 0, 300, pager.getMeasuredHeight());
        // paging on drops page 0, so page 2 is no longer the third child
        for (int page = 1; page <= 2; page++) {
            pager.setCurrentItem(page, false);
            // Each step switches pages without animation, asks the pager to re-measure that page,
            // and then measures and lays out again, as a screen would.
            pager.reMeasureCurrentPage(page);
            pager.measure(width, wrap);
            pager.layout(0, 0, 300, pager.getMeasuredHeight());
        }
        // After the loop the current item is 2, whose page is 100 × (2 + 1) = 300 tall.
        assertEquals(300, pager.getMeasuredHeight());
        // an exact height is kept
        pager.measure(width, View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // 500 matches no page height, so the result can only come from the EXACTLY spec.
        assertEquals(500, pager.getMeasuredHeight());
    }

    @Test
    public void prefsReadEmptyUntilSaved() {
        EkPref pref = EkPref.getInstance(RuntimeEnvironment.getApplication());
        // An unknown key reads as the empty string, not null.
        assertEquals("", pref.getData("never saved"));
        pref.saveData("userId", "102");
        // Fetching the instance again still reads the value saved through the first reference.
        assertEquals("102", EkPref.getInstance(RuntimeEnvironment.getApplication()).getData("userId"));
    }

    @Test
    public void questionsAndAnswersAreKeptPerSchedule() {
        AppDB db = new AppDB(RuntimeEnvironment.getApplication());
        // Two questions, one each for schedules 21 and 22, both starting with marked answer 0.
        db.AddExamQtns(db, new ArrayList<>(Arrays.asList(
                new M_ExamQtns("21", "1", "5", "601", "Q1", "multiple_choice", "2", "2", "1", "", "a", "b", "", "", "", 0),
                new M_ExamQtns("22", "2", "6", "602", "Q2", "multiple_choice", "2", "2", "2", "", "a", "b", "", "", "", 0))));
        // Only the row built with 601 changes, which the 0 still read for schedule 22 confirms.
        db.UpdateAnswer(601, 2, "b");
        ArrayList<M_ExamQtns> first = db.getAllExamQtnsById("21");
        assertEquals(1, first.size());
        assertEquals(2, first.get(0).getMarked_answer_id());
        assertEquals(0, db.getAllExamQtnsById("22").get(0).getMarked_answer_id());

        db.DeleteRecordBySchId(db, "21");
        // CheckForSchId takes an int while the other lookups take the schedule id as text.
        assertFalse(db.CheckForSchId(21));
        assertTrue(db.IsExamDataAvailable("22"));
    }

    @Test
    public void examEndIsRecordedThenUpdated() {
        AppDB db = new AppDB(RuntimeEnvironment.getApplication());
        assertFalse(db.CheckIfExamDataAvailable("31"));
        db.InsertExamData(db, new ArrayList<>(Arrays.asList(new M_ManageExam("31", "11:00", "N"))));
        assertTrue(db.CheckIfExamDataAvailable("31"));
        assertFalse(db.CheckIfExamEnd("31"));
        // The same schedule and time are passed again, and only the flag changes from "N" to "Y",
        // which turns CheckIfExamEnd true.
        db.UpdateExamData(db, "31", "11:00", "Y");
        assertTrue(db.CheckIfExamEnd("31"));
        db.DeleteExamDataBySchId(db, "31");
        assertFalse(db.CheckIfExamDataAvailable("31"));
    }
}
