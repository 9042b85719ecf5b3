/*
 * Wraps one named SharedPreferences file to store two API key strings and two database-state
 * flags. The constructor opens the file and keeps a single editor that every setter reuses.
 * Getters read straight from the preferences. Creating keys and setting flags use commit, which
 * writes synchronously, while key updates use apply, which writes in the background.
 */
package lanlanor.launguagetranslate.text.prima;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {

    public static final String PREFER_LANGUAGE_DATABASE = "language_database";

    public static final String KEY_CREATED_LANGUAGE_DATABASE = "created_language_database";
    public static final String KEY_UPDATED_LANGUAGE_DATABASE = "updated_language_database";

    public static final String PREFER_KEY_API = "apiKey";
    public static final String KEY_VISION = "vision";
    public static final String KEY_TRANSLATE = "translate";
    public static final int MAX_TIMES = 2;
    private Context context;

    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    // Shared Preferences mode
    private int PRIVATE_MODE = 0;

    public Session(Context context, String preferences){
        this.context = context;
        this.pref = this.context.getSharedPreferences(preferences, PRIVATE_MODE);
        this.editor = this.pref.edit();
    }
    /**
     * Seeds both keys from the string resources and overwrites any values already stored.
     */
    public void createApiKeySession() {
        this.editor.putString(KEY_VISION, this.context.getString(R.string.key_vision));
        this.editor.putString(KEY_TRANSLATE, this.context.getString(R.string.key_translate));
        this.editor.commit();
    }
    public void updateApiKeyVisionSession(String keyVision) {
        this.editor.putString(KEY_VISION, keyVision);
        this.editor.apply();
    }

    public void updateApiKeyTranslateSession(String keyTranslate){
        this.editor.putString(KEY_TRANSLATE, keyTranslate);
        this.editor.apply();
    }

    /**
     * Falls back to the resource value when no key has been stored, so it works even before
     * createApiKeySession has run.
     */
    public String getKeyVision(){
        return this.pref.getString(KEY_VISION, this.context.getString(R.string.key_vision));
    }
    public String getKeyTranslate(){
        return this.pref.getString(KEY_TRANSLATE,this.context.getString(R.string.key_translate));
    }
    public void setKeyCreatedLanguageDatabase(boolean created){
        this.editor.putBoolean(KEY_CREATED_LANGUAGE_DATABASE, created);
        this.editor.commit();
    }
    /**
     * Defaults to false until setKeyCreatedLanguageDatabase has stored a value.
     */
    public Boolean isCreatedLanguageDatabase(){
        return this.pref.getBoolean(KEY_CREATED_LANGUAGE_DATABASE, false);
    }
    public Boolean isUpdatedLanguageDatabase(){
        return this.pref.getBoolean(KEY_UPDATED_LANGUAGE_DATABASE, false);
    }
    public void setKeyUpdatedLanguageDatabase(boolean updated){
        this.editor.putBoolean(KEY_UPDATED_LANGUAGE_DATABASE, updated);
        this.editor.commit();
    }

}
