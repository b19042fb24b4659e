/*
 * Lets the user pick one of thirty incoming-call screen styles and toggle a like on each one. The
 * chosen screen is stored under "Screen" and each count under "like1" to "like30" in the "setting"
 * preferences. onCreateView prepares the preferences, the shared answer animation and, when an ad
 * unit id is configured, a rewarded video ad; it then binds the views, attaches the listeners and
 * redraws the stored state, in that order. Screens 1 to 10 apply at once and start FlashActivity.
 * Screens 11 to 30 record the tapped number in pendingScreen and open ScreenUnlockDialog, and only
 * the ad's onRewarded callback applies that screen, through applyPendingScreen.
 */
package jalmezo.calllerscreen.magic.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import jalmezo.calllerscreen.magic.call.ads.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import pl.droidsonroids.gif.GifImageView;

public class CallScreenFragment extends Fragment implements RewardedVideoAdListener {
    /**
     * Tiles for the thirty screens. A tap on 1 to 10 selects that screen directly, while a tap on
     * 11 to 30 only opens ScreenUnlockDialog. For 11 to 30 the background is also switched between
     * bt_select_bg and bg_select_screen to mark which one is the stored choice; this class never
     * changes the background of tiles 1 to 10.
     */
    Button screenButton1, screenButton2, screenButton3, screenButton4, screenButton5,
            screenButton6, screenButton7, screenButton8, screenButton9, screenButton10,
            screenButton11, screenButton12, screenButton13, screenButton14, screenButton15,
            screenButton16, screenButton17, screenButton18, screenButton19, screenButton20,
            screenButton21, screenButton22, screenButton23, screenButton24, screenButton25,
            screenButton26, screenButton27, screenButton28, screenButton29, screenButton30;

    /**
     * Heart icons beside each count. The drawable is icon_like2 in the liked state and icon_like
     * otherwise. Which parity of the count means liked differs per slot, as the rules in
     * setLikeClickListeners show.
     */
    Button likeButton1, likeButton2, likeButton3, likeButton4, likeButton5,     // Like Button
            likeButton6, likeButton7, likeButton8, likeButton9, likeButton10,
            likeButton11, likeButton12, likeButton13, likeButton14, likeButton15,
            likeButton16, likeButton17, likeButton18, likeButton19, likeButton20,
            likeButton21, likeButton22, likeButton23, likeButton24, likeButton25,
            likeButton26, likeButton27, likeButton28, likeButton29, likeButton30;

    /**
     * Tap targets for the like toggles. The listener is attached to this layout rather than to the
     * like button, so a tap anywhere inside the layout flips the count.
     */
    RelativeLayout likeLayout1, likeLayout2, likeLayout3, likeLayout4, likeLayout5,
            likeLayout6, likeLayout7, likeLayout8, likeLayout9, likeLayout10,
            likeLayout11, likeLayout12, likeLayout13, likeLayout14, likeLayout15,
            likeLayout16, likeLayout17, likeLayout18, likeLayout19, likeLayout20,
            likeLayout21, likeLayout22, likeLayout23, likeLayout24, likeLayout25,
            likeLayout26, likeLayout27, likeLayout28, likeLayout29, likeLayout30;

    TextView screenLabel1, screenLabel2, screenLabel3, screenLabel4,     // screen label
            screenLabel5, screenLabel6, screenLabel7, screenLabel8,
            screenLabel9, screenLabel10, screenLabel11, screenLabel12, screenLabel13, screenLabel14,
            screenLabel15, screenLabel16, screenLabel17, screenLabel18, screenLabel19, screenLabel20,
            screenLabel21, screenLabel22, screenLabel23, screenLabel24, screenLabel25, screenLabel26,
            screenLabel27, screenLabel28, screenLabel29, screenLabel30;

    /**
     * Show the current value of the matching likeCount field. The toggle listeners and
     * restoreSelection rewrite them with likeCount + "" after every change, so the text always
     * follows the field.
     */
    TextView likeCountText1, likeCountText2, likeCountText3, likeCountText4, // like count
            likeCountText5, likeCountText6, likeCountText7, likeCountText8,
            likeCountText9, likeCountText10, likeCountText11, likeCountText12, likeCountText13, likeCountText14,
            likeCountText15, likeCountText16, likeCountText17, likeCountText18, likeCountText19, likeCountText20,
            likeCountText21, likeCountText22, likeCountText23, likeCountText24, likeCountText25, likeCountText26,
            likeCountText27, likeCountText28, likeCountText29, likeCountText30;

    /**
     * Selection markers: tick2 marks the chosen screen and tick1 every other one. Every apply path
     * runs resetTickImages before setting a single tick2, so at most one marker shows tick2 at a
     * time.
     */
    ImageView tickImage1, tickImage2, tickImage3, tickImage4, tickImage5,     // Tick icon
            tickImage6, tickImage7, tickImage8, tickImage9, tickImage10,
            tickImage11, tickImage12, tickImage13, tickImage14, tickImage15,
            tickImage16, tickImage17, tickImage18, tickImage19, tickImage20,
            tickImage21, tickImage22, tickImage23, tickImage24, tickImage25,
            tickImage26, tickImage27, tickImage28, tickImage29, tickImage30;

    /**
     * Each button can run answerAnim. clearAnswerAnimations stops all thirty before one is
     * started, so after a tap only the selected screen's button animates.
     */
    Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5,
            answerButton6, answerButton7, answerButton8, answerButton9, answerButton10,
            answerButton11, answerButton12, answerButton13, answerButton14, answerButton15,
            answerButton16, answerButton17, answerButton18, answerButton19, answerButton20,
            answerButton21, answerButton22, answerButton23, answerButton24, answerButton25,
            answerButton26, answerButton27, answerButton28, answerButton29, answerButton30;

    /**
     * Preview views that show a gifN drawable when their screen is selected and the selectN
     * drawable after resetSelectGifs.
     */
    GifImageView selectGif1, selectGif2, selectGif3, selectGif4, selectGif5,     // GIF
            selectGif6, selectGif7, selectGif8, selectGif9, selectGif10,
            selectGif11, selectGif12, selectGif13, selectGif14, selectGif15,
            selectGif16, selectGif17, selectGif18, selectGif19, selectGif20,
            selectGif21, selectGif22, selectGif23, selectGif24, selectGif25,
            selectGif26, selectGif27, selectGif28, selectGif29, selectGif30;

    /**
     * These exist only for screens 11 to 30. They carry the play drawable while their screen is
     * not the stored choice; selecting that screen sets the background to 0, which removes the
     * drawable.
     */
    ImageView screenOverlay11, screenOverlay12, screenOverlay13, screenOverlay14, screenOverlay15,
            screenOverlay16, screenOverlay17, screenOverlay18, screenOverlay19, screenOverlay20,
            screenOverlay21, screenOverlay22, screenOverlay23, screenOverlay24, screenOverlay25,
            screenOverlay26, screenOverlay27, screenOverlay28, screenOverlay29, screenOverlay30;

    /**
     * Seed counts, replaced in restoreSelection by any value saved under like1 to like30. Liked or
     * not is read from parity alone, and the rule differs per slot: for slot 1 an even count means
     * liked, so 98225 (odd) starts unliked; for slot 2 an odd count means liked, so 47926 (even)
     * also starts unliked. Counts stay far below the int range, so overflow doesn't arise.
     */
    int likeCount1 = 98225, likeCount2 = 47926, likeCount3 = 67891, likeCount4 = 85242, // Like count
            likeCount5 = 30509, likeCount6 = 56214, likeCount7 = 42069, likeCount8 = 95012,
            likeCount9 = 69520, likeCount10 = 78964, likeCount11 = 49852, likeCount12 = 98265,
            likeCount13 = 79423, likeCount14 = 84920, likeCount15 = 58791, likeCount16 = 99482,
            likeCount17 = 61428, likeCount18 = 62791, likeCount19 = 78914, likeCount20 = 84165,
            likeCount21 = 92382, likeCount22 = 61348, likeCount23 = 62341, likeCount24 = 73934,
            likeCount25 = 87125, likeCount26 = 49452, likeCount27 = 31428, likeCount28 = 62751,
            likeCount29 = 78314, likeCount30 = 84265;

    /**
     * One Animation loaded from R.anim.answer_phone in onCreateView and reused for whichever
     * answer button belongs to the selected screen.
     */
    Animation answerAnim;

    /**
     * Copy of the stored "Screen" value, such as "Screen7". It is assigned and read only in
     * restoreSelection; the click paths write the preference directly and leave this field
     * unchanged.
     */
    String currentScreen = "";

    /**
     * Number of the locked screen (11 to 30) tapped most recently. It is set before
     * ScreenUnlockDialog opens and read by applyPendingScreen when the ad grants a reward. It
     * stays 0 until the first locked tap, and 0 matches no case in applyPendingScreen. A later
     * locked tap overwrites it, so only the latest one counts.
     */
    int pendingScreen;

    /**
     * Opened in onCreateView on the "setting" file. It is read only in restoreSelection, and all
     * writes go through prefsEditor.
     */
    SharedPreferences prefs;
    /**
     * A single editor serves the whole lifetime of the view and is reused by every listener. Each
     * put is followed by apply(), which updates the in-memory preferences at once and writes them
     * to disk in the background.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * The inflated layout that bindViews searches. Every view field is looked up from it, so it
     * must be set before bindViews runs.
     */
    View rootView;

    /**
     * Left null when AdConfig.nativeUnitId is null, empty or "emmpty" in any letter case.
     * showRewardedAdIfLoaded checks for null, so in that setup the unlock dialog just closes and
     * no locked screen is ever applied.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * The last ad event seen by this fragment: "loaded", "opened" or "closed", set by the matching
     * listener callbacks. It starts out null and isn't changed on a load failure.
     */
    private String adStatus;
    /**
     * Filled in onRewarded: rewardEarned becomes true, and rewardType and rewardAmount copy the
     * type and amount of the RewardItem.
     */
    private boolean rewardEarned;
    private String rewardType;
    private int rewardAmount;

