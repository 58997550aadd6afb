package com.dl.vjvonline;

import static com.dl.vjvonline.School.dialogText;
import static com.dl.vjvonline.School.text;
import static com.dl.vjvonline.School.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamDiscriptiveQtns;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DescriptiveExamTest {

    /** The system's file picker answers with this provider's content URIs, one per file in target/school. */
    public static class PdfProvider extends ContentProvider {
        static File file(Uri uri) {
            return new File(School.DATA.getParentFile(), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {file(uri).getName(), file(uri).length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    ExamDiscriptiveQtns exam;

    @Before
    public void openFromTheSchedule() throws Exception {
        Robolectric.setupContentProvider(PdfProvider.class, "com.dl.vjvonline.test.pdf");
        Intent start = ExamScheduleTest.start(School.schedule("2026-12-18 10:30:00"), "Written Assignment 1");
        exam = Robolectric.buildActivity(ExamDiscriptiveQtns.class, start).setup().get();
        waitFor(() -> text(exam, R.id.ques_count).equals("1 / 2"));
    }

    /** Goes to the last question, taps Finish and, once the server's time is checked, confirms; returns the picker the screen opened. */
    ShadowActivity.IntentForResult finishAndPick() throws Exception {
        School.row(exam.findViewById(R.id.qtnsview), R.id.qtns_view, "2").performClick();
        exam.findViewById(R.id.finish_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        return shadowOf(exam).getNextStartedActivityForResult();
    }

    /** Answers the picker with the named file and confirms it. */
    void pick(ShadowActivity.IntentForResult picker, String name) {
        shadowOf(exam).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.dl.vjvonline.test.pdf/" + name)));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void pickedPdfIsUploadedByteForByte() throws Exception {
        assertEquals("Descriptive", text(exam, R.id.QtnType));
        assertEquals(2, ((RecyclerView) exam.findViewById(R.id.qtnsview)).getAdapter().getItemCount());
        byte[] pdf = new byte[1500000];
        for (int i = 0; i < pdf.length; i++) pdf[i] = (byte) (i % 251);
        System.arraycopy("%PDF-1.4\n".getBytes(), 0, pdf, 0, 9);
        Files.write(new File(School.DATA.getParentFile(), "answers.pdf").toPath(), pdf);

        ShadowActivity.IntentForResult picker = finishAndPick();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("application/pdf", picker.intent.getType());
        pick(picker, "answers.pdf");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return dialogText().startsWith("Your Pdf submitted successfully");
        });
        assertEquals("Your Pdf submitted successfully File Size is - 1.43 MB", dialogText());
        assertArrayEquals(pdf, Files.readAllBytes(new File(School.UPLOADS, "101_14_answers.pdf").toPath()));
    }

    @Test
    public void refusedUploadOffersTheChooserAgainAndTheRetryLands() throws Exception {
        Files.write(new File(School.DATA.getParentFile(), "empty.pdf").toPath(), new byte[0]);
        pick(finishAndPick(), "empty.pdf");
        waitFor(() -> dialogText().startsWith("Your Pdf Not submitted"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        ShadowActivity.IntentForResult again = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, again.intent.getAction());
        Files.write(new File(School.DATA.getParentFile(), "answers2.pdf").toPath(), "%PDF-1.4 retry".getBytes());
        pick(again, "answers2.pdf");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return dialogText().startsWith("Your Pdf submitted successfully");
        });
    }

    @Test
    public void failedUploadOffersTheChooserAgain() throws Exception {
        Files.write(new File(School.DATA.getParentFile(), "answers3.pdf").toPath(), "%PDF-1.4 lost".getBytes());
        ShadowActivity.IntentForResult picker = finishAndPick();
        School.stop();
        pick(picker, "answers3.pdf");
        waitFor(() -> dialogText().startsWith("Your Pdf Not submitted"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(exam).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void finishAfterTheEndTimeIsRefused() throws Exception {
        // an hour after the listed end; the time saved when the exam opened is earlier
        School.serve("2026-12-18 12:30:00");
        exam.findViewById(R.id.finish_button).performClick();
        waitFor(() -> dialogText().equals("Your Submission Time is Over"));
        // Back closes the message; Finish again shows it again
        ShadowDialog.getLatestDialog().cancel();
        exam.findViewById(R.id.finish_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && dialogText().equals("Your Submission Time is Over"));
    }
}
