package snappy.apps.movie.details.uifront.model;

/**
 * One TMDB list row: a movie, show, cast or crew member, trailer or recommendation. Values are kept
 * as text, and the screens that fill it shape some of them: image paths get the image host's URL in
 * front, the list tabs' original titles get the year, e.g. "Name (2019)", and cast and crew rows hold
 * the role in title and the name in original_title.
 */
public class DataModel {
    public String id;
    public String title;
    public String original_title;
    public String release_date;
    public String vote_average;
    public String vote_count;
    public String poster_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginal_title() {
        return original_title;
    }

    public void setOriginal_title(String original_title) {
        this.original_title = original_title;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getVote_average() {
        return vote_average;
    }

    public void setVote_average(String vote_average) {
        this.vote_average = vote_average;
    }

    public String getVote_count() {
        return vote_count;
    }

    public void setVote_count(String vote_count) {
        this.vote_count = vote_count;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public void setPoster_path(String poster_path) {
        this.poster_path = poster_path;
    }
}
