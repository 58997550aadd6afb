/*
 * Runs one descriptive exam sitting. It loads the scheduled questions from the local database, or
 * fetches and stores them when none are stored, then lets the student move between them with Next,
 * Back or a grid of numbered buttons. Finishing does not send per-question answers. It sends a
 * single PDF: the server's current time is checked against the exam end time, then the student
 * confirms, picks a PDF, confirms again and uploads it as a multipart request. QtnSrNo indexes
 * m_examQtns for all navigation, and the deadline check relies on GetDateTime having saved
 * "utctime" in preferences before checkTime reads it.
 */
package com.dl.vjvonline.Activities.ExamModules;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.dl.vjvonline.Utils.VolleyMultipartRequest;
import com.dl.vjvonline.Utils.jumpto_qtns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields shared by the click listeners, the dialog buttons and the
 * Volley callbacks. Volley delivers its responses on the main thread, so these fields are only
 * touched from one thread.
 */
public class ExamDiscriptiveQtns extends MyAppBaseActivity {
    TextView QtnType;
    /**
     * The question now on screen. It is taken from m_examQtns at QtnSrNo whenever the view moves,
     * and UpdateAnswerToListArray writes the marked option into it.
     */
    M_ExamQtns mExamQtns;
    RecyclerView rv_qtnsView;
    AppDB db;
    ProgressDialog progressDialog;
    EkPref ekPref;
//    List of Exam Question Objects

    ArrayList<M_ExamQtns> m_examQtnsArrayList = new ArrayList<>();
    /**
     * The list that navigation indexes. It is replaced by fresh database reads after questions are
     * stored, so index positions follow the database order.
     */
    ArrayList<M_ExamQtns> m_examQtns = new ArrayList<>();

    /**
     * One entry per question, labelled "1" up to the list size, which the numbered grid displays.
     */
    ArrayList<M_ExamQtnBtn> qtnBtnArrayList = new ArrayList<>();

    RadioButton ctlOptA, ctlOptB, ctlOptC, ctlOptD;
    RadioGroup ctlOptGroup;
    Button btnNext, btnBack, btnFinish;
    TextView quesCount, txtTime, txtQuestion, txtTimerVal;
    ImageView quesImg;

    /**
     * ExamID and ExamQtnsID are filled by ShowConfirmationDialog just before an upload. FileSizeis
     * is the picked file's size in megabytes as text, set in onActivityResult.
     */
    String ExamID="", ExamQtnsID="", FileSizeis = "", ShowResult;

    //    Data
    int QtnSrNo = 0;
    /**
     * Copy of the list size. The Next bound and the Finish visibility derive from it, so it is
     * reset each time m_examQtns is replaced.
     */
    int MaxQtns = 0;
    /**
     * After onCreate, endTime holds only hour and minute, for example "14:30".
     */
    String ExamSchID, endTime, IsRandom;
    //Time Variables
    Boolean IsTimeLeft = false;
    /**
     * Replaced by each ShowDialogHere or ShowSucess call. The button listeners dismiss whichever
     * dialog this field holds when they run.
     */
    Dialog dialog;

    private RequestQueue rQueue;
    /**
     * Holds fixed stage marks (0, 15, 25, 40 and 100) rather than byte counts. The delayed success
     * check in uploadPDF reads it.
     */
    private int progressBarStatus = 0;
    ProgressDialog progressBar;
    private Handler progressBarHandler = new Handler();
    private long fileSize = 0;

