/*
 * Runs a timed multiple-choice exam screen. On start it loads the exam's questions from the local
 * AppDB or, when none are stored, downloads them with GetExamQtns, stores them and reloads them
 * from the database. The fields m_examQtns, QtnSrNo and mExamQtns hold the question list, the
 * shown position and the shown question, and the Next, Back and jump-grid handlers all change them
 * the same way: save the checked option, move the index, redraw with setQuestionView, then fix the
 * buttons with UpdateButtons. Finishing, or acting after the end time, builds a JSON payload from
 * the stored answers with DoFinish and posts it with SubmitToServer. A successful submit clears
 * the local copy and opens the success screen.
 */
package com.dl.vjvonline.Activities.ExamModules;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dl.vjvonline.Adapters.A_ExamQtnButton;
import com.dl.vjvonline.Models.M_ExamQtnBtn;
import com.dl.vjvonline.Models.M_ExamQtns;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.AppDB;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.Helpers;
import com.dl.vjvonline.Utils.MyAppBaseActivity;
import com.dl.vjvonline.Utils.jumpto_qtns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamMcqQtns extends MyAppBaseActivity {

    TextView txtTimerVal, QtnType,quesCount;
    TextView txtQuestion;
    RadioGroup ctlOptGroup;
    RadioButton ctlOptA, ctlOptB, ctlOptC, ctlOptD, ctlOptE;
    Button btnNext, btnFinish, btnBack;
    RecyclerView rv_qtnsView;
    ImageView quesImg;

    EkPref ekPref;
    /**
     * Buffer for questions parsed from the server response; it is cleared at the start of each
     * download and only written to the database, never shown directly.
     */
    ArrayList<M_ExamQtns> m_examQtnsArrayList = new ArrayList<>();
    /**
     * Working list of the current exam's questions, in the order the database returns them; it is
     * replaced, not edited, whenever the questions are reloaded.
     */
    ArrayList<M_ExamQtns> m_examQtns = new ArrayList<>();
    /**
     * One label per question ("1", "2", ...) for the jump grid, rebuilt by JumpToQuestion whenever
     * the question list changes.
     */
    ArrayList<M_ExamQtnBtn> qtnBtnArrayList = new ArrayList<>();

    ProgressDialog progressDialog;
    AppDB db;
    /**
     * The question on screen; it must always equal m_examQtns.get(QtnSrNo), so every handler sets
     * both together before calling setQuestionView.
     */
    M_ExamQtns mExamQtns;
    /**
     * Zero-based index of the shown question; the on-screen counter and the jump labels add 1 to
     * it.
     */
    int QtnSrNo = 0;
    int MaxQtns = 0;

    String ExamSchID;
    String IsRandom;
    String ShowResult;
    /**
     * Shared by ShowDialogHere, which replaces it, and SubmitToServer, which dismisses it on
     * success, so a successful submit closes the latest message dialog.
     */
    Dialog dialog;
    String endTime;
    Boolean IsTimeOver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_questions);
        ekPref = EkPref.getInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        db = new AppDB(this);
        dialog = new Dialog(this);

        txtTimerVal = findViewById(R.id.txtTimerValue);
        txtQuestion = findViewById(R.id.txtQtn);
        rv_qtnsView = findViewById(R.id.qtns_view);

        ctlOptGroup = findViewById(R.id.optGroup);
        ctlOptA = findViewById(R.id.optA);
        ctlOptB = findViewById(R.id.optB);
        ctlOptC = findViewById(R.id.optC);
        ctlOptD = findViewById(R.id.optD);
        ctlOptE = findViewById(R.id.optE);

        btnNext = findViewById(R.id.next_button);
        btnBack = findViewById(R.id.back_button);
        btnFinish = findViewById(R.id.finish_button);
        QtnType = findViewById(R.id.QtnType);
        quesImg = findViewById(R.id.quesImg);

        quesCount = findViewById(R.id.ques_count);
        // The options stay hidden until LoadView runs, so an empty view is never shown while the
        // questions download.
        ctlOptGroup.setVisibility(View.INVISIBLE);
        if (getIntent() != null) {
            ExamSchID = getIntent().getStringExtra("examSchId");
            endTime = getIntent().getStringExtra("endTime");
            IsRandom = getIntent().getStringExtra("IsRandom");
            ShowResult = getIntent().getStringExtra("ShowResult");
            // Both branches load the same stored questions; IsRandom is only sent to the server
            // later, in GetExamQtns.
            if (!IsRandom.equals("")) {
                Log.e("OmSai:IsRandom", IsRandom);
                m_examQtns = db.getAllExamQtnsById(ExamSchID);
            } else {
                m_examQtns = db.getAllExamQtnsById(ExamSchID);
            }
            // Builds the jump grid from whatever is stored now, which may be nothing; GetExamQtns
            // builds it again once the downloaded questions are in the database.
            JumpToQuestion();
            if (m_examQtns.size() != 0) {
                MaxQtns = m_examQtns.size();
                for (M_ExamQtns mexamtitle : m_examQtns) {
                    Log.e("OmSai:examTitle", mexamtitle.getExamSch_id());
                }
            }

            // An empty local list means the exam has not been started on this device, so the
            // questions have to come from the server. Without a network connection the screen
            // stays blank apart from the toast.
            if (m_examQtns.size() == 0) {

                if (isNetworkAvailable()) {
                    GetExamQtns(this, ExamSchID);
                    Log.e("OmSai:exam", "Start New Exam");
                } else {
                    Toast.makeText(this, "Check Network", Toast.LENGTH_SHORT).show();
                }
            } else if (db.CheckForSchId(Integer.valueOf(ExamSchID))) {
                m_examQtns.clear();
                m_examQtns = db.getAllExamQtnsById(ExamSchID);
                MaxQtns = m_examQtns.size();
                LoadView();
                Log.e("OmSai:exam", "Load Previous");
            } else if (db.CheckForSchId(Integer.valueOf(ExamSchID)) != true) {
                if (isNetworkAvailable()) {
                    GetExamQtns(this, ExamSchID);
                } else {
                    Toast.makeText(this, "Network Check", Toast.LENGTH_SHORT).show();
                }
                Log.e("OmSai:exam", "Start New Exam");
            }


            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The time check runs before anything else, so after the end time a tap
                    // submits the exam instead of moving.
                    if (!IsTimeOver(endTime)) {
                        UpdateAnswerToListArray();
                        // Keeps the index in range; on the last question the tap only saves the
                        // answer and refreshes the buttons.
                        if (QtnSrNo < MaxQtns - 1) {
                            QtnSrNo = QtnSrNo + 1;
                            mExamQtns = m_examQtns.get(QtnSrNo);
                            setQuestionView();
                        }
                        UpdateButtons();
                    }else{
                        // After the end time the exam is submitted with the answers already
                        // stored; the answer checked on screen at that moment is not saved first.
                        ShowDialogHere("Exam Submited", "no", "Time Over");
                            String data = DoFinish(ExamSchID);
                            SubmitToServer(ExamMcqQtns.this,data);
                    }
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!IsTimeOver(endTime)) {
                        UpdateAnswerToListArray();
                        if (QtnSrNo > 0) {
                            QtnSrNo = QtnSrNo - 1;
                            mExamQtns = m_examQtns.get(QtnSrNo);
                            setQuestionView();
                        }
                        UpdateButtons();
                    }
                    else{
                        ShowDialogHere("Exam Submited", "no", "Time Over");
                        if (isNetworkAvailable()){
                            String data = DoFinish(ExamSchID);
                            SubmitToServer(ExamMcqQtns.this,data);
                        }else{
                            Toast.makeText(ExamMcqQtns.this, "Network Check", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shown answer is saved even when there is no network, so it is kept for a
                    // later submit.
                    UpdateAnswerToListArray();
                    if (isNetworkAvailable()) {
                        ShowConfirmationDialog("After this you won't be able to attemp question again", "Are You Sure ?");
                    } else {
                        Toast.makeText(ExamMcqQtns.this, "Network Check", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    jumpto_qtns jumptoQtns = new jumpto_qtns() {
        @Override
        public void jumpto_qtns(String qtn_number) {
            UpdateAnswerToListArray();
            // The label is 1-based, so "3" opens index 2; the current answer is saved before the
            // index changes.
            QtnSrNo = Integer.parseInt(qtn_number) - 1;
            mExamQtns = m_examQtns.get(QtnSrNo);
            setQuestionView();
            UpdateButtons();
        }
    };

    private void JumpToQuestion() {
        qtnBtnArrayList.clear();
        M_ExamQtnBtn m_examQtnBtn;
        // With 12 questions this yields labels "1" to "12"; an empty list leaves the grid empty.
        for (int i = 0; i < m_examQtns.size(); i++) {
            String sr_no = String.valueOf(i + 1);
            m_examQtnBtn = new M_ExamQtnBtn();
            m_examQtnBtn.setQtn_num(sr_no);
            qtnBtnArrayList.add(m_examQtnBtn);
        }
        ShowExamQtnBtn();
    }

    private void ShowExamQtnBtn() {
        A_ExamQtnButton a_examQtnButton = new A_ExamQtnButton(qtnBtnArrayList, this, jumptoQtns);
        // Five labels per row, so 12 questions take three rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 5);
        rv_qtnsView.setLayoutManager(layoutManager);
        rv_qtnsView.setItemAnimator(new DefaultItemAnimator());
        rv_qtnsView.setAdapter(a_examQtnButton);
    }

    private void ShowConfirmationDialog(String msg, String title) {
        // A local dialog, separate from the dialog field, so the success path in SubmitToServer
        // does not close it. It cannot be cancelled, so only its two buttons close it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.confirmation_dlg);
        dialog.setCancelable(false);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        TextView head = dialog.findViewById(R.id.head);
        TextView content = dialog.findViewById(R.id.content);
        AppCompatButton btn_yes = dialog.findViewById(R.id.bt_ok);
        AppCompatButton btn_no = dialog.findViewById(R.id.bt_cancel);
        head.setText(title);
        content.setText(msg);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the navigation before the request goes out stops further answers or a
                // second Finish while the submit is in flight.
                btnBack.setVisibility(View.GONE);
                btnFinish.setVisibility(View.GONE);
                btnNext.setVisibility(View.GONE);
                String data = DoFinish(ExamSchID);
                SubmitToServer(ExamMcqQtns.this,data);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Posts the payload from DoFinish as the single form field "exam_data" and reads a JSON object
     * with a text "status" back.
     */
    private void SubmitToServer(final Context context, String data) {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://portal.example//api/SubmitExamData?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        if (res != null) {
                            Log.e("Res:", res);
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                String status = jsonObject.getString("status");

                                // Only the string "true" counts as success; any other status, an
                                // error response or a failed request shows the network dialog and
                                // leaves the local data, so the exam can be submitted again.
                                if (status.equals("true")) {
                                    dialog.dismiss();
                                    // The stored questions and the record for this schedule are
                                    // deleted only after the server accepts, so a failed submit
                                    // keeps everything for a retry.
                                    db.DeleteExamDataBySchId(db, ExamSchID);
                                    db.DeleteRecordBySchId(db, ExamSchID);
                                    Intent toSucess;
                                    toSucess = new Intent(getApplicationContext(), ExamSucessAct.class);
                                    toSucess.putExtra("ShowResult", ShowResult);
                                    toSucess.putExtra("ExamSchID", ExamSchID);
                                    // Clearing the task, together with finish(), removes this
                                    // screen and any below it, so Back from the success screen
                                    // cannot reopen the submitted exam.
                                    toSucess.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    finish();
                                    startActivity(toSucess);
                                } else {
                                    ShowDialogHere("Please check your Network Connection then try again", "Ok", "Chcek Network");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("OmSai", e.getMessage());
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("OmSai:error", error.toString());
                ShowDialogHere("Please check your Network Connection then try again", "Ok", "Chcek Network");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("exam_data", data);
                Log.e("OmSai:--Schedule Params", params.toString() + "--RegisAct--");
                return params;
            }
        };
        RequestQueue queue = Helpers.requestQueue(context);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Shows the question at QtnSrNo, which is 0 on first load, or a "No Question(s) Found" message
     * with every control hidden when the list is empty.
     */
    private void LoadView() {
        ctlOptGroup.setVisibility(View.VISIBLE);
        if (MaxQtns > 0) {
            mExamQtns = m_examQtns.get(QtnSrNo);
            setQuestionView();
        } else {
            txtQuestion.setText("No Question(s) Found");
            btnNext.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            ctlOptA.setVisibility(View.GONE);
            ctlOptB.setVisibility(View.GONE);
            ctlOptC.setVisibility(View.GONE);
            ctlOptD.setVisibility(View.GONE);
            ctlOptE.setVisibility(View.GONE);
        }
    }

    /**
     * Back is hidden on the first question, and Finish replaces Next on the last. With 10
     * questions, index 0 hides Back and index 9 shows Finish; with a single question, index 0 is
     * both, so only Finish shows.
     */
    private void UpdateButtons() {
        if (QtnSrNo > 0) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        if (QtnSrNo == MaxQtns - 1) {
            btnNext.setVisibility(View.GONE);
            btnFinish.setVisibility(View.VISIBLE);
        } else {
            btnFinish.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    private void setQuestionView() {
        // Read before the group is cleared, because the stored answer, not the old check state,
        // decides which option is checked at the end.
        int AnswerID = mExamQtns.getMarked_answer_id();

        ctlOptA.setVisibility(View.GONE);
        ctlOptB.setVisibility(View.GONE);
        ctlOptC.setVisibility(View.GONE);
        ctlOptD.setVisibility(View.GONE);
        ctlOptE.setVisibility(View.GONE);
        // Every option is hidden and unchecked first, so nothing carries over from the previous
        // question. jumpDrawablesToCurrentState makes the cleared buttons redraw at once, without
        // an animation.
        ctlOptGroup.clearCheck();
        ctlOptGroup.jumpDrawablesToCurrentState();

        String type = mExamQtns.getType();
        // Underscores in the type become spaces, so "single_choice" shows as "single choice".
        type = type.replace("_", " ");

        QtnType.setText(type);

        // The title is rendered as HTML, so markup in question text shows as formatting.
        txtQuestion.setText(Html.fromHtml(mExamQtns.getTitle()));
        int Qnum = QtnSrNo + 1;
        String maxQue = String.valueOf(m_examQtns.size());
       String setQtno= Qnum+" / "+maxQue;
        quesCount.setText(setQtno);

        // The question image is loaded by a URL built from the question id and scaled to 600 by
        // 600 pixels.
        Glide.with(getApplicationContext()).asBitmap().load("https://portal.example/ek_pics/ek_qtn_" + mExamQtns.getQtns_id() + ".png").apply(new RequestOptions().override(600, 600)).into(quesImg);

        // Only options with non-empty text are shown. GetExamQtns stores "" for the slots a
        // question does not use, so a two-option question shows only A and B.
        if (!mExamQtns.getOp1().equals("")) {
            ctlOptA.setVisibility(View.VISIBLE);
            ctlOptA.setText(mExamQtns.getOp1());
        }
        if (!mExamQtns.getOp2().equals("")) {
            ctlOptB.setVisibility(View.VISIBLE);
            ctlOptB.setText(mExamQtns.getOp2());
        }
        if (!mExamQtns.getOp3().equals("")) {
            ctlOptC.setVisibility(View.VISIBLE);
            ctlOptC.setText(mExamQtns.getOp3());
        }
        if (!mExamQtns.getOp4().equals("")) {
            ctlOptD.setVisibility(View.VISIBLE);
            ctlOptD.setText(mExamQtns.getOp4());
        }
        if (!mExamQtns.getOp5().equals("")) {
            ctlOptE.setVisibility(View.VISIBLE);
            ctlOptE.setText(mExamQtns.getOp5());
        }
        // The stored answer is a 1-based position in the group, the same numbering
        // UpdateAnswerToListArray writes: 3 checks the third child, option C. A value of 0 means
        // no answer is stored.
        if (AnswerID > 0) {
            RadioButton btn = (RadioButton) ctlOptGroup.getChildAt((AnswerID - 1));
            btn.setChecked(true);
        }
    }

    private void ShowDialogHere(String msg, String btnname, String title) {
        // A fresh dialog each time: a refused submit can be tried and refused again.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.cus_dialog);
        dialog.setCancelable(true);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        TextView head = dialog.findViewById(R.id.head);
        TextView content = dialog.findViewById(R.id.content);
        AppCompatButton btn_close = dialog.findViewById(R.id.bt_close);

        head.setText(title);
        content.setText(msg);
        // The button text "no" hides the close button. The dialog is still cancelable, so the back
        // key can close it.
        if (btnname.equals("no")) {
            btn_close.setVisibility(View.GONE);
        } else {
            btn_close.setText(btnname);
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Posts the schedule id and IsRandom, and expects a JSON array with one object per question.
     * Each object's "options" is itself a JSON array held as a string.
     */
    private void GetExamQtns(final Context context, final String examschid) {
        m_examQtnsArrayList.clear();
        Log.e("OmSai:watchurl", "https://portal.example//api/getExamQuestions?exam_sch_id=" + examschid);

        String hitURL = "https://portal.example//api/getExamQuestions?";

        StringRequest request = new StringRequest(Request.Method.POST, hitURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("OmSai:res", s);
                if (s != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        // An empty array shows a "not found" dialog and leaves the screen blank.
                        if (jsonArray.length() != 0) {
                            String resSchId = "";
                            String option1 = "";
                            String option2 = "";
                            String option3 = "";
                            String option4 = "";
                            String option5 = "";

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Log.e("OmSai:jsonObject", String.valueOf(jsonObject));
                                String QtnID = jsonObject.getString("QtnID");
                                String ExamQtnID = jsonObject.getString("ExamQtnID");
                                // Taken from each object, so after the loop it holds the schedule
                                // id of the last question in the response, which is the id used
                                // for the reload below.
                                resSchId = jsonObject.getString("ExamSchID");
                                String ExamID = jsonObject.getString("ExamID");
                                String title = jsonObject.getString("title");
                                String type = jsonObject.getString("type");
                                String Marks = jsonObject.getString("Marks");
                                String numberOfOptions = jsonObject.getString("number_of_options");
                                String jsonArrayop = jsonObject.getString("options");
                                JSONArray options = new JSONArray(jsonArrayop);
                                // number_of_options decides how many leading entries of the
                                // options array are used: 2 to 5 fill that many slots in order,
                                // and any other count leaves all five slots empty.
                                int NumOfoptions = Integer.parseInt(numberOfOptions);
                                // unused option slots are blanked so they stay hidden in the view,
                                // also when a question has no options at all
                                option1 = option2 = option3 = option4 = option5 = "";
                                // The loop body does not depend on iv, so it repeats the same
                                // assignment; with a count of 0 it does not run, and the slots
                                // keep the blank values set above.
                                for (int iv = 0; iv < NumOfoptions; iv++) {
                                    if (NumOfoptions == 2) {
                                        option3 = "";
                                        option4 = "";
                                        option5 = "";
                                        Log.e("OmSai:options", "Inside op");
                                        option1 = options.get(0).toString();
                                        option2 = options.get(1).toString();
                                        Log.e("OmSai:options1", option1);
                                        Log.e("OmSai:options2", option2);
                                    } else if (NumOfoptions == 3) {
                                        option4 = "";
                                        option5 = "";
                                        option1 = options.get(0).toString();
                                        option2 = options.get(1).toString();
                                        option3 = options.get(2).toString();
                                    } else if (NumOfoptions == 4) {
                                        option5 = "";
                                        option1 = options.get(0).toString();
                                        option2 = options.get(1).toString();
                                        option3 = options.get(2).toString();
                                        option4 = options.get(3).toString();
                                    } else if (NumOfoptions == 5) {
                                        option1 = options.get(0).toString();
                                        option2 = options.get(1).toString();
                                        option3 = options.get(2).toString();
                                        option4 = options.get(3).toString();
                                        option5 = options.get(4).toString();
                                    } else {
                                        option1 = "";
                                        option2 = "";
                                        option3 = "";
                                        option4 = "";
                                        option5 = "";
                                    }
                                }
                                String correct_answers = jsonObject.getString("correct_answers");
                                Log.e("OmSai:t", title);
                                // Each question starts with an empty marked-answer text and a
                                // marked answer id of 0, so a new exam opens with nothing checked.
                                m_examQtnsArrayList.add(new M_ExamQtns(examschid, ExamQtnID, ExamID, QtnID, title, type, Marks, numberOfOptions, correct_answers, "", option1, option2, option3, option4, option5, 0));
                            }
                            // The questions are stored first and the shown list is read back from
                            // the database, so the screen and a later resume work from the same
                            // rows.
                            db.AddExamQtns(db, m_examQtnsArrayList);

                            m_examQtns = db.getAllExamQtnsById(resSchId);
                            MaxQtns = m_examQtns.size();
                            JumpToQuestion();

                            LoadView();
                            progressDialog.dismiss();
                        } else {
                            // The progress dialog is not dismissed on this path; the message
                            // dialog is shown on top.
                            ShowDialogHere("Qustion not found for this exam", "Ok", "Question Not Found");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("OmSai:error", e.getMessage());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Log.e("OmSai:error", volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ExamSchId", examschid);
                params.put("IsRandom", IsRandom);
                Log.e("OmSai:Param", params.toString());
                return params;
            }
        };
        RequestQueue queue = Helpers.requestQueue(context);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Saves the checked option of the shown question, both in memory and in the database, so
     * moving away or submitting keeps it.
     */
    private void UpdateAnswerToListArray() {
        int SelectedID = ctlOptGroup.getCheckedRadioButtonId();
        View radioButton = ctlOptGroup.findViewById(SelectedID);
        // With nothing checked, the checked id is -1, findViewById finds no view, and indexOfChild
        // returns -1, so nothing is saved and an earlier answer stays.
        int OptID = ctlOptGroup.indexOfChild(radioButton);
        RadioButton btn = findViewById(ctlOptGroup.getCheckedRadioButtonId());
        if (OptID > -1) {
            // Stored 1-based: option A at index 0 is saved as 1, the numbering setQuestionView
            // reads back.
            mExamQtns.setMarked_answer_id(OptID + 1);
            db.UpdateAnswer(Integer.valueOf(mExamQtns.getQtns_id()), OptID + 1, btn.getText().toString());
        }
    }

    /**
     * Builds the submit payload as a JSON object with Success, UserID, ExamSchID and an
     * exam_detail array that has one entry per stored question.
     */
    public String DoFinish(String ExamSchID) {
        JSONObject data = new JSONObject();

        try {
            data.putOpt("Success", "true");
            data.putOpt("UserID", ekPref.getData("userId"));
            data.putOpt("ExamSchID", ExamSchID);

            JSONArray quesdata = new JSONArray();
            // The list is reloaded from the database so the payload carries the answers saved by
            // UpdateAnswer. This also replaces the in-memory list used by navigation.
            m_examQtns.clear();
            m_examQtns = db.getAllExamQtnsById(ExamSchID);
            for (int i = 0; i < m_examQtns.size(); i++) {
                JSONObject qtnsdata = new JSONObject();
                qtnsdata.putOpt("QtnID", m_examQtns.get(i).getQtns_id());
                qtnsdata.putOpt("Marks", m_examQtns.get(i).getMarks());
                qtnsdata.putOpt("ExamQtnID", m_examQtns.get(i).getExam_qtn_id());
                qtnsdata.putOpt("ExamID", m_examQtns.get(i).getExam_id());
                qtnsdata.putOpt("CorrectAns", m_examQtns.get(i).getCorrect_answers());
                // AnsGiven is the 1-based option position of the saved answer; questions with no
                // answer keep the stored starting value.
                qtnsdata.putOpt("AnsGiven", m_examQtns.get(i).getMarked_answer_id());
                quesdata.put(qtnsdata);
            }
            data.put("exam_detail", quesdata);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException occurs, the fields added before it are still returned.
        return data.toString();
    }

    // Compares the last stored server time (HH:mm) with the exam end time: over from the end minute
    // on. Both are zero-padded "HH:mm", so their text order is their time order.
    private Boolean IsTimeOver(String endTime) {
        IsTimeOver = false;
        // GetDateTime only queues a request. Its response stores a new time for a later check, and
        // the comparison below uses the value already in preferences.
        GetDateTime(this);
        Log.e("OmSai:utctime", ekPref.getData("utctime"));
        // Plain text comparison of "HH:mm" values, for example "14:59" against "15:00" gives a
        // negative result, so the exam is not over yet; "15:00" gives 0 and ends it.
        if (ekPref.getData("utctime").compareTo(endTime) >= 0) {
            IsTimeOver = true;
        } else {
            IsTimeOver = false;
        }
        return IsTimeOver;
    }


    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" text as UTC and writes it back in the same pattern in the
     * device's default time zone. On a device at UTC+5:30, a time of 10:00:00 becomes 15:30:00,
     * and the date moves too when the shift crosses midnight. Text that cannot be parsed returns
     * "".
     */
    private String UTCtoIST(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utctoist = "";

        try {
            Date d = format.parse(time);
            format.setTimeZone(TimeZone.getDefault());
            utctoist = format.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utctoist;
    }

    private void GetDateTime(final Context context) {
        String hitURL = "https://portal.example//api/GetDateTime?";

        StringRequest request = new StringRequest(Request.Method.GET, hitURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                if (s != null) {
                    Log.e("OmSai:resDate", s);
                    try {
                        // Only the "datetime" field of the first object in the response array is
                        // used.
                        JSONArray jsonArray = new JSONArray(s);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String time = jsonObject.getString("datetime");
                        Log.e("OmSai:timed", time);
                        // A blank time leaves the previously stored values untouched. Otherwise
                        // both keys are cleared and then rewritten from the converted time.
                        if (!time.equals("")) {
                            ekPref.saveData("utcdate", "");
                            ekPref.saveData("utctime", "");
                            String IsTOIST = UTCtoIST(time);
                            Log.e("OmSai:IST", IsTOIST);
                            // The local-time text is split into a "yyyy-MM-dd" date and an "HH:mm"
                            // time. The time is saved under "utctime", the key IsTimeOver compares
                            // with endTime.
                            String UTCDate = ExamSchedule.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", IsTOIST);
                            String UTCTime = ExamSchedule.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", IsTOIST);
                            ekPref.saveData("utcdate", UTCDate);
                            ekPref.saveData("utctime", UTCTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("OmSai:error", volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        RequestQueue queue = Helpers.requestQueue(context);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
