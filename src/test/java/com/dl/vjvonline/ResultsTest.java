package com.dl.vjvonline;

import static com.dl.vjvonline.School.pref;
import static com.dl.vjvonline.School.text;
import static com.dl.vjvonline.School.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamDetailedResult;
import com.dl.vjvonline.Activities.ExamModules.ExamMcqQtns;
import com.dl.vjvonline.Activities.ExamModules.ExamResultPublished;
import com.dl.vjvonline.Activities.ExamModules.ExamSucessAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen gives each RecyclerView room to lay out its rows as child views, which is where
 * row() and getChildAt(0) look for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ResultsTest {

    /**
     * The type bound means ExamDetailedResult extends ExamResultPublished, so both screens share
     * the result_list and nodata views this helper waits on.
     */
    static <T extends ExamResultPublished> T open(Class<T> screen, String extra, String value) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        T results = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.result_list);
        // Either outcome ends the wait: a filled list, or the nodata message when the reply
        // carries no rows.
        waitFor(() -> list.getAdapter() != null || results.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        return results;
    }

    @Test
    public void publishedResultOpensItsDetail() throws Exception {
        School.serve("2026-12-18 10:30:00");
        // The clock is served before the exam opens, so the schedule and the exam screen see the
        // same server time.
        ExamMcqQtns exam = McqExamTest.open("11", "11:00", "0", "1");
        ((android.widget.RadioButton) exam.findViewById(R.id.optB)).setChecked(true);
        School.row(exam.findViewById(R.id.qtns_view), R.id.qtns_view, "4").performClick();
        McqExamTest.finish(exam);
        // Waiting for the exam screen to start its next activity ensures the submission has
        // completed before results are requested.
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);

        ExamResultPublished published = open(ExamResultPublished.class, "title", "Result");
        assertEquals("Result", published.getTitle().toString());
        View row = School.row(published.findViewById(R.id.result_list), R.id.result_title, "Unit Test 1");
        // 2 marks earned of 8 in total, matching the first question's 2 / 2 in the detail below.
        assertEquals("Physics Class 10\nExam Date - 2026-12-18\nMarks - 2 / 8", text(row, R.id.result_detail));

        row.performClick();
        // Robolectric only records started intents, so the test checks the extra and then opens
        // the detail screen itself with the same id.
        Intent detail = shadowOf(published).getNextStartedActivity();
        assertEquals("11", detail.getStringExtra("ExamSchID"));
        ExamDetailedResult detailed = open(ExamDetailedResult.class, "ExamSchID", "11");
        View first = ((RecyclerView) detailed.findViewById(R.id.result_list)).getChildAt(0);
        assertEquals("1. What is the SI unit of force?", text(first, R.id.result_title));
        assertEquals("Your Answer - Newton\nCorrect Answer - Newton\nMarks - 2 / 2", text(first, R.id.result_detail));
    }

    @Test
    public void nothingSubmittedOrNoServerSaysSo() throws Exception {
        School.serve("2026-12-18 10:30:00");
        // The test signs in as user 102, who is expected to have no submissions, so both screens
        // fall back to the nodata text.
        pref().saveData("userId", "102");
        assertEquals("No result found", text(open(ExamResultPublished.class, "title", "Result"), R.id.nodata));
        assertEquals("No result found", text(open(ExamDetailedResult.class, "ExamSchID", "12"), R.id.nodata));

        Intent panel = new Intent(RuntimeEnvironment.getApplication(), ExamSucessAct.class).putExtra("ShowResult", "1").putExtra("ExamSchID", "12");
        ExamSucessAct success = Robolectric.buildActivity(ExamSucessAct.class, panel).setup().get();
        // The summary request fails, so the screen shows a toast and leaves the summary panel
        // hidden.
        success.findViewById(R.id.ShowSummary).performClick();
        waitFor(() -> "Nothing Found ! Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, success.findViewById(R.id.ShowSummaryResult).getVisibility());

        School.stop();
        assertEquals("Please check your Network Connection then try again",
                text(open(ExamDetailedResult.class, "ExamSchID", "12"), R.id.nodata));
    }

    @Test
    public void successScreenShowsTheMessageOrTheResultPanel() {
        // No server is served here: the test checks only visibility and the started intent, never
        // a reply.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), ExamSucessAct.class).putExtra("ShowResult", "0").putExtra("ExamSchID", "13");
        ExamSucessAct plain = Robolectric.buildActivity(ExamSucessAct.class, message).setup().get();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.exam_success_msg).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ExamResult).getVisibility());

        Intent panel = new Intent(RuntimeEnvironment.getApplication(), ExamSucessAct.class).putExtra("ShowResult", "1").putExtra("ExamSchID", "12");
        ExamSucessAct result = Robolectric.buildActivity(ExamSucessAct.class, panel).setup().get();
        assertEquals(View.GONE, result.findViewById(R.id.exam_success_msg).getVisibility());
        // ShowDetail passes on the ExamSchID the success screen was opened with.
        result.findViewById(R.id.ShowDetail).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(ExamDetailedResult.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("ExamSchID"));
    }
}
