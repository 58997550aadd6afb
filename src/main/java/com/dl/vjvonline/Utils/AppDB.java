/*
 * Keeps a local SQLite database, file dlvjv, with two tables. ExamQtns holds downloaded exam
 * questions plus the answer the user marked, and manage_exam holds an end time and a timeover flag
 * for each exam schedule. Question rows are written in bulk by AddExamQtns, read back by schedule
 * through getAllExamQtnsById, and get their marked answer later through UpdateAnswer. manage_exam
 * rows follow the same pattern through InsertExamData, CheckIfExamEnd and UpdateExamData. The two
 * tables are linked only by the schedule id string, exam_schid in one and examsch_id in the other,
 * with no foreign key between them.
 */
package com.dl.vjvonline.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dl.vjvonline.Models.M_ExamQtns;
import com.dl.vjvonline.Models.M_ManageExam;
import com.dl.vjvonline.Utils.TableData.TableInfo;

import java.util.ArrayList;

public class AppDB extends SQLiteOpenHelper {
    /**
     * Only names the database file and version; SQLiteOpenHelper opens the file, and runs
     * onCreate, lazily on the first getReadableDatabase or getWritableDatabase call, so this log
     * line does not mean the tables exist yet.
     */
    public AppDB(Context context ) {
        super(context, "dlvjv", null, database_version);
        Log.d("database operations","database created successfully");
    }
    /**
     * Version handed to SQLiteOpenHelper; onCreate runs only when no database file exists yet.
     */
    public static final int database_version=1;
    public  static final String TABLE_manage_exam = "manage_exam";
    public static final String examsch_id="examsch_id";
    public static final String endtime="endtime";
    public static final String istimeover="timeover";
    public static final String SNO="SNO";

    /**
     * Each holds the result of the last call to the check method of the same name, is reset to
     * false at the start of that call, and is shared by all callers of this helper instance.
     */
    Boolean IsSchIdAvailable,IsExamDataAvailable,CheckIfExamEnd,IsExamAvailable;


    /**
     * Column names come from TableInfo so the reads below find them by the same strings; SNO is
     * the only key, so storing the same question twice gives two rows. marked_answer and
     * marked_answer_id stay NULL until UpdateAnswer sets them.
     */
    public  String CREATE_EXAMQTNS_INFO_QUERY = " CREATE TABLE IF NOT EXISTS ExamQtns ( " +SNO+" INTEGER PRIMARY KEY AUTOINCREMENT , "+ TableInfo.qtns_id + " TEXT  , " +TableInfo.exam_id+" TEXT  , "+ TableInfo.exam_schId+ " TEXT  , " + TableInfo.qtns_title + " TEXT  , " + TableInfo.op1 + " TEXT  , " + TableInfo.op2 + " TEXT  , " + TableInfo.op3 + " TEXT  , " + TableInfo.op4 + " TEXT  , " + TableInfo.op5 + " TEXT  , "+ TableInfo.exam_qtns_id + " TEXT  , "+ TableInfo.qtns_type + " TEXT  , "+ TableInfo.marks + " TEXT , "+ TableInfo.number_of_options + " TEXT , "+ TableInfo.correct_answers + " TEXT , "+ TableInfo.marked_answer + " TEXT , "+ TableInfo.marked_answer_id + " TEXT , "+ TableInfo.qtns_options + " TEXT  ); ";

    /**
     * IF NOT EXISTS lets the statement run without failing when the table is already there.
     */
    public  String CREATE_MANAGEEXAM_INFO_QUERY = " CREATE TABLE IF NOT EXISTS "+TABLE_manage_exam+" ( " +SNO+" INTEGER PRIMARY KEY AUTOINCREMENT , "+ examsch_id+ " TEXT  , " +endtime+" TEXT  , "+ istimeover+ " TEXT  ); ";



    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created here because the helper calls onCreate only once, for a fresh
        // database file.
        db.execSQL(CREATE_EXAMQTNS_INFO_QUERY);
        db.execSQL(CREATE_MANAGEEXAM_INFO_QUERY);

        Log.d("database operations","Customer & Order table created successfully");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an open cursor over every question row, read through the helper passed in; the
     * caller owns the cursor and must close it.
     */
    public Cursor getExamQtns(AppDB db){
        SQLiteDatabase sqLiteDatabase=db.getReadableDatabase();
        String query="SELECT * FROM ExamQtns";
        Cursor cursor=sqLiteDatabase.rawQuery(query,null);
        return cursor;
    }

