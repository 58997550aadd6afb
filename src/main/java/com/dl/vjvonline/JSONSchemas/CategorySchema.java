/*
 * Gson fills the private fields by reflection from the JSON keys named in @SerializedName, such as
 * number_of_courses into numberOfCourses. The class has getters only.
 */
package com.dl.vjvonline.JSONSchemas;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one course category.
 */
public class CategorySchema {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("number_of_courses")
    private int numberOfCourses;

    public int getId() {
        return id;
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
