/*
 * Runs an eight-question multiple-choice quiz for the category named in the launching intent.
 * onCreate opens the database, binds the views through inIt and shows the first question.
 * questionGenerator then picks a random id in the category's id range, adds three other distinct
 * ids as distractors, shuffles them into the four option views and rewires every click listener. A
 * right tap scores, locks the screen briefly and advances through onRightAnswer, while a wrong tap
 * only plays a sound. After the eighth question, advancing opens thanksDialogMethod, whose OK
 * button leaves the screen.
 */
package dortevia.lyric.com.learnjapanese.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizActivity extends AppCompatActivity {

    TextView option1, option2, option3, option4, questionTextView;
    /**
     * Static, so one list is shared by every instance of this class; questionGenerator refills it
     * for each question and the click handlers read it later to map each option view to its id.
     */
    static ArrayList<Integer> option = new ArrayList<Integer>();
    /**
     * correctScore counts right answers; it only grows and is not reset between questions.
     */
    int questionId, correctScore = 0;
    /**
     * Number of questions shown so far; questionGenerator raises it before building each question,
     * so it is 1 while the first one is on screen.
     */
    int gameCounter = 0;
    ImageView nextImageView;
    ProgressBar progressBar;
    String categoryId;
    String questionString;
    MediaPlayer rightSound, wrongSound;
    Random randNumber = new Random();
    Handler myHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.ProgressBar);
        Intent intent = getIntent();
        // Category key used to ask the database for the min and max ids of the question range.
        categoryId = intent.getStringExtra("value_pass");
        String titleName = intent.getStringExtra("titleName") + " Quiz";
        toolbar.setTitle(titleName);
        setSupportActionBar(toolbar);

        // A failure to open the database is only printed; inIt and questionGenerator still run and
        // query it afterwards.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views must be bound before questionGenerator writes text into them and sets their
        // listeners.
        inIt();
        questionGenerator();
    }

    //initiate UI
    public void inIt() {
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);

        questionTextView = findViewById(R.id.questionTextView);
        nextImageView = findViewById(R.id.nextImageView);
    }

    // generates a new question with four shuffled options
    public void questionGenerator() {
        gameCounter++;
        // Progress rises by 10 per question, so question 8 sets it to 80.
        progressBar.setProgress(gameCounter * 10);
        int query_idStart = DatabaseAccessor.getMinId(categoryId);
        int query_idEND = DatabaseAccessor.getMaxId(categoryId);

        // Ids fall in min..max; for example, min 10 and max 20 gives 10 to 20.
        questionId = randNumber.nextInt(query_idEND - query_idStart + 1) + query_idStart;
        // The players from the previous question are released before new ones are made, so the
        // activity holds one pair at a time.
        if (rightSound != null) {
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }
        rightSound = MediaPlayer.create(getApplicationContext(), R.raw.right);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

        // Slot 0 starts as the answer id; the shuffle below moves it to a random slot.
        option.clear();
        option.add(questionId);

        // Needs at least four distinct ids in the range (max minus min of 3 or more), or this loop
        // never ends.
        while (option.size() < 4) {
            int temp = randNumber.nextInt(query_idEND - query_idStart + 1) + query_idStart;
            if (!option.contains(temp) && temp>= query_idStart && temp<= query_idEND && temp != questionId){
                option.add(temp);
            }
        }
        // The same slot order is used both for the texts written below and for the checks in the
        // click handlers, so option1 always maps to slot 0.
        Collections.shuffle(option);
        option1.setText(DatabaseAccessor.getQuizOption(option.get(0)));
        option2.setText(DatabaseAccessor.getQuizOption(option.get(1)));
        option3.setText(DatabaseAccessor.getQuizOption(option.get(2)));
        option4.setText(DatabaseAccessor.getQuizOption(option.get(3)));

        questionTextView.setText(DatabaseAccessor.getQuizQuestion(questionId));
        // The answer is kept as the option text of the question id, and taps are judged by
        // comparing texts, so any option whose text equals it also counts as right.
        questionString = DatabaseAccessor.getQuizOption(questionId);

        // setOnClickListener replaces the previous listener, so each question rebinds all five
        // views to the current list and counter.
        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because gameCounter is raised before each question, eight questions are shown:
                // while question 8 is up the counter is 8, and next opens the dialog instead.
                if (gameCounter < 8) {
                    questionGenerator();
                } else {
                    thanksDialogMethod();
                }
            }
        });
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOption(option.get(0)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    // A wrong tap keeps the same question, adds nothing to the score and lets the
                    // player try again.
                    wrongSound.start();
                }

            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOption(option.get(1)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOption(option.get(2)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOption(option.get(3)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
    }

    // right answer functionality
    void onRightAnswer() {
        correctScore++;
        rightSound.start();
        // The options and the next button stay disabled for 500 ms, so a second tap cannot score
        // again or queue another advance.
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        nextImageView.setEnabled(false);
        // After 500 ms the views are re-enabled and the quiz advances under the same
        // eight-question limit as the next button.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                option1.setEnabled(true);
                option2.setEnabled(true);
                option3.setEnabled(true);
                option4.setEnabled(true);
                nextImageView.setEnabled(true);

                if (gameCounter < 8) {
                    questionGenerator();
                } else {

                    thanksDialogMethod();
                }

            }
        }, 500);
    }

    // A pending advance is dropped and the players are released when the quiz closes.
    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message on this handler, so the delayed advance
        // cannot run after the screen is gone.
        myHandler.removeCallbacksAndMessages(null);
        if (rightSound != null) {
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }
        super.onDestroy();
    }

    // after game finish popup dialog
    public void thanksDialogMethod() {
        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivity.this).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participating!\nTry to learn new thing and jug yourself. ");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leaving through onBackPressed closes the quiz once the player confirms
                        // the dialog.
                        onBackPressed();
                    }
                });
        alertDialog.show();
    }
}
