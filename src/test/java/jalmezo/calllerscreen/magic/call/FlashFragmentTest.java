/*
 * Robolectric tests of the Flash tab: skin buttons, the torch toggle, the 40 by 40 grid, image
 * dragging and the ad view. The torch is tested both through camera2, with a shadow camera, and
 * through the older Camera API, with SDK_INT lowered. Saved choices are checked by starting a
 * second MainActivity, which reads the same "setting" preferences.
 */
package jalmezo.calllerscreen.magic.call;

import static jalmezo.calllerscreen.magic.call.CallScreenFragmentTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import jalmezo.calllerscreen.magic.call.ads.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class FlashFragmentTest {

    // The Flash tab is the pager's second page, so MainActivity creates it with the first.
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int color(View view) {
        // Expects a plain color background; any other drawable makes the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void skinButtonSetsTheBackgroundAndIsReadBack() {
        MainActivity activity = start();
        activity.findViewById(R.id.bt3).performClick();
        assertEquals(R.drawable.bg3, background(activity.findViewById(R.id.viewBG)));
        assertEquals(activity.getResources().getColor(R.color.select_skin), color(activity.findViewById(R.id.viewBT3)));
        activity.findViewById(R.id.bt5).performClick();
        assertEquals(Color.TRANSPARENT, color(activity.findViewById(R.id.viewBT3)));
        assertEquals(5, activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("flashBG", 0));

        assertEquals(R.drawable.bg5, background(start().findViewById(R.id.viewBG)));
    }

    @Test
    public void torchToggleSwapsTheIndicatorsOnlyWithACamera() throws Exception {
        MainActivity activity = start();
        View on = activity.findViewById(R.id.btOnFlash);
        View off = activity.findViewById(R.id.btOffFlash);
        activity.findViewById(R.id.btFlashLED).performClick();
        assertEquals(View.GONE, on.getVisibility());
        assertEquals(View.VISIBLE, off.getVisibility());

        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        activity.findViewById(R.id.btFlashLED).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());
        activity.findViewById(R.id.btFlashLED).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(View.GONE, on.getVisibility());
        assertEquals(View.VISIBLE, off.getVisibility());
    }

    @Test
    public void torchLeftOnGoesOffWhenTheTabIsDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        activity.findViewById(R.id.btFlashLED).performClick();
        controller.pause().stop().destroy();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void olderDevicesReleaseTheCameraWhenTheTabStops() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int sdk = Build.VERSION.SDK_INT;
        // Lowering SDK_INT makes the fragment use the older Camera API, whose private "camera"
        // field is read by reflection.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            controller.get().findViewById(R.id.btFlashLED).performClick();
            // Index 1 relies on the flash fragment being the second one the manager holds.
            FlashFragment flash = (FlashFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
            Camera camera = ReflectionHelpers.getField(flash, "camera");
            assertTrue(shadowOf(camera).isPreviewing());
            controller.pause().stop();
            assertTrue(shadowOf(camera).isReleased());
        } finally {
            // The static field is shared by later tests in the same runtime, so it is restored
            // even when an assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void gridHoldsFortyColumnsOfFortyNumberedCells() {
        ViewGroup grid = start().findViewById(R.id.linear_1);
        assertEquals(40, grid.getChildCount());
        ViewGroup first = (ViewGroup) grid.getChildAt(0);
        ViewGroup last = (ViewGroup) grid.getChildAt(39);
        assertEquals(40, first.getChildCount());
        assertEquals(1, first.getChildAt(0).getId());
        assertEquals(41, ((ViewGroup) grid.getChildAt(1)).getChildAt(0).getId());
        assertEquals(1600, last.getChildAt(39).getId());
    }

    @Test
    public void draggingTheImageHalfOutShowsOutOnce() {
        MainActivity activity = start();
        View image = activity.findViewById(R.id.im_move_zoom_rotate);
        touch(image, MotionEvent.ACTION_DOWN, image.getLeft(), image.getTop());
        // Each event checks where the image is before it moves it.
        touch(image, MotionEvent.ACTION_MOVE, -image.getWidth(), image.getTop());
        assertEquals(0, ShadowToast.shownToastCount());
        touch(image, MotionEvent.ACTION_MOVE, -image.getWidth(), image.getTop());
        touch(image, MotionEvent.ACTION_MOVE, -image.getWidth(), image.getTop());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("OUT", ShadowToast.getTextOfLatestToast());
    }

    private static void touch(View view, int action, int x, int y) {
        // The event uses a down time of 0 and no meta state. Idling afterwards runs any work the
        // touch posted, such as a toast.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adViewTapRequestsTheRewardedVideo() {
        MainActivity activity = start();
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(RuntimeEnvironment.getApplication());
        int requests = ad.requests;
        activity.findViewById(R.id.viewAds).performClick();
        assertEquals(requests + 1, ad.requests);
        assertEquals(AdConfig.nativeUnitId, ad.adUnitId);
    }
}
