/*
 * Shows one button per exam question number and forwards a tap to the jumpto_qtns callback
 * supplied by the host, passing that button's question number; the adapter keeps no selection
 * state of its own.
 */
package com.dl.vjvonline.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Models.M_ExamQtnBtn;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.jumpto_qtns;

import java.util.List;

public class A_ExamQtnButton extends RecyclerView.Adapter<A_ExamQtnButton.MyViewHolder> {

    private Context context;
    private List<M_ExamQtnBtn> qtnBtnList;
    jumpto_qtns jumptoQtns;

    public A_ExamQtnButton(List<M_ExamQtnBtn> qtnBtnList, Context ctx, jumpto_qtns jumptoQtns) {
        this.qtnBtnList = qtnBtnList;
        this.context = ctx;
        this.jumptoQtns = jumptoQtns;
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_button, parent, false);
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final M_ExamQtnBtn qtnBtn = qtnBtnList.get(position);

        // The same getQtn_num string is both the label and the value sent on tap, so the host
        // receives exactly the text the user sees.
        holder.qtns_view.setText(qtnBtn.getQtn_num());
        holder.qtns_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the item bound at this position, and rebinding a recycled
                // holder replaces it.
                jumptoQtns.jumpto_qtns(qtnBtn.getQtn_num());
            }
        });
    }

    @Override
    public int getItemCount() {
        return qtnBtnList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView qtns_view;

        public MyViewHolder(View view) {
            super(view);
            qtns_view = view.findViewById(R.id.qtns_view);
        }
    }
}
