/*
 * One saved animal as a Sugar ORM row: _id holds the animal's ID_ANIMAL, next to its name, photo
 * URL, information HTML and facts HTML built by Parser. DBWorker fills it with the five-argument
 * constructor and queries it by _id; Sugar uses the empty constructor when building objects from
 * stored rows.
 */
package com.ms365.allanimals.local_db.models;

import com.orm.SugarRecord;

public class ORMInformationFacts extends SugarRecord<ORMInformationFacts> {

    String _id;
    String name;
    String photo_url;
    String content_info;
    String content_facts;

    public ORMInformationFacts() {
    }

    public ORMInformationFacts(String _id, String name, String photo_url, String content_info, String content_facts) {
        this._id = _id;
        this.name = name;
        this.photo_url = photo_url;
        this.content_info = content_info;
        this.content_facts = content_facts;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getContent_info() {
        return content_info;
    }

    public String getContent_facts() {
        return content_facts;
    }
}
