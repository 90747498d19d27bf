/*
 * An animal's ID and name, filled by Parser through the setters after the no-argument constructor.
 * As a SugarRecord, DBWorker saves it on its own, and being Serializable it can be written into an
 * Intent or Bundle extra.
 */
package com.ms365.allanimals.server.models;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Animal extends SugarRecord<Animal> implements Serializable {

    String ID_ANIMAL;
    String NAME;

    public Animal() {
    }

    public Animal(String ID_ANIMAL, String NAME) {
        this.ID_ANIMAL = ID_ANIMAL;
        this.NAME = NAME;
    }

    public String getID_ANIMAL() {
        return ID_ANIMAL;
    }

    public void setID_ANIMAL(String ID_ANIMAL) {
        this.ID_ANIMAL = ID_ANIMAL;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
