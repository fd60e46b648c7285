package snappy.apps.movie.details.uifront.model;

/**
 * One torrent search result: its title, size, seeders and leechers as shown, and its magnet link.
 */
public class ResultsDataModel {
    public String title;
    public String size;
    public String seeds;
    public String leeches;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getSeeds() {
        return seeds;
    }

    public String getLeeches() {
        return leeches;
    }
}
