/*
 * Nothing can change a Course after it is built. Only id, title, thumbnail, price, instructor
 * name, rating and rating count have getters, and these are the values that TopCourseAdapter shows
 * or sends.
 */
package com.dl.vjvonline.Models;

/**
 * A course as listed by the course screen.
 */
public class Course {
    private int id;
    private String title;
    private String thumbnail;
    private String price;
    private String instructorName;
    private int rating;
    private int numberOfRatings;
    private int totalEnrollment;
    private String shareableLink;
    private String courseOverviewProvider;
    private String courseOverviewUrl;

    /**
     * Many neighbouring parameters share a type, so the order matters: swapping price and
     * instructorName, both strings, would still compile but show the wrong text.
     */
    public Course(int id, String title, String thumbnail, String price, String instructorName, int rating, int numberOfRatings
            , int totalEnrollment, String shareableLink, String courseOverviewProvider, String courseOverviewUrl) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.price = price;
        this.instructorName = instructorName;
        this.rating = rating;
        this.numberOfRatings = numberOfRatings;
        this.totalEnrollment = totalEnrollment;
        this.shareableLink = shareableLink;
        this.courseOverviewProvider = courseOverviewProvider;
        this.courseOverviewUrl = courseOverviewUrl;
    }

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
}
