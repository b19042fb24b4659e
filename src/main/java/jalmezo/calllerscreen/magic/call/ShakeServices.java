/*
 * Toggles the camera torch when the device is shaken, for as long as the service runs. It listens
 * to the accelerometer at game rate and compares each reading with the previous one. The toggle
 * fires when that change, per millisecond and scaled, exceeds the "skShake" setting. The static
 * setTorchMode is also used by BatteryServices. The torchOn flag lets onDestroy switch off a torch
 * this service left on.
 */
package jalmezo.calllerscreen.magic.call;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;

/**
 * While it runs, a shake stronger than "skShake" toggles the torch. The strength is the change of
 * x+y+z between two readings, per millisecond, times 10000.
 */
public class ShakeServices extends Service implements SensorEventListener {

    SensorManager sensorManager;
    SharedPreferences prefs;
    /**
     * Zero means no reading has arrived yet, so the first event only stores its values.
     */
    private long lastTime = 0;
    private float lastSum;
    private boolean torchOn = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("setting", MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Event timestamps are in nanoseconds.
        long time = event.timestamp / 1000000;
        float sum = event.values[0] + event.values[1] + event.values[2];
        // Requiring a later millisecond avoids dividing by zero when two events fall in the same
        // millisecond.
        if (lastTime != 0 && time > lastTime) {
            // Example: a sum change of 2 over 20 ms gives 2 / 20 * 10000 = 1000, below the default
            // 10000. A change of 5 over 4 ms gives 12500, which toggles the torch.
            float strength = Math.abs(sum - lastSum) / (time - lastTime) * 10000;
            // The threshold is read on every event, so moving the seek bar applies at once.
            if (strength > prefs.getInt("skShake", 10000)) {
                if (setTorchMode(this, !torchOn)) torchOn = !torchOn;
            }
        }
        // The reading is stored even after a toggle, so the next event is compared with this one.
        lastTime = time;
        lastSum = sum;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Uses the first camera id the system lists, as FlashFragment does. False when the camera
     * fails.
     */
    static boolean setTorchMode(Context context, boolean on) {
        // Any exception, including an empty camera id list, is caught and reported as false.
        try {
            CameraManager camManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            camManager.setTorchMode(camManager.getCameraIdList()[0], on);
            return true;
        } catch (Exception e) {
            System.out.println("Error: Camera");
            return false;
        }
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        // Turns the torch off only if this service's last successful toggle left it on.
        if (torchOn) setTorchMode(this, false);
        super.onDestroy();
    }
}
