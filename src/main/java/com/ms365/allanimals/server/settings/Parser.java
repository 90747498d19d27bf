/*
 * Pulls animals, information, facts and photos out of HTML pages with regular expressions. Each
 * public method first isolates a block, either the <ul> list or a <p class="p_justify"> paragraph,
 * with workMatcher, then reads pieces of it with currentMatcher. Both matchers are static fields
 * shared by all methods and overwritten on every call, so calls must not overlap. A null return
 * means the expected block or field was not found.
 */
package com.ms365.allanimals.server.settings;

import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.models.Photo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parser {

    /**
     * Without DOTALL, "." stops at line breaks, so the list, each <li> and each link must lie on
     * one line to match; the lazy +? ends each group at the first closing tag.
     */
    private static final Pattern patternAllAnimals = Pattern.compile("<ul>(.+?)</ul>");
    private static final Pattern patternSingleAnimal = Pattern.compile("<li>(.+?)</li>");
    private static final Pattern patternIdAnimal = Pattern.compile("a=(.+?)\">");
    private static final Pattern patternNameAnimal = Pattern.compile("\">(.+?)</a>");

    /**
     * DOTALL lets a paragraph span lines; the lazy group ends at the first </p>, so each find
     * returns exactly one paragraph.
     */
    private static final Pattern patternInformationDetailAnimal = Pattern.compile("<p class=\"p_justify\">(.+?)</p>", Pattern.DOTALL);
    private static final Pattern patternInformationImageDetailAnimal = Pattern.compile("<img src=\"(.+?)\"");

    private static final Pattern patternPicturesDetailAnimal = Pattern.compile("<a(.+?)</a>");
    private static final Pattern patternPicturesBIGDetailAnimal = Pattern.compile("href=\"(.+?)\">");
    private static final Pattern patternPicturesSMALLDetailAnimal = Pattern.compile("src=\"(.+?)\"");

    private static Matcher workMatcher;
    private static Matcher currentMatcher;


    /**
     * Example: <ul><li><a href="x?a=7">Cat</a></li></ul> gives one Animal with ID "7" and name
     * "Cat". Only the first <ul> is read; a list with no <li> gives an empty result, while a
     * missing <ul> or any entry failing getAnimal gives null.
     */
    public static ArrayList<Animal> getAnimals(String contentXml) {

        ArrayList<Animal> animals = new ArrayList<>();

        workMatcher = patternAllAnimals.matcher(contentXml);

        if (workMatcher.find()) {

            // Replaces workMatcher with a matcher over the list's inner text; the outer matcher is
            // not needed again.
            workMatcher = patternSingleAnimal.matcher(workMatcher.group(1));

            while (workMatcher.find()) {
                Animal animal = getAnimal(workMatcher.group(1));
                if (animal == null)
                    return null;
                animals.add(animal);
            }
        } else
            return null;

        return animals;
    }

    /**
     * Needs both an a= ID ending at "> and a "> ... </a> name; missing either gives null, which
     * makes getAnimals drop the whole list.
     */
    private static Animal getAnimal(String contentAnimal) {

        Animal animal = new Animal();

        currentMatcher = patternIdAnimal.matcher(contentAnimal);
        if (currentMatcher.find()) {
            animal.setID_ANIMAL(currentMatcher.group(1));
            currentMatcher = patternNameAnimal.matcher(contentAnimal);
            if (currentMatcher.find()) {
                animal.setNAME(currentMatcher.group(1));
                return animal;
            } else
                return null;
        }
        return null;
    }

    /**
     * Takes PHOTO_URL from the first img src in the first paragraph, then rebuilds CONTENT as
     * justified paragraphs. With no matching paragraph PHOTO_URL stays null and CONTENT is "".
     */
    public static AnimalInformation getAnimalInformation(String contentXml) {
        AnimalInformation animalInformation = new AnimalInformation();
        String info = "";

        workMatcher = patternInformationDetailAnimal.matcher(contentXml);
        if (workMatcher.find()) {
            String headInfo = workMatcher.group(1);

            currentMatcher = patternInformationImageDetailAnimal.matcher(headInfo);
            if (currentMatcher.find()) {
                animalInformation.PHOTO_URL = currentMatcher.group(1);
            }

            // strip the image link from the first paragraph
            String resultRegex = headInfo.replaceFirst("<a(?s)(.*?)<\\/a>", "");
            // Example: a first paragraph <a href="p"><img src="s.jpg"></a>Lions hunt gives
            // PHOTO_URL "s.jpg" and content starting <p align="justify">Lions hunt</p>; the (?s)
            // above lets the removed link span lines.
            info += "<p align=\"justify\">" + resultRegex + "</p>";

            // Continues from where the first find stopped, adding each later paragraph with only
            // the wrapper changed.
            while (workMatcher.find()) {
                info += "<p align=\"justify\">" + workMatcher.group(1) + "</p>";
            }

        }
        animalInformation.CONTENT = info;
        return animalInformation;
    }

    /**
     * Reads only the first paragraph and treats it as facts only if it contains <b>, otherwise
     * returning null; each divider div becomes a thin horizontal rule.
     */
    public static String getAnimalFacts(String contentXml) {

        String result = null;

        workMatcher = patternInformationDetailAnimal.matcher(contentXml);
        if (workMatcher.find() && workMatcher.group(1).contains("<b>")) {
            result = "<p align=\"justify\">" + workMatcher.group(1) + "</p>";
            result = result.replaceAll("<div class=\"line\"></div>", "<hr align=\"center\" width=\"100%\" size=\"1\" color=\"#37474f\" />");
        }
        return result;
    }

    /**
     * Scans the first paragraph for <a ...</a> links: for <a href="b.jpg"><img src="s.jpg"></a>
     * the text after "<a" gives BIG_URL "b.jpg" and SMALL_URL "s.jpg". A link lacking either
     * attribute still yields a Photo with that URL null. Returns null when there is no paragraph
     * and an empty list when there are no links.
     */
    public static ArrayList<Photo> getPhotos(String contentXml) {

        ArrayList<Photo> urls = new ArrayList<>();

        workMatcher = patternInformationDetailAnimal.matcher(contentXml);

        if (workMatcher.find()) {

            String result = workMatcher.group(1);

            workMatcher = patternPicturesDetailAnimal.matcher(result);
            while (workMatcher.find()) {
                Photo _photo = new Photo();

                currentMatcher = patternPicturesBIGDetailAnimal.matcher(workMatcher.group(1));
                if (currentMatcher.find())
                    _photo.setBIG_URL(currentMatcher.group(1));

                currentMatcher = patternPicturesSMALLDetailAnimal.matcher(workMatcher.group(1));
                if (currentMatcher.find())
                    _photo.setSMALL_URL(currentMatcher.group(1));

                urls.add(_photo);
            }

        } else
            return null;

        return urls;
    }
}
