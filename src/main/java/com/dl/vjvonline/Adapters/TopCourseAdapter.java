/*
 * Each bind fills the title, instructor, rating, price and thumbnail from a Course. It also sets a
 * click listener that opens LiveClassWebView with the course id and the signed-in user id. The
 * context starts as the constructor's value and is replaced when the first holder is created.
 */
package com.dl.vjvonline.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dl.vjvonline.Activities.LiveClassWebView;
import com.dl.vjvonline.Models.Course;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.EkPref;

import java.util.List;

/**
 * Horizontal list of top courses. Tapping one opens its live class.
 */
public class TopCourseAdapter extends RecyclerView.Adapter<TopCourseAdapter.MyViewHolder> {

    private Context context;
    private List<Course> courseList;

    public TopCourseAdapter(Context ctx, List<Course> courseList) {
        this.context = ctx;
        this.courseList = courseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_course_lyt, parent, false);
        // The activity's context, so the live class screen starts in the same task.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Course course = courseList.get(position);
        holder.title.setText(course.getTitle());
        holder.instructor.setText(course.getInstructorName());
        // Example: a rating of 4 with 120 ratings shows "Rating - 4 (120)".
        holder.rating.setText("Rating - " + course.getRating() + " (" + course.getNumberOfRatings() + ")");
        holder.price.setText("Price - " + course.getPrice());
        Glide.with(context).load(course.getThumbnail()).into(holder.thumbnail);
        // A listener is set on every bind and replaces the previous one, so a recycled row opens
        // the course it now shows.
        holder.parent_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveClassWebView.class);
                // The receiving screen has to read these exact keys, including "cource_id" as
                // spelled; the int id is sent as a string.
                intent.putExtra("cource_id", String.valueOf(course.getId()));
                // The user id is read when the row is tapped, not when it is bound, so it follows
                // the value saved most recently.
                intent.putExtra("student_id", EkPref.getInstance(context).getData("userId"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, instructor, rating, price;
        ImageView thumbnail;
        LinearLayout parent_lyt;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.course_title);
            instructor = view.findViewById(R.id.course_instructor);
            rating = view.findViewById(R.id.course_rating);
            price = view.findViewById(R.id.course_price);
            thumbnail = view.findViewById(R.id.course_thumbnail);
            parent_lyt = view.findViewById(R.id.course_lyt);
        }
    }
}
