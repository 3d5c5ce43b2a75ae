/*
 * Tests the questionnaire flow. The forms list leads to SelectYouthProgram, which picks programme,
 * youth, class and session, and its intent opens ViewQuestion, which builds one view block per
 * question. pickContext() walks the first two screens and returns the intent for the form.
 * openForm() opens ViewQuestion and waits for its first question. answer() and submit() act on the
 * built views. savedRows() counts stored answers in the questions table by form and upload status.
 * The tests cover online upload, choices and skip rules, required text, offline save with a later
 * upload, name filters, missing caches, failed requests and programmes without youths.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionnairesTest extends TestSupport {

    /**
     * Compared verbatim with the extra that Questionare passes for its first form, so key order
     * and spacing must match what the screen sends.
     */
    private static final String FOLLOW_UP = "{\"form_id\":\"1051\",\"form_name\":\"Youth Follow-up\",\"form_type\":\"7\"}";

    /** Questionare -> tap the first form -> SelectYouthProgram with every list filled -> Continue. */
    private Intent pickContext() {
        Questionare forms = Robolectric.buildActivity(Questionare.class).setup().visible().get();
        RecyclerView list = forms.findViewById(R.id.my_recycler_view);
        // The forms list is ready once all three forms are present.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 0).performClick();
        Intent select = nextStarted();
        // Tapping the first form passes the form as this JSON string under the questionare extra.
        assertEquals(FOLLOW_UP, select.getStringExtra("questionare"));
        SelectYouthProgram context = Robolectric.buildActivity(SelectYouthProgram.class, select).setup().visible().get();
        Spinner classes = context.findViewById(R.id.classes);
        Spinner youths = context.findViewById(R.id.programyouths);
        Spinner sessions = context.findViewById(R.id.session);
        // The three dependent spinners are filled only after their requests return, so Continue is
        // pressed once every one has an adapter.
        waitFor(() -> classes.getAdapter() != null && youths.getAdapter() != null && sessions.getAdapter() != null);
        // The programme spinner holds two programmes; the second one is used below as the
        // programme with no youths.
        assertEquals(2, ((Spinner) context.findViewById(R.id.programs)).getAdapter().getCount());
        context.findViewById(R.id.btn_continue).performClick();
        return nextStarted();
    }

    private ViewQuestion openForm(Intent intent) {
        // Waits for question 1101, the first question of the follow-up form, as the sign that the
        // form has been built.
        ViewQuestion form = Robolectric.buildActivity(ViewQuestion.class, intent).setup().visible().get();
        waitFor(() -> form.findViewById(1101) != null);
        return form;
    }

    /**
     * Finds the question's block by its id. If the block has a RadioGroup as a direct child, every
     * button whose label equals the text is checked and the method returns, even when no label
     * matches. Otherwise the first AutoCompleteTextView inside the block gets the text. If there
     * is neither, findInput returns null and setText throws.
     */
    private static void answer(ViewQuestion form, int questionId, String text) {
        LinearLayout block = form.findViewById(questionId);
        for (int i = 0; i < block.getChildCount(); i++) {
            View v = block.getChildAt(i);
            if (v instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) v;
                for (int j = 0; j < group.getChildCount(); j++) {
                    RadioButton b = (RadioButton) group.getChildAt(j);
                    if (b.getText().toString().equals(text)) {
                        b.setChecked(true);
                    }
                }
                return;
            }
        }
        findInput(block).setText(text);
    }

    /**
     * Walks the view tree depth first, in child order, and returns the first AutoCompleteTextView
     * it meets, or null if the subtree has none.
     */
    private static AutoCompleteTextView findInput(View v) {
        if (v instanceof AutoCompleteTextView) {
            return (AutoCompleteTextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                AutoCompleteTextView found = findInput(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void submit(ViewQuestion form) {
        LinearLayout screen = form.findViewById(R.id.inputs_screen);
        // The submit control is taken to be the last child of inputs_screen, so any view added
        // after it would change what this clicks.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
    }

    /**
     * Counts rows whose question_id column equals the form id, whose answer is not null and whose
     * submited_status is "1" (uploaded) or "0" (saved offline).
     */
    private static int savedRows(String formId, String submitted) {
        try (Cursor c = app().getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS, null,
                "question_id=? AND question_answer IS NOT NULL AND submited_status=?", new String[]{formId, submitted}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void answersAFormOnline() {
        loggedInAs("501", "Mary");
        Intent intent = pickContext();
        // The intent carries the ids of the first programme and of that programme's default youth.
        assertEquals("401", intent.getStringExtra("program_id"));
        assertEquals("451", intent.getStringExtra("youth_id"));
        // date_on_site is a date of the form yyyy-MM-dd, e.g. 2024-05-02.
        assertTrue(intent.getStringExtra("date_on_site").matches("\\d{4}-\\d{2}-\\d{2}"));
        ViewQuestion form = openForm(intent);
        answer(form, 1101, "Selling clothes");
        answer(form, 1102, "Yes");
        answer(form, 1103, "Mama Mboga Ltd");
        submit(form);
        waitForDialog("Data Submitted Successfully");
        // Three answers are posted, one for each question answered.
        assertEquals(3, api.data.getAsJsonArray("answers").size());
        JsonObject first = api.data.getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals("Selling clothes", first.get("answer").getAsString());
        assertEquals("501", first.get("user_id").getAsString());
        // Each posted answer carries the logged-in user and the class chosen in the classes
        // spinner.
        assertEquals("481", first.get("classes_is").getAsString());
        // Uploaded online, the form leaves one stored row marked submitted.
        assertEquals(1, savedRows("1051", "1"));
    }

    @Test
    public void choicesWithTextIdsOrLargeQuestionIdsAreSaved() {
        loggedInAs("501", "Mary");
        // Opens ViewQuestion straight from a hand-built intent, skipping the selection screens. It
        // waits for question 1301, the last and largest id on this form.
        ViewQuestion form = Robolectric.buildActivity(ViewQuestion.class, new Intent()
                .putExtra("questionare", "{\"form_id\":\"1052\",\"form_name\":\"Business Check\",\"form_type\":\"8\"}")
                .putExtra("program_id", "404").putExtra("youth_id", "456").putExtra("date_on_site", "2024-05-02")).setup().visible().get();
        waitFor(() -> form.findViewById(1301) != null);
        answer(form, 1151, "Tailoring");
        answer(form, 1152, "No");
        answer(form, 1153, "In a book");
        answer(form, 1301, "Yes");
        submit(form);
        waitForDialog("Data Submitted Successfully");
        List<String> sent = new ArrayList<>();
        for (JsonElement a : api.data.getAsJsonArray("answers")) {
            sent.add(a.getAsJsonObject().get("answer").getAsString());
        }
        // The posted answers must come back in question order, with the text of each chosen
        // option, not an option id.
        assertEquals("[Tailoring, No, In a book, Yes]", sent.toString());
    }

    @Test
    public void aChoiceHidesTheQuestionsOnItsSkipList() {
        loggedInAs("501", "Mary");
        ViewQuestion form = openForm(pickContext());
        // Choosing "No" on 1102 hides 1103 with GONE, and choosing "Yes" shows it again, so the
        // skip list is applied on every change.
        answer(form, 1102, "No");
        assertEquals(View.GONE, form.findViewById(1103).getVisibility());
        answer(form, 1102, "Yes");
        assertEquals(View.VISIBLE, form.findViewById(1103).getVisibility());
    }

    @Test
    public void anEmptyTextAnswerIsMarkedRequired() {
        loggedInAs("501", "Mary");
        ViewQuestion form = openForm(pickContext());
        // Question 1101 is left empty and only the choice is answered.
        answer(form, 1102, "Yes");
        submit(form);
        // The empty text question gets the required-field error on its input.
        assertEquals(app().getString(R.string.error_field_required),
                String.valueOf(findInput(form.findViewById(1101)).getError()));
        // Even with that error, the save and upload still run and report success.
        waitForDialog("Data Submitted Successfully");  // the save and upload run either way
    }

    @Test
    public void offlineAnswersAreSavedThenViewedAndUploaded() {
        loggedInAs("501", "Mary");
        Intent intent = pickContext();
        // The first, online opening stores the form, so the offline opening that follows can build
        // it.
        openForm(intent);  // online once: the form is cached
        online(false);
        ViewQuestion form = openForm(intent);
        answer(form, 1101, "Farming");
        answer(form, 1102, "No");
        submit(form);
        // Offline, submitting saves locally and shows this dialog instead of uploading.
        waitForDialog("Data Saved Offline Successfully");
        // One row with status "0" is stored, and the stub has received no answers.
        assertEquals(1, savedRows("1051", "0"));
        assertEquals(0, api.data.getAsJsonArray("answers").size());

        QuestionareOffline saved = Robolectric.buildActivity(QuestionareOffline.class).setup().visible().get();
        RecyclerView list = saved.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        // Each saved-forms row shows the form name with a count in parentheses: 1 here after one
        // offline save, 0 for a form with none.
        assertEquals("Youth Follow-up (1)", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        first.performClick();
        ViewOfflineAnswer view = Robolectric.buildActivity(ViewOfflineAnswer.class, nextStarted()).setup().visible().get();
        LinearLayout answers = view.findViewById(R.id.inputs_screen);
        // Child 1 of the answers view holds the first saved answer.
        assertEquals("Farming", ((TextView) answers.getChildAt(1)).getText().toString());

        online(true);
        // The device goes online first, then the last child of the answers view is clicked to send
        // the saved answers. This posts three answers to the stub.
        answers.getChildAt(answers.getChildCount() - 1).performClick();
        waitForDialog("Data Submitted Successfully");
        assertEquals(3, api.data.getAsJsonArray("answers").size());
    }

    @Test
    public void bothFormListsFilterByName() {
        loggedInAs("501", "Mary");
        Questionare forms = Robolectric.buildActivity(Questionare.class).setup().visible().get();
        RecyclerView list = forms.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The online forms list filters by name, ignoring case, down to the one business form.
        search(forms, "business");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) row(list, 0).findViewById(android.R.id.text1)).getText().toString().startsWith("Business Check"));

        QuestionareOffline saved = Robolectric.buildActivity(QuestionareOffline.class).setup().visible().get();
        RecyclerView savedList = saved.findViewById(R.id.my_recycler_view);
        // The saved-forms list filters the same way, so a lowercase query still finds the NITA
        // form.
        search(saved, "nita");
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals("NITA Attendance Monitoring (0)", ((TextView) row(savedList, 0).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void offlineWithNoCachedFormSaysSo() {
        online(false);
        // Not logged in and offline, with no cached form, ViewQuestion cannot build the form and
        // shows this dialog.
        Robolectric.buildActivity(ViewQuestion.class, new Intent().putExtra("questionare", FOLLOW_UP)).setup();
        waitForDialog("Failed, No internet connection to pull required form input content");
    }

    @Test
    public void aFailedRequestInSelectYouthProgramShowsItsDialog() {
        loggedInAs("501", "Mary");
        // The stub is stopped before the screen opens, so its first request fails and the failure
        // dialog appears.
        api.stop();
        Robolectric.buildActivity(SelectYouthProgram.class, new Intent().putExtra("questionare", FOLLOW_UP)).setup().visible();
        waitForDialog("Failed, could not fetch your Questions list,Check your internet connection");
    }

    @Test
    public void aProgrammeWithoutYouthsSendsNoYouth() {
        loggedInAs("501", "Mary");
        SelectYouthProgram context = Robolectric.buildActivity(SelectYouthProgram.class, new Intent().putExtra("questionare", FOLLOW_UP)).setup().visible().get();
        Spinner youths = context.findViewById(R.id.programyouths);
        Spinner sessions = context.findViewById(R.id.session);
        Spinner classes = context.findViewById(R.id.classes);
        waitFor(() -> youths.getAdapter() != null && sessions.getAdapter() != null && classes.getAdapter() != null);
        ((Spinner) context.findViewById(R.id.programs)).setSelection(1);  // Hairdressing Cohort: no youths list
        // After that selection the youths spinner loses its adapter, while sessions and classes
        // drop to one entry each.
        waitFor(() -> youths.getAdapter() == null && sessions.getAdapter().getCount() == 1 && classes.getAdapter().getCount() == 1);
        context.findViewById(R.id.btn_continue).performClick();
        Intent next = nextStarted();
        assertEquals("402", next.getStringExtra("program_id"));
        // With no youth chosen, the next intent has no youth_id extra at all.
        assertNull(next.getStringExtra("youth_id"));
    }

    @Test
    public void offlineACachedProgrammeReplyWithoutAListShowsNone() {
        loggedInAs("501", "Mary");
        // A cached programmes reply with no list, flagged as pulled, so the offline load uses it.
        prefs().edit().putString("programslist", "{\"response_code\":100}").putBoolean("programslistPulled", true).commit();
        online(false);
        SelectYouthProgram context = Robolectric.buildActivity(SelectYouthProgram.class, new Intent().putExtra("questionare", FOLLOW_UP)).setup().visible().get();
        waitFor(() -> true);
        // With no list in the cached reply, the programmes spinner never gets an adapter.
        assertNull(((Spinner) context.findViewById(R.id.programs)).getAdapter());
    }
}
