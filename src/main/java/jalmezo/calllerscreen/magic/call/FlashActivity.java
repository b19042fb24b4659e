package jalmezo.calllerscreen.magic.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the screen chosen on the Screen tab full-screen: "ScreenN" in the "setting" preferences
 * shows gifN. A tap closes it.
 */
public class FlashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "Screen1" is used when nothing has been chosen yet.
        String screen = getSharedPreferences("setting", MODE_PRIVATE).getString("Screen", "Screen1");
        GifImageView screenView = new GifImageView(this);
        // "ScreenN" maps to the drawable gifN, so "Screen3" gives gif3. An unknown name resolves
        // to 0, and a resource of 0 removes the background.
        screenView.setBackgroundResource(getResources().getIdentifier(
                screen.replace("Screen", "gif"), "drawable", getPackageName()));
        screenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(screenView);
    }
}
