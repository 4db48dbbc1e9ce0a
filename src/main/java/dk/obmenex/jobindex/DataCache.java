/*
 * Keeps one process-wide map from string keys to entries that report their own size, with a
 * running total checked against the limit on each put. The LinkedHashMap is access-ordered, so
 * each get moves that entry to the end and iteration starts at the least recently used.
 */
package dk.obmenex.jobindex;

import android.app.Application;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache limited to an eighth of the heap; the least recently used entries go first,
 * and an entry larger than the limit is not kept.
 */
public class DataCache {
    public abstract static class CacheEntry {
        public abstract int getSize();
    }

    private static DataCache instance;
    private final long maxSize = Runtime.getRuntime().maxMemory() / 8;
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;

    public static void initialize(Application application) {
        instance = new DataCache();
    }

    public static synchronized DataCache getInstance() {
        if (instance == null) instance = new DataCache();
        return instance;
    }

    public synchronized void put(String key, CacheEntry entry) {
        // Removing first keeps the total from counting a replaced entry twice.
        remove(key);
        if (entry.getSize() > maxSize) return;
        entries.put(key, entry);
        size += entry.getSize();
        // Eviction runs from the head until the total fits; the new entry is last and no larger
        // than the limit, so it is never reached.
        Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            size -= it.next().getValue().getSize();
            it.remove();
        }
    }

    public synchronized CacheEntry get(String key) {
        return entries.get(key);
    }

    public synchronized void remove(String key) {
        CacheEntry old = entries.remove(key);
        if (old != null) size -= old.getSize();
    }
}
