/*
 * Displays and exports the engine's session log. onCreate hands the shared SessionLog to a
 * LogViewModel, which publishes the filtered entries as LiveData. The observer swaps each new list
 * into shown and refreshes the anonymous adapter, so the rows and the export both read the same
 * list. The filter menu binds that view model's parameters into a dialog, so ticking a box
 * refilters at once. Saving takes two steps: the menu opens the chooser for a result, and
 * onActivityResult writes whatever shown holds at that moment.
 */
package snappy.apps.movie.details.ui.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.SessionLog;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.databinding.ActivityLogBinding;
import snappy.apps.movie.details.databinding.DialogLogFilterBinding;
import snappy.apps.movie.details.ui.filemanager.FileManagerConfig;
import snappy.apps.movie.details.ui.filemanager.FileManagerDialog;

/**
 * The engine's session log: the switch turns it on and off, the list shows the entries the filter lets through;
 * Save writes them, one line each, to a file picked with the file chooser.
 */
public class LogActivity extends AppCompatActivity {
    /**
     * Ties the chooser's result back to the save action; onActivityResult ignores any other
     * request code.
     */
    private static final int REQUEST_SAVE = 1;

    /**
     * Shared by the rows and the saved file, so both print entry times to the millisecond in the
     * device's default time zone; Locale.US keeps the digits the same whatever the device
     * language.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private ActivityLogBinding binding;
    private LogViewModel viewModel;
    /**
     * The current filtered entries, replaced rather than edited on each publish; read by the
     * adapter, the scroll-down button and the export.
     */
    private List<SessionLog.Entry> shown = new ArrayList<>();
    /**
     * Rows use bare ViewHolders with no cached views, so each bind looks up its three TextViews
     * again.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_log_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position indexes shown directly, which holds because getItemCount reports
            // shown.size() and every swap is followed by notifyDataSetChanged.
            SessionLog.Entry entry = shown.get(position);
            ((TextView) holder.itemView.findViewById(R.id.log_time)).setText(timeFormat.format(new Date(entry.time)));
            ((TextView) holder.itemView.findViewById(R.id.log_category)).setText(entry.category.name());
            ((TextView) holder.itemView.findViewById(R.id.log_text)).setText(entry.text);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_log);
        // Scoped to this activity, so the view model and its filter settings outlive a rotation.
        viewModel = new ViewModelProvider(this).get(LogViewModel.class);
        SessionLog log = TorrentEngine.getInstance(this).getLog();
        // setLog ignores any call after the first, so a recreated activity does not add a second
        // source or callback.
        viewModel.setLog(log);
        binding.setViewModel(viewModel);
        // The switch is set before its listener is attached, so the initial state is not written
        // back to the log.
        binding.enableLog.setChecked(log.isEnabled());
        binding.enableLog.setOnCheckedChangeListener((button, checked) -> log.setEnabled(checked));
        binding.logList.setEmptyView(binding.emptyViewLog);
        binding.logList.setAdapter(adapter);
        viewModel.getShownEntries().observe(this, entries -> {
            shown = entries;
            adapter.notifyDataSetChanged();
        });
        binding.fabUp.setOnClickListener(v -> binding.logList.scrollToPosition(0));
        // Jumps to the last entry of the current filtered list.
        binding.fabDown.setOnClickListener(v -> binding.logList.scrollToPosition(shown.size() - 1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.log, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.filter_log_menu) {
            // The dialog's checkboxes are bound to the same view model, so each toggle refilters
            // the list behind it while it is open; OK only closes it.
            DialogLogFilterBinding filter = DialogLogFilterBinding.inflate(getLayoutInflater());
            filter.setViewModel(viewModel);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.filter)
                    .setView(filter.getRoot())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return true;
        }
        if (item.getItemId() == R.id.save_log_menu) {
            // getExternalFilesDir returns null when external storage is unavailable; internal
            // storage is used then.
            File dir = getExternalFilesDir(null);
            startActivityForResult(new Intent(this, FileManagerDialog.class).putExtra(FileManagerDialog.TAG_CONFIG,
                    new FileManagerConfig((dir == null ? getFilesDir() : dir).getPath(), FileManagerConfig.SAVE_FILE_MODE)),
                    REQUEST_SAVE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request or a result with no data writes nothing.
        if (requestCode != REQUEST_SAVE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The chosen URI's path is opened as a plain file and overwritten from the start;
        // try-with-resources closes the writer even when a write fails.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(data.getData().getPath()), StandardCharsets.UTF_8)) {
            for (SessionLog.Entry entry : shown) {
                // Each entry becomes one line: formatted time, the category's string form and the
                // text, separated by single spaces.
                out.write(timeFormat.format(new Date(entry.time)) + " " + entry.category + " " + entry.text + "\n");
            }
        } catch (IOException e) {
            // Any I/O failure ends the export with a toast; lines already written stay in the
            // file.
            Toast.makeText(this, R.string.error_save_log, Toast.LENGTH_LONG).show();
        }
    }
}
