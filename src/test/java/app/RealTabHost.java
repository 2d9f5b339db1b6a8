package app;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows fake TabHost, its TabSpec and TabActivity (specs kept in a list, no
 * indicator in the TabWidget, a separate TabHost from getTabHost). These shadows let the framework's
 * code run instead; a tab's activity is started by Robolectric (created and resumed) and its window
 * shown in the tab. Use with @Config(shadows = {RealTabHost.class, RealTabHost.Tab.class,
 * RealTabHost.Spec.class, RealTabHost.Lam.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /**
     * These shadows have no implementations. Registering them displaces Robolectric's default
     * fakes, so the framework's own code runs.
     */
    @Implements(TabActivity.class)
    public static class Tab extends ShadowActivityGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(LocalActivityManager.class)
    public static class Lam {
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            // Tab intents must name a component explicitly. An implicit intent fails here with a
            // NullPointerException.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // id is not used: every call builds and resumes a fresh activity. Its window is what
            // the tab shows.
            return Robolectric.buildActivity(c, intent).create().start().postCreate(null).resume().get().getWindow();
        }
    }
}
