/*
 * Covers saving an animal from the detail screen and reading it back in saved mode, under
 * Robolectric with the local server. save clicks the detail screen's save button and builds the
 * ActivitySaving that this starts. It then waits until that screen shows its OK or its Retry
 * button, the two ways a save can end. The first two tests check the saved count, the refusal to
 * save twice, retry after a failure and reject before the requests run. The last test stops the
 * server and reads every tab from the database.
 */
package com.ms365.allanimals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ms365.allanimals.home.animals.MainActivity;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.home.save.ActivitySaving;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.home.splash.Cache;
import com.ms365.allanimals.local_db.DBWorker;
import com.ms365.allanimals.home.splash.SplashActivity;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.Photo;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.AnimalsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedModeTest {

    private AnimalsServer mServer;

    @Before
    public void startServer() throws Exception {
        // Aardvark (id 1) has info, a fact, related animal 3 and two photos. bear (id 3) has info
        // and relates back to 1.
        mServer = Server.start("animal 1|Aardvark\ninfo Aardvarks dig.\nfact Lives 23 years\nrelated 3\n"
                + "photo aardvark-1\nphoto aardvark-2\nanimal 3|bear\ninfo Bears are big.\nrelated 1\n");
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private static DetailActivity detail(String id, String name) {
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra(Constants.BUNDLE_ANIMAL, new Animal(id, name))).setup().get();
    }

    private static ActivitySaving save(DetailActivity detail) throws Exception {
        detail.findViewById(R.id.fbSaveCurrent_ADA).performClick();
        // The save screen is built from the intent that the click started.
        final ActivitySaving saving = Robolectric.buildActivity(ActivitySaving.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Server.waitFor(() -> saving.findViewById(R.id.fbOk_FSA).getVisibility() == View.VISIBLE
                || saving.findViewById(R.id.fbRetry_FSA).getVisibility() == View.VISIBLE);
        return saving;
    }

    private static String text(ActivitySaving saving, int id) {
        return ((TextView) saving.findViewById(id)).getText().toString();
    }

    @Test
    public void saveStoresTheAnimalAndCountsIt() throws Exception {
        DetailActivity aardvark = detail("1", "Aardvark");
        // Runs the detail screen's queued main-thread work before saving.
        shadowOf(getMainLooper()).idle();
        ActivitySaving saving = save(aardvark);
        assertEquals(saving.getString(R.string.done), text(saving, R.id.tvHeadStatusSaving_FSA));
        // After a save the count shows the number of stored animals, prefixed with x.
        assertEquals("x1", text(saving, R.id.tvCountSaving_FSA));

        saving = save(detail("3", "bear"));
        // A second animal raises the count to x2.
        assertEquals("x2", text(saving, R.id.tvCountSaving_FSA));

        aardvark = detail("1", "Aardvark");
        aardvark.findViewById(R.id.fbSaveCurrent_ADA).performClick();
        // A new detail screen for an id that is already stored answers the save click with this
        // toast.
        assertEquals("This animal is saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSaveOffersRetryAndRejectStopsIt() throws Exception {
        DetailActivity detail = detail("1", "Aardvark");
        shadowOf(getMainLooper()).idle();
        mServer.stop();
        // The server was stopped before the save started, so the save screen ends on its Retry
        // branch.
        ActivitySaving saving = save(detail);
        assertEquals("Error loading :( Try again )", text(saving, R.id.tvHeadStatusSaving_FSA));
        assertEquals(View.VISIBLE, saving.findViewById(R.id.fbReject_FSA).getVisibility());
        assertEquals(View.GONE, saving.findViewById(R.id.fbOk_FSA).getVisibility());

        // The new server replaces mServer, so the After method stops this one; it holds only
        // Aardvark's info.
        mServer = Server.start("animal 1|Aardvark\ninfo Aardvarks dig.\n");
        saving.findViewById(R.id.fbRetry_FSA).performClick();
        // Retry hides its own button at once, before the new request completes.
        assertEquals(View.GONE, saving.findViewById(R.id.fbRetry_FSA).getVisibility());
        final ActivitySaving retried = saving;
        Server.waitFor(() -> retried.findViewById(R.id.fbOk_FSA).getVisibility() == View.VISIBLE);
        // The retried save succeeds and stores the first animal.
        assertEquals("x1", text(saving, R.id.tvCountSaving_FSA));

        DetailActivity ant = detail("2", "Ant");
        // The requests wait until the test runs them, so reject comes first.
        final List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ant.findViewById(R.id.fbSaveCurrent_ADA).performClick();
        saving = Robolectric.buildActivity(ActivitySaving.class, shadowOf(ant).getNextStartedActivity()).setup().get();
        saving.findViewById(R.id.fbReject_FSA).performClick();
        // Reject finishes the save screen at once.
        assertTrue(saving.isFinishing());
        // Each held request runs, followed by an idle, so its result reaches the main thread after
        // the screen has finished.
        while (!requests.isEmpty()) {
            requests.remove(0).run();
            shadowOf(getMainLooper()).idle();
        }
        // The count stays at 1, so the rejected save of Ant stored nothing.
        assertEquals(1, DBWorker.getCountAnimals());
    }

    @Test
    public void savedModeShowsTheStoredAnimalsWithTheServerStopped() throws Exception {
        // bear is saved first, so the order checked below comes from sorting and not from the
        // order of saving.
        save(detail("3", "bear"));
        save(detail("1", "Aardvark"));
        // Both header photos and the two photos that saving caches.
        final Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        Server.waitFor(() -> picasso.getSnapshot().downloadCount == 4);
        // From here on only the database and the images cached while saving can supply data.
        mServer.stop();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.fbSavedMode_ADA).performClick();
        // One second of looper time lets the mode switch finish. getSaveMode then gives false,
        // which is saved mode; the splash tests show it turning true for internet mode.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(Cache.getSaveMode(splash));
        splash.findViewById(R.id.tvLoasWith_SA).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The adapter is read without waiting, so in saved mode the list must be filled by the
        // time setup returns.
        ListAdapter animals = ((ListView) main.findViewById(R.id.lvAnimals_MA)).getAdapter();
        assertEquals(2, animals.getCount());
        assertEquals("Aardvark", ((Animal) animals.getItem(0)).getNAME());
        assertEquals("bear", ((Animal) animals.getItem(1)).getNAME());

        DetailActivity detail = detail("1", "Aardvark");
        shadowOf(getMainLooper()).idle();
        // The detail screen of a stored animal hides its save button.
        assertEquals(View.GONE, detail.findViewById(R.id.fbSaveCurrent_ADA).getVisibility());
        WebView web = (WebView) detail.findViewById(R.id.tv_Information_FIAF);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Aardvarks dig."));
        // The test reads mTabWorker directly; the stored header photo URL must end with the small
        // image path for animal 1.
        assertTrue(detail.mTabWorker.getAnimalInformation().PHOTO_URL.endsWith("/img/animal-1-small.png"));

        detail.findViewById(R.id.rbFacts_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        web = (WebView) detail.findViewById(R.id.tv_Information_FIAF);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>Lives 23 years</b>"));

        detail.findViewById(R.id.rbRelated_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        ListAdapter related = ((ListView) detail.findViewById(R.id.lv_RelatedAnimals_FL)).getAdapter();
        // The related tab lists bear, read from the stored related rows.
        assertEquals("bear", ((Animal) related.getItem(0)).getNAME());

        detail.findViewById(R.id.rbPhoto_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        ListAdapter photos = ((GridView) detail.findViewById(R.id.gvListPhotos_FP)).getAdapter();
        assertEquals(2, photos.getCount());
        assertTrue(((Photo) photos.getItem(1)).getBIG_URL().endsWith("/img/aardvark-2-big.png"));
        Drawable photo = ((ImageView) photos.getView(1, null, null)).getDrawable();
        // The thumbnail is already a 16-pixel-wide bitmap without any wait, so it must come from
        // the images cached while saving.
        assertEquals(16, ((BitmapDrawable) photo).getBitmap().getWidth());

        DetailActivity bear = detail("3", "bear");
        bear.findViewById(R.id.rbPhoto_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        // bear was saved with no photos, so its photo tab shows the informer.
        assertEquals(View.VISIBLE, bear.findViewById(R.id.tv_Informer_FP).getVisibility());
    }
}
