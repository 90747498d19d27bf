/*
 * Fetches the animal list, information, facts, related animals and photos, handing each result to
 * an MSCallback. When Cache.getSaveMode returns false the value comes from CacheMethods and
 * success runs before the method returns. Otherwise a URL built from Constants goes to
 * MSConnector, whose Response parses the body with Parser or forwards the error text to failure.
 * Whatever Parser returns, null included, goes to success unchanged, so callers must handle null
 * results.
 */
package com.ms365.allanimals.server.settings;

import android.content.Context;

import com.ms365.allanimals.home.save.CacheMethods;
import com.ms365.allanimals.home.splash.Cache;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.models.Photo;

import java.util.ArrayList;

import static com.ms365.allanimals.server.Constants.ADD_FACTS;
import static com.ms365.allanimals.server.Constants.ADD_PHOTOS;
import static com.ms365.allanimals.server.Constants.ADD_RELATED;
import static com.ms365.allanimals.server.Constants.ALL_ANIMALS;
import static com.ms365.allanimals.server.Constants.BASE_URL;
import static com.ms365.allanimals.server.Constants.INFORMATION_ANIMAL;

public class Methods {

    /**
     * Requests BASE_URL + ALL_ANIMALS; Parser.getAnimals gives null when the page has no <ul> list
     * or any entry lacks an ID or name.
     */
    public static void getAllAnimals(final Context ctx, final MSCallback<ArrayList<Animal>> msCallback) {
        if (!Cache.getSaveMode(ctx)) {
            msCallback.success(CacheMethods.getAllAnimals());
        } else {
            new MSConnector(new Response() {
                @Override
                public void responseOK(String content) {
                    msCallback.success(Parser.getAnimals(content));
                }

                @Override
                public void responseFail(String content) {
                    msCallback.failure(content);
                }
            }).execute(BASE_URL + ALL_ANIMALS);
        }
    }

    /**
     * Requests "?a=" plus the id, so id "7" gives BASE_URL + "?a=7"; Parser's result is never null
     * but may hold empty CONTENT.
     */
    public static void getAnimalInformation(Context ctx, String id, final MSCallback<AnimalInformation> msCallback) {
        if (!Cache.getSaveMode(ctx)) {
            msCallback.success(CacheMethods.getAnimalInformation(id));
        } else {
            new MSConnector(new Response() {
                @Override
                public void responseOK(String content) {
                    msCallback.success(Parser.getAnimalInformation(content));
                }

                @Override
                public void responseFail(String content) {
                    msCallback.failure(content);
                }
            }).execute(BASE_URL + INFORMATION_ANIMAL + id);
        }
    }

    /**
     * Same page with ADD_FACTS, e.g. "?a=7&t=f"; Parser returns null facts when the first
     * paragraph has no <b>.
     */
    public static void getAnimalFacts(Context ctx, String id, final MSCallback<String> msCallback) {
        if (!Cache.getSaveMode(ctx)) {
            msCallback.success(CacheMethods.getAnimalFacts(id));
        } else {
            new MSConnector(new Response() {
                @Override
                public void responseOK(String content) {
                    msCallback.success(Parser.getAnimalFacts(content));
                }

                @Override
                public void responseFail(String content) {
                    msCallback.failure(content);
                }
            }).execute(BASE_URL + INFORMATION_ANIMAL + id + ADD_FACTS);
        }
    }

    /**
     * Related list from "?a=7&t=r", parsed by the same getAnimals as the full list, so it shares
     * its null rules.
     */
    public static void getRelatedAnimals(Context ctx, String id, final MSCallback<ArrayList<Animal>> msCallback) {
        if (!Cache.getSaveMode(ctx)) {
            msCallback.success(CacheMethods.getRelatedAnimals(id));
        } else {
            new MSConnector(new Response() {
                @Override
                public void responseOK(String content) {
                    msCallback.success(Parser.getAnimals(content));
                }

                @Override
                public void responseFail(String content) {
                    msCallback.failure(content);
                }
            }).execute(BASE_URL + INFORMATION_ANIMAL + id + ADD_RELATED);
        }
    }

    /**
     * Photos from "?a=7&t=p"; the parsed list is null when the page has no justified paragraph.
     */
    public static void getPhotoAnimals(Context ctx, String id, final MSCallback<ArrayList<Photo>> msCallback) {
        if (!Cache.getSaveMode(ctx)) {
            msCallback.success(CacheMethods.getPhotoAnimals(id));
        } else {
            new MSConnector(new Response() {
                @Override
                public void responseOK(String content) {
                    msCallback.success(Parser.getPhotos(content));
                }

                @Override
                public void responseFail(String content) {
                    msCallback.failure(content);
                }
            }).execute(BASE_URL + INFORMATION_ANIMAL + id + ADD_PHOTOS);
        }
    }


    /**
     * Contract between MSConnector and these methods: responseOK receives the page text to parse,
     * and responseFail a message that becomes the MSCallback error.
     */
    public interface Response {
        void responseOK(String content);

        void responseFail(String content);
    }

}
