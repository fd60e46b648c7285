/*
 * Keeps one Task for each torrent id, and builds a bt-core client for it as soon as its magnet is
 * first seen. Each client's storage units wait on the task's storage future, so nothing is written
 * until the torrent is added to start or is resumed. A single ticker thread runs tick each second.
 * tick reads each added task's descriptor, bitfield and connections into its state, progress,
 * pieces and peer rates, then posts the sorted list. The public methods change the Torrent record
 * and save it, together with any metadata, through AppDatabase, which the constructor reads back.
 */
package snappy.apps.movie.details.core;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import bt.Bt;
import bt.BtClientBuilder;
import bt.bencoding.types.BEString;
import bt.data.Bitfield;
import bt.data.DataDescriptor;
import bt.data.IDataDescriptorFactory;
import bt.data.Storage;
import bt.data.StorageUnit;
import bt.data.file.FileSystemStorage;
import bt.magnet.MagnetUri;
import bt.magnet.MagnetUriParser;
import bt.metainfo.IMetadataService;
import bt.metainfo.TorrentFile;
import bt.metainfo.TorrentId;
import bt.module.ServiceModule;
import bt.net.ConnectionKey;
import bt.net.InetPeer;
import bt.net.buffer.ByteBufferView;
import bt.peer.IPeerRegistry;
import bt.protocol.Message;
import bt.protocol.extended.ExtendedHandshake;
import bt.runtime.BtClient;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.service.IRuntimeLifecycleBinder;
import bt.torrent.TorrentDescriptor;
import bt.torrent.TorrentRegistry;
import bt.torrent.TorrentSessionState;
import bt.torrent.annotation.Consumes;
import bt.torrent.messaging.ConnectionState;
import bt.torrent.messaging.MessageContext;
import bt.torrent.selector.RarestFirstSelector;
import snappy.apps.movie.details.core.model.data.PeerInfo;
import snappy.apps.movie.details.core.model.data.Priority;
import snappy.apps.movie.details.core.model.data.TorrentInfo;
import snappy.apps.movie.details.core.model.data.TorrentState;
import snappy.apps.movie.details.core.model.data.entity.Torrent;
import snappy.apps.movie.details.core.model.data.metainfo.BencodeFileItem;
import snappy.apps.movie.details.core.model.data.metainfo.TorrentMetaInfo;
import snappy.apps.movie.details.core.storage.AppDatabase;

/**
 * The app's torrent engine over bt-core: one session (no DHT, no local service discovery) whose torrents are kept
 * in the app's database and come back when the engine is created again. Peers come from the magnet's x.pe
 * addresses. It listens where bt-core does by default, or on the address in the system property
 * snappy.listen.address when that is set. Its connections are selected through QueuingSelector.
 */
public class TorrentEngine {
    /**
     * Read only in the constructor. A value that does not resolve to an address stops the engine
     * from being built.
     */
    public static final String LISTEN_SETTING = "snappy.listen.address";
    /**
     * Delay from the end of one tick to the start of the next, and so roughly the time span the
     * peer rates are measured over.
     */
    private static final long TICK_MS = 1000;
    /**
     * Set and cleared only under the class lock, in getInstance and shutdown.
     */
    private static TorrentEngine instance;

    private final SessionLog log = new SessionLog();
    private final MutableLiveData<List<TorrentState>> torrents = new MutableLiveData<>(new ArrayList<>());
    /**
     * Keyed by the torrent id's string form. It is concurrent because event listeners and the
     * getters read it without the engine's lock.
     */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * One agent is shared by all clients, so its maps hold connections of every torrent.
     */
    private final PeerAgent agent = new PeerAgent();
    /**
     * One thread, so a readPieces queued by the constructor runs before the first scheduled tick.
     */
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
    private final RarestFirstSelector rarest = RarestFirstSelector.rarest();
    private final AppDatabase db;
    private final BtRuntime runtime;
    private final TorrentRegistry registry;

