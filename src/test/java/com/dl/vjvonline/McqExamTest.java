/*
 * Drives the MCQ exam screen end to end under Robolectric against the local server that
 * School.serve starts. The server's data file sets its clock and, through from/to replacements,
 * its questions or enrolments. Each test opens the exam through open(), which saves user 101 and
 * waits for question one. It then works the options, the navigation buttons and the
 * question-number list, and checks what the screen, the local AppDB and the next started activity
 * show. The four tests cover a normal submit, a submit after the end time, reopening from stored
 * answers, and retrying after the server refuses the answers.
 */
package com.dl.vjvonline;

import static com.dl.vjvonline.School.dialogText;
import static com.dl.vjvonline.School.pref;
import static com.dl.vjvonline.School.text;
import static com.dl.vjvonline.School.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamMcqQtns;
import com.dl.vjvonline.Activities.ExamModules.ExamSucessAct;
import com.dl.vjvonline.Utils.AppDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A tall screen leaves room for every row of the question-number list, and School.row searches
 * only the list's attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class McqExamTest {

    /** Opens the exam as ExamSchedule's Start does, as user 101, and waits for its first question. */
    static ExamMcqQtns open(String schId, String endTime, String isRandom, String showResult) throws Exception {
        // Saved before the activity is built, so it is already in place when setup() runs the
        // activity's create, start and resume.
        pref().saveData("userId", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamMcqQtns.class)
                .putExtra("examSchId", schId).putExtra("endTime", endTime).putExtra("IsRandom", isRandom).putExtra("ShowResult", showResult);
        ExamMcqQtns exam = Robolectric.buildActivity(ExamMcqQtns.class, intent).setup().get();
        // The counter reading "1 / n" shows that the questions have loaded, and the main looper is
        // idled until it does.
        waitFor(() -> text(exam, R.id.ques_count).startsWith("1 /"));
        return exam;
    }

    static RadioButton option(ExamMcqQtns exam, int id) {
        return exam.findViewById(id);
    }

    /** Finish, then Yes in the confirmation. */
    static void finish(ExamMcqQtns exam) {
        exam.findViewById(R.id.finish_button).performClick();
        // The confirmation exists only after the Finish click, so it is fetched as the latest
        // dialog afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void freshExamIsAnsweredNavigatedAndSubmitted() throws Exception {
        School.serve("2026-12-18 10:30:00");
        // The clock of 10:30 is before the 11:00 end time, and IsRandom "0" keeps the questions in
        // the order these assertions expect.
        ExamMcqQtns exam = open("11", "11:00", "0", "1");
        RecyclerView numbers = exam.findViewById(R.id.qtns_view);
        assertEquals(4, numbers.getAdapter().getItemCount());
        assertEquals("multiple choice", text(exam, R.id.QtnType));
        assertEquals("What is the SI unit of force?", text(exam, R.id.txtQtn));
        assertEquals("Newton", option(exam, R.id.optB).getText().toString());
        assertEquals(View.GONE, option(exam, R.id.optE).getVisibility());

        option(exam, R.id.optB).setChecked(true);
        exam.findViewById(R.id.next_button).performClick();
        assertEquals("2 / 4", text(exam, R.id.ques_count));
        // Question 2 shows with no option checked, so the choice made on question 1 does not carry
        // over.
        assertFalse(option(exam, R.id.optB).isChecked());
        option(exam, R.id.optA).setChecked(true);
        exam.findViewById(R.id.back_button).performClick();
        // Going back restores B, which shows the answer to question 1 was kept when Next was
        // tapped; the A picked on question 2 is checked again after jumping back to it below.
        assertTrue(option(exam, R.id.optB).isChecked());

        School.row(numbers, R.id.qtns_view, "4").performClick();
        assertEquals("4 / 4", text(exam, R.id.ques_count));
        // Finish becomes visible once the last question, 4 of 4, is shown.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.finish_button).getVisibility());
        School.row(numbers, R.id.qtns_view, "2").performClick();
        assertTrue(option(exam, R.id.optA).isChecked());

        School.row(numbers, R.id.qtns_view, "4").performClick();
        finish(exam);
        // Submitting waits on a server reply, so the looper runs until the success screen's intent
        // is queued.
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent success = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamSucessAct.class.getName(), success.getComponent().getClassName());
        assertEquals("1", success.getStringExtra("ShowResult"));
        assertEquals("11", success.getStringExtra("ExamSchID"));
        // After the submit, schedule 11 is no longer found in the local database.
        assertFalse(new AppDB(exam).CheckForSchId(11));

        // the server scored what was sent: question 1 right, 2 wrong, 3 and 4 unanswered
        ExamSucessAct result = Robolectric.buildActivity(ExamSucessAct.class, success).setup().get();
        result.findViewById(R.id.ShowSummary).performClick();
        waitFor(() -> result.findViewById(R.id.ShowSummaryResult).getVisibility() == View.VISIBLE);
        // Worked numbers: 4 questions totalling 8 marks; B on question 1 earns its 2, A on
        // question 2 earns nothing, and questions 3 and 4 count as the 2 unanswered.
        assertEquals(":     4", text(result, R.id.total_ques));
        assertEquals(":     8", text(result, R.id.total_marks));
        assertEquals(":     2", text(result, R.id.marks_earned));
        assertEquals(":     2", text(result, R.id.unanswerd_ques));
    }

    @Test
    public void nextAfterTheEndMinuteSubmits() throws Exception {
        // The clock, 11:05, is already past the 11:00 end time passed to open.
        School.serve("2026-12-18 11:05:00");
        ExamMcqQtns exam = open("11", "11:00", "0", "1");
        option(exam, R.id.optB).setChecked(true);
        exam.findViewById(R.id.next_button).performClick();
        // each tap asks for the server's time; the next tap reads it
        waitFor(() -> pref().getData("utctime").equals("11:05"));
        exam.findViewById(R.id.next_button).performClick();
        // The second tap sees the saved server time past the end, so it submits instead of moving
        // on.
        assertEquals("Exam Submited", dialogText());
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        assertEquals(ExamSucessAct.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopenedExamComesFromTheDatabaseWithItsAnswers() throws Exception {
        School.serve("2026-12-18 14:30:00");
        // Answer C on the first question, then tap Next, so the answer is stored before the exam
        // is opened again.
        ExamMcqQtns first = open("12", "15:00", "0", "1");
        option(first, R.id.optC).setChecked(true);
        first.findViewById(R.id.next_button).performClick();

        // the server's question changes; the started exam keeps what it stored
        School.serve("2026-12-18 14:30:00", "Ohm's law relates", "Ohm's law links");
        ExamMcqQtns again = open("12", "15:00", "0", "1");
        // The old title and the checked C show that the second opening read the stored exam, not
        // the changed server data; the stored exam holds 3 questions.
        assertEquals("Ohm's law relates", text(again, R.id.txtQtn));
        assertTrue(option(again, R.id.optC).isChecked());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.qtns_view)).getAdapter().getItemCount());
    }

    @Test
    public void refusedSubmitKeepsTheAnswersForTheNextTry() throws Exception {
        School.serve("2026-12-18 10:30:00");
        // IsRandom "1" can shuffle the questions, so the title of the answered one is read from
        // the screen rather than assumed; ShowResult "0" is checked on the success intent at the
        // end.
        ExamMcqQtns exam = open("13", "12:00", "1", "0");
        option(exam, R.id.optA).setChecked(true);
        String answered = text(exam, R.id.txtQtn);

        // the school takes user 101 off the course before the answers arrive
        School.serve("2026-12-18 10:30:00", "\"courses\": [\"1\", \"2\"]", "\"courses\": [\"1\"]");
        // Finish opens the confirmation once, and the loop below reuses that same dialog's Yes.
        exam.findViewById(R.id.finish_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // the confirmation stays up, so Yes is the way to try again
        for (int attempt = 0; attempt < 2; attempt++) {
            confirm.findViewById(R.id.bt_ok).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText().startsWith("Please check your Network"));
            ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        }
        // Neither refusal closes the exam, and the local database still holds option 1 on the
        // question that was answered.
        assertFalse(exam.isFinishing());
        assertEquals(answered, new AppDB(exam).getAllExamQtnsById("13").stream()
                .filter(q -> q.getMarked_answer_id() == 1).findFirst().get().getTitle());

        // back on the course, the next try lands
        School.serve("2026-12-18 10:30:00");
        // With the course restored, the third Yes on the same confirmation succeeds and starts the
        // success screen.
        confirm.findViewById(R.id.bt_ok).performClick();
        waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
        assertEquals("0", shadowOf(exam).getNextStartedActivity().getStringExtra("ShowResult"));
    }
}
