/*
 * Robolectric tests for DatabaseAccessor's static queries on the database built from the shipped
 * SQL. initDB runs before each test and closeDB after it, and the words helper turns items into
 * "id word" strings so one assertion checks ids, texts and order together. The cases cover
 * categories, a category's phrases, bookmarks, foods, reopening and the getters the quizzes use.
 */
package dortevia.lyric.com.learnjapanese.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessorTest {

    @Before
    public void open() throws Exception {
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DatabaseAccessor.closeDB();
    }

    /**
     * Formats each item as its id, a space and its word, e.g. "3 Good evening".
     */
    private static List<String> words(List<JapaneseItem> items) {
        List<String> words = new ArrayList<>();
        for (JapaneseItem item : items) {
            words.add(item.getId() + " " + item.getWord());
        }
        return words;
    }

    @Test
    public void categoriesCarryTitleAndImage() {
        ArrayList<JapaneseItem> categories = DatabaseAccessor.getCategory();
        // Categories come back in id order: 1 Greetings, then 2 Numbers.
        assertEquals(List.of("1 Greetings", "2 Numbers"), words(categories));
        assertEquals("greetings", categories.get(0).getImage());
    }

    @Test
    public void categoryItemsAreThatCategorysPhrases() {
        // Category 2 holds phrases 7 to 12, and with 12 phrases in all, Greetings holds 1 to 6.
        assertEquals(List.of("7 One", "8 Two", "9 Three", "10 Four", "11 Five", "12 Six"),
                words(DatabaseAccessor.getCategoryItem("2")));
        assertEquals(12, DatabaseAccessor.getAllItem().size());
    }

    @Test
    public void bookmarkIsSetAndCleared() {
        assertTrue(DatabaseAccessor.getBookmarkItem().isEmpty());
        DatabaseAccessor.updateBookMark("3", 1);
        // Id 999 matches no phrase, so it adds no bookmark, which the single-entry list below
        // shows.
        DatabaseAccessor.updateBookMark("999", 1);
        assertEquals(List.of("3 Good evening"), words(DatabaseAccessor.getBookmarkItem()));
        // A favorite value of 0 clears the bookmark that 1 set.
        DatabaseAccessor.updateBookMark("3", 0);
        assertTrue(DatabaseAccessor.getBookmarkItem().isEmpty());
    }

    @Test
    public void foodsNameTheirImage() {
        ArrayList<JapaneseItem> foods = DatabaseAccessor.getAllFood();
        assertEquals(List.of("1 apple", "2 banana", "3 rice", "4 tea"), words(foods));
        assertEquals("apple", foods.get(0).getImage());
    }

    @Test
    public void closeThenInitReopens() throws Exception {
        // myDbHelper is package-visible, so the test can compare helper instances directly.
        DataBaseHelper first = DatabaseAccessor.myDbHelper;
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
        // Calling initDB while the database is open keeps the same helper.
        assertSame(first, DatabaseAccessor.myDbHelper);
        DatabaseAccessor.closeDB();
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
        // After closeDB, initDB makes a new helper that still reads the same two categories.
        assertNotSame(first, DatabaseAccessor.myDbHelper);
        assertEquals(2, DatabaseAccessor.getCategory().size());
    }

    @Test
    public void quizGettersReadTheirColumns() {
        // Category 2 spans ids 7 to 12, and a category with no phrases gives 0 as its max.
        assertEquals(7, DatabaseAccessor.getMinId("2"));
        assertEquals(12, DatabaseAccessor.getMaxId("2"));
        assertEquals(0, DatabaseAccessor.getMaxId("99"));
        // Phrase 2's columns: its english text serves as both the question and the sound option,
        // with romaji, Japanese script and the voice name "ohayou".
        assertEquals("Good morning", DatabaseAccessor.getQuizQuestion(2));
        assertEquals("Good morning", DatabaseAccessor.getQuizOptionForSound(2));
        assertEquals("ohayou gozaimasu", DatabaseAccessor.getQuizOption(2));
        assertEquals("おはようございます", DatabaseAccessor.getQuizOptionHard(2));
        assertEquals("ohayou", DatabaseAccessor.getQuizQuestionSound(2));
        // An id with no phrase yields an empty string rather than null.
        assertEquals("", DatabaseAccessor.getQuizOption(99));
    }
}
