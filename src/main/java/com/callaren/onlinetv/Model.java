/*
 * Holds one channel as a serializable value: id, display name, stream link, image, a filter flag,
 * a favourite flag and a table number. Each constructor sets only the fields it takes and leaves
 * the rest null or 0; every field also has a getter and a setter.
 */
package com.callaren.onlinetv;

import java.io.Serializable;

public class Model implements Serializable {

    String name, img, link;
    /**
     * In the shown code, fave is 1 for a favourite and 0 otherwise, and a filter of 0 shows the
     * filter badge on a card.
     */
    int id, table, fave, filter;

    public Model() {
    }

    /**
     * Leaves link and img null and every flag 0.
     */
    public Model(int id, String name) {
        this.name = name;
        this.id = id;
    }
    public Model(int id, String name, String link, String img, int filter, int fave) {
        this.name = name;
        this.img = img;
        this.id = id;
        this.filter = filter;
        this.link = link;
        this.fave = fave;
    }

    /**
     * The only constructor that sets table.
     */
    public Model(int id, String name, String link, String img, int filter, int fave, int table) {
        this.name = name;
        this.img = img;
        this.id = id;
        this.filter = filter;
        this.link = link;
        this.fave = fave;
        this.table = table;
    }




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTable() {
        return table;
    }

    public void setTable(int table) {
        this.table = table;
    }

    public int getFave() {
        return fave;
    }

    public void setFave(int fave) {
        this.fave = fave;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


    @Override
    public String toString() {
        return null;
    }

}
