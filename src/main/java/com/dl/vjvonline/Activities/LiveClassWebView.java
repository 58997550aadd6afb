/*
 * Fetches one course's live class and shows its date, time and note, with a button that opens the
 * class's join link. onCreate wires the views, hides both cards, shows a spinner and requests the
 * class for the course id taken from the launching intent. The response handlers fill the labels
 * and show either the live card or the no-class card, dismissing the spinner on each handled path.
 * The parsed join link is kept in a field that the click handler reads later, so a tap before a
 * link has been stored only logs.
 */
package com.dl.vjvonline.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dl.vjvonline.R;
import com.dl.vjvonline.Utils.Helpers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveClassWebView extends AppCompatActivity implements View.OnClickListener {
    private TextView subjectName, classTime, classDate;
    private Toolbar toolbar;
    String cource_id, student_id;
    CardView noliveclass,liveclass;
    ProgressDialog progressDoalog;
    /**
     * Empty string means no joinable class; the click handler and the response handler both test
     * for it.
     */
    String zoom_join_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_in_web);
        toolbar = findViewById(R.id.toolbar);
         classTime = findViewById(R.id.classTime);
         classDate = findViewById(R.id.classDate);
         subjectName = findViewById(R.id.SubjectName);
         liveclass = findViewById(R.id.liveclass);
         noliveclass = findViewById(R.id.noliveclass);
         // Both cards start hidden so neither shows until the response decides which one applies.
         liveclass.setVisibility(View.GONE);
         noliveclass.setVisibility(View.GONE);
        findViewById(R.id.joinclass).setOnClickListener(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        progressDoalog = new ProgressDialog(LiveClassWebView.this);
        progressDoalog.setMessage(" Loading....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // A missing extra makes getStringExtra return null, and string concatenation then sends
        // the query as cid=null.
        if (getIntent() != null) {
            cource_id = getIntent().getStringExtra("cource_id");
            student_id = getIntent().getStringExtra("student_id");
            setTitle("Live Class");
            setTitleColor(Color.WHITE);
            // The spinner is shown before the request; the success, parse-failure, null-response
            // and network-error paths each dismiss it.
            progressDoalog.show();
            GetAllLiveClasses(LiveClassWebView.this,cource_id);


        }

    }

    /**
     * Builds a GET whose only input is the course id in the query string; Volley delivers the
     * listeners on the main thread, so they update the views and zoom_join_url directly.
     */
    public void GetAllLiveClasses(Context con, String cid) {
        Log.e("OmSai:LIve Url", "https://school-portal.example/api/liveclasses?cid=" + cid );

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://school-portal.example/api/liveclasses?cid=" + cid ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai: LiveClass(", (response != null ? response.length() : 0) + ")Response"  );
                        if(response!=null)
                        {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // All of these fields must be present, otherwise the class is treated as missing
                                jsonObject.getString("id");
                                jsonObject.getString("course_id");
                                String dated = jsonObject.getString("dated");
                                String Timed = jsonObject.getString("Timed");
                                jsonObject.getString("TeacherID");
                                jsonObject.getString("zoom_meeting_id");
                                jsonObject.getString("zoom_meeting_password");
                                String note_to_students = jsonObject.getString("note_to_students");
                                // The link is stored before the remaining field is read, so a
                                // response missing only zoom_encrypted_password still sets
                                // zoom_join_url before the catch shows the no-class card.
                                zoom_join_url = jsonObject.getString("zoom_join_url");
                                jsonObject.getString("zoom_encrypted_password");

                                // The labels are filled even when the link turns out empty, so the
                                // no-class card can appear with a date and time already set behind
                                // it.
                                classTime.setText(Timed);
                                classDate.setText(dated);
                                subjectName.setText(note_to_students);
                                // For example, a response with "zoom_join_url":"" shows
                                // noliveclass, while any non-empty link shows liveclass and
                                // enables the join action in onClick.
                                if(zoom_join_url.equals("")) {
                                    liveclass.setVisibility(View.GONE);
                                    noliveclass.setVisibility(View.VISIBLE);
                                    progressDoalog.dismiss();
                                }
                                else
                                {
                                    liveclass.setVisibility(View.VISIBLE);
                                    noliveclass.setVisibility(View.GONE);
                                    progressDoalog.dismiss();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("OmSai:error1", e.toString());
                                liveclass.setVisibility(View.GONE);
                                noliveclass.setVisibility(View.VISIBLE);
                                progressDoalog.dismiss();
                            }

                        }
                        else
                        {
                            liveclass.setVisibility(View.GONE);
                            noliveclass.setVisibility(View.VISIBLE);
                            progressDoalog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError networkResponse) {
                liveclass.setVisibility(View.GONE);
                noliveclass.setVisibility(View.VISIBLE);
                progressDoalog.dismiss();
                Log.e("OmSai:error", networkResponse.toString());


            }
        }


        ) {
            @Override
            protected Map<String, String> getParams() {
                // The request carries its data in the URL, so no form parameters are supplied.
                Map<String, String> map = new HashMap<String, String>();
                Log.e("OmSai:paaram", map.toString());
                return map;
            }

        };

        // Passed as the initial timeout in milliseconds, alongside Volley's default retry count
        // and backoff multiplier.
        int socketTimeout = 0;
        // Every load goes through the app's one request queue.
        RequestQueue queue = Helpers.requestQueue(con);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.joinclass)
        {
            // Opens the link with ACTION_VIEW and the BROWSABLE category, letting any installed
            // app that handles such links receive it.
            if(!zoom_join_url.equals(""))
            {
                Log.e("OmSai:zoom_join_url",zoom_join_url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(zoom_join_url));
                startActivity(intent);

            }
            else
            {
                Log.e("OmSai:zoom_join_url","no zoom_join_url");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes this screen rather than navigating to a declared parent,
        // returning true to mark the event handled.
        finish();
        return true;
    }
}
