/*
 * Plain JUnit checks of Parser on short HTML fragments, run without Robolectric: the animal list,
 * an information paragraph, facts and photos.
 */
package com.ms365.allanimals;

import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.models.Photo;
import com.ms365.allanimals.server.settings.Parser;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ParserTest {

    @Test
    public void listGivesEachAnimalOrNullForARowItCannotRead() {
        ArrayList<Animal> animals = Parser.getAnimals("<html><ul><li><a href=\"index.php?a=7\">Bat</a></li>"
                + "<li><a href=\"index.php?a=12\">Cat</a></li></ul></html>");
        assertEquals(2, animals.size());
        // Each link's a parameter becomes the id and its text becomes the name, so Cat at index 1
        // gets the id 12.
        assertEquals("12", animals.get(1).getID_ANIMAL());
        assertEquals("Cat", animals.get(1).getNAME());

        // A single item without a link makes the whole list null, and so does HTML that has no
        // list.
        assertNull(Parser.getAnimals("<ul><li><a href=\"index.php?a=7\">Bat</a></li><li>Cat</li></ul>"));
        assertNull(Parser.getAnimals("<p>no list</p>"));
    }

    @Test
    public void informationDropsOnlyTheImageLinkFromTheFirstParagraph() {
        AnimalInformation information = Parser.getAnimalInformation("<p class=\"p_justify\"><a href=\"b.png\"><img src=\"s.png\"></a>"
                + "Aardvarks dig <a href=\"ants.html\">ants</a> out.</p>");
        // The image link's img src becomes PHOTO_URL and its href b.png is dropped. The other link
        // stays in the content, and class p_justify becomes align justify.
        assertEquals("s.png", information.PHOTO_URL);
        assertEquals("<p align=\"justify\">Aardvarks dig <a href=\"ants.html\">ants</a> out.</p>", information.CONTENT);
    }

    @Test
    public void factsWithoutBoldAreNull() {
        // With no b element there are no facts and the result is null; otherwise each div of class
        // line becomes an hr rule between the bold facts.
        assertNull(Parser.getAnimalFacts("<p class=\"p_justify\">No facts yet.</p>"));
        assertEquals("<p align=\"justify\"><b>Old</b><hr align=\"center\" width=\"100%\" size=\"1\" color=\"#37474f\" /><b>Big</b></p>",
                Parser.getAnimalFacts("<p class=\"p_justify\"><b>Old</b><div class=\"line\"></div><b>Big</b></p>"));
    }

    @Test
    public void photosHaveTheirSmallAndBigUrls() {
        ArrayList<Photo> photos = Parser.getPhotos("<p class=\"p_justify\"><a href=\"b1.png\"><img src=\"s1.png\"></a>"
                + "<a href=\"b2.png\"><img src=\"s2.png\"></a></p>");
        assertEquals(2, photos.size());
        // Each image link gives a photo whose small URL is the img src and whose big URL is the
        // href. A page without such links gives null.
        assertEquals("s2.png", photos.get(1).getSMALL_URL());
        assertEquals("b2.png", photos.get(1).getBIG_URL());
        assertNull(Parser.getPhotos("<html></html>"));
    }
}
