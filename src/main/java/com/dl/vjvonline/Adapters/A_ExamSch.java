/*
 * Lists scheduled exams as cards and hands every decision about timing and submission to callbacks
 * supplied by the host. Each bind fills the card text and reformats the exam date. It also wires
 * the instruction button to the showDialog callback and reports the schedule's id, end time and
 * date to the IsExamEnded callback. It then queries AppDB to decide whether a manual submit button
 * appears, and the start button passes the schedule's fields to the checkdatetime callback.
 */
package com.dl.vjvonline.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.vjvonline.Models.M_ExamSch;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.AppDB;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.IsExamEnded;
import com.dl.vjvonline.Utils.checkdatetime;
import com.dl.vjvonline.Utils.i_submitExam;
import com.dl.vjvonline.Utils.showDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class A_ExamSch extends RecyclerView.Adapter<A_ExamSch.MyViewHolder> {

    private Context context;
    private List<M_ExamSch> examSchList;
    checkdatetime checkdatetime;
    i_submitExam i_submitExam;
    IsExamEnded IsExamEnded;
    showDialog showDialog;
    AppDB appDB;
    EkPref ekPref;
    public A_ExamSch(List<M_ExamSch> examSchList, Context ctx, checkdatetime checkdatetime, i_submitExam i_submitExam, IsExamEnded IsExamEnded,showDialog showDialog ) {
        this.examSchList = examSchList;
        this.context = ctx;
        this.checkdatetime = checkdatetime;
        this.i_submitExam = i_submitExam;
        this.IsExamEnded = IsExamEnded;
        this.showDialog = showDialog;
    }


    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_sch_lyt, parent, false);
        context = itemView.getContext();
        return new MyViewHolder(itemView);
    }

    String t1 = "";
    String t2 = "";


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final M_ExamSch examSch = examSchList.get(position);
        // A new AppDB is created on every bind from the context set in onCreateViewHolder.
        appDB = new AppDB(context);
        ekPref = EkPref.getInstance(context);

        holder.idSection.setText(examSch.getCource_title());
        holder.idDuration.setText("Duration - "+examSch.getDuration());
        holder.idMarks.setText("Marks - "+examSch.getTotalMarks() );
        holder.idTotalQtn.setText("Total Question - "+examSch.getTotalQtns());
        // Converts a yyyy-MM-dd value into dd/MM/yyyy. A value that fails to parse comes back
        // empty, leaving the label as just "Exam Date - ".
        String examDate = formateDateFromstring("yyyy-MM-dd","dd/MM/yyyy",examSch.getDated());

        Log.d("OmSai:change formate", examDate);
         holder.idExamDate.setText("Exam Date - "+examDate);
         holder.examType.setText(examSch.getExam_type());
         holder.Sch_title.setText(examSch.getExamSchTitle());
         holder.exam_instruction.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // An empty instruction string shows a fixed placeholder message instead of an
                 // empty dialog.
                 if (examSch.getInstruction().equals("")){
                     showDialog.showdlg("No Instruction Available","Ok","Instruction");
                 }else
                 showDialog.showdlg(examSch.getInstruction(),"Ok","Instruction");
             }
         });

         // Runs on every bind, before the database checks below, so it fires again each time the
         // row is bound after scrolling back into view.
         IsExamEnded.IsExamEnded(examSch.getExamSchId(),examSch.getEndTime(),examSch.getDated());

        // Offer a manual submit only for ended exams that still have saved answers
        if (appDB.CheckIfExamEnd(examSch.getExamSchId())){
             // The schedule id must be a decimal integer string here, since Integer.valueOf throws
             // NumberFormatException otherwise.
             if (appDB.CheckForSchId(Integer.valueOf(examSch.getExamSchId()))){
                 // Schedules whose QtnTypeID is "5" never get the submit button, even when they
                 // have saved answers.
                 if (!examSch.getQtnTypeID().equals("5")){
                     // Each branch sets the visibility explicitly because holders are recycled.
                     // Without the GONE branches, a card could keep the button from an earlier
                     // row.
                     holder.examSubmitview.setVisibility(View.VISIBLE);
                     holder.examSubmit.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             i_submitExam.submitData(examSch.getExamSchId());
                         }
                     });
                 }
                 else{
                     holder.examSubmitview.setVisibility(View.GONE);
                 }
             }else{
                 holder.examSubmitview.setVisibility(View.GONE);
             }

        }else{
            holder.examSubmitview.setVisibility(View.GONE);
        }


        // Start and end times are shown as received, without reformatting.
        holder.idExamTime.setText(examSch.getStartTime()+" to "+examSch.getEndTime());
        holder.startexam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes date, start time, end time, schedule id, question type, random flag and
                // show-result flag in that order, which the callback's parameters must follow.
                checkdatetime.checkhere(examSch.getDated(),examSch.getStartTime(),examSch.getEndTime(),examSch.getExamSchId(),examSch.getQtnTypeID(),examSch.getIsRandom(),examSch.getShowResult());
        }
        });
    }

    /**
     * Parses with the input pattern and formats with the output pattern, both in the default
     * locale. On ParseException it logs and returns the empty string instead of throwing.
     */
    String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){

        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
            Log.e("OmSai:Date", outputDate);

        } catch (ParseException e) {
            Log.e("OmSai", "ParseException - dateFormat");
        }

        return outputDate;

    }

    @Override
    public int getItemCount() {
        return examSchList.size();
    }

    /**
     * Holds the card's views. examSubmitview wraps the submit button and is the view whose
     * visibility each bind toggles.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private Button startexam;
        private Button examSubmit;
        private TextView idSection;
        private TextView idExamDate;
        private TextView idMarks;
        private TextView idTotalQtn;
        private TextView idDuration;
        private TextView idExamTime;
        private TextView examSubmitText;
        private TextView examType;
        private TextView Sch_title;
        LinearLayout examSubmitview;
         private Button exam_instruction;
        public MyViewHolder(View view) {
            super(view);
            idSection = view.findViewById(R.id.id_section);
            idExamDate = view.findViewById(R.id.id_examDate);
            startexam = view.findViewById(R.id.startexam);
            idMarks = view.findViewById(R.id.id_marks);
            idTotalQtn = view.findViewById(R.id.id_totalQtn);
            idDuration = view.findViewById(R.id.id_duration);
            idExamTime = view.findViewById(R.id.id_examTime);
            examSubmitview = view.findViewById(R.id.examSubmitview);
            examSubmit = view.findViewById(R.id.submitexam);
            examType = view.findViewById(R.id.id_examType);
            exam_instruction = view.findViewById(R.id.exam_instruction);
            Sch_title = view.findViewById(R.id.Sch_title);

        }
    }
}
