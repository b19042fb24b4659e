/*
 * Builds a settings screen whose rows switch call-screen features on and off and keep each choice
 * in the private "setting" SharedPreferences, written through one shared editor. onCreateView
 * inflates the layout, binds the views, attaches listeners, loads the stored flags into the
 * switches, and then asks for camera, phone-state, SMS and contacts permissions. Each stored
 * boolean is inverted: true means the feature is off, and every toggle flips the in-memory flag,
 * the visible switch and the stored key together. Flash-on-call settings use two inner dialogs.
 * The first shows the current values; the second edits one of them, chosen by a "dialog_1" number
 * written just before it opens, and its seek bars snap to fixed steps. Fields such as the flash
 * summary texts and the seek bars are bound by the dialogs and read back by the dialogs'
 * listeners.
 */
package jalmezo.calllerscreen.magic.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class CallSettingFragment extends Fragment {

    /**
     * Request code sent with the overlay-permission settings screen, so a result coming back from
     * that screen can be told apart by this number.
     */
    public static int overlayRequestCode = 5469;
    /**
     * Summary label in the fragment layout. It reads on or off for flash-on-call and is updated
     * both by updateSwitches and by the switch inside FlashCallDialog.
     */
    TextView flashCallText;
    /**
     * Flash duration in seconds, read from "durationFlash" with a default of 10 and rewritten by
     * the duration seek bar.
     */
    int flashDuration;
    /**
     * Value stored under "sbOff". The dialogs recognise only 1000, 750, 500 and 250, shown as
     * slow, normal, fast and very fast.
     */
    int flashSpeed;
    /**
     * Value stored under "batteryOff". The dialogs recognise 0 (shown as not set), 10, 20 and 30
     * percent.
     */
    int batteryLevel;
    SeekBar shakeSeekBar;
    SwitchCompat flashCallSwitch;
    TextView flashModeText;
    TextView periodText;
    TextView durationText;
    TextView batteryText;
    /**
     * Bound again each time a FlashSettingDialog is built, so they always point at the most
     * recently opened dialog's widgets.
     */
    SeekBar flashModeSeekBar, flashPeriodSeekBar, flashDurationSeekBar, batterySeekBar;
    TextView flashModeLevelText, durationLevelText, periodLevelText, batteryLevelText;
    LinearLayout flashModeLayout, flashPeriodLayout, flashDurationLayout, batteryLayout;
    /**
     * Section number 1 to 4 read from "dialog_1". It picks which one of the four sections
     * FlashSettingDialog shows; any other value leaves the layout's own visibility untouched.
     */
    int dialogType;
    /**
     * A single editor is shared by every listener. Each change is pushed with apply(), which
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    View rootView;
    RelativeLayout callShowLayout;
    RelativeLayout shakeLayout;
    RelativeLayout flashCallLayout;
    RelativeLayout flashMessagesLayout;
    RelativeLayout lightStartUpLayout;
    RelativeLayout notificationLayout;
    RelativeLayout soundLayout;
    RelativeLayout shortcutLayout;
    RelativeLayout shakeSettingLayout;
    RelativeLayout permissionLayout;
    SwitchCompat allSwitch;
    SwitchCompat shakeSwitch;
    SwitchCompat messagesSwitch;
    SwitchCompat lightStartUpSwitch;
    SwitchCompat notificationSwitch;
    SwitchCompat soundSwitch;
    /**
     * In-memory copies of the stored flags, with the same inverted meaning (true = off). The
     * initial true values match the defaults updateSwitches uses when a key is missing.
     */
    boolean callShowChecked = true;
    boolean shakeChecked = true;
    boolean flashCallChecked = true;
    boolean flashMessagesChecked = true;
    boolean lightStartUpChecked = true;
    boolean notificationChecked = true;
    boolean soundChecked = true;

    /**
     * Request code passed with the runtime permission request that runs every time the view is
     * created.
     */
    int requestCode = 101;
    final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        prefs = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Order matters here: setListeners and updateSwitches dereference the views that bindViews
        // looks up, so calling either one earlier would hit null fields.
        bindViews();
        setListeners();
        updateSwitches();
        requestPermissions(permissions, requestCode);

        return rootView;
    }

    /**
     * Loads the seven stored flags with a default of true, so on a fresh install every switch
     * shows unchecked. Example: "checked_shake" stored as false gives shakeChecked false, and the
     * shake switch shows checked.
     */
    private void updateSwitches() {
        callShowChecked = prefs.getBoolean("checked", true);
        shakeChecked = prefs.getBoolean("checked_shake", true);
        flashCallChecked = prefs.getBoolean("checked_FlashCall", true);
        flashMessagesChecked = prefs.getBoolean("checked_FlashMessages", true);
        lightStartUpChecked = prefs.getBoolean("checked_LightStartUp", true);
        notificationChecked = prefs.getBoolean("checked_Notification", true);
        soundChecked = prefs.getBoolean("checked_Sound", true);
        // Each switch shows the negation of its flag, matching how the click listeners store the
        // state.
        if (callShowChecked) allSwitch.setChecked(false);
        else allSwitch.setChecked(true);
        if (shakeChecked) shakeSwitch.setChecked(false);
        else shakeSwitch.setChecked(true);
        // Flash-on-call has no switch on this screen, only a text label; its actual switch lives
        // in FlashCallDialog.
        if (flashCallChecked) flashCallText.setText(getResources().getString(R.string.off));
        else flashCallText.setText(getResources().getString(R.string.on));
        if (flashMessagesChecked) messagesSwitch.setChecked(false);
        else messagesSwitch.setChecked(true);
        if (lightStartUpChecked) lightStartUpSwitch.setChecked(false);
        else lightStartUpSwitch.setChecked(true);
        if (notificationChecked) notificationSwitch.setChecked(false);
        else notificationSwitch.setChecked(true);
        if (soundChecked) soundSwitch.setChecked(false);
        else soundSwitch.setChecked(true);

    }

    /**
     * Looks up only the widgets in the fragment's own layout. Dialog widgets are bound inside the
     * dialog constructors.
     */
    private void bindViews() {
        callShowLayout = rootView.findViewById(R.id.viewCallShow);
        shakeLayout = rootView.findViewById(R.id.viewShake);
        flashCallLayout = rootView.findViewById(R.id.viewFlashCall);
        flashMessagesLayout = rootView.findViewById(R.id.viewFlashMessages);
        lightStartUpLayout = rootView.findViewById(R.id.viewLightStartUp);
        notificationLayout = rootView.findViewById(R.id.viewNotification);
        soundLayout = rootView.findViewById(R.id.viewSound);
        shortcutLayout = rootView.findViewById(R.id.viewShortcut);
        shakeSettingLayout = rootView.findViewById(R.id.viewSeebarShake);
        permissionLayout = rootView.findViewById(R.id.viewPermission);

        shakeSeekBar = rootView.findViewById(R.id.skShake);
        allSwitch = rootView.findViewById(R.id.swALL);
        shakeSwitch = rootView.findViewById(R.id.swShake);
        messagesSwitch = rootView.findViewById(R.id.swMessages);
        lightStartUpSwitch = rootView.findViewById(R.id.swLightStartUp);
        notificationSwitch = rootView.findViewById(R.id.swNotificaltion);
        soundSwitch = rootView.findViewById(R.id.swSound);
        flashCallText = rootView.findViewById(R.id.tvFlashCall);
    }

    /**
     * Each toggle row follows the same pattern: a true flag means the feature is currently off, so
     * a click turns it on by checking the switch, setting the flag to false and storing false. A
     * false flag reverses all three.
     */
    private void setListeners() {
        callShowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call-display setting uses the bare key "checked".
                if (callShowChecked) {
                    allSwitch.setChecked(true);
                    callShowChecked = false;
                    prefsEditor.putBoolean("checked", false);
                    prefsEditor.apply();
                    System.out.println("Call view show : On");
                    // The overlay permission is checked only when the feature is turned on;
                    // turning it off does not touch the permission.
                    checkOverlayPermission();
                } else {
                    allSwitch.setChecked(false);
                    callShowChecked = true;
                    prefsEditor.putBoolean("checked", true);
                    prefsEditor.apply();
                    System.out.println("Call view show : Off");
                }
            }
        });
        shakeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shakeChecked) {
                    shakeSwitch.setChecked(true);
                    shakeChecked = false;
                    prefsEditor.putBoolean("checked_shake", false);
                    prefsEditor.apply();
                    // The shake-sensitivity seek bar row is shown only while shake is on.
                    shakeSettingLayout.setVisibility(View.VISIBLE);
                    getActivity().startService(new Intent(getActivity(), ShakeServices.class));
                } else {
                    shakeSwitch.setChecked(false);
                    shakeChecked = true;
                    prefsEditor.putBoolean("checked_shake", true);
                    prefsEditor.apply();
                    shakeSettingLayout.setVisibility(View.GONE);
                    // Turning shake on starts ShakeServices, and turning it off stops it.
                    getActivity().stopService(new Intent(getActivity(), ShakeServices.class));
                }
            }
        });

        // This row does not toggle anything itself. It opens the dialog holding the flash-on-call
        // switch and its settings.
        flashCallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new FlashCallDialog(getActivity()).show();
            }
        });

        flashMessagesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashMessagesChecked) {
                    messagesSwitch.setChecked(true);
                    flashMessagesChecked = false;
                    prefsEditor.putBoolean("checked_FlashMessages", false);
                    // Besides the inverted flag, a localized on/off string is stored under "sms".
                    // That string follows the real state: "on" when the flag is false.
                    prefsEditor.putString("sms", getResources().getString(R.string.on));
                    prefsEditor.apply();
                } else {
                    messagesSwitch.setChecked(false);
                    flashMessagesChecked = true;
                    prefsEditor.putBoolean("checked_FlashMessages", true);
                    prefsEditor.putString("sms", getResources().getString(R.string.off));
                    prefsEditor.apply();
                }
            }
        });
        // Start-up light and sound only store their flags here. Whatever reads these keys lives
        // outside this class.
        lightStartUpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lightStartUpChecked) {
                    lightStartUpSwitch.setChecked(true);
                    lightStartUpChecked = false;
                    prefsEditor.putBoolean("checked_LightStartUp", false);
                    prefsEditor.apply();
                } else {
                    lightStartUpSwitch.setChecked(false);
                    lightStartUpChecked = true;
                    prefsEditor.putBoolean("checked_LightStartUp", true);
                    prefsEditor.apply();
                }
            }
        });
        notificationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notificationChecked) {
                    notificationSwitch.setChecked(true);
                    notificationChecked = false;
                    prefsEditor.putBoolean("checked_Notification", false);
                    prefsEditor.apply();
                    // Turning notifications on posts an ongoing notification with id 0. Turning
                    // them off cancels id 0, so the two ids must stay equal.
                    showNotification();
                } else {
                    notificationSwitch.setChecked(false);
                    notificationChecked = true;
                    prefsEditor.putBoolean("checked_Notification", true);
                    prefsEditor.apply();
                    cancelNotification(getActivity(), 0);
                }
            }
        });
        soundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundChecked) {
                    soundSwitch.setChecked(true);
                    soundChecked = false;
                    prefsEditor.putBoolean("checked_Sound", false);
                    prefsEditor.apply();
                } else {
                    soundSwitch.setChecked(false);
                    soundChecked = true;
                    prefsEditor.putBoolean("checked_Sound", true);
                    prefsEditor.apply();
                }
            }
        });
        // Opens the system details page for this app, where permissions can be granted by hand.
        // NEW_TASK lets the settings screen open as its own task.
        permissionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        // Reduces the seek bar to two stored values: progress 50 or more stores 5000, and anything
        // lower stores 10000. Example: progress 72 stores 5000, and 31 stores 10000. It writes on
        // every progress change, including programmatic ones.
        shakeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= 50) {
                    prefsEditor.putInt("skShake", 5000);
                    prefsEditor.apply();
                } else if (progress < 50 && progress >= 0) {
                    prefsEditor.putInt("skShake", 10000);
                    prefsEditor.apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        shortcutLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds an ongoing notification that swiping does not clear. Tapping it opens MainActivity
     * through a PendingIntent with request code 0, and FLAG_UPDATE_CURRENT reuses any matching
     * pending intent with updated extras.
     */
    public void showNotification() {
        Notification.Builder builder = new Notification.Builder(getActivity())
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.app_name))
                .setAutoCancel(false)
                .setOngoing(true);

        Intent notificationIntent = new Intent(getActivity(), MainActivity.class);

        PendingIntent intent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent);

        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification.Builder.build() exists only from API 16, so on older devices nothing is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            manager.notify(0, builder.build());
    }

    /**
     * Static so it can be called with any Context. The id must match the one passed to notify,
     * which is 0 in showNotification.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }

    /**
     * Full-screen dialog holding the flash-on-call switch and summaries of mode, duration and
     * battery values. Each of its four rows stores a section number and opens FlashSettingDialog
     * to edit that value.
     */
    private class FlashCallDialog extends Dialog {
        private Activity activity;

        private FlashCallDialog(Context activityContext) {
            super(activityContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            setContentView(R.layout.dialog_flash_call);
            // A transparent window background lets the layout's own background show instead of the
            // theme's default.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The cast requires an Activity context; the fragment always passes getActivity().
            this.activity = (Activity) activityContext;
            ImageView btBack = findViewById(R.id.btBackFlashMode);
            // These texts are stored in outer fields so FlashSettingDialog's seek bar listeners
            // can update this dialog's summaries while both are open.
            flashCallSwitch = findViewById(R.id.swFlashCall);
            flashModeText = findViewById(R.id.tvFlashMode);
            periodText = findViewById(R.id.tvTimePeriod);
            durationText = findViewById(R.id.tvTimeDuration);
            batteryText = findViewById(R.id.tvBatteryControl);
            // Set before the listener is attached, so showing the saved state does not start or
            // stop the service.
            if (flashCallChecked) flashCallSwitch.setChecked(false);
            else flashCallSwitch.setChecked(true);
            flashDuration = prefs.getInt("durationFlash", 10);
            durationText.setText(flashDuration + "s");
            // Default 500 shows "fast". A stored value outside the four known steps leaves the
            // label as laid out.
            flashSpeed = prefs.getInt("sbOff", 500);
            if (flashSpeed == 1000)
                flashModeText.setText(getResources().getString(R.string.slow));
            else if (flashSpeed == 750)
                flashModeText.setText(getResources().getString(R.string.normal));
            else if (flashSpeed == 500)
                flashModeText.setText(getResources().getString(R.string.fast));
            else if (flashSpeed == 250)
                flashModeText.setText(getResources().getString(R.string.very_fast));
            // Default 10 shows "10%". A value of 0 means no battery limit is set.
            batteryLevel = prefs.getInt("batteryOff", 10);
            if (batteryLevel == 0)
                batteryText.setText(getResources().getString(R.string.not_set));
            else if (batteryLevel == 10)
                batteryText.setText("10%");
            else if (batteryLevel == 20)
                batteryText.setText("20%");
            else if (batteryLevel == 30)
                batteryText.setText("30%");
            // Checking the switch stores the inverted flag as false, updates the fragment's
            // summary text and starts BatteryServices. Unchecking reverses each step and stops the
            // service.
            flashCallSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Setting the same state again does not fire this listener a second time,
                        // because CompoundButton ignores calls that do not change its state.
                        flashCallSwitch.setChecked(true);
                        flashCallChecked = false;
                        prefsEditor.putBoolean("checked_FlashCall", false);
                        prefsEditor.apply();
                        flashCallText.setText(getResources().getString(R.string.on));
                        System.out.println("Call Flash show : On");
                        getActivity().startService(new Intent(getActivity(), BatteryServices.class));
                    } else {
                        flashCallSwitch.setChecked(false);
                        flashCallChecked = true;
                        prefsEditor.putBoolean("checked_FlashCall", true);
                        prefsEditor.apply();
                        flashCallText.setText(getResources().getString(R.string.off));
                        System.out.println("Call Flash show : Off");
                        getActivity().stopService(new Intent(getActivity(), BatteryServices.class));
                    }
                }
            });
            btBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Locals that share names with the outer layout fields. These are rows of this dialog;
            // the fields are bound by FlashSettingDialog.
            RelativeLayout flashModeLayout = findViewById(R.id.viewFlashModeSetting);
            RelativeLayout flashPeriodLayout = findViewById(R.id.viewFlashPeriodSetting);
            RelativeLayout flashDurationLayout = findViewById(R.id.viewFlashDurationSetting);
            RelativeLayout batteryControlLayout = findViewById(R.id.viewBatterySetting);
            // The section number is applied before the dialog is built because its constructor
            // reads "dialog_1" back from prefs. apply() updates the in-memory map at once, so the
            // read sees the new number.
            flashModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefsEditor.putInt("dialog_1", 1);
                    prefsEditor.apply();
                    new FlashSettingDialog(getActivity()).show();

                }
            });
            flashPeriodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefsEditor.putInt("dialog_1", 2);
                    prefsEditor.apply();
                    new FlashSettingDialog(getActivity()).show();
                }
            });
            flashDurationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefsEditor.putInt("dialog_1", 3);
                    prefsEditor.apply();
                    new FlashSettingDialog(getActivity()).show();
                }
            });
            batteryControlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefsEditor.putInt("dialog_1", 4);
                    prefsEditor.apply();
                    new FlashSettingDialog(getActivity()).show();
                }
            });
        }
    }


    /**
     * Full-screen dialog whose single layout holds four sections: mode, period, duration and
     * battery. It shows only the section named by "dialog_1". Each seek bar writes its result to
     * prefs and to both this dialog's label and FlashCallDialog's summary text.
     */
    private class FlashSettingDialog extends Dialog {
        private Activity activity;

        /**
         * Relies on FlashCallDialog having bound the summary text fields first; it is opened only
         * from that dialog's rows.
         */
        @SuppressLint("SetTextI18n")
        private FlashSettingDialog(Context activityContext) {
            super(activityContext, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            setContentView(R.layout.dialog_flash_call_setting);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.activity = (Activity) activityContext;
            flashModeLayout = findViewById(R.id.layoutFlashmode);
            flashPeriodLayout = findViewById(R.id.layoutFlashperiod);
            flashDurationLayout = findViewById(R.id.layoutFlashduration);
            batteryLayout = findViewById(R.id.layoutBattery);
            flashModeSeekBar = findViewById(R.id.skFlashMode);
            flashPeriodSeekBar = findViewById(R.id.skFlashPeriod);
            flashDurationSeekBar = findViewById(R.id.skFlashDuration);
            batterySeekBar = findViewById(R.id.skBattery);
            flashModeLevelText = findViewById(R.id.tvLevelFlashMode);
            durationLevelText = findViewById(R.id.tvLevelFlashDuration);
            periodLevelText = findViewById(R.id.tvLevelFlashPeriod);
            batteryLevelText = findViewById(R.id.tvLevelBattery);
            // Defaults to the mode section if no number was ever stored.
            dialogType = prefs.getInt("dialog_1", 1);
            if (dialogType == 1) {
                flashModeLayout.setVisibility(View.VISIBLE);
                flashPeriodLayout.setVisibility(View.GONE);
                flashDurationLayout.setVisibility(View.GONE);
                batteryLayout.setVisibility(View.GONE);
            } else if (dialogType == 2) {
                batteryLayout.setVisibility(View.GONE);
                flashDurationLayout.setVisibility(View.GONE);
                flashModeLayout.setVisibility(View.GONE);
                flashPeriodLayout.setVisibility(View.VISIBLE);
            } else if (dialogType == 3) {
                batteryLayout.setVisibility(View.GONE);
                flashModeLayout.setVisibility(View.GONE);
                flashPeriodLayout.setVisibility(View.GONE);
                flashDurationLayout.setVisibility(View.VISIBLE);
            } else if (dialogType == 4) {
                flashModeLayout.setVisibility(View.GONE);
                flashPeriodLayout.setVisibility(View.GONE);
                flashDurationLayout.setVisibility(View.GONE);
                batteryLayout.setVisibility(View.VISIBLE);
            }
            // The seek bar holds twice the duration in seconds. Example: 10 s gives progress 20,
            // and the listener halves it back. These initial setProgress calls run before any
            // listener is attached, so opening the dialog rewrites nothing.
            flashDuration = prefs.getInt("durationFlash", 10);
            durationLevelText.setText(flashDuration + "s");
            flashDurationSeekBar.setProgress(flashDuration * 2);
            batteryLevel = prefs.getInt("batteryOff", 10);
            flashSpeed = prefs.getInt("sbOff", 500);
            // Maps each known speed to a snapped seek bar position: 1000 to 0, 750 to 33, 500 to
            // 66, and 250 to 100.
            if (flashSpeed == 1000) {
                flashModeLevelText.setText(getResources().getString(R.string.slow));
                flashModeSeekBar.setProgress(0);
            } else if (flashSpeed == 750) {
                flashModeLevelText.setText(getResources().getString(R.string.normal));
                flashModeSeekBar.setProgress(33);
            } else if (flashSpeed == 500) {
                flashModeLevelText.setText(getResources().getString(R.string.fast));
                flashModeSeekBar.setProgress(66);
            } else if (flashSpeed == 250) {
                flashModeLevelText.setText(getResources().getString(R.string.very_fast));
                flashModeSeekBar.setProgress(100);
            }
            // Battery values use the same four positions: 0 to 0, 10 to 33, 20 to 66, and 30 to
            // 100.
            if (batteryLevel == 0) {
                batteryLevelText.setText(getResources().getString(R.string.not_set));
                batterySeekBar.setProgress(0);
            } else if (batteryLevel == 10) {
                batteryLevelText.setText("10%");
                batterySeekBar.setProgress(33);
            } else if (batteryLevel == 20) {
                batteryLevelText.setText("20%");
                batterySeekBar.setProgress(66);
            } else if (batteryLevel == 30) {
                batteryLevelText.setText("30%");
                batterySeekBar.setProgress(100);
            }


            // Splits progress into four bands (0–24, 25–49, 50–74, 75+). Each band snaps the bar
            // to 0, 33, 66 or 100 and stores 1000, 750, 500 or 250. Example: dragging to 58 falls
            // in 50–74, so it stores 500 and snaps to 66. The snap fires this listener once more
            // with 66, which lies in the same band, and then stops because setting an unchanged
            // progress raises no callback. Each snap target must stay inside its own band for this
            // to end.
            flashModeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 25) {
                        flashModeLevelText.setText(getResources().getString(R.string.slow));
                        flashModeText.setText(getResources().getString(R.string.slow));
                        flashModeSeekBar.setProgress(0);
                        prefsEditor.putInt("sbOff", 1000);
                        prefsEditor.apply();
                    } else if (progress >= 25 && progress < 50) {
                        flashModeLevelText.setText(getResources().getString(R.string.normal));
                        flashModeText.setText(getResources().getString(R.string.normal));
                        flashModeSeekBar.setProgress(33);
                        prefsEditor.putInt("sbOff", 750);
                        prefsEditor.apply();
                    } else if (progress >= 50 && progress < 75) {
                        flashModeLevelText.setText(getResources().getString(R.string.fast));
                        flashModeText.setText(getResources().getString(R.string.fast));
                        flashModeSeekBar.setProgress(66);
                        prefsEditor.putInt("sbOff", 500);
                        prefsEditor.apply();
                    } else if (progress >= 75) {
                        flashModeLevelText.setText(getResources().getString(R.string.very_fast));
                        flashModeText.setText(getResources().getString(R.string.very_fast));
                        flashModeSeekBar.setProgress(100);
                        prefsEditor.putInt("sbOff", 250);
                        prefsEditor.apply();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Changes only the two labels from the progress value and stores no preference.
            // Progress from 8 to 74 matches no branch and leaves both labels as they were.
            flashPeriodSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 4) {
                        periodLevelText.setText("1 AM");
                        periodText.setText("1 AM");
                    } else if (progress < 8) {
                        periodLevelText.setText("2 AM");
                        periodText.setText("2 AM");
                    } else if (progress >= 75) {
                        periodLevelText.setText("Very Fast");
                        periodText.setText("Very Fast");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Converts progress to seconds by halving it, with progress clamped to at least 10, so
            // the shortest duration is 5 s. Example: progress 37 gives 18 s through integer
            // division, and progress 7 is treated as 10, giving 5 s. The clamp changes only the
            // local value, so the bar itself can rest below 10.
            flashDurationSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 10) progress = 10;
                    flashDuration = progress / 2;
                    durationLevelText.setText(flashDuration + "s");
                    durationText.setText(flashDuration + "s");
                    prefsEditor.putInt("durationFlash", flashDuration);
                    prefsEditor.apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Uses the same four bands and snap positions as the mode bar, storing 0, 10, 20 or 30
            // under "batteryOff". A stored 0 is shown as not set.
            batterySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress < 25) {
                        batteryLevelText.setText(getResources().getString(R.string.not_set));
                        batteryText.setText(getResources().getString(R.string.not_set));
                        batterySeekBar.setProgress(0);
                        prefsEditor.putInt("batteryOff", 0);
                        prefsEditor.apply();
                    } else if (progress >= 25 && progress < 50) {
                        batteryLevelText.setText("10%");
                        batteryText.setText("10%");
                        batterySeekBar.setProgress(33);
                        prefsEditor.putInt("batteryOff", 10);
                        prefsEditor.apply();
                    } else if (progress >= 50 && progress < 75) {
                        batteryLevelText.setText("20%");
                        batteryText.setText("20%");
                        batterySeekBar.setProgress(66);
                        prefsEditor.putInt("batteryOff", 20);
                        prefsEditor.apply();
                    } else if (progress >= 75) {
                        batteryLevelText.setText("30%");
                        batteryText.setText("30%");
                        batterySeekBar.setProgress(100);
                        prefsEditor.putInt("batteryOff", 30);
                        prefsEditor.apply();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Each section has its own back button, and every one simply closes the dialog. Stored
            // values are already applied by the seek bars, so nothing is saved on close.
            findViewById(R.id.btBackFlashMode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btBackFlashPeriod).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btBackFlashDuration).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btBackBattery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Tapping the dialog's root view also closes it.
            findViewById(R.id.viewDialogFlashCall_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Only API 23 and later need the overlay grant at runtime, so on older versions this does
     * nothing. If drawing over other apps is already allowed, no screen opens. Otherwise the
     * system overlay settings page for this package opens, tagged with overlayRequestCode.
     */
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
            }
        }
    }

}
