/*
 * Keeps revenue-report entries waiting to be re-sent, either in a bounded in-memory list or in one
 * JSON file that is read and rewritten whole on each operation. Both stores treat entries with the
 * same key as one entry: enqueueing replaces the older copy and moves it to the tail, and once the
 * size limit is passed the oldest entries at the head are evicted. Callers take a snapshot with
 * listPending or readPending, then call remove or drop after a successful send, or
 * updateRetryCount or increaseRetry after a failure. Every public method of both stores is
 * synchronized on the store instance.
 */
package com.fenrizo.ads.gromore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

interface RevenueStore {
    void enqueue(RevenueReportQueue.Entry entry);

    List<RevenueReportQueue.Entry> listPending();

    void remove(RevenueReportQueue.Entry entry);

    void updateRetryCount(RevenueReportQueue.Entry entry, int retryCount);

    void drop(RevenueReportQueue.Entry entry);

    void clear();

    /**
     * Alias for listPending. Both stores return a newly built list, so callers may iterate or
     * change it without affecting the store.
     */
    default List<RevenueReportQueue.Entry> readPending() {
        return listPending();
    }

    /**
     * The new count is the passed entry's own retryCount plus one, not the stored count. Passing a
     * snapshot entry whose count is 2 writes 3, even if the stored count has already moved on.
     */
    default void increaseRetry(RevenueReportQueue.Entry entry) {
        if (entry == null) {
            return;
        }
        updateRetryCount(entry, entry.retryCount() + 1);
    }

    final class InMemory implements RevenueStore {
        /**
         * Ordered oldest first. Enqueue keeps at most one entry per key, so index 0 is always the
         * next entry to evict.
         */
        private final List<RevenueReportQueue.Entry> entries = new ArrayList<>();
        private final int maxSize;

        InMemory(int maxSize) {
            // Limits below 1 become 1, so a store built with 0 still holds the most recent entry.
            this.maxSize = Math.max(1, maxSize);
        }

        @Override
        public synchronized void enqueue(RevenueReportQueue.Entry entry) {
            if (entry == null) {
                return;
            }
            // Example with maxSize 3 holding A, B, C: enqueueing a new B gives A, C, B. Enqueueing
            // D then gives A, C, B, D, and the loop evicts A.
            removeByKey(entry.key());
            entries.add(entry);
            while (entries.size() > maxSize) {
                entries.remove(0);
            }
        }

        @Override
        public synchronized List<RevenueReportQueue.Entry> listPending() {
            // The copy is taken under the lock, so callers can iterate it while other threads keep
            // changing the store.
            return new ArrayList<>(entries);
        }

        @Override
        public synchronized void remove(RevenueReportQueue.Entry entry) {
            if (entry != null) {
                removeByKey(entry.key());
            }
        }

        @Override
        public synchronized void updateRetryCount(RevenueReportQueue.Entry entry, int retryCount) {
            // Changes the stored entry found by key, not the passed object. An unknown key is
            // ignored, and the value is stored without clamping.
            int index = indexOf(entry);
            if (index >= 0) {
                entries.get(index).setRetryCount(retryCount);
            }
        }

        @Override
        public synchronized void drop(RevenueReportQueue.Entry entry) {
            remove(entry);
        }

        @Override
        public synchronized void clear() {
            entries.clear();
        }

        private int indexOf(RevenueReportQueue.Entry entry) {
            if (entry == null) {
                return -1;
            }
            String key = entry.key();
            for (int i = 0; i < entries.size(); i++) {
                if (key.equals(entries.get(i).key())) {
                    return i;
                }
            }
            return -1;
        }

