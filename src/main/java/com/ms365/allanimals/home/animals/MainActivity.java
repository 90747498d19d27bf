/*
 * Requests the animal list through Methods.getAllAnimals, which answers through this activity's
 * success or failure callbacks. A list fills the ListView with a RelatedAdapter subclass that adds
 * letter headers. A null list shows the no-data text instead, and a failure shows the error as a
 * toast. An item click passes the tapped Animal to DetailActivity under BUNDLE_ANIMAL.
 */
package com.ms365.allanimals.home.animals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ms365.allanimals.R;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.home.detail.adapters.RelatedAdapter;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.settings.MSCallback;
import com.ms365.allanimals.server.settings.Methods;

import java.util.ArrayList;

/**
 * List of all animals in the selected mode, grouped by first letter. Tapping one opens its
 * DetailActivity.
 */
public class MainActivity extends Activity implements MSCallback<ArrayList<Animal>>, AdapterView.OnItemClickListener {

    private ListView mListAnimals;
    private TextView mTextNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mListAnimals = (ListView) findViewById(R.id.lvAnimals_MA);
        mTextNoData = (TextView) findViewById(R.id.tvInformer_MA);
        mListAnimals.setOnItemClickListener(this);
        // The activity passes itself as both context and callback, so the adapter is set in
        // success and not here.
        Methods.getAllAnimals(this, this);
    }

    @Override
    public void success(final ArrayList<Animal> result) {
        // A null result means there are no animals, so the list keeps no adapter and only the
        // informer text shows.
        if (result == null) {
            mTextNoData.setVisibility(View.VISIBLE);
            return;
        }
        // The related row with its letter header and line shown on the first animal of each
        // letter.
        mListAnimals.setAdapter(new RelatedAdapter(this, result) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String letter = getLetter(position);
                // Each row compares its letter with the previous row's letter; for Aardvark, Ant,
                // Bear this gives VISIBLE, GONE, VISIBLE. Both states are set on every call, which
                // matters whenever a row view is reused for another position.
                int header = position == 0 || !letter.equals(getLetter(position - 1)) ? View.VISIBLE : View.GONE;
                TextView textLetter = (TextView) row.findViewById(R.id.tv_Letter_IA);
                textLetter.setText(letter);
                textLetter.setVisibility(header);
                row.findViewById(R.id.viewLine).setVisibility(header);
                return row;
            }

            private String getLetter(int position) {
                // Upper-casing gives ape and Ant the same header A. Grouping only holds if the
                // list is already ordered by letter, because only neighbouring rows are compared.
                return getItem(position).getNAME().substring(0, 1).toUpperCase();
            }
        });
    }

    @Override
    public void failure(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailActivity.class);
        // The item is sent as a Serializable extra, which the detail screen reads back under the
        // same key.
        intent.putExtra(Constants.BUNDLE_ANIMAL, (Animal) parent.getItemAtPosition(position));
        startActivity(intent);
    }
}
