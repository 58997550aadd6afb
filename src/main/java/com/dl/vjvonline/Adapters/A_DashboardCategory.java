/*
 * Renders dashboard tiles from a list of M_Dashbard items and routes a tap on a tile to the
 * matching screen. Each bind shows the title and looks up a drawable whose resource name is the
 * item's image string. The click handler first checks the item's intent type. "class" items are
 * dispatched by exact title to course, holder, result or permission handling, while "url" items
 * open the web screen with the title and url. An empty intent type, any other type or an unmatched
 * title does nothing.
 */
package com.dl.vjvonline.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamResultPublished;
import com.dl.vjvonline.Activities.HolderActivity;
import com.dl.vjvonline.Activities.CourceListAct;
import com.dl.vjvonline.Activities.ShowInWebAct;
import com.dl.vjvonline.Models.M_Dashbard;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.takepermission;

import java.util.List;

public class A_DashboardCategory extends RecyclerView.Adapter<A_DashboardCategory.MyViewHolder> {

    private Context context;
    takepermission takepermission;
    private List<M_Dashbard> categoryList;

    public A_DashboardCategory(List<M_Dashbard> categoryList, Context ctx, takepermission takepermission ) {
        this.categoryList = categoryList;
        this.context = ctx;
        this.takepermission = takepermission;
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dash_content_list_lyt, parent, false);
        // The context is replaced by the inflated view's context, and every click below starts its
        // activity from this context rather than the one passed to the constructor.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final M_Dashbard category = categoryList.get(position);

        holder.title.setText(category.getTitle());
        // getIdentifier resolves the name at runtime and returns 0 when no drawable of that name
        // exists in this package, so the image string must match a drawable file name exactly.
        int rid = context.getResources().getIdentifier(category.getImage(), "drawable", context.getPackageName());
        holder.Img.setImageResource(rid);
        Log.e("Ek:class",String.valueOf(category.getTitle()));
        holder.parent_lyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Ek:class",String.valueOf(category.getTitle()));
                if (!category.getIntenttype().equals("")){
                    // Titles are compared case-sensitively with equals, so a tile titled "my
                    // courses" matches no branch and its tap is ignored.
                    if (category.getIntenttype().equals("class")){
                        if (category.getTitle().equals("All Courses")){
                            Intent intent = new Intent(context, CourceListAct.class);
                            context.startActivity(intent);
                        }
                        else if (category.getTitle().equals("My Courses")){
                            // My Courses, My Profile and About Us all open HolderActivity the same
                            // way, passing the tile title unchanged as the openThisFragment extra.
                            Intent intent = new Intent(context, HolderActivity.class);
                            intent.putExtra("openThisFragment", category.getTitle());
                            context.startActivity(intent);
                        }
                        else if (category.getTitle().equals("My Profile")){
                            Intent intent = new Intent(context, HolderActivity.class);
                            intent.putExtra("openThisFragment", category.getTitle());
                            context.startActivity(intent);
                        }
                        else if (category.getTitle().equals("About Us")) {
                            Log.e("Omsai:inside", "About Us");
                            Intent intent = new Intent(context, HolderActivity.class);
                            intent.putExtra("openThisFragment", category.getTitle());
                            context.startActivity(intent);
                        }else if (category.getTitle().equals("Exam")){
                            Log.e("Omsai:inside", "Exam");
                            // Exam starts no activity here. The title is handed to the
                            // takepermission callback given to the constructor, which decides what
                            // follows.
                            takepermission.permissions(category.getTitle());
                        }else if (category.getTitle().equals("Result")){
                            Log.e("Omsai:inside", "Exam Result");
                            Intent intent = new Intent(context, ExamResultPublished.class);
                            intent.putExtra("title",category.getTitle());
                            context.startActivity(intent);
                        }
                    }else if (category.getIntenttype().equals("url")){
                        // The extras use the keys TITLE and url, unlike the lowercase title key
                        // used for the result screen.
                        Intent intent = new Intent(context, ShowInWebAct.class);
                        intent.putExtra("TITLE",category.getTitle());
                        intent.putExtra("url",category.getUrl());
                        context.startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title,year;
        LinearLayout parent_lyt;
        ImageView Img;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ID_CatName);
            Img = view.findViewById(R.id.ID_CatImg);
            parent_lyt = view.findViewById(R.id.parent_lyt);
        }
    }
}
