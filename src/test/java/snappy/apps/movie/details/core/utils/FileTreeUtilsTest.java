/*
 * Feeds one file list, given out of index order and nested two folders deep, to both tree builders
 * and runs the same shape checks on each result. Each builder returns a root plus an array of file
 * nodes; the checks require the array to be ordered by file index, not by list order. An empty
 * list must give a bare root and an empty array.
 */
package snappy.apps.movie.details.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import snappy.apps.movie.details.core.model.data.metainfo.BencodeFileItem;
import snappy.apps.movie.details.core.model.filetree.BencodeFileTree;
import snappy.apps.movie.details.core.model.filetree.FileTree;
import snappy.apps.movie.details.core.model.filetree.TorrentContentFileTree;

public class FileTreeUtilsTest {
    /**
     * Indexes 2, 3, 0, 1 in list order, with sizes 300, 5, 1000 and 200.
     */
    private final List<BencodeFileItem> files = Arrays.asList(
            new BencodeFileItem("movie/extras/making-of.mkv", 2, 300),
            new BencodeFileItem("readme.txt", 3, 5),
            new BencodeFileItem("movie/film.mkv", 0, 1000),
            new BencodeFileItem("movie/extras/trailer.mkv", 1, 200));

    /**
     * Generic, so one set of checks covers both tree types.
     */
    private static <F extends FileTree<F>> void assertTree(F root, F[] nodes) {
        assertEquals(FileTree.ROOT, root.getName());
        // The root's two children are the movie folder and readme.txt.
        assertEquals(2, root.getChildren().size());
        F movie = root.getChild("movie");
        F extras = movie.getChild("extras");
        assertFalse(movie.isFile());
        assertEquals(2, movie.getChildren().size());
        assertSame(movie, extras.getParent());
        // A folder's size is the sum of its files: 1000 + 300 + 200 = 1500.
        assertEquals(1500, movie.getSize());

        assertEquals(4, nodes.length);
        // nodes[i] is the file whose index is i; film.mkv (index 0) comes first although it is
        // third in the list.
        assertSame(movie.getChild("film.mkv"), nodes[0]);
        assertSame(extras.getChild("trailer.mkv"), nodes[1]);
        assertSame(extras.getChild("making-of.mkv"), nodes[2]);
        assertSame(root.getChild("readme.txt"), nodes[3]);
        for (int i = 0; i < nodes.length; i++) {
            assertTrue(nodes[i].isFile());
            assertEquals(i, nodes[i].getIndex());
        }
        // A file keeps its own size, here 300 for making-of.mkv.
        assertEquals(300, nodes[2].getSize());
    }

    @Test
    public void nestedFilesOutOfOrder_bencodeTree() {
        Pair<BencodeFileTree, BencodeFileTree[]> tree = BencodeFileTreeUtils.buildFileTree(files);
        assertTree(tree.first, tree.second);
    }

    @Test
    public void nestedFilesOutOfOrder_torrentContentTree() {
        Pair<TorrentContentFileTree, TorrentContentFileTree[]> tree =
                TorrentContentFileTreeUtils.buildFileTree(files);
        assertTree(tree.first, tree.second);
    }

    @Test
    public void emptyList_loneRoot() {
        // Both builders must return a root with no children and a zero-length array for an empty
        // list.
        Pair<BencodeFileTree, BencodeFileTree[]> tree =
                BencodeFileTreeUtils.buildFileTree(Collections.emptyList());
        assertTrue(tree.first.getChildren().isEmpty());
        assertEquals(0, tree.second.length);
        Pair<TorrentContentFileTree, TorrentContentFileTree[]> content =
                TorrentContentFileTreeUtils.buildFileTree(Collections.emptyList());
        assertTrue(content.first.getChildren().isEmpty());
        assertEquals(0, content.second.length);
    }
}
