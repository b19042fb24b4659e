/*
 * Blinks the camera torch while a phone call rings. Phone-state broadcasts drive it: a ringing
 * state calls startFlash, and any other state calls stopFlash. startFlash first checks the battery
 * level against a cutoff, then sets a deadline and posts the blink runnable. That runnable toggles
 * the torch through ShakeServices.setTorchMode and reposts itself until the deadline. The torchOn
 * flag records whether this service lit the torch, so stopping only switches it off in that case.
 */
package jalmezo.calllerscreen.magic.call;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

/**
 * Flash on call: while a call rings, the torch blinks every "sbOff" ms for at most "durationFlash"
 * seconds, unless the battery is at or below "batteryOff" percent (0 means no cutoff).
 */
public class BatteryServices extends Service {

    SharedPreferences prefs;
    Handler handler = new Handler();
    private boolean torchOn = false;
    /**
     * Deadline in uptime milliseconds, set by startFlash and checked on every blink.
     */
    private long flashEnd;

    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                startFlash();
            } else {
                stopFlash();
            }
        }
    };

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() >= flashEnd) {
                stopFlash();
                return;
            }
            // The flag flips only when the camera call succeeds, so a failed toggle leaves it
            // matching the real torch.
            if (ShakeServices.setTorchMode(BatteryServices.this, !torchOn)) torchOn = !torchOn;
            // The interval is read on each pass, so a changed setting takes effect on the next
            // blink.
            handler.postDelayed(this, prefs.getInt("sbOff", 500));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("setting", MODE_PRIVATE);
        registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    private void startFlash() {
        // The sticky battery broadcast holds the current level.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Converts the raw level to a percent by multiplying before dividing: 45 on a scale of
            // 50 gives 4500 / 50 = 90. Missing extras default to 100/100, which is 100.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100
                    / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // With the default cutoff of 10, a battery at exactly 10% starts no flashing.
            if (level <= prefs.getInt("batteryOff", 10)) return;
        }
        // The duration is in seconds; the default 10 puts the deadline 10000 ms from now.
        flashEnd = SystemClock.uptimeMillis() + prefs.getInt("durationFlash", 10) * 1000L;
        // A repeated ringing broadcast would otherwise start a second chain and double the blink
        // rate.
        handler.removeCallbacks(blink);
        handler.post(blink);
    }

    private void stopFlash() {
        handler.removeCallbacks(blink);
        if (torchOn && ShakeServices.setTorchMode(this, false)) torchOn = false;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops a late broadcast from restarting the flashing after stopFlash.
        unregisterReceiver(callReceiver);
        stopFlash();
        super.onDestroy();
    }
}
