/*
 * Saves one animal's detail data into the local Sugar database through a fixed chain: loadInfo,
 * loadFacts, loadRelates, loadPictures, then saveData. Each step first reuses data already held by
 * dataActivity.mTabWorker and otherwise fetches it through Methods, calling the next step from
 * that callback. Every step checks STOP on entry and reports its stage through msCallback.success,
 * so one callback receives stage labels, then "SAVE" and finally "OK". A failed fetch ends the
 * chain with msCallback.failure. The static helpers read back the saved ORMInformationFacts rows.
 */
package com.ms365.allanimals.local_db;

import com.ms365.allanimals.R;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.local_db.models.ORMInformationFacts;
import com.ms365.allanimals.local_db.models.ORMPictures;
import com.ms365.allanimals.local_db.models.ORMRelated;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.models.Photo;
import com.ms365.allanimals.server.settings.MSCallback;
import com.ms365.allanimals.server.settings.Methods;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DBWorker {

    /**
     * Supplies currentAnimal, whose ID_ANIMAL keys every saved row, and mTabWorker, whose already
     * loaded data spares a fetch.
     */
    private DetailActivity dataActivity;
    /**
     * Receives stage labels and completion through success and an error message through failure;
     * the caller tells stages apart only by the string value.
     */
    private MSCallback<String> msCallback;

    /**
     * Read only when a step begins, so setting it does not cancel a request already sent; when
     * that request answers, the next step returns at once and nothing is saved.
     */
    public boolean STOP = false;

    /**
     * Both lists are filled by loadRelates and loadPictures and are never cleared, so a second
     * loadData on the same instance keeps the entries of the first run.
     */
    private List<ORMPictures> mOrmPictures = new ArrayList<>();
    private List<ORMRelated> mOrmRelated = new ArrayList<>();
    /**
     * Set by loadFacts and read by saveData, which the chain reaches only after loadFacts has set
     * it.
     */
    private ORMInformationFacts mOrmInformationFacts;


    public DBWorker(DetailActivity prevActivity, MSCallback<String> callback) {
        dataActivity = prevActivity;
        msCallback = callback;
    }

    /**
     * Starts the chain; the remaining steps may run later, inside fetch callbacks, after this
     * method has returned.
     */
    public void loadData() {
        loadInfo();
    }

    private void loadInfo() {
        if (!STOP) {
            msCallback.success(dataActivity.getString(R.string.information));

            // A non-null value from the tab skips the request for information entirely.
            final AnimalInformation mAnimalInformation = dataActivity.mTabWorker.getAnimalInformation();

            if (mAnimalInformation != null)
                loadFacts(mAnimalInformation);
            else {
                // The fetched information goes straight to loadFacts, which needs its PHOTO_URL
                // and CONTENT for the saved row.
                Methods.getAnimalInformation(dataActivity.getApplicationContext(),
                        dataActivity.currentAnimal.getID_ANIMAL(), new MSCallback<AnimalInformation>() {
                            @Override
                            public void success(AnimalInformation result) {
                                loadFacts(result);
                            }

                            @Override
                            public void failure(String error) {
                                // The caller gets this fixed message; the error text from Methods
                                // is not passed on.
                                msCallback.failure("Error loading :( Try again )");
                            }
                        });
            }
        }
    }

    /**
     * Combines the current animal's ID and name, the information's photo URL and content, and the
     * facts text into one ORMInformationFacts row, then moves to loadRelates. A fetched facts
     * string can be null, since Parser.getAnimalFacts returns null when the first paragraph has no
     * <b>, and it is stored as null.
     */
    private void loadFacts(final AnimalInformation animalInformation) {
        if (!STOP) {
            msCallback.success(dataActivity.getString(R.string.facts));

            String mFact = dataActivity.mTabWorker.getFacts();
            if (mFact != null) {
                mOrmInformationFacts = new ORMInformationFacts(
                        dataActivity.currentAnimal.getID_ANIMAL(),
                        dataActivity.currentAnimal.getNAME(),
                        animalInformation.PHOTO_URL,
                        animalInformation.CONTENT,
                        mFact);
                loadRelates();
            } else
                Methods.getAnimalFacts(dataActivity.getApplicationContext(),
                        dataActivity.currentAnimal.getID_ANIMAL(), new MSCallback<String>() {
                            @Override
                            public void success(String result) {
                                mOrmInformationFacts = new ORMInformationFacts(
                                        dataActivity.currentAnimal.getID_ANIMAL(),
                                        dataActivity.currentAnimal.getNAME(),
                                        animalInformation.PHOTO_URL,
                                        animalInformation.CONTENT,
                                        result);
                                loadRelates();
                            }

                            @Override
                            public void failure(String error) {
                                msCallback.failure("Error loading :( Try again )");
                            }
                        });
        }
    }

    /**
     * Wraps each related Animal in an ORMRelated keyed by the current animal's ID. A null list
     * from the tab triggers a fetch, while a null fetched list adds nothing and the chain still
     * goes on to loadPictures.
     */
    private void loadRelates() {
        if (!STOP) {
            msCallback.success(dataActivity.getString(R.string.related));

            ArrayList<Animal> mRelates = dataActivity.mTabWorker.getRelated();
            if (mRelates != null) {
                for (Animal animal : mRelates) {
                    mOrmRelated.add(new ORMRelated(dataActivity.currentAnimal.getID_ANIMAL(), animal));
                }
                loadPictures();
            } else {
                Methods.getRelatedAnimals(dataActivity.getApplicationContext(),
                        dataActivity.currentAnimal.getID_ANIMAL(), new MSCallback<ArrayList<Animal>>() {
                            @Override
                            public void success(ArrayList<Animal> result) {
                                if (result != null) {
                                    for (Animal animal : result) {
                                        mOrmRelated.add(new ORMRelated(dataActivity.currentAnimal.getID_ANIMAL(), animal));
                                    }
                                }
                                loadPictures();
                            }

                            @Override
                            public void failure(String error) {
                                msCallback.failure("Error loading :( Try again )");
                            }
                        });
            }
        }
    }

    /**
     * Same pattern for photos: each Photo becomes an ORMPictures keyed by the current animal's ID,
     * a null fetched list adds nothing, and saveData follows either way.
     */
    private void loadPictures() {
        if (!STOP) {
            msCallback.success(dataActivity.getString(R.string.pictures));

            ArrayList<Photo> mPhotos = dataActivity.mTabWorker.getPhotos();
            if (mPhotos != null) {
                for (Photo photo : mPhotos) {
                    mOrmPictures.add(new ORMPictures(dataActivity.currentAnimal.getID_ANIMAL(), photo));
                }
                saveData();
            } else
                Methods.getPhotoAnimals(dataActivity.getApplicationContext(),
                        dataActivity.currentAnimal.getID_ANIMAL(), new MSCallback<ArrayList<Photo>>() {
                            @Override
                            public void success(ArrayList<Photo> result) {
                                if (result != null) {
                                    for (Photo photo : result) {
                                        mOrmPictures.add(new ORMPictures(dataActivity.currentAnimal.getID_ANIMAL(), photo));
                                    }
                                }

                                saveData();
                            }

                            @Override
                            public void failure(String error) {
                                msCallback.failure("Error loading :( Try again )");
                            }
                        });
        }
    }

    /**
     * Writes the facts row, then each related Animal before its ORMRelated row and each Photo
     * before its ORMPictures row, so the record a link row holds has been stored first. Once begun
     * it runs to the end regardless of STOP.
     */
    private void saveData() {
        if (!STOP) {
            msCallback.success("SAVE");

            mOrmInformationFacts.save();

            for (ORMRelated ormRelated : mOrmRelated) {
                ormRelated.getAnimal().save();
                ormRelated.save();
            }

            for (ORMPictures ormPictures : mOrmPictures) {
                ormPictures.getPhoto().save();
                ormPictures.save();

                // fetch() downloads the small image into Picasso's cache without showing it; the
                // loop does not wait for the download.
                Picasso.with(dataActivity.getApplicationContext()).load(ormPictures.getPhoto().getSMALL_URL()).fetch();
            }
            // Sent only after every save call above has returned.
            msCallback.success("OK");
        }
    }

    /**
     * True when at least one saved ORMInformationFacts row has _id equal to id; id is bound to the
     * ? placeholder rather than pasted into the SQL.
     */
    public static boolean checkIsIDinDB(String id) {
        return (ORMInformationFacts.find(ORMInformationFacts.class, "_id = ?", id) != null) && (ORMInformationFacts.find(ORMInformationFacts.class, "_id = ?", id).size() > 0);
    }

    /**
     * Number of saved animals, treating a null list as 0.
     */
    public static int getCountAnimals() {
        return ((ORMInformationFacts.listAll(ORMInformationFacts.class) == null)) ? 0 : ORMInformationFacts.listAll(ORMInformationFacts.class).size();
    }

    /**
     * Joins every saved _id wrapped in underscores: ids "3" and "13" give "_3__13_", so a search
     * for "_3_" matches 3 but not 13. An empty table gives "".
     */
    public static String getStringAnimals() {
        String result = "";

        List<ORMInformationFacts> ormInformationFactsList = ORMInformationFacts.listAll(ORMInformationFacts.class);

        for (ORMInformationFacts ormInformationFacts : ormInformationFactsList) {
            result += "_" + ormInformationFacts.get_id() + "_";
        }
        return result;
    }

}