    // Load rewarded ad
    private void loadRewardedAd() {
        // Skips the request while an ad is already waiting, so the calls from onCreateView and
        // onRewardedVideoAdClosed don't ask twice for the same slot. The caller must make sure
        // rewardedAd is non-null. Both callers do: the close callback can only arrive after
        // onCreateView has created the instance and set the listener.
        if (!rewardedAd.isLoaded()) {
            // Builds a fresh AdRequest with no extra targeting on each call. The result arrives
            // later through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
            rewardedAd.loadAd(AdConfig.nativeUnitId,
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Listener method required by RewardedVideoAdListener. Nothing is tracked when the user leaves
     * the app from the ad, so adStatus keeps its earlier value.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {


    }

    /**
     * Runs when the user closes a shown ad, whether or not the reward was granted. It shows the
     * R.string.inte toast, requests the next ad and then records "closed".
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(getActivity(),
                        getResources().getString(R.string.inte),
                        Toast.LENGTH_SHORT)
                .show();
        // Besides the first request in onCreateView, this is the only place the class asks for a
        // new ad. Each later unlock therefore depends on this call and on its load succeeding.
        loadRewardedAd();
        adStatus = "closed";
    }

    /**
     * No retry is scheduled and adStatus stays as it was. After a failed load,
     * showRewardedAdIfLoaded does nothing until a later load succeeds, and only onCreateView or
     * onRewardedVideoAdClosed can start one.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Records the status only. The ad isn't shown here; it waits for the watch button in the
     * unlock dialog.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        adStatus = "loaded";
    }

    /**
     * Marks the ad as on screen. Nothing else changes until the reward or close callback arrives.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        adStatus = "opened";
    }

    /**
     * The only place a locked screen gets applied. The number stored in pendingScreen before the
     * dialog opened decides which case in applyPendingScreen runs. If the ad is closed before a
     * reward is granted, this never runs and the stored screen stays as it was.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        // The type and amount of the reward don't decide which screen is applied; only
        // pendingScreen does.
        rewardEarned = true;
        rewardType = reward.getType();
        rewardAmount = reward.getAmount();
        
        // Apply pending screen selection
        applyPendingScreen();
    }

    /**
     * Required listener method; the start of playback changes no state here.
     */
    @Override
    public void onRewardedVideoStarted() {

    }

    // Show rewarded ad if it has been fully loaded
    public void showRewardedAdIfLoaded() {
        // Posts the check to the main thread so the ad is always shown from the UI thread. The
        // only caller in this class is the dialog's button listener, which already runs on that
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both conditions matter: rewardedAd is null when no unit id is configured, and an
                // instance that is still loading or failed to load reports isLoaded as false. In
                // either case the tap does nothing visible and pendingScreen is not applied.
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    // Plays the ad. Its callbacks onRewardedVideoAdOpened, onRewarded and
                    // onRewardedVideoAdClosed then arrive on this fragment as long as the listener
                    // is set.
                    rewardedAd.show();
                }
            }
        });
    }

    /**
     * Sets up state in a fixed order: preferences and editor, animation, optional ad, then views,
     * listeners and restored state. restoreSelection and the listeners use fields from every
     * earlier step, so moving bindViews or restoreSelection ahead of them would hit null
     * references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_select_screen, container, false);
        // The "setting" file is shared with every other reader of the "Screen" key.
        prefs = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Created once per view. Every later put in the listeners goes through this same editor.
        prefsEditor = prefs.edit();
        
        // Must load before restoreSelection, which starts it on the answer button of the stored
        // screen.
        answerAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.answer_phone);

        // The ad is set up only when the unit id is non-null, non-empty and not equal to "emmpty"
        // ignoring case. Otherwise rewardedAd stays null and screens 11 to 30 can't be applied.
        if (!(AdConfig.nativeUnitId == null || AdConfig.nativeUnitId.isEmpty()
                || AdConfig.nativeUnitId.equalsIgnoreCase("emmpty"))) {
            // Gets the rewarded ad instance for this activity context. The listener set next
            // routes every ad callback to this fragment.
            rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            // The listener is set before loadRewardedAd so the result of the first load reaches
            // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
            rewardedAd.setRewardedVideoAdListener(this);
            // Starts loading at once so an ad can be ready by the time the user taps a locked
            // screen.
            loadRewardedAd();
        }

        // Must run first, because setScreenClickListeners and restoreSelection call methods on
        // every bound field.
        bindViews();
        // Also attaches the like toggles through its final call to setLikeClickListeners.
        setScreenClickListeners();
        // Runs last so it can replace both the like seeds and the layout's default look with the
        // stored state.
        restoreSelection();
        return rootView;
    }

    /**
     * Clearing the listener stops ad callbacks from reaching this fragment after its views are
     * gone. Otherwise onRewarded could update views that are no longer shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad instance is shared and outlives this view; onCreateView sets the listener again.
        if (rewardedAd != null) rewardedAd.setRewardedVideoAdListener(null);
    }

    // Bind all views
    private void bindViews() {
        // Screen buttons
        screenButton1 = rootView.findViewById(R.id.btScreen1);
        // Each lookup assumes the id exists in fragment_select_screen. findViewById returns null
        // for a missing id, and the first listener setup or reset that uses that field would then
        // throw a NullPointerException.
        screenButton2 = rootView.findViewById(R.id.btScreen2);
        screenButton3 = rootView.findViewById(R.id.btScreen3);
        screenButton4 = rootView.findViewById(R.id.btScreen4);
        screenButton5 = rootView.findViewById(R.id.btScreen5);
        screenButton6 = rootView.findViewById(R.id.btScreen6);
        screenButton7 = rootView.findViewById(R.id.btScreen7);
        screenButton8 = rootView.findViewById(R.id.btScreen8);
        screenButton9 = rootView.findViewById(R.id.btScreen9);
        screenButton10 = rootView.findViewById(R.id.btScreen10);
        screenButton11 = rootView.findViewById(R.id.btScreen11);
        screenButton12 = rootView.findViewById(R.id.btScreen12);
        screenButton13 = rootView.findViewById(R.id.btScreen13);
        screenButton14 = rootView.findViewById(R.id.btScreen14);
        screenButton15 = rootView.findViewById(R.id.btScreen15);
        screenButton16 = rootView.findViewById(R.id.btScreen16);
        screenButton17 = rootView.findViewById(R.id.btScreen17);
        screenButton18 = rootView.findViewById(R.id.btScreen18);
        screenButton19 = rootView.findViewById(R.id.btScreen19);
        screenButton20 = rootView.findViewById(R.id.btScreen20);
        screenButton21 = rootView.findViewById(R.id.btScreen21);
        screenButton22 = rootView.findViewById(R.id.btScreen22);
        screenButton23 = rootView.findViewById(R.id.btScreen23);
        screenButton24 = rootView.findViewById(R.id.btScreen24);
        screenButton25 = rootView.findViewById(R.id.btScreen25);
        screenButton26 = rootView.findViewById(R.id.btScreen26);
        screenButton27 = rootView.findViewById(R.id.btScreen27);
        screenButton28 = rootView.findViewById(R.id.btScreen28);
        screenButton29 = rootView.findViewById(R.id.btScreen29);
        screenButton30 = rootView.findViewById(R.id.btScreen30);

        // Like buttons
        likeButton1 = rootView.findViewById(R.id.btLike1);
        // Like icons come from btLike1 to btLike30. Later code only changes their background
        // drawable.
        likeButton2 = rootView.findViewById(R.id.btLike2);
        likeButton3 = rootView.findViewById(R.id.btLike3);
        likeButton4 = rootView.findViewById(R.id.btLike4);
        likeButton5 = rootView.findViewById(R.id.btLike5);
        likeButton6 = rootView.findViewById(R.id.btLike6);
        likeButton7 = rootView.findViewById(R.id.btLike7);
        likeButton8 = rootView.findViewById(R.id.btLike8);
        likeButton9 = rootView.findViewById(R.id.btLike9);
        likeButton10 = rootView.findViewById(R.id.btLike10);
        likeButton11 = rootView.findViewById(R.id.btLike11);
        likeButton12 = rootView.findViewById(R.id.btLike12);
        likeButton13 = rootView.findViewById(R.id.btLike13);
        likeButton14 = rootView.findViewById(R.id.btLike14);
        likeButton15 = rootView.findViewById(R.id.btLike15);
        likeButton16 = rootView.findViewById(R.id.btLike16);
        likeButton17 = rootView.findViewById(R.id.btLike17);
        likeButton18 = rootView.findViewById(R.id.btLike18);
        likeButton19 = rootView.findViewById(R.id.btLike19);
        likeButton20 = rootView.findViewById(R.id.btLike20);
        likeButton21 = rootView.findViewById(R.id.btLike21);
        likeButton22 = rootView.findViewById(R.id.btLike22);
        likeButton23 = rootView.findViewById(R.id.btLike23);
        likeButton24 = rootView.findViewById(R.id.btLike24);
        likeButton25 = rootView.findViewById(R.id.btLike25);
        likeButton26 = rootView.findViewById(R.id.btLike26);
        likeButton27 = rootView.findViewById(R.id.btLike27);
        likeButton28 = rootView.findViewById(R.id.btLike28);
        likeButton29 = rootView.findViewById(R.id.btLike29);
        likeButton30 = rootView.findViewById(R.id.btLike30);

        // Screen labels
        screenLabel1 = rootView.findViewById(R.id.tv1);
        screenLabel2 = rootView.findViewById(R.id.tv2);
        screenLabel3 = rootView.findViewById(R.id.tv3);
        screenLabel4 = rootView.findViewById(R.id.tv4);
        screenLabel5 = rootView.findViewById(R.id.tv5);
        screenLabel6 = rootView.findViewById(R.id.tv6);
        screenLabel7 = rootView.findViewById(R.id.tv7);
        screenLabel8 = rootView.findViewById(R.id.tv8);
        screenLabel9 = rootView.findViewById(R.id.tv9);
        screenLabel10 = rootView.findViewById(R.id.tv10);
        screenLabel11 = rootView.findViewById(R.id.tv11);
        screenLabel12 = rootView.findViewById(R.id.tv12);
        screenLabel13 = rootView.findViewById(R.id.tv13);
        screenLabel14 = rootView.findViewById(R.id.tv14);
        screenLabel15 = rootView.findViewById(R.id.tv15);
        screenLabel16 = rootView.findViewById(R.id.tv16);
        screenLabel17 = rootView.findViewById(R.id.tv17);
        screenLabel18 = rootView.findViewById(R.id.tv18);
        screenLabel19 = rootView.findViewById(R.id.tv19);
        screenLabel20 = rootView.findViewById(R.id.tv20);
        screenLabel21 = rootView.findViewById(R.id.tv21);
        screenLabel22 = rootView.findViewById(R.id.tv22);
        screenLabel23 = rootView.findViewById(R.id.tv23);
        screenLabel24 = rootView.findViewById(R.id.tv24);
        screenLabel25 = rootView.findViewById(R.id.tv25);
        screenLabel26 = rootView.findViewById(R.id.tv26);
        screenLabel27 = rootView.findViewById(R.id.tv27);
        screenLabel28 = rootView.findViewById(R.id.tv28);
        screenLabel29 = rootView.findViewById(R.id.tv29);
        screenLabel30 = rootView.findViewById(R.id.tv30);

        // Like count texts
        likeCountText1 = rootView.findViewById(R.id.tvLike1);
        // tvLike1 to tvLike30 hold the numbers that the toggles and restoreSelection write.
        likeCountText2 = rootView.findViewById(R.id.tvLike2);
        likeCountText3 = rootView.findViewById(R.id.tvLike3);
        likeCountText4 = rootView.findViewById(R.id.tvLike4);
        likeCountText5 = rootView.findViewById(R.id.tvLike5);
        likeCountText6 = rootView.findViewById(R.id.tvLike6);
        likeCountText7 = rootView.findViewById(R.id.tvLike7);
        likeCountText8 = rootView.findViewById(R.id.tvLike8);
        likeCountText9 = rootView.findViewById(R.id.tvLike9);
        likeCountText10 = rootView.findViewById(R.id.tvLike10);
        likeCountText11 = rootView.findViewById(R.id.tvLike11);
        likeCountText12 = rootView.findViewById(R.id.tvLike12);
        likeCountText13 = rootView.findViewById(R.id.tvLike13);
        likeCountText14 = rootView.findViewById(R.id.tvLike14);
        likeCountText15 = rootView.findViewById(R.id.tvLike15);
        likeCountText16 = rootView.findViewById(R.id.tvLike16);
        likeCountText17 = rootView.findViewById(R.id.tvLike17);
        likeCountText18 = rootView.findViewById(R.id.tvLike18);
        likeCountText19 = rootView.findViewById(R.id.tvLike19);
        likeCountText20 = rootView.findViewById(R.id.tvLike20);
        likeCountText21 = rootView.findViewById(R.id.tvLike21);
        likeCountText22 = rootView.findViewById(R.id.tvLike22);
        likeCountText23 = rootView.findViewById(R.id.tvLike23);
        likeCountText24 = rootView.findViewById(R.id.tvLike24);
        likeCountText25 = rootView.findViewById(R.id.tvLike25);
        likeCountText26 = rootView.findViewById(R.id.tvLike26);
        likeCountText27 = rootView.findViewById(R.id.tvLike27);
        likeCountText28 = rootView.findViewById(R.id.tvLike28);
        likeCountText29 = rootView.findViewById(R.id.tvLike29);
        likeCountText30 = rootView.findViewById(R.id.tvLike30);

        // Tick images
        tickImage1 = rootView.findViewById(R.id.imgTick1);
        // imgTick1 to imgTick30. resetTickImages walks all thirty, so each one must be found or
        // that reset throws.
        tickImage2 = rootView.findViewById(R.id.imgTick2);
        tickImage3 = rootView.findViewById(R.id.imgTick3);
        tickImage4 = rootView.findViewById(R.id.imgTick4);
        tickImage5 = rootView.findViewById(R.id.imgTick5);
        tickImage6 = rootView.findViewById(R.id.imgTick6);
        tickImage7 = rootView.findViewById(R.id.imgTick7);
        tickImage8 = rootView.findViewById(R.id.imgTick8);
        tickImage9 = rootView.findViewById(R.id.imgTick9);
        tickImage10 = rootView.findViewById(R.id.imgTick10);
        tickImage11 = rootView.findViewById(R.id.imgTick11);
        tickImage12 = rootView.findViewById(R.id.imgTick12);
        tickImage13 = rootView.findViewById(R.id.imgTick13);
        tickImage14 = rootView.findViewById(R.id.imgTick14);
        tickImage15 = rootView.findViewById(R.id.imgTick15);
        tickImage16 = rootView.findViewById(R.id.imgTick16);
        tickImage17 = rootView.findViewById(R.id.imgTick17);
        tickImage18 = rootView.findViewById(R.id.imgTick18);
        tickImage19 = rootView.findViewById(R.id.imgTick19);
        tickImage20 = rootView.findViewById(R.id.imgTick20);
        tickImage21 = rootView.findViewById(R.id.imgTick21);
        tickImage22 = rootView.findViewById(R.id.imgTick22);
        tickImage23 = rootView.findViewById(R.id.imgTick23);
        tickImage24 = rootView.findViewById(R.id.imgTick24);
        tickImage25 = rootView.findViewById(R.id.imgTick25);
        tickImage26 = rootView.findViewById(R.id.imgTick26);
        tickImage27 = rootView.findViewById(R.id.imgTick27);
        tickImage28 = rootView.findViewById(R.id.imgTick28);
        tickImage29 = rootView.findViewById(R.id.imgTick29);
        tickImage30 = rootView.findViewById(R.id.imgTick30);

        // Answer buttons
        answerButton1 = rootView.findViewById(R.id.btAns1);
        answerButton2 = rootView.findViewById(R.id.btAns2);
        answerButton3 = rootView.findViewById(R.id.btAns3);
        answerButton4 = rootView.findViewById(R.id.btAns4);
        answerButton5 = rootView.findViewById(R.id.btAns5);
        answerButton6 = rootView.findViewById(R.id.btAns6);
        answerButton7 = rootView.findViewById(R.id.btAns7);
        answerButton8 = rootView.findViewById(R.id.btAns8);
        answerButton9 = rootView.findViewById(R.id.btAns9);
        answerButton10 = rootView.findViewById(R.id.btAns10);
        answerButton11 = rootView.findViewById(R.id.btAns11);
        answerButton12 = rootView.findViewById(R.id.btAns12);
        answerButton13 = rootView.findViewById(R.id.btAns13);
        answerButton14 = rootView.findViewById(R.id.btAns14);
        answerButton15 = rootView.findViewById(R.id.btAns15);
        answerButton16 = rootView.findViewById(R.id.btAns16);
        answerButton17 = rootView.findViewById(R.id.btAns17);
        answerButton18 = rootView.findViewById(R.id.btAns18);
        answerButton19 = rootView.findViewById(R.id.btAns19);
        answerButton20 = rootView.findViewById(R.id.btAns20);
        answerButton21 = rootView.findViewById(R.id.btAns21);
        answerButton22 = rootView.findViewById(R.id.btAns22);
        answerButton23 = rootView.findViewById(R.id.btAns23);
        answerButton24 = rootView.findViewById(R.id.btAns24);
        answerButton25 = rootView.findViewById(R.id.btAns25);
        answerButton26 = rootView.findViewById(R.id.btAns26);
        answerButton27 = rootView.findViewById(R.id.btAns27);
        answerButton28 = rootView.findViewById(R.id.btAns28);
        answerButton29 = rootView.findViewById(R.id.btAns29);
        answerButton30 = rootView.findViewById(R.id.btAns30);

        // GIF views
        selectGif1 = rootView.findViewById(R.id.select1);
        // select1 to select30 are GifImageView views from pl.droidsonroids.gif. Their backgrounds
        // switch between the selectN and gifN drawables.
        selectGif2 = rootView.findViewById(R.id.select2);
        selectGif3 = rootView.findViewById(R.id.select3);
        selectGif4 = rootView.findViewById(R.id.select4);
        selectGif5 = rootView.findViewById(R.id.select5);
        selectGif6 = rootView.findViewById(R.id.select6);
        selectGif7 = rootView.findViewById(R.id.select7);
        selectGif8 = rootView.findViewById(R.id.select8);
        selectGif9 = rootView.findViewById(R.id.select9);
        selectGif10 = rootView.findViewById(R.id.select10);
        selectGif11 = rootView.findViewById(R.id.select11);
        selectGif12 = rootView.findViewById(R.id.select12);
        selectGif13 = rootView.findViewById(R.id.select13);
        selectGif14 = rootView.findViewById(R.id.select14);
        selectGif15 = rootView.findViewById(R.id.select15);
        selectGif16 = rootView.findViewById(R.id.select16);
        selectGif17 = rootView.findViewById(R.id.select17);
        selectGif18 = rootView.findViewById(R.id.select18);
        selectGif19 = rootView.findViewById(R.id.select19);
        selectGif20 = rootView.findViewById(R.id.select20);
        selectGif21 = rootView.findViewById(R.id.select21);
        selectGif22 = rootView.findViewById(R.id.select22);
        selectGif23 = rootView.findViewById(R.id.select23);
        selectGif24 = rootView.findViewById(R.id.select24);
        selectGif25 = rootView.findViewById(R.id.select25);
        selectGif26 = rootView.findViewById(R.id.select26);
        selectGif27 = rootView.findViewById(R.id.select27);
        selectGif28 = rootView.findViewById(R.id.select28);
        selectGif29 = rootView.findViewById(R.id.select29);
        selectGif30 = rootView.findViewById(R.id.select30);

        // Like layouts
        likeLayout1 = rootView.findViewById(R.id.viewLike1);
        // viewLike1 to viewLike30 are the layouts that receive the like taps.
        likeLayout2 = rootView.findViewById(R.id.viewLike2);
        likeLayout3 = rootView.findViewById(R.id.viewLike3);
        likeLayout4 = rootView.findViewById(R.id.viewLike4);
        likeLayout5 = rootView.findViewById(R.id.viewLike5);
        likeLayout6 = rootView.findViewById(R.id.viewLike6);
        likeLayout7 = rootView.findViewById(R.id.viewLike7);
        likeLayout8 = rootView.findViewById(R.id.viewLike8);
        likeLayout9 = rootView.findViewById(R.id.viewLike9);
        likeLayout10 = rootView.findViewById(R.id.viewLike10);
        likeLayout11 = rootView.findViewById(R.id.viewLike11);
        likeLayout12 = rootView.findViewById(R.id.viewLike12);
        likeLayout13 = rootView.findViewById(R.id.viewLike13);
        likeLayout14 = rootView.findViewById(R.id.viewLike14);
        likeLayout15 = rootView.findViewById(R.id.viewLike15);
        likeLayout16 = rootView.findViewById(R.id.viewLike16);
        likeLayout17 = rootView.findViewById(R.id.viewLike17);
        likeLayout18 = rootView.findViewById(R.id.viewLike18);
        likeLayout19 = rootView.findViewById(R.id.viewLike19);
        likeLayout20 = rootView.findViewById(R.id.viewLike20);
        likeLayout21 = rootView.findViewById(R.id.viewLike21);
        likeLayout22 = rootView.findViewById(R.id.viewLike22);
        likeLayout23 = rootView.findViewById(R.id.viewLike23);
        likeLayout24 = rootView.findViewById(R.id.viewLike24);
        likeLayout25 = rootView.findViewById(R.id.viewLike25);
        likeLayout26 = rootView.findViewById(R.id.viewLike26);
        likeLayout27 = rootView.findViewById(R.id.viewLike27);
        likeLayout28 = rootView.findViewById(R.id.viewLike28);
        likeLayout29 = rootView.findViewById(R.id.viewLike29);
        likeLayout30 = rootView.findViewById(R.id.viewLike30);

        // Overlay images
        screenOverlay11 = rootView.findViewById(R.id.btScreen11x);
        // Overlay ids carry an x suffix and exist only for screens 11 to 30, matching the
        // screenOverlay fields.
        screenOverlay12 = rootView.findViewById(R.id.btScreen12x);
        screenOverlay13 = rootView.findViewById(R.id.btScreen13x);
        screenOverlay14 = rootView.findViewById(R.id.btScreen14x);
        screenOverlay15 = rootView.findViewById(R.id.btScreen15x);
        screenOverlay16 = rootView.findViewById(R.id.btScreen16x);
        screenOverlay17 = rootView.findViewById(R.id.btScreen17x);
        screenOverlay18 = rootView.findViewById(R.id.btScreen18x);
        screenOverlay19 = rootView.findViewById(R.id.btScreen19x);
        screenOverlay20 = rootView.findViewById(R.id.btScreen20x);
        screenOverlay21 = rootView.findViewById(R.id.btScreen21x);
        screenOverlay22 = rootView.findViewById(R.id.btScreen22x);
        screenOverlay23 = rootView.findViewById(R.id.btScreen23x);
        screenOverlay24 = rootView.findViewById(R.id.btScreen24x);
        screenOverlay25 = rootView.findViewById(R.id.btScreen25x);
        screenOverlay26 = rootView.findViewById(R.id.btScreen26x);
        screenOverlay27 = rootView.findViewById(R.id.btScreen27x);
        screenOverlay28 = rootView.findViewById(R.id.btScreen28x);
        screenOverlay29 = rootView.findViewById(R.id.btScreen29x);
        screenOverlay30 = rootView.findViewById(R.id.btScreen30x);
    }

    // Setup all click listeners for screens
    private void setScreenClickListeners() {
        // Screen 1-10 unlocked
        screenButton1.setOnClickListener(new View.OnClickListener() {
            // Applies screen 1 at once, with no ad: it launches FlashActivity, stores "Screen1"
            // and redraws the selection. The redraw follows a reset-then-mark pattern for ticks,
            // animations and GIFs, so the screen chosen before loses its marks whichever one it
            // was.
            public void onClick(View v) {
                // startActivity returns at once, so the preference write and redraw below still
                // run on this fragment while FlashActivity opens.
                startActivity(new Intent(getActivity(), FlashActivity.class));
                // The stored value is "Screen" followed by the number. restoreSelection compares
                // against these exact strings, so any other spelling here would leave nothing
                // marked the next time the view is created.
                prefsEditor.putString("Screen", "Screen1");
                // apply() keeps the tap from waiting on disk. restoreSelection in the same process
                // still sees the value, because the in-memory preferences are updated immediately.
                prefsEditor.apply();
                // The reset must come before the mark; in the other order the tick2 just set would
                // be overwritten with tick1.
                resetTickImages();
                tickImage1.setBackgroundResource(R.drawable.tick2);
                // answerAnim is shared, so every answer button is cleared first and only this one
                // ends up animating.
                clearAnswerAnimations();
                answerButton1.startAnimation(answerAnim);
                // Returns every preview to its selectN drawable before this one switches to gif1.
                resetSelectGifs();
                selectGif1.setBackgroundResource(R.drawable.gif1);
                // Called last because screens 1 to 10 have no locked styling of their own. It
                // removes the bg_select_screen highlight and restores the play overlay left by an
                // earlier locked choice.
                resetSelectionStyles();
            }
        });
        
        screenButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same sequence as screen 1 with index 2. Screens 3 to 10 repeat it, each with its
                // own number, tick, answer button and GIF.
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen2");
                prefsEditor.apply();
                resetTickImages();
                tickImage2.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton2.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif2.setBackgroundResource(R.drawable.gif2);
                resetSelectionStyles();
            }
        });
        
        screenButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen3");
                prefsEditor.apply();
                resetTickImages();
                tickImage3.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton3.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif3.setBackgroundResource(R.drawable.gif3);
                resetSelectionStyles();
            }
        });
        
        screenButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen4");
                prefsEditor.apply();
                resetTickImages();
                tickImage4.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton4.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif4.setBackgroundResource(R.drawable.gif4);
                resetSelectionStyles();
            }
        });
        
        screenButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen5");
                prefsEditor.apply();
                resetTickImages();
                tickImage5.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton5.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif5.setBackgroundResource(R.drawable.gif5);
                resetSelectionStyles();
            }
        });

        screenButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen6");
                prefsEditor.apply();
                resetTickImages();
                tickImage6.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton6.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif6.setBackgroundResource(R.drawable.gif6);
                resetSelectionStyles();
            }
        });

        screenButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen7");
                prefsEditor.apply();
                resetTickImages();
                tickImage7.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton7.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif7.setBackgroundResource(R.drawable.gif7);
                resetSelectionStyles();
            }
        });
        
        screenButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen8");
                prefsEditor.apply();
                resetTickImages();
                tickImage8.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton8.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif8.setBackgroundResource(R.drawable.gif8);
                resetSelectionStyles();
            }
        });
        
        screenButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen9");
                prefsEditor.apply();
                resetTickImages();
                tickImage9.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton9.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif9.setBackgroundResource(R.drawable.gif9);
                resetSelectionStyles();
            }
        });
        
        // The last screen that can be selected directly; every screen after it goes through the
        // ad.
        screenButton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen10");
                prefsEditor.apply();
                resetTickImages();
                tickImage10.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton10.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif10.setBackgroundResource(R.drawable.gif10);
                resetSelectionStyles();
            }
        });
        
        // Screen 11-30 locked
        screenButton11.setOnClickListener(new View.OnClickListener() {
            // Locked tap: nothing is stored yet. Only pendingScreen changes, so cancelling the
            // dialog leaves the current selection and the preferences untouched.
            public void onClick(View v) {
                pendingScreen = 11;
                // A new dialog is built on each tap. Its watch button calls showRewardedAdIfLoaded
                // on this fragment, and a granted reward later applies screen 11 through
                // applyPendingScreen.
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        // Screens 12 to 30 follow the same pattern, each setting its own number. The value must
        // match a case in applyPendingScreen, or a reward would apply nothing.
        screenButton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 12;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 13;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 14;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 15;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });

        screenButton16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 16;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 17;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 18;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 19;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 20;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 21;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 22;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 23;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });

        screenButton24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 24;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 25;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 26;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton27.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 27;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton28.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 28;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton29.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 29;
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        screenButton30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingScreen = 30;
                // Tapping screen 30 opens the dialog again even when it is already the stored
                // choice. No unlocked flag is kept, only the name of the selected screen.
                new ScreenUnlockDialog(getActivity()).show();
            }
        });
        
        // Setup like click listeners
        setLikeClickListeners();
    }
    
    // Setup all like click listeners
    private void setLikeClickListeners() {
        // Toggles like 1 by parity. For this slot an odd count means unliked: 98225 becomes 98226
        // with icon_like2, and a second tap gives 98225 with icon_like again.
        likeLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount1 % 2 != 0) {
                    // Liking moves the count to the parity that means liked for this slot, and
                    // unliking moves it back. Parity alone therefore carries the state across
                    // restarts, with no separate flag.
                    likeCount1++;
                    likeCountText1.setText(likeCount1 + "");
                    likeButton1.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount1--;
                    likeCountText1.setText(likeCount1 + "");
                    likeButton1.setBackgroundResource(R.drawable.icon_like);
                }
                // Saved after either branch so restoreSelection reads the new count, and with it
                // the liked state, the next time the view is created.
                prefsEditor.putInt("like1", likeCount1);
                prefsEditor.apply();
            }
        });
        
        // Slot 2 uses the opposite rule: an even count means unliked. The seed 47926 becomes 47927
        // with icon_like2 on the first tap. restoreSelection mirrors this and shows icon_like2 for
        // odd counts in this slot.
        likeLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount2 % 2 == 0) {
                    likeCount2++;
                    likeCountText2.setText(likeCount2 + "");
                    likeButton2.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount2--;
                    likeCountText2.setText(likeCount2 + "");
                    likeButton2.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like2", likeCount2);
                prefsEditor.apply();
            }
        });
        
        // Same odd-means-unliked rule as slot 1; the seed 67891 goes to 67892 on the first tap.
        // Slots 5, 7, 12, 13, 18, 20 and 21 to 30 use this rule too.
        likeLayout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount3 % 2 != 0) {
                    likeCount3++;
                    likeCountText3.setText(likeCount3 + "");
                    likeButton3.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount3--;
                    likeCountText3.setText(likeCount3 + "");
                    likeButton3.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like3", likeCount3);
                prefsEditor.apply();
            }
        });
        
        // Even-means-unliked rule, as in slot 2; the seed 85242 goes to 85243 with icon_like2.
        // Slots 6, 8 to 11, 14 to 17 and 19 use it as well.
        likeLayout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount4 % 2 == 0) {
                    likeCount4++;
                    likeCountText4.setText(likeCount4 + "");
                    likeButton4.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount4--;
                    likeCountText4.setText(likeCount4 + "");
                    likeButton4.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like4", likeCount4);
                prefsEditor.apply();
            }
        });
        
        likeLayout5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount5 % 2 != 0) {
                    likeCount5++;
                    likeCountText5.setText(likeCount5 + "");
                    likeButton5.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount5--;
                    likeCountText5.setText(likeCount5 + "");
                    likeButton5.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like5", likeCount5);
                prefsEditor.apply();
            }
        });

        likeLayout6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount6 % 2 == 0) {
                    likeCount6++;
                    likeCountText6.setText(likeCount6 + "");
                    likeButton6.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount6--;
                    likeCountText6.setText(likeCount6 + "");
                    likeButton6.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like6", likeCount6);
                prefsEditor.apply();
            }
        });

        likeLayout7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount7 % 2 != 0) {
                    likeCount7++;
                    likeCountText7.setText(likeCount7 + "");
                    likeButton7.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount7--;
                    likeCountText7.setText(likeCount7 + "");
                    likeButton7.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like7", likeCount7);
                prefsEditor.apply();
            }
        });

        likeLayout8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount8 % 2 == 0) {
                    likeCount8++;
                    likeCountText8.setText(likeCount8 + "");
                    likeButton8.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount8--;
                    likeCountText8.setText(likeCount8 + "");
                    likeButton8.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like8", likeCount8);
                prefsEditor.apply();
            }
        });

        likeLayout9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount9 % 2 == 0) {
                    likeCount9++;
                    likeCountText9.setText(likeCount9 + "");
                    likeButton9.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount9--;
                    likeCountText9.setText(likeCount9 + "");
                    likeButton9.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like9", likeCount9);
                prefsEditor.apply();
            }
        });

        likeLayout10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount10 % 2 == 0) {
                    likeCount10++;
                    likeCountText10.setText(likeCount10 + "");
                    likeButton10.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount10--;
                    likeCountText10.setText(likeCount10 + "");
                    likeButton10.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like10", likeCount10);
                prefsEditor.apply();
            }
        });

        likeLayout11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount11 % 2 == 0) {
                    likeCount11++;
                    likeCountText11.setText(likeCount11 + "");
                    likeButton11.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount11--;
                    likeCountText11.setText(likeCount11 + "");
                    likeButton11.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like11", likeCount11);
                prefsEditor.apply();
            }
        });

        // Slot 12 goes back to the odd-means-unliked rule after slots 8 to 11. Its seed 98265 is
        // odd, so the first tap gives 98266 with icon_like2.
        likeLayout12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount12 % 2 != 0) {
                    likeCount12++;
                    likeCountText12.setText(likeCount12 + "");
                    likeButton12.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount12--;
                    likeCountText12.setText(likeCount12 + "");
                    likeButton12.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like12", likeCount12);
                prefsEditor.apply();
            }
        });

        likeLayout13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount13 % 2 != 0) {
                    likeCount13++;
                    likeCountText13.setText(likeCount13 + "");
                    likeButton13.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount13--;
                    likeCountText13.setText(likeCount13 + "");
                    likeButton13.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like13", likeCount13);
                prefsEditor.apply();
            }
        });

        likeLayout14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount14 % 2 == 0) {
                    likeCount14++;
                    likeCountText14.setText(likeCount14 + "");
                    likeButton14.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount14--;
                    likeCountText14.setText(likeCount14 + "");
                    likeButton14.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like14", likeCount14);
                prefsEditor.apply();
            }
        });

        // Slot 15 follows the even-means-unliked rule, but its seed 58791 is odd. It therefore
        // shows icon_like2 before any tap, and the first tap lowers it to 58790 with icon_like.
        likeLayout15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount15 % 2 == 0) {
                    likeCount15++;
                    likeCountText15.setText(likeCount15 + "");
                    likeButton15.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount15--;
                    likeCountText15.setText(likeCount15 + "");
                    likeButton15.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like15", likeCount15);
                prefsEditor.apply();
            }
        });

        likeLayout16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount16 % 2 == 0) {
                    likeCount16++;
                    likeCountText16.setText(likeCount16 + "");
                    likeButton16.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount16--;
                    likeCountText16.setText(likeCount16 + "");
                    likeButton16.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like16", likeCount16);
                prefsEditor.apply();
            }
        });

        likeLayout17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount17 % 2 == 0) {
                    likeCount17++;
                    likeCountText17.setText(likeCount17 + "");
                    likeButton17.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount17--;
                    likeCountText17.setText(likeCount17 + "");
                    likeButton17.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like17", likeCount17);
                prefsEditor.apply();
            }
        });

        likeLayout18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount18 % 2 != 0) {
                    likeCount18++;
                    likeCountText18.setText(likeCount18 + "");
                    likeButton18.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount18--;
                    likeCountText18.setText(likeCount18 + "");
                    likeButton18.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like18", likeCount18);
                prefsEditor.apply();
            }
        });

        likeLayout19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount19 % 2 == 0) {
                    likeCount19++;
                    likeCountText19.setText(likeCount19 + "");
                    likeButton19.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount19--;
                    likeCountText19.setText(likeCount19 + "");
                    likeButton19.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like19", likeCount19);
                prefsEditor.apply();
            }
        });

        // Odd-means-unliked rule; the seed 84165 becomes 84166 with icon_like2 on the first tap.
        likeLayout20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount20 % 2 != 0) {
                    likeCount20++;
                    likeCountText20.setText(likeCount20 + "");
                    likeButton20.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount20--;
                    likeCountText20.setText(likeCount20 + "");
                    likeButton20.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like20", likeCount20);
                prefsEditor.apply();
            }
        });

        // Slot 21 treats an even count as liked, and its seed 92382 is even. It therefore starts
        // with icon_like2, and the first tap takes it to 92381 with icon_like.
        likeLayout21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount21 % 2 != 0) {
                    likeCount21++;
                    likeCountText21.setText(likeCount21 + "");
                    likeButton21.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount21--;
                    likeCountText21.setText(likeCount21 + "");
                    likeButton21.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like21", likeCount21);
                prefsEditor.apply();
            }
        });

        likeLayout22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount22 % 2 != 0) {
                    likeCount22++;
                    likeCountText22.setText(likeCount22 + "");
                    likeButton22.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount22--;
                    likeCountText22.setText(likeCount22 + "");
                    likeButton22.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like22", likeCount22);
                prefsEditor.apply();
            }
        });

        likeLayout23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount23 % 2 != 0) {
                    likeCount23++;
                    likeCountText23.setText(likeCount23 + "");
                    likeButton23.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount23--;
                    likeCountText23.setText(likeCount23 + "");
                    likeButton23.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like23", likeCount23);
                prefsEditor.apply();
            }
        });

        likeLayout24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount24 % 2 != 0) {
                    likeCount24++;
                    likeCountText24.setText(likeCount24 + "");
                    likeButton24.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount24--;
                    likeCountText24.setText(likeCount24 + "");
                    likeButton24.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like24", likeCount24);
                prefsEditor.apply();
            }
        });

        likeLayout25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount25 % 2 != 0) {
                    likeCount25++;
                    likeCountText25.setText(likeCount25 + "");
                    likeButton25.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount25--;
                    likeCountText25.setText(likeCount25 + "");
                    likeButton25.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like25", likeCount25);
                prefsEditor.apply();
            }
        });

        likeLayout26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount26 % 2 != 0) {
                    likeCount26++;
                    likeCountText26.setText(likeCount26 + "");
                    likeButton26.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount26--;
                    likeCountText26.setText(likeCount26 + "");
                    likeButton26.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like26", likeCount26);
                prefsEditor.apply();
            }
        });

        likeLayout27.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount27 % 2 != 0) {
                    likeCount27++;
                    likeCountText27.setText(likeCount27 + "");
                    likeButton27.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount27--;
                    likeCountText27.setText(likeCount27 + "");
                    likeButton27.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like27", likeCount27);
                prefsEditor.apply();
            }
        });

        likeLayout28.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount28 % 2 != 0) {
                    likeCount28++;
                    likeCountText28.setText(likeCount28 + "");
                    likeButton28.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount28--;
                    likeCountText28.setText(likeCount28 + "");
                    likeButton28.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like28", likeCount28);
                prefsEditor.apply();
            }
        });

        likeLayout29.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount29 % 2 != 0) {
                    likeCount29++;
                    likeCountText29.setText(likeCount29 + "");
                    likeButton29.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount29--;
                    likeCountText29.setText(likeCount29 + "");
                    likeButton29.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like29", likeCount29);
                prefsEditor.apply();
            }
        });

        // Same rule as slots 21 to 29; the seed 84265 is odd, so the first tap gives 84266 with
        // icon_like2.
        likeLayout30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (likeCount30 % 2 != 0) {
                    likeCount30++;
                    likeCountText30.setText(likeCount30 + "");
                    likeButton30.setBackgroundResource(R.drawable.icon_like2);
                } else {
                    likeCount30--;
                    likeCountText30.setText(likeCount30 + "");
                    likeButton30.setBackgroundResource(R.drawable.icon_like);
                }
                prefsEditor.putInt("like30", likeCount30);
                prefsEditor.apply();
            }
        });
    }

    // Restore last selected screen and like count
    private void restoreSelection() {
        // Falls back to "Screen1" when nothing has been stored yet. On first use screen 1 is shown
        // as selected, without FlashActivity being started.
        currentScreen = prefs.getString("Screen", "Screen1");
        // Each count uses its field seed as the default, so a slot that was never tapped keeps the
        // seed from the declaration.
        likeCount1 = prefs.getInt("like1", likeCount1);
        likeCount2 = prefs.getInt("like2", likeCount2);
        likeCount3 = prefs.getInt("like3", likeCount3);
        likeCount4 = prefs.getInt("like4", likeCount4);
        likeCount5 = prefs.getInt("like5", likeCount5);
        likeCount6 = prefs.getInt("like6", likeCount6);
        likeCount7 = prefs.getInt("like7", likeCount7);
        likeCount8 = prefs.getInt("like8", likeCount8);
        likeCount9 = prefs.getInt("like9", likeCount9);
        likeCount10 = prefs.getInt("like10", likeCount10);
        likeCount11 = prefs.getInt("like11", likeCount11);
        likeCount12 = prefs.getInt("like12", likeCount12);
        likeCount13 = prefs.getInt("like13", likeCount13);
        likeCount14 = prefs.getInt("like14", likeCount14);
        likeCount15 = prefs.getInt("like15", likeCount15);
        likeCount16 = prefs.getInt("like16", likeCount16);
        likeCount17 = prefs.getInt("like17", likeCount17);
        likeCount18 = prefs.getInt("like18", likeCount18);
        likeCount19 = prefs.getInt("like19", likeCount19);
        likeCount20 = prefs.getInt("like20", likeCount20);
        likeCount21 = prefs.getInt("like21", likeCount21);
        likeCount22 = prefs.getInt("like22", likeCount22);
        likeCount23 = prefs.getInt("like23", likeCount23);
        likeCount24 = prefs.getInt("like24", likeCount24);
        likeCount25 = prefs.getInt("like25", likeCount25);
        likeCount26 = prefs.getInt("like26", likeCount26);
        likeCount27 = prefs.getInt("like27", likeCount27);
        likeCount28 = prefs.getInt("like28", likeCount28);
        likeCount29 = prefs.getInt("like29", likeCount29);
        likeCount30 = prefs.getInt("like30", likeCount30);

        // Ticks are reset first so that only the matching branch below sets tick2. Animations and
        // GIFs aren't reset here; the view was just inflated, so they start as the layout defines
        // them.
        resetTickImages();
        
        // Restore UI state for selected screen
        if (currentScreen.equals("Screen1")) {
            // Each branch compares the stored string exactly. A value that matches none of
            // "Screen1" to "Screen30" leaves every tick at tick1 and skips resetSelectionStyles,
            // so the locked tiles keep their layout backgrounds.
            tickImage1.setBackgroundResource(R.drawable.tick2);
            answerButton1.startAnimation(answerAnim);
            selectGif1.setBackgroundResource(R.drawable.gif1);
            // Needed even for unlocked screens, so tiles 11 to 30 get bt_select_bg and the play
            // overlay in a single pass.
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen2")) {
            tickImage2.setBackgroundResource(R.drawable.tick2);
            answerButton2.startAnimation(answerAnim);
            selectGif2.setBackgroundResource(R.drawable.gif2);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen3")) {
            tickImage3.setBackgroundResource(R.drawable.tick2);
            answerButton3.startAnimation(answerAnim);
            selectGif3.setBackgroundResource(R.drawable.gif3);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen4")) {
            tickImage4.setBackgroundResource(R.drawable.tick2);
            answerButton4.startAnimation(answerAnim);
            selectGif4.setBackgroundResource(R.drawable.gif4);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen5")) {
            tickImage5.setBackgroundResource(R.drawable.tick2);
            answerButton5.startAnimation(answerAnim);
            selectGif5.setBackgroundResource(R.drawable.gif5);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen6")) {
            tickImage6.setBackgroundResource(R.drawable.tick2);
            answerButton6.startAnimation(answerAnim);
            selectGif6.setBackgroundResource(R.drawable.gif6);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen7")) {
            tickImage7.setBackgroundResource(R.drawable.tick2);
            answerButton7.startAnimation(answerAnim);
            selectGif7.setBackgroundResource(R.drawable.gif7);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen8")) {
            tickImage8.setBackgroundResource(R.drawable.tick2);
            answerButton8.startAnimation(answerAnim);
            selectGif8.setBackgroundResource(R.drawable.gif8);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen9")) {
            tickImage9.setBackgroundResource(R.drawable.tick2);
            answerButton9.startAnimation(answerAnim);
            selectGif9.setBackgroundResource(R.drawable.gif9);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen10")) {
            tickImage10.setBackgroundResource(R.drawable.tick2);
            answerButton10.startAnimation(answerAnim);
            selectGif10.setBackgroundResource(R.drawable.gif10);
            resetSelectionStyles();
        } else if (currentScreen.equals("Screen11")) {
            // Redraws screen 11 with the same marks as case 11 in applyPendingScreen, but doesn't
            // start FlashActivity or write preferences, because the choice is already stored.
            tickImage11.setBackgroundResource(R.drawable.tick2);
            answerButton11.startAnimation(answerAnim);
            selectGif11.setBackgroundResource(R.drawable.gif11);
            resetSelectionStyles();
            // The highlight comes after resetSelectionStyles; in the other order that reset would
            // put bt_select_bg back on this tile.
            screenButton11.setBackgroundResource(R.drawable.bg_select_screen);
            // Resource id 0 clears the background, which hides the play overlay on the selected
            // locked tile only.
            screenOverlay11.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen12")) {
            tickImage12.setBackgroundResource(R.drawable.tick2);
            answerButton12.startAnimation(answerAnim);
            selectGif12.setBackgroundResource(R.drawable.gif12);
            resetSelectionStyles();
            screenButton12.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay12.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen13")) {
            tickImage13.setBackgroundResource(R.drawable.tick2);
            answerButton13.startAnimation(answerAnim);
            selectGif13.setBackgroundResource(R.drawable.gif13);
            resetSelectionStyles();
            screenButton13.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay13.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen14")) {
            tickImage14.setBackgroundResource(R.drawable.tick2);
            answerButton14.startAnimation(answerAnim);
            selectGif14.setBackgroundResource(R.drawable.gif14);
            resetSelectionStyles();
            screenButton14.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay14.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen15")) {
            tickImage15.setBackgroundResource(R.drawable.tick2);
            answerButton15.startAnimation(answerAnim);
            selectGif15.setBackgroundResource(R.drawable.gif15);
            resetSelectionStyles();
            screenButton15.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay15.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen16")) {
            tickImage16.setBackgroundResource(R.drawable.tick2);
            answerButton16.startAnimation(answerAnim);
            selectGif16.setBackgroundResource(R.drawable.gif16);
            resetSelectionStyles();
            screenButton16.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay16.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen17")) {
            tickImage17.setBackgroundResource(R.drawable.tick2);
            answerButton17.startAnimation(answerAnim);
            selectGif17.setBackgroundResource(R.drawable.gif17);
            resetSelectionStyles();
            screenButton17.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay17.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen18")) {
            tickImage18.setBackgroundResource(R.drawable.tick2);
            answerButton18.startAnimation(answerAnim);
            selectGif18.setBackgroundResource(R.drawable.gif18);
            resetSelectionStyles();
            screenButton18.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay18.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen19")) {
            tickImage19.setBackgroundResource(R.drawable.tick2);
            answerButton19.startAnimation(answerAnim);
            selectGif19.setBackgroundResource(R.drawable.gif19);
            resetSelectionStyles();
            screenButton19.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay19.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen20")) {
            tickImage20.setBackgroundResource(R.drawable.tick2);
            answerButton20.startAnimation(answerAnim);
            selectGif20.setBackgroundResource(R.drawable.gif20);
            resetSelectionStyles();
            screenButton20.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay20.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen21")) {
            tickImage21.setBackgroundResource(R.drawable.tick2);
            answerButton21.startAnimation(answerAnim);
            selectGif21.setBackgroundResource(R.drawable.gif21);
            resetSelectionStyles();
            screenButton21.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay21.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen22")) {
            tickImage22.setBackgroundResource(R.drawable.tick2);
            answerButton22.startAnimation(answerAnim);
            selectGif22.setBackgroundResource(R.drawable.gif22);
            resetSelectionStyles();
            screenButton22.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay22.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen23")) {
            tickImage23.setBackgroundResource(R.drawable.tick2);
            answerButton23.startAnimation(answerAnim);
            selectGif23.setBackgroundResource(R.drawable.gif23);
            resetSelectionStyles();
            screenButton23.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay23.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen24")) {
            tickImage24.setBackgroundResource(R.drawable.tick2);
            answerButton24.startAnimation(answerAnim);
            selectGif24.setBackgroundResource(R.drawable.gif24);
            resetSelectionStyles();
            screenButton24.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay24.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen25")) {
            tickImage25.setBackgroundResource(R.drawable.tick2);
            answerButton25.startAnimation(answerAnim);
            selectGif25.setBackgroundResource(R.drawable.gif25);
            resetSelectionStyles();
            screenButton25.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay25.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen26")) {
            tickImage26.setBackgroundResource(R.drawable.tick2);
            answerButton26.startAnimation(answerAnim);
            selectGif26.setBackgroundResource(R.drawable.gif26);
            resetSelectionStyles();
            screenButton26.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay26.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen27")) {
            tickImage27.setBackgroundResource(R.drawable.tick2);
            answerButton27.startAnimation(answerAnim);
            selectGif27.setBackgroundResource(R.drawable.gif27);
            resetSelectionStyles();
            screenButton27.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay27.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen28")) {
            tickImage28.setBackgroundResource(R.drawable.tick2);
            answerButton28.startAnimation(answerAnim);
            selectGif28.setBackgroundResource(R.drawable.gif28);
            resetSelectionStyles();
            screenButton28.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay28.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen29")) {
            tickImage29.setBackgroundResource(R.drawable.tick2);
            answerButton29.startAnimation(answerAnim);
            selectGif29.setBackgroundResource(R.drawable.gif29);
            resetSelectionStyles();
            screenButton29.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay29.setBackgroundResource(0);
        } else if (currentScreen.equals("Screen30")) {
            // Last branch. This class has no views or keys for numbers above 30.
            tickImage30.setBackgroundResource(R.drawable.tick2);
            answerButton30.startAnimation(answerAnim);
            selectGif30.setBackgroundResource(R.drawable.gif30);
            resetSelectionStyles();
            screenButton30.setBackgroundResource(R.drawable.bg_select_screen);
            screenOverlay30.setBackgroundResource(0);
        }

        // Set like button states
        if (likeCount1 % 2 == 0) {
            // Slot 1 shows icon_like2 for even counts, matching its toggle, which raises an odd
            // count to even when liking. With no stored value the seed 98225 is odd, so icon_like
            // is shown.
            likeButton1.setBackgroundResource(R.drawable.icon_like2);
            likeCountText1.setText(likeCount1 + "");
        } else {
            likeButton1.setBackgroundResource(R.drawable.icon_like);
            likeCountText1.setText(likeCount1 + "");
        }
        // Slot 2's rule is reversed: odd means liked, since its toggle raises an even count to
        // odd. With no stored value the seed 47926 shows icon_like.
        if (likeCount2 % 2 != 0) {
            likeButton2.setBackgroundResource(R.drawable.icon_like2);
            likeCountText2.setText(likeCount2 + "");
        } else {
            likeButton2.setBackgroundResource(R.drawable.icon_like);
            likeCountText2.setText(likeCount2 + "");
        }
        if (likeCount3 % 2 == 0) {
            likeButton3.setBackgroundResource(R.drawable.icon_like2);
            likeCountText3.setText(likeCount3 + "");
        } else {
            likeButton3.setBackgroundResource(R.drawable.icon_like);
            likeCountText3.setText(likeCount3 + "");
        }
        if (likeCount4 % 2 != 0) {
            likeButton4.setBackgroundResource(R.drawable.icon_like2);
            likeCountText4.setText(likeCount4 + "");
        } else {
            likeButton4.setBackgroundResource(R.drawable.icon_like);
            likeCountText4.setText(likeCount4 + "");
        }
        if (likeCount5 % 2 == 0) {
            likeButton5.setBackgroundResource(R.drawable.icon_like2);
            likeCountText5.setText(likeCount5 + "");
        } else {
            likeButton5.setBackgroundResource(R.drawable.icon_like);
            likeCountText5.setText(likeCount5 + "");
        }
        if (likeCount6 % 2 != 0) {
            likeButton6.setBackgroundResource(R.drawable.icon_like2);
            likeCountText6.setText(likeCount6 + "");
        } else {
            likeButton6.setBackgroundResource(R.drawable.icon_like);
            likeCountText6.setText(likeCount6 + "");
        }
        if (likeCount7 % 2 == 0) {
            likeButton7.setBackgroundResource(R.drawable.icon_like2);
            likeCountText7.setText(likeCount7 + "");
        } else {
            likeButton7.setBackgroundResource(R.drawable.icon_like);
            likeCountText7.setText(likeCount7 + "");
        }
        if (likeCount8 % 2 != 0) {
            likeButton8.setBackgroundResource(R.drawable.icon_like2);
            likeCountText8.setText(likeCount8 + "");
        } else {
            likeButton8.setBackgroundResource(R.drawable.icon_like);
            likeCountText8.setText(likeCount8 + "");
        }
        // Slots 9, 10 and 11 keep the odd-means-liked rule that their toggles use.
        if (likeCount9 % 2 != 0) {
            likeButton9.setBackgroundResource(R.drawable.icon_like2);
            likeCountText9.setText(likeCount9 + "");
        } else {
            likeButton9.setBackgroundResource(R.drawable.icon_like);
            likeCountText9.setText(likeCount9 + "");
        }
        if (likeCount10 % 2 != 0) {
            likeButton10.setBackgroundResource(R.drawable.icon_like2);
            likeCountText10.setText(likeCount10 + "");
        } else {
            likeButton10.setBackgroundResource(R.drawable.icon_like);
            likeCountText10.setText(likeCount10 + "");
        }
        if (likeCount11 % 2 != 0) {
            likeButton11.setBackgroundResource(R.drawable.icon_like2);
            likeCountText11.setText(likeCount11 + "");
        } else {
            likeButton11.setBackgroundResource(R.drawable.icon_like);
            likeCountText11.setText(likeCount11 + "");
        }
        // Slot 12 switches back to even-means-liked, matching its toggle; the seed 98265 shows
        // icon_like.
        if (likeCount12 % 2 == 0) {
            likeButton12.setBackgroundResource(R.drawable.icon_like2);
            likeCountText12.setText(likeCount12 + "");
        } else {
            likeButton12.setBackgroundResource(R.drawable.icon_like);
            likeCountText12.setText(likeCount12 + "");
        }
        if (likeCount13 % 2 == 0) {
            likeButton13.setBackgroundResource(R.drawable.icon_like2);
            likeCountText13.setText(likeCount13 + "");
        } else {
            likeButton13.setBackgroundResource(R.drawable.icon_like);
            likeCountText13.setText(likeCount13 + "");
        }
        if (likeCount14 % 2 != 0) {
            likeButton14.setBackgroundResource(R.drawable.icon_like2);
            likeCountText14.setText(likeCount14 + "");
        } else {
            likeButton14.setBackgroundResource(R.drawable.icon_like);
            likeCountText14.setText(likeCount14 + "");
        }
        // Slot 15 with no stored value has the odd seed 58791, so it starts with icon_like2.
        if (likeCount15 % 2 != 0) {
            likeButton15.setBackgroundResource(R.drawable.icon_like2);
            likeCountText15.setText(likeCount15 + "");
        } else {
            likeButton15.setBackgroundResource(R.drawable.icon_like);
            likeCountText15.setText(likeCount15 + "");
        }
        if (likeCount16 % 2 != 0) {
            likeButton16.setBackgroundResource(R.drawable.icon_like2);
            likeCountText16.setText(likeCount16 + "");
        } else {
            likeButton16.setBackgroundResource(R.drawable.icon_like);
            likeCountText16.setText(likeCount16 + "");
        }
        if (likeCount17 % 2 != 0) {
            likeButton17.setBackgroundResource(R.drawable.icon_like2);
            likeCountText17.setText(likeCount17 + "");
        } else {
            likeButton17.setBackgroundResource(R.drawable.icon_like);
            likeCountText17.setText(likeCount17 + "");
        }
        if (likeCount18 % 2 == 0) {
            likeButton18.setBackgroundResource(R.drawable.icon_like2);
            likeCountText18.setText(likeCount18 + "");
        } else {
            likeButton18.setBackgroundResource(R.drawable.icon_like);
            likeCountText18.setText(likeCount18 + "");
        }
        if (likeCount19 % 2 != 0) {
            likeButton19.setBackgroundResource(R.drawable.icon_like2);
            likeCountText19.setText(likeCount19 + "");
        } else {
            likeButton19.setBackgroundResource(R.drawable.icon_like);
            likeCountText19.setText(likeCount19 + "");
        }
        if (likeCount20 % 2 == 0) {
            likeButton20.setBackgroundResource(R.drawable.icon_like2);
            likeCountText20.setText(likeCount20 + "");
        } else {
            likeButton20.setBackgroundResource(R.drawable.icon_like);
            likeCountText20.setText(likeCount20 + "");
        }
        if (likeCount21 % 2 == 0) {
            // From here to slot 30 an even count means liked, matching the toggles for 21 to 30.
            // The seed 92382 for slot 21 is even, so that slot shows icon_like2.
            likeButton21.setBackgroundResource(R.drawable.icon_like2);
            likeCountText21.setText(likeCount21 + "");
        } else {
            likeButton21.setBackgroundResource(R.drawable.icon_like);
            likeCountText21.setText(likeCount21 + "");
        }
        if (likeCount22 % 2 == 0) {
            likeButton22.setBackgroundResource(R.drawable.icon_like2);
            likeCountText22.setText(likeCount22 + "");
        } else {
            likeButton22.setBackgroundResource(R.drawable.icon_like);
            likeCountText22.setText(likeCount22 + "");
        }
        if (likeCount23 % 2 == 0) {
            likeButton23.setBackgroundResource(R.drawable.icon_like2);
            likeCountText23.setText(likeCount23 + "");
        } else {
            likeButton23.setBackgroundResource(R.drawable.icon_like);
            likeCountText23.setText(likeCount23 + "");
        }
        if (likeCount24 % 2 == 0) {
            likeButton24.setBackgroundResource(R.drawable.icon_like2);
            likeCountText24.setText(likeCount24 + "");
        } else {
            likeButton24.setBackgroundResource(R.drawable.icon_like);
            likeCountText24.setText(likeCount24 + "");
        }
        if (likeCount25 % 2 == 0) {
            likeButton25.setBackgroundResource(R.drawable.icon_like2);
            likeCountText25.setText(likeCount25 + "");
        } else {
            likeButton25.setBackgroundResource(R.drawable.icon_like);
            likeCountText25.setText(likeCount25 + "");
        }
        if (likeCount26 % 2 == 0) {
            likeButton26.setBackgroundResource(R.drawable.icon_like2);
            likeCountText26.setText(likeCount26 + "");
        } else {
            likeButton26.setBackgroundResource(R.drawable.icon_like);
            likeCountText26.setText(likeCount26 + "");
        }
        if (likeCount27 % 2 == 0) {
            likeButton27.setBackgroundResource(R.drawable.icon_like2);
            likeCountText27.setText(likeCount27 + "");
        } else {
            likeButton27.setBackgroundResource(R.drawable.icon_like);
            likeCountText27.setText(likeCount27 + "");
        }
        if (likeCount28 % 2 == 0) {
            likeButton28.setBackgroundResource(R.drawable.icon_like2);
            likeCountText28.setText(likeCount28 + "");
        } else {
            likeButton28.setBackgroundResource(R.drawable.icon_like);
            likeCountText28.setText(likeCount28 + "");
        }
        if (likeCount29 % 2 == 0) {
            likeButton29.setBackgroundResource(R.drawable.icon_like2);
            likeCountText29.setText(likeCount29 + "");
        } else {
            likeButton29.setBackgroundResource(R.drawable.icon_like);
            likeCountText29.setText(likeCount29 + "");
        }
        if (likeCount30 % 2 == 0) {
            likeButton30.setBackgroundResource(R.drawable.icon_like2);
            likeCountText30.setText(likeCount30 + "");
        } else {
            likeButton30.setBackgroundResource(R.drawable.icon_like);
            likeCountText30.setText(likeCount30 + "");
        }
    }

    // Reset all tick images to default
    private void resetTickImages() {
        // Puts tick1 on all thirty markers. Callers then set tick2 on one marker, or on none when
        // restoreSelection finds no matching screen name.
        tickImage1.setBackgroundResource(R.drawable.tick1);
        tickImage2.setBackgroundResource(R.drawable.tick1);
        tickImage3.setBackgroundResource(R.drawable.tick1);
        tickImage4.setBackgroundResource(R.drawable.tick1);
        tickImage5.setBackgroundResource(R.drawable.tick1);
        tickImage6.setBackgroundResource(R.drawable.tick1);
        tickImage7.setBackgroundResource(R.drawable.tick1);
        tickImage8.setBackgroundResource(R.drawable.tick1);
        tickImage9.setBackgroundResource(R.drawable.tick1);
        tickImage10.setBackgroundResource(R.drawable.tick1);
        tickImage11.setBackgroundResource(R.drawable.tick1);
        tickImage12.setBackgroundResource(R.drawable.tick1);
        tickImage13.setBackgroundResource(R.drawable.tick1);
        tickImage14.setBackgroundResource(R.drawable.tick1);
        tickImage15.setBackgroundResource(R.drawable.tick1);
        tickImage16.setBackgroundResource(R.drawable.tick1);
        tickImage17.setBackgroundResource(R.drawable.tick1);
        tickImage18.setBackgroundResource(R.drawable.tick1);
        tickImage19.setBackgroundResource(R.drawable.tick1);
        tickImage20.setBackgroundResource(R.drawable.tick1);
        tickImage21.setBackgroundResource(R.drawable.tick1);
        tickImage22.setBackgroundResource(R.drawable.tick1);
        tickImage23.setBackgroundResource(R.drawable.tick1);
        tickImage24.setBackgroundResource(R.drawable.tick1);
        tickImage25.setBackgroundResource(R.drawable.tick1);
        tickImage26.setBackgroundResource(R.drawable.tick1);
        tickImage27.setBackgroundResource(R.drawable.tick1);
        tickImage28.setBackgroundResource(R.drawable.tick1);
        tickImage29.setBackgroundResource(R.drawable.tick1);
        tickImage30.setBackgroundResource(R.drawable.tick1);
    }

    // Reset all answer button animations
    private void clearAnswerAnimations() {
        // Stops answerAnim on every answer button, including buttons that never ran it;
        // clearAnimation on a view without an animation has no effect.
        answerButton1.clearAnimation();
        answerButton2.clearAnimation();
        answerButton3.clearAnimation();
        answerButton4.clearAnimation();
        answerButton5.clearAnimation();
        answerButton6.clearAnimation();
        answerButton7.clearAnimation();
        answerButton8.clearAnimation();
        answerButton9.clearAnimation();
        answerButton10.clearAnimation();
        answerButton11.clearAnimation();
        answerButton12.clearAnimation();
        answerButton13.clearAnimation();
        answerButton14.clearAnimation();
        answerButton15.clearAnimation();
        answerButton16.clearAnimation();
        answerButton17.clearAnimation();
        answerButton18.clearAnimation();
        answerButton19.clearAnimation();
        answerButton20.clearAnimation();
        answerButton21.clearAnimation();
        answerButton22.clearAnimation();
        answerButton23.clearAnimation();
        answerButton24.clearAnimation();
        answerButton25.clearAnimation();
        answerButton26.clearAnimation();
        answerButton27.clearAnimation();
        answerButton28.clearAnimation();
        answerButton29.clearAnimation();
        answerButton30.clearAnimation();
    }

    // Reset all GIF backgrounds to default (non-selected)
    private void resetSelectGifs() {
        // Each view gets its own selectN drawable rather than one shared image, so the index in
        // each line has to match its view.
        selectGif1.setBackgroundResource(R.drawable.select1);
        selectGif2.setBackgroundResource(R.drawable.select2);
        selectGif3.setBackgroundResource(R.drawable.select3);
        selectGif4.setBackgroundResource(R.drawable.select4);
        selectGif5.setBackgroundResource(R.drawable.select5);
        selectGif6.setBackgroundResource(R.drawable.select6);
        selectGif7.setBackgroundResource(R.drawable.select7);
        selectGif8.setBackgroundResource(R.drawable.select8);
        selectGif9.setBackgroundResource(R.drawable.select9);
        selectGif10.setBackgroundResource(R.drawable.select10);
        selectGif11.setBackgroundResource(R.drawable.select11);
        selectGif12.setBackgroundResource(R.drawable.select12);
        selectGif13.setBackgroundResource(R.drawable.select13);
        selectGif14.setBackgroundResource(R.drawable.select14);
        selectGif15.setBackgroundResource(R.drawable.select15);
        selectGif16.setBackgroundResource(R.drawable.select16);
        selectGif17.setBackgroundResource(R.drawable.select17);
        selectGif18.setBackgroundResource(R.drawable.select18);
        selectGif19.setBackgroundResource(R.drawable.select19);
        selectGif20.setBackgroundResource(R.drawable.select20);
        selectGif21.setBackgroundResource(R.drawable.select21);
        selectGif22.setBackgroundResource(R.drawable.select22);
        selectGif23.setBackgroundResource(R.drawable.select23);
        selectGif24.setBackgroundResource(R.drawable.select24);
        selectGif25.setBackgroundResource(R.drawable.select25);
        selectGif26.setBackgroundResource(R.drawable.select26);
        selectGif27.setBackgroundResource(R.drawable.select27);
        selectGif28.setBackgroundResource(R.drawable.select28);
        selectGif29.setBackgroundResource(R.drawable.select29);
        selectGif30.setBackgroundResource(R.drawable.select30);
    }

    // Reset locked screen buttons and their play overlays to the default state
    private void resetSelectionStyles() {
        // Touches only screens 11 to 30. Callers that select a locked screen must set its
        // highlight after this call, or it would be overwritten.
        screenButton11.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton12.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton13.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton14.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton15.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton16.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton17.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton18.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton19.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton20.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton21.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton22.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton23.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton24.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton25.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton26.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton27.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton28.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton29.setBackgroundResource(R.drawable.bt_select_bg);
        screenButton30.setBackgroundResource(R.drawable.bt_select_bg);

        // Puts the play overlay back on every locked tile. The caller clears it again for the one
        // locked screen it selects.
        screenOverlay11.setBackgroundResource(R.drawable.play);
        screenOverlay12.setBackgroundResource(R.drawable.play);
        screenOverlay13.setBackgroundResource(R.drawable.play);
        screenOverlay14.setBackgroundResource(R.drawable.play);
        screenOverlay15.setBackgroundResource(R.drawable.play);
        screenOverlay16.setBackgroundResource(R.drawable.play);
        screenOverlay17.setBackgroundResource(R.drawable.play);
        screenOverlay18.setBackgroundResource(R.drawable.play);
        screenOverlay19.setBackgroundResource(R.drawable.play);
        screenOverlay20.setBackgroundResource(R.drawable.play);
        screenOverlay21.setBackgroundResource(R.drawable.play);
        screenOverlay22.setBackgroundResource(R.drawable.play);
        screenOverlay23.setBackgroundResource(R.drawable.play);
        screenOverlay24.setBackgroundResource(R.drawable.play);
        screenOverlay25.setBackgroundResource(R.drawable.play);
        screenOverlay26.setBackgroundResource(R.drawable.play);
        screenOverlay27.setBackgroundResource(R.drawable.play);
        screenOverlay28.setBackgroundResource(R.drawable.play);
        screenOverlay29.setBackgroundResource(R.drawable.play);
        screenOverlay30.setBackgroundResource(R.drawable.play);
    }

    // Apply the pending screen selection after ad completion
    private void applyPendingScreen() {
        // Called only from onRewarded. Each case repeats the direct path used for screens 1 to 10
        // and also highlights the tile and clears its overlay. Any value outside 11 to 30,
        // including the initial 0, matches no case and changes nothing.
        switch (pendingScreen) {
            case 11:
                // FlashActivity is started only after the reward, the same step a direct tap takes
                // for screens 1 to 10.
                startActivity(new Intent(getActivity(), FlashActivity.class));
                // From here the choice is persisted. restoreSelection redraws screen 11 each time
                // the view is created, with no further ad needed.
                prefsEditor.putString("Screen", "Screen11");
                prefsEditor.apply();
                
                // resetTickImages, clearAnswerAnimations and resetSelectGifs each clear all thirty
                // before screen 11 is marked, in the same order the direct taps use.
                resetTickImages();
                tickImage11.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton11.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif11.setBackgroundResource(R.drawable.gif11);
                resetSelectionStyles();
                // Set after resetSelectionStyles, which would otherwise undo both the highlight
                // and the cleared overlay.
                screenButton11.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay11.setBackgroundResource(0);
                break;
                
            // Cases 12 to 30 repeat case 11, each with its own index for the stored name, views
            // and drawables.
            case 12:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen12");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage12.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton12.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif12.setBackgroundResource(R.drawable.gif12);
                resetSelectionStyles();
                screenButton12.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay12.setBackgroundResource(0);
                break;
                
            case 13:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen13");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage13.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton13.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif13.setBackgroundResource(R.drawable.gif13);
                resetSelectionStyles();
                screenButton13.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay13.setBackgroundResource(0);
                break;
                
            case 14:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen14");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage14.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton14.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif14.setBackgroundResource(R.drawable.gif14);
                resetSelectionStyles();
                screenButton14.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay14.setBackgroundResource(0);
                break;
                
            case 15:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen15");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage15.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton15.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif15.setBackgroundResource(R.drawable.gif15);
                resetSelectionStyles();
                screenButton15.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay15.setBackgroundResource(0);
                break;
                
            case 16:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen16");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage16.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton16.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif16.setBackgroundResource(R.drawable.gif16);
                resetSelectionStyles();
                screenButton16.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay16.setBackgroundResource(0);
                break;
                
            case 17:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen17");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage17.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton17.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif17.setBackgroundResource(R.drawable.gif17);
                resetSelectionStyles();
                screenButton17.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay17.setBackgroundResource(0);
                break;
                
            case 18:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen18");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage18.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton18.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif18.setBackgroundResource(R.drawable.gif18);
                resetSelectionStyles();
                screenButton18.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay18.setBackgroundResource(0);
                break;
                
            case 19:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen19");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage19.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton19.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif19.setBackgroundResource(R.drawable.gif19);
                resetSelectionStyles();
                screenButton19.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay19.setBackgroundResource(0);
                break;
                
            case 20:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen20");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage20.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton20.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif20.setBackgroundResource(R.drawable.gif20);
                resetSelectionStyles();
                screenButton20.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay20.setBackgroundResource(0);
                break;
                
            case 21:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen21");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage21.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton21.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif21.setBackgroundResource(R.drawable.gif21);
                resetSelectionStyles();
                screenButton21.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay21.setBackgroundResource(0);
                break;
                
            case 22:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen22");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage22.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton22.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif22.setBackgroundResource(R.drawable.gif22);
                resetSelectionStyles();
                screenButton22.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay22.setBackgroundResource(0);
                break;
                
            case 23:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen23");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage23.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton23.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif23.setBackgroundResource(R.drawable.gif23);
                resetSelectionStyles();
                screenButton23.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay23.setBackgroundResource(0);
                break;
                
            case 24:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen24");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage24.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton24.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif24.setBackgroundResource(R.drawable.gif24);
                resetSelectionStyles();
                screenButton24.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay24.setBackgroundResource(0);
                break;
                
            case 25:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen25");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage25.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton25.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif25.setBackgroundResource(R.drawable.gif25);
                resetSelectionStyles();
                screenButton25.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay25.setBackgroundResource(0);
                break;
                
            case 26:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen26");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage26.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton26.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif26.setBackgroundResource(R.drawable.gif26);
                resetSelectionStyles();
                screenButton26.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay26.setBackgroundResource(0);
                break;
                
            case 27:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen27");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage27.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton27.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif27.setBackgroundResource(R.drawable.gif27);
                resetSelectionStyles();
                screenButton27.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay27.setBackgroundResource(0);
                break;
                
            case 28:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen28");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage28.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton28.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif28.setBackgroundResource(R.drawable.gif28);
                resetSelectionStyles();
                screenButton28.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay28.setBackgroundResource(0);
                break;
                
            case 29:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen29");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage29.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton29.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif29.setBackgroundResource(R.drawable.gif29);
                resetSelectionStyles();
                screenButton29.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay29.setBackgroundResource(0);
                break;
                
            // Final case. pendingScreen keeps its value after the switch, and the next locked tap
            // overwrites it before the dialog can show another ad.
            case 30:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                prefsEditor.putString("Screen", "Screen30");
                prefsEditor.apply();
                
                resetTickImages();
                tickImage30.setBackgroundResource(R.drawable.tick2);
                clearAnswerAnimations();
                answerButton30.startAnimation(answerAnim);
                resetSelectGifs();
                selectGif30.setBackgroundResource(R.drawable.gif30);
                resetSelectionStyles();
                screenButton30.setBackgroundResource(R.drawable.bg_select_screen);
                screenOverlay30.setBackgroundResource(0);
                break;
        }
    }

    // Dialog for screen unlock confirmation
    public class ScreenUnlockDialog extends Dialog {
        Activity hostActivity;
        
        /**
         * An inner class, so its buttons can call showRewardedAdIfLoaded on the enclosing
         * fragment. The context must be an Activity; the cast below throws ClassCastException for
         * any other Context. The callers in this class pass getActivity().
         */
        public ScreenUnlockDialog(Context context) {
            // Full-screen theme without a title bar. Together with the transparent window
            // background set below, only the dialog_ads layout is drawn over the fragment.
            super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            // The content is set in the constructor so the findViewById calls that follow can find
            // the buttons.
            setContentView(R.layout.dialog_ads);
            // A transparent window background lets the fragment behind show wherever the
            // dialog_ads layout draws nothing.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            hostActivity = (Activity) context;
            
            final TextView dialogTitle = findViewById(R.id.tvTitAds);
            final TextView dialogContent = findViewById(R.id.tvContentAds);
            // btHuy cancels and btXong starts the ad. Both must exist in dialog_ads, or the
            // setOnClickListener calls below throw a NullPointerException.
            final Button cancelButton = findViewById(R.id.btHuy);
            final Button watchAdButton = findViewById(R.id.btXong);
            
            // Dismisses before asking for the ad, so the dialog closes in every case. If no ad is
            // ready, the user returns to the list with no message, and pendingScreen stays
            // unapplied until a later reward.
            watchAdButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Close dialog and show rewarded ad
                    dismiss();
                    // Reaches the fragment through the inner-class link. It posts to the UI thread
                    // and shows the ad only when one is loaded.
                    showRewardedAdIfLoaded();
                }
            });
            
            // cancel() closes the dialog without touching pendingScreen or the preferences, so the
            // stored screen remains the earlier choice.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }
}
