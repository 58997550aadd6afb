/*
 * Writes each M_ExamResult's title and detail into a row. A click listener is attached only when
 * the row has a schedule id, and it passes that id as the "ExamSchID" extra, which
 * ExamDetailedResult reads back. The list is held by reference, so getItemCount follows the
 * caller's list. onCreateViewHolder replaces the context field, and click handlers use whichever
 * context is current when the tap happens.
 */
package com.dl.vjvonline.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Activities.ExamModules.ExamDetailedResult;
import com.dl.vjvonline.Models.M_ExamResult;
import com.dl.vjvonline.R;

import java.util.List;

/**
 * Rows of published results or of one exam's questions. A row with a schedule id opens that
 * exam's detailed result.
 */
public class A_ExamResult extends RecyclerView.Adapter<A_ExamResult.MyViewHolder> {

    private Context context;
    private List<M_ExamResult> resultList;

    public A_ExamResult(List<M_ExamResult> resultList, Context ctx) {
        this.resultList = resultList;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_result_lyt, parent, false);
        // The inflated view's context is the hosting activity, so starting an activity from it
        // needs no new-task flag.
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final M_ExamResult result = resultList.get(position);
        holder.title.setText(result.getTitle());
        holder.detail.setText(result.getDetail());
        // In ExamDetailedResult every row is built with a null id, so those rows get no listener.
        if (result.getExamSchId() != null) {
            holder.parent_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExamDetailedResult.class);
                    intent.putExtra("ExamSchID", result.getExamSchId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, detail;
        LinearLayout parent_lyt;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.result_title);
            detail = view.findViewById(R.id.result_detail);
            parent_lyt = view.findViewById(R.id.result_lyt);
        }
    }
}
