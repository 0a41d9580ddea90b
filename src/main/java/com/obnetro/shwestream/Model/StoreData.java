/*
 * Holds one section_id string. With no annotation, Gson would use the field name section_id itself
 * as the JSON key.
 */
package com.obnetro.shwestream.Model;

public class StoreData {

    private  String section_id;

    public StoreData(String section_id) {
        this.section_id = section_id;

    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }
}
