/*
 * Opens the questionnaire screen for one fixed form described by a hard-coded JSON string. It
 * takes the program, youth, session, on-site date and (from class_id) class from the launching
 * intent before loadUIData builds the form.
 */
package com.alvatia.kyeop;

import android.os.Bundle;

public class BoundQuestionnare extends BaseQuestions {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String formdata = "{\"form_id\":\"1053\",\"form_name\":\"NITA Attendance Monitoring\",\"form_type\":9}";
        setQuestionare(formdata);
        setProgram_id(getIntent().getStringExtra("program_id"));
        setYouth_id(getIntent().getStringExtra("youth_id"));
        setSession_id(getIntent().getStringExtra("session_id"));
        setClasses_is(getIntent().getStringExtra("class_id"));
        setDate_on_site(getIntent().getStringExtra("date_on_site"));
        loadUIData();
    }


}
