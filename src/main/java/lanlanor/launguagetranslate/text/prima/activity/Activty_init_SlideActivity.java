/*
 * Routes the user straight on to the gallery or camera translate screen, chosen by the "From"
 * extra, after the runtime permissions are granted. It also prepares the Realm language tables
 * from a bundled JSON asset on first run and hosts a BaseFragment in fl_content. Drawer selections
 * run 200 ms later. They switch between the history and pinned BaseFragment variants or open the
 * upgrade, restore, support, share and rate flows. navItemIndex is the shared state: it picks the
 * toolbar title and the snackbar wording. Permission results come back through
 * onRequestPermissionsResult, which retries the launch or sends the user to the app settings page.
 */
package lanlanor.launguagetranslate.text.prima.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanlanor.launguagetranslate.text.prima.PermissionUtils;
import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.Session;
import lanlanor.launguagetranslate.text.prima.adapter.ShareIntentListAdapter;
import lanlanor.launguagetranslate.text.prima.application.MainApplication;
import lanlanor.launguagetranslate.text.prima.enums.TypeLanguage;
import lanlanor.launguagetranslate.text.prima.fragment.BaseFragment;
import lanlanor.launguagetranslate.text.prima.model.LanguageObject;
import lanlanor.launguagetranslate.text.prima.model.RecentLanguage;
import lanlanor.launguagetranslate.text.prima.utils.Utils;

