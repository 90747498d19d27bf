/*
 * Adapts a list of Photo objects for a grid. Each cell is an MSCustomItemPhoto used as an
 * ImageView, reused when the grid offers a recycled view and filled by Picasso from the photo's
 * small URL, with ic_default as placeholder and error image.
 */
package com.ms365.allanimals.home.detail.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ms365.allanimals.R;
import com.ms365.allanimals.custom.MSCustomItemPhoto;
import com.ms365.allanimals.server.models.Photo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotosAdapter extends BaseAdapter {

    private ArrayList<Photo> urls;
    private Context mCtx;

    /**
     * The list is kept by reference, and getCount reads its size, so it must be non-null.
     */
    public PhotosAdapter(Context ctx, ArrayList<Photo> urls) {
        mCtx = ctx;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Photo getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Center-crop scaling is set once, when the cell is created. Recycled cells keep it.
        if (convertView == null) {
            convertView = new MSCustomItemPhoto(mCtx);
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // Loading into a recycled cell replaces Picasso's earlier request for that ImageView, so a
        // slow old image does not land in the reused cell.
        Picasso.with(mCtx).load(getItem(position).getSMALL_URL()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into((ImageView) convertView);
        return convertView;
    }

}
