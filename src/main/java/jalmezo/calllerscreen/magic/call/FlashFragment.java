/*
 * Builds the flash screen: it restores the saved background choice from the "setting" preferences,
 * fills linear_1 with a 40 by 40 grid of inflated cells, and makes the im_move_zoom_rotate image
 * draggable inside the root layout. Five skin buttons change the background and save the choice
 * under "flashBG". The LED button calls toggleFlash. From API 23 (Marshmallow) on, toggleFlash
 * drives the torch through CameraManager; below that it opens the legacy Camera. torchOn and
 * camera hold the shared flash state, which onStop and onDestroyView read so they can switch the
 * light off when the screen goes away.
 */
package jalmezo.calllerscreen.magic.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class FlashFragment extends Fragment {

    View rootView;
    RelativeLayout backgroundLayout, flashOnLayout, flashOffLayout, flashLedLayout;
    LinearLayout skinLayout1, skinLayout2, skinLayout3, skinLayout4, skinLayout5;
    ImageButton skinButton1, skinButton2, skinButton3, skinButton4, skinButton5;
    Button hideViewButton;
    Animation rotateAnimation;
    ImageView adImage;
    ViewGroup containerView;

    LinearLayout rowLayout, cellLayout;
    int halfGridSize;
    /**
     * gridSize is both the number of rows and the number of cells per row, so 40 gives 1600 cells.
     */
    int gridColumns = 1, gridSize = 40, backgroundChoice = 1, cellCount = 0;
    boolean flashSupported = false;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private Camera camera;
    Camera.Parameters cameraParameters;
    private ViewGroup rootLayout;
    /**
     * Distance from the touch point to the view's left and top edges, recorded on ACTION_DOWN so
     * the same point of the image stays under the finger while dragging.
     */
    private int dragOffsetX, dragOffsetY;
    /**
     * Filled in only by the Runnable posted to rootLayout after layout; until then both are 0.
     */
    int rootWidth, rootHeight;
    private boolean outOfBounds = false;
    private ImageView moveImage;
    /**
     * Whether the torch is believed on; toggleFlash uses it to pick the on or off branch, and
     * turnOffCamera clears it.
     */
    private boolean torchOn = false;


    @Override
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flash, container, false);
        prefs = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults to 1 when nothing has been saved yet.
        backgroundChoice = prefs.getInt("flashBG", 1);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        // initViews must run before setupListeners and applyBackground, since both use the views
        // it looks up.
        initViews();
        setupListeners();

        applyBackground();
        cellCount = 0;
        containerView = rootView.findViewById(R.id.linear_1);


        // Rounds gridSize/2 up: 40 gives 20 + 0 = 20, and an odd 41 would give 20 + 1 = 21.
        halfGridSize = (gridSize/2)+((gridSize%2>0)?1:0);

        // Each outer pass adds one vertical LinearLayout to containerView, and the inner pass
        // fills it with gridSize cells.
        for (int row = 0; row < gridSize; row++)
        {
            rowLayout = new LinearLayout(getActivity());
            rowLayout.setOrientation(LinearLayout.VERTICAL);
            containerView.addView(rowLayout);

            for (int column=0; column<gridSize; column++ )
            {
                // cellCount keeps counting across rows, so the cell in outer pass r and inner pass
                // c gets id r*gridSize + c + 1; for example r=1, c=0 with gridSize 40 gives 41.
                cellCount++;
                // Inflated with no parent, so the layout params come from rowLayout.addView rather
                // than from the inflated root's attributes.
                final View testView = inflater.inflate( R.layout.test,null);
                cellLayout = testView.findViewById(R.id.threeByThree_tableRow1_1_Layout1);

                cellLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // testView's id is read at click time, so this prints the id that is set
                        // below, after the listener is attached.
                        System.out.println("selected  id  is "+testView.getId());
                    }
                });
                rowLayout.addView( testView);
                testView.setId(cellCount);

                if (row == gridSize )
                {
                    break;
                }
            }
        }


        rootLayout=rootView.findViewById(R.id.root);
        moveImage=rootLayout.findViewById(R.id.im_move_zoom_rotate);
        moveImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw screen coordinates are used so the offset stays stable while the view itself
                // moves under the finger.
                final int X = (int) motionEvent.getRawX();
                final int Y = (int) motionEvent.getRawY();
                // The OUT toast shows only on the change from inside to outside; outOfBounds stays
                // true until a later event finds the view back in bounds.
                if(isOutOfBounds(view))
                {
                    if(!outOfBounds)
                    {
                        outOfBounds=true;
                        Toast.makeText(getActivity(),"OUT",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    outOfBounds=false;
                }

                // ACTION_MASK strips the pointer index bits; actions other than DOWN and MOVE only
                // run the bounds check above.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        dragOffsetX = X - view.getLeft();
                        dragOffsetY = Y - view.getTop();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                    {
                        // The centering rules are cleared so the margins set below take effect.
                        // removeRule exists only from API 17, so older versions set the rules to 0
                        // instead.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        {
                            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);

                        } else {
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                        }
                        // Example: a touch down at X=300 on a view whose left is 250 gives an
                        // offset of 50; moving the finger to X=420 then sets leftMargin to 370.
                        layoutParams.leftMargin=X-dragOffsetX;
                        layoutParams.topMargin=Y-dragOffsetY;
                        layoutParams.rightMargin=view.getWidth()-layoutParams.leftMargin-rootWidth;
                        layoutParams.bottomMargin=view.getHeight()-layoutParams.topMargin-rootHeight;
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                }
                // Returning true consumes the event, so this view keeps receiving MOVE events
                // after DOWN.
                return true;
            }
        });
        // post defers the read until after layout, when getWidth and getHeight return real sizes.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                rootWidth=rootLayout.getWidth();
                rootHeight=rootLayout.getHeight();
        }
        });
        return rootView;
    }
    /**
     * True once more than half of the view's width or height is past an edge of the root. For
     * example, a 100px-wide view with left = -50 is out on the left, since 50 >= 50. The right and
     * bottom edges use a strict > instead.
     */
    private boolean isOutOfBounds(View view)
    {
        int offsetViewBoundsX=(int)(view.getWidth()*0.50f);
        int offsetViewBoundsY=(int)(view.getHeight()*0.50f);
        if(-view.getLeft()>=offsetViewBoundsX||view.getRight()-rootWidth>offsetViewBoundsX||-view.getTop()>=offsetViewBoundsY||view.getBottom()-rootHeight>offsetViewBoundsY)
        {
            return true;
        }
        return false;
    }
    /**
     * Initialize views
     */
    private void initViews() {
        adImage = rootView.findViewById(R.id.imgAds);
        hideViewButton = rootView.findViewById(R.id.btHideViewSelect);

        backgroundLayout = rootView.findViewById(R.id.viewBG);

        skinLayout1 = rootView.findViewById(R.id.viewBT1);
        skinLayout2 = rootView.findViewById(R.id.viewBT2);
        skinLayout3 = rootView.findViewById(R.id.viewBT3);
        skinLayout4 = rootView.findViewById(R.id.viewBT4);
        skinLayout5 = rootView.findViewById(R.id.viewBT5);

        skinButton1 = rootView.findViewById(R.id.bt1);
        skinButton2 = rootView.findViewById(R.id.bt2);
        skinButton3 = rootView.findViewById(R.id.bt3);
        skinButton4 = rootView.findViewById(R.id.bt4);
        skinButton5 = rootView.findViewById(R.id.bt5);

        flashLedLayout = rootView.findViewById(R.id.btFlashLED);
        flashOnLayout = rootView.findViewById(R.id.btOnFlash);
        flashOffLayout = rootView.findViewById(R.id.btOffFlash);

    }

    /**
     * Set background for flash layout
     */
    private void applyBackground() {
        // Any value outside 1..5 leaves the layout's own background as it is.
        if (backgroundChoice == 1) {
            backgroundLayout.setBackgroundResource(R.drawable.bg1);
        } else if (backgroundChoice == 2) {
            backgroundLayout.setBackgroundResource(R.drawable.bg2);
        } else if (backgroundChoice == 3) {
            backgroundLayout.setBackgroundResource(R.drawable.bg3);
        } else if (backgroundChoice == 4) {
            backgroundLayout.setBackgroundResource(R.drawable.bg4);
        } else if (backgroundChoice == 5) {
            backgroundLayout.setBackgroundResource(R.drawable.bg5);
        }
    }

    private void setupListeners() {
        adImage.startAnimation(rotateAnimation);



        skinButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each skin button first clears all five highlights so only the tapped one stays
                // marked. It then shows its background and saves its number, which applyBackground
                // reads back on the next onCreateView.
                resetSkinColors();
                skinLayout1.setBackgroundColor(getResources().getColor(R.color.select_skin));
                backgroundLayout.setBackgroundResource(R.drawable.bg1);
                prefsEditor.putInt("flashBG", 1);
                prefsEditor.apply();
            }
        });
        skinButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSkinColors();
                skinLayout2.setBackgroundColor(getResources().getColor(R.color.select_skin));
                backgroundLayout.setBackgroundResource(R.drawable.bg2);
                prefsEditor.putInt("flashBG", 2);
                prefsEditor.apply();
            }
        });
        skinButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSkinColors();
                skinLayout3.setBackgroundColor(getResources().getColor(R.color.select_skin));
                backgroundLayout.setBackgroundResource(R.drawable.bg3);
                prefsEditor.putInt("flashBG", 3);
                prefsEditor.apply();

            }
        });
        skinButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSkinColors();
                skinLayout4.setBackgroundColor(getResources().getColor(R.color.select_skin));
                backgroundLayout.setBackgroundResource(R.drawable.bg4);
                prefsEditor.putInt("flashBG", 4);
                prefsEditor.apply();
            }
        });
        skinButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSkinColors();
                skinLayout5.setBackgroundColor(getResources().getColor(R.color.select_skin));
                backgroundLayout.setBackgroundResource(R.drawable.bg5);
                prefsEditor.putInt("flashBG", 5);
                prefsEditor.apply();
            }
        });
        flashLedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlash();
            }
        });
        rootView.findViewById(R.id.viewAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from loadRewardedAd is caught and only printed, so the tap cannot
                // crash the fragment.
                try {
                    MainActivity.loadRewardedAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reset transparent colors
     */
    private void resetSkinColors() {
        skinLayout1.setBackgroundColor(Color.TRANSPARENT);
        skinLayout2.setBackgroundColor(Color.TRANSPARENT);
        skinLayout3.setBackgroundColor(Color.TRANSPARENT);
        skinLayout4.setBackgroundColor(Color.TRANSPARENT);
        skinLayout5.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Turn off camera when exit fragment
     */
    private void turnOffCamera() {
        // Acts only when the camera is open. Otherwise nothing is changed.
        if (camera != null) {
            // The flash is switched off before stopPreview and release; nulling camera afterwards
            // makes a later toggleFlash open a new one.
            cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);
            camera.stopPreview();
            camera.release();
            camera = null;
            this.torchOn= false;
        }
    }


    /**
     * Event methods
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (camera != null)
            turnOffCamera();
        // On Marshmallow+ the torch is set through CameraManager and camera stays null.
        else if (torchOn)
            toggleFlash();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the legacy Camera is released here; a torch set through CameraManager is handled in
        // onDestroyView.
        if (camera != null) {
            this.turnOffCamera();
        }
    }

    private void toggleFlash()
    {
        // Toggle flash with the camera2 torch mode on Marshmallow+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            try
            {
                final CameraManager camManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
                // Takes the first camera id; an empty list throws, and the catch below only
                // prints, leaving torchOn unchanged.
                final String cameraId = camManager.getCameraIdList()[0];
                if (torchOn == false)
                {
                    // turn on
                    camManager.setTorchMode(cameraId, true);
                    // Set only after setTorchMode returns, so an exception leaves torchOn and the
                    // on/off layouts as they were.
                    torchOn = true;
                    // flashOnLayout and flashOffLayout are shown one at a time, matching torchOn.
                    flashOffLayout.setVisibility(View.GONE);
                    flashOnLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // turn off
                    camManager.setTorchMode(cameraId, false);
                    torchOn = false;
                    flashOnLayout.setVisibility(View.GONE);
                    flashOffLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                System.out.println("Error: Camera");
            }
        }
        else
        {
            // Deprecated Camera API on older devices
            if (camera == null) {
                // Open camera and set the parameters for the flash
                camera = Camera.open();
                // Camera.open returns null when the device has no back-facing camera.
                if (camera == null) return;
            }
            // Parameters are read on every toggle so the flash mode is applied to the camera's
            // current settings.
            Camera.Parameters params = camera.getParameters();
            camera.startPreview();
            if(torchOn == false) {
                // turn on
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
                camera.startPreview();
                torchOn = true;
                flashOffLayout.setVisibility(View.GONE);
                flashOnLayout.setVisibility(View.VISIBLE);
            }
            else{
                // turn off
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                camera.stopPreview();
                // Turning the flash off releases the camera, so each on/off cycle reopens it with
                // Camera.open.
                camera.release();
                camera = null;
                torchOn = false;
                flashOnLayout.setVisibility(View.GONE);
                flashOffLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