public class Activty_init_SlideActivity extends PrimaBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set from getApplication() in onCreate and used in onResume to show full-screen ads. It is
     * static, so every instance of this activity writes the same field.
     */
    public static MainApplication sMainApplication;
    public FloatingActionButton btnCamera;
    private Toolbar toolbar;
    /**
     * 0 means the history fragment and 1 the pinned one. It indexes activityTitles and chooses
     * "History" or "Pinned" in the undo snackbar.
     */
    private int navItemIndex = 0;
    /**
     * Filled by loadToolbarTitle; it must be loaded before setToolbarTitle reads it.
     */
    private String[] activityTitles;
    /**
     * Session stored under "language_database"; it keeps the created and updated flags that decide
     * whether the Realm tables are rebuilt.
     */
    private Session mSessionCreatedDatabase;
    /**
     * Opened and closed inside createLanguageDatabaseIfNeed; parseJsonLanguages and
     * saveRecentLanguageTo use it only while it is open.
     */
    private Realm realm;
    private Tracker mTracker;
    private DrawerLayout drawer;
    /**
     * Request codes are matched in onRequestPermissionsResult to know which screen to launch after
     * a grant.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST = 2;
    public static final int GALLERY_PERMISSIONS_REQUEST = 3;
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Holds the "From" extra. "gallery" in any letter case selects the gallery; any other value
     * selects the camera.
     */
    private String mFrom;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sMainApplication = (MainApplication) getApplication();
        mTracker = sMainApplication.getDefaultTracker();
        Bundle bundle = getIntent().getExtras();
        mFrom = bundle.getString("From");

        init();
        loadToolbarTitle();
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so adding another here would stack a second one.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            BaseFragment fragment = new BaseFragment();
            ft.replace(R.id.fl_content, fragment);
            ft.commit();
            selectNavMenu();
            setToolbarTitle();
            invalidateOptionsMenu();
        }
        // Runs whether or not state was restored, so every onCreate leads on to a translate
        // screen.
        if (mFrom.equalsIgnoreCase("gallery")) {
            startTranslateActivity(true);
        } else {
            startTranslateActivity(false);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mCoordinatorLayout = findViewById(R.id.coordinator_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        createLanguageDatabaseIfNeed();
    }

    @Override
    public void updateViews() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (frag instanceof BaseFragment) {
            ((BaseFragment) frag).removeAds();
        }
    }

    /**
     * Bottom sheet with two choices: upgrade dismisses and calls subscribe, and continue dismisses
     * and goes on to the gallery or camera as isGallery says.
     */
    private void showBottomSheetDialog(final boolean isGallery) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(view);
        dialog.show();
        Button btnUpgrade = view.findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                subscribe();
            }
        });
        Button btnContinue = view.findViewById(R.id.btn_continue_ads);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startTranslateActivity(isGallery);
            }
        });
    }

    private void checkPremiumToStartActivity(boolean isGallery) {
        startTranslateActivity(isGallery);
    }

    /**
     * true leads to the gallery path and false to the camera path; each one checks its own
     * permissions first.
     */
    private void startTranslateActivity(boolean gallery) {
        if (gallery) {
            startGallery();
        } else {
            startCamera();
        }
    }

    private void startGallery() {
        // Opens GalleryActivity only when requestPermission returns true. Otherwise the answer
        // arrives in onRequestPermissionsResult with GALLERY_PERMISSIONS_REQUEST, which calls this
        // method again once access is granted.
        if (PermissionUtils.requestPermission(this, GALLERY_PERMISSIONS_REQUEST, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivity(new Intent(getApplicationContext(), GalleryActivity.class));
        }
    }

    private void startCamera() {
        // Same pattern as startGallery, but with the camera request code; a grant re-enters here
        // through onRequestPermissionsResult.
        if (PermissionUtils.requestPermission(this, CAMERA_PERMISSIONS_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            startActivity(new Intent(getApplicationContext(), PrimaCameraActivity.class));
        }
    }

    public void showSnackbarUndo() {
        // The text follows navItemIndex. With 0 it reads "Item removed from History!", and with
        // any other index it reads "Pinned". UNDO hands the restore to the fragment.
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "Item removed from " + (navItemIndex == 0 ? "History" : "Pinned") + "!", Snackbar.LENGTH_LONG);
        snackbar.setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUndoDelete();
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
    }

    private void callUndoDelete() {
        // Does nothing when fl_content holds something other than a BaseFragment.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (frag instanceof BaseFragment) {
            ((BaseFragment) frag).undoDelete();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean showRationale;
        boolean showRationale2;
        switch (requestCode) {
            case GALLERY_PERMISSIONS_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGallery();
                } else {
                    showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    showRationale2 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    Log.e("showRationale", "" + showRationale);
                    // After a denial, false from both rationale checks means the system will not
                    // show the permission dialog again. So the user is sent to this app's details
                    // page in Settings with a toast explaining what to enable.
                    if (!showRationale && !showRationale2) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Select Permission and Enable permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case CAMERA_PERMISSIONS_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    showRationale2 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    Log.e("showRationale", "" + showRationale);
                    if (!showRationale && !showRationale2) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Select Permission and Enable permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    private void setToolbarTitle() {
        // Reads activityTitles[navItemIndex], so the title array must have at least navItemIndex +
        // 1 entries.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
    }

    private void loadToolbarTitle() {
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
    }

    private void showFragment(int index) {
        // Replaces the fragment only when the index changes, so picking the current item again
        // keeps the existing fragment and its state. Title and options menu are refreshed either
        // way.
        if (navItemIndex != index) {
            if (index == 0) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                BaseFragment fragment = new BaseFragment();
                ft.replace(R.id.fl_content, fragment);
                ft.commit();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                BaseFragment fragment = new BaseFragment();
                // The pinned flag is set before commit, so the fragment has it when it starts up.
                fragment.mIsPinnedFragment = true;
                ft.replace(R.id.fl_content, fragment);
                ft.commit();
            }
            navItemIndex = index;
        }
        selectNavMenu();
        setToolbarTitle();
        invalidateOptionsMenu();
    }

    private void restorePurchase() {
        // Only shows the restore-error toast; no purchase lookup happens here.
        Toast.makeText(getApplicationContext(), getString(R.string.toast_restore_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows its own chooser of every activity that handles ACTION_SEND for
     * application/octet-stream. It then sends the chosen one a message that ends with device
     * details.
     */
    private void support() {
        Intent emailIntent2;
        final String appName = getResources().getString(R.string.app_name);
        emailIntent2 = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent2.setType("application/octet-stream");
        final PackageManager pm = getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent2, 0);
        // Sorts alphabetically by app label. String.compareTo is case-sensitive, so a label
        // starting with an uppercase letter sorts before one starting with lowercase, for example
        // "Notes" before "chat".
        Collections.sort(matches, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo arg0, ResolveInfo arg1) {
                return arg0.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString().compareTo(arg1.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString());
            }
        });
        final ShareIntentListAdapter objShareIntentListAdapter = new ShareIntentListAdapter(this, matches.toArray(new ResolveInfo[matches.size()]));
        final View shareIntentList = LayoutInflater.from(this).inflate(R.layout.share_intent_list, null);
        final ListView listView = shareIntentList.findViewById(R.id.list_share_intent);
        listView.setAdapter(objShareIntentListAdapter);
        TextView txtTitle = shareIntentList.findViewById(R.id.txt_title_share_intent);
        txtTitle.setText("Send...");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(shareIntentList);
        final AlertDialog alertDialog = builder.create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                final ResolveInfo info = objShareIntentListAdapter.getItem(position);
                StringBuilder builder = new StringBuilder();
                // Four blank lines come before the separator, so the device block sits below room
                // for the user's own text.
                for (int ii = 0; ii < 4; ii++) {
                    builder.append("\n");
                }
                builder.append("--------------------------------- \n");
                builder.append("UUID: " + Utils.getIdDevice(getApplicationContext()) + "\n");
                builder.append("Device Name: " + Utils.getDeviceName(getApplicationContext()) + "\n");
                builder.append("Android version: " + android.os.Build.VERSION.SDK_INT);
                builder.append("\n");
                final String text = builder.toString();
                // The package name of the chosen target decides the message type. Names containing
                // "android.gm" get message/rfc822 with subject, body and the email_support
                // recipient. Names containing "mms" get the SMS type with only the text. All
                // others get text/plain with subject and title.
                if (info.activityInfo.packageName.contains("android.gm")) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email_support)});
                    startActivity(emailIntent);
                } else if (info.activityInfo.packageName.contains("mms")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    intent.setType("vnd.android-dir/mms-sms");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(intent);
                } else {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    share.setType("text/plain");
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
                    share.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    share.putExtra(Intent.EXTRA_TITLE, appName);
                    startActivity(share);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Tries the market: scheme first. If no activity handles it, startActivity throws, and the
     * catch opens the store's web page for the same package id instead.
     */
    private void rateApp() {
        final String appName = Utils.getPackage(getApplicationContext());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appName));
            startActivity(intent);
        } catch (Exception anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
            startActivity(intent);
        }
    }

    private void shareApp() {
        String appName = Utils.getPackage(getApplicationContext());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store link for this package fills the first placeholder of the share_text format
        // string.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_text), "https://play.google.com/store/apps/details?id=" + appName));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // The item id is captured now because the action runs later in the Runnable.
        final int key = item.getItemId();
        // The chosen action runs 200 ms later on a Handler. The method returns true at once, so
        // the drawer marks the item as selected straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = key;
                if (id == R.id.nav_home) {
                    showFragment(0);
                } else if (id == R.id.nav_pinned) {
                    showFragment(1);
                } else if (id == R.id.nav_upgrade) {
                    // Upgrade is unchecked so the drawer does not stay highlighted on it while
                    // subscribe runs.
                    item.setChecked(false);
                    subscribe();
                } else if (id == R.id.nav_restore) {
                    restorePurchase();
                } else if (id == R.id.nav_support) {
                    support();
                } else if (id == R.id.nav_share) {
                    shareApp();
                } else if (id == R.id.nav_rate) {
                    rateApp();
                }
            }
        }, 200);
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PrimaHomeActivity.class));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Each resume logs a screen view. Unless the user has upgraded, it asks the application to
        // show a full-screen ad, passing false.
        super.onResume();
        logEventGA();
        logEventFirebase();
        if (!sIsUpgraded) {
            sMainApplication.showFullAdIfReady_ignoreTimeSpan_adListener(false);

        }
    }

    // Rebuilds the language tables from the bundled JSON when they are missing or outdated
    private void createLanguageDatabaseIfNeed() {
        mSessionCreatedDatabase = new Session(getApplicationContext(), Session.PREFER_LANGUAGE_DATABASE);
        boolean isCreated = mSessionCreatedDatabase.isCreatedLanguageDatabase();
        boolean isUpdated = mSessionCreatedDatabase.isUpdatedLanguageDatabase();
        // The created and updated flags give three cases. With (true, false), both tables are
        // wiped and created is reset, so the next block rebuilds them. With (true, true), nothing
        // runs. With created false, the tables are only built.
        if (isCreated && !isUpdated) {
            try {
                realm = Realm.getDefaultInstance();
                RealmResults<LanguageObject> result1 = realm.where(LanguageObject.class).findAll();
                RealmResults<RecentLanguage> result2 = realm.where(RecentLanguage.class).findAll();
                realm.beginTransaction();
                result1.deleteAllFromRealm();
                result2.deleteAllFromRealm();
                realm.commitTransaction();
                // Reached only if the deletes commit; if an exception is thrown, the created flag
                // stays true and the rebuild below is skipped.
                mSessionCreatedDatabase.setKeyCreatedLanguageDatabase(false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                realm.close();
            }
        }
        if (!mSessionCreatedDatabase.isCreatedLanguageDatabase()) {
            try {
                realm = Realm.getDefaultInstance();
                // The language rows must exist before saveRecentLanguageTo looks up the device
                // language among them.
                parseJsonLanguages();
                saveRecentLanguageTo();
                // Both flags are set only after parsing and saving finish; a JSONException leaves
                // them unset, and this block runs again on the next launch.
                mSessionCreatedDatabase.setKeyCreatedLanguageDatabase(true);
                mSessionCreatedDatabase.setKeyUpdatedLanguageDatabase(true);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                realm.close();
            }
        }
    }

    private void parseJsonLanguages() throws JSONException {
        // The asset must be an object with a "languages" array. Each entry needs the string fields
        // localized_name, key, text_alignment and tts plus an int type; if one is missing, a
        // JSONException ends the loop.
        JSONObject jsonRootObject = new JSONObject(readLanguageJSONFromAsset());
        JSONArray jArray = jsonRootObject.getJSONArray("languages");

        // Store each language entry of the JSON array in Realm
        for (int i = 0; i < jArray.length(); i++) {
            String localized = jArray.getJSONObject(i).getString("localized_name");
            String key = jArray.getJSONObject(i).getString("key");
            String textAlignment = jArray.getJSONObject(i).getString("text_alignment");
            String tts = jArray.getJSONObject(i).getString("tts");
            int type = jArray.getJSONObject(i).getInt("type");
            // Each entry has its own transaction, so entries read before a failing one stay
            // committed.
            realm.beginTransaction();
            LanguageObject languageObject = realm.createObject(LanguageObject.class);
            languageObject.setLocalizedName(localized);
            languageObject.setKey(key);
            languageObject.setTextAlignment(textAlignment);
            languageObject.setTts(tts);
            languageObject.setType(type);
            realm.commitTransaction();
        }
    }

    private void saveRecentLanguageTo() {
        // Takes the device locale's language code, for example "en", and looks for a
        // LanguageObject whose key equals it.
        String toLanguage = getResources().getConfiguration().locale.getLanguage();
        LanguageObject languageObject =
                realm.where(LanguageObject.class).equalTo("key", toLanguage).findFirst();
        // When the device language has no entry in the table, nothing is inserted and the recent
        // list starts empty.
        if (languageObject != null) {
            realm.beginTransaction();
            RecentLanguage recentLanguage = new RecentLanguage();
            recentLanguage.setLanguageObject(languageObject);
            // Recorded as a TO language with the current time, so it becomes the first recent
            // target language.
            recentLanguage.setTypeLanguage(TypeLanguage.TO.toString());
            recentLanguage.setCreatedAt(new Date());
            realm.insert(recentLanguage);
            realm.commitTransaction();
        }
    }


    private String readLanguageJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("languages.json");
            // The buffer is sized from available() and filled by one read call, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null when the asset cannot be opened or read, and parseJsonLanguages hands
            // that value straight to new JSONObject.
            return null;
        }
        return json;
    }

    private void logEventFirebase() {
    }

    private void logEventGA() {
        // Sends a "Main Screen" screen view through the tracker taken from the application in
        // onCreate.
        mTracker.setScreenName("Main Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
