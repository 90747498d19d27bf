/*
 * Static readers that rebuild server model objects from the local ORM tables, looking rows up by
 * their _id column. Every lookup returns null, not an empty list, when no rows match, so callers
 * must null-check.
 */
package com.ms365.allanimals.home.save;

import com.ms365.allanimals.local_db.models.ORMInformationFacts;
import com.ms365.allanimals.local_db.models.ORMPictures;
import com.ms365.allanimals.local_db.models.ORMRelated;
import com.ms365.allanimals.server.models.Animal;
import com.ms365.allanimals.server.models.AnimalInformation;
import com.ms365.allanimals.server.models.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CacheMethods {

    /**
     * Builds one Animal per stored information row, then sorts them; returns null when the table
     * is empty.
     */
    public static ArrayList<Animal> getAllAnimals() {
        ArrayList<Animal> list = null;
        List<ORMInformationFacts> array = ORMInformationFacts.listAll(ORMInformationFacts.class);
        if (array != null && array.size() > 0) {
            list = new ArrayList<>();
            for (ORMInformationFacts animal : array)
                list.add(new Animal(animal.get_id(), animal.getName()));
            // Sorting compares only the first character of each name, ignoring case.
            // Collections.sort is stable, so rows bee, Ant, bear come out as Ant, bee, bear, with
            // bee and bear keeping their table order.
            Collections.sort(list, new CustomComparator());
        }
        return list;
    }

    public static AnimalInformation getAnimalInformation(String id) {
        List<ORMInformationFacts> array = ORMInformationFacts.find(ORMInformationFacts.class, "_id = ?", id);
        // If several rows share the id, only the first matching row is used.
        if (array != null && array.size() > 0)
            return new AnimalInformation(array.get(0).getPhoto_url(), array.get(0).getContent_info());
        else return null;
    }

    public static String getAnimalFacts(String id) {
        List<ORMInformationFacts> array = ORMInformationFacts.find(ORMInformationFacts.class, "_id = ?", id);
        if (array != null && array.size() > 0)
            return array.get(0).getContent_facts();
        else return null;
    }

    public static ArrayList<Animal> getRelatedAnimals(String id) {
        ArrayList<Animal> animals = null;
        // Each matching related row contributes one Animal, in the order the query returns them.
        List<ORMRelated> array = ORMRelated.find(ORMRelated.class, "_id = ?", id);
        if (array != null && array.size() > 0) {
            animals = new ArrayList<>();
            for (ORMRelated animal : array)
                animals.add(animal.getAnimal());
        }
        return animals;
    }

    public static ArrayList<Photo> getPhotoAnimals(String id) {
        ArrayList<Photo> photos = null;
        List<ORMPictures> array = ORMPictures.find(ORMPictures.class, "_id = ?", id);
        if (array != null && array.size() > 0) {
            photos = new ArrayList<>();
            for (ORMPictures p : array)
                photos.add(p.getPhoto());
        }
        return photos;
    }

    private static class CustomComparator implements Comparator<Animal> {
        @Override
        public int compare(Animal o1, Animal o2) {
            // Names must be non-empty, since substring(0, 1) throws on an empty string.
            return o1.getNAME().substring(0, 1).compareToIgnoreCase(o2.getNAME().substring(0, 1));
        }
    }
}
