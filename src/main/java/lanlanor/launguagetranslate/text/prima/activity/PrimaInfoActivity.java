/*
 * Detail screen for one stored DetectObject, picked by the "idSelected" intent extra and loaded
 * from Realm. It draws the stored image with a CanvasImage and overlays the recognized text with a
 * CanvasText. Tapping a text box shows the original and the translation, and the screen can also
 * toggle a pin and open the inherited bottom sheet. Pin and menu taps first show an interstitial
 * ad if one is loaded; mPendingAction remembers the request and the ad's dismiss or close
 * callback carries it out. The Realm opened in init is shared by getData, updatePin and checkPin
 * and is closed in onDestroy.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.ads.Prima_Const;
import lanlanor.launguagetranslate.text.prima.interfaces.Callback;
import lanlanor.launguagetranslate.text.prima.interfaces.OnViewTouchedListener;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.model.TextObject;
import lanlanor.launguagetranslate.text.prima.utils.BitmapUtility;
import lanlanor.launguagetranslate.text.prima.view.CanvasImage;
import lanlanor.launguagetranslate.text.prima.view.CanvasText;

public class PrimaInfoActivity extends PrimaBaseActivity implements View.OnClickListener {
    private InterstitialAd interstitialAd;
    /**
     * Fully qualified because the simple name InterstitialAd is already taken by the Facebook ad
     * class imported above.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private ImageButton mImgBack, mImgPin, mImgMenu;
    private FrameLayout mFlPreview;
    private CanvasText canvasText;
    private String mIdSelected;
    /**
     * Hides the base class's field of the same name, so shareText and onActivityResult here both
     * use the value 1.
     */
    private final int CODE_SHARE_REQUEST = 1;
    /**
     * Mirror of the stored pinned flag; checkPin overwrites it from mDetectObject after every load
     * and update.
     */
    private boolean mIsPinned = false;
    private Realm realm;
    /**
     * Pending action to run when an interstitial closes: 0 toggles the pin, 1 opens the bottom
     * sheet. It is set in onClick before any ad is shown.
     */
    private int mPendingAction;
    /**
     * Loads a fresh AdMob interstitial. It runs once at setup and again after every close, so a
     * later pin or menu tap can show another ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        // Order matters: init supplies the id and Realm, and initView finds the views that
        // setupListener and getData use.
        init();
        initView();
        setupListener();
        getData();
        showAd();

        // The Facebook interstitial object is always created. It is loaded only when ads are
        // active, so otherwise isAdLoaded stays false and onClick acts directly.
        interstitialAd = new InterstitialAd(this, Prima_Const.FB_INTRESTITIAL_AD_PUB_ID1);
        // Set listeners for the Interstitial Ad
        if (Prima_Const.is_Ads_Active) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Carries out the action that was deferred in onClick, after the user
                        // has dismissed the ad.
                        if (mPendingAction == 0) {
                            mIsPinned = !mIsPinned;
                            updatePin(mIsPinned);
                        } else if (mPendingAction == 1) {

                            showBottomSheetDialog();
                        }
                        // Loads the next Facebook ad so the following pin or menu tap can show
                        // one.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {
            }
        }

        // Created even when ads are off. It then has no ad unit and never loads, so isLoaded is
        // false and onClick's last branch runs.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Prima_Const.is_Ads_Active) {
            try {


                mInterstitialAd.setAdUnitId(Prima_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
                mInterstitialAd.setAdListener(new AdListener() {
                    // Same deferred pin-or-menu action as the Facebook dismiss callback, followed
                    // by loading a new AdMob ad.
                    public void onAdClosed() {

                        if (mPendingAction == 0) {
                            mIsPinned = !mIsPinned;
                            updatePin(mIsPinned);
                        } else if (mPendingAction == 1) {

                            showBottomSheetDialog();
                        }
                        requestNewInterstitial();
                    }

                    public void onAdLoaded() {

                    }

                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides to the right on leaving, mirroring the left slide used on entry.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    private void init() {
        // getData requires a DetectObject with this id to exist in Realm, because it reads the
        // object's fields without a null check.
        mIdSelected = getIntent().getStringExtra("idSelected");
        realm = Realm.getDefaultInstance();
    }


    private void initView() {
        mImgBack = findViewById(R.id.btn_back);
        mImgPin = findViewById(R.id.btn_pin);
        mImgMenu = findViewById(R.id.btn_menu);
        mFlPreview = findViewById(R.id.fl_detail);
        mFlText = findViewById(R.id.fl_text);
        mFlContent = findViewById(R.id.fl_content);
        mBitmapUtility = new BitmapUtility(getApplicationContext());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sets the content frame's height to the display's height in pixels. This runs before the
        // first layout pass, so the captured screenshot frame has that height.
        mFlContent.getLayoutParams().height = displayMetrics.heightPixels;
    }

    private void setupListener() {
        mImgBack.setOnClickListener(this);
        mImgPin.setOnClickListener(this);
        mImgMenu.setOnClickListener(this);
        mFlText.setOnClickListener(this);
        mFlPreview.setOnClickListener(this);
    }

    private void getData() {
        // findFirst returns the Realm-managed object, so later reads reflect the stored state and
        // writes must go through a transaction.
        mDetectObject = realm.where(DetectObject.class).equalTo("id", mIdSelected).findFirst();

        // The stored image bytes are decoded once into a single bitmap, and both the image view
        // and the text overlay are built from it.
        Bitmap bitmap = BitmapFactory.decodeByteArray(mDetectObject.getImageBytes(), 0, mDetectObject.getImageBytes().length);
        CanvasImage canvasImage = new CanvasImage(getApplicationContext(), bitmap);
        canvasImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));
        mFlPreview.addView(canvasImage);

        List<TextObject> textObjectList = new ArrayList<>();
        // The overlay receives a new list of TextObjects, each built from a stored one, rather
        // than the list held by mDetectObject.
        for (TextObject textObject : mDetectObject.getTextObjects()) {
            textObjectList.add(new TextObject(textObject));
        }
        canvasText = new CanvasText(getApplicationContext(), bitmap, textObjectList, new Callback() {
            @Override
            public void finish() {

            }
        });
        canvasText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17));
        canvasText.setOnViewTouchedListener(new OnViewTouchedListener() {
            @Override
            public void OnViewTouched(String visionText, String translateText, boolean touched) {
                // A true flag opens the text dialog and passes whether source equals target, so
                // the translation row is hidden then. A false flag hides the overlay.
                if (touched) {
                    displayAlertDialog(visionText, translateText, mDetectObject.getFrom().equals(mDetectObject.getTo()));
                } else {
                    mFlText.setVisibility(View.INVISIBLE);
                }
            }
        });
        mFlText.addView(canvasText);
        // Needs mImgPin from initView and the loaded mDetectObject to set the first pin icon.
        checkPin();
    }
    private void showAd(){
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                break;
            }
            case R.id.btn_pin: {
                mPendingAction=0;
                // The Facebook ad is tried first, then AdMob. Only when neither is loaded does the
                // pin toggle at once; otherwise the toggle waits for the ad to close.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    mIsPinned = !mIsPinned;
                    updatePin(mIsPinned);
                }
                break;
            }
            case R.id.btn_menu: {
                mPendingAction=1;
                // Same order as the pin button, but the deferred action opens the bottom sheet.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    showBottomSheetDialog();
                }
                break;
            }
            case R.id.fl_detail: {
                // Tapping the image shows the overlay again and tapping the overlay hides it, so
                // the two frames together act as a toggle.
                mFlText.setVisibility(View.VISIBLE);
                mFlText.invalidate();
                break;
            }
            case R.id.fl_text: {
                mFlText.setVisibility(View.INVISIBLE);
                break;
            }

        }
    }

    /**
     * Shares plain text through a chooser whose title includes the source language. It starts for
     * a result with code 1, so onActivityResult can show a toast.
     */
    private void shareText(String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivityForResult(Intent.createChooser(sharingIntent, "Scan " + mDetectObject.getFrom() + " text"), CODE_SHARE_REQUEST);
    }

    /**
     * visionText and translateText fill the original and translation fields. A true isScan hides
     * the translation row and its share button.
     */
    public void displayAlertDialog(String visionText, String translateText, boolean isScan) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View alertLayout = layoutInflater.inflate(R.layout.dialog_translate, null);


        TextView tvVision = alertLayout.findViewById(R.id.tv_vision);
        TextView tvTranslate = alertLayout.findViewById(R.id.tv_translate);

        TextView tvFromLanguage = alertLayout.findViewById(R.id.tv_from_language);
        TextView tvToLanguage = alertLayout.findViewById(R.id.tv_to_language);

        ImageView imgShareVision = alertLayout.findViewById(R.id.img_share_vision);
        ImageView imgShareTranslate = alertLayout.findViewById(R.id.img_share_translate);
        LinearLayout lnTranslate = alertLayout.findViewById(R.id.ln_translate_language);

        if (isScan) {
            lnTranslate.setVisibility(View.GONE);
        } else {
            lnTranslate.setVisibility(View.VISIBLE);
        }

        imgShareVision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(visionText);
            }
        });

        imgShareTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(translateText);
            }
        });

        tvVision.setText(visionText);
        tvTranslate.setText(translateText);

        tvFromLanguage.setText(mDetectObject.getFrom());
        tvToLanguage.setText(mDetectObject.getTo());
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        final AlertDialog dialog = alert.create();
        // The window animation is set on the dialog's window attributes before show, so it also
        // applies to the opening animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    private void updatePin(final boolean pinned) {
        // The pinned flag and its timestamp change together in one Realm transaction. pinnedAt is
        // updated on both pinning and unpinning.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDetectObject.setPinned(pinned);
                mDetectObject.setPinnedAt(new Date());
            }
        });
        // Re-reads the committed value, so mIsPinned and the icon always match what Realm holds.
        checkPin();
    }

    private void checkPin() {
        mIsPinned = mDetectObject.getPinned();
        mImgPin.setImageResource(mIsPinned ? R.drawable.ic_action_pinned : R.drawable.ic_action_pin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shows a toast only when the share chooser returns RESULT_OK for request code 1.
        if (resultCode == RESULT_OK && requestCode == CODE_SHARE_REQUEST) {
            Toast.makeText(this, "Sharing the success", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in init. mDetectObject is managed by this instance and cannot be
        // read after this call.
        realm.close();
    }
}
