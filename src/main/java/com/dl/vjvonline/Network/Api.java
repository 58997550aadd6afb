package com.dl.vjvonline.Network;

import com.dl.vjvonline.JSONSchemas.CategorySchema;
import com.dl.vjvonline.JSONSchemas.CourseSchema;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The school's course API, relative to the base URL that CourceListAct gives Retrofit.
 */
public interface Api {
    @GET("top_courses")
    Call<List<CourseSchema>> getTopCourses();

    @GET("categories")
    Call<List<CategorySchema>> getCategories();
}
