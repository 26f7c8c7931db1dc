/*
 * Wraps one SQLite database in static state: initDB creates the helper once, opens the database
 * and caches readable and writable handles, and closeDB closes them and nulls the fields so a
 * later initDB sets them up again. initDB must run first, since every query goes through
 * myDbHelper and updateBookMark goes through wdb. Query methods turn rows from the category,
 * phrase and food tables into JapaneseItem lists, or return one id or string column for a single
 * phrase row. Each method catches exceptions from its database work and logs them.
 */
package dortevia.lyric.com.learnjapanese.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;

public class DatabaseAccessor {
    public static DataBaseHelper myDbHelper = null;
    public static SQLiteDatabase  rdb = null;
    public static SQLiteDatabase  wdb = null;



    /**
     * synchronized and the null check mean only the first call creates the helper and opens the
     * database; later calls, including concurrent ones, return at once. Any exception from this
     * setup reaches the caller.
     */
    public static synchronized final void initDB(Context context) throws Exception
    {
        if (null == myDbHelper)
        {
            myDbHelper = new DataBaseHelper(context);
            myDbHelper.openDataBase();
            rdb = myDbHelper.getReadableDatabase();
            wdb = myDbHelper.getWritableDatabase();
        }
    }



    /**
     * Does nothing when not initialised; nulling all three fields lets initDB run its setup again.
     */
    public static synchronized final void closeDB()
    {
        if (null != myDbHelper)
        {
            myDbHelper.close();
            rdb.close();
            wdb.close();
            myDbHelper = null;
            rdb = null;
            wdb = null;
        }
    }




