/*
 * Shows the engine's torrents, narrowed by a tag chosen in the drawer. Two LiveData streams feed
 * it: the torrent list, kept whole in torrents, and the tag list, which rebuilds the drawer. The
 * current choice sits in filter. Every change to torrents or filter runs filter(), which asks the
 * database for the matching torrent ids and passes the kept torrents to the adapter. Rows pause or
 * resume a torrent and open its details, the options menu opens the log screen, and the up button
 * opens the drawer.
 */
package snappy.apps.movie.details.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import snappy.apps.movie.details.R;
import snappy.apps.movie.details.core.TorrentEngine;
import snappy.apps.movie.details.core.model.data.TorrentState;
import snappy.apps.movie.details.core.storage.AppDatabase;
import snappy.apps.movie.details.databinding.DrawerEmptyTagsListItemBinding;
import snappy.apps.movie.details.databinding.DrawerNoTagsListItemBinding;
import snappy.apps.movie.details.databinding.DrawerTagsListItemBinding;
import snappy.apps.movie.details.ui.addtorrent.AddTorrentActivity;
import snappy.apps.movie.details.ui.detailtorrent.DetailTorrentActivity;
import snappy.apps.movie.details.ui.log.LogActivity;
import snappy.apps.movie.details.ui.tag.TagDialogs;
import snappy.apps.movie.details.ui.tag.TagInfo;
import snappy.apps.movie.details.uifront.utility.Utils;

/**
 * The downloads: every torrent with its state and progress; a magnet in "mangnetlink" opens the add screen.
 * The drawer lists the tags to filter the torrents by.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Drawer choices that are not tags; filter() checks for these two values before treating
     * filter as a tag id.
     */
    private static final long ALL_TORRENTS = -1, WITHOUT_TAGS = 0;
    private TorrentEngine engine;
    private AppDatabase db;
    private DrawerLayout drawer;
    private TorrentListAdapter adapter;
    /**
     * The latest unfiltered list from the engine, kept so a filter change can be reapplied without
     * waiting for new data.
     */
    private List<TorrentState> torrents = new ArrayList<>();
    /** ALL_TORRENTS, WITHOUT_TAGS or the id of the tag the list is filtered by. */
    private long filter = ALL_TORRENTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        engine = TorrentEngine.getInstance(this);
        adapter = new TorrentListAdapter();
        ((RecyclerView) findViewById(R.id.torrent_list)).setAdapter(adapter);
        engine.getTorrents().observe(this, list -> {
            torrents = list;
            filter();
        });
        db = engine.getDatabase();
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.tags, R.string.tags);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The home arrow stands in for the drawer button; onSupportNavigateUp opens the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        db.getTags().observe(this, this::showTags);
        Utils.onPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        String magnet = getIntent().getStringExtra("mangnetlink");
        // The savedInstanceState check keeps a recreated activity from opening the add screen
        // again for the same magnet.
        if (magnet != null && savedInstanceState == null) {
            startActivity(new Intent(this, AddTorrentActivity.class).putExtra(AddTorrentActivity.TAG_URI, magnet));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.log_menu) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, LogActivity.class));
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        drawer.openDrawer(GravityCompat.START);
        return true;
    }

    private void showTags(List<TagInfo> tags) {
        LinearLayout list = findViewById(R.id.drawer_tags);
        // The drawer is rebuilt from scratch on each tag list change, so old rows and their
        // listeners are dropped.
        list.removeAllViews();
        // Two fixed rows come first, for all torrents and for untagged torrents; tag rows follow
        // in the order the database returns them.
        DrawerEmptyTagsListItemBinding.inflate(getLayoutInflater(), list, true).getRoot()
                .setOnClickListener(v -> setFilter(ALL_TORRENTS));
        DrawerNoTagsListItemBinding.inflate(getLayoutInflater(), list, true).getRoot()
                .setOnClickListener(v -> setFilter(WITHOUT_TAGS));
        for (TagInfo tag : tags) {
            DrawerTagsListItemBinding item = DrawerTagsListItemBinding.inflate(getLayoutInflater(), list, true);
            item.color.setColor(tag.color);
            item.name.setText(tag.name);
            // Each lambda captures its own tag, so clicks and menu actions act on the tag that row
            // was built for.
            item.getRoot().setOnClickListener(v -> setFilter(tag.id));
            item.menu.setOnClickListener(v -> {
                PopupMenu menu = new PopupMenu(this, v);
                menu.inflate(R.menu.tag_item);
                menu.setOnMenuItemClickListener(menuItem -> {
                    if (menuItem.getItemId() == R.id.edit_tag_menu) {
                        // No creation callback is passed because the tag already exists.
                        TagDialogs.edit(this, db, tag, null);
                    } else {
                        // Any item other than edit deletes the tag; if the list was filtered by
                        // it, the filter falls back to all torrents.
                        db.deleteTag(tag.id);
                        if (filter == tag.id) {
                            setFilter(ALL_TORRENTS);
                        }
                    }
                    return true;
                });
                menu.show();
            });
        }
    }

    private void setFilter(long filter) {
        this.filter = filter;
        // Closes the drawer and applies the new choice at once to the current torrents.
        drawer.closeDrawers();
        filter();
    }

    private void filter() {
        // No lookup is made for all torrents; the untagged view asks getTaggedTorrents with a null
        // tag, and a tag choice asks with its id.
        Set<String> tagged = filter == ALL_TORRENTS ? null : db.getTaggedTorrents(filter == WITHOUT_TAGS ? null : filter);
        List<TorrentState> shown = new ArrayList<>();
        for (TorrentState torrent : torrents) {
            // The inequality flips the test for the untagged view. With filter 5 and tagged {a},
            // torrent a passes (true != false) and b fails; with WITHOUT_TAGS and tagged {a}, a
            // fails (true != true) and b passes.
            if (tagged == null || tagged.contains(torrent.id) != (filter == WITHOUT_TAGS)) {
                shown.add(torrent);
            }
        }
        adapter.submit(shown);
    }

    private class TorrentListAdapter extends RecyclerView.Adapter<TorrentListAdapter.ViewHolder> {
        private List<TorrentState> items = new ArrayList<>();

        void submit(List<TorrentState> items) {
            // Replaces the list and redraws every row, with no diffing.
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_torrent_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TorrentState item = items.get(position);
            holder.name.setText(item.name);
            // The state's ordinal indexes R.array.torrent_states, so the array must list its
            // labels in the enum's declaration order.
            holder.state.setText(getResources().getStringArray(R.array.torrent_states)[item.state.ordinal()]);
            holder.progress.setProgress(item.progress);
            // paused is fixed at bind time; the button acts on that state, and the icon changes
            // only when a new list is submitted and the row is bound again.
            boolean paused = item.state == TorrentState.State.PAUSED;
            holder.pause.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
            holder.pause.setOnClickListener(v -> {
                if (paused) {
                    engine.resumeTorrent(item.id);
                } else {
                    engine.pauseTorrent(item.id);
                }
            });
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, DetailTorrentActivity.class)
                    .putExtra(DetailTorrentActivity.TAG_ID, item.id)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the row's views so each bind skips the findViewById lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView state;
            final ProgressBar progress;
            final ImageButton pause;

            ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.torrent_name);
                state = itemView.findViewById(R.id.torrent_state);
                progress = itemView.findViewById(R.id.torrent_progress);
                pause = itemView.findViewById(R.id.pause_button);
            }
        }
    }
}
