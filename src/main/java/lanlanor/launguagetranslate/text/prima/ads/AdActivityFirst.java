package lanlanor.launguagetranslate.text.prima.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lanlanor.launguagetranslate.text.prima.activity.PrimaHomeActivity;

/**
 * Ad screen opened by the splash when the ad service marks it active. No ad is shown, so it goes
 * straight on to the home screen and leaves the back stack.
 */
public class AdActivityFirst extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PrimaHomeActivity.class));
        finish();
    }
}
