package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 从本地数据库载入题目数据
 */
public class QuestionLoader {
    /**
     * The database is opened as soon as the loader is constructed. Flag 0 is
     * SQLiteDatabase.OPEN_READWRITE.
     */
    private SQLiteDatabase database = SQLiteDatabase.openDatabase(AppConfig.Storage.databaseDir + AppSettingsStore.getDatabaseName(), null, 0);

    public List<Question> queryTable(String tableName) {
        List<Question> questionList = new ArrayList<>();
        // The table must contain every column read below. For a missing column getColumnIndex
        // returns -1, and reading index -1 throws.
        Cursor cursor = database.rawQuery("select * from " + tableName, null);
        // An empty table yields an empty list, never null.
        if (cursor.getCount() <= 0)
            return questionList;
        else {
            cursor.moveToFirst();
            int count = cursor.getCount();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                Question question = new Question();
                question.type = cursor.getInt(cursor.getColumnIndex("type"));
                question.sid = cursor.getInt(cursor.getColumnIndex("sid"));
                question.sname = cursor.getString(cursor.getColumnIndex("sname"));
                question.sscore = cursor.getString(cursor.getColumnIndex("sscore"));
                question.totalScore = cursor.getString(cursor.getColumnIndex("totalscore"));
                question.scontent = cursor.getString(cursor.getColumnIndex("scontent"));
                question.spic = cursor.getString(cursor.getColumnIndex("spic"));
                // opnum is stored as an integer but kept as text, e.g. 4 becomes "4".
                question.opnum = cursor.getInt(cursor.getColumnIndex("opnum")) + "";
                question.opcontent = cursor.getString(cursor.getColumnIndex("opcontent"));
                question.dapic = cursor.getString(cursor.getColumnIndex("dapic"));
                question.dacontent = cursor.getString(cursor.getColumnIndex("dacontent"));
                question.jiexi = cursor.getString(cursor.getColumnIndex("jiexi"));
                // -1 marks a question with no option chosen yet.
                question.selectedOption = -1;
                questionList.add(question);
            }
            return questionList;
        }
    }
}
