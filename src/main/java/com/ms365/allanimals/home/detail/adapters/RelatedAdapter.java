/*
 * Lists related Animal objects by name. It reuses the app's animal list row, with its divider line
 * and letter header hidden.
 */
package com.ms365.allanimals.home.detail.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms365.allanimals.R;
import com.ms365.allanimals.server.models.Animal;

import java.util.ArrayList;

public class RelatedAdapter extends BaseAdapter {

    private ArrayList<Animal> listRelatedAnimals;
    private Context context;

    /**
     * The context must be an Activity, because getView casts it to get the layout inflater.
     */
    public RelatedAdapter(Context context, ArrayList<Animal> data) {
        listRelatedAnimals = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listRelatedAnimals.size();
    }

    @Override
    public Animal getItem(int position) {
        return listRelatedAnimals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The line and letter are hidden only when a row is inflated. Recycled rows come from this
        // adapter and already have them hidden, while the name is set on every call.
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_animals, parent, false);
            convertView.findViewById(R.id.viewLine).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_Letter_IA).setVisibility(View.GONE);
        }

        ((TextView) convertView.findViewById(R.id.tv_Animal_IA)).setText(getItem(position).getNAME());

        // The row is inflated against the parent for its layout params but not attached, and the
        // list attaches it.
        return convertView;
    }
}
