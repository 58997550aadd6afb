package com.dl.vjvonline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.vjvonline.Activities.DashboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the app's dashboard under Robolectric with the server stand-in
 * running, saves target/screens/dashboard.png and prints the texts on the screen. Run alone with
 * mvn test -Dtest=StartApp; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // A stand-in started by the README's server command is used as it is.
        try (Socket running = new Socket("127.0.0.1", 443)) {
        } catch (IOException notRunning) {
            School.start(new File(School.TARGET.getParentFile(), "stubs/server/data.json"));
        }
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        School.waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(School.TARGET, "screens/dashboard.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
        printTexts(screen);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
