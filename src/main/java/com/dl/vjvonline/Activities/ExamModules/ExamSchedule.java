/*
 * Shows the signed-in user's exam schedule for the server's current date and decides whether a
 * tapped exam may be opened, ended or submitted. onCreate checks the network and the stored user
 * id, then GetDateTime fetches the server's UTC time, converts it to the device time zone and
 * saves the date and "HH:mm" under the preference keys "utcdate" and "utctime"; only after that
 * answer does GetExamSch post the user id and saved date and fill the list shown through
 * A_ExamSch. The adapter calls back into four fields: checkdatetime compares the saved date and
 * time with an exam's window via checkTime and starts the descriptive or MCQ question screen,
 * isExamEnded records a "Y"/"N" end state per exam in AppDB, iSubmitExam posts the locally stored
 * answers built by DoFinish, and showDialog shows messages. In this file the two preference keys
 * are written only by GetDateTime, and every time check reads them rather than the device clock.
 */
package com.dl.vjvonline.Activities.ExamModules;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dl.vjvonline.Activities.SignInActivity;
import com.dl.vjvonline.Adapters.A_ExamSch;
import com.dl.vjvonline.Models.M_ExamQtns;
import com.dl.vjvonline.Models.M_ExamSch;
import com.dl.vjvonline.Models.M_ManageExam;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.AppDB;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.Helpers;
import com.dl.vjvonline.Utils.IsExamEnded;
import com.dl.vjvonline.Utils.MyAppBaseActivity;
import com.dl.vjvonline.Utils.checkdatetime;
import com.dl.vjvonline.Utils.i_submitExam;
import com.dl.vjvonline.Utils.showDialog;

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

public class ExamSchedule extends MyAppBaseActivity {

    RecyclerView recyclerView;
    /**
     * Filled by GetExamSch, handed to the adapter, and searched by SubmitToServer to find an
     * exam's ShowResult flag.
     */
    ArrayList<M_ExamSch> examsScheduleArrayList = new ArrayList<>();
    EkPref ekPref;
    ProgressDialog progressDialog;
    A_ExamSch a_examSch;

    TextView courceName,nodata;
    ImageView imageView;

    /**
     * Scratch list that holds one record each time isExamEnded inserts a new row; it is cleared
     * first so earlier records are not inserted again.
     */
    ArrayList<M_ManageExam> m_manageExams = new ArrayList<>();
    AppDB db;

    /**
     * Raw server datetime string from the last GetDateTime response; the converted values other
     * methods use live in the preferences instead.
     */
    String utcdate = "";
    /**
     * Boxed results of the last IsTimeOver and IsExamToday calls; the constructor sets them to
     * false so they are never null before first use.
     */
    Boolean IsTimeOver,ExamToday;

    public ExamSchedule() {
        IsTimeOver = false;
        ExamToday = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_sch);
        ekPref = EkPref.getInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading");
        db = new AppDB(ExamSchedule.this);

        recyclerView = findViewById(R.id.ID_ExamSch);
        courceName = findViewById(R.id.courceName);
        nodata = findViewById(R.id.nodata);
        imageView = findViewById(R.id.back_button);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a network no request is made and only the dialog is shown; the inner check
        // repeats the test just before the requests go out.
        if (isNetworkAvailable()){

            // An empty stored user id means no signed-in user: SignInActivity is started and
            // nothing is loaded, while this activity stays open underneath.
            if (ekPref.getData("userId").equals("")) {
                Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                nodata.setVisibility(View.GONE);
                if (isNetworkAvailable()){
                    progressDialog.show();
                    // The schedule is asked for once the server's date is saved, not with an
                    // empty or earlier one.
                    GetDateTime(ExamSchedule.this, new Runnable() {
                        @Override
                        public void run() {
                            GetExamSch(ExamSchedule.this);
                        }
                    });
                }
                else {
                    Toast.makeText(ExamSchedule.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                }

            }

        }else {
            ShowDialogHere("Please check Network","Ok","Network Check");
        }
    }
    /**
     * Returns the saved "yyyy-MM-dd" date in the device time zone; it is both the ExamDate request
     * parameter and the value compared with each exam's date in checkdatetime.
     */
    public String currentDate() {

        // GetDateTime is asynchronous, so the value read on the next line is whatever an earlier
        // response saved, at the latest the one onCreate waits for before asking for the schedule.
        GetDateTime(ExamSchedule.this, null);
        String formattedDate = ekPref.getData("utcdate");
        Log.e("OmSai:UTC Date time",formattedDate);
        return formattedDate;
    }

