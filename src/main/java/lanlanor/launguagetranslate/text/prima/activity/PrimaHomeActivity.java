/*
 * Home screen, reached after the splash and on back from the lists and the translate screens. On
 * create it fetches the API keys into the "apiKey" session, and its three buttons lead to camera
 * translate, gallery translate (both through Activty_init_SlideActivity, told by the "From" extra)
 * and the history list.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.Session;
import lanlanor.launguagetranslate.text.prima.interfaces.VolleyCallback;
import lanlanor.launguagetranslate.text.prima.volley.KeyApi;

public class PrimaHomeActivity extends PrimaBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.btn_camera_translate).setOnClickListener(this);
        findViewById(R.id.btn_gallery_translate).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);

        loadApiKeys();
    }

    /**
     * KeyApi hands the translate key first and the vision key second, the served ones or the
     * bundled fallbacks.
     */
    private void loadApiKeys() {
        final Session sessionApi = new Session(getApplicationContext(), Session.PREFER_KEY_API);
        new KeyApi(getApplicationContext()).getKeyApi(new VolleyCallback() {
            @Override
            public void onFinish(String keyTranslate, String keyVision) {
                sessionApi.updateApiKeyTranslateSession(keyTranslate);
                sessionApi.updateApiKeyVisionSession(keyVision);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera_translate:
                startTranslate("camera");
                break;
            case R.id.btn_gallery_translate:
                startTranslate("gallery");
                break;
            case R.id.btn_history:
                startActivity(new Intent(this, SlideActivity.class));
                break;
        }
    }

    private void startTranslate(String from) {
        Intent intent = new Intent(this, Activty_init_SlideActivity.class);
        intent.putExtra("From", from);
        startActivity(intent);
    }
}
