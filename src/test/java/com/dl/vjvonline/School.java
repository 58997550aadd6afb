package com.dl.vjvonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamSchedule;
import com.dl.vjvonline.Utils.EkPref;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: runs the school's server stand-in (stubs/server) as its own process, once per test
 * JVM, on the example data with the clock a test asks for, and waits on the main looper.
 */
public final class School {
    static final File TARGET = new File(System.getProperty("school.target"));
    public static final File DATA = new File(TARGET, "school/data.json");
    public static final File UPLOADS = new File(TARGET, "school/uploads");

    /** Writes the example data with the given UTC clock and each from/to replacement, and makes sure the stand-in runs on it. */
    public static void serve(String clock, String... replacements) throws Exception {
        String data = new String(Files.readAllBytes(new File(TARGET.getParentFile(), "stubs/server/data.json").toPath()), StandardCharsets.UTF_8)
                .replaceFirst("\"clock\": \"[^\"]*\"", "\"clock\": \"" + clock + "\"");
        for (int i = 0; i < replacements.length; i += 2) data = data.replace(replacements[i], replacements[i + 1]);
        DATA.getParentFile().mkdirs();
        Files.write(DATA.toPath(), data.getBytes(StandardCharsets.UTF_8));
        start(DATA);
    }

    /** Starts the stand-in on the data file unless this JVM already has it running. */
    public static void start(File data) throws Exception {
        // Retrofit delivers on the main looper only when it sees Android's VM, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        Process running = (Process) System.getProperties().get("school.process");
        if (running != null && running.isAlive()) return;
        File log = new File(TARGET, "school/server.log");
        log.getParentFile().mkdirs();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("school.classpath"),
                "SchoolServer", data.getPath(), new File(TARGET, "tls/server.p12").getPath(), UPLOADS.getPath())
                .redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        System.getProperties().put("school.process", process);
        long end = System.currentTimeMillis() + 20000;
        while (!new String(Files.readAllBytes(log.toPath())).contains("ready")) {
            if (!process.isAlive() || System.currentTimeMillis() > end) throw new IllegalStateException("stand-in did not start: see " + log);
            Thread.sleep(20);
        }
    }

    /** Ends the stand-in, as when the school's server can't be reached; the next serve starts it again. */
    public static void stop() throws Exception {
        Process running = (Process) System.getProperties().remove("school.process");
        running.destroy();
        running.waitFor();
    }

    /** Runs the main looper until the condition holds, as responses arrive on it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }

    public static EkPref pref() {
        return EkPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the exam schedule as user 101 at the clock, with today's date saved by an earlier answer. */
    public static ExamSchedule schedule(String clock) throws Exception {
        return schedule(clock, clock.substring(0, 10));
    }

    /** Opens the exam schedule as user 101 at the clock; waits for its list (or nodata) and for the saved server time. */
    public static ExamSchedule schedule(String clock, String savedDate) throws Exception {
        serve(clock);
        pref().saveData("userId", "101");
        pref().saveData("utcdate", savedDate);
        ExamSchedule schedule = Robolectric.setupActivity(ExamSchedule.class);
        RecyclerView list = schedule.findViewById(R.id.ID_ExamSch);
        View nodata = schedule.findViewById(R.id.nodata);
        waitFor(() -> (list.getAdapter() != null || nodata.getVisibility() == View.VISIBLE)
                && pref().getData("utctime").equals(clock.substring(11, 16)));
        return schedule;
    }

    /** The row of the list whose Sch_title is the given title. */
    public static View row(RecyclerView list, int titleId, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(titleId)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The message of the latest of the screens' own dialogs ("" while a progress dialog shows). */
    public static String dialogText() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        return content == null ? "" : content.getText().toString();
    }
}
