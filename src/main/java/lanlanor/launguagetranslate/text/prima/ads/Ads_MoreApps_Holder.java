/*
 * Holds the views of one promoted-app row in a RecyclerView. They are looked up once by id when
 * the holder is created, so binding code can set the icon, the name and the layout state directly.
 */
package lanlanor.launguagetranslate.text.prima.ads;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanlanor.launguagetranslate.text.prima.R;

public class Ads_MoreApps_Holder extends RecyclerView.ViewHolder {

    public ImageView appicon;
    public TextView appname;
    public LinearLayout rel_cardList;
    public ImageView mBorderimg;
    public RelativeLayout llmain_ad;

    public Ads_MoreApps_Holder(View itemView) {
        super(itemView);

        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
        rel_cardList = itemView.findViewById(R.id.rel_cardList);
        mBorderimg = itemView.findViewById(R.id.borderid);
        llmain_ad = itemView.findViewById(R.id.llmain_ad);
        // A TextView runs marquee scrolling only while selected, so this lets long app names
        // scroll.
        appname.setSelected(true);
    }

}
