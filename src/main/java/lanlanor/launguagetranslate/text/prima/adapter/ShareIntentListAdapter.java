package lanlanor.launguagetranslate.text.prima.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lanlanor.launguagetranslate.text.prima.R;

/**
 * Rows of the support chooser: each app's icon and label. getItem gives the row's ResolveInfo.
 */
public class ShareIntentListAdapter extends ArrayAdapter<ResolveInfo> {

    private Context mContext;

    public ShareIntentListAdapter(Context context, ResolveInfo[] items) {
        super(context, R.layout.item_share_intent, items);
        this.mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_intent,
                    parent, false);
        }

        ImageView imgAppIcon = convertView.findViewById(R.id.img_app_icon);
        TextView tvAppName = convertView.findViewById(R.id.tv_app_name);

        // The label is the one the callers sort by, so the rows read in alphabetical order.
        PackageManager pm = mContext.getPackageManager();
        ResolveInfo info = getItem(position);
        tvAppName.setText(info.activityInfo.applicationInfo.loadLabel(pm));
        imgAppIcon.setImageDrawable(info.activityInfo.applicationInfo.loadIcon(pm));

        return convertView;
    }
}
