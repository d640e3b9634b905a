/*
 * Reads every row of a named table from a local SQLite question bank into Question objects.
 * Constructing a loader first calls the database copy, then opens the file read-write.
 * loadQuestions can then be called any number of times on that open connection.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvevan.net.zsd.base.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地数据库载入题目数据
 */
public class QuestionLoader {
    /**
     * The database is opened as soon as the loader is constructed.
     */
    { MainUtil.copyDatabase(AppContext.instance, new DownloadCallback() {}); } // 题库尚未拷贝时先拷贝
    /**
     * Instance initializers run in source order, so the copy block above is invoked before this
     * field opens the file at databaseDir plus the configured database name.
     */
    private SQLiteDatabase database = SQLiteDatabase.openDatabase(AppConfig.Storage.databaseDir + AppSettingsStore.getDatabaseName(), null, SQLiteDatabase.OPEN_READWRITE);

    public List<Question> loadQuestions(String tableName) {
        List<Question> questionList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from " + tableName, null);
        // An empty table yields an empty list, and the cursor is still closed.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return questionList;
        } else {
            cursor.moveToFirst();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                Question question = new Question();
                question.type = cursor.getInt(cursor.getColumnIndex("type"));
                question.id = cursor.getInt(cursor.getColumnIndex("sid"));
                question.name = cursor.getString(cursor.getColumnIndex("sname"));
                question.score = cursor.getString(cursor.getColumnIndex("sscore"));
                question.totalScore = cursor.getString(cursor.getColumnIndex("totalscore"));
                question.text = cursor.getString(cursor.getColumnIndex("scontent"));
                question.imageId = cursor.getString(cursor.getColumnIndex("spic"));
                // opnum is read as an integer and turned into its decimal string, so 4 becomes
                // "4".
                question.optionCount = cursor.getInt(cursor.getColumnIndex("opnum")) + "";
                question.options = cursor.getString(cursor.getColumnIndex("opcontent"));
                question.answerImageId = cursor.getString(cursor.getColumnIndex("dapic"));
                question.answer = cursor.getString(cursor.getColumnIndex("dacontent"));
                question.explanation = cursor.getString(cursor.getColumnIndex("jiexi"));
                // Every loaded question starts at -1, outside the 0-based index range.
                question.selectedIndex = -1;
                questionList.add(question);
            }
            cursor.close();
            return questionList;
        }
    }
}