    /**
     * Inserts one row per model in list order, and an empty list writes nothing. One ContentValues
     * is reused, which works because each pass puts the same 15 keys again, null values included,
     * so nothing from the previous question carries over.
     */
    public void AddExamQtns(AppDB db, ArrayList<M_ExamQtns> examQtns){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        ContentValues contentValues=new ContentValues();

        for (M_ExamQtns qtns : examQtns) {
            contentValues.put(TableInfo.qtns_id,qtns.getQtns_id());
            contentValues.put(TableInfo.qtns_title,qtns.getTitle());
            contentValues.put(TableInfo.exam_schId,qtns.getExamSch_id());
            contentValues.put(TableInfo.exam_id,qtns.getExam_id());
            contentValues.put(TableInfo.correct_answers,qtns.getCorrect_answers());
            contentValues.put(TableInfo.exam_qtns_id,qtns.getExam_qtn_id());
            contentValues.put(TableInfo.op1,qtns.getOp1());
            contentValues.put(TableInfo.op2,qtns.getOp2());
            contentValues.put(TableInfo.op3,qtns.getOp3());
            contentValues.put(TableInfo.op4,qtns.getOp4());
            contentValues.put(TableInfo.op5,qtns.getOp5());
            contentValues.put(TableInfo.qtns_type,qtns.getType());
            contentValues.put(TableInfo.marks,qtns.getMarks());
            contentValues.put(TableInfo.number_of_options,qtns.getNumber_of_options());
            contentValues.put(TableInfo.qtns_options,qtns.getOptions());

            // Each insert runs on its own, outside a transaction, so a failure part-way leaves the
            // earlier questions stored.
            sqLiteDatabase.insert(TableInfo.TABLE_Question,null,contentValues);
        }


    }

    /**
     * Loads every question row, whatever its schedule, into new M_ExamQtns objects in cursor
     * order. Unlike getAllExamQtnsById, it sets neither option5 nor correct_answers on the models.
     */
    public ArrayList<M_ExamQtns> getAllExamQtns(){

        ArrayList<M_ExamQtns> qtnslist=new ArrayList<>();
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        String query="select * from ExamQtns";
        Cursor cursor=sqLiteDatabase.rawQuery(query,null);
        Log.e("OmSai:cursursize", String.valueOf(cursor.getCount()));

        // An empty table skips the loop and returns an empty list.
        if (cursor.getCount()!=0)
        if (cursor.moveToFirst()){
            do {
                String qtns_id,qtns_title,exam_qtns_id,question_id,qtn_type,qtn_mark,qtn_op1,qtn_op2,qtn_op3,qtn_op4,exammsch_id,marked_answer;
                int marked_answer_id;

                // Columns are found by name, so these reads depend on TableInfo matching the
                // CREATE statement, not on column order.
                qtns_id=cursor.getString(cursor.getColumnIndex(TableInfo.qtns_id));
                qtns_title=cursor.getString(cursor.getColumnIndex(TableInfo.qtns_title));
                exam_qtns_id=cursor.getString(cursor.getColumnIndex(TableInfo.exam_qtns_id));
                question_id=cursor.getString(cursor.getColumnIndex(TableInfo.exam_id));
                qtn_type=cursor.getString(cursor.getColumnIndex(TableInfo.qtns_type));
                qtn_mark=cursor.getString(cursor.getColumnIndex(TableInfo.marks));
                qtn_op1=cursor.getString(cursor.getColumnIndex(TableInfo.op1));
                qtn_op2=cursor.getString(cursor.getColumnIndex(TableInfo.op2));
                qtn_op3=cursor.getString(cursor.getColumnIndex(TableInfo.op3));
                qtn_op4=cursor.getString(cursor.getColumnIndex(TableInfo.op4));
                exammsch_id=cursor.getString(cursor.getColumnIndex(TableInfo.exam_schId));
                marked_answer_id=cursor.getInt(cursor.getColumnIndex(TableInfo.marked_answer_id));
                marked_answer=cursor.getString(cursor.getColumnIndex(TableInfo.marked_answer));

                M_ExamQtns m_examQtns=new M_ExamQtns();
                m_examQtns.setQtns_id(qtns_id);
                m_examQtns.setExamSch_id(exammsch_id);
                m_examQtns.setTitle(qtns_title);
                m_examQtns.setExam_id(question_id);
                m_examQtns.setType(qtn_type);
                m_examQtns.setExam_qtn_id(exam_qtns_id);
                m_examQtns.setMarks(qtn_mark);
                m_examQtns.setOp1(qtn_op1);
                m_examQtns.setOp2(qtn_op2);
                m_examQtns.setOp3(qtn_op3);
                m_examQtns.setOp4(qtn_op4);
                m_examQtns.setMarked_answers(marked_answer);
                m_examQtns.setMarked_answer_id(marked_answer_id);

                qtnslist.add(m_examQtns);

            }while (cursor.moveToNext());
        }
        // Closed here because the cursor never leaves this method.
        cursor.close();
        return qtnslist;
    }

