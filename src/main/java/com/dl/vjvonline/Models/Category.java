/*
 * Nothing can change a Category after it is built. id is stored but has no getter, so only the
 * name, thumbnail and count can be read, and those are the three values that CategoryAdapter
 * shows.
 */
package com.dl.vjvonline.Models;

/**
 * A course category with the number of courses in it.
 */
public class Category {
    private int id;
    private String name;
    private String thumbnail;
    private int numberOfCourses;

    public Category(int id, String name, String thumbnail, int numberOfCourses) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
        this.numberOfCourses = numberOfCourses;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getNumberOfCourses() {
        return numberOfCourses;
    }
}
