/*
 * Shows the screen that follows an exam and, on request, fetches and displays the result summary.
 * onCreate reads the ShowResult and ExamSchID extras and chooses which of three panels is visible.
 * ExamSchID is then kept as shared state for both buttons. The summary button shows a progress
 * dialog and, when the network check passes, posts ExamSchId and the stored userId through Volley;
 * the response fills four labels and reveals the summary panel. The detail button instead opens
 * ExamDetailedResult with the same schedule id.
 */
package com.dl.vjvonline.Activities.ExamModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.EkPref;
import com.dl.vjvonline.Utils.Helpers;
import com.dl.vjvonline.Utils.MyAppBaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSucessAct extends MyAppBaseActivity implements View.OnClickListener {

     LinearLayout ShowSummaryResult;
     LinearLayout exam_success_msg;
     LinearLayout examResult;
     private ProgressDialog progressDialog;
     TextView totalQues;

     TextView totalMarks;
     TextView marksEarned;
     TextView unanswerdQues;

     /**
      * Both are filled from the launching intent in onCreate. ExamSchID is read again later by
      * getParams and by the detail button, so the value that arrived then is what the server and
      * the detail screen receive.
      */
     String ShowResult = "";
     String ExamSchID = "";

     EkPref ekPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_sucess);
        ekPref = EkPref.getInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        exam_success_msg = findViewById(R.id.exam_success_msg);
        examResult  = findViewById(R.id.ExamResult);
        totalQues = findViewById(R.id.total_ques);
        totalMarks = findViewById(R.id.total_marks);
        marksEarned = findViewById(R.id.marks_earned);
        unanswerdQues = findViewById(R.id.unanswerd_ques);
        ShowSummaryResult = findViewById(R.id.ShowSummaryResult);

        findViewById(R.id.ShowSummary).setOnClickListener(this);
        findViewById(R.id.ShowDetail).setOnClickListener(this);

        if (getIntent() != null){
            ShowResult = getIntent().getStringExtra("ShowResult");
            ExamSchID = getIntent().getStringExtra("ExamSchID");

            // "0" shows only the success message. Any other non-empty value, such as "1", shows
            // the result panel with the summary still hidden until the summary button fills it.
            if (!ShowResult.equals("")){
                if (ShowResult.equals("0")){
                    exam_success_msg.setVisibility(View.VISIBLE);
                    examResult.setVisibility(View.GONE);
                    ShowSummaryResult.setVisibility(View.GONE);
                }else {
                    exam_success_msg.setVisibility(View.GONE);
                    ShowSummaryResult.setVisibility(View.GONE);
                    examResult.setVisibility(View.VISIBLE);
                }
            }else {
                exam_success_msg.setVisibility(View.VISIBLE);
                examResult.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ShowSummary:
                // The dialog is shown before the network check, so the offline branch has to
                // dismiss it again.
                progressDialog.show();
                if (isNetworkAvailable()){
                    ShowSummaryResult(ExamSucessAct.this);
                }else {
                    progressDialog.dismiss();
                    Toast.makeText(this, "No Internet !", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ShowDetail:
                Intent intent = new Intent(getApplicationContext(),ExamDetailedResult.class);
                intent.putExtra("ExamSchID",ExamSchID);
                startActivity(intent);
                break;
        }
    }


    /**
     * Builds a POST request whose parameters come from getParams and whose callbacks update the
     * views on the main thread. The method returns at once, and the screen changes only when one
     * of the callbacks runs.
     */
    private void ShowSummaryResult(Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school.example//api/GetResultSummary?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai:Resultres",response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // Every outcome of onResponse and onErrorResponse dismisses the
                                // progress dialog: success, a non-success status, a parse failure,
                                // a null body or a network error.
                                if (object.getString("status").equals("success")){
                                    progressDialog.dismiss();
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    if (jsonArray.length() != 0){
                                        // Each row overwrites the same four labels, so with
                                        // several rows the last non-empty value of each field
                                        // wins. For example, TotalMarks "50" followed by "" leaves
                                        // ":     50". An empty data array changes no view.
                                        for (int i=0;i<jsonArray.length();i++){
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            if (!jsonObject.getString("TotalQtns").equals("")){
                                                totalQues.setText(":     "+jsonObject.getString("TotalQtns"));
                                            }
                                            if (!jsonObject.getString("TotalMarks").equals("")){
                                                totalMarks.setText(":     "+jsonObject.getString("TotalMarks"));
                                            }
                                            if (!jsonObject.getString("MarksEarned").equals("")){
                                                marksEarned.setText(":     "+jsonObject.getString("MarksEarned"));
                                            }
                                            if (!jsonObject.getString("UnAnsweredQtns").equals("")){
                                                unanswerdQues.setText(":     "+jsonObject.getString("UnAnsweredQtns"));
                                            }
                                            ShowSummaryResult.setVisibility(View.VISIBLE);
                                            examResult.setVisibility(View.VISIBLE);
                                            exam_success_msg.setVisibility(View.GONE);
                                        }
                                    }
                                }else {
                                    // A status other than "success" keeps the result panel visible
                                    // but hides the summary and shows a toast.
                                    progressDialog.dismiss();
                                    ShowSummaryResult.setVisibility(View.GONE);
                                    examResult.setVisibility(View.VISIBLE);
                                    exam_success_msg.setVisibility(View.GONE);
                                    Toast.makeText(ExamSucessAct.this, "Nothing Found ! Try again", Toast.LENGTH_SHORT).show();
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
                Map<String,String> map = new HashMap<>();
                map.put("ExamSchId",ExamSchID);
                map.put("UserID",ekPref.getData("userId"));
                Log.e("OmSai:Param",map.toString());
                return map;
            }
        };

        // Each tap adds this single request to the app's one queue.
        RequestQueue requestQueue = Helpers.requestQueue(context);
        // Sets an initial timeout of 0 ms with the library's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request
        requestQueue.add(stringRequest);
    }
}
