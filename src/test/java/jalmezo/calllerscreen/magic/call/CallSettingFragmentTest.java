/*
 * Robolectric tests for the setting tab, the pager's third page, and the flash-call dialogs it
 * opens. Each test clicks rows or moves seek bars, then checks several results: switch states,
 * stored "setting" values, services started or stopped, and permission requests. They also check
 * notifications and summary labels. openSettingTab must run first, because it fills the activity
 * and root fields that the other helpers read. Dialogs are found through
 * ShadowDialog.getLatestDialog, so each helper returns the dialog its click has just shown.
 */
package jalmezo.calllerscreen.magic.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class CallSettingFragmentTest {

    /**
     * Used to build the "package:" URIs the fragment puts in its settings intents.
     */
    private static final String PACKAGE = "jalmezo.calllerscreen.magic.call";
    /**
     * Each row holds the clickable row id, its switch id and the preference key it writes. The
     * tests expect the stored flag to be the inverse of the switch: checked stores false.
     */
    private static final Object[][] ROWS = {
            {R.id.viewCallShow, R.id.swALL, "checked"},
            {R.id.viewShake, R.id.swShake, "checked_shake"},
            {R.id.viewFlashMessages, R.id.swMessages, "checked_FlashMessages"},
            {R.id.viewLightStartUp, R.id.swLightStartUp, "checked_LightStartUp"},
            {R.id.viewNotification, R.id.swNotificaltion, "checked_Notification"},
            {R.id.viewSound, R.id.swSound, "checked_Sound"}};

    private MainActivity activity;
    private View root;

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    private CallSettingFragment openSettingTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CallSettingFragment) {
                root = f.getView();
                return (CallSettingFragment) f;
            }
        }
        throw new AssertionError("CallSettingFragment not found");
    }

    private void click(int id) {
        root.findViewById(id).performClick();
    }

    private String text(int resId) {
        return activity.getString(resId);
    }

    private Dialog openFlashCallDialog() {
        openSettingTab();
        click(R.id.viewFlashCall);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A row in the flash-call dialog opens a second dialog, which becomes the latest one.
     */
    private Dialog openSettingDialog(Dialog flashCall, int rowId) {
        flashCall.findViewById(rowId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsToggleSwitchAndInvertedFlag() {
        openSettingTab();
        for (Object[] row : ROWS) {
            SwitchCompat sw = root.findViewById((Integer) row[1]);
            String key = (String) row[2];
            click((Integer) row[0]);
            assertTrue(key, sw.isChecked());
            assertFalse(key, prefs().getBoolean(key, true));
            click((Integer) row[0]);
            assertFalse(key, sw.isChecked());
            assertTrue(key, prefs().getBoolean(key, false));
        }
    }

    @Test
    public void freshFragmentShowsStoredFlags() {
        SharedPreferences.Editor editor = prefs().edit();
        // Even rows store true and should show unchecked, while odd rows store false and should
        // show checked. A stored false for "checked_FlashCall" should likewise label it on.
        for (int i = 0; i < ROWS.length; i++) editor.putBoolean((String) ROWS[i][2], i % 2 == 0);
        editor.putBoolean("checked_FlashCall", false).commit();
        openSettingTab();
        for (int i = 0; i < ROWS.length; i++) {
            SwitchCompat sw = root.findViewById((Integer) ROWS[i][1]);
            assertEquals((String) ROWS[i][2], i % 2 != 0, sw.isChecked());
        }
        assertEquals(text(R.string.on), ((TextView) root.findViewById(R.id.tvFlashCall)).getText().toString());
    }

    /**
     * With the overlay permission missing, turning call show on opens the overlay settings screen
     * for this package. The second click turns the row off. With the permission granted, the third
     * click turns it on without asking.
     */
    @Test
    public void callScreenOnAsksOverlayPermissionOnlyWhenMissing() {
        openSettingTab();
        ShadowActivity shadow = shadowOf(activity);
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.viewCallShow);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals("package:" + PACKAGE, asked.intent.getDataString());
        // The support library packs a fragment index into the high 16 bits of a fragment's request
        // code, so only the low 16 bits are compared.
        assertEquals(CallSettingFragment.overlayRequestCode, asked.requestCode & 0xffff);

        click(R.id.viewCallShow);
        shadow.clearNextStartedActivities();
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.viewCallShow);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    /**
     * Turning shake on starts ShakeServices and shows its seek bar, and turning it off stops the
     * service and hides the bar.
     */
    @Test
    public void shakeStartsAndStopsServiceAndShowsBar() {
        openSettingTab();
        View bar = root.findViewById(R.id.viewSeebarShake);
        click(R.id.viewShake);
        assertEquals(ShakeServices.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(R.id.viewShake);
        assertEquals(ShakeServices.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void shakeBarStoresThresholdByHalf() {
        openSettingTab();
        SeekBar bar = root.findViewById(R.id.skShake);
        bar.setProgress(50);
        assertEquals(5000, prefs().getInt("skShake", -1));
        bar.setProgress(49);
        assertEquals(10000, prefs().getInt("skShake", -1));
    }

    @Test
    public void flashMessagesStoresOnAndOffText() {
        openSettingTab();
        click(R.id.viewFlashMessages);
        assertEquals(text(R.string.on), prefs().getString("sms", null));
        click(R.id.viewFlashMessages);
        assertEquals(text(R.string.off), prefs().getString("sms", null));
    }

    @Test
    public void notificationOnPostsOngoingAndOffCancels() {
        openSettingTab();
        ShadowNotificationManager manager = shadowOf(
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        click(R.id.viewNotification);
        Notification posted = manager.getNotification(0);
        assertNotNull(posted);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        click(R.id.viewNotification);
        assertNull(manager.getNotification(0));
    }

    @Test
    public void permissionRowOpensAppDetails() {
        openSettingTab();
        click(R.id.viewPermission);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + PACKAGE, started.getDataString());
    }

    @Test
    public void settingTabRequestsRuntimePermissions() {
        openSettingTab();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void flashCallDialogShowsStoredSummary() {
        prefs().edit().putInt("sbOff", 250).putInt("durationFlash", 7).putInt("batteryOff", 0).commit();
        Dialog dialog = openFlashCallDialog();
        assertEquals(text(R.string.very_fast), label(dialog, R.id.tvFlashMode));
        assertEquals("7s", label(dialog, R.id.tvTimeDuration));
        assertEquals(text(R.string.not_set), label(dialog, R.id.tvBatteryControl));
    }

    @Test
    public void flashCallSwitchStartsAndStopsBatteryService() {
        Dialog dialog = openFlashCallDialog();
        TextView state = root.findViewById(R.id.tvFlashCall);
        dialog.findViewById(R.id.swFlashCall).performClick();
        assertFalse(prefs().getBoolean("checked_FlashCall", true));
        assertEquals(text(R.string.on), state.getText().toString());
        assertEquals(BatteryServices.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        dialog.findViewById(R.id.swFlashCall).performClick();
        assertTrue(prefs().getBoolean("checked_FlashCall", false));
        assertEquals(text(R.string.off), state.getText().toString());
        assertEquals(BatteryServices.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingDialogShowsOnlyChosenSection() {
        int[] rows = {R.id.viewFlashModeSetting, R.id.viewFlashPeriodSetting,
                R.id.viewFlashDurationSetting, R.id.viewBatterySetting};
        int[] sections = {R.id.layoutFlashmode, R.id.layoutFlashperiod,
                R.id.layoutFlashduration, R.id.layoutBattery};
        Dialog flashCall = openFlashCallDialog();
        for (int i = 0; i < rows.length; i++) {
            Dialog dialog = openSettingDialog(flashCall, rows[i]);
            assertEquals(i + 1, prefs().getInt("dialog_1", -1));
            for (int j = 0; j < sections.length; j++) {
                assertEquals("row " + i + " section " + j, i == j ? View.VISIBLE : View.GONE,
                        dialog.findViewById(sections[j]).getVisibility());
            }
        }
    }

    @Test
    public void modeBarSnapsAndStoresInterval() {
        Dialog flashCall = openFlashCallDialog();
        SeekBar bar = openSettingDialog(flashCall, R.id.viewFlashModeSetting).findViewById(R.id.skFlashMode);
        bar.setProgress(60);
        assertEquals(66, bar.getProgress());
        assertEquals(500, prefs().getInt("sbOff", -1));
        assertEquals(text(R.string.fast), label(flashCall, R.id.tvFlashMode));
    }

    @Test
    public void batteryBarSnapsAndStoresCutoff() {
        Dialog flashCall = openFlashCallDialog();
        SeekBar bar = openSettingDialog(flashCall, R.id.viewBatterySetting).findViewById(R.id.skBattery);
        bar.setProgress(80);
        assertEquals(100, bar.getProgress());
        assertEquals(30, prefs().getInt("batteryOff", -1));
        assertEquals("30%", label(flashCall, R.id.tvBatteryControl));
    }

    @Test
    public void durationBarHasFloorAndHalves() {
        Dialog flashCall = openFlashCallDialog();
        SeekBar bar = openSettingDialog(flashCall, R.id.viewFlashDurationSetting).findViewById(R.id.skFlashDuration);
        bar.setProgress(3);
        assertEquals(5, prefs().getInt("durationFlash", -1));
        bar.setProgress(37);
        assertEquals(18, prefs().getInt("durationFlash", -1));
        assertEquals("18s", label(flashCall, R.id.tvTimeDuration));
    }
}
