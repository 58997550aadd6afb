/*
 * Each bind writes a Category's name and course count into a category_lyt row and loads its
 * thumbnail with Glide. The rows have no click handling. The context given to the constructor is
 * the only one used, and only for Glide.
 */
package com.dl.vjvonline.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dl.vjvonline.Models.Category;
import com.dl.vjvonline.R;

import java.util.List;

/**
 * Vertical list of course categories with their course counts.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context context;
    private List<Category> categoryList;

    public CategoryAdapter(Context ctx, List<Category> categoryList) {
        this.context = ctx;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_lyt, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.name.setText(category.getName());
        // Example: a count of 12 shows "12 Courses"; the number is appended as it is.
        holder.count.setText(category.getNumberOfCourses() + " Courses");
        // Glide is tied to the constructor's context and its lifecycle; the thumbnail string is
        // handed to it unchanged.
        Glide.with(context).load(category.getThumbnail()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, count;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.category_name);
            count = view.findViewById(R.id.category_count);
            thumbnail = view.findViewById(R.id.category_thumbnail);
        }
    }
}
