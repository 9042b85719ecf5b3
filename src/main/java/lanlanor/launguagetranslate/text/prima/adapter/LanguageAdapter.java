/*
 * Supplies the rows of a language spinner from a list of LanguageObject, showing each entry's
 * localized name. The closed spinner and its drop-down use separate layouts. Each drop-down row
 * also queries Realm for RecentLanguage records of this adapter's direction, FROM or TO as picked
 * by isFrom, and uses their count to decide which single row shows a separator line.
 */
package lanlanor.launguagetranslate.text.prima.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.enums.TypeLanguage;
import lanlanor.launguagetranslate.text.prima.model.LanguageObject;
import lanlanor.launguagetranslate.text.prima.model.RecentLanguage;

public class LanguageAdapter extends ArrayAdapter<LanguageObject> {

    private Context mContext;
    private ArrayList<LanguageObject> languageObjects;
    private Boolean isFrom;

    public LanguageAdapter(Context context, ArrayList<LanguageObject> languageObjects, Boolean isFrom) {
        super(context, R.layout.item_spinner_language, languageObjects);
        this.mContext = context;
        this.languageObjects = languageObjects;
        this.isFrom = isFrom;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is passed and inflates a new one only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_language,
                    parent, false);
        }

        TextView mTvLanguage = convertView.findViewById(R.id.tv_language);

        mTvLanguage.setText(languageObjects.get(position).getLocalizedName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_spinner_language,
                    parent, false);
        }

        TextView mTvLanguage = convertView.findViewById(R.id.tv_language);
        View line = convertView.findViewById(R.id.line);

        mTvLanguage.setText(languageObjects.get(position).getLocalizedName());

        // Show the separator after the last recently used language
        Realm realm = Realm.getDefaultInstance();
        // Counts the stored recent languages of this direction. With three matches the separator
        // shows only under position 2; with none the count minus one is -1, so no row gets it.
        RealmResults realmResults = realm
                .where(RecentLanguage.class)
                .equalTo("typeLanguage",
                        (isFrom) ?
                                TypeLanguage.FROM.toString() : TypeLanguage.TO.toString())
                .findAll();
        if ((realmResults.size() - 1) == position) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // The instance is closed before returning, since every drop-down row opens its own.
        realm.close();

        return convertView;
    }

}
