package memory.verses.com.knowyourmemoryverses.bean;

import java.io.Serializable;

/**
 * Fields are filled by position from tb_verses columns 0 to 6; current_date is set only by
 * getVersesOfDate.
 */
public class DailyVerseBean implements Serializable {
    public String book_name;
    public String book_id;
    public String book_order;
    public String chapter_id;
    public String chapter_title;
    public String verse_id;
    public String verse_text;
    public String current_date;
}
