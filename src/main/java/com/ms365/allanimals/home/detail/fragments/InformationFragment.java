/*
 * Shows an animal's general information as HTML in a WebView and supplies the header photo. The
 * flow matches the facts tab: onCreateView reads the ID and sets the font size, then requests
 * through Methods.getAnimalInformation or renders the cached result. success stores the
 * AnimalInformation that TabWorker.getAnimalInformation exposes, renders its CONTENT and hands
 * PHOTO_URL to the activity's header image. This is the tab checked at registration, so its
 * request is the first one the screen makes.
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
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.settings.MSCallback;
import com.ms365.allanimals.server.settings.Methods;

public class InformationFragment extends Fragment implements MSCallback<AnimalInformation> {

    public String ID;
    private DetailActivity mActivity;
    public AnimalInformation mAnimalInformation;

    private WebView mTextInformation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (DetailActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TabWorker.getInformationFragment puts BUNDLE_ID in the arguments, and getArguments is
        // read without a null check.
        ID = getArguments().getString(Constants.BUNDLE_ID);

        View rootView = inflater.inflate(R.layout.fragment_information_and_facts, container, false);
        mTextInformation = (WebView) rootView.findViewById(R.id.tv_Information_FIAF);

        // The font size is 25 on tablets and 16 otherwise, as in the facts tab.
        if (getResources().getBoolean(R.bool.tablet)) {
            mTextInformation.getSettings().setDefaultFontSize(25);
        } else {
            mTextInformation.getSettings().setDefaultFontSize(16);
        }

        // A cached result is reused when the tab is revisited, so no request is made.
        if (mAnimalInformation == null) {
            Methods.getAnimalInformation(mActivity.getApplicationContext(), ID, this);
            mActivity.showProgress();
        } else {
            fullData();
        }

        return rootView;
    }

    private void fullData() {
        // The no-data paragraph is shown both for a null result and for a result whose CONTENT is
        // null.
        if (mAnimalInformation != null && mAnimalInformation.CONTENT != null) {
            mTextInformation.loadDataWithBaseURL(null, mAnimalInformation.CONTENT, "text/html", "UTF-8", null);
        } else {
            mTextInformation.loadData("<p align=\"center\">" + getString(R.string.no_data) + "</p>", "text/html", "UTF-8");
        }
    }

    @Override
    public void success(AnimalInformation result) {
        mActivity.hideProgress();

        mAnimalInformation = result;
        fullData();
        // The header image is loaded only from a fresh response. The cached path through fullData
        // does not reload it, and the activity's ImageView keeps the earlier image.
        if (mAnimalInformation != null && mAnimalInformation.PHOTO_URL != null) {
            mActivity.loadImageAnimal(mAnimalInformation.PHOTO_URL);
        }
    }

    @Override
    public void failure(String error) {
        // On failure, the result stays null, so the next visit requests again.
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
        mActivity.hideProgress();
    }
}
