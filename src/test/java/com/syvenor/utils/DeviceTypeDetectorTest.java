/*
 * Checks how DeviceTypeDetector sorts the device after init: the leanback feature gives a TV, a
 * large-screen configuration a tablet, anything else a phone. Each test makes a new detector, so
 * its flags reflect only that test's configuration.
 */
package com.syvenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTypeDetectorTest {

    private DeviceTypeDetector detect() {
        DeviceTypeDetector detector = new DeviceTypeDetector();
        detector.init(RuntimeEnvironment.getApplication());
        return detector;
    }

    @Test
    public void leanbackDeviceIsTv() {
        // The feature is set before detect(), so init sees it when it reads the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        DeviceTypeDetector detector = detect();
        assertTrue(detector.isTv);
        assertFalse(detector.isPhone);
        assertEquals("TV", detector.getDeviceType());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void largeTouchScreenIsTablet() {
        DeviceTypeDetector detector = detect();
        assertTrue(detector.isTablet);
        assertEquals("Tablet", detector.getDeviceType());
    }

    @Test
    public void defaultDeviceIsPhone() {
        DeviceTypeDetector detector = detect();
        assertTrue(detector.isPhone);
        assertEquals("Phone", detector.getDeviceType());
    }
}
