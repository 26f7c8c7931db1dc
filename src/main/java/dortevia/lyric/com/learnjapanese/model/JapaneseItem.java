package dortevia.lyric.com.learnjapanese.model;

/**
 * One row as DatabaseAccessor reads it: a category (id, title, image name), a food (id, word,
 * image name) or a phrase (id and its english word; the other columns are not kept, since nothing
 * reads them).
 */
public class JapaneseItem {
    private final int id;
    private final String word;
    private final String image;

    public JapaneseItem(int id, String word, String image) {
        this.id = id;
        this.word = word;
        this.image = image;
    }

    public JapaneseItem(int id, String english, String pinyin, String japanese, String voice, int favorite) {
        this(id, english, null);
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getImage() {
        return image;
    }
}
