package snappy.apps.movie.details.ui.tag;

/**
 * A row of a tag list. Two items are the same row when their tags have the same id, and equal
 * when the tags are equal in every field.
 */
public class TagItem {
    public final TagInfo info;

    public TagItem(TagInfo info) {
        this.info = info;
    }

    public boolean isSame(TagItem item) {
        return info.id == item.info.id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagItem && info.equals(((TagItem) o).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }
}
