/*
 * Robolectric tests that drive MainActivity's screen tab through clicks and check the results.
 * They check what the fragment writes to the "setting" preferences, the backgrounds of numbered
 * views, the activity it starts, and how it responds to the rewarded video. Views are found by id
 * name at runtime, so numbered slots can be built from strings such as "btScreen14". The
 * FlashActivity test builds that activity from the intent the tab started, so it reads the stored
 * choice just as the app does.
 */
package jalmezo.calllerscreen.magic.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalmezo.calllerscreen.magic.call.ads.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class CallScreenFragmentTest {

    /**
     * This is the same preferences file the fragments and FlashActivity use, so assertions see
     * what they stored.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs posted work, such as the pager creating its fragments,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the resource id a view's background was created from, or 0 when there is no
     * background, so assertions compare R.drawable ids. It is static so FlashFragmentTest can
     * import it.
     */
    static int background(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static View view(MainActivity activity, String name) {
        return activity.findViewById(activity.getResources()
                .getIdentifier(name, "id", activity.getPackageName()));
    }

    private static CallScreenFragment fragment(MainActivity activity) {
        // Throws an AssertionError rather than returning null, so a missing fragment fails with a
        // clear message.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallScreenFragment) return (CallScreenFragment) f;
        }
        throw new AssertionError("no CallScreenFragment");
    }

    /**
     * Screen 3 needs no unlock. A click stores it, moves the tick to slot 3, shows its gif
     * preview, and opens FlashActivity, whose tap closes it.
     */
    @Test
    public void choosingAFreeScreenStoresItAndShowsItFullScreen() {
        MainActivity activity = start();
        view(activity, "btScreen3").performClick();

        assertEquals("Screen3", prefs.getString("Screen", null));
        assertEquals(R.drawable.tick2, background(view(activity, "imgTick3")));
        assertEquals(R.drawable.tick1, background(view(activity, "imgTick1")));
        assertEquals(R.drawable.gif3, background(view(activity, "select3")));
        assertEquals(R.drawable.select1, background(view(activity, "select1")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), started.getComponent().getClassName());

        // Building FlashActivity from the started intent makes it read the stored "Screen3" and
        // show gif3.
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, started).setup().get();
        View screen = flash.findViewById(android.R.id.content);
        // FlashActivity sets its GifImageView as the content view, so it is the first child of the
        // content frame.
        View shown = ((android.view.ViewGroup) screen).getChildAt(0);
        assertEquals(R.drawable.gif3, background(shown));
        shown.performClick();
        assertTrue(flash.isFinishing());
    }

    /**
     * Screen 14 is locked, so a click opens a dialog. Cancelling it keeps the choice unchanged and
     * starts nothing. The second attempt closes the dialog with the other button, then calls
     * onRewarded directly to stand for the ad's callback.
     */
    @Test
    public void lockedScreenOpensTheUnlockDialogAndARewardChoosesIt() {
        MainActivity activity = start();
        view(activity, "btScreen14").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btHuy).performClick();
        assertFalse(dialog.isShowing());
        // Passing "Screen1" as the default makes an unset preference also count as unchanged.
        assertEquals("Screen1", prefs.getString("Screen", "Screen1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        view(activity, "btScreen14").performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btXong).performClick();
        assertFalse(dialog.isShowing());
        fragment(activity).onRewarded(new RewardItem() {
            public String getType() { return "coins"; }
            public int getAmount() { return 1; }
        });

        assertEquals("Screen14", prefs.getString("Screen", null));
        // Slot 14's button gets the selected background while slot 11 keeps the normal one. Slot
        // 14's play overlay is cleared and slot 15 keeps its play icon.
        assertEquals(R.drawable.bg_select_screen, background(view(activity, "btScreen14")));
        assertEquals(R.drawable.bt_select_bg, background(view(activity, "btScreen11")));
        assertNull(view(activity, "btScreen14x").getBackground());
        assertEquals(R.drawable.play, background(view(activity, "btScreen15x")));
        assertEquals(R.drawable.gif14, background(view(activity, "select14")));
        assertEquals(FlashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The rewarded video comes from the same MobileAds instance MainActivity uses, and the
     * fragment is its listener. Closing a video makes one more load request with the native unit
     * id and shows the R.string.inte toast.
     */
    @Test
    public void closingTheVideoThanksAndRequestsTheNextOne() {
        MainActivity activity = start();
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        assertEquals(fragment(activity), ad.listener);
        int requests = ad.requests;
        fragment(activity).onRewardedVideoAdClosed();
        assertEquals(requests + 1, ad.requests);
        assertEquals(AdConfig.nativeUnitId, ad.adUnitId);
        assertEquals(activity.getString(R.string.inte), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first tap on slot 1 shows and stores 98226 with the liked icon, and a second tap returns
     * it to 98225 with the plain icon. The first tap on slot 2 shows 47927 with the liked icon.
     */
    @Test
    public void likeTapsToggleCountAndIconByEachSlotsParity() {
        MainActivity activity = start();
        view(activity, "viewLike1").performClick();
        assertEquals("98226", ((TextView) view(activity, "tvLike1")).getText().toString());
        assertEquals(R.drawable.icon_like2, background(view(activity, "btLike1")));
        assertEquals(98226, prefs.getInt("like1", 0));
        view(activity, "viewLike1").performClick();
        assertEquals("98225", ((TextView) view(activity, "tvLike1")).getText().toString());
        assertEquals(R.drawable.icon_like, background(view(activity, "btLike1")));
        assertEquals(98225, prefs.getInt("like1", 0));

        view(activity, "viewLike2").performClick();
        assertEquals("47927", ((TextView) view(activity, "tvLike2")).getText().toString());
        assertEquals(R.drawable.icon_like2, background(view(activity, "btLike2")));
    }

    @Test
    public void aNewFragmentRestoresTheChosenScreenAndTheCounts() {
        // commit writes synchronously, so the fragment sees these values when start creates it.
        prefs.edit().putString("Screen", "Screen12").putInt("like2", 47927).putInt("like3", 67892).commit();
        MainActivity activity = start();

        // The stored Screen12 moves the tick, preview and selected background to slot 12, and
        // clears its play overlay while slot 13 keeps one. The stored like counts show with the
        // liked icon, and slot 1, which has none stored, keeps the plain icon.
        assertEquals(R.drawable.tick2, background(view(activity, "imgTick12")));
        assertEquals(R.drawable.tick1, background(view(activity, "imgTick1")));
        assertEquals(R.drawable.gif12, background(view(activity, "select12")));
        assertEquals(R.drawable.bg_select_screen, background(view(activity, "btScreen12")));
        assertNull(view(activity, "btScreen12x").getBackground());
        assertEquals(R.drawable.play, background(view(activity, "btScreen13x")));
        assertEquals("47927", ((TextView) view(activity, "tvLike2")).getText().toString());
        assertEquals(R.drawable.icon_like2, background(view(activity, "btLike2")));
        assertEquals("67892", ((TextView) view(activity, "tvLike3")).getText().toString());
        assertEquals(R.drawable.icon_like2, background(view(activity, "btLike3")));
        assertEquals(R.drawable.icon_like, background(view(activity, "btLike1")));
    }
}