    /** One torrent: added (torrent set) or only fetched for the add screen. */
    private static class Task {
        final MagnetUri magnet;
        /**
         * Completed by fetched, or at once by the constructor when the metadata was stored.
         */
        final CompletableFuture<TorrentMetaInfo> meta = new CompletableFuture<>();
        /** Where the data goes; unset while the torrent waits to be added or was added paused. */
        final CompletableFuture<Storage> storage = new CompletableFuture<>();
        Torrent torrent;
        bt.metainfo.Torrent metadata;
        BtClient client;
        /**
         * Stays METADATA until the first update of an added torrent.
         */
        TorrentState.State state = TorrentState.State.METADATA;
        int progress;
        boolean[] pieces = new boolean[0];
        List<PeerInfo> peers = new ArrayList<>();
        /**
         * Each connection's [downloaded, uploaded] totals at trafficTime, the baseline the next
         * update's rates are measured from.
         */
        Map<ConnectionKey, long[]> traffic = new HashMap<>();
        long trafficTime = System.nanoTime();

        Task(MagnetUri magnet) {
            this.magnet = magnet;
        }
    }

    /** Sees every message, to tell each connection's transfer totals and the client its peer names (public for bt). */
    public static class PeerAgent {
        /**
         * The latest state of each connection, replaced on every message. update reads the byte
         * totals from it.
         */
        final Map<ConnectionKey, ConnectionState> states = new ConcurrentHashMap<>();
        final Map<ConnectionKey, String> clients = new ConcurrentHashMap<>();

        @Consumes
        public void consume(Message message, MessageContext context) {
            states.put(context.getConnectionKey(), context.getConnectionState());
        }

