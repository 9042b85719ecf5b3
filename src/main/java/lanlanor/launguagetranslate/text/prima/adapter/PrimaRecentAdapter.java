/*
 * Shows recent scan records as cards in a RecyclerView and runs a selection mode over them. Each
 * card shows a language label, a pinned or detected time, a thumbnail decoded from stored bytes,
 * and an overlay that mirrors the item's chosen flag. A long press on an unchosen card turns on
 * editing and chooses that card; while editing, taps toggle the chosen flag. Taps and these long
 * presses are reported to the RecyclerTouchListener set by the owner. removeItem and restoreItem
 * change the backing list and notify the view, so an item can be taken out and put back at the
 * same index.
 */
package lanlanor.launguagetranslate.text.prima.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.utils.CalculateTime;

public class PrimaRecentAdapter extends RecyclerView.Adapter<PrimaRecentAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView languageTextView, timeTextView;
        public ImageView thumbnailImageView;
        public FrameLayout overlayFrameLayout;

        public ViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cv_recent);
            languageTextView = v.findViewById(R.id.tv_language);
            timeTextView = v.findViewById(R.id.tv_time);
            thumbnailImageView = v.findViewById(R.id.img_image);
            overlayFrameLayout = v.findViewById(R.id.fl_selected);
        }

    }

    private Context mContext;
    private ArrayList<DetectObject> mDetectObjects;
    /**
     * Picks the time source for every card: the pinned time when true, the detection time
     * otherwise.
     */
    private Boolean mIsPinned;
    /**
     * True while selection mode is on; it starts false and is set by a long press or by
     * setmEditing.
     */
    private Boolean mEditing = false;
    /**
     * Must be set through setRecyclerTouchListener before any card is clicked, since both handlers
     * call it without a check.
     */
    private RecyclerTouchListener mListener;

    public PrimaRecentAdapter(Context context,
                              ArrayList<DetectObject> detectObjects, Boolean isPinned){

        mContext = context;
        mDetectObjects = detectObjects;
        mIsPinned = isPinned;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DetectObject detectObject = mDetectObjects.get(position);
        String languageString = detectObject.getFrom();
        // Equal source and target give a scan label, e.g. English and English gives "Scan English
        // text"; otherwise English and French gives "English to French".
        if (detectObject.getFrom().equals(detectObject.getTo())){
            languageString = "Scan "+languageString+" text";
        }else{
            languageString+=" to "+detectObject.getTo();
        }
        holder.languageTextView.setText(languageString);
        holder.timeTextView.setText(CalculateTime.getInstance().formatDate(
                (mIsPinned) ? detectObject.getPinnedAt() : detectObject.getDetectedAt()
        ));
        // The thumbnail is decoded from its full byte array on every bind.
        holder.thumbnailImageView.setImageBitmap(BitmapFactory.decodeByteArray(
                detectObject.getThumbnailBytes(), 0, detectObject.getThumbnailBytes().length
        ));
        holder.overlayFrameLayout.setVisibility(
                (detectObject.getChosen()) ?
                        View.VISIBLE : View.GONE
        );

        // The handlers capture this bind's item and holder. The position they pass out is read
        // from getAdapterPosition at click time, so it matches the current list after inserts or
        // removals.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditing){
                    detectObject.setChosen(
                            !detectObject.getChosen()
                    );
                    holder.overlayFrameLayout.setVisibility(
                            (detectObject.getChosen())
                                    ? View.VISIBLE : View.GONE
                    );
                }
                // Reported for every tap, in or out of editing, after any toggle has been applied.
                mListener.onClickItem(holder.getAdapterPosition());
            }
        });

        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long pressing a card that is already chosen does nothing. Returning true
                // consumes the press, so no click follows it.
                if (!detectObject.getChosen()){
                    mEditing = true;
                    detectObject.setChosen(true);
                    holder.overlayFrameLayout.setVisibility(View.VISIBLE);
                    mListener.onLongClickItem(holder.getAdapterPosition());
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDetectObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for every position once any item is chosen, and 0 when none is.
        // onCreateViewHolder ignores the type, so both types inflate the same layout.
        for (DetectObject detectObject : mDetectObjects) {
            if (detectObject.getChosen()){
                return 1;
            }
        }
        return 0;
    }

    /**
     * Pairs with restoreItem: reinserting the removed item at the same position brings back the
     * earlier order.
     */
    public void removeItem(int position) {
        mDetectObjects.remove(position);
        notifyItemRemoved(position);
    }

    public void restoreItem(DetectObject item, int position) {
        mDetectObjects.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recy_recent, parent, false);
        return new ViewHolder(v);
    }

    public void setRecyclerTouchListener(RecyclerTouchListener recyclerTouchListener){
        this.mListener = recyclerTouchListener;
    }

    public interface RecyclerTouchListener{
        void onClickItem(int position);

        void onLongClickItem(int position);
    }

    /**
     * Setting editing here leaves each item's chosen flag as it is.
     */
    public void setmEditing(Boolean mEditing) {
        this.mEditing = mEditing;
    }

    public Boolean getmEditing() {
        return mEditing;
    }
}
