/*
 * Opens the system camera as soon as it is created. When the photo comes back, it puts the bitmap
 * into a CanvasImage inside the inherited image frame and switches the inherited panels from
 * camera and crop to translate and language. The views and mBitmap come from
 * BaseTranslatorActivity, so super.onCreate must run first.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import lanlanor.launguagetranslate.text.prima.view.CanvasImage;

public class PrimaCameraActivity extends BaseTranslatorActivity {
    /**
     * Request code for the capture, matched again in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    static final int ID_ACT_CAMERA = 20001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap under the "data"
        // extra and writes no full-size file.
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. A cancelled capture usually brings null data or no
        // "data" extra, which throws inside the try and finishes the activity.
        if (requestCode == CAMERA_REQUEST) {
            try {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // Kept in the inherited mBitmap as well as drawn, so later steps in the base
                // activity can use the captured image.
                this.mBitmap = photo;
                mFlImage.setVisibility(View.VISIBLE);
                mZoomableScrollView.setVisibility(View.VISIBLE);
                mRlCamera.setVisibility(View.GONE);
                mRlCrop.setVisibility(View.GONE);
                mRlTranslate.setVisibility(View.VISIBLE);
                mLnLanguage.setVisibility(View.VISIBLE);
                CanvasImage canvasImage = new CanvasImage(this, photo);
                canvasImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mFlImage.addView(canvasImage);
                mFlImage.setVisibility(View.VISIBLE);
                // Posted on a Handler created on the main thread, so the scroll view is set
                // visible again 150 ms later, after the views added above have been queued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZoomableScrollView.setVisibility(View.VISIBLE);
                    }
                }, 150);
            } catch (Exception e) {
                finish();
            }
        }
    }
}
