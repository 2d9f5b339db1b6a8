package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.h9_Main;
import app.ui.h9_Win_login;
import h9s2017.g4zft.R;

/**
 * README's start (not a test; `mvn -q test -Dtest=AppStart [-Dlogin=phone:password]`): Robolectric as the host
 * launches h9_Main against the server stand-in, runs the start path until it settles, optionally logs in, then
 * prints the activity on screen with its visible texts and saves a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends StandInTest {
    @Test
    public void start() throws Exception {
        Activity a = settle(Robolectric.buildActivity(h9_Main.class).setup().get());
        String login = System.getProperty("login", "");
        if (login.contains(":") && a instanceof h9_Win_login) {
            ((EditText) a.findViewById(R.id.EDT_Account)).setText(login.split(":")[0]);
            ((EditText) a.findViewById(R.id.EDT_Password)).setText(login.split(":", 2)[1]);
            a.findViewById(R.id.btnLogin).performClick();
            a = settle(a);
        }
        System.out.println("\n== On screen: " + a.getClass().getName());
        printTexts(a.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/start.png");
    }

    /**
     * Plays the host: runs the main looper (with its clock) while the app's threads work, and starts each activity
     * the app asks for, until nothing new happens for two seconds with no app thread running (at most a minute);
     * returns the activity then on screen.
     */
    public static Activity settle(Activity a) throws InterruptedException {
        long quiet = System.currentTimeMillis(), end = quiet + 60000;
        while (System.currentTimeMillis() - quiet < 2000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && t.getName().matches("Thread-\\d+")) {// the app's own threads (new Thread(task))
                    quiet = System.currentTimeMillis();
                }
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<?> c = Class.forName(next.getComponent().getClassName());
                    a = Robolectric.buildActivity(c.asSubclass(Activity.class), next).setup().get();
                    quiet = System.currentTimeMillis();
                } catch (ClassNotFoundException e) {
                    System.out.println("== Not an activity of the app: " + next);
                }
            }
        }
        return a;
    }

    static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
