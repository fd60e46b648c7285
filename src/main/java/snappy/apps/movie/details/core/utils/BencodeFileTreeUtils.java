/*
 * Builds a directory tree of BencodeFileTree nodes from a flat list of file items, whose paths are
 * split on the platform file separator. It returns both the root and an array that maps each file
 * index to a node. The items are sorted on a copy so that files in the same directory arrive one
 * after another. This lets the loop carry on from the previous file's directory instead of walking
 * down from the root for every file. makeObject decides whether each path part becomes a file leaf
 * or a directory node.
 */
package snappy.apps.movie.details.core.utils;

import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import snappy.apps.movie.details.core.model.data.metainfo.BencodeFileItem;
import snappy.apps.movie.details.core.model.filetree.BencodeFileTree;
import snappy.apps.movie.details.core.model.filetree.FileNode;
import snappy.apps.movie.details.core.model.filetree.FileTree;

public class BencodeFileTreeUtils {

    /**
     * Each file's index must lie in 0..size-1, or the write into nodes throws. A slot holds the
     * last node created while that file was processed, which is normally its leaf. If every part
     * of a path already exists, nothing is created and the slot is left as it was.
     */
    public static Pair<BencodeFileTree, BencodeFileTree[]> buildFileTree(List<BencodeFileItem> files) {
        BencodeFileTree root = new BencodeFileTree(FileTree.ROOT, 0, FileNode.Type.DIR);
        BencodeFileTree[] nodes = new BencodeFileTree[files.size()];
        // The sort works on this copy, so the caller's list keeps its order.
        files = new ArrayList<>(files);
        Collections.sort(files);
        String lastPath = "";
        BencodeFileTree node = root;
        for (BencodeFileItem file : files) {
            String relativePath;
            // The previous directory is reused only when this path starts with it, ignoring case.
            // For example, with lastPath "a/b/" and a file "a/b/c.txt", relativePath becomes
            // "c.txt" and node stays at "b". In any other case, including the first file, parsing
            // starts again from the root with the full path.
            if (lastPath.isEmpty() || !file.getPath().regionMatches(true, 0, lastPath, 0, lastPath.length())) {
                lastPath = "";
                node = root;
                relativePath = file.getPath();
            } else {
                relativePath = file.getPath().substring(lastPath.length());
            }
            // String.split reads the separator as a regular expression.
            String[] parts = relativePath.split(File.separator);

            // The new lastPath is the path minus its last part, with the trailing separator kept:
            // "a/b/c.txt" gives "a/b/".
            lastPath = file.getPath().substring(0, file.getPath().length() - parts[parts.length - 1].length());
            for (int i = 0; i < parts.length; ++i) {
                if(!node.contains(parts[i])) {
                    BencodeFileTree newChild = makeObject(file.getIndex(), parts[i], file.getSize(), node, i == parts.length - 1);
                    nodes[file.getIndex()] = newChild;
                    node.addChild(newChild);
                }
                BencodeFileTree nextChild = node.getChild(parts[i]);
                // Only directories are entered, so after the loop node is the directory that
                // matches lastPath for the next file.
                if (!nextChild.isFile()) {
                    node = nextChild;
                }
            }
        }
        return Pair.create(root, nodes);
    }

    /**
     * File nodes carry the item's index and size, while directory nodes get size 0 and no index.
     */
    private static BencodeFileTree makeObject(int index, String name, long size, BencodeFileTree parent, boolean isFile) {
        return isFile ? new BencodeFileTree(index, name, size, FileNode.Type.FILE, parent) : new BencodeFileTree(name, 0, FileNode.Type.DIR, parent);
    }
}
