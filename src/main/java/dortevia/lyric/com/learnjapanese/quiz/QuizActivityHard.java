/*
 * Runs the harder eight-question quiz for one category: the question text is fetched as in the
 * normal quiz, but the four answers come from the hard option lookup. onCreate opens the database,
 * binds the views and builds the first question. questionGenerator draws the answer id and three
 * distinct distractor ids from the category's id range, shuffles them into the option views and
 * resets all listeners. A right tap goes through onRightAnswer, which scores, locks input for 500
 * ms and advances. After question eight, advancing shows the closing dialog.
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

public class QuizActivityHard extends AppCompatActivity {
    TextView option1, option2, option3, option4, questionTextView;
    /**
     * Static, so all instances of this class share this list; it holds the four ids of the current
     * question in display order and is read by the option handlers at tap time.
     */
    static ArrayList<Integer> option = new ArrayList<Integer>();
    /**
     * correctScore is raised by onRightAnswer and never reset within the quiz.
     */
    int questionId, correctScore = 0;
    /**
     * Questions shown so far, incremented at the start of each questionGenerator call.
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
        // The category key bounds the id range queried through getMinId and getMaxId.
        categoryId = intent.getStringExtra("value_pass");
        String titleName = intent.getStringExtra("titleName") + " Quiz";
        toolbar.setTitle(titleName);
        setSupportActionBar(toolbar);

        // An exception here is only printed; the quiz goes on to query the database anyway.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        inIt();
        questionGenerator();
    }
    public void inIt(){
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);

        questionTextView = findViewById(R.id.questionTextView);
        nextImageView = findViewById(R.id.nextImageView);
    }


    public void questionGenerator(){
        gameCounter++;
        // Each question adds 10 to the progress bar, so the last question sets 80.
        progressBar.setProgress(gameCounter * 10);
        int query_idStart = DatabaseAccessor.getMinId(categoryId);
        int query_idEND = DatabaseAccessor.getMaxId(categoryId);

        // Picks from min..max; for example, min 5 and max 9 gives 5 to 9.
        questionId = randNumber.nextInt(query_idEND - query_idStart + 1) + query_idStart;
        // Releasing the old players first keeps only one right and one wrong player alive per
        // question.
        if (rightSound != null) {
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }
        rightSound = MediaPlayer.create(getApplicationContext(), R.raw.right);
        wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

        option.clear();
        // The answer id goes in first, so the distractor loop only has to fill three more slots.
        option.add(questionId);

        // Loops until three distinct other ids are found, which requires at least four ids in
        // min..max.
        while (option.size() < 4) {
            int temp = randNumber.nextInt(query_idEND - query_idStart + 1) + query_idStart;

                if (!option.contains(temp) && temp >= query_idStart && temp<= query_idEND && temp != questionId) {
                    option.add(temp);
                }
        }
        // Shuffle fixes which view shows the answer; handlers below check the slot matching their
        // own view.
        Collections.shuffle(option);
        // Options use the hard lookup, while the question line further down uses the same
        // getQuizQuestion as the normal quiz.
        option1.setText(DatabaseAccessor.getQuizOptionHard(option.get(0)));
        option2.setText(DatabaseAccessor.getQuizOptionHard(option.get(1)));
        option3.setText(DatabaseAccessor.getQuizOptionHard(option.get(2)));
        option4.setText(DatabaseAccessor.getQuizOptionHard(option.get(3)));

        questionTextView.setText(DatabaseAccessor.getQuizQuestion(questionId));

        // The hard text of the question id is the answer, and a tap counts as right whenever its
        // option's hard text equals it, including a distractor with the same text.
        questionString = DatabaseAccessor.getQuizOptionHard(questionId);

        // Listeners are replaced on every question so they read the freshly filled list.
        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counter already equals the number shown, so eight questions appear before this
                // branch opens the dialog.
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
                if (DatabaseAccessor.getQuizOptionHard(option.get(0)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    // A wrong choice only sounds; the question, score and counter stay the same.
                    wrongSound.start();
                }

            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOptionHard(option.get(1)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOptionHard(option.get(2)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatabaseAccessor.getQuizOptionHard(option.get(3)).equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });

    }

    void onRightAnswer() {
        correctScore++;
        rightSound.start();
        // The options and the next button are disabled during the 500 ms pause, so the right
        // answer cannot be scored twice and next cannot advance a second time.
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        nextImageView.setEnabled(false);
        // When the delay ends the views come back on and the next question, or the dialog after
        // question eight, follows.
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
        // Null clears all pending callbacks on the handler, so no advance fires after destruction.
        myHandler.removeCallbacksAndMessages(null);
        if (rightSound != null) {
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }
        super.onDestroy();
    }

    public void thanksDialogMethod() {
        AlertDialog alertDialog = new AlertDialog.Builder(QuizActivityHard.this).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participating!\nTry to learn new thing and jug yourself. ");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // OK dismisses the dialog and then leaves the quiz through the back
                        // action.
                        onBackPressed();
                    }
                });
        alertDialog.show();
    }

}
