/*
 * Runs a photo translation screen: an image picked from the gallery or cropped is shown, sent to
 * the Cloud Vision API for document text detection, split into lines with bounding boxes, and each
 * line is translated and drawn over the image by CanvasText. Language choices come from Realm,
 * with the recently used languages of each direction placed at the top of each spinner, and index
 * 0 of each list is always treated as the active language. Vision runs in an AsyncTask and
 * translations run on background threads that report back on the UI thread. A shared line counter
 * decides when every line is done, so the overlay can be shown and the result saved as history.
 * The Realm instance opened in onCreate is shared by all methods and closed in onDestroy.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.VisionRequest;
import com.google.api.services.vision.v1.VisionRequestInitializer;
import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.api.services.vision.v1.model.ImageContext;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lanlanor.launguagetranslate.text.prima.PackageManagerUtils;
import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.Session;
import lanlanor.launguagetranslate.text.prima.adapter.LanguageAdapter;
import lanlanor.launguagetranslate.text.prima.application.MainApplication;
import lanlanor.launguagetranslate.text.prima.enums.TargetLanguage;
import lanlanor.launguagetranslate.text.prima.enums.TypeLanguage;
import lanlanor.launguagetranslate.text.prima.interfaces.Callback;
import lanlanor.launguagetranslate.text.prima.interfaces.OnViewTouchedListener;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.model.LanguageObject;
import lanlanor.launguagetranslate.text.prima.model.RecentLanguage;
import lanlanor.launguagetranslate.text.prima.model.TextObject;
import lanlanor.launguagetranslate.text.prima.utils.BitmapUtility;
import lanlanor.launguagetranslate.text.prima.utils.ConnectionDetector;
import lanlanor.launguagetranslate.text.prima.utils.ImageFilePath;
import lanlanor.launguagetranslate.text.prima.view.CanvasImage;
import lanlanor.launguagetranslate.text.prima.view.CanvasText;
import lanlanor.launguagetranslate.text.prima.view.CustomSpinner;
import lanlanor.launguagetranslate.text.prima.view.ZoomableScrollView;
import lanlanor.launguagetranslate.text.prima.volley.TranslateAPI;

/**
 * Handles every clickable view itself through onClick; mFlText, mFlContent, mBitmapUtility,
 * mConnectInternet, mDetectObject, pictureFile and sIsUpgraded are not declared here and come from
 * PrimaBaseActivity.
 */
public class BaseTranslatorActivity extends PrimaBaseActivity implements View.OnClickListener {

    private Tracker mTracker;

    /**
     * The current working image: replaced by the gallery decode and by a crop result, then read by
     * the Vision request, the text overlay and the history save.
     */
    public Bitmap mBitmap;
    public AVLoadingIndicatorView mAvLoading;

    /**
     * Source language spinner; the chosen language is always moved to index 0 of mFromLanguages,
     * and that is the position the rest of the class reads.
     */
    public CustomSpinner mTvFromLanguage;
    public CustomSpinner mTvToLanguage;

    public LanguageAdapter mAdapterFrom;
    public LanguageAdapter mAdapterTo;
    public RelativeLayout mRlCamera;
    public RelativeLayout mRlCrop;
    public RelativeLayout mRlTranslate;
    public FrameLayout mFlImage;
    public FrameLayout mFlLoading;
    public LinearLayout mLnLanguage;
    public RelativeLayout mRlController;
    public ImageView mImgArrow;
    /**
     * Supplies the Vision API key that CloudVisionAsync reads on its background thread.
     */
    public Session mSessionApi;

    /**
     * Opened in initSession and closed in onDestroy; every use shown runs on the UI thread, as
     * Realm instances are confined to the thread that opened them.
     */
    private Realm realm;

    public
    ImageButton mBtnCamera, mBtnFlash, mBtnGallery, mBtnPin, mBtnMenu, mBtnDone;
    public Button mBtnTranslate;

    /**
     * At most one Vision task is kept; starting a new request cancels the previous one first.
     */
    private CloudVisionAsync mCloudVisionAsync;

    /**
     * mCurrentLine counts the lines whose TextObject has been recorded, and mTotalLine is the
     * number of lines parsed; when the first reaches the second, the overlay is shown and history
     * saved.
     */
    private int mCurrentLine;
    private int mTotalLine;

    /**
     * Result lines with their boxes, appended in completion order, so lines translated
     * asynchronously may arrive out of line order; the same list is stored on the history
     * DetectObject.
     */
    private RealmList<TextObject> mTextObjects;

    private Boolean mIsPinned;

    /**
     * True while the next onItemSelected call is expected to come from code, such as initial
     * layout or setSelection, so that call is swallowed instead of being saved as a user choice.
     */
    private Boolean mAutoSelectedFrom;
    private Boolean mAutoSelectedTo;

    /**
     * Collects the recognised or translated lines joined by newlines; an empty value means no
     * result is on screen, which onBackPressed and the fl_content click both test.
     */
    private String mTextResult;

    private ArrayList<LanguageObject> mFromLanguages;

    private AdapterView.OnItemSelectedListener fromLanguageListener;

