/*
 * Decodes the whole image and crops it synchronously on the main thread and offers only a Crop
 * button. The library's crop screen, unlike this one, loads and crops in background tasks and has
 * a menu with rotate and flip. A failed load or write ends the screen with the error result code
 * and the exception. On success the cropped region is saved as a JPEG at quality 90 in a new
 * temporary file in the cache directory.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image cropper library's crop screen (the library is not served): shows the
 * image with a movable crop rectangle and, on "Crop", writes the region to a cache file.
 */
public class CropImageActivity extends Activity {

    private CropImageView mCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Failed to load image: " + getIntent().getData());
            }
        } catch (Exception e) {
            finishWithResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
            return;
        }
        mCropImageView = new CropImageView(this, bitmap, (CropImageView.Guidelines)
                getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES));

        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mCropImageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(crop, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void crop() {
        File file;
        try {
            file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                mCropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            finishWithResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, null, e);
            return;
        }
        finishWithResult(RESULT_OK, Uri.fromFile(file), null);
    }

    private void finishWithResult(int resultCode, Uri uri, Exception error) {
        Intent result = new Intent();
        result.setData(uri);
        // The error goes into a serializable extra and the result Uri into the intent data, where
        // the library instead puts a single parcelable result object.
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, error);
        setResult(resultCode, result);
        finish();
    }
}
