/*
 * Fragment that lists DetectObject records from Realm: pinned ones, newest pinnedAt first, or
 * history ones, newest detectedAt first, depending on mIsPinnedFragment. The flag must be set
 * before onCreateView, because initView and the adapter read it there. A record carries both an
 * isPinned and an isHistory flag. Removing it from one list clears only that list's flag, and the
 * row is deleted only when the other flag is already off. Rows can be removed through multi-select
 * on the controller bar or by swiping left, with undo offered through the host activity's
 * snackbar. The list is reloaded on every resume from a Realm instance that the fragment opens in
 * onCreate and closes in onDestroy.
 */
package lanlanor.launguagetranslate.text.prima.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import lanlanor.launguagetranslate.text.prima.PermissionUtils;
import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.activity.PrimaBaseActivity;
import lanlanor.launguagetranslate.text.prima.activity.PrimaCameraActivity;
import lanlanor.launguagetranslate.text.prima.activity.PrimaInfoActivity;
import lanlanor.launguagetranslate.text.prima.activity.SlideActivity;
import lanlanor.launguagetranslate.text.prima.adapter.PrimaRecentAdapter;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.view.RecyclerItemTouchHelper;

public class BaseFragment extends Fragment implements View.OnClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Root view kept so loadAdmobBanner can bail out when it has not been inflated yet.
     */
    private View mFragmentView;

    private PrimaRecentAdapter mRecentAdapter;
    private RecyclerView mRecentRecyclerView;
    private TextView mEmptyTextView;
    private LinearLayout mControllerLayout;

    private LinearLayout mSelectAllLayout;
    private LinearLayout mCancelLayout;
    private LinearLayout mRemoveLayout;
    /**
     * -1 means no swipe is waiting for undo; onSwiped sets it and undoDelete resets it.
     */
    private int mDeletedIndex = -1;
    /**
     * Unmanaged copy of the swiped record, so undo still has its field values after the managed
     * row has been deleted.
     */
    private DetectObject mHoldObject;

    /**
     * This exact list instance is handed to the adapter. getData clears and refills it in place
     * rather than replacing it, and the adapter is notified after each change.
     */
    private ArrayList<DetectObject> mDetectObjects = new ArrayList<>();
    /**
     * Valid only between onCreate and onDestroy; queries, transactions and the managed objects
     * held in mDetectObjects depend on it staying open.
     */
    private Realm realm;
    private ViewGroup mAdBannerContainer;
    /**
     * Selects pinned or history mode for the empty-state text, the adapter, the query, and both
     * delete and undo.
     */
    public Boolean mIsPinnedFragment = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mFragmentView = inflater.inflate(R.layout.fragment_base, container, false);

        initView(mFragmentView);
        setupAdapterRecyclerView();
        setupListener();

        loadAdmobBanner();

        return mFragmentView;
    }

    /**
     * Does nothing if there is no view yet, if the fragment has no context, or if the user has
     * upgraded. Otherwise it only empties the banner container.
     */
    void loadAdmobBanner() {

        if ( mFragmentView == null ) {
            return;
        }

        if ( getContext() == null ) {
            return;
        }

        // For upgraded users mAdBannerContainer stays null, so removeAds does nothing as well.
        if ( PrimaBaseActivity.sIsUpgraded ) {
            return;
        }

        mAdBannerContainer = mFragmentView.findViewById(R.id.viewAdsContainer);
        if ( mAdBannerContainer != null ) {
            mAdBannerContainer.removeAllViews();
        }
    }

    public void removeAds() {
        if ( mAdBannerContainer != null ) {
            mAdBannerContainer.removeAllViews();
        }
    }

    @SuppressLint("RestrictedApi")
    private void initView(View view) {
        mRecentRecyclerView = view.findViewById(R.id.recycler_recent);
        mEmptyTextView = view.findViewById(R.id.id_text_view_empty_recents);
        mControllerLayout = view.findViewById(R.id.ln_controller);
        mSelectAllLayout = view.findViewById(R.id.ln_select_all);
        mCancelLayout = view.findViewById(R.id.ln_cancel);
        mRemoveLayout = view.findViewById(R.id.ln_remove);

        mEmptyTextView.setText((mIsPinnedFragment) ? getString(R.string.empty_pinned) : getString(R.string.empty_translator));
        // hide control
        mControllerLayout.setVisibility(View.GONE);
    }

    private void setupAdapterRecyclerView() {
        mRecentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecentAdapter = new PrimaRecentAdapter(getContext(), mDetectObjects, mIsPinnedFragment);
        mRecentRecyclerView.setAdapter(mRecentAdapter);

        // recycler's item touch listener
        mRecentAdapter.setRecyclerTouchListener(new PrimaRecentAdapter.RecyclerTouchListener() {
            @Override
            public void onClickItem(int position) {

                // Taps do not open details while the adapter is in editing mode.
                if (mRecentAdapter.getmEditing()) {
                    return;
                }

                // Guards against a position that has gone stale after the list shrank.
                if (position >= mDetectObjects.size()) {
                    return;
                }

                DetectObject object = mDetectObjects.get(position);

                Intent intent = new Intent(getActivity(), PrimaInfoActivity.class);
                // Only the id is passed; the info screen receives it under the key idSelected.
                intent.putExtra("idSelected", object.getId());
                startActivity(intent);

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onLongClickItem(int position) {
                // Show controller
                mControllerLayout.setVisibility(View.VISIBLE);

            }
        });
        // Swipe delete item
        new ItemTouchHelper(new RecyclerItemTouchHelper(0,
                ItemTouchHelper.LEFT, this)).attachToRecyclerView(mRecentRecyclerView);

    }

    private void setupListener() {
        mSelectAllLayout.setOnClickListener(this);
        mCancelLayout.setOnClickListener(this);
        mRemoveLayout.setOnClickListener(this);
    }

    /**
     * Runs on every resume. It filters and sorts by the current mode and copies the managed
     * results into the shared list, then refreshes the views.
     */
    private void getData() {
        Realm.init(getActivity());
        RealmQuery<DetectObject> realmQuery = realm.where(DetectObject.class);
        if (mIsPinnedFragment) {
            realmQuery.equalTo("isPinned", true);
            realmQuery.sort("pinnedAt", Sort.DESCENDING);
        } else {
            realmQuery.equalTo("isHistory", true);
            realmQuery.sort("detectedAt", Sort.DESCENDING);
        }
        RealmResults<DetectObject> realmResults = realmQuery.findAll();

        mDetectObjects.clear();
        mDetectObjects.addAll(realmResults);
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        showEmptyTextIfNeed();
        mRecentAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list also hides the controller bar, so no select or remove actions stay visible
     * over nothing.
     */
    private void showEmptyTextIfNeed() {
        if (mDetectObjects.size() > 0) {
            mRecentRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
        } else {
            mRecentRecyclerView.setVisibility(View.GONE);
            mEmptyTextView.setVisibility(View.VISIBLE);
            // hide control
            mControllerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
        showCameraButtonIfNeed();
    }

    @SuppressLint("RestrictedApi")
    private void showCameraButtonIfNeed() {
        // Its only effect is hiding the controller bar, and the cancel, remove and back-key paths
        // use it to leave selection mode.
        mControllerLayout.setVisibility(View.GONE);
    }

    /**
     * The first back press while the controller bar is showing only hides it; a back press with
     * the bar hidden finishes the activity. Reacting only to ACTION_UP handles each press once,
     * and getView() must be non-null when this is called.
     */
    private void handleBackPressed() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mControllerLayout.getVisibility() == View.VISIBLE) {
                        showCameraButtonIfNeed();
                    } else {
                        getActivity().finish();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void startCamera() {
        // The request code ties this request to the handler in onRequestPermissionsResult.
        if (PermissionUtils.requestPermission(getActivity(), SlideActivity.CAMERA_PERMISSIONS_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
                // Runs only when requestPermission returns true; otherwise the outcome arrives in
                // onRequestPermissionsResult.
                startActivity(new Intent(getContext(), PrimaCameraActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ln_cancel:

                // Cancel leaves editing mode, clears every chosen flag and redraws.
                showCameraButtonIfNeed();
                mRecentAdapter.setmEditing(false);
                for (DetectObject object : mDetectObjects) {
                    object.setChosen(false);
                }
                notifyDataChanged();
                break;
            case R.id.ln_select_all:
                for (DetectObject object : mDetectObjects) {
                    object.setChosen(true);
                }
                // Only the flags change and the item count stays the same, so a plain adapter
                // refresh is enough.
                mRecentAdapter.notifyDataSetChanged();
                break;
            case R.id.ln_remove:
                // Chosen items are collected first and removed afterwards, because removing from
                // mDetectObjects while iterating it would throw ConcurrentModificationException.
                final ArrayList<DetectObject> itemRemoves = new ArrayList<>();
                for (DetectObject object : mDetectObjects) {
                    if (object.getChosen()) {
                        itemRemoves.add(object);
                    }
                }
                mControllerLayout.setVisibility(View.GONE);
                showCameraButtonIfNeed();
                mRecentAdapter.setmEditing(false);
                // The list and UI update before Realm does. deleteObject writes to managed
                // objects, so it must run inside this write transaction.
                mDetectObjects.removeAll(itemRemoves);
                notifyDataChanged();

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        for (DetectObject object : itemRemoves) {
                            deleteObject(object);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (!(viewHolder instanceof PrimaRecentAdapter.ViewHolder)) {
            return;
        }

        // The position comes from viewHolder.getAdapterPosition() and the position parameter is
        // not used. The host activity must be a PrimaBaseActivity because of the cast below.
        DetectObject deleteItem = mDetectObjects.get(viewHolder.getAdapterPosition());
        // The copy must be made before updateFromDB, since deleteFromRealm invalidates the managed
        // object and it can't be copied afterwards.
        mHoldObject = realm.copyFromRealm(deleteItem);
        mDeletedIndex = viewHolder.getAdapterPosition();
        mRecentAdapter.removeItem(viewHolder.getAdapterPosition());
        showEmptyTextIfNeed();
        // update realm
        updateFromDB(deleteItem, true);
        ((PrimaBaseActivity) getActivity()).showSnackbarUndo();
    }

    /**
     * Acts only while a swipe is pending. If the list has emptied, a full reload replaces the
     * insert at mDeletedIndex. Resetting to -1 makes a second undo do nothing.
     */
    public void undoDelete() {
        if (mDeletedIndex != -1) {
            DetectObject addObject = updateFromDB(mHoldObject, false);
            if (mDetectObjects.size() == 0) {
                getData();
            } else {
                mRecentAdapter.restoreItem(addObject, mDeletedIndex);
                showEmptyTextIfNeed();
            }
            mDeletedIndex = -1;
        }
    }

    /**
     * Looks the record up by id. With delete true it applies deleteObject in a transaction and
     * returns the looked-up object. With delete false, a surviving row only gets this mode's flag
     * set again. A missing row is rebuilt from the held copy's fields and inserted, and the
     * managed version is then re-queried.
     */
    private DetectObject updateFromDB(@NonNull DetectObject object, Boolean delete) {
        DetectObject existObject = realm.where(DetectObject.class).equalTo("id", object.getId()).findFirst();
        if (delete) {
            if (existObject != null) {
                final DetectObject objectCopy = existObject;
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        deleteObject(objectCopy);
                    }
                });
            }
        } else {
            if (existObject != null) {
                final DetectObject objectCopy = existObject;
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        if (mIsPinnedFragment) {
                            objectCopy.setPinned(true);
                        } else {
                            objectCopy.setHistory(true);
                        }
                    }
                });
            } else {
                final DetectObject addObject = new DetectObject();
                addObject.setFrom(object.getFrom());
                addObject.setTo(object.getTo());
                addObject.setDetectedAt(object.getDetectedAt());
                addObject.setHistory(!mIsPinnedFragment);
                addObject.setPinned(mIsPinnedFragment);
                addObject.setPinnedAt(object.getPinnedAt());
                addObject.setTextObjects(object.getTextObjects());
                addObject.setThumbnailBytes(object.getThumbnailBytes());
                addObject.setImageBytes(object.getImageBytes());
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(addObject);
                    }
                });
                // The re-query is needed because addObject stays unmanaged after insertOrUpdate,
                // and the adapter is given a managed record.
                existObject = realm.where(DetectObject.class).equalTo("id", addObject.getId()).findFirst();
            }
        }
        return existObject;
    }

    /**
     * Keeps the row while the other list still uses it. Example in pinned mode: a record with
     * history true is only unpinned, while one with history false is deleted outright. It must run
     * inside a write transaction.
     */
    private void deleteObject(DetectObject object) {
        if (mIsPinnedFragment) {
            if (object.getHistory()) {
                object.setPinned(false);
            } else {
                object.deleteFromRealm();
            }
        } else {
            if (object.getPinned()) {
                object.setHistory(false);
            } else {
                object.deleteFromRealm();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case SlideActivity.CAMERA_PERMISSIONS_REQUEST:
                // Only the first result is checked. On a grant, startCamera runs again and now
                // launches the camera.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    boolean showRationale1 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    Log.e("showRationale", "" + showRationale);
                    // Settings open unless both rationales are true. Example: storage rationale
                    // true and camera rationale false gives !(true && false) = true, so the app
                    // details screen opens with a toast.
                    if (!(showRationale && showRationale1)) {
                        //never available, never allowed
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(getContext(), "Select Permission and Enable permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this close, the managed objects still held in mDetectObjects can no longer be
        // read.
        realm.close();
    }
}
