package snappy.apps.movie.details.core;

import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import bt.module.PeerConnectionSelector;
import bt.net.SharedSelector;
import bt.service.IRuntimeLifecycleBinder;

/**
 * bt-core's connection selector with a lock that takes turns. bt-core's own SharedSelector has a thread that
 * registers a new connection spin until it finds the lock free, while the select loop takes the lock back as soon
 * as a wakeup lets it go; when the two share a CPU the registering thread never finds it free, and the connection
 * hangs until its handshake times out. Here the registering thread waits in a fair lock's queue, so the loop lets
 * it in before it selects again.
 */
public class QueuingSelector extends SharedSelector {
    private final Selector delegate;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    private QueuingSelector(Selector delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    /** A runtime module that puts this selector in place of bt-core's and closes it when the runtime stops. */
    public static Module module() {
        return new AbstractModule() {
            @Provides
            @Singleton
            @PeerConnectionSelector
            SharedSelector selector(IRuntimeLifecycleBinder lifecycle) {
                QueuingSelector selector;
                try {
                    selector = new QueuingSelector(Selector.open());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                lifecycle.onShutdown(() -> {
                    try {
                        selector.close();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                return selector;
            }
        };
    }

    @Override
    public int selectNow() throws IOException {
        lock.writeLock().lock();
        try {
            return delegate.selectNow();
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int select(long timeout) throws IOException {
        lock.writeLock().lock();
        try {
            return delegate.select(timeout);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int select() throws IOException {
        return select(0);
    }

    @Override
    public void wakeupAndRegister(SelectableChannel channel, int ops, Object attachment) {
        delegate.wakeup();
        lock.readLock().lock();
        try {
            channel.register(delegate, ops, attachment);
        } catch (ClosedChannelException e) {
            throw new RuntimeException("Failed to register channel", e);
        } finally {
            lock.readLock().unlock();
        }
    }
}
