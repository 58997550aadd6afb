package com.dl.vjvonline.Activities.ExamModules;

import com.dl.vjvonline.Models.M_ExamResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the signed-in user's result of one exam ("ExamSchID" extra) per question: the question,
 * the answer given, the correct answer and the marks earned.
 */
public class ExamDetailedResult extends ExamResultPublished {

    @Override
    protected String ResultUrl() {
        return "https://school.example//api/GetResultDetail";
    }

    @Override
    protected Map<String, String> ResultParams() {
        Map<String, String> params = super.ResultParams();
        params.put("ExamSchId", getIntent().getStringExtra("ExamSchID"));
        return params;
    }

    @Override
    protected M_ExamResult ResultRow(JSONObject jsonObject) throws JSONException {
        return new M_ExamResult(null, jsonObject.getString("QtnNo") + ". " + jsonObject.getString("title"),
                "Your Answer - " + jsonObject.getString("AnsGiven") + "\nCorrect Answer - " + jsonObject.getString("CorrectAns")
                        + "\nMarks - " + jsonObject.getString("MarksEarned") + " / " + jsonObject.getString("Marks"));
    }
}
