/*
 * Unsaved holder of a page's photo URL and HTML content; DBWorker copies both into
 * ORMInformationFacts.
 */
package com.ms365.allanimals.server.models;

public class AnimalInformation {

    public String PHOTO_URL;
    public String CONTENT;

    public AnimalInformation() {
    }

    public AnimalInformation(String PHOTO_URL, String CONTENT) {
        this.PHOTO_URL = PHOTO_URL;
        this.CONTENT = CONTENT;
    }
}
