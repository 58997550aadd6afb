package com.dl.vjvonline;

import static com.dl.vjvonline.School.pref;
import static com.dl.vjvonline.School.text;
import static com.dl.vjvonline.School.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.CourceListAct;
import com.dl.vjvonline.Activities.LiveClassWebView;
import com.dl.vjvonline.Utils.Helpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoursesTest {

    @Test
    public void bothListsFillAndATopCourseOpensItsLiveClass() throws Exception {
        School.serve("2026-12-18 10:30:00");
        pref().saveData("userId", "101");
        CourceListAct courses = Robolectric.setupActivity(CourceListAct.class);
        RecyclerView top = courses.findViewById(R.id.recyclerViewForTopCourses);
        RecyclerView categories = courses.findViewById(R.id.recyclerViewForCategories);
        waitFor(() -> top.getAdapter() != null && categories.getAdapter() != null);
        assertEquals(View.INVISIBLE, courses.findViewById(R.id.progressBar).getVisibility());
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(Helpers.convertDpToPixel(2 * 90 + 10), categories.getMinimumHeight());

        View science = School.row(categories, R.id.category_name, "Science");
        assertEquals("2 Courses", text(science, R.id.category_count));
        // most enrolled first
        View chemistry = top.getChildAt(0);
        assertEquals("Chemistry Class 10", text(chemistry, R.id.course_title));
        assertEquals("S. Iyer", text(chemistry, R.id.course_instructor));
        assertEquals("Price - 450", text(chemistry, R.id.course_price));
        assertEquals("Rating - 5 (30)", text(chemistry, R.id.course_rating));

        chemistry.performClick();
        Intent live = shadowOf(courses).getNextStartedActivity();
        assertEquals(LiveClassWebView.class.getName(), live.getComponent().getClassName());
        assertEquals("2", live.getStringExtra("cource_id"));
        assertEquals("101", live.getStringExtra("student_id"));
    }

    @Test
    public void failedCallHidesTheSpinner() throws Exception {
        School.serve("2026-12-18 10:30:00");
        School.stop();
        CourceListAct courses = Robolectric.setupActivity(CourceListAct.class);
        waitFor(() -> courses.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        assertNull(((RecyclerView) courses.findViewById(R.id.recyclerViewForTopCourses)).getAdapter());
    }

    @Test
    public void serverErrorLeavesBothListsEmpty() throws Exception {
        // data the server can't read: both calls answer 500
        School.serve("2026-12-18 10:30:00", "\"courses\": [", "\"courses\": [}");
        CourceListAct courses = Robolectric.setupActivity(CourceListAct.class);
        RecyclerView top = courses.findViewById(R.id.recyclerViewForTopCourses);
        RecyclerView categories = courses.findViewById(R.id.recyclerViewForCategories);
        waitFor(() -> top.getAdapter() != null && categories.getAdapter() != null);
        assertEquals(0, top.getAdapter().getItemCount() + categories.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, courses.findViewById(R.id.progressBar).getVisibility());
    }

    static LiveClassWebView liveClass(String courseId) throws Exception {
        School.serve("2026-12-18 10:30:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveClassWebView.class)
                .putExtra("cource_id", courseId).putExtra("student_id", "101");
        LiveClassWebView live = Robolectric.buildActivity(LiveClassWebView.class, intent).setup().get();
        waitFor(() -> live.findViewById(R.id.liveclass).getVisibility() == View.VISIBLE
                || live.findViewById(R.id.noliveclass).getVisibility() == View.VISIBLE);
        return live;
    }

    @Test
    public void nextClassShowsAndJoinOpensItsLink() throws Exception {
        LiveClassWebView live = liveClass("1");
        View card = live.findViewById(R.id.liveclass);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("2026-12-18", text(card, R.id.classDate));
        assertEquals("16:00", text(card, R.id.classTime));
        assertEquals("Light: refraction", text(card, R.id.SubjectName));

        live.findViewById(R.id.joinclass).performClick();
        Intent join = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertTrue(join.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://zoom.example/j/81234567891", join.getDataString());
    }

    @Test
    public void courseWithoutClassShowsTheNoClassCard() throws Exception {
        LiveClassWebView live = liveClass("2");
        assertEquals(View.VISIBLE, live.findViewById(R.id.noliveclass).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.liveclass).getVisibility());
        live.findViewById(R.id.joinclass).performClick();
        assertNull(shadowOf(live).getNextStartedActivity());
    }
}
