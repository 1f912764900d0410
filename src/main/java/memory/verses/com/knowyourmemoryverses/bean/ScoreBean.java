/*
 * Mutable holder for one tb_score row with every value kept as a string;
 * BibleDatabase.getQuizScore fills it by column position, and the score row's game type is not
 * carried into it.
 */
package memory.verses.com.knowyourmemoryverses.bean;

public class ScoreBean {
    /**
     * Holds whatever date string updateScore stored through Utils.getCurrentDate, so its format is
     * that method's.
     */
    String score_date;
    String score;
    String book_name;
    String book_order;
    String chapter_id;
    String verse_id;


    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
       this.book_name = book_name;
    }

    public String getScore_date() {
        return score_date;
    }

    public void setScore_date(String score_date) {
        this.score_date = score_date;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public String getBook_order() {
        return book_order;
    }

    public void setBook_order(String book_order) {
        this.book_order = book_order;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(String verse_id) {
        this.verse_id = verse_id;
    }
}
