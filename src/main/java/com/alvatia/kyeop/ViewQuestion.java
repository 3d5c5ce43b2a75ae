/*
 * Opens a BaseQuestions screen for one questionnaire, copying its JSON and the program, youth,
 * session, class and date values from the intent extras.
 */
package com.alvatia.kyeop;

import android.os.Bundle;

public class ViewQuestion extends BaseQuestions  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setQuestionare(getIntent().getStringExtra("questionare"));
        setProgram_id(getIntent().getStringExtra("program_id"));
        setYouth_id(getIntent().getStringExtra("youth_id"));
        setSession_id(getIntent().getStringExtra("session_id"));
        setClasses_is(getIntent().getStringExtra("class_id"));
        setDate_on_site(getIntent().getStringExtra("date_on_site"));

        // Runs last, after every setter above has been applied.
        loadUIData();
    }
}
