/*
 * Runs the internet-mode screens under Robolectric against a local server that Server.start fills
 * with three animals. Each test builds its own activities and switches detail tabs by clicking
 * their radio buttons. It then waits with Server.waitFor until the background loads reach the
 * views, and only then asserts. The helpers wrap the common steps: building a DetailActivity for
 * an Animal, waiting for a list adapter, clicking a row to capture the started intent, and reading
 * the HTML given to the information WebView. The last test stops the server first, which drives
 * every failure callback.
 */
package com.ms365.allanimals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ms365.allanimals.home.PreviewPhotoActivity;
import com.ms365.allanimals.home.animals.MainActivity;
import com.ms365.allanimals.home.detail.DetailActivity;
import com.ms365.allanimals.home.splash.SplashActivity;
import com.ms365.allanimals.server.Constants;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import host.AnimalsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InternetModeTest {

    private AnimalsServer mServer;

    @Before
    public void startServer() throws Exception {
        // Aardvark (id 1) has two info paragraphs, one of them with % and #, plus two facts,
        // related animal 3 and two photos. Ant (id 2) has only info, so its facts tab is empty.
        // Bear (id 3) is the related animal.
        mServer = Server.start("animal 1|Aardvark\ninfo Aardvarks dig 90% of #1 burrows.\ninfo They eat ants.\n"
                + "fact Lives 23 years\nfact Weighs 80 kg\nrelated 3\nphoto aardvark-1\nphoto aardvark-2\n"
                + "animal 2|Ant\ninfo Ants are small.\nanimal 3|Bear\ninfo Bears are big.\n");
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    private static DetailActivity detail(Intent intent) {
        // setup runs create, start and resume, so the views exist by the time this returns.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static DetailActivity detail(String id, String name) {
        return detail(new Intent().putExtra(Constants.BUNDLE_ANIMAL, new Animal(id, name)));
    }

    private static ListAdapter adapter(Activity activity, int id) throws Exception {
        final AbsListView list = (AbsListView) activity.findViewById(id);
        // Waits for the adapter, which these screens set only once their data arrives.
        Server.waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    private static Intent click(Activity activity, int id, int position) {
        AbsListView list = (AbsListView) activity.findViewById(id);
        // The clicked row is built fresh from the adapter. The helper returns the intent that the
        // click listener started, or null if it started none.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String page(Activity activity) throws Exception {
        // Runs pending main-thread work first, so a tab switch has taken effect before the WebView
        // is looked up.
        shadowOf(getMainLooper()).idle();
        final WebView web = (WebView) activity.findViewById(R.id.tv_Information_FIAF);
        // Server HTML goes in whole, as loadData would read "%" and "#" as URL syntax.
        Server.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void waitForImage(final ImageView image) throws Exception {
        Server.waitFor(() -> {
            Drawable drawable = image.getDrawable();
            // Waits until the view holds a bitmap 16 pixels wide, the width these tests expect of
            // the server's images.
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 16;
        });
    }

    private static String lastInterstitial() {
        // Returns the newest line logged by InterstitialWorker, whose message starts with the
        // requested index; at least one line must exist.
        return ShadowLog.getLogsForTag("InterstitialWorker").get(ShadowLog.getLogsForTag("InterstitialWorker").size() - 1).msg;
    }

    @Test
    public void animalListGroupsByLetterAndOpensTheTappedAnimal() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The connectivity broadcast lets the splash treat the internet as usable; without it the
        // label starts nothing, as SplashActivityTest shows.
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        splash.findViewById(R.id.tvLoasWith_SA).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        ListAdapter animals = adapter(main, R.id.lvAnimals_MA);
        assertEquals(3, animals.getCount());
        // Aardvark and Ant share the letter A, so only rows 0 and 2 show a letter and a line.
        int[] letters = {View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            View row = animals.getView(i, null, null);
            assertEquals(letters[i], row.findViewById(R.id.tv_Letter_IA).getVisibility());
            assertEquals(letters[i], row.findViewById(R.id.viewLine).getVisibility());
        }
        assertEquals("B", ((TextView) animals.getView(2, null, null).findViewById(R.id.tv_Letter_IA)).getText().toString());

        // Clicking row 2 passes Bear to the detail screen, whose action bar title is the animal's
        // name.
        DetailActivity detail = detail(click(main, R.id.lvAnimals_MA, 2));
        assertEquals("Bear", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void informationTabShowsTheParagraphsAndTheHeaderPhoto() throws Exception {
        DetailActivity detail = detail("1", "Aardvark");
        String page = page(detail);
        // Both paragraphs must arrive intact, including the % and # in the first.
        assertTrue(page, page.contains("Aardvarks dig 90% of #1 burrows.") && page.contains("They eat ants."));
        waitForImage((ImageView) detail.findViewById(R.id.msim_PhotoAnimal_ADA));
    }

    @Test
    public void factsTabShowsTheFactsOrNoData() throws Exception {
        DetailActivity detail = detail("1", "Aardvark");
        detail.findViewById(R.id.rbFacts_ADA).performClick();
        String page = page(detail);
        assertTrue(page, page.contains("<b>Lives 23 years</b><hr") && page.contains("<b>Weighs 80 kg</b>"));
        // Opening the facts tab logs interstitial 0; the related and photo tabs below log 1 and 2.
        assertTrue(lastInterstitial().startsWith("interstitial 0"));

        DetailActivity ant = detail("2", "Ant");
        ant.findViewById(R.id.rbFacts_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        final WebView web = (WebView) ant.findViewById(R.id.tv_Information_FIAF);
        // Ant has no facts, so the page is set through loadData rather than loadDataWithBaseURL
        // and holds only the centred no_data string.
        Server.waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertEquals("<p align=\"center\">" + ant.getString(R.string.no_data) + "</p>", shadowOf(web).getLastLoadData().data);
    }

    @Test
    public void relatedTabOpensTheRelatedAnimal() throws Exception {
        DetailActivity detail = detail("1", "Aardvark");
        detail.findViewById(R.id.rbRelated_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        // Aardvark's single related animal gives one row.
        assertEquals(1, adapter(detail, R.id.lv_RelatedAnimals_FL).getCount());
        assertTrue(lastInterstitial().startsWith("interstitial 1"));

        // The row click starts a new detail screen that carries id 3 and the name Bear.
        Animal related = (Animal) click(detail, R.id.lv_RelatedAnimals_FL, 0).getSerializableExtra(Constants.BUNDLE_ANIMAL);
        assertEquals("3", related.getID_ANIMAL());
        assertEquals("Bear", related.getNAME());
    }

    @Test
    public void photosTabOpensThePreviewOfTheTappedPhoto() throws Exception {
        DetailActivity detail = detail("1", "Aardvark");
        detail.findViewById(R.id.rbPhoto_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        ListAdapter photos = adapter(detail, R.id.gvListPhotos_FP);
        assertEquals(2, photos.getCount());
        assertTrue(lastInterstitial().startsWith("interstitial 2"));
        waitForImage((ImageView) photos.getView(0, null, null));

        Intent preview = click(detail, R.id.gvListPhotos_FP, 1);
        // The preview receives the big URL of the second photo and is then built to check that
        // this image loads.
        assertTrue(((Photo) preview.getSerializableExtra(Constants.BUNDLE_PHOTO)).getBIG_URL().endsWith("/img/aardvark-2-big.png"));
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, preview).setup().get();
        waitForImage((ImageView) activity.findViewById(R.id.ivPhoto_PPA));
    }

    @Test
    public void everyScreenTakesItsFailurePathWithTheServerStopped() throws Exception {
        // With nothing listening on the port, every request ends in failure.
        mServer.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's failure callback shows the error as a toast.
        Server.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());

        DetailActivity detail = detail("1", "Aardvark");
        // A second toast shows that the detail screen's first load failed as well.
        Server.waitFor(() -> ShadowToast.shownToastCount() == 2);
        detail.findViewById(R.id.rbRelated_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        // The progress bar hiding marks the end of each failed tab load, and the no-data informer
        // stays hidden on failure.
        Server.waitFor(() -> detail.findViewById(R.id.pbDownloader_ADA).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_Informer_FL).getVisibility());
        detail.findViewById(R.id.rbPhoto_ADA).performClick();
        shadowOf(getMainLooper()).idle();
        Server.waitFor(() -> detail.findViewById(R.id.pbDownloader_ADA).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_Informer_FP).getVisibility());
    }
}