    /**
     * Returns "true", "not started", "endeded" or "somethingwrong" by placing the saved current
     * time against the start and end times, all read as "HH:mm". Example: start 10:00, end 11:00,
     * now 10:30 gives "true"; now 09:59 gives "not started"; now 11:01 gives "endeded". For type
     * "5" the end moves to 12:00, so 11:30 still gives "true".
     */
    private String checkTime(String beforeTime,String afterTime,String examType) {
        String status = "somethingwrong";
        String ktime = ekPref.getData("utctime");

        try {
            // Parsing only "HH:mm" places each time on the same base day, so only the clock time
            // decides the order.
            Date time1 = new SimpleDateFormat("HH:mm").parse(beforeTime);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(time1);
            // The same one-day shift is applied to all three calendars, so their order is
            // unchanged.
            calendar1.add(Calendar.DATE, 1);


            Date time2 = new SimpleDateFormat("HH:mm").parse(afterTime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(time2);
            calendar2.add(Calendar.DATE, 1);
            // Type "5" exams get one extra hour after the end time; checkdatetime sends the same
            // type to the descriptive question screen.
            if (examType.equals("5")){
                calendar2.add(Calendar.HOUR, 1);
            }


            Date someTime = new SimpleDateFormat("HH:mm").parse(ktime);

            Calendar calendar3 = Calendar.getInstance();
            calendar3.setTime(someTime);
            calendar3.add(Calendar.DATE, 1);

            Date x = calendar3.getTime();
            // The start check is strict, so the exact start minute is caught by the equality branch
            // below instead; the end minute, one hour later for type "5", is inside.
            if (x.after(calendar1.getTime()) && !x.after(calendar2.getTime())) {
                // current time lies between start and end time
                status = "true";
                Log.e("OmSai:timecheck","b true");
            }
            else if (beforeTime.equals(ktime)){
                status = "true";
                Log.e("OmSai:timecheck"," s true");
            }
            else if (afterTime.equals(ktime)){
                status = "true";
                Log.e("OmSai:timecheck"," e true");
            }
            else {
                // The default "somethingwrong" is kept only when a time fails to parse, since
                // every parsed time falls into one of the branches above.
                if (x.before(calendar1.getTime())) {
                    Log.e("OmSai:timecheck","exam not started");
                    status = "not started";
                }
                else if (x.after(calendar2.getTime())) {
                    Log.e("OmSai:timecheck","exam endeded");
                    status = "endeded";
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Posts the user id and saved date and rebuilds the list and adapter from the JSON array in
     * the answer; onCreate calls it only after GetDateTime has saved a date.
     */
    private void GetExamSch(final Context context){

        // Clearing first keeps a repeated call from appending the same exams twice.
        if(examsScheduleArrayList.size() != 0 ){
            examsScheduleArrayList.clear();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exam-portal.example//api/GetSchedule",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response!=null){
                            try{
                                JSONArray jsonArray = new JSONArray(response);
                                Log.e("OmSai:ressch",response);
                                // An empty array shows the no-data text and sets no adapter.
                                if (jsonArray.length() != 0){
                                    for(int i =0;i<jsonArray.length();i++){

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // getString throws JSONException for a missing key, which
                                        // ends the whole loop in the catch: no adapter is built
                                        // and only the progress dialog is dismissed.
                                        String ExamSchID = jsonObject.getString("ExamSchID");
                                        String CourseID = jsonObject.getString("CourseID");
                                        String Instructions = jsonObject.getString("Instructions");

                                        String ExamDate = jsonObject.getString("ExamDate");
                                        String StartOn = jsonObject.getString("StartOn");
                                        String EndOn = jsonObject.getString("EndOn");
                                        String ExamTitle = jsonObject.getString("ExamTitle");
                                        String TotalQtns = jsonObject.getString("TotalQtns");
                                        String Duration = jsonObject.getString("Duration");
                                        String TotalMarks = jsonObject.getString("TotalMarks");
                                        String course_title = jsonObject.getString("course_title");
                                        String ExamType = jsonObject.getString("ExamType");
                                        String QtnTypeID = jsonObject.getString("QtnTypeID");
                                        String ExamSchTitle = jsonObject.getString("ExamSchTitle");
                                        String ShowResult = jsonObject.getString("ShowResult");
                                        String IsRandom = jsonObject.getString("IsRandom");

                                        // The server's "yyyy-MM-dd HH:mm:ss" values are split into
                                        // a date and "HH:mm" times, e.g. a StartOn ending in
                                        // "09:30:00" gives "09:30"; an unparseable value becomes
                                        // "", which later fails the time checks.
                                        String mydate = formateDateFromstring("yyyy-MM-dd HH:mm:ss","yyyy-MM-dd",ExamDate);
                                        String startime = formateDateFromstring("yyyy-MM-dd HH:mm:ss","HH:mm",StartOn);
                                        String endtime = formateDateFromstring("yyyy-MM-dd HH:mm:ss","HH:mm",EndOn);

                                        // timeis repeats startime and is only logged.
                                        String timeis = formateDateFromstring("yyyy-MM-dd HH:mm:ss","HH:mm",StartOn);
                                        Log.e("OmSai:time",timeis);
                                            examsScheduleArrayList.add(
                                                    new M_ExamSch(ExamSchID,CourseID,mydate,startime,endtime,"",ExamTitle,TotalQtns
                                                            ,Duration,TotalMarks,course_title,ExamType,Instructions,QtnTypeID,ExamSchTitle,IsRandom,ShowResult));

                                    }
                                    nodata.setVisibility(View.GONE);
                                    // The adapter is built only once every item has been parsed.
                                    ShowExamSch();
                                    progressDialog.dismiss();

                                }
                                else {
                                    progressDialog.dismiss();
                                    nodata.setVisibility(View.VISIBLE);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Log.e("OmSai",e.getMessage());
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                Log.e("OmSai:error",error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("user_id",ekPref.getData("userId"));
                // currentDate also fires another GetDateTime, but the date sent is the one already
                // saved, which onCreate waits for before calling GetExamSch.
                params.put("ExamDate",currentDate());
                Log.e("OmSai:--Schedule Params",params.toString()+"--RegisAct--");
                return params;
            }
        };
        RequestQueue requestQueue = Helpers.requestQueue(context);
        // Zero initial timeout with Volley's default retry count and backoff multiplier;
        // GetDateTime and SubmitToServer use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    /**
     * Lets the adapter show messages through this activity's custom dialog.
     */
    showDialog showDialog = new showDialog() {
        @Override
        public void showdlg(String message, String btnText, String head) {
            ShowDialogHere(message,btnText,head);
        }
    };

    /**
     * Builds a fresh adapter over the schedule list on every call and wires in the four callbacks.
     */
    private void ShowExamSch(){

        a_examSch = new A_ExamSch(examsScheduleArrayList, this,checkdatetime,iSubmitExam,isExamEnded,showDialog);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(a_examSch);

    }

    /**
     * Called by the adapter when an exam is chosen: the exam's date must equal the saved date and
     * checkTime must return "true" before a question screen opens; any other result shows a
     * dialog.
     */
    checkdatetime checkdatetime = new checkdatetime() {
        @Override
        public void checkhere(String ExamDate, String startTime,String endTime,String examID,String examType,String IsRandom,String showresult) {

            // This refresh is asynchronous, so it affects only later taps; the checks below use
            // the date and time saved before.
            GetDateTime(ExamSchedule.this, null);

            // Both sides are "yyyy-MM-dd" strings, so plain equality decides "today".
            if (currentDate().equals(ExamDate)){

                if (checkTime(startTime,endTime,examType).equals("true")){

                    // Type "5" opens the descriptive screen with the end time extended by one hour
                    // and passed as Date.toString(); other types open the MCQ screen with the raw
                    // "HH:mm" end time.
                    if (examType.equals("5")){
                        Calendar calendar1 = null;
                        try {
                            Date time1 = new SimpleDateFormat("HH:mm").parse(endTime);
                            calendar1 = Calendar.getInstance();
                            calendar1.setTime(time1);
                            calendar1.add(Calendar.DATE,1);
                            calendar1.add(Calendar.HOUR,1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Intent ExamIntent = new Intent(ExamSchedule.this, ExamDiscriptiveQtns.class);
                        ExamIntent.putExtra("examSchId",examID);
                        ExamIntent.putExtra("endTime",calendar1.getTime().toString());
                        ExamIntent.putExtra("IsRandom",IsRandom);
                        ExamIntent.putExtra("ShowResult",showresult);
                        startActivity(ExamIntent);

                    }else {
                        Intent ExamIntent = new Intent(ExamSchedule.this, ExamMcqQtns.class);
                        ExamIntent.putExtra("examSchId",examID);
                        ExamIntent.putExtra("endTime",endTime);
                        ExamIntent.putExtra("IsRandom",IsRandom);
                        ExamIntent.putExtra("ShowResult",showresult);
                        startActivity(ExamIntent);
                    }

                }
                else if (checkTime(startTime,endTime,examType).equals("not started")){
                    ShowDialogHere("Exam not strarted yet","Ok","Exam");
                }
                else if (checkTime(startTime,endTime,examType).equals("endeded")){
                    ShowDialogHere("Exam Ended","Ok","Exam");
                }
                else if (checkTime(startTime,endTime,examType).equals("somethingwrong")){
                    ShowDialogHere("Something went wrong !","Ok","Exam");
                }

            }
            else {
                ShowDialogHere("Exam Not scheduled Today","Ok","Exam");
            }



        }
    };
 /**
  * DoFinish runs before SubmitToServer, so the posted JSON holds the answers stored in the
  * database at the moment of submission.
  */
 i_submitExam iSubmitExam = new i_submitExam() {
        @Override
        public void submitData(String ExamId) {
            SubmitToServer(ExamSchedule.this,DoFinish(ExamId),ExamId);
        }
    };

    /**
     * Adds or updates the exam's row in AppDB with "Y" when IsTimeOver finds the end passed today
     * and "N" otherwise; CheckIfExamDataAvailable decides between insert and update, so each exam
     * id keeps one row.
     */
    IsExamEnded isExamEnded = new IsExamEnded() {
        @Override
        public void IsExamEnded(String ExamSchID,String endtime,String examdate) {
            if (IsTimeOver(endtime,examdate)){
                Log.e("TimeOver for",ExamSchID +"Time is "+ endtime);
                // update db here
                if (!db.CheckIfExamDataAvailable(ExamSchID)){
                    // insert
                    m_manageExams.clear();
                    m_manageExams.add(new M_ManageExam(ExamSchID,endtime,"Y"));
                    db.InsertExamData(db,m_manageExams);
                }else {
                    // update
                    db.UpdateExamData(db,ExamSchID,endtime,"Y");
                }
            }
            else {
                Log.e("TimeLeft for",ExamSchID +"Time is "+ endtime);
                // update db
                if (!db.CheckIfExamDataAvailable(ExamSchID)){
                    // insert
                    m_manageExams.clear();
                    m_manageExams.add(new M_ManageExam(ExamSchID,endtime,"N"));
                    db.InsertExamData(db,m_manageExams);
                }else {
                    // update
                    db.UpdateExamData(db,ExamSchID,endtime,"N");
                }
            }
        }
    };

    /**
     * Shows a non-cancelable custom dialog with a heading, a message and one button; pressing the
     * button is the only way to dismiss it.
     */
    private void ShowDialogHere(String message,String Buttext,String head){


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cus_dialog);
        dialog.setCancelable(false);
        // The window attributes are copied before show and applied after it, setting the dialog to
        // wrap its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txt_head = dialog.findViewById(R.id.head);
        TextView txt_cont = dialog.findViewById(R.id.content);
        AppCompatButton bt_ok = dialog.findViewById(R.id.bt_close);

        txt_head.setText(head);
        txt_cont.setText(message);
        bt_ok.setText(Buttext);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Parses inputDate with inputFormat and reformats it with outputFormat in the default locale,
     * e.g. a value ending in "14:05:00" with "HH:mm" gives "14:05". On ParseException it logs and
     * returns "".
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate){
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
     * Fetches the server time in UTC, converts it to the device time zone, and stores the date and
     * "HH:mm" under "utcdate" and "utctime". Then runs then, if given, once an answer arrives.
     */
    private void GetDateTime(final Context context, final Runnable then){

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://exam-portal.example//api/GetDateTime?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response!=null){
                            Log.e("OmSai:resDate",response);
                            try{
                                JSONArray jsonArray = new JSONArray(response);
                                // Only the first array element is read; an empty array throws
                                // JSONException, which the catch absorbs.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                Log.e("OmSai:timed",jsonObject.getString("datetime"));

                                // Both keys are cleared before the new values are written; if
                                // UTCtoIST fails it returns "", formateDateFromstring then returns
                                // "", and both keys end up empty.
                                if (!jsonObject.getString("datetime").equals("")){
                                    utcdate = "";
                                    ekPref.saveData("utcdate","");
                                    ekPref.saveData("utctime","");
                                    utcdate = jsonObject.getString("datetime");
                                    // convert the server UTC time to the device time zone
                                    String ISTDateTime = UTCtoIST(utcdate);

                                    Log.e("OmSai:IST",ISTDateTime);
                                    // seperate date and time
                                    String date = formateDateFromstring("yyyy-MM-dd HH:mm:ss","yyyy-MM-dd",ISTDateTime);
                                    String time = formateDateFromstring("yyyy-MM-dd HH:mm:ss","HH:mm",ISTDateTime);

                                    // add shared pref
                                    ekPref.saveData("utcdate",date);
                                    ekPref.saveData("utctime",time);
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            // then runs after any non-null answer, even when parsing failed, so
                            // GetExamSch still runs with whatever date is saved; on a network
                            // error the ErrorListener runs instead and then never runs.
                            if (then != null) then.run();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                Log.e("OmSai:error",error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                return params;
            }
        };
        RequestQueue requestQueue = Helpers.requestQueue(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" string as UTC, switches the same formatter to the device's
     * default zone and formats it again. Example: "… 04:30:00" on a device at UTC+5:30 becomes "…
     * 10:00:00". A parse failure returns "".
     */
    private String UTCtoIST(String date){
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdfInput.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date myDate = null;
        String newDateString = "";
        try {
            myDate = sdfInput.parse(date);
            sdfInput.setTimeZone(TimeZone.getDefault());
            newDateString = sdfInput.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }

    /**
     * Builds the submission JSON with Success "true", the user id, the exam id and an exam_detail
     * array of one Qtn_Id/MarkedAns object per stored question; no stored questions gives an empty
     * array. putOpt leaves out a key whose value is null, so an unanswered question may lack
     * MarkedAns.
     */
    public String DoFinish(String ExamId) {
        JSONObject exam_data = new JSONObject();
        try {
            exam_data.putOpt("Success", "true");
            exam_data.putOpt("UserID", ekPref.getData("userId"));
            exam_data.putOpt("ExamSchID", ExamId);


            JSONArray exam_detail = new JSONArray();
            ArrayList<M_ExamQtns> examQtns = db.getAllExamQtnsById(ExamId);

            for (int i = 0; i < examQtns.size(); i++) {

                JSONObject jsonObject = new JSONObject();

                jsonObject.putOpt("Qtn_Id", examQtns.get(i).getQtns_id());
                jsonObject.putOpt("MarkedAns", examQtns.get(i).getMarked_answer_id());

                exam_detail.put(jsonObject);
            }

            exam_data.put("exam_detail", exam_detail);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exam_data.toString();
    }


    /**
     * Posts examdata as the "exam_data" form field. When the answer's status is "true", the exam's
     * local records are deleted and ExamSucessAct replaces this task; any other status shows the
     * network dialog and keeps the local data.
     */
    private void SubmitToServer(final Context context,final String examdata,final String ExamSchId){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://exam-portal.example//api/SubmitExamData?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response!=null){
                            Log.e("Res:",response);
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("status").equals("true")){
                                    progressDialog.dismiss();
                                    // delete sch record and delete exam data
                                    db.DeleteRecordBySchId(db,ExamSchId);
                                    db.DeleteExamDataBySchId(db,ExamSchId);

                                    Intent resIntent = new Intent(getApplicationContext(), ExamSucessAct.class);
                                    resIntent.putExtra("ExamSchID", ExamSchId);
                                    // The loop has no break, so with duplicate ids the last match
                                    // sets ShowResult, and with none the extra is not set.
                                    for (M_ExamSch sch : examsScheduleArrayList) {
                                        if (sch.getExamSchId().equals(ExamSchId)) resIntent.putExtra("ShowResult", sch.getShowResult());
                                    }
                                    resIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    finish();
                                    startActivity(resIntent);
                                }
                                else {
                                    ShowDialogHere("Please check your Network Connection then try again","Ok","Chcek Network");
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                                Log.e("OmSai",e.getMessage());
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                Log.e("OmSai:error",error.toString());
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("exam_data",examdata);
                Log.e("OmSai:--Schedule Params",params.toString()+"--RegisAct--");
                return params;
            }
        };
        RequestQueue requestQueue = Helpers.requestQueue(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * True only when the exam date equals the saved date and the saved time is strictly after the
     * end time. Example: end 11:00 with saved 11:00 gives false and 11:01 gives true; another day
     * or a parse failure gives false. Unlike checkTime, no extra hour is added for type "5".
     */
    public Boolean IsTimeOver(String endTime,String ExamDate){
        IsTimeOver = false;
        // The refresh fires asynchronously; the comparison uses the previously saved time, and
        // IsExamToday starts yet another refresh.
        GetDateTime(ExamSchedule.this, null);
        if (IsExamToday(ExamDate)){
            try {
            Date time1 = new SimpleDateFormat("HH:mm").parse(endTime);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(time1);
            calendar1.add(Calendar.DATE, 1);
            Date time = null;
            String stime = ekPref.getData("utctime");
                time = new SimpleDateFormat("HH:mm").parse(stime);
                Calendar c = Calendar.getInstance();
                c.setTime(time);
                c.add(Calendar.DATE,1);

                Date x = c.getTime();
                if (x.after(calendar1.getTime())){
                    IsTimeOver = true;
                    Log.e("Time:Exam","Time Over");
                }
                else {
                    IsTimeOver = false;
                    Log.e("Time:Exam","Time Left");
                }
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            IsTimeOver = false;
            Log.e("Time:No Exam","Don't Check For Time");
        }
        return IsTimeOver;
    }

    /**
     * Compares the exam's "yyyy-MM-dd" date with the saved date as strings and caches the result
     * in ExamToday.
     */
    public Boolean IsExamToday (String Examdate){
        GetDateTime(ExamSchedule.this, null);
        String SavedDate = ekPref.getData("utcdate");

        if (SavedDate.equals(Examdate)){
            ExamToday = true;
        }
        else {
            ExamToday = false;
        }
        return ExamToday;
    }
}