    /**
     * Reads the schedule id, end time, random flag and result flag from the intent. It then either
     * shows stored questions or fetches a fresh set, and wires the three navigation buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_dis__question);
        ekPref = EkPref.getInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        db = new AppDB(this);
        dialog = new Dialog(this);
        txtTimerVal = findViewById(R.id.txtTimerValue);
        rv_qtnsView = findViewById(R.id.qtnsview);
        txtQuestion = findViewById(R.id.txtQtn);

        ctlOptGroup = findViewById(R.id.optGroup);
        ctlOptA = findViewById(R.id.optA);
        ctlOptB = findViewById(R.id.optB);
        ctlOptC = findViewById(R.id.optC);
        ctlOptD = findViewById(R.id.optD);
        btnNext = findViewById(R.id.next_button);
        btnBack = findViewById(R.id.back_button);
        btnFinish = findViewById(R.id.finish_button);
        quesImg = findViewById(R.id.quesImg);
        quesCount = findViewById(R.id.ques_count);
        ctlOptGroup.setVisibility(View.INVISIBLE);
        QtnType = findViewById(R.id.QtnType);

        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(false);

        if (getIntent() != null) {
            ExamSchID = getIntent().getStringExtra("examSchId");
            endTime = getIntent().getStringExtra("endTime");
            IsRandom = getIntent().getStringExtra("IsRandom");
            ShowResult = getIntent().getStringExtra("ShowResult");
            // endTime arrives in the pattern Date.toString produces and is cut down to "HH:mm", so
            // the date is dropped and only time of day is compared later. A parse failure leaves
            // "".
            endTime = formateDateFromstring("EEE MMM dd HH:mm:ss zzz yyyy", "HH:mm", endTime);
            // Both branches read the same stored list, so the random flag only matters when
            // questions are fetched in GetExamQtns.
            if (!IsRandom.equals("")) {
                m_examQtns = db.getAllExamQtnsById(ExamSchID);
            } else {
                m_examQtns = db.getAllExamQtnsById(ExamSchID);
            }

            // The grid is built before the emptiness check. With nothing stored it stays empty
            // until GetExamQtns rebuilds it.
            JumpToQuestion();
            m_examQtns = db.getAllExamQtnsById(ExamSchID);
            // MaxQtns stays 0 when nothing is stored, which LoadView shows as "No Question(s)
            // Found".
            if (m_examQtns.size() != 0) {
                MaxQtns = m_examQtns.size();
            }

            // There are three cases: nothing stored means fetch; the schedule id known to the
            // database means resume; otherwise fetch. The resume branch also resets MaxQtns
            // because it rereads the list.
            if (m_examQtns.size() == 0) {
                if (isNetworkAvailable()) {
                    GetExamQtns(ExamDiscriptiveQtns.this, ExamSchID);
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
            } else if (!db.CheckForSchId(Integer.valueOf(ExamSchID))) {
                if (isNetworkAvailable()) {
                    GetExamQtns(ExamDiscriptiveQtns.this, ExamSchID);
                } else {
                    Toast.makeText(this, "Network Check", Toast.LENGTH_SHORT).show();
                }
                Log.e("OmSai:exam", "Start New Exam");
            }

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next stores the current selection before moving, so the marked option is
                    // kept for the question being left.
                    UpdateAnswerToListArray();
                    // On the last question the index does not move, but UpdateButtons still runs,
                    // leaving Finish shown.
                    if (QtnSrNo < MaxQtns - 1) {
                        QtnSrNo += 1;
                        mExamQtns = m_examQtns.get(QtnSrNo);
                        setQuestionView();
                    }
                    UpdateButtons();
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (QtnSrNo > 0) {
                        QtnSrNo -= 1;
                        mExamQtns = m_examQtns.get(QtnSrNo);
                        setQuestionView();
                    }
                    UpdateButtons();
                }
            });
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finish requires network because the deadline is judged by the server's time,
                    // not the device clock.
                    if (isNetworkAvailable()) {
                        // IsTimeLeft runs once this request's answer has saved "utctime", so the
                        // deadline is checked against the server's time of this tap.
                        GetDateTime(ExamDiscriptiveQtns.this, new Runnable() {
                            @Override
                            public void run() {
                                if(IsTimeLeft(endTime)){
                                    // An empty file name together with an empty Uri puts
                                    // ShowConfirmationDialog into its first mode, which leads to
                                    // the file chooser.
                                    Uri noFile = Uri.parse("");
                                    ShowConfirmationDialog("After this you won't be able to attemp question again", "Are You Sure ?","",noFile);
                                }else{
                                    // The heading is not "no", so this dialog's Ok button closes
                                    // the activity.
                                    ShowDialogHere("Your Submission Time is Over","Ok","Time Over");
                                }
                            }
                        });
                    } else {
                        ShowDialogHere("No Internet Connection","Ok","Check Network");
                    }
                }
            });
        }
    }

    /**
     * Builds one button per question, labelled "1" to the list size, from m_examQtns as it stands
     * now: at start for stored questions, and again once fetched questions are stored.
     */
    private void JumpToQuestion() {
        // Cleared first, so a second call after a fetch does not append a second set of buttons.
        qtnBtnArrayList.clear();
        int qtnID = 0;
        for (int i = 0; i < m_examQtns.size(); i++) {
            qtnID += 1;
            String temp = String.valueOf(qtnID);
            M_ExamQtnBtn qtnBtn = new M_ExamQtnBtn();
            qtnBtn.setQtn_num(temp);
            qtnBtnArrayList.add(qtnBtn);
        }
        ShowExamQtnBtn();
    }

