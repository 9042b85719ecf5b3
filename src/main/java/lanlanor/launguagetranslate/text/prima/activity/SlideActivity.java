/*
 * Runs the main translation screen, which hosts a BaseFragment in the content frame and switches
 * it between history and pinned modes. On startup it first seeds or rebuilds the Realm language
 * tables from a bundled JSON asset, using two session flags to decide whether to wipe, reseed or
 * do nothing. Drawer selections are handled after a short delay and lead to fragment switches,
 * upgrade, restore, support mail, sharing or rating. Camera and gallery launches go through
 * runtime permission requests, and their results come back through onRequestPermissionsResult,
 * which calls the launch methods again. navItemIndex is the shared state linking the current
 * fragment mode, the toolbar title and the snackbar wording.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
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

public class SlideActivity extends PrimaBaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private NavigationView navigationView;

    /**
     * Session stored under "language_database" holding a created flag and an updated flag; the
     * pair decides in createLanguageDatabaseIfNeed whether tables are wiped, reseeded or left
     * alone.
     */
    private Session mSessionCreatedDatabase;
    /**
     * Valid only between getDefaultInstance and close inside createLanguageDatabaseIfNeed;
     * parseJsonLanguages and saveRecentLanguageTo rely on it being open during that window.
     */
    private Realm realm;

    /**
     * 0 selects the history fragment and any other value the pinned one; it also indexes
     * activityTitles, so it must stay below that array's length.
     */
    private int navItemIndex = 0;
    private String[] activityTitles;
    private DrawerLayout drawer;
    /**
     * Static so other code can reach the application; it is assigned in onCreate and used again in
     * onResume to show full-screen ads.
     */
    public static MainApplication sMainApplication;
    private CoordinatorLayout mCoordinatorLayout;
    private Tracker mTracker;

    /**
     * Request codes that route permission results in onRequestPermissionsResult; the two values
     * must stay distinct or results would go to the wrong launch method.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST = 2;
    public static final int GALLERY_PERMISSIONS_REQUEST = 3;

    public FloatingActionButton btnCamera;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slide);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The cast requires the manifest's application class to be MainApplication; any other
        // class throws ClassCastException here.
        sMainApplication = (MainApplication) getApplication();
        mTracker = sMainApplication.getDefaultTracker();

        // Database setup inside init runs synchronously on this thread, so the language tables are
        // filled before the fragment transaction below is committed.
        init();

        // load toolbar titles from string resources
        loadToolbarTitle();

        // On recreation the fragment manager restores the existing fragment, so a new one is
        // created and committed only on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, new BaseFragment());
            fragmentTransaction.commit();
            selectNavMenu();
            setToolbarTitle();
            invalidateOptionsMenu();
        }

        billing();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mCoordinatorLayout = findViewById(R.id.coordinator_layout);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        createLanguageDatabaseIfNeed();
    }

    @Override
    public void updateViews() {

        // instanceof is also false when the frame holds no fragment, so an empty frame simply
        // skips removeAds.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof BaseFragment) {
            ((BaseFragment)getSupportFragmentManager().findFragmentById(R.id.fl_content)).removeAds();
        }
    }

    /**
     * isGallery is final so both button listeners can capture it; the continue choice goes
     * straight to the same launch path as a non-premium start.
     */
    private void showBottomSheetDialog(final boolean isGallery) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_layout,null);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(view);
        dialog.show();

        // The buttons come from the inflated view, so the listeners can be attached after show()
        // and still take effect.
        Button btnUpgrade = view.findViewById(R.id.btn_upgrade);
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                subscribe();
            }
        });

        Button btnContinueWithAds = view.findViewById(R.id.btn_continue_ads);
        btnContinueWithAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startTranslateActivity(isGallery);
            }
        });
    }

    private void checkPremiumToStartActivity(boolean isGallery) {
        // Always goes straight to the launch; no upgrade state is checked on this path.
        startTranslateActivity(isGallery);
    }

    private void startTranslateActivity(boolean isGallery) {
        if (isGallery) {
            startGallery();
        } else {
            startCamera();
        }
    }

    private void startGallery() {
        // The gallery opens only when requestPermission returns true; otherwise the answer arrives
        // with GALLERY_PERMISSIONS_REQUEST and onRequestPermissionsResult calls this method again.
        if (PermissionUtils.requestPermission(
                this,
                GALLERY_PERMISSIONS_REQUEST,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivity(new Intent(getApplicationContext(), GalleryActivity.class));
        }
    }

    private void startCamera() {
        // Same pattern as startGallery, with CAMERA_PERMISSIONS_REQUEST routing the result back
        // here.
        if (PermissionUtils.requestPermission(
                this,
                CAMERA_PERMISSIONS_REQUEST,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            startActivity(new Intent(getApplicationContext(), PrimaCameraActivity.class));
        }
    }

    /**
     * The wording follows navItemIndex: 0 yields "Item removed from History!", while 1 yields
     * "Item removed from Pinned!".
     */
    public void showSnackbarUndo() {
        // Snackbar with undo
        Snackbar snackbar = Snackbar
                .make(mCoordinatorLayout, "Item removed from " + (navItemIndex == 0 ? "History" : "Pinned") + "!", Snackbar.LENGTH_LONG);
        snackbar.setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // undo is selected, restore the deleted item
                callUndoDelete();
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Undo is passed to whatever fragment is in the frame; if it is not a BaseFragment the tap
     * does nothing.
     */
    private void callUndoDelete() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof BaseFragment) {
            ((BaseFragment)getSupportFragmentManager().findFragmentById(R.id.fl_content)).undoDelete();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST:

                // A cancelled request delivers an empty grantResults array, so the length check
                // keeps index 0 in range.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    // When neither permission should show a rationale after a denial, the user has
                    // blocked further prompts, so the only remaining route is the app's system
                    // settings page.
                    boolean showRational = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean showRational2 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    Log.e("showRationale", showRational + "");
                    if (!showRational && !showRational2) {
                        Intent i = new Intent();
                        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name opens this app's
                        // details screen in system settings.
                        i.setData(Uri.fromParts("package", this.getPackageName(), null));
                        startActivity(i);

                        Toast.makeText(this.getApplicationContext(), "Select Permission and Enable permission", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case GALLERY_PERMISSIONS_REQUEST:

                // Mirrors the camera case, checking the two storage permissions that startGallery
                // requests.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startGallery();
                } else {
                    boolean showRational = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean showRational2 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    Log.e("showRationale", showRational + "");
                    if (!showRational && !showRational2) {
                        Intent i = new Intent();
                        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", this.getPackageName(), null));
                        startActivity(i);

                        Toast.makeText(this.getApplicationContext(), "Select Permission and Enable permission", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void selectNavMenu() {
    }

    private void setToolbarTitle() {
        // Needs loadToolbarTitle to have filled activityTitles first and init to have set the
        // action bar; otherwise getSupportActionBar or the array access fails.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void loadToolbarTitle() {
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
    }

    /**
     * A new fragment is built only when the index changes; for example, choosing Pinned while
     * navItemIndex is already 1 only refreshes the title and menu.
     */
    private void showFragment(int index) {
        if (navItemIndex != index) {
            if (index == 0) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                BaseFragment homeFragment = new BaseFragment();
                fragmentTransaction.replace(R.id.fl_content, homeFragment);
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                BaseFragment homeFragment = new BaseFragment();
                // The flag is set before the transaction is committed, so it is already in place
                // when the fragment's lifecycle starts.
                homeFragment.mIsPinnedFragment = true;
                fragmentTransaction.replace(R.id.fl_content, homeFragment);
                fragmentTransaction.commit();
            }

            // Updated only after the commit, so setToolbarTitle below reads the new index.
            navItemIndex = index;
        }

        selectNavMenu();
        setToolbarTitle();
        invalidateOptionsMenu();
    }

    private void restorePurchase() {
        // Restore Purchase
        Toast.makeText(getApplicationContext(), getString(R.string.toast_restore_error), Toast.LENGTH_SHORT).show();
    }

    private void support() {
        final String appName = getResources().getString(R.string.app_name);
        // A generic binary MIME type lets the query match a wide range of apps that accept
        // ACTION_SEND.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("application/octet-stream");

        List<ResolveInfo> lst = getPackageManager().queryIntentActivities(sharingIntent, 0);
        // Sorts by visible app label so the list is alphabetical; labels are loaded again on every
        // comparison.
        Collections.sort(lst,new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo arg0, ResolveInfo arg1) {
                return arg0.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString().compareTo(
                        arg1.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString());
            }
        });

        // The adapter receives an array built from the sorted list, so list positions match the
        // sorted order.
        final ShareIntentListAdapter objShareIntentListAdapter = new ShareIntentListAdapter(SlideActivity.this, lst.toArray(new ResolveInfo[lst.size()]));
        View indentListLayout  = LayoutInflater.from(this).inflate(R.layout.share_intent_list, null);
        ListView listIntentShare = indentListLayout.findViewById(R.id.list_share_intent);
        listIntentShare.setAdapter(objShareIntentListAdapter);

        TextView txtTitle = indentListLayout.findViewById(R.id.txt_title_share_intent);
        txtTitle.setText("Send...");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(indentListLayout);
        final AlertDialog alertDialog = builder.create();

        listIntentShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // The chooser dialog is dismissed before the chosen app starts, so it is not left
                // showing on return.
                alertDialog.dismiss();

                ResolveInfo launchable = objShareIntentListAdapter.getItem(i);

                StringBuilder contentMessagesBuilder = new StringBuilder();

                // Four blank lines leave space for the user's own text above the device-info
                // separator.
                for (int ii = 0; ii < 4; ii++) {
                    contentMessagesBuilder.append("\n");
                }
                contentMessagesBuilder.append("--------------------------------- \n");

                // Get some information about the device and put it in the message

                contentMessagesBuilder.append("UUID: " + Utils.getIdDevice(getApplicationContext()) + "\n");
                contentMessagesBuilder.append("Device Name: " + Utils.getDeviceName(getApplicationContext()) + "\n");
                contentMessagesBuilder.append( "Android version: " + Build.VERSION.SDK_INT);
                contentMessagesBuilder.append("\n");

                String message = contentMessagesBuilder.toString();

                // The package name decides the intent: names containing "android.gm" get an email
                // intent with subject and support address, names containing "mms" get an SMS type
                // with text only, and all others get plain text with subject and title.
                if(launchable.activityInfo.packageName.contains("android.gm"))
                {
                    Intent i1 = new Intent(Intent.ACTION_SEND);
                    // setClassName sends the intent to the exact activity picked in the list and
                    // skips the system chooser.
                    i1.setClassName(launchable.activityInfo.packageName, launchable.activityInfo.name);
                    i1.setType("message/rfc822");
                    i1.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
                    i1.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    i1.putExtra(Intent.EXTRA_EMAIL,new String[]{getResources().getString(R.string.email_support)});
                    startActivity(i1);
                }
                else if(launchable.activityInfo.packageName.contains("mms"))
                {
                    Intent i2 = new Intent(Intent.ACTION_SEND);
                    i2.setClassName(launchable.activityInfo.packageName, launchable.activityInfo.name);
                    i2.setType("vnd.android-dir/mms-sms");
                    i2.putExtra(Intent.EXTRA_TEXT,message);
                    startActivity(i2);
                }
                else
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setClassName(launchable.activityInfo.packageName, launchable.activityInfo.name);
                    share.setType("text/plain");
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, appName);
                    share.putExtra(android.content.Intent.EXTRA_TEXT, message);
                    share.putExtra(Intent.EXTRA_TITLE, appName);
                    startActivity(share);
                }
            }
        });
        alertDialog.show();
    }

    private void rateApp() {

        final String appPackageName = Utils.getPackage(getApplicationContext());

        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme, and the catch falls back to opening the store's web page.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);

        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(intent);
        }
    }

    private void shareApp() {
        String appPackageName = Utils.getPackage(getApplicationContext());

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share_text resource needs a %s placeholder to include the store link; String.format
        // ignores extra arguments, so without one the link is dropped.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_text), "https://play.google.com/store/apps/details?id=" + appPackageName));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        //Check to see which item was being clicked and perform appropriate action
        final int id = item.getItemId();

        // The action runs 200 ms after posting, and closeDrawer below runs right away, so the
        // drawer starts closing before the chosen screen or dialog opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == R.id.nav_home) {
                    showFragment(0);
                } else if (id == R.id.nav_pinned) {
                    showFragment(1);
                } else if (id == R.id.nav_upgrade) {
                    // Unchecks the upgrade entry so it does not stay highlighted as if it were a
                    // screen.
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


        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected, except where it was unchecked above.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back opens PrimaHomeActivity and closes this activity.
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
        super.onResume();
        // A screen view is sent to analytics on every resume, not just the first.
        logEventGA();
        logEventFirebase();
        // For non-upgraded users a full-screen ad may appear on every resume, including the return
        // from the camera, the gallery or settings.
        if (!sIsUpgraded) {
            sMainApplication.showFullAdIfReady_ignoreTimeSpan_adListener(false);
        }
    }

    /**
     * Flag states: created but not updated wipes both tables and clears created, so the second
     * block reseeds in the same call; not created seeds and sets both flags; created and updated
     * does nothing. Example: fresh install (false, false) goes straight to seeding and ends as
     * (true, true).
     */
    private void createLanguageDatabaseIfNeed() {
        mSessionCreatedDatabase = new Session(getApplicationContext(), Session.PREFER_LANGUAGE_DATABASE);
        if (mSessionCreatedDatabase.isCreatedLanguageDatabase() && !mSessionCreatedDatabase.isUpdatedLanguageDatabase()) {
            try {
                realm = Realm.getDefaultInstance();

                RealmResults<LanguageObject> langList = realm.where(LanguageObject.class).findAll();
                RealmResults<RecentLanguage> recentObjects = realm.where(RecentLanguage.class).findAll();

                // Both deletions share one transaction, so languages and recent entries are
                // removed together.
                realm.beginTransaction();
                langList.deleteAllFromRealm();
                recentObjects.deleteAllFromRealm();
                realm.commitTransaction();
                // Clearing the created flag is what makes the block below run and reseed right
                // away.
                mSessionCreatedDatabase.setKeyCreatedLanguageDatabase(false);
            } catch (Exception exception) {
                // On failure the created flag stays set and updated stays false, so the wipe is
                // tried again on the next launch.
                exception.printStackTrace();
            } finally {
                realm.close();
            }
        }
        if (!mSessionCreatedDatabase.isCreatedLanguageDatabase()) {
            try {
                realm = Realm.getDefaultInstance();

                parseJsonLanguages();
                saveRecentLanguageTo();

                // Flags are set only after both steps succeed; a JSONException skips them, so
                // seeding runs again on the next launch.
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
        // Expects a top-level object with a "languages" array; each entry must have all five
        // fields read below, or getString and getInt throw JSONException.
        JSONArray jArray = new JSONObject(readLanguageJSONFromAsset()).getJSONArray("languages");

        for (int i = 0; i < jArray.length(); i++) {
            String localizedName = jArray.getJSONObject(i).getString("localized_name");
            String key = jArray.getJSONObject(i).getString("key");
            String textAlignment = jArray.getJSONObject(i).getString("text_alignment");
            String tts = jArray.getJSONObject(i).getString("tts");
            int type = jArray.getJSONObject(i).getInt("type");

            // Each language is committed in its own transaction, so rows before a failing entry
            // stay stored.
            realm.beginTransaction();
            LanguageObject languageObject = realm.createObject(LanguageObject.class);
            languageObject.setLocalizedName(localizedName);
            languageObject.setKey(key);
            languageObject.setTextAlignment(textAlignment);
            languageObject.setTts(tts);
            languageObject.setType(type);
            realm.commitTransaction();
        }
    }

    private void saveRecentLanguageTo() {
        // Matches the device locale's language code against key; for example, a locale language
        // "fr" finds the entry whose key is "fr", and with no match no recent entry is written.
        LanguageObject langObject = realm.where(LanguageObject.class).equalTo("key", getResources().getConfiguration().locale.getLanguage()).findFirst();

        if (langObject != null) {
            realm.beginTransaction();
            RecentLanguage recentLanguage = new RecentLanguage();
            recentLanguage.setLanguageObject(langObject);
            // The seeded entry is marked as a TO language with the current time, so the device
            // language starts as the default target.
            recentLanguage.setTypeLanguage(TypeLanguage.TO.toString());
            recentLanguage.setCreatedAt(new Date());
            // insert stores the unmanaged RecentLanguage built above and keeps the link to the
            // managed LanguageObject.
            realm.insert(recentLanguage);
            realm.commitTransaction();
        }
    }

    /**
     * Reads the whole languages.json asset as one UTF-8 string and returns null on IOException.
     */
    private String readLanguageJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("languages.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void logEventFirebase() {
    }

    private void logEventGA() {
        // The screen name is set on the tracker before sending, so this hit and later hits from
        // the same tracker carry it.
        mTracker.setScreenName("Main Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
