package com.dl.vjvonline;

import static com.dl.vjvonline.School.dialogText;
import static com.dl.vjvonline.School.pref;
import static com.dl.vjvonline.School.row;
import static com.dl.vjvonline.School.schedule;
import static com.dl.vjvonline.School.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.dl.vjvonline.Activities.ExamModules.ExamDiscriptiveQtns;
import com.dl.vjvonline.Activities.ExamModules.ExamMcqQtns;
import com.dl.vjvonline.Activities.ExamModules.ExamSchedule;
import com.dl.vjvonline.Activities.ExamModules.ExamSucessAct;
import com.dl.vjvonline.Activities.SignInActivity;
import com.dl.vjvonline.Models.M_ExamQtns;
import com.dl.vjvonline.Utils.AppDB;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExamScheduleTest {

    static View exam(ExamSchedule schedule, String title) {
        return row(schedule.findViewById(R.id.ID_ExamSch), R.id.Sch_title, title);
    }

    /** Taps Start on the exam; returns the screen it opened, or null. */
    static Intent start(ExamSchedule schedule, String title) {
        exam(schedule, title).findViewById(R.id.startexam).performClick();
        return shadowOf(schedule).getNextStartedActivity();
    }

    @Test
    public void listsTodaysExamsAndStartsOneInItsWindow() throws Exception {
        ExamSchedule schedule = schedule("2026-12-18 10:30:00");
        RecyclerView list = schedule.findViewById(R.id.ID_ExamSch);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = exam(schedule, "Unit Test 1");
        assertEquals("Physics Class 10", text(row, R.id.id_section));
        assertEquals("Exam Date - 18/12/2026", text(row, R.id.id_examDate));
        assertEquals("10:00 to 11:00", text(row, R.id.id_examTime));
        assertEquals("Marks - 8", text(row, R.id.id_marks));

        row.findViewById(R.id.exam_instruction).performClick();
        assertEquals("Answer all questions.", dialogText());

        Intent exam = start(schedule, "Unit Test 1");
        assertEquals(ExamMcqQtns.class.getName(), exam.getComponent().getClassName());
        assertEquals("11", exam.getStringExtra("examSchId"));
        assertEquals("11:00", exam.getStringExtra("endTime"));
        assertEquals("1", exam.getStringExtra("ShowResult"));
        // the list's many date checks share the app's one queue and its four network threads
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void startKeepsToTheTimeWindow() throws Exception {
        assertEquals(null, start(schedule("2026-12-18 09:45:00"), "Unit Test 1"));
        assertEquals("Exam not strarted yet", dialogText());

        // the start minute itself is inside
        assertEquals(ExamMcqQtns.class.getName(), start(schedule("2026-12-18 10:00:00"), "Unit Test 1").getComponent().getClassName());

        ExamSchedule late = schedule("2026-12-18 11:30:00");
        assertEquals(null, start(late, "Unit Test 1"));
        assertEquals("Exam Ended", dialogText());
        // a descriptive exam (type "5") keeps one more hour for the upload
        Intent upload = start(late, "Written Assignment 1");
        assertEquals(ExamDiscriptiveQtns.class.getName(), upload.getComponent().getClassName());
        assertEquals("14", upload.getStringExtra("examSchId"));

        assertEquals(null, start(schedule("2026-12-18 12:30:00"), "Written Assignment 1"));
        assertEquals("Exam Ended", dialogText());
    }

    @Test
    public void listIsOfTheServersDayAndStartChecksTheDay() throws Exception {
        // a date saved on an earlier day does not pick the list
        ExamSchedule schedule = schedule("2026-12-18 10:30:00", "2026-12-17");
        assertEquals(4, ((RecyclerView) schedule.findViewById(R.id.ID_ExamSch)).getAdapter().getItemCount());

        // the server's day turns while the list is open; an earlier tap's answer saves the new date
        School.serve("2026-12-19 10:30:00");
        start(schedule, "Unit Test 2");
        School.waitFor(() -> pref().getData("utcdate").equals("2026-12-19"));
        assertEquals(null, start(schedule, "Unit Test 1"));
        assertEquals("Exam Not scheduled Today", dialogText());
    }

    @Test
    public void dayWithoutExamsShowsNodata() throws Exception {
        ExamSchedule schedule = schedule("2026-12-20 10:30:00");
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void userWithoutIdIsSentToSignIn() throws Exception {
        School.serve("2026-12-18 10:30:00");
        pref().saveData("userId", "");
        ExamSchedule schedule = Robolectric.setupActivity(ExamSchedule.class);
        assertEquals(SignInActivity.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endedExamWithStoredAnswersIsSubmitted() throws Exception {
        AppDB db = new AppDB(RuntimeEnvironment.getApplication());
        ArrayList<M_ExamQtns> stored = new ArrayList<>();
        stored.add(new M_ExamQtns("11", "9001", "5", "501", "What is the SI unit of force?", "multiple_choice", "2", "4", "2", "", "Joule", "Newton", "Watt", "Pascal", "", 0));
        db.AddExamQtns(db, stored);
        db.UpdateAnswer(501, 2, "Newton");
        pref().saveData("utctime", "11:30");

        ExamSchedule schedule = schedule("2026-12-18 11:30:00");
        assertTrue(db.CheckIfExamEnd("11"));
        assertFalse(db.CheckIfExamEnd("12"));
        // one record per exam, however many rows are bound
        try (Cursor records = db.getReadableDatabase().rawQuery("select examsch_id from manage_exam group by examsch_id having count(*) > 1", null)) {
            assertEquals(0, records.getCount());
        }
        assertEquals(View.GONE, exam(schedule, "Unit Test 2").findViewById(R.id.examSubmitview).getVisibility());
        View ended = exam(schedule, "Unit Test 1");
        assertEquals(View.VISIBLE, ended.findViewById(R.id.examSubmitview).getVisibility());

        ended.findViewById(R.id.submitexam).performClick();
        School.waitFor(() -> shadowOf(schedule).peekNextStartedActivity() != null);
        Intent success = shadowOf(schedule).getNextStartedActivity();
        assertEquals(ExamSucessAct.class.getName(), success.getComponent().getClassName());
        assertEquals("11", success.getStringExtra("ExamSchID"));
        assertEquals("1", success.getStringExtra("ShowResult"));
        assertFalse(db.CheckForSchId(11));
        assertFalse(db.CheckIfExamDataAvailable("11"));
    }
}
