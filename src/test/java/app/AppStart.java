package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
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
import h9s2017.g4zft.sip0000service.SipService;

/**
 * README's start (not a test; `mvn -q test -Dtest=AppStart [-Dlogin=phone:password]`): Robolectric as the host
 * launches h9_Main against the server stand-in, runs the start path until it settles, optionally logs in, then
 * prints the activity on screen with its visible texts and saves a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Tab.class, RealTabHost.Spec.class, RealTabHost.Lam.class})
public class AppStart extends StandInTest {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly because Robolectric does not run a real bind. Its binder is handed to the
        // app below.
        IBinder engine = Robolectric.buildService(SipService.class).create().get().onBind(null);
        // Any bindService with this action and package now receives the engine built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(SipService.class.getName())
                .setPackage(app.getPackageName()), new ComponentName(app, SipService.class), engine);
        // Seeded before the first activity starts, so its first contact load sees them.
        PhoneProviders.addContact(1, "张三", "13800138000", "zhang san");
        PhoneProviders.addContact(2, "李四", "13900000009", "li si");
        Activity a = settle(Robolectric.buildActivity(h9_Main.class).setup().get());
        String login = System.getProperty("login", "");
        // Login is applied only when the start path settles on the login screen. The limit of 2 on
        // the password split keeps any colons inside the password.
        if (login.contains(":") && a instanceof h9_Win_login) {
            ((EditText) a.findViewById(R.id.EDT_Account)).setText(login.split(":")[0]);
            ((EditText) a.findViewById(R.id.EDT_Password)).setText(login.split(":", 2)[1]);
            a.findViewById(R.id.btnLogin).performClick();
            a = settle(a);
        }
        System.out.println("\n== On screen: " + a.getClass().getName());
        printTexts(a.getWindow().getDecorView());
        // Only a dialog still showing is reported. An older, dismissed one is ignored.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, 720x1280 px for 360x640dp at xhdpi. A zero
        // size makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {// a dialog is a window of its own: drawn dimmed on top, centred
            View top = dialog.getWindow().getDecorView();
            // 0x99 alpha is about 60% black over the activity.
            canvas.drawColor(0x99000000);
            // Centring offset: a 600 px wide dialog on a 720 px shot is drawn from x = 60.
            canvas.translate((shot.getWidth() - top.getWidth()) / 2f, (shot.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Relative to the working directory, which must contain target/.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: target/start.png");
    }

    /**
     * Plays the host: runs the main looper (with its clock) while the app's threads work, starts each activity
     * and runs each service the app asks for, until nothing new happens for two seconds with no app thread
     * running (at most a minute); returns the activity then on screen.
     */
    public static Activity settle(Activity a) throws InterruptedException {
        // quiet is reset on every sign of activity. end caps the whole run at 60 s even if the app
        // never goes quiet.
        long quiet = System.currentTimeMillis(), end = quiet + 60000;
        while (System.currentTimeMillis() - quiet < 2000 && System.currentTimeMillis() < end) {
            // Advancing the looper clock also fires delayed posts, not just pending ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // A real sleep gives the app's background threads time to make progress.
            Thread.sleep(40);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && t.getName().matches("Thread-\\d+")) {// the app's own threads (new Thread(task))
                    quiet = System.currentTimeMillis();
                }
            }
            Application app = RuntimeEnvironment.getApplication();
            // One started service is taken per pass. A queue of several drains over several
            // passes.
            Intent service = shadowOf(app).getNextStartedService();
            // Services not declared in the manifest do not resolve, so their intents are dropped
            // silently.
            ResolveInfo found = service == null ? null : app.getPackageManager().resolveService(service, 0);
            if (found != null) {
                try {
                    // Only create and one start command run. A service start does not reset quiet.
                    Robolectric.buildService(Class.forName(found.serviceInfo.name).asSubclass(Service.class), service)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    System.out.println("== Not a service of the app: " + service);
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // Implicit intents, such as a view or SMS intent, have no component and are skipped.
            if (next != null && next.getComponent() != null) {
                try {
                    Class<?> c = Class.forName(next.getComponent().getClassName());
                    // The new activity becomes the one returned. The previous one is left as it
                    // was.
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
        // A hidden view hides its whole subtree, so none of its texts print.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {// icon glyphs (private use area) as [icon], an empty field as its hint
            CharSequence text = ((TextView) v).getText(), hint = ((TextView) v).getHint();
            String shown = text.toString().replaceAll("[\\uE000-\\uF8FF]", "[icon]");
            // An empty field with no hint prints nothing.
            if (text.length() > 0 || hint != null) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + (text.length() > 0 ? shown : "(" + hint + ")"));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
