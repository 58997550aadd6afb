package com.dl.vjvonline;

import static com.dl.vjvonline.School.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dl.vjvonline.Activities.ExamModules.ExamSchedule;
import com.dl.vjvonline.Activities.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    SignInActivity signIn;

    @Before
    public void open() throws Exception {
        School.serve("2026-12-18 10:30:00");
        // Clearing userId first means any value found afterwards can only have come from this
        // sign-in.
        pref().saveData("userId", "");
        signIn = Robolectric.setupActivity(SignInActivity.class);
    }

    void signIn(String user, String password) {
        ((EditText) signIn.findViewById(R.id.user_id)).setText(user);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.sign_in).performClick();
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensTheSchedule() throws Exception {
        signIn("101", "secret");
        // The activity finishes itself after a successful sign-in, and that ends the wait.
        School.waitFor(() -> signIn.isFinishing());
        assertEquals("101", pref().getData("userId"));
        assertEquals(ExamSchedule.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldOrRefusalSaysWhyAndSavesNothing() throws Exception {
        signIn("101", "");
        // This is checked without waiting, so the empty-password refusal is shown directly by the
        // click, with no server round trip.
        assertEquals("Please enter your User ID and Password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        signIn("101", "wrong");
        // The refusal arrives with the server's reply, so the looper runs until the dialog's
        // message changes to the server's text.
        School.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("Invalid user id or password"));
        assertEquals("", pref().getData("userId"));
        assertTrue(!signIn.isFinishing());
    }
}
