/*
 * Runs the add screen for the magnet link passed in the TAG_URI extra. onCreate fills the retained
 * AddTorrentViewModel's params on first creation and builds a two-page pager holding the info form
 * and the file tree. It then closes on a link the magnet parser refuses, or starts a metadata
 * fetch whose result is posted to the main thread. The folder button goes through
 * FileManagerDialog and back to onActivityResult, which resets the folder and its free space. The
 * Add menu item checks free space, adds the torrent, links the chosen tags and closes.
 */
package snappy.apps.movie.details.ui.addtorrent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import bt.magnet.MagnetUriParser;
import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.model.data.entity.Torrent;
import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;
import snappy.apps.movie.details.core.utils.BencodeFileTreeUtils;
import snappy.apps.movie.details.databinding.ActivityAddTorrentBinding;
import snappy.apps.movie.details.databinding.AddTorrentInfoBinding;
import snappy.apps.movie.details.ui.customviews.PagesAdapter;
import snappy.apps.movie.details.ui.filemanager.FileManagerConfig;
import snappy.apps.movie.details.ui.filemanager.FileManagerDialog;
import snappy.apps.movie.details.ui.filetree.FileTreeAdapter;
import snappy.apps.movie.details.ui.tag.TagInfo;

/**
 * Adds the magnet in TAG_URI: shows its metadata and file tree once fetched and the user's choices, and adds it on Add.
 */
public class AddTorrentActivity extends AppCompatActivity {
    public static final String TAG_URI = "uri";
    private static final int REQUEST_CHOOSE_DIR = 1;
    private static final int[] TITLES = {R.string.torrent_info, R.string.torrent_files};

    /**
     * A new adapter comes with each activity instance, so after recreation the file tree is filled
     * again by the repeated fetch.
     */
    private final FileTreeAdapter files = new FileTreeAdapter();
    private ActivityAddTorrentBinding binding;
    private AddTorrentViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_torrent);
        setSupportActionBar(binding.toolbar);
        viewModel = new ViewModelProvider(this).get(AddTorrentViewModel.class);
        AddTorrentMutableParams params = viewModel.mutableParams;
        // The view model survives recreation, so a non-null source means this is not the first
        // onCreate; the user's folder and other choices are kept.
        if (params.getSource() == null) {
            params.setSource(getIntent().getStringExtra(TAG_URI));
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable, and the
            // internal files directory is used instead.
            setDir((dir == null ? getFilesDir() : dir).getPath());
        }
        binding.viewpager.setAdapter(new PagesAdapter(TITLES.length,
                (parent, position) -> position == 0 ? infoPage(parent) : files.newPage(parent.getContext())));
        new TabLayoutMediator(binding.tabLayout, binding.viewpager, (tab, position) -> tab.setText(TITLES[position])).attach();
        // A RuntimeException from the parser means the link is not a valid magnet: a toast is
        // shown and the activity closes before any fetch starts.
        try {
            MagnetUriParser.parser().parse(params.getSource());
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.error_not_magnet, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        CompletableFuture<TorrentMetaInfo> meta = TorrentEngine.getInstance(this).fetchMagnet(params.getSource());
        Handler handler = new Handler(Looper.getMainLooper());
        // thenAccept runs on whichever thread completes the future, so the view work is posted to
        // the main looper; an exceptional completion skips the block.
        meta.thenAccept(info -> handler.post(() -> {
            binding.progress.setVisibility(View.GONE);
            // The fetch repeats on each onCreate, but only the first result sets info and the
            // name, so a name edited earlier is not overwritten.
            if (viewModel.info.get() == null) {
                viewModel.info.set(info);
                params.setName(info.torrentName);
            }
            files.submit(BencodeFileTreeUtils.buildFileTree(info.fileList).first);
        }));
    }

    private void setDir(String path) {
        viewModel.mutableParams.setDirName(path);
        // Free space is read again for each new folder, in bytes available at that path.
        viewModel.mutableParams.setStorageFreeSpace(new StatFs(path).getAvailableBytes());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_torrent, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.add_torrent_menu) {
            return super.onOptionsItemSelected(item);
        }
        AddTorrentMutableParams params = viewModel.mutableParams;
        TorrentMetaInfo info = viewModel.info.get();
        // The check runs only once metadata is known and the user has not chosen to ignore it. For
        // example, a 5 GB torrent against 2 GB free shows the error and keeps the screen open;
        // before metadata arrives, no check is made.
        if (info != null && !params.isIgnoreFreeSpace() && info.torrentSize > params.getStorageFreeSpace()) {
            Toast.makeText(this, R.string.error_free_space, Toast.LENGTH_LONG).show();
            return true;
        }
        TorrentEngine engine = TorrentEngine.getInstance(this);
        Torrent torrent = engine.addTorrent(params.getSource(), params.getName(), params.getDirName(),
                params.isSequentialDownload(), params.isStartAfterAdd());
        // Tags are linked by the id of the torrent just returned, so this loop must run after
        // addTorrent.
        for (TagInfo tag : viewModel.tags) {
            engine.getDatabase().addTorrentTag(torrent.id, tag.id);
        }
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled chooser or a null intent leave the folder unchanged.
        if (requestCode == REQUEST_CHOOSE_DIR && resultCode == RESULT_OK && data != null) {
            setDir(data.getData().getPath());
        }
    }

    private View infoPage(ViewGroup parent) {
        AddTorrentInfoBinding page = AddTorrentInfoBinding.inflate(getLayoutInflater());
        page.setViewModel(viewModel);
        // Opens the chooser at the current folder in directory mode; the result comes back through
        // onActivityResult with REQUEST_CHOOSE_DIR.
        page.folderChooserButton.setOnClickListener(v -> startActivityForResult(
                new Intent(this, FileManagerDialog.class).putExtra(FileManagerDialog.TAG_CONFIG,
                        new FileManagerConfig(viewModel.mutableParams.getDirName(), FileManagerConfig.DIR_CHOOSER_MODE)),
                REQUEST_CHOOSE_DIR));
        // Gives the list view the view model's tag list, the same list that onOptionsItemSelected
        // reads when adding.
        page.tagsList.bind(this, viewModel.tags, null);
        ScrollView scroll = new ScrollView(parent.getContext());
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.addView(page.getRoot());
        return scroll;
    }
}
