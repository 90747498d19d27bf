/*
 * Runs the four tabs of the detail screen. register stores the activity, creates an interstitial
 * worker, attaches the radio-group listener and checks the Information tab, which performs the
 * first fragment swap. Each tab change replaces the container's content with a fragment that is
 * created lazily, carries the current animal's ID and is cached for reuse. The Facts, Related and
 * Photos tabs also ask the interstitial worker to display, passing 0, 1 and 2. The getters at the
 * end expose each cached fragment's loaded data.
 */
package com.ms365.allanimals.home.detail;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.ms365.allanimals.R;
import com.ms365.allanimals.banners.InterstitialWorker;
import com.ms365.allanimals.home.detail.fragments.FactsFragment;
import com.ms365.allanimals.home.detail.fragments.InformationFragment;
import com.ms365.allanimals.home.detail.fragments.PhotosFragment;
import com.ms365.allanimals.home.detail.fragments.RelatedFragment;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.models.Photo;

import java.util.ArrayList;

public class TabWorker {

    private Activity mActivity;
    private InterstitialWorker mInterstitialWorker;
    private InformationFragment mInformationFragment;
    private FactsFragment mFactsFragment;
    private RelatedFragment mRelatedFragment;
    private PhotosFragment mPhotosFragment;

    /**
     * The cast assumes register was given a DetailActivity. The animal ID is read on every change,
     * but only the first call to each getter uses it.
     */
    final RadioGroup.OnCheckedChangeListener mListenerTabs = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbInformation_ADA:
                    replaceFragment(getInformationFragment(((DetailActivity) mActivity).currentAnimal.getID_ANIMAL()));
                    break;
                case R.id.rbFacts_ADA:
                    replaceFragment(getFactsFragment(((DetailActivity) mActivity).currentAnimal.getID_ANIMAL()));

                    if (mInterstitialWorker != null) {
                        // Each tab passes its own index here: 0 for Facts, 1 for Related and 2 for
                        // Photos. The Information tab passes none.
                        mInterstitialWorker.displayInterstitial(0);
                    }

                    break;
                case R.id.rbRelated_ADA:
                    replaceFragment(getRelatedFragment(((DetailActivity) mActivity).currentAnimal.getID_ANIMAL()));

                    if (mInterstitialWorker != null) {
                        mInterstitialWorker.displayInterstitial(1);
                    }

                    break;
                case R.id.rbPhoto_ADA:
                    replaceFragment(getPhotosFragment(((DetailActivity) mActivity).currentAnimal.getID_ANIMAL()));

                    if (mInterstitialWorker != null) {
                        mInterstitialWorker.displayInterstitial(2);
                    }

                    break;
            }
        }
    };

    public void register(Activity activity) {
        mActivity = activity;

        // The worker is created before the listener is attached, so it already exists when any tab
        // change fires.
        mInterstitialWorker = new InterstitialWorker();
        mInterstitialWorker.register(mActivity);

        RadioGroup mTabs = (RadioGroup) mActivity.findViewById(R.id.rgTabs_ADA);
        mTabs.setOnCheckedChangeListener(mListenerTabs);
        // The listener is attached first so that this check fires it and loads the Information
        // fragment. In the other order, no fragment would load until the user switched tabs.
        mTabs.check(R.id.rbInformation_ADA);
    }

    private void replaceFragment(Fragment mFragment) {
        // replace removes whichever tab fragment is in the container. The cached instance is kept
        // by this class, so it can be replaced back in later.
        mActivity.getFragmentManager().beginTransaction().replace(R.id.fl_Container_ADA, mFragment).commit();
    }

    /**
     * The id only fills the arguments when the fragment is first created. Later calls return the
     * same instance with its original id, whatever id is passed.
     */
    public InformationFragment getInformationFragment(String id) {
        if (mInformationFragment == null) {
            mInformationFragment = new InformationFragment();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BUNDLE_ID, id);
            mInformationFragment.setArguments(bundle);
        }
        return mInformationFragment;
    }

    public FactsFragment getFactsFragment(String id) {
        if (mFactsFragment == null) {
            mFactsFragment = new FactsFragment();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BUNDLE_ID, id);
            mFactsFragment.setArguments(bundle);
        }
        return mFactsFragment;
    }

    public RelatedFragment getRelatedFragment(String id) {
        if (mRelatedFragment == null) {
            mRelatedFragment = new RelatedFragment();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BUNDLE_ID, id);
            mRelatedFragment.setArguments(bundle);
        }
        return mRelatedFragment;
    }

    public PhotosFragment getPhotosFragment(String id) {
        if (mPhotosFragment == null) {
            mPhotosFragment = new PhotosFragment();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BUNDLE_ID, id);
            mPhotosFragment.setArguments(bundle);
        }
        return mPhotosFragment;
    }


    /**
     * Returns null if the Information tab was never created or its request has not yet succeeded.
     * The other three getters behave the same way.
     */
    public AnimalInformation getAnimalInformation() {
        return mInformationFragment == null ? null : mInformationFragment.mAnimalInformation;
    }

    public String getFacts() {
        return mFactsFragment == null ? null : mFactsFragment.mFacts;
    }

    public ArrayList<Animal> getRelated() {
        return mRelatedFragment == null ? null : mRelatedFragment.mRelatedAnimals;
    }

    public ArrayList<Photo> getPhotos() {
        return mPhotosFragment == null ? null : mPhotosFragment.mUrls;
    }

}
