/*
 * Shows animals related to the current one and opens a tapped one in a new detail screen.
 * onCreateView reads the ID, wires the list's click listener and either requests the list through
 * Methods.getRelatedAnimals while showing the progress bar, or binds the cached list. success
 * stores the list that TabWorker.getRelated exposes and binds it through a RelatedAdapter.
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
import android.widget.ListView;
import android.widget.TextView;

import com.ms365.allanimals.R;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.home.detail.adapters.RelatedAdapter;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.settings.MSCallback;
import com.ms365.allanimals.server.settings.Methods;

import java.util.ArrayList;

public class RelatedFragment extends Fragment implements MSCallback<ArrayList<Animal>>, AdapterView.OnItemClickListener {

    private DetailActivity mActivity;
    public ArrayList<Animal> mRelatedAnimals;
    private String ID;
    private ListView listRelatedAnimals;
    private TextView relateTextNoData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (DetailActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TabWorker.getRelatedFragment supplies BUNDLE_ID.
        ID = getArguments().getString(Constants.BUNDLE_ID);

        View rootView = inflater.inflate(R.layout.fragment_related, container, false);

        listRelatedAnimals = (ListView) rootView.findViewById(R.id.lv_RelatedAnimals_FL);
        relateTextNoData = (TextView) rootView.findViewById(R.id.tv_Informer_FL);
        // The listener is set before data arrives, so it works on both the fresh and the cached
        // path.
        listRelatedAnimals.setOnItemClickListener(RelatedFragment.this);

        // mRelatedAnimals outlives the view, so returning to this tab rebuilds the list from the
        // cached data without a request. A null result is requested again on the next visit.
        if (mRelatedAnimals == null) {
            Methods.getRelatedAnimals(mActivity.getApplicationContext(), ID, this);
            mActivity.showProgress();
        } else {
            fullData();
        }

        return rootView;
    }

    private void fullData() {
        // An empty list hides the informer and shows an empty list. Only a null list shows the
        // no-data text.
        if (mRelatedAnimals != null) {
            relateTextNoData.setVisibility(View.GONE);
            listRelatedAnimals.setAdapter(new RelatedAdapter(mActivity, mRelatedAnimals));
        } else {
            relateTextNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void success(ArrayList<Animal> result) {
        mActivity.hideProgress();

        mRelatedAnimals = result;

        fullData();
    }

    @Override
    public void failure(String error) {
        mActivity.hideProgress();
        // On failure, the no-data text is hidden and mRelatedAnimals stays null, so the tab
        // requests again when next shown.
        relateTextNoData.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap starts another DetailActivity on top of this one, with its own TabWorker and
        // fragments.
        Intent intent = new Intent(mActivity, DetailActivity.class);
        // BUNDLE_ANIMAL is the key that DetailActivity.getAnimalExtra reads. The Animal must
        // stay Serializable, because it is read back with getSerializable.
        intent.putExtra(Constants.BUNDLE_ANIMAL, ((RelatedAdapter) parent.getAdapter()).getItem(position));
        startActivity(intent);
    }
}
