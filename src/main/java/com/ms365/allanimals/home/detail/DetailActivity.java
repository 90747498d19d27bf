/*
 * Shows one Animal that arrives as a Serializable extra in the launching Intent. onCreate reads
 * the extra, inflates the layout, and then initViews builds a TabWorker that swaps the tab
 * fragments into this screen and sets the toolbar title to the animal's name. While their requests
 * run, the fragments call back into showProgress, hideProgress and loadImageAnimal. Each onCreate
 * also stores its instance in a static field, which getDetailActivity returns.
 */
package com.ms365.allanimals.home.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.ms365.allanimals.R;
import com.ms365.allanimals.custom.MSProgressBar;
import com.ms365.allanimals.home.save.ActivitySaving;
import com.ms365.allanimals.home.splash.Cache;
import com.ms365.allanimals.local_db.DBWorker;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Animal;
import com.squareup.picasso.Picasso;

public class DetailActivity extends ActionBarActivity implements View.OnClickListener {
    public Animal currentAnimal;
    private ImageView imageAnimal;
    private Toolbar toolbar;
    private FloatingActionButton fab;
    public TabWorker mTabWorker;
    private ScrollView mContentScroll;
    private MSProgressBar msProgressBar;
    private static DetailActivity mDetailActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, which reads currentAnimal for the title and the tabs.
        // Without a BUNDLE_ANIMAL extra, currentAnimal stays null.
        getAnimalExtra();
        setContentView(R.layout.activity_detail_animal);
        initViews();
        // The static field is overwritten on each onCreate, so it holds the most recently created
        // detail screen.
        mDetailActivity = this;
    }

    private void initViews() {
        // TabWorker.register looks up the tab group in this layout and checks the Information tab,
        // which starts the first fragment load, so setContentView must already have run.
        mTabWorker = new TabWorker();
        mTabWorker.register(this);

        toolbar = (Toolbar) findViewById(R.id.i_ToolbarId);

        msProgressBar = (MSProgressBar) findViewById(R.id.pbDownloader_ADA);
        imageAnimal = (ImageView) findViewById(R.id.msim_PhotoAnimal_ADA);
        mContentScroll = (ScrollView) findViewById(R.id.sv_ContentScroll_ADA);
        fab = (FloatingActionButton) findViewById(R.id.fbSaveCurrent_ADA);
        fab.setOnClickListener(this);

        // The save button is shown only when Cache.getSaveMode returns true for the application
        // context.
        if (!Cache.getSaveMode(getApplicationContext())){
            fab.setVisibility(View.GONE);
        }

        toolbar.getBackground().setAlpha(255);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(currentAnimal.getNAME());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getAnimalExtra() {
        // Both the extras bundle and the key are checked, so an Intent without them leaves
        // currentAnimal untouched.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(Constants.BUNDLE_ANIMAL)) {
            currentAnimal = (Animal) getIntent().getExtras().getSerializable(Constants.BUNDLE_ANIMAL);
        }
    }

    public void showProgress() {
        msProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // The change is posted to the bar's message queue, so it runs on the UI thread after the
        // current work finishes, unlike showProgress, which sets visibility directly.
        msProgressBar.post(new Runnable() {
            @Override
            public void run() {
                msProgressBar.setVisibility(View.GONE);
                msProgressBar.postInvalidate();
            }
        });
    }

    public void loadImageAnimal(String url) {
        // Picasso shows ic_default while the image loads and also when the load fails.
        Picasso.with(this).load(url).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(imageAnimal);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The Up arrow closes this screen and then still falls through to the superclass
            // handler.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbSaveCurrent_ADA:
                // The saving screen opens only when the animal's ID is not yet in the local
                // database; otherwise a toast reports that it is saved.
                if (!DBWorker.checkIsIDinDB(currentAnimal.getID_ANIMAL())) {
                    startActivity(new Intent(this, ActivitySaving.class));
                } else {
                    Toast.makeText(this, "This animal is saved.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns null until some DetailActivity has run onCreate.
     */
    public static DetailActivity getDetailActivity(){
        return mDetailActivity;
    }
}
