/*
 * Serializable verse record with public string fields, matching DailyVerseBean's fields plus an
 * extra id.
 */
package memory.verses.com.knowyourmemoryverses.bean;

import java.io.Serializable;

public class VersePoolBean implements Serializable {
    public String id;
    public String book_name ;
    public String book_id;
    public String book_order;
    public String chapter_id;
    public String chapter_title;
    public String verse_id;
    public String verse_text;
    public String current_date;
}
