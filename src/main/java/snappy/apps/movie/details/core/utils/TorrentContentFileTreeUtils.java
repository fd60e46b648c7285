/*
 * Turns a list of file items into a tree of TorrentContentFileTree nodes under a root directory.
 * It returns the root together with an array indexed by file index. A sorted copy of the list lets
 * consecutive files share their parent directory: the loop keeps the last directory prefix and its
 * node, and resets to the root when the next path does not start with that prefix. makeObject
 * creates a leaf for the final path part and a directory for every other part.
 */
package snappy.apps.movie.details.core.utils;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import snappy.apps.movie.details.core.model.data.metainfo.BencodeFileItem;
import snappy.apps.movie.details.core.model.filetree.FileNode;
import snappy.apps.movie.details.core.model.filetree.FileTree;
import snappy.apps.movie.details.core.model.filetree.TorrentContentFileTree;

public class TorrentContentFileTreeUtils {

    /**
     * Indices from getIndex() are used directly as array slots, so they must stay below
     * files.size(). Each newly created node is written to its file's slot, so the leaf, created
     * last, ends up there. A path whose parts all exist already creates nothing and leaves the
     * slot untouched.
     */
    public static Pair<TorrentContentFileTree, TorrentContentFileTree[]> buildFileTree(List<BencodeFileItem> files) {
        TorrentContentFileTree root = new TorrentContentFileTree(FileTree.ROOT, 0, FileNode.Type.DIR);
        TorrentContentFileTree[] nodes = new TorrentContentFileTree[files.size()];
        // Sorting a copy leaves the list passed in unchanged.
        files = new ArrayList<>(files);
        Collections.sort(files);
        String lastPath = "";
        TorrentContentFileTree node = root;
        for (BencodeFileItem file : files) {
            String relativePath;
            // If the path begins with lastPath (compared case-insensitively), only the remainder
            // is split and insertion continues from the current node. Example: with lastPath "x/"
            // and path "x/y/z", relativePath is "y/z". Otherwise, for example "q/r" after "x/",
            // everything resets to the root.
            if (lastPath.isEmpty() || !file.getPath().regionMatches(true, 0, lastPath, 0, lastPath.length())) {
                lastPath = "";
                node = root;
                relativePath = file.getPath();
            } else {
                relativePath = file.getPath().substring(lastPath.length());
            }
            // The separator string is used as a regex pattern by split.
            String[] parts = relativePath.split(File.separator);

            // The directory prefix is kept with its trailing separator: "x/y/z" leaves "x/y/".
            lastPath = file.getPath().substring(0, file.getPath().length() - parts[parts.length - 1].length());
            for (int i = 0; i < parts.length; ++i) {
                if(!node.contains(parts[i])) {
                    TorrentContentFileTree newChild = makeObject(file.getIndex(), parts[i], file.getSize(), node, i == parts.length - 1);
                    nodes[file.getIndex()] = newChild;
                    node.addChild(newChild);
                }
                TorrentContentFileTree nextChild = node.getChild(parts[i]);
                // File leaves are never entered, so node always ends on a directory.
                if (!nextChild.isFile()) {
                    node = nextChild;
                }
            }
        }
        return Pair.create(root, nodes);
    }

    /**
     * Only leaves get the index and size. Directories are created with size 0.
     */
    private static TorrentContentFileTree makeObject(int index, String name, long size, TorrentContentFileTree parent, boolean isFile) {
        return isFile ? new TorrentContentFileTree(index, name, size, FileNode.Type.FILE, parent) : new TorrentContentFileTree(name, 0, FileNode.Type.DIR, parent);
    }
}
