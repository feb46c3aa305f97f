package app.model;

/**
 * One question of the FAQ and its answer.
 */
public class QuestionItem {

    private final String title;
    private final String content;

    /**
     * Both values are set once and never change.
     */
    public QuestionItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