    public static ArrayList<JapaneseItem> getCategory(){
        ArrayList<JapaneseItem>ret=new ArrayList<>();//create an array list to store the items

        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            // LIMIT 20 caps the result at 20 categories; with SELECT * the values are read by
            // column position (0, 1, 4), so this depends on the category table's column order.
            Cursor cursor = sql.rawQuery("SELECT * FROM category LIMIT 20",null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){

                    int id =cursor.getInt(0);
                    String wordTitle =cursor.getString(1);
                    String imageName=cursor.getString(4);
                    ret.add(new JapaneseItem(id,wordTitle,imageName));//initialize the item and add to array list
                }
                cursor.close();
            }
        }catch (Exception e){
            Log.e("jdoe e ",e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }





    public static ArrayList<JapaneseItem> getCategoryItem(String categoryId){
        ArrayList<JapaneseItem>ret=new ArrayList<>();//create an array list to store the items

        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            // The category id is bound to the ? placeholder. Columns are listed explicitly, so
            // indices 0 to 5 follow this select list.
            Cursor cursor = sql.rawQuery("SELECT _id,english,pinyin,japanese,favorite,voice FROM phrase WHERE category_id=?",new String[]{categoryId});//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){

                    int id = cursor.getInt(0);
                    String englishWord= cursor.getString(1);
                    String pinyin =cursor.getString(2);
                    String wordJpMeaning = cursor.getString(3);
                    int favorite = cursor.getInt(4);
                    String voice = cursor.getString(5);

                    // The constructor takes voice before favorite, the reverse of their column
                    // order.
                    ret.add(new JapaneseItem(id,englishWord,pinyin,wordJpMeaning,voice,favorite));//initialize the item and add to array list

                }
                cursor.close();
            }else {
                Log.e("jdoe","null");
            }

        }catch (Exception e){
            Log.e("jdoe e ",e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    public static ArrayList<JapaneseItem> getBookmarkItem(){
        ArrayList<JapaneseItem>ret=new ArrayList<>();//create an array list to store the items

        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            // Rows with favorite=1 are the bookmarked ones; updateBookMark sets this flag.
            Cursor cursor = sql.rawQuery("SELECT _id,english,pinyin,japanese,favorite,voice FROM phrase WHERE favorite=1",null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){

                    int id = cursor.getInt(0);
                    String englishWord= cursor.getString(1);
                    String pinyin =cursor.getString(2);
                    String wordJpMeaning = cursor.getString(3);
                    int favorite = cursor.getInt(4);
                    String voice = cursor.getString(5);

                    ret.add(new JapaneseItem(id,englishWord,pinyin,wordJpMeaning,voice,favorite));//initialize the item and add to array list

                }
                cursor.close();
            }else {
                Log.e("jdoe","null");
            }

        }catch (Exception e){
            Log.e("jdoe e ",e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    public static ArrayList<JapaneseItem> getAllItem(){
        ArrayList<JapaneseItem>ret=new ArrayList<>();//create an array list to store the items

        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT _id,english,pinyin,japanese,favorite,voice FROM phrase ",null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){

                    int id = cursor.getInt(0);
                    String englishWord= cursor.getString(1);
                    String pinyin =cursor.getString(2);
                    String wordJpMeaning = cursor.getString(3);
                    int favorite = cursor.getInt(4);
                    String voice = cursor.getString(5);

                    ret.add(new JapaneseItem(id,englishWord,pinyin,wordJpMeaning,voice,favorite));//initialize the item and add to array list
                    // Logs every English word read, one entry per row.
                    Log.e("jdoe",""+englishWord);

                }
                cursor.close();
            }else {
                Log.e("jdoe","null");
            }

        }catch (Exception e){
            Log.e("jdoe e ",e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }


    public static ArrayList<JapaneseItem> getAllFood(){
        ArrayList<JapaneseItem>ret=new ArrayList<>();//create an array list to store the items

        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT * FROM food ",null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){

                    int id = cursor.getInt(0);
                    String englishWord= cursor.getString(1);
                    // Column 1 is read for both the word and the image name, so the adapter's
                    // mipmap lookup uses the word itself, e.g. a food named rice needs a mipmap
                    // named rice.
                    String imageName =cursor.getString(1);

                    ret.add(new JapaneseItem(id,englishWord,imageName));//initialize the item and add to array list
                }
                cursor.close();
            }else {
                Log.e("jdoe","null");
            }

        }catch (Exception e){
            Log.e("jdoe e ",e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Writes through the cached writable handle, so initDB must have run; value 1 makes the phrase
     * show up in getBookmarkItem and 0 takes it out. The count of updated rows is not checked, so
     * an unknown id changes nothing without notice.
     */
    public static void updateBookMark(String id,int value){
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite",value);

            wdb.update("phrase", contentValues,"_id = ?", new String[]{id});

            Log.e("jdoe","Bookmark id "+id);

        }catch (Exception e){
            Log.e("jdoe","exception+ "+e.getMessage());
            e.printStackTrace();
        }

    }

    public static int getMinId(String  categoryId){
        int id=0;
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            // Ascending order with LIMIT 1 yields the smallest _id in the category; the loop runs
            // at most once and 0 is returned when the category has no phrases. With ids 12 to 30,
            // this returns 12 and getMaxId returns 30.
            Cursor cursor = sql.rawQuery("SELECT _id FROM phrase\n" +
                    "WHERE category_id=?\n" +
                    "ORDER BY _id ASC\n" +
                    "LIMIT 1",new String[]{categoryId});//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){id =cursor.getInt(0);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  id;
    }
    /**
     * Each getQuiz method fetches the whole phrase row for one id, with the int placed directly
     * into the SQL, and returns one column by position, here index 3. If no row matches, the
     * initial value is returned.
     */
    public static String getQuizOption(int itemId){
        String value="";
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT * FROM phrase\n" +
                    "WHERE _id="+itemId,null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){value =cursor.getString(3);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  value;
    }
    /**
     * Same lookup as getQuizOption but returns column index 4.
     */
    public static String getQuizOptionHard(int itemId){
        String value="";
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT * FROM phrase\n" +
                    "WHERE _id="+itemId,null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){value =cursor.getString(4);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  value;
    }
    /**
     * Returns column index 2, the same column as getQuizQuestion, so both give the same value for
     * an id.
     */
    public static String getQuizOptionForSound(int itemId){
        String value="";
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT * FROM phrase\n" +
                    "WHERE _id="+itemId,null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){value =cursor.getString(2);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  value;
    }
    public static String getQuizQuestion(int itemId){
        String value="";
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT * FROM phrase\n" +
                    "WHERE _id="+itemId,null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){value =cursor.getString(2);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  value;
    }
    /**
     * Returns column index 6; with SELECT * this relies on phrase having at least seven columns in
     * a fixed order.
     */
    public static String getQuizQuestionSound(int itemId){
        String value = "";
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT * FROM phrase\n" +
                    "WHERE _id="+itemId,null);//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){value =cursor.getString(6);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  value;
    }

    /**
     * Mirror of getMinId: descending order with LIMIT 1 gives the largest _id in the category, or
     * 0 if it has none.
     */
    public static int getMaxId(String  categoryId){
        int id=0;
        try{
            SQLiteDatabase sql =myDbHelper.getReadableDatabase();//take the database access
            Cursor cursor = sql.rawQuery("SELECT _id FROM phrase\n" +
                    "WHERE category_id=?\n" +
                    "ORDER BY _id DESC \n" +
                    "LIMIT 1",new String[]{categoryId});//query the database
            if (cursor!=null){

                while(cursor.moveToNext()){id =cursor.getInt(0);}
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  id;
    }


}
