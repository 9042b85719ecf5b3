/*
 * Translator screen for gallery images. After the base setup it hides the camera area, shows the
 * crop, translate, arrow and target-language views, and opens the gallery chooser at once.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class GalleryActivity extends BaseTranslatorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        startGalleryChooser();
    }

    @Override
    public void initView() {
        super.initView();
        mRlTranslate.setVisibility(View.VISIBLE);
    }

    private void setupView() {
        mRlCamera.setVisibility(View.GONE);
        mRlCrop.setVisibility(View.VISIBLE);
        mRlTranslate.setVisibility(View.VISIBLE);
        mImgArrow.setVisibility(View.VISIBLE);
        mTvToLanguage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PrimaHomeActivity.class));
        finish();
    }
}
