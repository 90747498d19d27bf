/*
 * Shows an animal's photos in a grid and opens a tapped photo in PreviewPhotoActivity.
 * onCreateView reads the ID, wires the grid's click listener and either requests the list through
 * Methods.getPhotoAnimals while showing the activity's progress bar, or binds the cached list.
 * success stores the list that TabWorker.getPhotos exposes and binds it through a new
 * PhotosAdapter.
 */
package com.ms365.allanimals.home.detail.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ms365.allanimals.R;
import com.ms365.allanimals.home.PreviewPhotoActivity;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.home.detail.adapters.PhotosAdapter;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Photo;
import com.ms365.allanimals.server.settings.MSCallback;
import com.ms365.allanimals.server.settings.Methods;

import java.util.ArrayList;

public class PhotosFragment extends Fragment implements MSCallback<ArrayList<Photo>>, AdapterView.OnItemClickListener {

    private DetailActivity mActivity;
    public ArrayList<Photo> mUrls;
    private String ID;
    private GridView mGridPhotos;
    private TextView photosTextNoData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (DetailActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TabWorker.getPhotosFragment supplies BUNDLE_ID.
        ID = getArguments().getString(Constants.BUNDLE_ID);

        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);
        mGridPhotos = (GridView) rootView.findViewById(R.id.gvListPhotos_FP);
        // The click handler is set before any adapter exists, so it is in place for both the fresh
        // and the cached path.
        mGridPhotos.setOnItemClickListener(PhotosFragment.this);
        photosTextNoData = (TextView) rootView.findViewById(R.id.tv_Informer_FP);


        // Because the fragment instance is reused, a non-null list skips the request and is bound
        // at once.
        if (mUrls == null) {
            Methods.getPhotoAnimals(mActivity.getApplicationContext(), ID, this);
            mActivity.showProgress();
        } else {
            fullData();
        }
        return rootView;
    }

    private void fullData() {
        // An empty list still hides the informer and binds an empty adapter. Only a null list
        // shows the no-data text.
        if (mUrls != null) {
            photosTextNoData.setVisibility(View.GONE);
            mGridPhotos.setAdapter(new PhotosAdapter(mActivity, mUrls));
        } else {
            photosTextNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(ArrayList<Photo> result) {
        mActivity.hideProgress();

        mUrls = result;

        fullData();
    }

    @Override
    public void failure(String error) {
        // The no-data text is hidden on failure and mUrls stays null, so the next visit requests
        // again.
        mActivity.hideProgress();
        photosTextNoData.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked Photo comes from the grid's adapter, which is the PhotosAdapter bound in
        // fullData.
        Intent photoIntent = new Intent(mActivity, PreviewPhotoActivity.class);
        // The Photo travels as an intent extra under BUNDLE_PHOTO, so it must stay Serializable
        // or Parcelable.
        photoIntent.putExtra(Constants.BUNDLE_PHOTO, ((PhotosAdapter) parent.getAdapter()).getItem(position));
        mActivity.startActivity(photoIntent);
    }
}
