package cn.calletec.vpan.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import cn.calletec.vpan.TestHost;

/** Opens the settings screens from the menu and waits for their device replies. */
final class Screens {

    private Screens() {
    }

    /** Clicks a shown row of the settings menu and starts the screen it opens. */
    static <T extends Activity> T open(int rowId, Class<T> screen) {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        assertTrue(main.findViewById(rowId).isShown());
        main.findViewById(rowId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void awaitToast(final String text) {
        TestHost.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the given fields in turn (null leaves one as it is), clicks, returns the toast. */
    static String submit(Activity screen, int buttonId, TextView[] fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                fields[i].setText(values[i]);
            }
        }
        ShadowToast.reset();
        screen.findViewById(buttonId).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** True when the device received the command of this NativeClass method. */
    static boolean sent(String method) {
        String command = System.getProperty("vpan." + method).split("\\?")[0];
        for (String url : TestHost.device().requests()) {
            if (url.contains("/" + command)) {
                return true;
            }
        }
        return false;
    }
}