        private void removeByKey(String key) {
            // Walks backwards so that removing index i does not shift an unchecked element into
            // that index.
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (key.equals(entries.get(i).key())) {
                    entries.remove(i);
                }
            }
        }
    }

    // 以单个 JSON 文件持久化待补传队列，每次整体读写。
    final class FileBacked implements RevenueStore {
        /**
         * Nothing is kept in memory between calls: every method reads the file, changes the list
         * and writes it back. The file is the only state, and the lock serializes only calls made
         * on this instance.
         */
        private static final Gson GSON = new Gson();
        /**
         * Captures the generic List<Record> type, which Gson needs in order to build Record
         * objects rather than generic maps.
         */
        private static final Type RECORD_LIST_TYPE = new TypeToken<List<Record>>() {
        }.getType();

        private final File file;
        private final int maxSize;

        FileBacked(File file, int maxSize) {
            if (file == null) {
                throw new IllegalArgumentException("file == null");
            }
            this.file = file;
            this.maxSize = Math.max(1, maxSize);
        }

        @Override
        public synchronized void enqueue(RevenueReportQueue.Entry entry) {
            if (entry == null) {
                return;
            }
            List<Record> records = readRecords();
            removeByKey(records, entry.key());
            records.add(Record.from(entry));
            // Applies the same replace-then-evict order as the in-memory store to the list read
            // from disk, before the list is rewritten.
            while (records.size() > maxSize) {
                records.remove(0);
            }
            writeRecords(records);
        }

        @Override
        public synchronized List<RevenueReportQueue.Entry> listPending() {
            List<Record> records = readRecords();
            List<RevenueReportQueue.Entry> entries = new ArrayList<>(records.size());
            for (Record record : records) {
                // Records lacking an upload URL or a request are skipped here. They stay in the
                // file until they are removed, evicted or cleared.
                RevenueReportQueue.Entry entry = record.toEntry();
                if (entry != null) {
                    entries.add(entry);
                }
            }
            return entries;
        }

        @Override
        public synchronized void remove(RevenueReportQueue.Entry entry) {
            if (entry == null) {
                return;
            }
            List<Record> records = readRecords();
            removeByKey(records, entry.key());
            writeRecords(records);
        }

        @Override
        public synchronized void updateRetryCount(RevenueReportQueue.Entry entry, int retryCount) {
            if (entry == null) {
                return;
            }
            List<Record> records = readRecords();
            String key = entry.key();
            for (Record record : records) {
                if (key.equals(record.key())) {
                    // Negative counts are stored as 0. The file is rewritten even when no record
                    // matches the key.
                    record.retryCount = Math.max(0, retryCount);
                }
            }
            writeRecords(records);
        }

        @Override
        public synchronized void drop(RevenueReportQueue.Entry entry) {
            remove(entry);
        }

        @Override
        public synchronized void clear() {
            // Deleting the file is enough, because readRecords treats a missing file as an empty
            // queue.
            if (file.exists()) {
                file.delete();
            }
        }

        private List<Record> readRecords() {
            // A missing file, a read error, malformed JSON or a file holding JSON null all yield
            // an empty modifiable list. The next write then replaces the unreadable content.
            if (!file.exists()) {
                return new ArrayList<>();
            }
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                List<Record> records = GSON.fromJson(reader, RECORD_LIST_TYPE);
                return records == null ? new ArrayList<>() : records;
            } catch (Exception ignored) {
                return new ArrayList<>();
            }
        }

        private void writeRecords(List<Record> records) {
            File parent = file.getParentFile();
            // Creates missing parent directories first. Exceptions during the write are swallowed
            // and never reach the caller.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // 整体覆写整个集合。
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
                GSON.toJson(records, writer);
            } catch (Exception ignored) {
            }
        }

        private static void removeByKey(List<Record> records, String key) {
            for (int i = records.size() - 1; i >= 0; i--) {
                if (key.equals(records.get(i).key())) {
                    records.remove(i);
                }
            }
        }

        /**
         * Flat form of an entry that Gson writes to and reads from the file. The payload fields
         * are copied out, so the JSON holds plain fields plus the request object.
         */
        private static final class Record {
            String uploadUrl;
            String requestId;
            String codeId;
            String adType;
            GroMoreCollectorApi.RealtimeRevenueRequest request;
            int retryCount;

            static Record from(RevenueReportQueue.Entry entry) {
                RevenuePayload payload = entry.payload();
                Record record = new Record();
                record.uploadUrl = payload.uploadUrl();
                record.requestId = payload.requestId();
                record.codeId = payload.codeId();
                record.adType = payload.adType();
                record.request = payload.request();
                record.retryCount = entry.retryCount();
                return record;
            }

            RevenueReportQueue.Entry toEntry() {
                // Without an upload URL or a request there is nothing to send, so this returns
                // null and listPending drops the record.
                if (uploadUrl == null || request == null) {
                    return null;
                }
                RevenuePayload payload = RevenuePayload.valid(uploadUrl, requestId, codeId, adType, request);
                return new RevenueReportQueue.Entry(payload, retryCount);
            }

            String key() {
                // Null fields count as empty, so requestId "r1", codeId null and adType "splash"
                // give the key "r1||splash".
                return safeForKey(requestId) + "|" + safeForKey(codeId) + "|" + safeForKey(adType);
            }

            private static String safeForKey(String value) {
                return value == null ? "" : value;
            }
        }
    }
}
