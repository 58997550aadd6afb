/*
 * A mutable holder for one question. It can be built in one call with the full constructor, or
 * empty and then filled field by field through the setters. Every value is a string except
 * marked_answer_id. The options op1 to op5 are in order, so option N is the one that
 * marked_answer_id N refers to.
 */
package com.dl.vjvonline.Models;

/**
 * One exam question as fetched from the server and stored in AppDB's ExamQtns table, with the
 * answer the user marked (marked_answer_id is the 1-based option number, 0 when unanswered).
 */
public class M_ExamQtns {
    private String examSch_id;
    private String exam_qtn_id;
    private String exam_id;
    private String qtns_id;
    private String title;
    private String type;
    private String marks;
    private String number_of_options;
    private String correct_answers;
    private String marked_answers;
    private String options;
    private String op1, op2, op3, op4, op5;
    private int marked_answer_id;

    /**
     * All strings start as null and marked_answer_id starts at 0, which the class rule reads as
     * unanswered.
     */
    public M_ExamQtns() {
    }

    /**
     * Sixteen positional parameters, mostly strings, so callers have to match this exact order;
     * options is not among them.
     */
    public M_ExamQtns(String examSch_id, String exam_qtn_id, String exam_id, String qtns_id, String title, String type, String marks
            , String number_of_options, String correct_answers, String marked_answers, String op1, String op2, String op3, String op4, String op5, int marked_answer_id) {
        this.examSch_id = examSch_id;
        this.exam_qtn_id = exam_qtn_id;
        this.exam_id = exam_id;
        this.qtns_id = qtns_id;
        this.title = title;
        this.type = type;
        this.marks = marks;
        this.number_of_options = number_of_options;
        this.correct_answers = correct_answers;
        this.marked_answers = marked_answers;
        this.op1 = op1;
        this.op2 = op2;
        this.op3 = op3;
        this.op4 = op4;
        this.op5 = op5;
        this.marked_answer_id = marked_answer_id;
    }

    public String getExamSch_id() {
        return examSch_id;
    }

    public void setExamSch_id(String examSch_id) {
        this.examSch_id = examSch_id;
    }

    public String getExam_qtn_id() {
        return exam_qtn_id;
    }

    public void setExam_qtn_id(String exam_qtn_id) {
        this.exam_qtn_id = exam_qtn_id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getQtns_id() {
        return qtns_id;
    }

    public void setQtns_id(String qtns_id) {
        this.qtns_id = qtns_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getNumber_of_options() {
        return number_of_options;
    }

    public String getCorrect_answers() {
        return correct_answers;
    }

    public void setCorrect_answers(String correct_answers) {
        this.correct_answers = correct_answers;
    }

    /**
     * marked_answers has a setter but no getter.
     */
    public void setMarked_answers(String marked_answers) {
        this.marked_answers = marked_answers;
    }

    public String getOptions() {
        return options;
    }

    public String getOp1() {
        return op1;
    }

    public void setOp1(String op1) {
        this.op1 = op1;
    }

    public String getOp2() {
        return op2;
    }

    public void setOp2(String op2) {
        this.op2 = op2;
    }

    public String getOp3() {
        return op3;
    }

    public void setOp3(String op3) {
        this.op3 = op3;
    }

    public String getOp4() {
        return op4;
    }

    public void setOp4(String op4) {
        this.op4 = op4;
    }

    public String getOp5() {
        return op5;
    }

    public void setOp5(String op5) {
        this.op5 = op5;
    }

    public int getMarked_answer_id() {
        return marked_answer_id;
    }

    /**
     * No range check is made here, so callers have to keep the value between 0 and the question's
     * number of options.
     */
    public void setMarked_answer_id(int marked_answer_id) {
        this.marked_answer_id = marked_answer_id;
    }
}
