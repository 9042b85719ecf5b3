/*
 * Shows the joined scanned or translated text handed over in the "TextResult" extra.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import lanlanor.launguagetranslate.text.prima.R;

public class TextActivity extends PrimaBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        TextView tvText = findViewById(R.id.tv_text);
        tvText.setText(getIntent().getStringExtra("TextResult"));
    }
}