    /**
     * A new adapter is made on each call. It receives jumptoQtns, which parses the button label.
     * The grid has five columns, so twelve questions fill rows of 5, 5 and 2.
     */
    private void ShowExamQtnBtn() {
        A_ExamQtnButton mAdapter = new A_ExamQtnButton(qtnBtnArrayList, ExamDiscriptiveQtns.this, jumptoQtns);
        RecyclerView.LayoutManager mLayoutManagerHorizontal = new GridLayoutManager(getApplicationContext(), 5);
        rv_qtnsView.setLayoutManager(mLayoutManagerHorizontal);
        rv_qtnsView.setItemAnimator(new DefaultItemAnimator());
        rv_qtnsView.setAdapter(mAdapter);
    }


    /**
     * Makes the option group visible and shows the question at QtnSrNo. With no questions it shows
     * a message and hides every navigation and option control.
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
        }
    }

    /**
     * Called from the grid with a button label. It saves the current selection, then turns the
     * 1-based label into a list index ("4" becomes 3). A label that is not a number throws
     * NumberFormatException.
     */
    jumpto_qtns jumptoQtns = new jumpto_qtns() {
        @Override
        public void jumpto_qtns(String qtnsNum) {
            UpdateAnswerToListArray();
            QtnSrNo = Integer.parseInt(qtnsNum);
            QtnSrNo = QtnSrNo - 1;
            mExamQtns = m_examQtns.get(QtnSrNo);
            setQuestionView();
            UpdateButtons();
        }
    };

    /**
     * Back shows on every question but the first, and Finish replaces Next on the last. With one
     * question, index 0 hides Back and shows Finish.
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

    /**
     * Hides all four option buttons for every question type, so the screen shows no choice
     * controls. It then fills the type, HTML title, counter and image for mExamQtns.
     */
    private void setQuestionView() {
        int selOptionId = mExamQtns.getMarked_answer_id();
        ctlOptA.setVisibility(View.GONE);
        ctlOptB.setVisibility(View.GONE);
        ctlOptC.setVisibility(View.GONE);
        ctlOptD.setVisibility(View.GONE);
        // This local String shadows the TextView field of the same name, which is why the next
        // lines reach the view through this.QtnType.
        String QtnType = mExamQtns.getType();
        if (QtnType.equals("discriptive")) {
            QtnType = "Descriptive";
        }
        this.QtnType.setText(QtnType);
        txtQuestion.setText(Html.fromHtml(mExamQtns.getTitle()));
        // Shows a 1-based position over the list size, for example index 2 of 10 reads "3 / 10".
        String quesCount = (QtnSrNo + 1) + " / " + String.valueOf(m_examQtns.size());
        this.quesCount.setText(quesCount);
        // The question image is fetched by question id as a bitmap and resized to 600 by 600
        // before it fills quesImg.
        Glide.with(getApplicationContext()).asBitmap().load("https://exam-portal.example/ek_pics/ek_qtn_" + mExamQtns.getQtns_id() + ".png")
                .apply(new RequestOptions().override(600, 600)).into(quesImg);
    }

