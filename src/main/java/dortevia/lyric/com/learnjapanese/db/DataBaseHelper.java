package dortevia.lyric.com.learnjapanese.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Opens the app's phrase database. On a fresh install it is made from the schema and data in
 * assets/learnjapanese.sql, whose statements each end with ';' at the end of a line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "learnjapanese.db";
    private static final String DB_SQL = "learnjapanese.sql";
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /** Opens the database, creating it from the shipped SQL when it does not exist yet. */
    public void openDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(DB_SQL), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().startsWith("--")) {
                    continue;
                }
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DB_SQL, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