    /**
     * Same read as getAllExamQtns, limited to rows whose exam_schid equals schid as text, and also
     * copying option5 and the correct answers. A schid with no rows gives an empty list.
     */
    public ArrayList<M_ExamQtns> getAllExamQtnsById(String schid){

        ArrayList<M_ExamQtns> qtnslist=new ArrayList<>();
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        String query="select * from ExamQtns where exam_schid=?";
        // String.valueOf turns a null schid into the text null, which then matches only rows
        // stored with that exact text.
        Cursor cursor=sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(schid)});
        Log.e("OmSai:cursursize", String.valueOf(cursor.getCount()));

        if (cursor.getCount()!=0){
            if (cursor.moveToFirst()){
                do {

                    String qtns_id,qtns_title,exam_qtns_id,question_id,qtn_type,qtn_mark,qtn_op1,qtn_op2,qtn_op3,qtn_op4,exammsch_id,marked_answer,qtn_op5,qtn_correct_answer;
                    int marked_answer_id;

                    qtns_id=cursor.getString(cursor.getColumnIndex(TableInfo.qtns_id));
                    qtns_title=cursor.getString(cursor.getColumnIndex(TableInfo.qtns_title));
                    exam_qtns_id=cursor.getString(cursor.getColumnIndex(TableInfo.exam_qtns_id));
                    question_id=cursor.getString(cursor.getColumnIndex(TableInfo.exam_id));
                    qtn_type=cursor.getString(cursor.getColumnIndex(TableInfo.qtns_type));
                    qtn_mark=cursor.getString(cursor.getColumnIndex(TableInfo.marks));
                    qtn_op1=cursor.getString(cursor.getColumnIndex(TableInfo.op1));
                    qtn_op2=cursor.getString(cursor.getColumnIndex(TableInfo.op2));
                    qtn_op3=cursor.getString(cursor.getColumnIndex(TableInfo.op3));
                    qtn_op4=cursor.getString(cursor.getColumnIndex(TableInfo.op4));
                    qtn_op5=cursor.getString(cursor.getColumnIndex(TableInfo.op5));
                    exammsch_id=cursor.getString(cursor.getColumnIndex(TableInfo.exam_schId));
                    marked_answer_id=cursor.getInt(cursor.getColumnIndex(TableInfo.marked_answer_id));
                    marked_answer=cursor.getString(cursor.getColumnIndex(TableInfo.marked_answer));
                    qtn_correct_answer=cursor.getString(cursor.getColumnIndex(TableInfo.correct_answers));

                    M_ExamQtns m_examQtns=new M_ExamQtns();
                    m_examQtns.setQtns_id(qtns_id);
                    m_examQtns.setExamSch_id(exammsch_id);
                    m_examQtns.setTitle(qtns_title);
                    m_examQtns.setExam_id(question_id);
                    m_examQtns.setType(qtn_type);
                    m_examQtns.setExam_qtn_id(exam_qtns_id);
                    m_examQtns.setCorrect_answers(qtn_correct_answer);
                    m_examQtns.setMarks(qtn_mark);
                    m_examQtns.setOp1(qtn_op1);
                    m_examQtns.setOp2(qtn_op2);
                    m_examQtns.setOp3(qtn_op3);
                    m_examQtns.setOp4(qtn_op4);
                    m_examQtns.setOp5(qtn_op5);
                    m_examQtns.setMarked_answers(marked_answer);
                    m_examQtns.setMarked_answer_id(marked_answer_id);

                    qtnslist.add(m_examQtns);

                }while (cursor.moveToNext());
            }}
        cursor.close();
        return qtnslist;
    }

    /**
     * True when at least one question row exists for schId; the whole row set is fetched only to
     * be counted. This is the same query and answer as CheckForSchId, which takes an Integer
     * instead.
     */
    public Boolean IsExamDataAvailable(String schId ){
        IsExamDataAvailable=false;
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        String query="select * from ExamQtns where exam_schid=?";
        Cursor cursor=sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(schId)});

        Log.e("OmSai:size", String.valueOf(cursor.getCount()));
        if (cursor.getCount()!=0){
                   IsExamDataAvailable=true;
        }
        else {

            IsExamDataAvailable =false;
        }
        cursor.close();
        return IsExamDataAvailable;
    }

    /**
     * Empties ExamQtns for every schedule and leaves manage_exam untouched. SNO numbering is not
     * reset, because AUTOINCREMENT keeps its counter in sqlite_sequence.
     */
    public void DeleteAllRecord (AppDB db){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String q1="delete from ExamQtns";
        sqLiteDatabase.execSQL(q1);

    }

    /**
     * Removes the questions of one schedule, binding id as text; other schedules keep their rows.
     */
    public void DeleteRecordBySchId(AppDB db,String id){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String queryy="delete from ExamQtns where exam_schid = ?";

        sqLiteDatabase.execSQL(queryy,new Object[]{String.valueOf(id)});
    }


    /**
     * Stores the chosen answer id and answer text on every row whose qtns_id equals qtnsid as
     * text. For example, qtnsid 42 matches qtns_id '42', and if that question id was saved under
     * two schedules, both rows change.
     */
    public void UpdateAnswer(Integer qtnsid,Integer answerid,String IsAnswer){
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(TableInfo.marked_answer_id,answerid);
        contentValues.put(TableInfo.marked_answer,IsAnswer);

        sqLiteDatabase.update(TableInfo.TABLE_Question,contentValues
                ,TableInfo.qtns_id+"=?",new String[]{String.valueOf(qtnsid)});
    }

    /**
     * The Integer is turned into text before binding, so 7 becomes '7', which matches because
     * exam_schid is a TEXT column filled from strings.
     */
    public  Boolean CheckForSchId(Integer schId){
        IsSchIdAvailable=false;
        String queryy="SELECT * FROM ExamQtns WHERE exam_schid = ?";
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(queryy,new String[]{String.valueOf(schId)});
        Log.e("OmSai:cursorcount", String.valueOf(cursor.getCount()));

        if (cursor.getCount()==0)
            IsSchIdAvailable=false;
        else
            IsSchIdAvailable=true;

        cursor.close();
        return IsSchIdAvailable;
    }

    /**
     * Adds one manage_exam row per model in list order, reusing one ContentValues that gets the
     * same three keys each pass. It does not look for an existing row, so calling it twice for a
     * schedule leaves two rows; CheckIfExamDataAvailable can be asked first.
     */
    public void InsertExamData(AppDB db, ArrayList<M_ManageExam> m_manageExams){


            SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
            ContentValues contentValues=new ContentValues();

            for (M_ManageExam m_manageExam : m_manageExams) {
                Log.e("OmSai:isExamEnd",m_manageExam.getIsExamOver());
                contentValues.put(examsch_id,m_manageExam.getExamSchId());
                contentValues.put(endtime,m_manageExam.getEndTime());
                contentValues.put(istimeover,m_manageExam.getIsExamOver());

                sqLiteDatabase.insert(TABLE_manage_exam,null,contentValues);
            }

    }

    /**
     * Tells whether manage_exam marks schid as over. Each matching row overwrites the result, so
     * the last row in cursor order decides: rows flagged Y then N give false. The compare is
     * case-sensitive, so y counts as not over, and a schedule with no rows gives false.
     */
    public Boolean CheckIfExamEnd(String schid){
        CheckIfExamEnd=false;
        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        String query="select * from manage_exam where "+examsch_id+"=?";
        Cursor cursor=sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(schid)});

        Log.e("OmSai:size", String.valueOf(cursor.getCount()));
        if (cursor.getCount()!=0){
            if (cursor.moveToFirst()){
                do {

                    String timeOver=cursor.getString(cursor.getColumnIndex(istimeover));

                    if (timeOver.equals("Y"))CheckIfExamEnd=true; else CheckIfExamEnd=false;



                }while (cursor.moveToNext());
            }}
        else {
           CheckIfExamEnd=false;
        }
        cursor.close();
        return CheckIfExamEnd;
    }

    /**
     * True when manage_exam holds at least one row for schid, whatever its timeover flag says.
     */
    public Boolean CheckIfExamDataAvailable(String schid){
        IsExamAvailable=false;

        SQLiteDatabase sqLiteDatabase=getWritableDatabase();
        String query="select * from manage_exam where "+examsch_id+"=?";
        Cursor cursor=sqLiteDatabase.rawQuery(query,new String[]{String.valueOf(schid)});

        Log.e("OmSai:ed_size", String.valueOf(cursor.getCount()));
        if (cursor.getCount()!=0){
            IsExamAvailable=true;
        }
        else {
            IsExamAvailable=false;
        }
        cursor.close();
        return IsExamAvailable;
    }

    /**
     * Removes every manage_exam row for one schedule and leaves its questions in ExamQtns.
     */
    public void DeleteExamDataBySchId(AppDB db,String id){
        SQLiteDatabase sqLiteDatabase=db.getWritableDatabase();
        String queryy="delete from manage_exam where examsch_id = ?";
        sqLiteDatabase.execSQL(queryy,new Object[]{String.valueOf(id)});
    }

    /**
     * Overwrites the flag and end time on all manage_exam rows for schId, writing through this
     * helper. If no row exists for schId, nothing is inserted and the call changes nothing.
     */
    public void UpdateExamData(AppDB db,String schId,String time,String Isover){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(AppDB.istimeover, Isover);
        contentValues.put(AppDB.endtime, time);

        sqLiteDatabase.update(AppDB.TABLE_manage_exam, contentValues
                , AppDB.examsch_id + " = ?", new String[]{String.valueOf(schId)});
    }

}
