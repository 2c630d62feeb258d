package cn.calletec.vpan.module.audio;

import cn.calletec.vpan.TestHost;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import cn.calletec.vpan.R;
import cn.calletec.vpan.module.manager.business.FtpManagerBean;
import cn.calletec.vpan.module.manager.business.FtpManagerDbUtil;

/** Waits and clicks shared by the video and music tests. */
public final class AvTestUtil {
    private static final List<ServiceController<?>> SERVICES = new ArrayList<ServiceController<?>>();

    /** Taps the index-th item of a list, header rows skipped. */
    public static void tap(AdapterView<?> list, int index) {
        int header = list instanceof android.widget.ListView
                ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        list.performItemClick(null, index + header, index);
    }

    /** Whether a confirmation (alert or rename dialog) is showing. */
    public static boolean alertShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_confirm_btn) != null;
    }

    /** Confirms the alert that the app shows. */
    public static void confirm() throws Exception {
        TestHost.await(AvTestUtil::alertShowing);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
    }

    /** Runs the transfer service that the app started (Robolectric only records the start). */
    public static void runStartedService(Class<? extends Service> type) throws Exception {
        Intent[] started = new Intent[1];
        TestHost.await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && type.getName().equals(i.getComponent().getClassName())) {
                started[0] = i;
            }
            return started[0] != null;
        });
        SERVICES.add(Robolectric.buildService(type, started[0]).create().startCommand(0, 1));
    }

    /** Stops the transfer services and drops their rows, which outlive a test. */
    public static void clearTransfers() {
        for (ServiceController<?> service : SERVICES) {
            service.destroy();
        }
        SERVICES.clear();
        FtpManagerDbUtil db = FtpManagerDbUtil.getInstance(RuntimeEnvironment.getApplication());
        for (int type : new int[] {FtpManagerBean.PROGRESS_DOWNLOAD, FtpManagerBean.PROGRESS_UPLOAD}) {
            for (Map<String, String> row : db.queryProgressTask(type)) {
                db.deleteProgressTask(Long.parseLong(row.get("_id")));
            }
        }
        db.deleteFinishedProgressTask();
    }
}
