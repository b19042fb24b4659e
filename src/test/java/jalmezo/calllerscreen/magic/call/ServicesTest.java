/*
 * Drives ShakeServices and BatteryServices under Robolectric against a shadow camera "0" and a
 * shadow accelerometer, and reads every outcome back as that camera's torch state. Int settings go
 * into the "setting" preferences. Phone-state broadcasts play the part of calls and sticky battery
 * broadcasts the part of charge. Idling the main looper moves time on for the blinking.
 */
package jalmezo.calllerscreen.magic.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = app.getSystemService(CameraManager.class);
    private final SensorManager sensors = app.getSystemService(SensorManager.class);
    private final SharedPreferences prefs = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() throws Exception {
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Switching the torch off explicitly gives every test a known dark start, so torch() reads
        // false until a service lights it.
        cameras.setTorchMode("0", false);
        shadowOf(sensors).addSensor(accelerometer);
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // A reading whose x+y+z is sum, taken at ms
    private void shake(long ms, float sum) {
        // Sensor timestamps are nanoseconds, hence ms * 1_000_000; the whole sum goes into x, with
        // y and z left at zero.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {sum, 0, 0}).setTimestamp(ms * 1_000_000).build());
    }

    private void phone(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        // Broadcasts are delivered on the main looper, so running it now lets the receiver act
        // before the caller checks the torch.
        idle(0);
    }

    private void battery(int level, int scale) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    @Test
    public void shakeAboveThresholdTogglesTorch() {
        prefs.edit().putInt("skShake", 5000).commit();
        Robolectric.buildService(ShakeServices.class).create();
        shake(1, 50); // a first reading has nothing to compare with
        assertFalse(torch());
        shake(11, 55.5f); // 5.5 in 10 ms: 5500
        assertTrue(torch());
        // A second jump of 5.5 in 10 ms switches the torch back off, so each qualifying shake
        // flips it rather than setting it on.
        shake(21, 50);
        assertFalse(torch());
    }

    @Test
    public void shakeMustExceedThresholdWhichDefaultsTo10000() {
        Robolectric.buildService(ShakeServices.class).create();
        shake(1000, 0);
        shake(1010, 10); // 10000
        // Landing exactly on the default of 10000 does not count; the reading must be strictly
        // above it, as the 10500 that follows is.
        assertFalse(torch());
        shake(1020, 20.5f); // 10500
        assertTrue(torch());
        // With the threshold at 5000, a fall of 5 in 10 ms lands exactly on it, so nothing toggles
        // and the torch stays lit.
        prefs.edit().putInt("skShake", 5000).commit();
        shake(1030, 15.5f); // 5000
        assertTrue(torch());
    }

    @Test
    public void destroyTurnsOffOnlyItsOwnTorchAndStopsListening() throws Exception {
        prefs.edit().putInt("skShake", 5000).commit();
        ServiceController<ShakeServices> shaker = Robolectric.buildService(ShakeServices.class).create();
        assertTrue(shadowOf(sensors).hasListener(shaker.get(), accelerometer));
        shake(1000, 0);
        shake(1010, 10);
        assertTrue(torch());
        shaker.destroy();
        assertFalse(torch());
        assertFalse(shadowOf(sensors).hasListener(shaker.get()));

        // A torch lit from outside before a service starts is left on by that service's destroy,
        // since that service never turned it on.
        cameras.setTorchMode("0", true);
        Robolectric.buildService(ShakeServices.class).create().destroy();
        assertTrue(torch());
    }

    @Test
    public void ringingBlinksTorchEverySbOffUntilDurationFlash() {
        prefs.edit().putInt("sbOff", 300).putInt("durationFlash", 1).commit();
        Robolectric.buildService(BatteryServices.class).create();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(torch());
        idle(299);
        assertTrue(torch());
        idle(1);
        assertFalse(torch());
        idle(300);
        assertTrue(torch());
        idle(300); // 900 ms
        assertFalse(torch());
        idle(300); // 1200 ms: past the second of flashing, no more blinks
        assertFalse(torch());
    }

    @Test
    public void idleCallStopsBlinking() {
        // No preferences are set here, so defaults apply; going idle darkens the torch at once,
        // and no blink relights it within 500 ms.
        Robolectric.buildService(BatteryServices.class).create();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(torch());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(torch());
        idle(500);
        assertFalse(torch());
    }

    @Test
    public void batteryAtCutoffKeepsTorchDark() {
        // Percent is level * 100 / scale: 10 of 50 is 20, equal to the cutoff, so the torch stays
        // dark; 11 of 50 is 22 and flashes.
        assertFalse(flashes(20, 10, 50)); // 20 %
        assertTrue(flashes(20, 11, 50)); // 22 %
        assertTrue(flashes(0, 1, 100)); // no cutoff
    }

    private boolean flashes(int batteryOff, int level, int scale) {
        prefs.edit().putInt("batteryOff", batteryOff).commit();
        // The level is sent as a sticky broadcast before the service is created, so it is there
        // whenever the service asks; each call replaces the last.
        battery(level, scale);
        ServiceController<BatteryServices> service = Robolectric.buildService(BatteryServices.class).create();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        boolean lit = torch();
        service.destroy();
        assertFalse(torch());
        return lit;
    }
}
