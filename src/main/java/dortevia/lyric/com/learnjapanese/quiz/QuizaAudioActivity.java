/*
 * Runs an eight-question listening quiz: each question plays a sound and the player picks its
 * matching text among four options. onCreate stores the context, opens the database, binds the
 * views and builds the first question. questionGenerator picks the answer id and three distinct
 * distractors in the category's id range, fills the options from the sound option lookup, starts
 * the question audio through playAudio and rebinds all listeners. Tapping the question image
 * replays the sound; a right choice scores and advances after 500 ms through onRightAnswer, and
 * after question eight the closing dialog ends the quiz.
 */
package dortevia.lyric.com.learnjapanese.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizaAudioActivity extends AppCompatActivity {
    TextView option1, option2, option3, option4;
    ImageView questionImageView, nextImageView;
    /**
     * Static, shared by every instance of this class; it holds the four option ids of the current
     * question in display order.
     */
    static ArrayList<Integer> option = new ArrayList<Integer>();
    /**
     * correctScore grows by one per right answer and is not reset during the quiz.
     */
    int questionId, correctScore = 0;
    /**
     * Raised at the start of each questionGenerator call, so it equals the number of questions
     * shown.
     */
    int gameCounter = 0;
    ProgressBar progressBar;
    String categoryId, questionString;
    MediaPlayer rightSound, wrongSound;
    /**
     * Player for the question audio; playAudio replaces it each time a sound is found and
     * onDestroy releases it.
     */
    MediaPlayer mp;
    Context context;
    Random randNumber = new Random();
    Handler myHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_audio);
        progressBar = findViewById(R.id.ProgressBar);

        Toolbar toolbar = findViewById(R.id.toolbar);

         // context must be set before questionGenerator runs, because playAudio reads resources
         // through it.
         context = this;
        Intent intent = getIntent();
        categoryId =  intent.getStringExtra("value_pass");
        String titleName = intent.getStringExtra("titleName") + " Quiz";
        toolbar.setTitle(titleName);
        setSupportActionBar(toolbar);

        // A database failure is only printed; the quiz still goes on to query it.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        inIt();
        questionGenerator();
    }

    public void inIt() {
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);

        questionImageView = findViewById(R.id.questionImageView);
        nextImageView = findViewById(R.id.nextImageView);
    }

    public void questionGenerator() {
        gameCounter++;
        // Progress steps by 10 per question, reaching 80 on the eighth.
        progressBar.setProgress(gameCounter * 10);
        int query_idStart = DatabaseAccessor.getMinId(categoryId);
        int query_idEND = DatabaseAccessor.getMaxId(categoryId);

        // Range is min..max; for example, min 0 and max 6 gives 0 to 6.
        questionId = randNumber.nextInt(query_idEND - query_idStart + 1) + query_idStart;
        // The old answer players are released before new ones are built, so one pair is held per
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
        // Answer id first, then the loop below adds three distinct others from min..max, so the
        // range needs at least four ids or the loop does not end.
        option.add(questionId);

        while (option.size() < 4) {
            int temp = randNumber.nextInt(query_idEND - query_idStart + 1) + query_idStart;
            if (!option.contains(temp) && temp >= query_idStart && temp <= query_idEND && temp != questionId) {
                option.add(temp);
            }
        }
        // Shuffling sets which view holds the answer; the texts are written in that same slot
        // order.
        Collections.shuffle(option);
        option1.setText(DatabaseAccessor.getQuizOptionForSound(option.get(0)));
        option2.setText(DatabaseAccessor.getQuizOptionForSound(option.get(1)));
        option3.setText(DatabaseAccessor.getQuizOptionForSound(option.get(2)));
        option4.setText(DatabaseAccessor.getQuizOptionForSound(option.get(3)));

        // The answer text is the sound option text of the question id; handlers compare against
        // it.
        questionString = DatabaseAccessor.getQuizOptionForSound(questionId);

        // The question sound plays as soon as the question is built.
        playAudio(DatabaseAccessor.getQuizQuestionSound(questionId));

        // Tapping the image replays the current question's sound; the id is read at tap time, so
        // it always matches the question shown.
        questionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playAudio(DatabaseAccessor.getQuizQuestionSound(questionId));
            }
        });
        // With the counter raised before each question, next builds a new one until eight have
        // appeared, then shows the dialog.
        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // The check compares the text now shown in this view with the answer text, so any
                // option showing the same text also counts as right.
                if (option1.getText().equals(questionString)) {
                    onRightAnswer();
                } else {
                    // A wrong tap plays the wrong sound only; the question stays and can be
                    // answered again.
                    wrongSound.start();
                }
            }
        });

        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option2.getText().equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option3.getText().equals(questionString)) {
                    onRightAnswer();
                } else {
                    wrongSound.start();
                }
            }
        });
        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (option4.getText().equals(questionString)) {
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
        // The buttons and next are blocked for 500 ms after a right answer, so one question cannot
        // score twice or be skipped.
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);
        option4.setEnabled(false);
        nextImageView.setEnabled(false);

        // When 500 ms have passed the views are enabled again and the quiz moves on under the
        // eight-question limit.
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
        myHandler.removeCallbacksAndMessages(null);
        if (rightSound != null) {
            rightSound.release();
        }
        if (wrongSound != null) {
            wrongSound.release();
        }
        // mp exists only once some question sound was found, hence the null check.
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    //play audio file
    public void playAudio(String soundName) {
        // The raw resource name is soundName with _f appended; getIdentifier returns 0 when no
        // such resource exists.
        int resID = context.getResources().getIdentifier(soundName + "_f", "raw", context.getPackageName());
        Log.e("quizaudio", "resId " + resID + "SoundName  " + soundName);
        // When no resource matches, nothing plays and the players and icon stay as they were.
        if (resID != 0) {
            // The question player and both answer players are released and rebuilt here, so each
            // play, replay taps included, replaces the pair made in questionGenerator.
            if (mp != null) {
                mp.release();
            }
            if (rightSound != null) {
                rightSound.release();
            }
            if (wrongSound != null) {
                wrongSound.release();
            }
            mp = MediaPlayer.create(context, resID);
            rightSound = MediaPlayer.create(getApplicationContext(), R.raw.right);
            wrongSound = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
            }

            // The icon shows the speaking image while the sound plays, and the completion listener
            // below swaps it back to the speak image.
            questionImageView.setImageResource(R.drawable.speaking);
            mp.start(); // no need to call prepare(); create() does that for you
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    questionImageView.setImageResource(R.drawable.speak);
                }
            });
        }
    }

    public void thanksDialogMethod() {
        AlertDialog alertDialog = new AlertDialog.Builder(QuizaAudioActivity.this).create();
        alertDialog.setTitle("Congratulation");
        alertDialog.setMessage("Thank you for participating the game!\n Try to learn new thing and jug yourself. ");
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
