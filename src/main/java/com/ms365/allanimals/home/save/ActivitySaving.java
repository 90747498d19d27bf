/*
 * Shows progress while a DBWorker saves animal data locally, reacting to the strings its callback
 * sends. onCreate builds the worker with that callback, starts loadData and shows the reject
 * button. Success strings switch the heading to saving or done. Failure reveals retry, which
 * reruns loadData on the same worker. Reject raises the worker's STOP flag before closing, and OK
 * simply closes.
 */
package com.ms365.allanimals.home.save;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ms365.allanimals.R;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.local_db.DBWorker;
import com.ms365.allanimals.server.settings.MSCallback;

public class ActivitySaving extends Activity implements View.OnClickListener {

    /**
     * onCreate shows reject; a finished run reveals OK, and a failure reveals reject and retry.
     */
    private FloatingActionButton fabOk, fabReject, fabRetry;
    private TextView tvCountFavourite, tvCurrentProgress, tvHeadProgress;
    private DBWorker mDbWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_saving_animal);
        findUI();
        // The worker is given the activity returned by DetailActivity.getDetailActivity(), not
        // this one.
        mDbWorker = new DBWorker(DetailActivity.getDetailActivity(), new MSCallback<String>() {

            @Override
            public void success(String object) {
                // Callback strings act as commands: "OK" means finished, "SAVE" means the saving
                // phase began, and any other text is shown verbatim as the current progress.
                if (object.equals("OK")) {
                    tvHeadProgress.setText(getString(R.string.done));
                    // Hiding reject is queued on the button's message queue, so it runs after the
                    // current callback returns.
                    fabReject.post(new Runnable() {
                        @Override
                        public void run() {
                            fabReject.setVisibility(View.GONE);
                            fabReject.postInvalidate();
                        }
                    });

                    fabOk.setVisibility(View.VISIBLE);
                    fabReject.invalidate();
                    // Refreshing the counter shows the count that includes animals stored by this
                    // run.
                    tvCountFavourite.setText("x" + String.valueOf(DBWorker.getCountAnimals()));
                } else if (object.equals("SAVE"))
                    tvHeadProgress.setText(getString(R.string.save));
                else
                    tvCurrentProgress.setText(object);
            }

            @Override
            public void failure(String error) {
                // The error text replaces the heading, and hiding OK keeps a failed run from
                // looking finished.
                tvHeadProgress.setText(error);
                fabOk.setVisibility(View.GONE);
                fabReject.setVisibility(View.VISIBLE);
                fabRetry.setVisibility(View.VISIBLE);
            }
        });
        mDbWorker.loadData();
        fabReject.setVisibility(View.VISIBLE);
    }

    private void findUI() {
        fabOk = (FloatingActionButton) findViewById(R.id.fbOk_FSA);
        fabReject = (FloatingActionButton) findViewById(R.id.fbReject_FSA);
        fabRetry = (FloatingActionButton) findViewById(R.id.fbRetry_FSA);
        fabOk.setOnClickListener(this);
        fabReject.setOnClickListener(this);
        fabRetry.setOnClickListener(this);

        tvCountFavourite = (TextView) findViewById(R.id.tvCountSaving_FSA);
        tvCurrentProgress = (TextView) findViewById(R.id.tvStatusSaving_FSA);
        tvHeadProgress = (TextView) findViewById(R.id.tvHeadStatusSaving_FSA);
        tvCountFavourite.setText("x" + String.valueOf(DBWorker.getCountAnimals()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbRetry_FSA:
                fabRetry.setVisibility(View.GONE);
                mDbWorker.loadData();
                break;
            case R.id.fbReject_FSA:
                // Setting STOP on the worker before finish is the only cancel signal this screen
                // sends.
                mDbWorker.STOP = true;
                finish();
                break;
            case R.id.fbOk_FSA:
                finish();
                break;
        }
    }
}
