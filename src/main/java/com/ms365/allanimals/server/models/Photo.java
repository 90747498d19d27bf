/*
 * Thumbnail URL (SMALL_URL, from an img src) and large-image URL (BIG_URL, from the link href)
 * built by Parser.getPhotos; either stays null when its attribute is missing. DBWorker saves it
 * before its ORMPictures row.
 */
package com.ms365.allanimals.server.models;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Photo extends SugarRecord<Photo> implements Serializable {

    String SMALL_URL;
    String BIG_URL;

    public Photo() {
    }

    public Photo(String SMALL_URL, String BIG_URL) {
        this.SMALL_URL = SMALL_URL;
        this.BIG_URL = BIG_URL;
    }

    public String getSMALL_URL() {
        return SMALL_URL;
    }

    public void setSMALL_URL(String SMALL_URL) {
        this.SMALL_URL = SMALL_URL;
    }

    public String getBIG_URL() {
        return BIG_URL;
    }

    public void setBIG_URL(String BIG_URL) {
        this.BIG_URL = BIG_URL;
    }
}
