/*
 * Gson fills each private field from the JSON key named in its @SerializedName, and the class has
 * only getters. The fields are in the same order as Course's constructor parameters. The missing
 * values leave null strings and zero ints.
 */
package com.dl.vjvonline.JSONSchemas;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one course in the server's course lists.
 */
public class CourseSchema {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("price")
    private String price;
    @SerializedName("instructor_name")
    private String instructorName;
    /**
     * rating is an int, so a fractional value in the JSON cannot be read into it; price, by
     * contrast, is kept as the string that was sent.
     */
    @SerializedName("rating")
    private int rating;
    @SerializedName("number_of_ratings")
    private int numberOfRatings;
    @SerializedName("total_enrollment")
    private int totalEnrollment;
    @SerializedName("shareable_link")
    private String shareableLink;
    @SerializedName("course_overview_provider")
    private String courseOverviewProvider;
    @SerializedName("course_overview_url")
    private String courseOverviewUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public int getRating() {
        return rating;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public int getTotalEnrollment() {
        return totalEnrollment;
    }

    public String getShareableLink() {
        return shareableLink;
    }

    public String getCourseOverviewProvider() {
        return courseOverviewProvider;
    }

    public String getCourseOverviewUrl() {
        return courseOverviewUrl;
    }
}
