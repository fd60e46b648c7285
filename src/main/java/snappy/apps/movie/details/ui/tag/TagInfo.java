/*
 * Immutable value for one tag. equals and hashCode compare all three fields, so the same id with a
 * new name or colour is unequal, while TagItem.isSame compares ids alone.
 */
package snappy.apps.movie.details.ui.tag;

import java.util.Objects;

/**
 * A tag: its id in the database, its name and its color (ARGB).
 */
public class TagInfo {
    public final long id;
    public final String name;
    public final int color;

    public TagInfo(long id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagInfo)) {
            return false;
        }
        TagInfo other = (TagInfo) o;
        // Objects.equals treats two null names as equal.
        return id == other.id && color == other.color && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, color);
    }
}
