/*
 * Query fragments that Methods appends to BASE_URL, plus BUNDLE_ string keys.
 */
package com.ms365.allanimals.server;

public class Constants {

    // The system property allanimals.base_url points the app at another server.
    public static final String BASE_URL = System.getProperty("allanimals.base_url", "http://a-z-animals.com/mobile/index.php");
    public static final String ALL_ANIMALS = "?l=1";
    /**
     * Followed by an animal ID and optionally ADD_PHOTOS, ADD_FACTS or ADD_RELATED: ID "7" with
     * ADD_RELATED gives "?a=7&t=r".
     */
    public static final String INFORMATION_ANIMAL = "?a=";
    public static final String ADD_PHOTOS = "&t=p";
    public static final String ADD_FACTS = "&t=f";
    public static final String ADD_RELATED = "&t=r";

    public static final String BUNDLE_ANIMAL = "bundle_animal";
    public static final String BUNDLE_PHOTO = "bundle_photo";

    public static final String BUNDLE_ID = "bundle_id";

}
