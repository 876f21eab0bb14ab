/*
 * Runs one decode job: the bytes are parsed as a protobuf document, converted by the cache store,
 * and given an update time built from seconds and nanos. If persist is set, the document goes into
 * the index's concurrent map; then, if the filter is null or accepts it, it is added to the shared
 * results map under that map's lock.
 */
package app.store;

import com.google.firebase.Timestamp;
import com.google.protobuf.InvalidProtocolBufferException;

import app.cache.CacheStore;
import app.filters.DocumentFilter;
import app.model.MutableDocument;
import app.model.TimestampValue;
import app.proto.DocumentProto;
import app.dispatch9.ChangeEvent;
import app.util.AudioManagers;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DocumentParseTask implements Runnable {
    public final ChangeEvent database;
    public final HashMap results;
    public final byte[] contents;

    public final boolean persist;
    public final DocumentFilter filter;
    public final int seconds;
    public final int nanos;
    public final String documentName;

    public DocumentParseTask(
        ChangeEvent database,
        byte[] contents,
        int seconds,
        int nanos,
        boolean persist,
        String documentName,
        DocumentFilter filer,
        HashMap results) {
      this.database = database;
      this.contents = contents;
      this.seconds = seconds;
      this.nanos = nanos;
      this.persist = persist;
      this.documentName = documentName;
      this.filter = filer;
      this.results = results;
    }

    @Override
    public void run() {
      MutableDocument decoded;
      try {
        decoded =
            ((CacheStore) database.cache)
                .decode(DocumentProto.parseFrom(contents));
        decoded.updateTime = new TimestampValue(new Timestamp(seconds, nanos));
      } catch (InvalidProtocolBufferException e) {
        // On a parse failure a warning is logged and throw null raises a NullPointerException, so
        // nothing reaches the index or results.
        AudioManagers.warn("MaybeDocument failed to parse: %s", e);
        throw null;
      }

      if (persist) {
        ((ConcurrentHashMap) ((CacheStore) database.index).entries)
            .putIfAbsent(
                new DocumentKey(documentName, seconds, nanos), PendingDocument.of(decoded));
      }

      // The filter's result is unboxed, so a filter returning null would throw here.
      if (filter == null || (Boolean) filter.apply(decoded)) {
        synchronized (results) {
          results.put(decoded.key, decoded);
        }
      }
    }
  }
