/*
 * Starts MainActivity the way the launcher would, through the package's launch intent, and checks
 * that its ViewPager holds exactly three pages titled Screen, Flash and Setting, in that order.
 */
package jalmezo.calllerscreen.magic.call;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentShowsThreeTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("jalmezo.calllerscreen.magic.call");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Prints every title before the equality checks, so a failing run still shows all three
        // titles and not just the first mismatch.
        for (int i = 0; i < 3; i++) System.out.println("Tab " + i + ": " + pager.getAdapter().getPageTitle(i));
        assertEquals("Screen", pager.getAdapter().getPageTitle(0));
        assertEquals("Flash", pager.getAdapter().getPageTitle(1));
        assertEquals("Setting", pager.getAdapter().getPageTitle(2));
    }
}
