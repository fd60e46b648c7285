/*
 * Shows a torrent's details in four pager tabs: info, peers, pieces and files. The view model
 * loads the torrent once from the intent's id. Each change to the engine's torrent list makes it
 * read the engine again, and the pages see this through data binding or LiveData observers tied to
 * this activity. Renaming goes through a dialog. Moving goes through the file chooser, whose
 * answer returns in onActivityResult.
 */
package snappy.apps.movie.details.ui.detailtorrent;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.model.data.PeerInfo;
import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;
import snappy.apps.movie.details.core.utils.TorrentContentFileTreeUtils;
import snappy.apps.movie.details.databinding.DetailTorrentAppbarBinding;
import snappy.apps.movie.details.databinding.FragmentDetailTorrentInfoBinding;
import snappy.apps.movie.details.databinding.FragmentDetailTorrentPeerListBinding;
import snappy.apps.movie.details.databinding.FragmentDetailTorrentPiecesBinding;
import snappy.apps.movie.details.ui.customviews.PagesAdapter;
import snappy.apps.movie.details.ui.filemanager.FileManagerConfig;
import snappy.apps.movie.details.ui.filemanager.FileManagerDialog;
import snappy.apps.movie.details.ui.filetree.FileTreeAdapter;

/**
 * The details of the torrent whose id (info-hash) is in TAG_ID: info, peers, pieces and files, read again each second.
 */
public class DetailTorrentActivity extends AppCompatActivity {
    public static final String TAG_ID = "id";
    /**
     * Request code that matches the chooser's result in onActivityResult to the launch from the
     * info page.
     */
    private static final int REQUEST_CHOOSE_DIR = 1;
    /**
     * Tab order; the page factory in onCreate maps the same positions 0 to 3.
     */
    private static final int[] TITLES = {R.string.torrent_info, R.string.torrent_peers, R.string.torrent_pieces,
            R.string.torrent_files};

