/*
 * Holds one text-detection result in mDetectObject and offers three actions on it from a bottom
 * sheet: view the scanned text, view the translated text, or share a screenshot.
 * showBottomSheetDialog connects its three buttons to handleBottomActionSheetClick with indices 0
 * to 2. The two text actions join the result's text objects into one string and open TextActivity.
 * The screenshot action captures mFlContent, stores the image and sends it through a share
 * chooser. Subclasses must assign mDetectObject, mFlContent and mFlText before the sheet is used.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.application.MainApplication;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.model.TextObject;
import lanlanor.launguagetranslate.text.prima.utils.BitmapUtility;
import lanlanor.launguagetranslate.text.prima.utils.ConnectionDetector;
import lanlanor.launguagetranslate.text.prima.utils.ScreenshotUtils;

public class PrimaBaseActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every activity instance; PrimaInfoActivity reads it in
     * showAd.
     */
    public static boolean sIsUpgraded = false;
    /**
     * takeScreenshot forces mFlText visible and then captures mFlContent as the bitmap to share.
     */
    public FrameLayout mFlContent, mFlText;
    /**
     * PrimaInfoActivity declares its own private CODE_SHARE_REQUEST with value 1, which hides this
     * field inside that subclass.
     */
    public final int CODE_SHARE_REQUEST = 1003;
    protected File pictureFile;
    public ConnectionDetector mConnectInternet;
    /**
     * Current result shown by the subclass; while it is null, showBottomSheetDialog and
     * handleBottomActionSheetClick do nothing.
     */
    protected DetectObject mDetectObject;
    protected BitmapUtility mBitmapUtility;
    private boolean mReadyToPurchase = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnectInternet = new ConnectionDetector(getApplicationContext());
    }

    protected void updateViews() {
    }

    protected void billing() {
    }

    protected void subscribe() {
    }

    public void showSnackbarUndo() {
    }

    /**
     * Builds a path under the app's internal files directory in the subfolder outimgs, creating
     * the folder if needed. The file itself is not created. Returns null when the folder cannot be
     * made, so callers must check for null.
     */
    protected File getOutputMediaFile() {
        //using a internal storage for saving images
        File outDir = new File(getFilesDir().getAbsoluteFile() + "/outimgs");

        //Log the file location
        Log.e("file", outDir.toString());

        // Create the storage directory if it does not exist
        if (!outDir.exists()) {
            if (!outDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(outDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        Log.e("pathImg", mediaFile.getAbsolutePath());
        return mediaFile;
    }

    /**
     * Makes mFlText visible before the capture, so the text overlay is in the bitmap whenever it
     * lies inside mFlContent. The bitmap is then stored under the directory from ScreenshotUtils
     * and passed straight on to sharing.
     */
    private void takeScreenshot() {
        mFlText.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtils.getScreenShot(mFlContent);
        Date now = new Date();
        // HH is the 24-hour clock, so morning and evening shots get different names.
        String filename = "Screen Shot " + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(now) + ".jpg";
        File imageFile = ScreenshotUtils.store(bitmap, filename, ScreenshotUtils.getMainDirectory(this));
        shareScreenshot(imageFile);
    }

    private void shareScreenshot(File file) {
        // FileProvider turns the file into a content URI for the given authority. getUriForFile
        // throws IllegalArgumentException if no provider with that authority exposes the file's
        // directory.
        Uri uri = FileProvider.getUriForFile(this, "xbean.image.translate.ocr.provider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Share image translation with text");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wrapping the intent in a chooser asks the user for a target app on every share.
        startActivity(Intent.createChooser(shareIntent, "Share image"));
    }

    /**
     * Index 0 shows the original text, index 1 the translation (or a screenshot when both
     * languages are the same), and index 2 always shares a screenshot.
     */
    private void handleBottomActionSheetClick(int index) {
        if (mDetectObject != null) {
            switch (index) {
                case 0: {
                    String res = "";
                    // Each text is followed by a newline and the final trim removes the last one.
                    // For example, two objects "Hello" and "World" give "Hello\nWorld".
                    for (TextObject textObject : mDetectObject.getTextObjects()) {
                        res += textObject.getTextOriginal() + "\n";
                    }
                    res = res.trim();
                    Intent intentScan = new Intent(PrimaBaseActivity.this, TextActivity.class);
                    intentScan.putExtra("TextResult", res);
                    startActivity(intentScan);
                    break;
                }
                case 1: {
                    // When the source and target languages are equal there is no separate
                    // translation, so this index falls back to the screenshot share. The translate
                    // button is also hidden in that case.
                    if (mDetectObject.getFrom().equals(mDetectObject.getTo())) {
                        takeScreenshot();
                    } else {
                        String res = "";
                        for (TextObject textObject : mDetectObject.getTextObjects()) {
                            res += textObject.getTextTranslate() + "\n";
                        }
                        res = res.trim();
                        Intent intentTrans = new Intent(PrimaBaseActivity.this, TextActivity.class);
                        intentTrans.putExtra("TextResult", res);
                        startActivity(intentTrans);
                    }
                    break;
                }
                case 2: {
                    takeScreenshot();
                    break;
                }
            }
        }
    }

    /**
     * Inflates the action-sheet layout into a BottomSheetDialog and wires each button. Every
     * listener dismisses the dialog before dispatching, so a following screen or chooser opens
     * over a closed sheet.
     */
    public void showBottomSheetDialog() {
        if (mDetectObject != null) {
            final View view = getLayoutInflater().inflate(R.layout.bottom_action_sheet_layout, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);

            // Adds the translucent status-bar flag to the dialog's own window, not to the
            // activity's window.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.setContentView(view);
            dialog.show();

            Button btnViewScanned = view.findViewById(R.id.btn_view_scanned);
            btnViewScanned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handleBottomActionSheetClick(0);
                }
            });

            Button btnViewTranslated = view.findViewById(R.id.btn_view_translated);
            btnViewTranslated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handleBottomActionSheetClick(1);
                }
            });

            Button btnShareImage = view.findViewById(R.id.btn_share_image);
            btnShareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    handleBottomActionSheetClick(2);
                }
            });
            // The same languages-equal test as index 1 hides the translated-text button, leaving
            // only the scanned-text and share actions.
            if (mDetectObject.getFrom().equals(mDetectObject.getTo())) {
                btnViewTranslated.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        // Reports the stop to the application object before the framework's own onStop runs.
        MainApplication.getApplication().onStopActivity(this);
        super.onStop();
    }
}
