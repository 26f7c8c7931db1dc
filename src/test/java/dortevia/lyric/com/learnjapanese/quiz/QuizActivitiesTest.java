/*
 * Robolectric tests for the three quiz activities, each started with the same two extras
 * MainActivity sends. The expected texts are read through DatabaseAccessor's getters: phraseOf
 * finds the Greetings phrase behind a shown question, column collects one field of phrases 1 to 6,
 * and optionsOf checks that the four options are distinct texts from that field and returns the
 * correct one. Each test then drives clicks and the main looper to check sounds, score, progress,
 * the closing dialog and audio playback. Clips get durations before each test, and the database is
 * closed after it.
 */
package dortevia.lyric.com.learnjapanese.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.Clips;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.function.IntFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizActivitiesTest {
    /**
     * The four answer views, in the order optionsOf checks them.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    @Before
    public void describeClips() throws Exception {
        Clips.describeAll(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DatabaseAccessor.closeDB();
    }

    /** Starts a quiz as MainActivity does, for the Greetings category (phrases 1 to 6). */
    private static <T extends Activity> T start(Class<T> quiz) {
        // setup() runs the whole create, start and resume sequence, so the first question is
        // already showing.
        return build(quiz, "1").setup().get();
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> quiz, String categoryId) {
        // The same keys MainActivity uses: the category id as a string, and a title that the quiz
        // toolbar shows as "Greetings Quiz".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), quiz)
                .putExtra("value_pass", categoryId)
                .putExtra("titleName", "Greetings");
        return Robolectric.buildActivity(quiz, intent);
    }

    /** Draws as Random does, but fails where a quiz would keep drawing forever. */
    private static final class BoundedRandom extends Random {
        private int draws;

        @Override
        public int nextInt(int bound) {
            if (++draws > 1000) {
                throw new AssertionError("the quiz never found four distinct ids");
            }
            return super.nextInt(bound);
        }
    }

    /** The id of the Greetings phrase whose english text is the given question. */
    private static int phraseOf(String english) {
        // Greetings phrases are ids 1 to 6, as DatabaseAccessorTest shows.
        for (int id = 1; id <= 6; id++) {
            if (DatabaseAccessor.getQuizQuestion(id).equals(english)) {
                return id;
            }
        }
        throw new AssertionError("not a Greetings phrase: " + english);
    }

    /** Checks the four options: distinct texts of the category's phrases that include the answer. */
    private static TextView optionsOf(Activity quiz, Set<String> column, String answer) {
        // Any option text outside the column fails at once, and the set size catches repeated
        // options.
        Set<String> shown = new HashSet<>();
        TextView right = null;
        for (int option : OPTIONS) {
            TextView view = quiz.findViewById(option);
            String text = view.getText().toString();
            assertTrue(text, column.contains(text));
            shown.add(text);
            if (text.equals(answer)) {
                right = view;
            }
        }
        assertEquals(4, shown.size());
        assertNotNull(right);
        return right;
    }

    /** One column of the Greetings phrases, read through a quiz getter. */
    private static Set<String> column(IntFunction<String> getter) {
        Set<String> column = new HashSet<>();
        for (int id = 1; id <= 6; id++) {
            column.add(getter.apply(id));
        }
        return column;
    }

    private static int progress(Activity quiz) {
        return ((ProgressBar) quiz.findViewById(R.id.ProgressBar)).getProgress();
    }

    /**
     * Question one shows progress 10. A wrong click plays wrongSound and changes neither the score
     * nor the progress. A right click plays rightSound, scores 1 and disables the options until
     * 500 ms later, when question two appears at progress 20.
     */
    @Test
    public void textQuizScoresRightAnswersAndEndsAfterEightQuestions() {
        QuizActivity quiz = start(QuizActivity.class);
        assertEquals("Greetings Quiz", ((Toolbar) quiz.findViewById(R.id.toolbar)).getTitle().toString());
        String question = ((TextView) quiz.findViewById(R.id.questionTextView)).getText().toString();
        TextView right = optionsOf(quiz, column(DatabaseAccessor::getQuizOption), DatabaseAccessor.getQuizOption(phraseOf(question)));
        assertEquals(10, progress(quiz));

        TextView wrong = quiz.findViewById(right.getId() == R.id.option1 ? R.id.option2 : R.id.option1);
        wrong.performClick();
        assertTrue(quiz.wrongSound.isPlaying());
        assertFalse(quiz.rightSound.isPlaying());
        assertEquals(0, quiz.correctScore);
        assertEquals(10, progress(quiz));
        assertTrue(right.isEnabled());

        right.performClick();
        assertTrue(quiz.rightSound.isPlaying());
        assertEquals(1, quiz.correctScore);
        assertFalse(right.isEnabled());
        assertFalse(wrong.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(right.isEnabled());
        assertEquals(20, progress(quiz));
        question = ((TextView) quiz.findViewById(R.id.questionTextView)).getText().toString();
        optionsOf(quiz, column(DatabaseAccessor::getQuizOption), DatabaseAccessor.getQuizOption(phraseOf(question)));

        // Each next click moves on one question and adds 10, so questions 3 to 8 show 30 to 80
        // with no dialog yet.
        for (int next = 3; next <= 8; next++) {
            quiz.findViewById(R.id.nextImageView).performClick();
            assertEquals(next * 10, progress(quiz));
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The click after question eight opens the Congratulation dialog, and its neutral button
        // closes it and finishes the quiz.
        quiz.findViewById(R.id.nextImageView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Congratulation",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aCategoryOfFourPhrasesOffersAllFourIncludingTheHighestId() throws Exception {
        // Adds a category 3 with exactly four phrases, ids 13 to 16, so the options must be all of
        // them, the highest id included.
        DatabaseAccessor.initDB(RuntimeEnvironment.getApplication());
        for (int id = 13; id <= 16; id++) {
            DatabaseAccessor.wdb.execSQL("INSERT INTO phrase VALUES (?, 3, ?, ?, ?, 0, ?)",
                    new Object[]{id, "english " + id, "pinyin " + id, "japanese " + id, "voice" + id});
        }
        Set<Integer> four = new HashSet<>(Arrays.asList(13, 14, 15, 16));

        ActivityController<QuizActivity> text = build(QuizActivity.class, "3");
        // The controller's activity exists before setup(), so randNumber can be swapped for
        // BoundedRandom before onCreate draws.
        text.get().randNumber = new BoundedRandom();
        text.setup();
        // option is static, so it is read from the class after setup.
        assertEquals(four, new HashSet<>(QuizActivity.option));

        ActivityController<QuizActivityHard> hard = build(QuizActivityHard.class, "3");
        hard.get().randNumber = new BoundedRandom();
        hard.setup();
        assertEquals(four, new HashSet<>(QuizActivityHard.option));
    }

    @Test
    public void hardQuizAnswersInJapaneseScript() {
        QuizActivityHard quiz = start(QuizActivityHard.class);
        assertEquals("Greetings Quiz", ((Toolbar) quiz.findViewById(R.id.toolbar)).getTitle().toString());
        String question = ((TextView) quiz.findViewById(R.id.questionTextView)).getText().toString();
        // The hard quiz's options come from the Japanese-script field, and clicking the matching
        // one scores 1.
        optionsOf(quiz, column(DatabaseAccessor::getQuizOptionHard), DatabaseAccessor.getQuizOptionHard(phraseOf(question))).performClick();
        assertTrue(quiz.rightSound.isPlaying());
        assertEquals(1, quiz.correctScore);
    }

    @Test
    public void listeningQuizPlaysTheQuestionAndScoresItsPhrase() {
        QuizaAudioActivity quiz = start(QuizaAudioActivity.class);
        ImageView questionImage = quiz.findViewById(R.id.questionImageView);
        assertTrue(quiz.mp.isPlaying());
        // The question image shows the speaking drawable while the clip plays and the speak
        // drawable once it ends.
        assertEquals(R.drawable.speaking, shadowOf(questionImage.getDrawable()).getCreatedFromResId());
        String clip = quiz.getResources().getResourceEntryName(shadowOf(quiz.mp).getSourceResId());
        int phrase = 0;
        for (int id = 1; id <= 6; id++) {
            // A clip's resource name is the phrase's voice plus "_f"; phrase 2's "ohayou" would
            // play ohayou_f.
            if ((DatabaseAccessor.getQuizQuestionSound(id) + "_f").equals(clip)) {
                phrase = id;
            }
        }
        assertTrue(clip, phrase > 0);

        // Waiting the clip's 300 ms lets it end, which switches the image back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Clips.DURATION_MS));
        assertFalse(quiz.mp.isPlaying());
        assertEquals(R.drawable.speak, shadowOf(questionImage.getDrawable()).getCreatedFromResId());
        // Tapping the image replays the same question's clip.
        questionImage.performClick();
        assertTrue(quiz.mp.isPlaying());
        assertEquals(clip, quiz.getResources().getResourceEntryName(shadowOf(quiz.mp).getSourceResId()));
        assertEquals(R.drawable.speaking, shadowOf(questionImage.getDrawable()).getCreatedFromResId());

        // The options are english texts, and the answer is the phrase's sound option.
        optionsOf(quiz, column(DatabaseAccessor::getQuizQuestion), DatabaseAccessor.getQuizOptionForSound(phrase)).performClick();
        assertTrue(quiz.rightSound.isPlaying());
        assertEquals(1, quiz.correctScore);
    }
}