        @Consumes
        public void consume(ExtendedHandshake handshake, MessageContext context) {
            // The extended handshake's version entry is the peer's client name. When it is missing
            // or not a string, nothing is stored and the peer's client stays null.
            Object version = handshake.getData().get(ExtendedHandshake.VERSION_PROPERTY);
            if (version instanceof BEString) {
                clients.put(context.getConnectionKey(), new String(((BEString) version).getValue(), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Keeps the application context, so the single engine does not hold on to the caller's
     * context.
     */
    public static synchronized TorrentEngine getInstance(Context context) {
        if (instance == null) {
            instance = new TorrentEngine(context.getApplicationContext());
        }
        return instance;
    }

    /** Stops the session and forgets the instance; the next getInstance restores the torrents from the database. */
    public static synchronized void shutdown() {
        // The ticker stops first so no tick reads a stopping runtime. Cancelling each storage
        // future makes a thread blocked in join throw CancellationException instead of waiting for
        // good.
        if (instance != null) {
            instance.ticker.shutdownNow();
            instance.tasks.values().forEach(task -> task.storage.cancel(false));
            instance.runtime.shutdown();
            instance.db.close();
            instance = null;
        }
    }

    private TorrentEngine(Context context) {
        db = new AppDatabase(context);
        Config config = new Config();
        String address = System.getProperty(LISTEN_SETTING);
        if (address != null) {
            try {
                config.setAcceptorAddress(InetAddress.getByName(address));
            } catch (IOException e) {
                throw new IllegalArgumentException(LISTEN_SETTING + ": " + address, e);
            }
        }
        // freePort binds port 0 so the system picks a free port, then closes its socket so the
        // runtime can bind that port.
        config.setAcceptorPort(freePort(config.getAcceptorAddress()));
        // Automatic shutdown is off because the engine stops the runtime itself in shutdown. The
        // agent receives every client's messages, and QueuingSelector's module supplies the
        // connection selector.
        runtime = BtRuntime.builder(config).disableLocalServiceDiscovery().disableAutomaticShutdown()
                .module(binder -> ServiceModule.extend(binder).addMessagingAgent(agent))
                .module(QueuingSelector.module()).build();
        registry = runtime.service(TorrentRegistry.class);
        IRuntimeLifecycleBinder lifecycle = runtime.service(IRuntimeLifecycleBinder.class);
        lifecycle.onStartup(() -> {
            log.add(SessionLog.Category.SESSION, "Session started, listening on "
                    + config.getAcceptorAddress().getHostAddress() + ":" + config.getAcceptorPort());
            log.add(SessionLog.Category.DHT, "DHT is off");
            log.add(SessionLog.Category.PORTMAP, "Port mapping is off");
        });
        lifecycle.onShutdown(() -> log.add(SessionLog.Category.SESSION, "Session stopped"));
        runtime.getEventSource()
                .onTorrentStarted(null, e -> {
                    // Torrents started by other code have no task and get no peers from here.
                    Task task = tasks.get(e.getTorrentId().toString());
                    if (task != null) {
                        addPeers(task);
                    }
                })
                .onPeerConnected(null, e -> log.add(SessionLog.Category.PEER, "Connected " + describe(e.getConnectionKey())))
                .onPeerDisconnected(null, e -> {
                    // Dropping the connection here keeps update from using stale totals and stops
                    // the maps from growing with closed connections.
                    agent.states.remove(e.getConnectionKey());
                    agent.clients.remove(e.getConnectionKey());
                    log.add(SessionLog.Category.PEER, "Disconnected " + describe(e.getConnectionKey()));
                });
        IMetadataService metadataService = runtime.service(IMetadataService.class);
        for (Torrent torrent : db.getTorrents()) {
            // Lenient parser, since the stored source was already accepted once by the strict
            // parser in task.
            Task task = new Task(MagnetUriParser.lenientParser().parse(torrent.source));
            task.torrent = torrent;
            // Stored metadata spares a fetch: the client is built from it and the meta future is
            // already complete.
            byte[] metadata = db.getMetadata(torrent.id);
            if (metadata != null) {
                task.metadata = metadataService.fromByteArray(metadata);
                task.meta.complete(toMetaInfo(task.metadata));
            }
            tasks.put(torrent.id, task);
            // A paused torrent's storage future stays open and no client starts. If its metadata
            // is known, its pieces are read from the files on disk instead.
            if (!torrent.paused) {
                task.storage.complete(new FileSystemStorage(Paths.get(torrent.downloadPath)));
                start(task);
            } else if (task.metadata != null) {
                ticker.execute(() -> readPieces(task));
            }
        }
        // The first tick runs at once, after any queued readPieces.
        ticker.scheduleWithFixedDelay(this::tick, 0, TICK_MS, TimeUnit.MILLISECONDS);
    }

    /** The app's database, also where the tags are kept. */
    public AppDatabase getDatabase() {
        return db;
    }

    public SessionLog getLog() {
        return log;
    }

    /** The added torrents in the order they were added, posted again every second. */
    public LiveData<List<TorrentState>> getTorrents() {
        return torrents;
    }

    /**
     * Starts fetching a magnet's metadata from its peers; the future completes when it has arrived.
     *
     * @throws IllegalArgumentException (or IllegalStateException) when the link is not a magnet
     */
    public synchronized CompletableFuture<TorrentMetaInfo> fetchMagnet(String magnet) {
        return task(magnet).meta;
    }

    /** Adds a magnet (fetching its metadata first if need be) to download into dir; start false adds it paused. */
    public synchronized Torrent addTorrent(String magnet, String name, String dir, boolean sequential, boolean start) {
        // A new magnet starts fetching here. An already added torrent is returned unchanged, and
        // the other arguments are ignored.
        Task task = task(magnet);
        if (task.torrent == null) {
            String id = task.magnet.getTorrentId().toString();
            if (name == null || name.isEmpty()) {
                // An empty name falls back to the magnet's display name, or to the torrent id's
                // string when the magnet has none.
                name = task.magnet.getDisplayName().orElse(id);
            }
            task.torrent = new Torrent(id, magnet, name, dir, System.currentTimeMillis());
            task.torrent.sequentialDownload = sequential;
            task.torrent.paused = !start;
            save(task);
            log.add(SessionLog.Category.TORRENT, "Added " + name);
            // Without start the storage stays open, so the client's units keep waiting and nothing
            // is written until resumeTorrent.
            if (start) {
                task.storage.complete(new FileSystemStorage(Paths.get(dir)));
            }
            // Runs a tick now so the list shows the change without waiting for the next scheduled
            // run; the same holds in the methods below.
            ticker.execute(this::tick);
        }
        return task.torrent;
    }

    public synchronized void pauseTorrent(String id) {
        Task task = tasks.get(id);
        // A paused torrent also has any active descriptor stopped by update on each tick.
        task.torrent.paused = true;
        save(task);
        descriptor(task).ifPresent(TorrentDescriptor::stop);
        log.add(SessionLog.Category.TORRENT, "Paused " + task.torrent.name);
        ticker.execute(this::tick);
    }

    public synchronized void resumeTorrent(String id) {
        Task task = tasks.get(id);
        task.torrent.paused = false;
        save(task);
        // complete has no effect when the storage was set before, so a torrent that ran earlier
        // keeps its storage. One added paused gets its first storage here.
        task.storage.complete(new FileSystemStorage(Paths.get(task.torrent.downloadPath)));
        restart(task);
        log.add(SessionLog.Category.TORRENT, "Resumed " + task.torrent.name);
        ticker.execute(this::tick);
    }

    public synchronized void renameTorrent(String id, String name) {
        Task task = tasks.get(id);
        task.torrent.name = name;
        save(task);
        ticker.execute(this::tick);
    }

    /** The piece selector reads the flag each time it picks, so the change takes effect at once. */
    public synchronized void setSequentialDownload(String id, boolean sequential) {
        // The selector built in start reads this field on each pick.
        Task task = tasks.get(id);
        task.torrent.sequentialDownload = sequential;
        save(task);
    }

    /**
     * Stops the transfer, moves the torrent's files into dir and goes on from there: bt-core keeps a torrent's
     * storage units until its client ends, so the units (MovableUnit) follow the task's storage to the new folder.
     * When the files can't be moved, the torrent goes on where it was.
     */
    public synchronized void moveTorrent(String id, String dir) throws IOException {
        Task task = tasks.get(id);
        Optional<TorrentDescriptor> descriptor = descriptor(task);
        // Taken before stop, so only a torrent that was running is restarted.
        boolean active = descriptor.isPresent() && descriptor.get().isActive();
        descriptor.ifPresent(TorrentDescriptor::stop);
        DataDescriptor data = descriptor.map(TorrentDescriptor::getDataDescriptor).orElse(null);
        // Closing the data descriptor releases the open files before they move.
        if (data != null) {
            data.close();
        }
        try {
            if (task.metadata != null) {
                List<TorrentFile> files = task.metadata.getFiles();
                // A single-file torrent's top item is the file's own path. Any other torrent's is
                // the folder named after it.
                String top = files.size() == 1 ? String.join("/", files.get(0).getPathElements()) : task.metadata.getName();
                Path from = Paths.get(task.torrent.downloadPath, top);
                // When nothing has been written yet there is nothing to move, but the download
                // path still changes.
                if (Files.exists(from)) {
                    Files.createDirectories(Paths.get(dir));
                    Files.move(from, Paths.get(dir, top));
                }
            }
            task.torrent.downloadPath = dir;
            save(task);
            // obtrudeValue replaces the value of a completed future. Each MovableUnit sees the new
            // object on its next call and opens its file under dir. An open future is left alone,
            // and a later resume builds its storage from the saved downloadPath.
            if (task.storage.isDone()) {
                task.storage.obtrudeValue(new FileSystemStorage(Paths.get(dir)));
            }
        } finally {
            // In finally, so a failed move still restarts a running torrent, at its old path since
            // that path was not changed.
            if (active) {
                restart(task);
            }
        }
        log.add(SessionLog.Category.TORRENT, "Moved " + task.torrent.name + " to " + dir);
    }

    public Torrent getTorrent(String id) {
        Task task = tasks.get(id);
        return task == null ? null : task.torrent;
    }

    /** Null until the metadata has arrived. */
    public TorrentMetaInfo getMetaInfo(String id) {
        Task task = tasks.get(id);
        // getNow returns null while the metadata future is still open.
        return task == null ? null : task.meta.getNow(null);
    }

    /** Null until the metadata has arrived; every file is downloaded at normal priority. */
    public TorrentInfo getTorrentInfo(String id) {
        TorrentMetaInfo meta = getMetaInfo(id);
        if (meta == null) {
            return null;
        }
        Priority[] priorities = new Priority[meta.fileCount];
        Arrays.fill(priorities, Priority.NORMAL);
        return new TorrentInfo(meta.torrentSize, priorities);
    }

    /** Each piece done or not, as of the last update. */
    public boolean[] getPieces(String id) {
        Task task = tasks.get(id);
        // An unknown id gives an empty array; a known one gives the array the last update set.
        return task == null ? new boolean[0] : task.pieces;
    }

    /** The connected peers, as of the last update. */
    public List<PeerInfo> getPeers(String id) {
        Task task = tasks.get(id);
        return task == null ? new ArrayList<>() : task.peers;
    }

    private Task task(String magnet) {
        // The strict parser throws for a link that is not a magnet, before any task exists.
        MagnetUri uri = MagnetUriParser.parser().parse(magnet);
        Task task = tasks.get(uri.getTorrentId().toString());
        if (task == null) {
            task = new Task(uri);
            tasks.put(uri.getTorrentId().toString(), task);
            // Every new task gets a client at once, so its metadata starts arriving even if the
            // torrent is never added.
            start(task);
        }
        return task;
    }

    private void start(Task task) {
        // Each MovableUnit waits on task.storage when it is created, so the client blocks in
        // getUnit until the torrent's storage is set.
        Storage storage = new Storage() {
            @Override
            public StorageUnit getUnit(bt.metainfo.Torrent torrent, TorrentFile file) {
                return new MovableUnit(task, torrent, file);
            }

            @Override
            public void flush() {
                // Also waits for the storage, then flushes that storage.
                task.storage.join().flush();
            }
        };
        // The flag is read on each pick: sequential hands the chunks on in their given order,
        // otherwise rarest first. A task that is not added yet, with no torrent, always uses
        // rarest first.
        BtClientBuilder builder = Bt.client(runtime).storage(storage)
                .selector((chunks, statistics) -> task.torrent != null && task.torrent.sequentialDownload
                        ? chunks.stream() : rarest.getNextPieces(chunks, statistics))
                .afterTorrentFetched(metadata -> fetched(task, metadata))
                .afterDownloaded(metadata -> log.add(SessionLog.Category.TORRENT, "Finished " + metadata.getName()));
        // Known metadata skips the magnet fetch, and the client is given the torrent directly.
        if (task.metadata == null) {
            builder.magnet(task.magnet);
        } else {
            bt.metainfo.Torrent metadata = task.metadata;
            builder.torrent(() -> metadata);
        }
        task.client = builder.build();
        task.client.startAsync();
    }

    /**
     * Synchronized with the public methods, so addTorrent and this save do not interleave on the
     * same task.
     */
    private synchronized void fetched(Task task, bt.metainfo.Torrent metadata) {
        task.metadata = metadata;
        task.meta.complete(toMetaInfo(metadata));
        // Only an added torrent is saved, storing the metadata bytes next to its record. A
        // fetch-only task keeps them in memory.
        if (task.torrent != null) {
            save(task);
        }
        log.add(SessionLog.Category.TORRENT, "Metadata received: " + metadata.getName());
    }

    private void save(Task task) {
        // The exchanged metadata bytes are the form the constructor reads back with fromByteArray;
        // null is saved until they arrive.
        db.saveTorrent(task.torrent, task.metadata == null ? null : task.metadata.getSource().getExchangedMetadata());
    }

    private void addPeers(Task task) {
        IPeerRegistry peers = runtime.service(IPeerRegistry.class);
        // Adds the magnet's x.pe addresses as peers of its torrent id. A magnet without any adds
        // none.
        task.magnet.getPeerAddresses().forEach(address -> peers.addPeer(task.magnet.getTorrentId(), InetPeer.build(address)));
    }

    /**
     * Starts a stopped torrent again. bt-core's seed stage ends a complete torrent's client within a second of the
     * stop, so that client is waited for and a new one starts; an incomplete torrent's client waits for its pieces,
     * so its descriptor starts again.
     */
    private void restart(Task task) {
        // With no descriptor, neither branch below runs, and the method falls through to start a
        // client if none is running.
        Optional<TorrentDescriptor> descriptor = descriptor(task);
        DataDescriptor data = descriptor.map(TorrentDescriptor::getDataDescriptor).orElse(null);
        if (data != null && data.getBitfield().getPiecesRemaining() == 0) {
            // Polls every 50 ms until the old client has ended.
            while (task.client.isStarted()) {
                LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(50));
            }
        } else if (descriptor.isPresent()) {
            descriptor.get().start();
            addPeers(task);
            return;
        }
        if (task.client == null || !task.client.isStarted()) {
            start(task);
        }
    }

    private Optional<TorrentDescriptor> descriptor(Task task) {
        return registry.getDescriptor(task.magnet.getTorrentId());
    }

    /**
     * Tasks that were only fetched, with no torrent, are updated and listed by no tick.
     */
    private synchronized void tick() {
        List<TorrentState> list = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.torrent != null) {
                update(task);
                list.add(new TorrentState(task.torrent.id, task.torrent.name, task.state, task.progress));
            }
        }
        // Sorted by add time, since the map keeps no order.
        list.sort(Comparator.comparingLong(state -> tasks.get(state.id).torrent.dateAdded));
        torrents.postValue(list);
    }

    private void update(Task task) {
        Optional<TorrentDescriptor> descriptor = descriptor(task);
        DataDescriptor data = descriptor.map(TorrentDescriptor::getDataDescriptor).orElse(null);
        if (data != null) {
            setPieces(task, data.getBitfield());
        }
        boolean active = descriptor.isPresent() && descriptor.get().isActive();
        // Checked in this order: paused, then no metadata, then neither client nor descriptor
        // running (ERROR), then 100 percent (SEEDING) or below (DOWNLOADING).
        if (task.torrent.paused) {
            // Stops a descriptor that is still active, so a paused torrent is brought to a halt on
            // every tick.
            descriptor.filter(TorrentDescriptor::isActive).ifPresent(TorrentDescriptor::stop);
            task.state = TorrentState.State.PAUSED;
        } else if (task.metadata == null) {
            task.state = TorrentState.State.METADATA;
        } else if (!task.client.isStarted() && !active) {
            task.state = TorrentState.State.ERROR;
        } else {
            task.state = task.progress == 100 ? TorrentState.State.SEEDING : TorrentState.State.DOWNLOADING;
        }
        List<PeerInfo> peers = new ArrayList<>();
        Map<ConnectionKey, long[]> traffic = new HashMap<>();
        long time = System.nanoTime();
        // At least 1 ns, so the rate division below never divides by zero.
        long elapsed = Math.max(1, time - task.trafficTime);
        TorrentSessionState session = active ? descriptor.get().getSessionState().orElse(null) : null;
        if (session != null) {
            for (ConnectionKey key : session.getConnectedPeers()) {
                ConnectionState connection = agent.states.get(key);
                // A connection that has sent no message yet counts as zero bytes both ways.
                long[] now = connection == null ? new long[2] : new long[]{connection.getDownloaded(), connection.getUploaded()};
                // A connection not seen on the last tick uses its current totals as the baseline,
                // so its first rate is 0.
                long[] before = task.traffic.getOrDefault(key, now);
                traffic.put(key, now);
                // Rates are bytes per second. For example, 2,000,000 more bytes over an elapsed
                // 1,000,000,000 ns gives 2,000,000 * 1,000,000,000 / 1,000,000,000 = 2,000,000.
                peers.add(new PeerInfo(key.getPeer().getInetAddress().getHostAddress(), key.getRemotePort(),
                        agent.clients.get(key), (now[0] - before[0]) * 1_000_000_000 / elapsed,
                        (now[1] - before[1]) * 1_000_000_000 / elapsed));
            }
        }
        // The new map drops connections that closed since the last tick.
        task.traffic = traffic;
        task.trafficTime = time;
        task.peers = peers;
    }

    /** A paused torrent is not started, so its pieces are checked in its files (on the ticker, before its first tick). */
    private void readPieces(Task task) {
        // A descriptor over the files on disk, closed once the bitfield is read.
        try (DataDescriptor data = runtime.service(IDataDescriptorFactory.class).createDescriptor(task.metadata,
                new FileSystemStorage(Paths.get(task.torrent.downloadPath)), null)) {
            setPieces(task, data.getBitfield());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void setPieces(Task task, Bitfield bitfield) {
        boolean[] pieces = new boolean[bitfield.getPiecesTotal()];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = bitfield.isComplete(i);
        }
        task.pieces = pieces;
        // Whole percent, rounded down. For example, 37 of 50 pieces gives 3700 / 50 = 74.
        task.progress = bitfield.getPiecesComplete() * 100 / pieces.length;
    }

    private String describe(ConnectionKey key) {
        Task task = tasks.get(key.getTorrentId().toString());
        // Falls back to the torrent id's string while the metadata is unknown, or for a torrent
        // with no task.
        String name = task == null || task.metadata == null ? key.getTorrentId().toString() : task.metadata.getName();
        return key.getPeer().getInetAddress().getHostAddress() + ":" + key.getRemotePort() + " (" + name + ")";
    }

    /** A torrent's file in the folder its task's storage now points at (waits for the storage, as getUnit did). */
    private static class MovableUnit implements StorageUnit {
        private final Task task;
        private final bt.metainfo.Torrent torrent;
        private final TorrentFile file;
        /**
         * The storage the unit was last made from, compared by identity to notice a move.
         */
        private Storage storage;
        private StorageUnit unit;

        MovableUnit(Task task, bt.metainfo.Torrent torrent, TorrentFile file) {
            this.task = task;
            this.torrent = torrent;
            this.file = file;
            // Resolving here makes the client's getUnit wait for the task's storage.
            unit();
        }

        private synchronized StorageUnit unit() {
            Storage now = task.storage.join();
            // A new storage object means the torrent moved, so the file is opened again under the
            // new folder.
            if (now != storage) {
                storage = now;
                unit = now.getUnit(torrent, file);
            }
            return unit;
        }

        @Override
        public int readBlock(ByteBuffer buffer, long offset) {
            return unit().readBlock(buffer, offset);
        }

        @Override
        public void readBlockFully(ByteBuffer buffer, long offset) {
            unit().readBlockFully(buffer, offset);
        }

        @Override
        public int writeBlock(ByteBuffer buffer, long offset) {
            return unit().writeBlock(buffer, offset);
        }

        @Override
        public void writeBlockFully(ByteBuffer buffer, long offset) {
            unit().writeBlockFully(buffer, offset);
        }

        @Override
        public int writeBlock(ByteBufferView buffer, long offset) {
            return unit().writeBlock(buffer, offset);
        }

        @Override
        public void writeBlockFully(ByteBufferView buffer, long offset) {
            unit().writeBlockFully(buffer, offset);
        }

        @Override
        public long capacity() {
            // Taken from the metadata, so capacity needs no storage and never waits.
            return file.getSize();
        }

        @Override
        public long size() {
            return unit().size();
        }

        @Override
        public synchronized void close() throws IOException {
            // Closes the unit made last, the one under the current folder.
            unit.close();
        }
    }

    private static TorrentMetaInfo toMetaInfo(bt.metainfo.Torrent metadata) {
        TorrentMetaInfo info = new TorrentMetaInfo();
        info.torrentName = metadata.getName();
        info.sha1Hash = metadata.getTorrentId().toString();
        info.torrentSize = metadata.getSize();
        List<TorrentFile> files = metadata.getFiles();
        info.fileCount = files.size();
        for (int i = 0; i < files.size(); i++) {
            // Each file's path elements joined with /, paired with its index in the torrent and
            // its size.
            info.fileList.add(new BencodeFileItem(String.join("/", files.get(i).getPathElements()), i, files.get(i).getSize()));
        }
        // A missing creation date becomes 0, and a missing creator becomes null.
        info.creationDate = metadata.getCreationDate().map(date -> date.toEpochMilli()).orElse(0L);
        info.createdBy = metadata.getCreatedBy().orElse(null);
        return info;
    }

    private static int freePort(InetAddress address) {
        // Port 0 with a backlog of 1: the socket exists only to learn a free port on the address.
        try (ServerSocket socket = new ServerSocket(0, 1, address)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
