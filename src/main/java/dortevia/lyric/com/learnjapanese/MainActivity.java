/*
 * Shows the category titles from the database in a spinner and every food in a picture list, and
 * wires three buttons that each start a different quiz. The database is opened first so that
 * getCategory and getAllFood can read from it. The categories field and the spinner stay in step
 * because the titles are added in the list's order. Each button's click then maps the chosen
 * spinner position back to that category's id and title and passes them to the quiz as extras.
 */
package dortevia.lyric.com.learnjapanese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import dortevia.lyric.com.learnjapanese.adapter.RecyclerViewImageAdapter;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivity;
import dortevia.lyric.com.learnjapanese.quiz.QuizActivityHard;
import dortevia.lyric.com.learnjapanese.quiz.QuizaAudioActivity;

import java.util.ArrayList;

/**
 * The launcher: opens the database, shows the food picture list and starts a quiz for the
 * category chosen in the spinner.
 */
public class MainActivity extends AppCompatActivity {

    ArrayList<JapaneseItem> categories;
    Spinner categorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A failure to open the database is only printed, not rethrown, so onCreate goes on to the
        // queries below.
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        categories = DatabaseAccessor.getCategory();
        // Titles are added in the same order as categories, so spinner position i is
        // categories.get(i); with Greetings and Numbers, position 1 is Numbers with id 2.
        ArrayList<String> titles = new ArrayList<>();
        for (JapaneseItem category : categories) {
            titles.add(category.getWord());
        }
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titles);
        titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner = findViewById(R.id.categorySpinner);
        categorySpinner.setAdapter(titleAdapter);

        // All three buttons share one handler and differ only in the activity class they start.
        startQuizOnClick(R.id.quizButton, QuizActivity.class);
        startQuizOnClick(R.id.hardQuizButton, QuizActivityHard.class);
        startQuizOnClick(R.id.audioQuizButton, QuizaAudioActivity.class);

        RecyclerView foodRecyclerView = findViewById(R.id.foodRecyclerView);
        foodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        foodRecyclerView.setAdapter(new RecyclerViewImageAdapter(this, DatabaseAccessor.getAllFood()));
    }

    // starts the quiz with the chosen category's id (as a string) and title
    void startQuizOnClick(int buttonId, final Class<?> quiz) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the button is clicked, not when the listener is set,
                // so a selection made later is still used.
                JapaneseItem category = categories.get(categorySpinner.getSelectedItemPosition());
                Intent intent = new Intent(MainActivity.this, quiz);
                // The id is sent as a string built by concatenation, so category 2 arrives as "2"
                // under the key value_pass.
                intent.putExtra("value_pass", "" + category.getId());
                intent.putExtra("titleName", category.getWord());
                startActivity(intent);
            }
        });
    }
}
