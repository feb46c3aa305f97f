/*
 * A mutable title and question list. The list is stored and returned as the same object, so a
 * caller's later changes show through, and it stays null until set.
 */
package app.model;

import java.util.ArrayList;

/**
 * A titled group of FAQ questions.
 */
public class QuestionGroup {

    private String title;
    private ArrayList<QuestionItem> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<QuestionItem> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<QuestionItem> questions) {
        this.questions = questions;
    }
}
