/*
 * Builds a tree of files and folders in which each node keeps its parent and its children keyed by
 * name. Callers add nodes with addChild and walk down with contains and getChild. A folder's size
 * is not stored but summed recursively from its children on each getSize call, so it stays right
 * as children are added, and the size given to a folder's constructor is ignored.
 */
package snappy.apps.movie.details.core.model.filetree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of a torrent's file tree. Files carry the index of the torrent's file they stand for;
 * a folder's size is the sum of its children's.
 */
public class FileTree<F extends FileTree<F>> implements FileNode {
    public static final String ROOT = "/";

    private final int index;
    private final String name;
    private final long size;
    private final Type type;
    private final F parent;
    /**
     * LinkedHashMap keeps children in the order they were added; adding another child with the
     * same name replaces the first but keeps its place.
     */
    private final Map<String, F> children = new LinkedHashMap<>();

    public FileTree(int index, String name, long size, Type type, F parent) {
        this.index = index;
        this.name = name;
        this.size = size;
        this.type = type;
        this.parent = parent;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public long getSize() {
        if (isFile()) {
            return size;
        }
        long sum = 0;
        for (F child : children.values()) {
            sum += child.getSize();
        }
        return sum;
    }

    public F getParent() {
        return parent;
    }

    public boolean isFile() {
        return type == Type.FILE;
    }

    public boolean contains(String name) {
        return children.containsKey(name);
    }

    public void addChild(F node) {
        children.put(node.getName(), node);
    }

    public F getChild(String name) {
        return children.get(name);
    }

    public Collection<F> getChildren() {
        return children.values();
    }
}
