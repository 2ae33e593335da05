/*
 * Runs the quiz through three portal calls. onSync loads the instructions with the question list
 * and, separately, the forane winners. Start POSTs the login as form fields to open an attempt and
 * then draws the questions. Submit sends every picked option, the attempt id and the class as one
 * JSON body. The questions list is shared state: showInstruction replaces it, each radio button
 * writes its pick into its QuizModel, and the submit check and onSubmit read those picks.
 */
package com.norvodex.delhicni.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.WinnersForaneAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.listeners.OnSubmitQuiz;
import com.norvodex.delhicni.model.Family;
import com.norvodex.delhicni.model.QuizModel;
import com.norvodex.delhicni.model.QuizWinnerMonthly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The quiz: its instructions, starting an attempt, one set of options per question, submitting
 * the answers with the participant's class, and the forane winners below.
 */
public class QuizInstructionActivity extends CatechismBaseActivity implements OnSubmitQuiz {
    private TextView tvInstruction, tvWinnersTitle;
    private EditText etGrade;
    private Button btnStart, btnSubmit;
    private LinearLayout llQuestions;
    private ExpandableListView lvWinners;
    /**
     * Replaced whole by each instruction reply, never merged. It stays empty when the reply has no
     * questions.
     */
    private ArrayList<QuizModel> questions = new ArrayList<>();
    /**
     * Null until Start's reply arrives. Submit is only shown after that, once the questions are
     * drawn.
     */
    private String attemptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_instruction);
        setUpHeader();
        tvInstruction = findViewById(R.id.tv_instruction);
        tvWinnersTitle = findViewById(R.id.tv_winners_title);
        etGrade = findViewById(R.id.et_grade);
        btnStart = findViewById(R.id.btn_start);
        btnSubmit = findViewById(R.id.btn_submit);
        llQuestions = findViewById(R.id.ll_questions);
        lvWinners = findViewById(R.id.lv_winners);
        btnStart.setOnClickListener(v -> startQuiz());
        // The class is checked before the answers, so an empty class box is reported first even
        // when questions are unanswered.
        btnSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etGrade.getText())) {
                showToast(getString(R.string.quiz_enter_class));
                return;
            }
            for (QuizModel question : questions) {
                // A question stays null until one of its options is checked, so one unanswered
                // question blocks the whole submit.
                if (question.getSelected() == null) {
                    showToast(getString(R.string.quiz_answer_all));
                    return;
                }
            }
            onSubmit(questions, Integer.parseInt(etGrade.getText().toString()));
        });
        onSync();
    }

    /**
     * Uri.encode escapes '&' and '=', so a login such as "a&b" goes out as "a%26b" and cannot
     * split the query string.
     */
    private String credentials() {
        return "&username=" + Uri.encode(email) + "&password=" + Uri.encode(password);
    }

    @Override
    public void onSync() {
        // Drawn questions and Submit are cleared on every reload, so after a sync the quiz returns
        // to its start state until Start is pressed again.
        llQuestions.removeAllViews();
        btnSubmit.setVisibility(View.GONE);
        loadText(AppConfig.QUIZ + credentials(), this::showInstruction);
        // This load is independent of the instruction load, and either reply may come first.
        loadText(AppConfig.WINNERS_FORANE + credentials(), response -> {
            QuizWinnerMonthly winners = new Gson().fromJson(response, QuizWinnerMonthly.class);
            // A reply without a winners list leaves the title and list from the previous load in
            // place.
            if (winners == null || winners.getWinners() == null)
                return;
            tvWinnersTitle.setText(Html.fromHtml(winners.getTitle()));
            lvWinners.setAdapter(new WinnersForaneAdapter(this, new ArrayList<>(winners.getWinners())));
        });
    }

    /** Status "1" means this user has already answered, so the quiz cannot be started again. */
    private void showInstruction(String response) {
        if (TextUtils.isEmpty(response))
            return;
        // The reply is read twice: as a JsonObject for the questions array, and through
        // Utils.fetchValueByKey for the plain fields.
        JsonObject quiz = JsonParser.parseString(response).getAsJsonObject();
        AppConfig.QUIZ_INSTRUCTION = Utils.fetchValueByKey(response, "instruction");
        tvInstruction.setText(Html.fromHtml(AppConfig.QUIZ_INSTRUCTION));
        // "1".equals also copes with a missing status. Any value other than "1" shows Start and
        // hides the answered note.
        boolean answered = "1".equals(Utils.fetchValueByKey(response, "status"));
        btnStart.setVisibility(answered ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_answered).setVisibility(answered ? View.VISIBLE : View.GONE);
        // Without a "questions" key the list is empty, so Start draws nothing and Submit stays
        // hidden.
        questions = quiz.has("questions") ? new Gson().fromJson(quiz.get("questions"),
                new TypeToken<ArrayList<QuizModel>>() {
                }.getType()) : new ArrayList<>();
    }

    private void startQuiz() {
        Map<String, String> form = new HashMap<>();
        form.put("username", email);
        form.put("password", password);
        // The login goes as form params here (null JSON body), unlike the submit, which sends
        // JSON.
        send(Request.Method.POST, AppConfig.START_QUIZ, form, null, response -> {
            attemptId = Utils.fetchValueByKey(response, "attempt_id");
            btnStart.setVisibility(View.GONE);
            showQuestions();
        });
    }

    /**
     * Each question becomes a TextView numbered from 1 (the first reads "1. ...") followed by a
     * RadioGroup, which lets only one of its options stay checked.
     */
    private void showQuestions() {
        llQuestions.removeAllViews();
        for (int i = 0; i < questions.size(); i++) {
            final QuizModel question = questions.get(i);
            TextView tvQuestion = new TextView(this);
            tvQuestion.setText((i + 1) + ". " + question.getQuestion());
            llQuestions.addView(tvQuestion);
            RadioGroup group = new RadioGroup(this);
            for (final String option : question.getOptions()) {
                RadioButton button = new RadioButton(this);
                button.setText(option);
                // Switching from option A to B unchecks A, which is ignored, then checks B, so the
                // selection ends up as B.
                button.setOnCheckedChangeListener((view, checked) -> {
                    if (checked)
                        question.setSelected(option);
                });
                group.addView(button);
            }
            llQuestions.addView(group);
        }
        btnSubmit.setVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Sends the picked options with gradeIn, the participant's class, and shows the score. */
    @Override
    public void onSubmit(ArrayList<QuizModel> quizModels, int gradeIn) {
        // Built from the same login, the attempt id from Start and the entered class.
        JSONObject body = new JSONObject();
        try {
            body.put("username", email);
            body.put("password", password);
            body.put("attempt_id", attemptId);
            body.put("grade", gradeIn);
            JSONArray answers = new JSONArray();
            for (QuizModel question : quizModels)
                answers.put(new JSONObject().put("q_id", question.getQ_id()).put("answer", question.getSelected()));
            body.put("answers", answers);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Here the form is null and the JSON text is the body, the reverse of Start.
        send(Request.Method.POST, AppConfig.SUBMIT_QUIZ, null, body.toString(), response -> {
            // reloads first, so the result dialog shows above the progress dialog
            onSync();
            // Shows the reply's formatted status and, on the next line, the score taken from the
            // reply.
            new AlertDialog.Builder(this)
                    .setMessage(Utils.formattedResponseStatus(response) + "\n"
                            + getString(R.string.quiz_score) + " " + Utils.fetchValueByKey(response, "score"))
                    .setPositiveButton("OK", null)
                    .show();
        });
    }

    /**
     * Texts the winner's phone a congratulation followed by the app signature.
     */
    public void sendSMS(Family family) {
        ContactRow.sms(this, family.getPhone(), "Congratulations" + AppController.getInstance().getSignature());
    }

    public void makeCall(Family family) {
        ContactRow.dial(this, family.getPhone());
    }

    public void SendMail(Family family) {
        ContactRow.mail(this, family.getEmail(), "Congratulations", "Congratulations" + AppController.getInstance().getSignature());
    }
}
