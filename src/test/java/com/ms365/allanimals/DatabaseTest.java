/*
 * Checks under Robolectric how CacheMethods and DBWorker read rows stored through the Sugar
 * records: list order, null for absent data, and lookups by animal id. Each test stores its own
 * rows and relies on starting from an empty database.
 */
package com.ms365.allanimals;

import com.ms365.allanimals.home.save.CacheMethods;
import com.ms365.allanimals.local_db.DBWorker;
import com.ms365.allanimals.local_db.models.ORMInformationFacts;
import com.ms365.allanimals.local_db.models.ORMRelated;
import com.ms365.allanimals.server.models.Animal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static void store(String id, String name) {
        // Saves an information-and-facts row for one animal; only the id and the name vary between
        // calls.
        new ORMInformationFacts(id, name, "photo", "info", "facts").save();
    }

    @Test
    public void allAnimalsAreSortedByTheirFirstLetterOnly() {
        store("1", "bear");
        store("2", "ape");
        store("3", "Ant");
        ArrayList<Animal> animals = CacheMethods.getAllAnimals();
        // ape and Ant both start with a, so this order holds only if first letters are compared
        // without case and rows with the same letter keep the order in which they were stored.
        assertEquals("ape", animals.get(0).getNAME());
        assertEquals("Ant", animals.get(1).getNAME());
        assertEquals("bear", animals.get(2).getNAME());
    }

    @Test
    public void nothingStoredGivesNullRatherThanAnEmptyList() {
        // Absent data gives null, not an empty list. Id 2 has no row, and no related animals or
        // photos were ever stored for id 1.
        assertNull(CacheMethods.getAllAnimals());
        store("1", "ape");
        assertNull(CacheMethods.getAnimalInformation("2"));
        assertNull(CacheMethods.getAnimalFacts("2"));
        assertNull(CacheMethods.getRelatedAnimals("1"));
        assertNull(CacheMethods.getPhotoAnimals("1"));
    }

    @Test
    public void relatedAnimalsAreEveryRowOfTheirId() {
        for (String[] row : new String[][]{{"1", "2", "ape"}, {"1", "3", "bear"}, {"2", "1", "Ant"}}) {
            Animal animal = new Animal(row[1], row[2]);
            animal.save();
            new ORMRelated(row[0], animal).save();
        }
        ArrayList<Animal> related = CacheMethods.getRelatedAnimals("1");
        // Id 1 owns two of the three rows, and they come back in the order they were saved, so
        // bear is second; the row for id 2 is left out.
        assertEquals(2, related.size());
        assertEquals("bear", related.get(1).getNAME());
    }

    @Test
    public void workerFindsAndCountsTheStoredAnimals() {
        // Both checks read the information-and-facts rows, so before any store the id is absent
        // and the count is zero.
        assertFalse(DBWorker.checkIsIDinDB("1"));
        assertEquals(0, DBWorker.getCountAnimals());
        store("1", "ape");
        store("2", "bear");
        assertTrue(DBWorker.checkIsIDinDB("1"));
        assertFalse(DBWorker.checkIsIDinDB("3"));
        assertEquals(2, DBWorker.getCountAnimals());
    }
}
