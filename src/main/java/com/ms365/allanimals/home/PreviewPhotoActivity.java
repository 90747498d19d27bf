/*
 * Reads a Photo from the starting intent and has Picasso load its big URL into the image view,
 * showing ic_default while it loads and if the load fails.
 */
package com.ms365.allanimals.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ms365.allanimals.R;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Photo;
import com.squareup.picasso.Picasso;

/**
 * Shows the big image of the Photo passed under BUNDLE_PHOTO.
 */
public class PreviewPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        // The intent must carry the Photo, since nothing else feeds this screen.
        Photo photo = (Photo) getIntent().getSerializableExtra(Constants.BUNDLE_PHOTO);
        Picasso.with(this).load(photo.getBIG_URL()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                .into((ImageView) findViewById(R.id.ivPhoto_PPA));
    }
}
