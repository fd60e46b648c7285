/*
 * Lets the user walk through folders and return one. onCreate restores or sets the current folder
 * from the config and builds the storage roots for the spinner. The spinner, the rows, the refresh
 * gesture and the new-folder button all go through open. open reads the folder's subfolders from
 * disk, redraws, and records the folder in the view model so a recreated screen resumes there. The
 * menu action ends the screen with the result.
 */
package snappy.apps.movie.details.ui.filemanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.databinding.ActivityFilemanagerDialogBinding;

/**
 * The file chooser, opened with a FileManagerConfig in TAG_CONFIG; in folder mode it returns the chosen folder
 * as the result's data (a file: Uri), in save mode the file of the typed name in the chosen folder.
 */
public class FileManagerDialog extends AppCompatActivity {
    public static final String TAG_CONFIG = "config";

    private ActivityFilemanagerDialogBinding binding;
    private FileManagerViewModel viewModel;
    /**
     * Storage roots for the spinner, in the order onCreate adds them.
     */
    private final List<File> roots = new ArrayList<>();
    /** The parent folder first (shown as ..), then the folders in the current one. */
    private final List<File> rows = new ArrayList<>();
    /**
     * Rows come from the rows list. A click on any row, the parent row included, opens that
     * folder.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File dir = rows.get(position);
            ((TextView) holder.itemView).setText(dir.equals(viewModel.curDir.getParentFile()) ? ".." : dir.getName());
            holder.itemView.setOnClickListener(v -> open(dir));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filemanager_dialog);
        setSupportActionBar(binding.toolbar);
        viewModel = new ViewModelProvider(this).get(FileManagerViewModel.class);
        // The config is read from the intent only on first creation; a retained view model keeps
        // the folder the user reached.
        if (viewModel.config == null) {
            viewModel.config = (FileManagerConfig) getIntent().getSerializableExtra(TAG_CONFIG);
            viewModel.curDir = new File(viewModel.config.path);
        }
        binding.setViewModel(viewModel);
        for (File dir : ContextCompat.getExternalFilesDirs(this, null)) {
            if (dir != null) {
                // A folder inside Android/data is cut back to its volume root, so
                // /x/Android/data/y/files becomes /x. A path without that part is kept whole.
                int app = dir.getPath().indexOf("/Android/data/");
                roots.add(app < 0 ? dir : new File(dir.getPath().substring(0, app)));
            }
        }
        // The app's internal files folder is added after every external root.
        roots.add(getFilesDir());
        int selected = roots.size() - 1;
        // The search runs from the end, so the last root that contains the current folder is the
        // one selected.
        while (selected >= 0 && !isInside(viewModel.curDir, roots.get(selected))) {
            selected--;
        }
        // If no root contains the folder, the folder itself is added as a root so the spinner can
        // still show a selection.
        if (selected < 0) {
            roots.add(viewModel.curDir);
            selected = roots.size() - 1;
        }
        binding.storageSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roots));
        binding.storageSpinner.setSelection(selected);
        binding.storageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the root that already holds the current folder does not jump to that
                // root. The initial setSelection also lands on such a root.
                if (!isInside(viewModel.curDir, roots.get(position))) {
                    open(roots.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.fileList.setAdapter(adapter);
        binding.swipeContainer.setOnRefreshListener(() -> {
            open(viewModel.curDir);
            binding.swipeContainer.setRefreshing(false);
        });
        binding.addFab.setOnClickListener(v -> newFolder());
        open(viewModel.curDir);
    }

    private static boolean isInside(File dir, File root) {
        // Adding a slash to both paths keeps /a/bc from counting as inside /a/b, while a folder
        // still counts as inside itself.
        return (dir.getPath() + "/").startsWith(root.getPath() + "/");
    }

    private void open(File dir) {
        viewModel.curDir = dir;
        getSupportActionBar().setSubtitle(dir.getPath());
        rows.clear();
        // A file system root has no parent, so its list starts with its own folders.
        if (dir.getParentFile() != null) {
            rows.add(dir.getParentFile());
        }
        // Only folders are listed. listFiles gives null for an unreadable folder, which leaves
        // just the parent row.
        File[] children = dir.listFiles(File::isDirectory);
        if (children != null) {
            // File ordering compares paths, so siblings come in name order.
            Arrays.sort(children);
            rows.addAll(Arrays.asList(children));
        }
        adapter.notifyDataSetChanged();
    }

    private void newFolder() {
        EditText name = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.new_folder)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // mkdir returns false when no folder was made, which shows a toast; the list
                    // is refreshed either way.
                    if (!new File(viewModel.curDir, name.getText().toString()).mkdir()) {
                        Toast.makeText(this, R.string.error_new_folder, Toast.LENGTH_LONG).show();
                    }
                    open(viewModel.curDir);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filemanager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the select-folder action is handled here; other items go to the default handling.
        if (item.getItemId() != R.id.select_folder_menu) {
            return super.onOptionsItemSelected(item);
        }
        // In save mode the typed name is joined to the current folder; otherwise the folder itself
        // is returned.
        File chosen = viewModel.config.showMode == FileManagerConfig.SAVE_FILE_MODE
                ? new File(viewModel.curDir, binding.fileName.getText().toString()) : viewModel.curDir;
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        finish();
        return true;
    }
}
