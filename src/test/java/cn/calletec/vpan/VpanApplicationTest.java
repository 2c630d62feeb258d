/*
 * Checks that a scale saved under vpan_version is the value onCreate loads into
 * VpanApplication.scaleFactor.
 */
package cn.calletec.vpan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cn.calletec.vpan.common.util.SharedPreferencesUtil;

/** The application's start: the chosen edition's scale survives a restart. */
@RunWith(VpanTestRunner.class)
public class VpanApplicationTest {

    @Test
    public void startLoadsTheChosenEditionsScale() {
        TestHost.start();
        VpanApplication app = (VpanApplication) RuntimeEnvironment.getApplication();
        new SharedPreferencesUtil(app).putFloat2("vpan_version", 1.0f);
        // onCreate is called again by hand so that it reads the value just stored.
        app.onCreate();
        assertEquals(1.0f, VpanApplication.scaleFactor, 0f);
    }
}
