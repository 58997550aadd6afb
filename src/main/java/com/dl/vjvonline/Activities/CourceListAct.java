/*
 * Shows a course screen with two lists: a horizontal strip of top courses and a vertical list of
 * categories. onCreate binds the views and styles the shared progress bar, then starts two
 * separate asynchronous Retrofit requests. Each response callback turns the JSON schema objects
 * into model objects and adds them to its field list. Only after that does it build the matching
 * adapter, so an adapter never sees a half-filled list. Both requests show the same progress bar,
 * and each callback hides it whether its call succeeded or failed.
 */
package com.dl.vjvonline.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Adapters.CategoryAdapter;
import com.dl.vjvonline.Adapters.TopCourseAdapter;
import com.dl.vjvonline.JSONSchemas.CategorySchema;
import com.dl.vjvonline.JSONSchemas.CourseSchema;
import com.dl.vjvonline.Models.Category;
import com.dl.vjvonline.Models.Course;
import com.dl.vjvonline.Network.Api;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.Helpers;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CourceListAct extends AppCompatActivity {

    /**
     * Category models, filled by the getCategories callback and handed to CategoryAdapter.
     */
    private ArrayList<Category> mCategory = new ArrayList<>();
    /**
     * Top-course models, filled by the getTopCourses callback and handed to TopCourseAdapter.
     */
    private ArrayList<Course> mtopCourse = new ArrayList<>();

    private RecyclerView recyclerViewForTopCourses = null;
    private RecyclerView recyclerViewForCategories = null;
    private ProgressBar progressBar;

    String TAG = "Omsai";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cource_list);
        recyclerViewForTopCourses = findViewById(R.id.recyclerViewForTopCourses);

        recyclerViewForCategories = findViewById(R.id.recyclerViewForCategories);
        // The progress bar must be found before the fetches below, because both make it visible at
        // once.
        initProgressBar();
        Log.d("Done", "Start");
        // Both calls are enqueued rather than executed, so onCreate returns at once and each list
        // appears when its response arrives, in either order.
        getTopCourses();
        getCategories();
    }

    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        // Replaces the default indeterminate animation with the SpinKit Circle drawable.
        Circle fadingCircle = new Circle();
        progressBar.setIndeterminateDrawable(fadingCircle);
    }

    private void getTopCourses() {
        progressBar.setVisibility(View.VISIBLE);
        // A new list for each fetch, so a repeated call does not append to earlier results.
        mtopCourse = new ArrayList<>();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vjvschool.example//api/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        Api mapi = retrofit.create(Api.class);
        Call<List<CourseSchema>> call = mapi.getTopCourses();
        // On Android, Retrofit delivers these callbacks on the main thread, so they can touch
        // views directly.
        call.enqueue(new Callback<List<CourseSchema>>() {
            @Override
            public void onResponse(Call<List<CourseSchema>> call, Response<List<CourseSchema>> response) {
                Log.d("Size of response", response.toString());
                // A non-2xx status still reaches onResponse, with a null body in that case; the list
                // then stays empty.
                if (response.body() != null) for (CourseSchema course : response.body()) {
                    mtopCourse.add(new Course(course.getId(), course.getTitle(), course.getThumbnail(), course.getPrice(), course.getInstructorName(), course.getRating(), course.getNumberOfRatings(), course.getTotalEnrollment(), course.getShareableLink(), course.getCourseOverviewProvider(), course.getCourseOverviewUrl()));
                }
                // Runs even when the body was null, so the strip gets an adapter with an empty
                // list.
                initTopCourseRecyclerView();
                Log.d("Course Done", "done");
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<List<CourseSchema>> call, Throwable t) {
                Log.d(TAG, "Top Course Fetched Failed");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void getCategories() {
        progressBar.setVisibility(View.VISIBLE);
        mCategory = new ArrayList<>();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://vjvschool.example//api/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        Api mapi = retrofit.create(Api.class);
        Call<List<CategorySchema>> call = mapi.getCategories();
        call.enqueue(new Callback<List<CategorySchema>>() {
            @Override
            public void onResponse(Call<List<CategorySchema>> call, Response<List<CategorySchema>> response) {
                Log.d(TAG, "CategorySchema Fetched Successfully");
                // Same null-body guard as for top courses: a non-2xx reply leaves the category
                // list empty.
                if (response.body() != null) for (CategorySchema categorySchema : response.body()) {
                    mCategory.add(new Category(categorySchema.getId(), categorySchema.getName(), categorySchema.getThumbnail(), categorySchema.getNumberOfCourses()));
                }

                initCategoryListRecyclerView();
                // The height is set after the list is filled, so it matches the final number of
                // rows.
                setHeight(mCategory.size());
                Log.d("Done", " category done");
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<List<CategorySchema>> call, Throwable t) {
                Log.d(TAG, "CategorySchema Fetching Failed");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initCategoryListRecyclerView() {
        CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), mCategory);
        recyclerViewForCategories.setAdapter(categoryAdapter);
        recyclerViewForCategories.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    // Minimum height: 90dp per category row plus 10dp
    private void setHeight(int count) {
        // For example, 3 categories give 3 * 90 + 10 = 280dp, which is then converted to pixels.
        int mpx = ((count * 90) + 10);
        int px = Helpers.convertDpToPixel(mpx);
        Log.d(TAG, "Lets change the height of recycler view");
        recyclerViewForCategories.getLayoutParams();

        // Only a minimum is set, so the list can still grow taller than this.
        recyclerViewForCategories.setMinimumHeight(px);
        recyclerViewForCategories.requestLayout();
    }

    private void initTopCourseRecyclerView() {
        // Horizontal and not reversed, so courses scroll sideways in response order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewForTopCourses.setLayoutManager(layoutManager);
        TopCourseAdapter topCourseAdapter = new TopCourseAdapter(getApplicationContext(), mtopCourse);
        recyclerViewForTopCourses.setAdapter(topCourseAdapter);

    }

}