    private DetailTorrentViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_torrent);
        DetailTorrentAppbarBinding appbar = DetailTorrentAppbarBinding.bind(findViewById(R.id.appbar));
        setSupportActionBar(appbar.toolbar);
        viewModel = new ViewModelProvider(this).get(DetailTorrentViewModel.class);
        // load ignores calls once an id is set, so after a configuration change the retained view
        // model keeps its torrent and this does nothing.
        viewModel.load(getIntent().getStringExtra(TAG_ID));
        // Runs after load, because load is what fills the name.
        setTitle(viewModel.mutableParams.getName());
        ViewPager2 pager = findViewById(R.id.viewpager);
        // Positions 0, 1 and 2 pick their pages and any other position falls to the files page.
        // The count comes from TITLES, so tabs and pages line up.
        pager.setAdapter(new PagesAdapter(TITLES.length, (parent, position) -> position == 0 ? infoPage(parent)
                : position == 1 ? peersPage(parent) : position == 2 ? piecesPage(parent) : filesPage(parent)));
        new TabLayoutMediator(appbar.tabLayout, pager, (tab, position) -> tab.setText(TITLES[position])).attach();
        // While the activity is started, each emission of the engine's torrent list re-reads the
        // engine through update, which refreshes every bound page.
        TorrentEngine.getInstance(this).getTorrents().observe(this, states -> viewModel.update());
    }

    private void rename() {
        EditText name = new EditText(this);
        name.setText(viewModel.mutableParams.getName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.torrent_name)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The view model renames in the engine and updates the bindable name. The
                    // title is not bound, so it is set again here.
                    viewModel.rename(name.getText().toString());
                    setTitle(viewModel.mutableParams.getName());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to this activity's own chooser request is handled; a cancel or
        // a missing intent leaves the torrent where it is.
        if (requestCode == REQUEST_CHOOSE_DIR && resultCode == RESULT_OK && data != null) {
            try {
                // The chooser answers with a file: Uri, so its path is the folder on disk. A
                // failed move only shows a toast.
                viewModel.move(data.getData().getPath());
            } catch (IOException e) {
                Toast.makeText(this, R.string.error_move, Toast.LENGTH_LONG).show();
            }
        }
    }

    private View infoPage(ViewGroup parent) {
        FragmentDetailTorrentInfoBinding page = FragmentDetailTorrentInfoBinding.inflate(getLayoutInflater(), parent, false);
        page.setViewModel(viewModel);
        page.editNameButton.setOnClickListener(v -> rename());
        // The id is read from the intent again, since the view model keeps its copy private.
        String id = getIntent().getStringExtra(TAG_ID);
        page.tagsList.bind(this, TorrentEngine.getInstance(this).getDatabase().getTorrentTags(id), id);
        // The chooser opens at the current download folder in folder mode, and its answer arrives
        // under REQUEST_CHOOSE_DIR.
        page.folderChooserButton.setOnClickListener(v -> startActivityForResult(
                new Intent(this, FileManagerDialog.class).putExtra(FileManagerDialog.TAG_CONFIG,
                        new FileManagerConfig(viewModel.info.getDirName(), FileManagerConfig.DIR_CHOOSER_MODE)),
                REQUEST_CHOOSE_DIR));
        return page.getRoot();
    }

    private View peersPage(ViewGroup parent) {
        FragmentDetailTorrentPeerListBinding page = FragmentDetailTorrentPeerListBinding.inflate(getLayoutInflater(), parent, false);
        PeerListAdapter adapter = new PeerListAdapter();
        page.peerList.setAdapter(adapter);
        // The empty-state view replaces the list while the peer list has no items.
        page.peerList.setEmptyView(page.emptyViewPeerList);
        // Each update posts a fresh list, which replaces the adapter's list and redraws every row.
        viewModel.peers.observe(this, adapter::submit);
        return page.getRoot();
    }

    private View piecesPage(ViewGroup parent) {
        FragmentDetailTorrentPiecesBinding page = FragmentDetailTorrentPiecesBinding.inflate(getLayoutInflater(), parent, false);
        page.setViewModel(viewModel);
        viewModel.pieces.observe(this, pieces -> {
            // An empty array leaves the progress indicator and the map as they are.
            if (pieces.length == 0) {
                return;
            }
            int done = 0;
            // Counts finished pieces; for example [true, false, true] gives 2 of 3 for the
            // pieces_count text.
            for (boolean piece : pieces) {
                done += piece ? 1 : 0;
            }
            page.initProgress.hide();
            page.pieceMap.setPieces(pieces);
            page.piecesCount.setText(getString(R.string.pieces_count, done, pieces.length));
        });
        return page.getRoot();
    }

    /** The file tree, once the metadata is known. */
    private View filesPage(ViewGroup parent) {
        FileTreeAdapter adapter = new FileTreeAdapter();
        // The torrent list serves only as a tick here. The tree is built on a tick where metadata
        // exists and the adapter still has no rows, so a filled adapter is not rebuilt later.
        TorrentEngine.getInstance(this).getTorrents().observe(this, states -> {
            TorrentMetaInfo meta = viewModel.info.getMetaInfo();
            if (meta != null && adapter.getItemCount() == 0) {
                // first of the returned pair is the root of the tree.
                adapter.submit(TorrentContentFileTreeUtils.buildFileTree(meta.fileList).first);
            }
        });
        return adapter.newPage(parent.getContext());
    }

    /**
     * Peer rows reuse the file tree's two-line holder: address and port on top, client and speeds
     * below.
     */
    private class PeerListAdapter extends RecyclerView.Adapter<FileTreeAdapter.ViewHolder> {
        private List<PeerInfo> items = new ArrayList<>();

        void submit(List<PeerInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FileTreeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FileTreeAdapter.ViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull FileTreeAdapter.ViewHolder holder, int position) {
            PeerInfo peer = items.get(position);
            holder.text1.setText(peer.ip + ":" + peer.port);
            // A null client becomes an empty string, and Formatter shows both speeds as byte
            // sizes.
            holder.text2.setText(getString(R.string.peer_client, peer.client == null ? "" : peer.client,
                    Formatter.formatFileSize(DetailTorrentActivity.this, peer.downSpeed),
                    Formatter.formatFileSize(DetailTorrentActivity.this, peer.upSpeed)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
