package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    @Test
    public void firstRunOnlineStoresTheCountyTreeAndOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main::isFinishing);
        assertTrue(prefs().getString("countylist", "").contains("Westlands"));
        assertTrue(prefs().getBoolean("countylistPulled", false));
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstRunOfflineWithNothingStoredSaysSo() {
        online(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForDialog("Failed, you need active internet connection for your first run");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void laterRunOfflineGoesStraightToLogin() {
        prefs().edit().putBoolean("countylistPulled", true).commit();
        online(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }
}
