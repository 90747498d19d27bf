/*
 * Shows an animal's facts as HTML in a WebView. onCreateView reads the animal ID from the
 * arguments and sets the font size. It then either requests the facts through
 * Methods.getAnimalFacts, with this fragment as callback, and shows the activity's progress bar,
 * or renders the facts kept from an earlier load. success stores the text that TabWorker.getFacts
 * exposes and renders it, and failure shows the error in a toast.
 */
package com.ms365.allanimals.home.detail.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.ms365.allanimals.R;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.settings.MSCallback;
import com.ms365.allanimals.server.settings.Methods;

public class FactsFragment extends Fragment implements MSCallback<String> {

    private DetailActivity mActivity;
    private String ID;
    public String mFacts;
    private WebView mTextInformation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DetailActivity, because the progress methods are called on it.
        mActivity = (DetailActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the BUNDLE_ID argument that TabWorker sets.
        ID = getArguments().getString(Constants.BUNDLE_ID);

        View rootView = inflater.inflate(R.layout.fragment_information_and_facts, container, false);
        mTextInformation = (WebView) rootView.findViewById(R.id.tv_Information_FIAF);

        // The default font size is 25 where the tablet resource flag is true, and 16 otherwise.
        if (getResources().getBoolean(R.bool.tablet)) {
            mTextInformation.getSettings().setDefaultFontSize(25);
        } else {
            mTextInformation.getSettings().setDefaultFontSize(16);
        }

        // TabWorker reuses this fragment object, so facts loaded on an earlier visit render at
        // once without a new request.
        if (mFacts == null) {
            Methods.getAnimalFacts(mActivity.getApplicationContext(), ID, this);
            mActivity.showProgress();
        } else {
            fullData();
        }

        return rootView;
    }

    private void fullData() {
        if (mFacts != null) {
            // The HTML goes in with no base URL, as UTF-8 text/html.
            mTextInformation.loadDataWithBaseURL(null, mFacts, "text/html", "UTF-8", null);
        } else {
            // When there are no facts, a centered paragraph holding the no_data string is shown
            // instead.
            mTextInformation.loadData("<p align=\"center\">" + getString(R.string.no_data) + "</p>", "text/html", "UTF-8");
        }
    }

    @Override
    public void success(String result) {
        mActivity.hideProgress();
        // A null result makes fullData show the no-data text, and the next onCreateView requests
        // again.
        mFacts = result;
        fullData();
    }

    @Override
    public void failure(String error) {
        // On failure, mFacts stays null, so the next visit to this tab makes a new request.
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
        mActivity.hideProgress();
    }
}
