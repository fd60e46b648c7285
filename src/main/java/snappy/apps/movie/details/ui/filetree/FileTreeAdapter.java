package snappy.apps.movie.details.ui.filetree;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.core.model.filetree.FileTree;

/**
 * One folder of a torrent's file tree, a row for each child with its name and size; a folder's row opens it and the
 * ".." row goes back up. Serves the Files pages of the add and details screens.
 */
public class FileTreeAdapter extends RecyclerView.Adapter<FileTreeAdapter.ViewHolder> {
    private static final String PARENT = "..";

    private FileTree<?> dir;
    private List<FileTree<?>> items = new ArrayList<>();

    /** Shows the tree's root. */
    public void submit(FileTree<?> root) {
        open(root);
    }

    private void open(FileTree<?> dir) {
        this.dir = dir;
        items = new ArrayList<>(dir.getChildren());
        if (dir.getParent() != null) {
            items.add(0, null);
        }
        notifyDataSetChanged();
    }

    /** A page for a screen's pager, listing this adapter's rows. */
    public RecyclerView newPage(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(this);
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileTree<?> node = items.get(position);
        if (node == null) {
            holder.text1.setText(PARENT);
            holder.text2.setText("");
            holder.itemView.setOnClickListener(v -> open(dir.getParent()));
        } else {
            holder.text1.setText(node.getName());
            holder.text2.setText(Formatter.formatFileSize(holder.itemView.getContext(), node.getSize()));
            holder.itemView.setOnClickListener(node.isFile() ? null : v -> open(node));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row of Android's two-line list item; the details screen's peer rows are these too. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView text1;
        public final TextView text2;

        public ViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
            text1 = itemView.findViewById(android.R.id.text1);
            text2 = itemView.findViewById(android.R.id.text2);
        }
    }
}