    /**
     * A fresh dialog each time, since Back cancels it and the same message can come again. A
     * heading of "no" leaves the button without a listener. Otherwise the button closes the
     * dialog and the activity.
     */
    private void ShowDialogHere(String Content, String btnTxt, String heading) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cus_dialog);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView txtHead = dialog.findViewById(R.id.head);
        TextView txtContent = dialog.findViewById(R.id.content);
        AppCompatButton btnDig = dialog.findViewById(R.id.bt_close);
        txtHead.setText(heading);
        txtContent.setText(Content);
        if (!heading.equals("no")) {
            btnDig.setText(btnTxt);
            btnDig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * A button text of exactly "Try Again" selects the retry path, which closes the upload bar,
     * hides navigation and reopens the chooser. Any other text marks success, fills the bar, shows
     * the file size and closes the activity on tap.
     */
    private void ShowSucess(String Content, String btnTxt, String heading) {
        // A fresh dialog each time: after "Try Again" the result is shown a second time.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cus_dialog);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView txtHead = dialog.findViewById(R.id.head);
        TextView txtContent = dialog.findViewById(R.id.content);
        AppCompatButton btnDig = dialog.findViewById(R.id.bt_close);
        txtHead.setText(heading);
        if (btnTxt.equals("Try Again")) {
            progressBar.dismiss();
            txtContent.setText(Content);
            btnBack.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            btnDig.setText(btnTxt);
            btnDig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnBack.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    showFileChooser();
                    dialog.dismiss();
                }
            });
        } else {
            // Success path. The bar is forced to 100, and the delayed check in uploadPDF has
            // already dismissed it.
            progressBarStatus = 100;
            progressBar.setProgress(progressBarStatus);
            // FileSizeis comes from the last picked file. It stays "" if the provider reported no
            // size.
            txtContent.setText(Content + " File Size is - " + FileSizeis + " MB");
            btnDig.setText(btnTxt);
            btnDig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Clears both lists first, so a repeated fetch starts empty. The response handler then
     * refills, stores and rereads the questions.
     */
    private void GetExamQtns(Context context, String ExamSchId) {
        m_examQtnsArrayList.clear();
        m_examQtns.clear();
        String exam_url = "https://exam-portal.example//api/getExamQuestions?" ;
        Log.e("OmSai:watchurl", exam_url +"exam_sch_id=" + ExamSchId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, exam_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai:res", response);
                        if (response != null) {
                            try {
                                // The body must be a JSON array. Any other shape goes to the catch
                                // block and nothing is stored.
                                JSONArray resObj = new JSONArray(response);
                                if (resObj.length() != 0) {
                                    String _examSchId = "";
                                    // getString throws when a key is missing. One incomplete
                                    // element therefore abandons the whole batch before anything
                                    // is stored.
                                    for (int i = 0; i < resObj.length(); i++) {
                                        JSONObject jsonObject = resObj.getJSONObject(i);
                                        Log.e("OmSai:jsonObject", String.valueOf(jsonObject));
                                        String qt_id = jsonObject.getString("QtnID");
                                        String exam_qt_id = jsonObject.getString("ExamQtnID");
                                        // Keeps the last element's schedule id, which the reread
                                        // below uses.
                                        _examSchId = jsonObject.getString("ExamSchID");
                                        String examid = jsonObject.getString("ExamID");
                                        String title = jsonObject.getString("title");
                                        String type = jsonObject.getString("type");
                                        String marks = jsonObject.getString("Marks");
                                        String crt_ans = jsonObject.getString("correct_answers");
                                        // This local shadows the m_examQtns list field. It stores
                                        // the ExamSchId parameter rather than the server's value,
                                        // and starts every answer field empty with 0 as the marked
                                        // option.
                                        M_ExamQtns m_examQtns = new M_ExamQtns(ExamSchId, exam_qt_id, examid, qt_id, title, type, marks, "", crt_ans, "", "", "", "", "", "", 0);
                                        m_examQtnsArrayList.add(m_examQtns);
                                    }
                                    // The order matters. Questions are stored and then reread from
                                    // the database, and MaxQtns is updated, before JumpToQuestion
                                    // and LoadView use the list and its size.
                                    db.AddExamQtns(db, m_examQtnsArrayList);
                                    m_examQtns = db.getAllExamQtnsById(_examSchId);
                                    MaxQtns = m_examQtns.size();
                                    JumpToQuestion();
                                    LoadView();
                                    progressDialog.dismiss();
                                } else {
                                    // An empty array shows a dialog whose Ok button closes the
                                    // activity.
                                    ShowDialogHere("Qustion not found for this exam","Ok","Question Not Found");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Log.e("OmSai:error", e.getMessage());
                            }
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("OmSai:error", error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ExamSchId", ExamSchId);
                params.put("IsRandom", IsRandom);
                return params;
            }
        };

        // The request goes on the shared queue from Helpers, with a 0 ms initial timeout and
        // Volley's default retry count and backoff multiplier.
        RequestQueue requestQueue = Helpers.requestQueue(context);
        int socketTimeout = 0;//0 seconds - change to what you want
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the checked option and stores it 1-based. With none checked the id is -1, the lookup
     * finds no view, indexOfChild gives -1 and nothing is saved. With the third option checked,
     * idx is 2 and 3 is stored.
     */
    private void UpdateAnswerToListArray() {
        int checkedRadioButtonId = ctlOptGroup.getCheckedRadioButtonId();
        View radioButton = ctlOptGroup.findViewById(checkedRadioButtonId);
        int idx = ctlOptGroup.indexOfChild(radioButton);
        RadioButton r = findViewById(ctlOptGroup.getCheckedRadioButtonId());
        if (idx > -1) {
            mExamQtns.setMarked_answer_id(idx + 1);
            // The database row is keyed by the question id parsed as an int, and it stores both
            // the 1-based index and the option's text.
            db.UpdateAnswer(Integer.valueOf(mExamQtns.getQtns_id()),idx+1,r.getText().toString());
        }
    }

    /**
     * Returns true unless checkTime reports "false". Its "somethingwrong" result after a parse
     * failure therefore counts as time left.
     */
    private Boolean IsTimeLeft(String endTime) {
        IsTimeLeft = false;
        String isOver = checkTime(endTime);
        if(!isOver.equals("false")){
            IsTimeLeft = true;
        }else{
            IsTimeLeft = false;
        }
        return IsTimeLeft;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC and formats the same pattern in the device's zone. For
     * example 10:00:00 UTC becomes 15:30:00 on a device set to UTC+05:30. A parse failure returns
     * "".
     */
    private String UTCtoIST(String utcDateTime) {
        SimpleDateFormat initialFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        initialFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = "";

        try {
            // Parse the UTC date and time string into a Date object
            Date date = initialFormat.parse(utcDateTime);

            // Use the device's default time zone
            TimeZone istTimeZone = TimeZone.getDefault();

            // Set the desired time zone for the formatter
            initialFormat.setTimeZone(istTimeZone);

            // Format the date and time in the desired format
            formattedDate = initialFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Reparses a date string from one pattern into another using the default locale, for example a
     * "yyyy-MM-dd HH:mm:ss" value with time 15:30:00 becomes "15:30" for "HH:mm". A parse failure
     * returns "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";

        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());

        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());

        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
            Log.e("OmSai:Date", outputDate);

        } catch (ParseException e) {
            Log.e("OmSai", "ParseException - dateFormat");
        }

        return outputDate;
    }

/**
 * Asks the server for the current UTC time and saves its local date and hour:minute in
 * preferences. It then runs the given callback, which the Finish button uses for the deadline
 * check.
 */
private void GetDateTime(Context context, final Runnable then) {
    String url = "https://exam-portal.example//api/GetDateTime?";
    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        Log.e("OmSai:resDate", response);
                        try {
                            JSONArray objArray = new JSONArray(response);
                            // Only the first element of the returned array is read.
                            JSONObject jObject = objArray.getJSONObject(0);
                            String timeStamp = "";
                            String ISTDateTime = "";
                            Log.e("OmSai:timed", jObject.getString("datetime"));
                            // An empty "datetime" keeps the previously saved "utcdate" and
                            // "utctime".
                            if(!jObject.getString("datetime").equals("")){
                                ekPref.saveData("utcdate","");
                                ekPref.saveData("utctime","");
                                timeStamp = jObject.getString("datetime");
                                ISTDateTime = UTCtoIST(timeStamp);
                                Log.e("OmSai:IST",ISTDateTime);
                                String ISTDate = formateDateFromstring("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",ISTDateTime);
                                String ISTime = formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm",ISTDateTime);
                                ekPref.saveData("utcdate",ISTDate);
                                ekPref.saveData("utctime",ISTime);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The callback runs after any non-null response, even when the JSON could
                        // not be read, so checkTime then uses whatever "utctime" already holds.
                        then.run();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the callback is not run. Finish stops at the toast and no
                    // confirmation appears.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Check Network", Toast.LENGTH_SHORT).show();
                    Log.e("OmSai:error", error.toString());
                }
            }) {

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<String, String>();

            return params;
        }
    };

    RequestQueue requestQueue = Helpers.requestQueue(context);
    int socketTimeout = 0;//0 seconds - change to what you want
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    stringRequest.setRetryPolicy(policy);
    requestQueue.add(stringRequest);
}

    /**
     * Compares the exam end "HH:mm" with the saved server "utctime". It returns "false" once the
     * server time is later, and "somethingwrong" otherwise, including after a parse failure.
     */
    private String checkTime(String ExamTime) {
        String returnData ="somethingwrong";
        // Both values parse onto the same base day in the device zone, and both calendars add one
        // day, so the comparison reduces to time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String splCurrTime = ekPref.getData("utctime");
        try {
            // Converting the input String to Date
            Date time1 = simpleDateFormat.parse(ExamTime);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(time1);
            calendar1.add(Calendar.DATE, 1);

            // Get Current Time
            Date time2 = simpleDateFormat.parse(splCurrTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(time2);
            calendar2.add(Calendar.DATE, 1);

            // Only strictly later means over. With an end of 14:30, a server time of 14:30 still
            // counts as time left, while 14:31 ends it.
            if (calendar2.getTime().after(calendar1.getTime())) {
                Log.e("OmSai:timecheck", "exam endeded");
                returnData = "false";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnData;
    }

    /**
     * Opens the system picker restricted to PDF content. The result arrives in onActivityResult.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");//pdf content type
        startActivityForResult(intent, 1);
    }

    /**
     * requestCode is not checked, since the file chooser is the only request started for a result
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String name1="";
        // A cancelled pick does nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String uriString = uri.toString();
            File myFile = new File(uriString);
            double size = 0;

            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        name1 = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        size = cursor.getDouble(cursor.getColumnIndex(OpenableColumns.SIZE));
                        if(size>0){
                            // Bytes become megabytes rounded to two places. For example 1,500,000
                            // bytes gives 1.4305, then round(143.05) = 143, so "1.43".
                            double sizeInMB = size / (1024 * 1024);
                            double roundedSize = (double) Math.round(sizeInMB * 100) / 100;
                            FileSizeis = String.valueOf(roundedSize);
                        }
                        // A non-empty name puts the dialog into upload mode for this Uri.
                        ShowConfirmationDialog("You want to Submit this File","Are You Sure?",name1,uri);
                    }
                } finally {
                    cursor.close();
                }
            } else if (uriString.startsWith("file://")) {
                Log.d("nameeeee>>>>  ", myFile.getName());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the picked PDF fully, posts it as a multipart request with the exam ids, and reports
     * the outcome through ShowSucess. Every failure path offers "Try Again".
     */
    private void uploadPDF(String pdfname, Uri pdffile,String _ExamQtnsID,String paExamID) {
        progressBarStatus = 15;
        progressBar.setProgress(progressBarStatus);
        try {
            InputStream iStream = getContentResolver().openInputStream(pdffile);
            // The whole file is held in memory as one byte array before the request is built.
            byte[] inputData = getBytes(iStream);
            iStream.close();

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://exam-portal.example//api/SubmitDisExam?",
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            Log.d("ressssssoo", new String(response.data));
                            Log.d("DisExam:", "Outtrycat");
                            // The 25 and 40 marks only show the response stage. They do not
                            // reflect bytes sent.
                            progressBarStatus = 25;
                            progressBar.setProgress(progressBarStatus);
                            try {
                                JSONObject jsonObject = new JSONObject(new String(response.data));
                                Log.d("DisExam:", "trycat");
                                progressBarStatus = 40;
                                progressBar.setProgress(progressBarStatus);
                                if (jsonObject.getString("status").equals("success")) {
                                    Log.d("DisExam:", "sucee");
                                    progressBarStatus = 100;
                                    progressBar.setProgress(progressBarStatus);
                                    // Waits 2000 ms on the main looper. The dialog appears only if
                                    // progressBarStatus is still 100 at that moment.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressBarStatus == 100) {
                                                progressBar.dismiss();
                                                ShowSucess("Your Pdf submitted successfully","ok","Exam Success");
                                            }
                                        }
                                    }, 2000);
                                } else {
                                    Log.d("DisExam:", "Not Submitted");
                                    // Any status other than "success" is treated as a failed
                                    // submission and offers a retry through the chooser.
                                    ShowSucess("Your Pdf Not submitted ","Try Again","Something Wrong");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("DisExam:er", e.getMessage());
                                ShowSucess("Your Pdf Not submitted ","Try Again","Something Wrong");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Shows Volley's error text, then the retry dialog.
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            ShowSucess("Your Pdf Not submitted ","Try Again","Something Wrong");
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("UserID", ekPref.getData("userId"));
                    params.put("ExamSchID", ExamSchID);
                    params.put("ExamQtnsID", _ExamQtnsID);
                    params.put("ExamID", paExamID);
                    return params;
                }

                // The selected PDF is sent under the "filename" part with its display name
                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    params.put("filename", new DataPart(pdfname, inputData));
                    return params;
                }
            };
            // Same 0 ms initial timeout with default retries as the other requests.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQueue = Helpers.requestQueue(this);
            rQueue.add(volleyMultipartRequest);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("OmSai:er1",e.getMessage());
            ShowSucess("Your Pdf Not submitted ","Try Again","Something Wrong");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("OmSai:er2",e.getMessage());
            ShowSucess("Your Pdf Not submitted ","Try Again","Something Wrong");
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so memory use grows with the
     * file size.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Not cancelable, so only its two buttons close it. An empty _fileName means confirm-finish
     * mode; otherwise it confirms uploading that file.
     */
    private void ShowConfirmationDialog(String Content, String heading,String _fileName,Uri _fileUri) {
        Dialog confimrdialog = new Dialog(this);
        confimrdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confimrdialog.setContentView(R.layout.confirmation_dlg);
        confimrdialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(confimrdialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView txtHead = confimrdialog.findViewById(R.id.head);
        TextView txtContent = confimrdialog.findViewById(R.id.content);
        AppCompatButton btnDig = confimrdialog.findViewById(R.id.bt_ok);
        AppCompatButton btnclse = confimrdialog.findViewById(R.id.bt_cancel);
        txtHead.setText(heading);
        txtContent.setText(Content);
        // Each pass overwrites both ids, so they end with the last question's values. An empty
        // list leaves the previous values, initially "".
        for (M_ExamQtns ques : m_examQtns
        ) {
            ExamQtnsID = ques.getExam_qtn_id();
             ExamID = ques.getExam_id();
        }
        if(_fileName.equals("")){
            Log.e("OmSai:DisSubmit","Are You Sure");
            btnDig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back and Finish are hidden before the chooser opens, so navigation cannot
                    // restart while a file is being picked.
                    btnFinish.setVisibility(View.GONE);
                    btnBack.setVisibility(View.GONE);
                    showFileChooser();
                    confimrdialog.dismiss();
                }
            });
            btnclse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confimrdialog.dismiss();
                }
            });
        }else{
            btnDig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("OmSai:DisSubmit","yes");
                    // The upload bar is reset to 0 of 100 and shown before uploadPDF sets its
                    // first stage of 15.
                    progressBar.setMessage("File Uploading ..."); // Setting Message
                    progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // Progress Dialog Style Horizontal
                    progressBar.setProgress(0);
                    progressBar.setMax(100); // Progress Dialog Max Value
                    progressBar.show();  // Display Progress Dialog
                    progressBarStatus = 0;
                    fileSize = 0;
                    uploadPDF(_fileName,_fileUri,ExamQtnsID,ExamID);
                    confimrdialog.dismiss();
                }
            });
            // Cancel in upload mode reopens the chooser to pick a different file instead of
            // leaving the flow.
            btnclse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("OmSai:DisSubmit","yes");
                    showFileChooser();
                    confimrdialog.dismiss();
                }
            });
        }
        confimrdialog.show();
        confimrdialog.getWindow().setAttributes(layoutParams);
    }
}
