/*
 * A Sugar ORM record that stores a Photo under a string id; Sugar uses the empty constructor to
 * build instances when it reads rows.
 */
package com.ms365.allanimals.local_db.models;

import com.ms365.allanimals.server.models.Photo;
import com.orm.SugarRecord;

public class ORMPictures extends SugarRecord<ORMPictures> {

    String _id;
    Photo photo;

    public ORMPictures() {
    }

    public ORMPictures(String _id, Photo photo) {
        this._id = _id;
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }
}
