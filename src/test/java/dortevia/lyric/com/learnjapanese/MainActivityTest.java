/*
 * Robolectric tests that start MainActivity through the package's launch intent and check its
 * category spinner, food list, quiz buttons and food taps. launch() builds a fresh visible
 * activity before each test and close() shuts the database after it. The expected values come from
 * the shipped data: two categories and four foods.
 */
package dortevia.lyric.com.learnjapanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewImageAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivity;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivityHard;
import dortevia.lyric.com.learnjapanese.quiz.QuizaAudioActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView foods;

    /** Starts the app as the launcher does: the manifest's launch intent, then its activity. */
    @Before
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Every raw clip gets a 300 ms duration before the activity starts, so the shadow player
        // can play and finish the clips that food taps select.
        Clips.describeAll(app);
        Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry really is MainActivity before building it from
        // that intent.
        assertEquals(MainActivity.class.getName(), launchIntent.getComponent().getClassName());
        // setup() runs create, start and resume, and visible() attaches the window so the
        // RecyclerView can lay out rows.
        activity = Robolectric.buildActivity(MainActivity.class, launchIntent).setup().visible().get();
        foods = activity.findViewById(R.id.foodRecyclerView);
        // Runs pending main-looper work so the food rows are bound before the tests count them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        DatabaseAccessor.closeDB();
    }

    @Test
    public void launcherShowsCategoriesAndFoods() {
        Spinner categories = activity.findViewById(R.id.categorySpinner);
        assertEquals(2, categories.getCount());
        assertEquals("Greetings", categories.getItemAtPosition(0));
        assertEquals("Numbers", categories.getItemAtPosition(1));

        // getChildCount counts the rows laid out, so all four foods must be on screen.
        assertEquals(4, foods.getChildCount());
        View row = foods.getChildAt(1);
        assertEquals("banana", ((TextView) row.findViewById(R.id.englishText)).getText().toString());
        // For banana the second text view shows 2, its id in getAllFood.
        assertEquals("2", ((TextView) row.findViewById(R.id.jpText)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getBackground());
    }

    @Test
    public void buttonsStartTheirQuizForTheChosenCategory() {
        // With no selection made, the spinner sits at position 0, so the first click sends
        // Greetings with id "1".
        assertStarts(R.id.quizButton, QuizActivity.class, "1", "Greetings");
        ((Spinner) activity.findViewById(R.id.categorySpinner)).setSelection(1);
        // After setSelection(1), both later buttons send Numbers with id "2".
        assertStarts(R.id.hardQuizButton, QuizActivityHard.class, "2", "Numbers");
        assertStarts(R.id.audioQuizButton, QuizaAudioActivity.class, "2", "Numbers");
    }

    private void assertStarts(int button, Class<?> quiz, String categoryId, String title) {
        activity.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call checks only the
        // activity its own click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(quiz.getName(), started.getComponent().getClassName());
        assertEquals(categoryId, started.getStringExtra("value_pass"));
        assertEquals(title, started.getStringExtra("titleName"));
    }

    @Test
    public void tappingAFoodPlaysItsClipOrToastsWhenThereIsNone() {
        foods.getChildAt(0).performClick();
        assertTrue(RecyclerViewImageAdapter.mp.isPlaying());
        assertEquals(R.raw.apple, shadowOf(RecyclerViewImageAdapter.mp).getSourceResId());
        // mp is a static field that each tap replaces, so the first player is kept here to check
        // it after the second tap.
        MediaPlayer finished = RecyclerViewImageAdapter.mp;
        // Advances the looper by the clip's 300 ms so the apple clip finishes before banana is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Clips.DURATION_MS));
        foods.getChildAt(1).performClick();
        // The finished player must be in the END state once the next tap has replaced it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        assertEquals(R.raw.banana, shadowOf(RecyclerViewImageAdapter.mp).getSourceResId());

        // A lone item named sushi, for which the test expects no clip, reaches the branch that
        // shows the "Audio Not Found" toast.
        foods.setAdapter(new RecyclerViewImageAdapter(activity,
                Collections.singletonList(new JapaneseItem(9, "sushi", "sushi"))));
        // Lets the new adapter lay out its single row before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        foods.getChildAt(0).performClick();
        assertEquals("Audio Not Found", ShadowToast.getTextOfLatestToast());
    }
}
