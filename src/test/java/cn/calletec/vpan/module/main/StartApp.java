package cn.calletec.vpan.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.calletec.vpan.R;
import cn.calletec.vpan.TestHost;
import cn.calletec.vpan.VpanApplication;
import cn.calletec.vpan.VpanTestRunner;
import cn.calletec.vpan.service.VpanClientService;

/**
 * The start (README): does the host's part and follows the app from its launcher to its main
 * menu, printing what each screen shows. Not a test (the default run leaves it out); run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(VpanTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host: the stand-in device, the vpan.* properties, the Wi-Fi, the phone's stores.
        TestHost.start();
        Application app = RuntimeEnvironment.getApplication();
        for (String photo : new String[] {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, photo);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        for (String path : new String[] {"public/music/song.mp3", "public/photo/trip/c.jpg"}) {
            File file = new File(TestHost.device().root(), path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        // The app, from its launcher: the start page asks the device and routes.
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        show(start);
        Screens.await(() -> start.isFinishing() || ShadowDialog.getLatestDialog() != null);
        Activity screen = follow(start);
        if (screen instanceof SplashActivity) {
            for (View page : ((SplashActivity) screen).stepViews) {
                System.out.println("  page: " + Screens.texts(page));
            }
            ((SplashActivity) screen).stepViews.get(2).findViewById(R.id.mainButton).performClick();
            screen = follow(screen);
        }
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            System.out.println("  dialog: " + Screens.texts(guide.getWindow().getDecorView()));
            guide.findViewById(R.id.bt_negative).performClick();
        }

        // What Android does for the main menu and Robolectric does not: run the service it
        // starts (it reads the device password) and start the screens of its tabs.
        Robolectric.buildService(VpanClientService.class).create().startCommand(0, 1);
        Screens.await(() -> VpanApplication.getPassword() != null);
        Class<?>[] tabs = screen instanceof MainMenuActivity
                ? new Class<?>[] {PhoneMenuActivity.class, PublicMenuActivity.class, PrivateMenuActivity.class}
                : new Class<?>[] {PhoneMenuActivity.class, PublicMenuActivity.class};
        for (Class<?> tab : tabs) {
            Activity shown = Robolectric.buildActivity(tab.asSubclass(Activity.class)).setup().get();
            Thread.sleep(3000);
            Screens.settle();
            show(shown);
        }
    }

    /** The screen that the activity started, shown. */
    private static Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next;
        try {
            next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        show(next);
        return next;
    }

    private static void show(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + Screens.texts(activity));
    }
}
