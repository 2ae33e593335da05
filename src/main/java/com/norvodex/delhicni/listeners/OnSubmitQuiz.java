/*
 * Callback receiving a list of quiz models and an int grade.
 */
package com.norvodex.delhicni.listeners;

import com.norvodex.delhicni.model.QuizModel;

import java.util.ArrayList;

public interface OnSubmitQuiz {
    void onSubmit(ArrayList<QuizModel> quizModels, int gradeIn);
}
