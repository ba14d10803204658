/*
 * A category as Gson reads it from the server: an id, a name and subcategories of the same type,
 * which MainActivity lists in its menu.
 */
package com.braletec.marwadivideo.model;

import java.util.ArrayList;

public class Category {

    private int id;
    private String name;
    private ArrayList<Category> subcategories;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Category> getSubcategories() {
        return subcategories;
    }
}