    public Button mBtnCrop;
    private ArrayList<LanguageObject> mToLanguages;
    private AdapterView.OnItemSelectedListener toLanguageListener;
    /**
     * Request code for the gallery pick; onActivityResult also handles CODE_SHARE_REQUEST from
     * shareText and the crop library's own code.
     */
    public final int GALLERY_IMAGE_REQUEST = 1;
    /**
     * True when source and target languages are the same, meaning text is only recognised and
     * never translated.
     */
    private Boolean mIsScanText;
    public ZoomableScrollView mZoomableScrollView;

    /**
     * Builds both spinner listeners and the initial state before onCreate runs; the Boolean fields
     * must be set here because unboxing a null Boolean in the listeners or onClick would throw.
     */
    public BaseTranslatorActivity() {
        fromLanguageListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection came from code, so the flag is consumed and nothing is saved.
                if(mAutoSelectedFrom) {
                    mAutoSelectedFrom = false;
                }
                else {

                    // A user pick: it is recorded as most recent, then the list is rebuilt in
                    // place, which moves that language to index 0 of the list the adapter already
                    // holds.
                    saveRecentLanguageInDB(mFromLanguages.get(position), TypeLanguage.FROM);

                    getArrayListFromLanguage();
                    mAdapterFrom.notifyDataSetChanged();

                    // Raising the flag before setSelection(0) makes the callback fired by that
                    // call be swallowed, so reselecting the top entry does not save it a second
                    // time.
                    mAutoSelectedFrom = true;
                    mTvFromLanguage.setSelection(0, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        // Start true so the first callback, fired when the spinners are laid out with their
        // initial selection, is ignored.
        mAutoSelectedFrom = true;
        mAutoSelectedTo = true;

        mCloudVisionAsync = null;

        mCurrentLine = 0;

        mIsPinned = false;
        mIsScanText = false;

        mTextResult = "";

        mTotalLine = 0;

        // Mirrors the source listener for the target spinner, using mAutoSelectedTo and the TO
        // recent list.
        toLanguageListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(mAutoSelectedTo) {
                    mAutoSelectedTo = false;
                }
                else {

                    saveRecentLanguageInDB(mToLanguages.get(position), TypeLanguage.TO);

                    getArrayListToLanguage();
                    mAdapterTo.notifyDataSetChanged();

                    mAutoSelectedTo = true;
                    mTvToLanguage.setSelection(0, false);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the image area can use the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_result);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        mTracker = MainApplication.getApplication().getDefaultTracker();

        // Order matters: views must exist before adapters attach to the spinners, the Realm from
        // initSession must exist before getDataLanguage queries it, and listeners attach only
        // after the initial selection is set.
        initView();

        initSession();

        getDataLanguage();

        setupListener();

        loadAd();
    }

    public void initView() {

        mZoomableScrollView = findViewById(R.id.zoomable_scrollview);
        mRlCamera = findViewById(R.id.rl_camera);
        mBtnCamera = findViewById(R.id.btn_camera);
        mBtnFlash = findViewById(R.id.btn_flash);
        mBtnGallery = findViewById(R.id.btn_gallery);
        mRlCrop = findViewById(R.id.rl_crop);
        mBtnCrop = findViewById(R.id.btn_crop);
        mRlTranslate = findViewById(R.id.rl_translate);
        mBtnTranslate = findViewById(R.id.btn_translate);
        mTvFromLanguage = findViewById(R.id.tv_from_language);
        mTvToLanguage = findViewById(R.id.tv_to_language);
        mAvLoading = findViewById(R.id.loading);
        mFlText = findViewById(R.id.fl_text);
        mFlImage = findViewById(R.id.fl_image);
        mFlLoading = findViewById(R.id.fl_loading);
        mLnLanguage = findViewById(R.id.ln_language);
        mRlController = findViewById(R.id.rl_controller);
        mBtnPin = findViewById(R.id.btn_pin);
        mBtnMenu = findViewById(R.id.btn_menu);
        mFlContent = findViewById(R.id.fl_content);
        mImgArrow = findViewById(R.id.img_arrow);
        mBtnDone = findViewById(R.id.btn_done);

        // Everything except the image area starts hidden; a gallery result later shows the image,
        // crop and translate controls.
        mZoomableScrollView.setVisibility(View.GONE);
        mRlController.setVisibility(View.GONE);
        mFlText.setVisibility(View.GONE);
        mRlCamera.setVisibility(View.GONE);
        mRlCrop.setVisibility(View.GONE);
        mRlTranslate.setVisibility(View.GONE);
        mFlLoading.setVisibility(View.GONE);

        mAvLoading.hide();

        // mFlContent is forced to the full display height in pixels, read from the default display
        // metrics.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mFlContent.getLayoutParams().height = displaymetrics.heightPixels;
    }

    private void initSession(){
        mConnectInternet = new ConnectionDetector(getApplicationContext());
        mSessionApi = new Session(getApplicationContext(), Session.PREFER_KEY_API);
        mBitmapUtility = new BitmapUtility(getApplicationContext());

        realm = Realm.getDefaultInstance();
    }

    private void getDataLanguage(){
        getDataFromLanguage();
        getDataToLanguage();
        // Index 0 is selected without animation; with the auto-selected flags still true, the
        // resulting callbacks are ignored.
        mTvFromLanguage.setSelection(0, false);
        mTvToLanguage.setSelection(0, false);
    }

    private void getDataFromLanguage(){
        mFromLanguages = new ArrayList<LanguageObject>();

        getArrayListFromLanguage();

        mAdapterFrom = new LanguageAdapter(getApplicationContext(), mFromLanguages, true);
        mAdapterFrom.setDropDownViewResource(R.layout.item_list_spinner_language);
        mTvFromLanguage.setAdapter(mAdapterFrom);
    }

    private void getDataToLanguage(){
        mToLanguages = new ArrayList<LanguageObject>();

        getArrayListToLanguage();

        mAdapterTo = new LanguageAdapter(getApplicationContext(), mToLanguages, false);
        mAdapterTo.setDropDownViewResource(R.layout.item_list_spinner_language);
        mTvToLanguage.setAdapter(mAdapterTo);
    }

    /**
     * Rebuilds the source list in place so the adapter, which holds this same list, picks up the
     * change on notifyDataSetChanged.
     */
    private void getArrayListFromLanguage() {
        mFromLanguages.clear();

        // Languages typed Detect or Both can serve as a source.
        mFromLanguages.addAll(realm.where(LanguageObject.class)
                .beginGroup().equalTo("type", TargetLanguage.Detect.getValue()).or()
                .equalTo("type", TargetLanguage.Both.getValue()).endGroup().findAll());

        RealmResults<RecentLanguage> recentLanguages = realm.where(RecentLanguage.class)
                .equalTo("typeLanguage", TypeLanguage.FROM.toString())
                .sort("createdAt", Sort.ASCENDING).findAll();

        // recent languages go to the top, the most recent one first
        for(int i = 0; i < recentLanguages.size(); i++) {
            mFromLanguages.add(0, recentLanguages.get(i).getLanguageObject());
        }
    }

    private void getArrayListToLanguage() {
        mToLanguages.clear();

        // Languages typed Translate or Both can serve as a target.
        mToLanguages.addAll(realm.where(LanguageObject.class)
                .beginGroup().equalTo("type", TargetLanguage.Translate.getValue()).or()
                .equalTo("type", TargetLanguage.Both.getValue()).endGroup().findAll());

        RealmResults<RecentLanguage> recentLanguages = realm.where(RecentLanguage.class)
                .equalTo("typeLanguage", TypeLanguage.TO.toString())
                .sort("createdAt", Sort.ASCENDING).findAll();

        // Recents made at t1 (A) and t2 (B) are read ascending as A, B; inserting each at 0 gives
        // [B, A, then all targets], so the latest pick sits at index 0. A recent language also
        // stays in the full list below, so it appears twice.
        for(int i = 0; i < recentLanguages.size(); i++) {
            mToLanguages.add(0, recentLanguages.get(i).getLanguageObject());
        }
    }

    private void setupListener(){
        mBtnCamera.setOnClickListener(this);
        mBtnFlash.setOnClickListener(this);
        mBtnGallery.setOnClickListener(this);
        mFlText.setOnClickListener(this);
        mFlContent.setOnClickListener(this);
        mBtnCrop.setOnClickListener(this);
        mBtnTranslate.setOnClickListener(this);
        mBtnPin.setOnClickListener(this);
        mBtnMenu.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);

        mTvFromLanguage.setOnItemSelectedListener(fromLanguageListener);
        mTvToLanguage.setOnItemSelectedListener(toLanguageListener);
    }

    private void loadAd(){
    }

    /**
     * Start Intent gallery to pick image
     */
    public void startGalleryChooser() {
        // Opens the system picker over images in external media storage; the result returns to
        // onActivityResult under GALLERY_IMAGE_REQUEST.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(i, GALLERY_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful gallery pick with data is loaded; any result not matched below,
        // including a cancelled pick, reaches the final else and closes the activity.
        if (requestCode == GALLERY_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {

            // handle result of picked image
            try {
                // The picked image is read fully into memory from its content URI before decoding.
                InputStream imageStream = getContentResolver().openInputStream(data.getData());
                byte[] inputData = mBitmapUtility.getBytes(imageStream);

                // The image is only processed when an output file could be created; the final JPEG
                // is written there.
                pictureFile = getOutputMediaFile();
                if (pictureFile != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 1 decodes at full resolution; any shrinking is done
                    // afterwards by scaleBitmapDown.
                    options.inSampleSize = 1;
                    mBitmap = BitmapFactory.decodeByteArray(inputData, 0, inputData.length, options);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    // Integer division: a 2400 px wide image on a 1080 px wide screen gives 1200 >
                    // 1080, so it is scaled until its longer side is 1024; a 2000 px image gives
                    // 1000 and is kept as is.
                    if(mBitmap.getWidth() / 2 > displayMetrics.widthPixels) {

                        mBitmap = scaleBitmapDown(mBitmap, 1024);
                    }

                    // The orientation tag is read from the file behind the picked URI, not from
                    // the decoded bitmap, which carries no EXIF data.
                    ExifInterface exif = new ExifInterface(ImageFilePath.getPath(this, data.getData()));
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {

                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);

                        // A same-size copy is made, then rotated; the rotated bitmap swaps width
                        // and height, and other EXIF orientations are left unrotated.
                        Bitmap tmp = Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth(), mBitmap.getHeight(), true);
                        mBitmap = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);
                    }

                    // Written after scaling and rotation, so the saved file matches what is
                    // displayed and later sent to Vision.
                    FileOutputStream fos = new FileOutputStream(pictureFile);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();

                    // CanvasImage draws the bitmap and fills the parent, with a layout weight of
                    // 17 set on its params.
                    CanvasImage canvasImage = new CanvasImage(BaseTranslatorActivity.this, mBitmap);
                    canvasImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17f));
                    mFlImage.addView(canvasImage);
                    mFlImage.setVisibility(View.VISIBLE);
                    mZoomableScrollView.setVisibility(View.VISIBLE);
                    // Camera controls give way to crop and translate controls once an image is
                    // loaded.
                    mRlCamera.setVisibility(View.GONE);
                    mRlCrop.setVisibility(View.VISIBLE);
                    mRlTranslate.setVisibility(View.VISIBLE);

                }
            } catch (Exception ex) {
                // Any decode, file or EXIF failure is only logged, and the screen stays as it was.
                ex.printStackTrace();
            }
        } else if(requestCode == CODE_SHARE_REQUEST) {

            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Sharing the success", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                handleCropResult(data);
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                handleCropError(data);
            }
        } else {
            finish();
        }
    }

    /**
     * Loads the cropped image from the URI returned by the crop screen and replaces the displayed
     * CanvasImage; the old view is removed first so only one image sits in mFlImage. A load
     * failure is swallowed and the previous view stays.
     */
    private void handleCropResult(@NonNull Intent data) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (result.getUri() != null) {
            try {
                mBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());

                if(mBitmap != null) {

                    mFlImage.removeAllViews();
                    CanvasImage canvasImage = new CanvasImage(BaseTranslatorActivity.this, mBitmap);
                    canvasImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17f));
                    mFlImage.addView(canvasImage);

                }

            } catch (Exception e) {

            }
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent data) {
        // The crop library reports its error through the same result object used for a success.
        Exception error = CropImage.getActivityResult(data).getError();
        if (error != null) {
            Log.e("Crop", "handleCropError: ", error);
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves a language to the head of the recent list in one transaction: existing entries with
     * the same key are deleted, a new entry stamped with the current time is inserted, and this
     * direction is trimmed.
     */
    private void saveRecentLanguageInDB(final LanguageObject languageObject, final TypeLanguage typeLanguage){
        // Matches on key and direction, so the other direction's entry for this language stays.
        final RealmResults<RecentLanguage> realmResults = realm.where(RecentLanguage.class)
                .equalTo("typeLanguage", typeLanguage.toString())
                .equalTo("languageObject.key", languageObject.getKey()).findAll();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmResults.deleteAllFromRealm();
                RecentLanguage recentLanguage = new RecentLanguage();
                recentLanguage.setLanguageObject(languageObject);
                recentLanguage.setTypeLanguage(typeLanguage.toString());
                recentLanguage.setCreatedAt(new Date());
                realm.insert(recentLanguage);
                // Runs inside the open transaction, so the query in keepMaxRecentLanguage already
                // sees the new entry.
                keepMaxRecentLanguage(typeLanguage);
            }
        });
    }

    // keeps only the five most recent languages of the given type
    private void keepMaxRecentLanguage(TypeLanguage typeLanguage) {
        // Sorted newest first, so indexes 0 to 4 survive; with seven entries, the two oldest at
        // indexes 5 and 6 are deleted.
        RealmResults<RecentLanguage> realmResults = realm.where(RecentLanguage.class)
                .equalTo("typeLanguage", typeLanguage.toString())
                .sort("createdAt", Sort.DESCENDING).findAll();

        for (int i = 5; i < realmResults.size(); i++) {
            realmResults.get(i).deleteFromRealm();
        }
    }

    /**
     * Keeps the aspect ratio and sets the longer side to maxDimension; a 3000x2000 image at 1024
     * becomes 1024 by (int)(1024*2000/3000) = 682. An input smaller than maxDimension is enlarged.
     */
    public Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        if (originalHeight > originalWidth) {
            resizedHeight = maxDimension;
            resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension;
            resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
        } else if (originalHeight == originalWidth) {
            // A square image becomes maxDimension on both sides.
            resizedHeight = maxDimension;
            resizedWidth = maxDimension;
        }
        // Filtering is off, so the scaling uses no bilinear smoothing.
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
    }

    /**
     * Does nothing when no image is loaded; otherwise logs the event and starts a fresh Vision
     * task.
     */
    private void callCloudVision() {

        if(mBitmap != null) {
            MainApplication.logEventNameValue("cloud_vision_and_photo", 1F);

            if (null != mCloudVisionAsync) {

                // A running task is cancelled so only the latest request stays referenced.
                mCloudVisionAsync.cancel(true);
                mCloudVisionAsync = null;

            }

            // Index 0 of each list is the current choice; equal keys mean recognition only, with
            // no translation.
            mIsScanText = mFromLanguages.get(0).getKey().equals(mToLanguages.get(0).getKey());

            mCloudVisionAsync = new CloudVisionAsync();
            mCloudVisionAsync.execute();
        }

    }

    /**
     * Builds a Vision client, sends the current bitmap as a base64 JPEG with a
     * DOCUMENT_TEXT_DETECTION feature and returns the text annotations as a string. A
     * GoogleJsonResponseException or IOException is logged and mapped to the string "Request
     * failed", which onPostExecute on the UI thread treats like an empty result.
     */
    @SuppressLint("NewApi")
    private class CloudVisionAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {

                // The key comes from mSessionApi and is passed to the request initializer for
                // every call.
                String apiKey = mSessionApi.getKeyVision();

                HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

                // Each request also carries the app's package name and signing certificate, which
                // lets the service accept an API key restricted to this Android app.
                VisionRequestInitializer visionRequestInitializer = new VisionRequestInitializer(apiKey) {
                    @Override
                    protected void initializeVisionRequest(VisionRequest<?> visionRequest) throws IOException {

                        super.initializeVisionRequest(visionRequest);

                        String packageName = getPackageName();
                        visionRequest.getRequestHeaders().set(ANDROID_PACKAGE_HEADER, packageName);

                        String sig = PackageManagerUtils.getSignature(getPackageManager(), packageName);

                        visionRequest.getRequestHeaders().set(ANDROID_CERT_HEADER, sig);
                    }
                };

                // No HTTP request initializer is given; all request setup happens in the Vision
                // initializer.
                Vision.Builder builder = new Vision.Builder(httpTransport, jsonFactory, null);

                builder.setRootUrl(System.getProperty("prima.vision.url", Vision.DEFAULT_ROOT_URL));
                builder.setVisionRequestInitializer(visionRequestInitializer);
                Vision vision = builder.build();

                BatchAnnotateImagesRequest batchAnnotateImagesRequest = new BatchAnnotateImagesRequest();

                // Double-brace initialisation builds a list holding a single request for a single
                // image.
                batchAnnotateImagesRequest.setRequests(new ArrayList<AnnotateImageRequest>() {{

                    AnnotateImageRequest annotateImageRequest = new AnnotateImageRequest();
                    annotateImageRequest.setImageContext(new ImageContext());

                    // Add the image
                    Image base64EncodedImage = new Image();

                    // Convert the bitmap to a JPEG
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // mBitmap is compressed here on the background thread, at whatever it holds
                    // when the task runs.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);

                    // Base64 encode the JPEG
                    base64EncodedImage.encodeContent(byteArrayOutputStream.toByteArray());
                    annotateImageRequest.setImage(base64EncodedImage);

                    // add the features we want
                    annotateImageRequest.setFeatures(new ArrayList<Feature>() {{
                        Feature labelDetection = new Feature();
                        labelDetection.setType("DOCUMENT_TEXT_DETECTION");
                        labelDetection.setMaxResults(10);
                        add(labelDetection);
                    }});

                    // Add the list of one thing to the request
                    add(annotateImageRequest);

                }});

                Vision.Images.Annotate annotateRequest =
                        vision.images().annotate(batchAnnotateImagesRequest);
                // Request bodies are sent without gzip compression.
                annotateRequest.setDisableGZipContent(true);
                Log.d("TAG", "created Cloud Vision request object, sending request");

                BatchAnnotateImagesResponse response = annotateRequest.execute();
                return convertResponseToString(response);

            } catch (GoogleJsonResponseException e) {
                Log.e("TAG", "failed to make API request because " + e.getContent());
            } catch (IOException e) {
                Log.e("TAG", "failed to make API request because of other IOException " +
                        e.getMessage());
            }
            return "Request failed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("resultDes", result);

            // Both strings mean no text was found, and the screen resets to the pre-translate
            // state with the crop, translate and language controls visible again.
            if(result.equals("nothing") || result.equals("Request failed")) {

                Toast.makeText(getApplicationContext(), "No text recognized", Toast.LENGTH_SHORT).show();
                mTextResult = "";
                mAvLoading.hide();
                mFlLoading.setVisibility(View.GONE);
                mFlText.removeAllViewsInLayout();
                mRlCrop.setVisibility(View.VISIBLE);
                mRlTranslate.setVisibility(View.VISIBLE);
                mLnLanguage.setVisibility(View.VISIBLE);
                mRlController.setVisibility(View.GONE);
                mFlText.setVisibility(View.GONE);

                MainApplication.logEventNameValue("vision_failed_no_text", 1F);

            } else {

                try {

                    // The task can finish after onDestroy has closed the Realm; parsing leads to a
                    // history write, so it is skipped in that case.
                    if(!realm.isClosed()) {

                        LanguageObject languageObject = mFromLanguages.get(0);

                        // When mIsScanText is true the source key is passed as the target too,
                        // which makes callTranslateAPI skip the network for every line.
                        parseJson(result, mBitmap, languageObject.getKey(),
                                mIsScanText ? languageObject.getKey() : mToLanguages.get(0).getKey());

                    }

                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Only one image was sent, so only the first response is read. Missing text annotations give
     * the string "nothing"; otherwise the list's string form is returned and parsed by parseJson
     * as a JSON array.
     */
    private String convertResponseToString(BatchAnnotateImagesResponse response) {

        List<EntityAnnotation> labels = response.getResponses().get(0).getTextAnnotations();

        if(labels != null) {
            return labels.toString();
        } else {
            return "nothing";
        }
    }

    /**
     * Splits the full text into lines and walks the word annotations in order, giving consecutive
     * words to each line until the line's characters are used up. The union of those words'
     * vertices is the line's box in bitmap pixels, and each line is then passed to
     * callTranslateAPI.
     */
    private void parseJson(String jsonVertices, Bitmap bitmap, final String from, final String to) {
        mFlText.removeAllViews();
        Log.e("jsonVertices", jsonVertices);
        // A new list replaces the previous result, so a repeated translation does not mix old
        // lines in.
        mTextObjects = new RealmList<>();

        try {
            JSONArray jsonItem = new JSONArray(jsonVertices);

            // the first annotation holds the whole text, the following ones single words with their bounds
            String[] textItems = jsonItem.getJSONObject(0).getString("description").split("\\n");

            // The total is set before any line is recorded; a text of three lines needs three
            // recorded TextObjects before the overlay is shown.
            mTotalLine = textItems.length;

            mCurrentLine = 0;

            int maxX, maxY, minX, minY;

            // Word annotations start at index 1 and the index carries over between lines, so each
            // word is used by one line only.
            int wordIndex = 1;
            for (int i = 0; i < textItems.length; i++) {

                final String translateText = textItems[i].trim();
                String tmpItem = textItems[i].trim();

                maxX = 0;
                maxY = 0;
                // The box starts inverted, with the minimum at the bitmap size and the maximum at
                // 0, so the first vertex sets it; a line that takes no words keeps this inverted
                // box.
                minX = bitmap.getWidth();
                minY = bitmap.getHeight();

                // consume word annotations until the line is covered, growing its bounding box
                while (!tmpItem.trim().equals("") && wordIndex < jsonItem.length()) {
                    String nItem = jsonItem.getJSONObject(wordIndex).getString("description");

                    JSONArray vertices = jsonItem.getJSONObject(wordIndex).getJSONObject("boundingPoly").getJSONArray("vertices");

                    for (int r = 0; r < vertices.length(); r++) {

                        JSONObject pnt = vertices.getJSONObject(r);

                        // An absent x or y counts as 0.
                        int x = pnt.optInt("x", 0);
                        int y = pnt.optInt("y", 0);

                        if (x < minX) {
                            minX = x;
                        }

                        if (y < minY) {
                            minY = y;
                        }

                        if (x > maxX) {
                            maxX = x;
                        }

                        if (y > maxY) {
                            maxY = y;
                        }
                    }

                    // The word's length is cut from the front of what is left, which relies on the
                    // words appearing in the same order and spelling as the line text.
                    tmpItem = tmpItem.substring(nItem.length(), tmpItem.length()).trim();

                    wordIndex++;
                }

                // Called once per line, so several translations can be pending at the same time.
                callTranslateAPI(from, to, minX, minY, maxX, maxY, translateText);
            }

        } catch (Exception e1) {
            // Any parse failure resets the screen to the pre-translate state and logs the event.
            e1.printStackTrace();
            Log.e("catch", String.valueOf(e1));
            mAvLoading.hide();
            mFlLoading.setVisibility(View.GONE);
            mFlText.setVisibility(View.GONE);
            mRlCrop.setVisibility(View.VISIBLE);
            mRlTranslate.setVisibility(View.VISIBLE);
            mLnLanguage.setVisibility(View.VISIBLE);
            mTextResult = "";

            Toast.makeText(getApplicationContext(), "Text Recognition Failed", Toast.LENGTH_LONG).show();

            MainApplication.logEventNameValue("vision_failed_parse_error", 1F);
        }

    }

    /**
     * Produces one TextObject per line. With the same language on both sides the line is its own
     * translation and is recorded at once; otherwise it is fetched on a background thread and
     * recorded on the UI thread. Either way mCurrentLine is raised, and the last line to finish
     * triggers showTextOnView and saveHistoryInDB.
     */
    private void callTranslateAPI(String from, String to, final int minX, final int minY, final int maxX,
                                  final int maxY, String text){
        if (from.equals(to)) {

            // Each line is appended with a trailing newline, so mTextResult becomes non-empty as
            // soon as one line is recorded.
            mTextResult += text + "\n";

            TextObject textObject = new TextObject();

            textObject.setMinX(minX);
            textObject.setMinY(minY);
            textObject.setMaxX(maxX);
            textObject.setMaxY(maxY);
            textObject.setTextOriginal(text);
            textObject.setTextTranslate(text);

            mTextObjects.add(textObject);

            mCurrentLine++;

            if(mCurrentLine >= mTotalLine) {

                showTextOnView();
                saveHistoryInDB();

            }



        } else {
            try {

                String inputType = "dict-chrome-ex";
                // The template is filled in order with the source code, the target code and the
                // line, URL-encoded as UTF-8 so spaces and non-ASCII text survive.
                final String urlParameters = "&client=" + inputType + "&sl=%s&tl=%s&tbb=1&q=%s";
                final String urlTemplate = System.getProperty("prima.translate.url", "https://clients4.google.com/translate_a/t?") + urlParameters;
                final String url = String.format(urlTemplate, from, to, URLEncoder.encode(text, "UTF-8"));

                // The network call runs off the UI thread; this method returns before the
                // translation arrives.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            String strOutput = TranslateAPI.getURLAsStringWithHTTPClient(url);
                            JSONObject json = new JSONObject(strOutput);
                            JSONArray sentences = json.getJSONArray("sentences");
                            // Only the first sentence's translation is used for the line.
                            final String item = sentences.getJSONObject(0).getString("trans");

                            // Recording moves back to the UI thread, where the text, the list, the
                            // counter and the views are updated.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    TextObject textObject = new TextObject();

                                    textObject.setMinX(minX);
                                    textObject.setMinY(minY);
                                    textObject.setMaxX(maxX);
                                    textObject.setMaxY(maxY);
                                    textObject.setTextOriginal(text);
                                    textObject.setTextTranslate(item);

                                    mTextResult += item + "\n";
                                    mTextObjects.add(textObject);

                                    mCurrentLine++;

                                    if(mCurrentLine >= mTotalLine) {

                                        showTextOnView();
                                        saveHistoryInDB();
                                    }
                                }

                            });

                        } catch (Exception e) {
                            // A line whose request or parsing fails adds no TextObject, but is
                            // still counted, so the last line to finish shows the result.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    mCurrentLine++;

                                    if(mCurrentLine >= mTotalLine) {

                                        showTextOnView();
                                        saveHistoryInDB();
                                    }
                                }

                            });
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the overlay its own copies of the TextObjects, so the canvas does not share instances
     * with the list stored through saveHistoryInDB.
     */
    private void showTextOnView() {
        List<TextObject> copyTextObjects = new ArrayList<>();
        for(TextObject textObject : mTextObjects) {
            copyTextObjects.add(new TextObject(textObject));
        }

        // Once CanvasText reports it has finished, the loading indicator is hidden and the
        // controller bar shown.
        CanvasText canvasText = new CanvasText(getApplicationContext(), mBitmap, copyTextObjects, new Callback() {

            @Override
            public void finish() {
                mAvLoading.hide();
                mFlLoading.setVisibility(View.GONE);
                mRlController.setVisibility(View.VISIBLE);
            }
        });
        canvasText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 17f));
        // A touch on a line opens the detail dialog for that line; any other reported touch hides
        // the whole text layer.
        canvasText.setOnViewTouchedListener(new OnViewTouchedListener() {
            @Override
            public void OnViewTouched(String visionText, String translateText, boolean touched) {
                if (touched) {
                    displayAlertDialog(visionText, translateText, mIsScanText);
                } else {
                    mFlText.setVisibility(View.INVISIBLE);
                }
            }
        });
        mFlText.addView(canvasText);
    }

    /**
     * Stores the finished result as a history DetectObject with language names, time, text boxes
     * and image bytes, written with copyToRealmOrUpdate in a transaction. mDetectObject stays
     * referenced so the pin button, the dialog labels and the share title can use it afterwards.
     */
    private void saveHistoryInDB() {

        try {

            LanguageObject from = mFromLanguages.get(0);
            LanguageObject to;
            // When only scanning, the target recorded is the source language itself.
            if (mIsScanText) {
                to = mFromLanguages.get(0);
            } else {
                to = mToLanguages.get(0);
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The full image is stored as PNG, a lossless format, so the quality value of 100 does
            // not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final byte[] imageBytes = stream.toByteArray();

            stream.reset();
            mBitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);
            final byte[] thumbnailBytes = stream.toByteArray();

            mDetectObject = new DetectObject();
            mDetectObject.setFrom(from.getLocalizedName());
            mDetectObject.setTo(to.getLocalizedName());
            mDetectObject.setDetectedAt(new Date());
            // Marks the record as a history entry.
            mDetectObject.setHistory(true);
            mDetectObject.setTextObjects(mTextObjects);
            mDetectObject.setThumbnailBytes(thumbnailBytes);
            mDetectObject.setImageBytes(imageBytes);

            realm.executeTransaction(new Realm.Transaction() {

                @Override
                public void execute(Realm realm) {

                    realm.copyToRealmOrUpdate(mDetectObject);
                }
            });
        } catch (Exception ex){
            // On any failure nothing is saved and mDetectObject may stay from an earlier result.
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {

            case R.id.btn_done:

                finish();
                break;

            case R.id.btn_crop:

                // The crop screen takes a URI, so the bitmap is first turned into one by
                // mBitmapUtility; failures while starting it are ignored.
                if(mBitmap != null && mBitmapUtility != null) {

                    try {
                        CropImage.activity(mBitmapUtility.getImageUri(mBitmap)).setGuidelines(CropImageView.Guidelines.ON).start(this);
                    }catch (Exception e){
                    }
                }
                break;

            case R.id.btn_menu:

                showBottomSheetDialog();
                break;

            case R.id.btn_pin:

                // The icon always follows the toggled state, even when no record exists yet.
                mIsPinned = !mIsPinned;
                mBtnPin.setImageResource(mIsPinned ? R.drawable.ic_action_pinned : R.drawable.ic_action_pin);

                // Only a record already saved is updated, looked up by id; before a result is
                // saved, only the icon changes.
                if (mDetectObject != null) {
                    final DetectObject detectObject = realm.where(DetectObject.class).equalTo("id", mDetectObject.getId()).findFirst();

                    if (detectObject != null) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                detectObject.setPinned(mIsPinned);
                                // The pin time is stamped on both pinning and unpinning.
                                detectObject.setPinnedAt(new Date());
                            }
                        });
                    }
                }
                break;

            case R.id.btn_camera:
                takeAPicture();
                break;

            case R.id.btn_flash:

                changeFlashMode();
                break;

            case R.id.btn_gallery:
                // The picker opens and, before the new image arrives, the overlay and controller
                // are hidden as well.
                startGalleryChooser();
                // falls through

            case R.id.fl_text:

                mFlText.setVisibility(View.GONE);
                mRlController.setVisibility(View.GONE);

                break;

            case R.id.fl_content:

                // A tap on the content brings the overlay back only when a result exists.
                if(!mTextResult.equals("")) {
                    mFlText.setVisibility(View.VISIBLE);
                    mRlController.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_translate:

                // Without a connection only a toast is shown, and the controls stay as they are.
                if (mConnectInternet.isConnectingToInternet()) {

                    logEventGA("Photo Translate from Gallery");
                    // Clears any previous overlay before the text layer and loading view are
                    // shown.
                    mFlText.removeAllViews();


                    mFlText.setVisibility(View.VISIBLE);

                    mFlLoading.setVisibility(View.VISIBLE);
                    mRlCrop.setVisibility(View.GONE);
                    mRlTranslate.setVisibility(View.GONE);
                    mLnLanguage.setVisibility(View.GONE);
                    mAvLoading.show();

                    // Users who have not upgraded see a full-screen ad while recognition runs.
                    if(!sIsUpgraded) {
                        MainApplication.getApplication().showFullAdIfReady_ignoreTimeSpan_adListener(true);
                    }

                    // Starts recognition; the result path continues in CloudVisionAsync and
                    // parseJson.
                    callCloudVision();
                } else {

                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.tv_from_language:

                Log.e("from", "clicked");

                break;

            case R.id.tv_to_language:

                Log.e("to", "clicked");

                break;
        }
    }

    public void takeAPicture(){

    }

    public void changeFlashMode(){

    }

    /**
     * CODE_SHARE_REQUEST makes onActivityResult show a toast on success; the chooser title uses the
     * source language name of the saved result.
     */
    private void shareText(String visionText){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, visionText);
        startActivityForResult(Intent.createChooser(sharingIntent, "Scan " + mDetectObject.getFrom() + " text"), CODE_SHARE_REQUEST);

    }

    /**
     * Shows one line's recognised and translated text with share buttons; isScan hides the
     * translation section, as both texts are the same then.
     */
    public void displayAlertDialog(String visionText, String translateText, boolean isScan) {
        LayoutInflater inflaterVision = getLayoutInflater();
        View alertLayout = inflaterVision.inflate(R.layout.dialog_translate, null);

        TextView tvVision = alertLayout.findViewById(R.id.tv_vision);
        TextView tvTranslate = alertLayout.findViewById(R.id.tv_translate);
        TextView tvFromLanguage = alertLayout.findViewById(R.id.tv_from_language);
        TextView tvToLanguage = alertLayout.findViewById(R.id.tv_to_language);
        ImageView imgShareVision = alertLayout.findViewById(R.id.img_share_vision);
        ImageView imgShareTranslate = alertLayout.findViewById(R.id.img_share_translate);
        final LinearLayout lnTranslate = alertLayout.findViewById(R.id.ln_translate_language);

        if(isScan) {

            lnTranslate.setVisibility(View.GONE);
        } else {

            lnTranslate.setVisibility(View.VISIBLE);
        }

        imgShareVision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareText(visionText);
            }
        });

        imgShareTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareText(translateText);
            }
        });

        tvVision.setText(visionText);
        tvTranslate.setText(translateText);
        // The language labels come from the saved DetectObject, not from the spinners, so they
        // match the result shown.
        tvFromLanguage.setText(mDetectObject.getFrom());
        tvToLanguage.setText(mDetectObject.getTo());

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        AlertDialog dialog = alert.create();
        // The window animation must be set before show for the dialog to use it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

    }

    /**
     * Works in two steps: with a result on screen, back clears it and restores the pre-translate
     * controls while keeping the image; only with no result does it close the screen.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        if(mTextResult.equals("")) {
            finish();
        } else {
            mTextResult = "";
            mFlText.removeAllViewsInLayout();
            mRlCrop.setVisibility(View.VISIBLE);
            mRlTranslate.setVisibility(View.VISIBLE);
            mLnLanguage.setVisibility(View.VISIBLE);
            mRlController.setVisibility(View.GONE);
            mFlText.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initSession; onPostExecute checks isClosed because a Vision
        // task can outlive this.
        realm.close();
    }

    private void logEventFirebase() {


    }

    /**
     * Records a screen view each time the screen resumes.
     */
    private void logEventGA() {

        mTracker.setScreenName("Camera Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Records a named user action under the "Action" category.
     */
    private void logEventGA(String action) {

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(action)
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();

        logEventFirebase();
        logEventGA();
    }

    /**
     * Header names the Vision request initializer sets for the certificate and package values.
     */
    private static final String ANDROID_CERT_HEADER = "X-Android-Cert";
    private static final String ANDROID_PACKAGE_HEADER = "X-Android-Package";
}
