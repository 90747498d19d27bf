/*
 * Sugar ORM row linking a saved animal, by its ID in _id, to one related Animal; DBWorker writes
 * one such row per related animal, after saving that Animal.
 */
package com.ms365.allanimals.local_db.models;

import com.ms365.allanimals.server.models.Animal;
import com.orm.SugarRecord;

public class ORMRelated extends SugarRecord<ORMRelated>{

    String _id;
    Animal animal;

    public ORMRelated() {
    }

    public ORMRelated(String _id, Animal animal) {
        this._id = _id;
        this.animal = animal;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Animal getAnimal() {
        return animal;
    }

    public void setAnimal(Animal animal) {
        this.animal = animal;
    }
}
