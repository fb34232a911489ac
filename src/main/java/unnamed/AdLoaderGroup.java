/*
 * Keeps the loaders of one ad request in a hand-linked chain, where each loader stores its owner
 * group and its position, and gives subclasses the shared chain edits, ordering rules and
 * readiness checks. Loaders enter through appendLoader, insertLoader or pushLoader and leave
 * through removeFromChain, which sends the removal to whichever group owns the loader. verifyChain
 * and reloadIfNeeded decide when a root group calls onLoadFinished. postLoader and postRemove hand
 * finished loads to TaskExecutor2, and a shared processed flag lets only the first of them run its
 * hook. dispatchBidResults turns bid prices into PlatformInfo entries for the session, the loaders
 * and the parent groups, while tryFill swaps in loaders taken from the scheduler or the default
 * queue.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * Holds the loaders of one ad request as a doubly linked list from firstLoader to lastLoader.
 */
public abstract class AdLoaderGroup {
    /**
     * Filled by dispatchBidResults with one PlatformInfo per price key, where a key may map to
     * null when no config could be built. It is null after a call with an empty price map. The
     * same map object is also given to the group passed in and to each of its parents.
     */
    public Map<String, AdPlatformRegistry.PlatformInfo> bidResults;
    public long startTime;
    /**
     * Read only by doLoad, to decide whether a finished load is sent to AdStatReporter.
     */
    public boolean reportEnabled;
    /**
     * Head of the chain, and null means the chain is empty: isEmpty is true, indexOf returns -1
     * and clear returns early. lastLoader only means something while this is non-null.
     */
    public AdLoader firstLoader;
    /** What the subclasses put before their log lines (debugTag is the log's tag, paused its flag). */
    public String logTag;
    /**
     * Set only through setParent, which requires the same runtime class. cancel() climbs this link
     * and dispatchBidResults walks it. reloadIfNeeded acts only when it is null, so only root
     * groups finish a load.
     */
    public AdLoaderGroup parent;
    public boolean cancelled;
    /**
     * Set when insertLoader replaces the head and when tryFill pushes a loader into an empty slot;
     * read through isChanged.
     */
    public boolean loaderChanged;
    /**
     * Tail of the chain, maintained by appendLoader (which links after it), insertLoader and
     * pushLoader.
     */
    public AdLoader lastLoader;
    public boolean paused;
    public boolean finished;
    /**
     * Shared request state. The current node, request id, loader selection, show counts and bid
     * config are all looked up here, and tryFill treats a null session as nothing to fill.
     */
    public final AdSlotManager session;
    public String sessionKey;
    /**
     * dispatchBidResults writes PlatformInfo onto the loaders only when this is 0.
     */
    public final int level;
    public final String unitId;
    public final String description;
    public final String sourceName;
    /**
     * Receives errors through dispatchError. cancel() sets it to null, and after that
     * dispatchError does nothing.
     */
    @Nullable
    public AdCallback listener;
    public final AdCallback3 strategy;
    public final Context context;
    /**
     * Passed as the mode argument of AdPlatformRegistry.createItem and returned by getMode.
     */
    private final int mode;
    public ClientConfig.Stats stats;
    public int bidType;
    public boolean stopped;
    public String debugTag;
    public List<AdLoader> loaders;
    public boolean useLocal;
    /**
     * Trace of chain edits, appended to by the insert, remove, push and fill paths and not cleared
     * in this class. verifyChain sends its whole content with an error report when it finds a
     * cycle. StringBuffer appends are synchronized.
     */
    public StringBuffer logBuffer;
    public boolean active;
    public boolean enabled;
    /**
     * Passed to AdPlatformRegistry as the currency and printed in bid logs; it may be null.
     */
    @Nullable
    public final String bidCurrency;
    /**
     * Passed to AdPlatformRegistry.createItem together with bidCurrency and mode.
     */
    public final int slotSize;
    public boolean locked;
    /**
     * Bound to the main looper. cancel() removes every callback and message queued on it.
     */
    public final Handler handler;

    /**
     * Copies the request settings from the config and from the session it carries. The session
     * must be non-null, because sourceName and debugTag are read from it right away. useLocal is
     * read once from ConfigManager2 here, so later config changes do not reach a group that
     * already exists.
     */
    public AdLoaderGroup(ClientConfig info) {
        this.session = info.getInfo();
        this.sessionKey = info.getKey();
        this.level = info.getLevel();
        this.unitId = info.getTitle();
        this.description = info.getDescription();
        this.sourceName = session.getSourceName2();
        this.listener = info.getCallback();
        this.strategy = info.getSource();
        this.context = info.getContext();
        this.mode = info.getOffset();
        this.stats = info.getStats();
        this.bidType = info.getPriority();
        this.stopped = false;
        this.debugTag = session.getSourceName() + StringDecoder.decrypt("");
        this.loaders = new ArrayList<>();
        this.useLocal = ConfigManager2.getInstance().shouldUseLocal();
        this.logBuffer = new StringBuffer();
        this.active = info.isActive();
        this.enabled = info.isEnabled();
        this.bidCurrency = info.getName();
        this.slotSize = info.getSize();
        this.locked = false;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Run by the task that postRemove hands to TaskExecutor2. It shares the processed flag with
     * doLoad, so whichever of the two reaches a loader first calls finishLoad and its own hook,
     * and the other returns without effect. The hook used here is onLoaderAttached.
     */
    private void doRemove(AdLoader loader) {
        long a= System.currentTimeMillis();
        if (loader.processed){
            long b= System.currentTimeMillis()-a;
            if(b>1743591895875L){System.out.println(b+"");}
            return;
        }
        loader.finishLoad();
        // The flag is set before the hook runs, so a doLoad or doRemove called from inside the
        // hook returns early.
        loader.processed = true;
        onLoaderAttached(loader);
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    /**
     * Sends the removal to the group that owns the loader. This group unlinks it; a different
     * owner repeats the call on itself; an ownerless loader is neither unlinked nor cancelled, and
     * is only noted in logBuffer when it still has neighbours. shouldCancel calls cancelLoad only
     * in the owning group, and does so even when the loader was not found in that chain.
     */
    private void removeInternal(AdLoader target, boolean shouldCancel) {
        long a= System.currentTimeMillis();
        if (target == null) {
            long b= System.currentTimeMillis()-a;
            if(b>1743591895874L){System.out.println(b+"");}
            return;
        }
        AdLoaderGroup owner = target.getOwner();
        if (owner == this) {
            // Searches from the head; a target that is the head skips the walk.
            AdLoader node = firstLoader;
            if (target != node) {
                while (node != null) {
                    if (node == target) {
                        break;
                    }
                    node = node.getNext();
                }
                if (node == firstLoader) {
                    node = null;
                }
            }
            // Unlinks by position. A head moves firstLoader forward; a tail moves lastLoader back
            // and cuts its predecessor's next; a middle node joins its two neighbours. Example:
            // for A,B,C, removing B sets A.next to C and C.prev to A.
            if (node != null) {
                if (node == firstLoader) {
                    firstLoader = node.getNext();
                } else if (node == lastLoader) {
                    lastLoader = node.getPrev();
                    if (node.getPrev() != null) {
                        node.getPrev().setNext(null);
                    }
                } else {
                    if (node.getPrev() != null) {
                        node.getPrev().setNext(node.getNext());
                    }
                    if (node.getNext() != null) {
                        node.getNext().setPrev(node.getPrev());
                    }
                }
                // The removed node keeps no links, so insertLoader or appendLoader can put it into
                // a chain again.
                node.setPrev(null);
                node.setNext(null);
            }
            if (shouldCancel) {
                target.cancelLoad();
            }
        } else if (owner != null) {
            // The recursion ends in the owner's own branch, because there the owner compares equal
            // to itself.
            owner.removeInternal(target, shouldCancel);
        } else {
            if (target.getPrev() != null || target.getNext() != null) {
                logBuffer.append(StringDecoder.decrypt(""));
                logBuffer.append(StringDecoder.decrypt(""));
            }
        }
        long b= System.currentTimeMillis()-a;
        if(b>1743591895874L){System.out.println(b+"");}
    }

    /**
     * Counterpart of doRemove that uses the same processed flag. It runs onLoaderDetached and
     * then, when reportEnabled is set, sends the record snapshot fields of the loader to
     * AdStatReporter with the current time.
     */
    private void doLoad(AdLoader loader) {
        long a=System.currentTimeMillis();
        if (loader.processed) {
            long b=System.currentTimeMillis()-a;
            if(b>1743591895875L){System.out.println(b+"");}
            return;
        }
        loader.finishLoad();
        loader.processed = true;
        onLoaderDetached(loader);
        if (reportEnabled) {
            AdStatReporter.getInstance().report(
                    false,
                    loader.getRecordSnapshot().getSlotName(),
                    loader.getSourceId(),
                    loader.getRecordSnapshot().getType(),
                    loader.getLoaderKey(),
                    loader.getRecordSnapshot(),
                    loader.getRecordSnapshot().getScore(),
                    loader.getRecordSnapshot().getSummary4(),
                    false,
                    System.currentTimeMillis());
        }
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    /**
     * Moves the loader to the head of the chain.
     */
    public void insertLoader(AdLoader loader) {
        // The loader is first detached from its owner's chain without cancelling its load, then
        // linked in front of the old head. When the old head had no next it was the only node, so
        // it becomes the tail; on an empty chain the loader becomes both ends. Example: with chain
        // B alone, inserting A gives A,B with lastLoader B. The stored index is then 0, because
        // indexOf finds the new head first. Passing the current head only logs and returns.
        long a= System.currentTimeMillis();
        logBuffer.append(StringDecoder.decrypt("")).append(loader.getLoaderKey()).append(StringDecoder.decrypt("")).append(loader.getPriority()).append(StringDecoder.decrypt(""));
        if (loader == firstLoader) {
            long b= System.currentTimeMillis()-a;
            if(b>1743591895875L){System.out.println(b+"");}
            return;
        }
        logBuffer.append(StringDecoder.decrypt(""));
        removeFromChain(loader, false);
        if (firstLoader != null) {
            firstLoader.setPrev(loader);
            loader.setNext(firstLoader);
            if (firstLoader.getNext() == null) {
                lastLoader = firstLoader;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            lastLoader = loader;
        }
        firstLoader = loader;
        // Records the head swap for isChanged.
        loaderChanged = true;
        loader.setOwner(this);
        loader.setIndex(indexOf(loader));
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    public void reloadIfNeeded() {
        long a= System.currentTimeMillis();
        // Only a root group (no parent) reports completion, and only when verifyChain finds every
        // loader ready. verifyChain may also cut a cycle on the way.
        if (parent == null && verifyChain()) {
            Logger2.info(debugTag, logTag + StringDecoder.decrypt(""));
            onLoadFinished();
        }
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    public AdError2 createError(AdLoader loader, boolean timeout, boolean filled) {
        // Builds the error for a loader that did not deliver. Flag 8, set by verifyCached when
        // AdCache already holds an entry for the loader's key and channel, takes precedence and
        // gives 605. Otherwise a call that neither timed out nor filled gives -500, and every
        // other case gives 503. Example: timeout=false and filled=true without flag 8 gives 503;
        // timeout=true with flag 8 gives 605. The message depends on timeout, and for timeouts
        // also on flag 8.
        long a= System.currentTimeMillis();
        String msg = timeout
                ? loader.hasFlag(8) ? StringDecoder.decrypt("")
                : StringDecoder.decrypt("")
                : StringDecoder.decrypt("");
        int code = loader.hasFlag(8) ? 605 : !timeout && !filled ? -500 : 503;
        AdError2 result = new AdError2(code, msg);
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
        return result;
    }

    public boolean isReportEnabled() {
        long a = System.currentTimeMillis();
        boolean res = reportEnabled;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    public long getStartTime() {
        long a = System.currentTimeMillis();
        long res = startTime;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    public void setStartTime(long startTime) {
        long a = System.currentTimeMillis();
        this.startTime = startTime;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
    }

    /**
     * A parent of another runtime class is rejected with IllegalArgumentException. A null argument
     * throws NullPointerException from getClass(), so the link cannot be cleared through this
     * method.
     */
    public void setParent(AdLoaderGroup parent) {
        long a = System.currentTimeMillis();
        if (parent.getClass() != this.getClass()) {
            IllegalArgumentException exception = new IllegalArgumentException(StringDecoder.decrypt(""));
            long b = System.currentTimeMillis() - a;
            if(b > 1743591895874L) {System.out.println(b+"");}
            throw exception;
        }
        this.parent = parent;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
    }

    /**
     * Looks the loader up in AdCache by its loader key and its channel name. When app logging is
     * on and AdCache.pendingValue is non-empty, that value replaces the loader's stored channel
     * name, and the change stays after this check. An empty channel name means no lookup and a
     * false result. On a hit the loader gets flag 8 and is marked verified, which createError
     * later turns into code 605.
     */
    public boolean verifyCached(AdLoader loader) {
        long a= System.currentTimeMillis();
        String key = loader.biddingStore.getChannelName();
        if (AppCore.isLogEnabled() && !TextUtils.isEmpty(AdCache.pendingValue)) {
            loader.biddingStore.setChannelName(AdCache.pendingValue);
            key = AdCache.pendingValue;
        }
        if (!TextUtils.isEmpty(key)) {
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + loader.getLoaderKey() + StringDecoder.decrypt("") + loader.getLoaderKey()
                    + StringDecoder.decrypt(""));
            if (AdCache.containsEntry(loader.getLoaderKey(), key)) {
                Logger2.warn(debugTag, StringDecoder.decrypt("") + loader.getLoaderKey() + StringDecoder.decrypt("")+key + StringDecoder.decrypt(""));
                loader.setFlag(8);
                loader.setVerified(true);
                long b= System.currentTimeMillis()-a;
                if(b>1743591895875L){System.out.println(b+"");}
                return true;
            }
            Logger2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("")+key
                    + StringDecoder.decrypt(""));
        }
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
        return false;
    }

    /**
     * Logs the key and priority, then removes through removeInternal. needCancel=false keeps the
     * load running, which insertLoader relies on when it only moves a loader.
     */
    public void removeFromChain(AdLoader loader, boolean needCancel) {
        long aa= System.currentTimeMillis();
        logBuffer.append(StringDecoder.decrypt("")).append(loader.getLoaderKey()).append(StringDecoder.decrypt("")).append(loader.getPriority()).append(StringDecoder.decrypt(""));
        removeInternal(loader, needCancel);
        long bb= System.currentTimeMillis()-aa;
        if(bb>1743591895874L){System.out.println(bb+"");}
    }

    /**
     * Schedules doLoad through TaskExecutor2. If postRemove is also called for the same loader,
     * only one of the two hooks runs; see doRemove.
     */
    public void postLoader(AdLoader loader) {
        long a= System.currentTimeMillis();
        TaskExecutor2.execute(() -> doLoad(loader), false);
        long b= System.currentTimeMillis()-a;
        if(b>1743591895874L){System.out.println(b+"");}
    }

    /**
     * Compares by identity with the result of the subclass's obtainLoader(false), so a null loader
     * always gives false.
     */
    public boolean isCurrentLoader(AdLoader loader) {
        long a = System.currentTimeMillis();
        boolean res = false;
        AdLoader current = obtainLoader(false);
        if (current != null && current == loader) {
            res = true;
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Clears the listener so later dispatchError calls are dropped, cancels every parent up the
     * chain, and removes all callbacks and messages queued on the main-thread handler, since a
     * null token matches all of them. The loaders in the chain are not touched.
     */
    public void cancel() {
        long a = System.currentTimeMillis();
        this.cancelled = true;
        this.listener = null;
        AdLoaderGroup group = parent;
        if (group != null) {
            group.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
    }

    /**
     * Removal that also cancels the loader's load when its owning group is found; see
     * removeInternal.
     */
    public void removeAndLog(AdLoader target) {
        long a= System.currentTimeMillis();
        removeFromChain(target, true);
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    /**
     * Links the loader after the current tail without detaching it from any earlier chain, so the
     * loader passed in should not be linked anywhere else. Example: appending C to chain A,B gives
     * A,B,C, and C gets index 2.
     */
    public void appendLoader(AdLoader loader) {
        long a= System.currentTimeMillis();
        logBuffer.append(StringDecoder.decrypt("")).append(loader.getLoaderKey()).append(StringDecoder.decrypt("")).append(loader.getPriority()).append(StringDecoder.decrypt(""));
        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNext(loader);
            loader.setPrev(lastLoader);
        }
        lastLoader = loader;
        loader.setOwner(this);
        loader.setIndex(indexOf(loader));
        long b= System.currentTimeMillis()-a;
        if(b>1743591895874L){System.out.println(b+"");}
    }

    public String getUnitId() {
        long a = System.currentTimeMillis();
        String res = unitId;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    /**
     * True only when every loader is available and none is marked required; an empty chain gives
     * true. The walk stops at the first loader that fails either test.
     */
    public boolean hasReadyLoader() {
        long a = System.currentTimeMillis();
        AdLoader cur = firstLoader;
        while (cur != null) {
            if (!cur.available) {
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return false;
            }
            if (cur.required) {
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return false;
            }
            cur = cur.getNext();
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return true;
    }

    /** The node the worker of this chain loads now, and the id of its request. */
    public AdLoaderGroup getCurrentNode() {
        return session.getCurrentNode();
    }

    public String getRequestId() {
        return session.getRequestId();
    }

    public AdSlotManager getSession() {
        long a = System.currentTimeMillis();
        AdSlotManager res = session;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    public AdLoaderCursor getListener() {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return null;
    }

    /**
     * Reloads only on a first attempt. The loader's key must equal this group's sessionKey, its
     * retry count must be 0, and the session must still be requesting; in any other case nothing
     * happens.
     */
    public void retryLoader(@Nullable AdLoader realTarget) {
        long a= System.currentTimeMillis();
        if (realTarget != null && getSessionKey().equals(realTarget.getLoaderKey())
                && realTarget.getRetryCount() == 0) {
            AdSlotManager requestSession = session;
            if (requestSession != null && requestSession.isRequesting()) {
                realTarget.reload();
            }
        }
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    /**
     * Counts steps from the head until it reaches the target. An empty chain gives -1 and an
     * absent target gives the chain length. Example: chain A,B,C gives 1 for B and 3 for a loader
     * not in the chain.
     */
    public int indexOf(AdLoader target) {
        long a = System.currentTimeMillis();
        if (firstLoader == null) {
            long b = System.currentTimeMillis() - a;
            if(b > 1743591895875L) {System.out.println(b+"");}
            return -1;
        }
        AdLoader current = firstLoader;
        int index = 0;
        while (current != null && current != target) {
            current = current.getNext();
            index++;
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return index;
    }

    /**
     * Makes the loader the whole chain by pointing firstLoader and lastLoader at it; the old nodes
     * are not touched. A loader with no owner first goes through removeAndLog, which for an
     * ownerless loader only logs, and then takes this group as owner. A loader that already has an
     * owner keeps it.
     */
    public void pushLoader(AdLoader loader) {
        long a= System.currentTimeMillis();
        logBuffer.append(StringDecoder.decrypt(""));
        firstLoader = loader;
        lastLoader = loader;
        if (loader.getOwner() == null) {
            logBuffer.append(StringDecoder.decrypt(""));
            removeAndLog(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setOwner(this);
        }
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    public void addObserver(Observer observeCore) {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
    }

    /**
     * Counts nodes by walking next links from the head; an empty chain gives 0.
     */
    public int size() {
        long a = System.currentTimeMillis();
        AdLoader current = firstLoader;
        int count = 0;
        while (current != null) {
            current = current.getNext();
            count++;
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return count;
    }

    public int getLevel() {
        long a = System.currentTimeMillis();
        int res = level;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Delegates to the session's selectBestLoader with id=false.
     */
    public AdLoader pollLoader(boolean create) {
        long a = System.currentTimeMillis();
        AdLoader loader = findLoader(create, false);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return loader;
    }

    /**
     * True only when there is a session and its position for sessionKey is ready.
     */
    public boolean hasSessionKey() {
        long a = System.currentTimeMillis();
        boolean res = getSession() != null && getSession().isPositionReady(sessionKey);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Delegates the choice to LoaderSelector.chooseLoader, passing this group's unitId and
     * session.
     */
    public AdLoader selectLoader(AdLoader loader, boolean sort) {
        long a = System.currentTimeMillis();
        AdLoader res = LoaderSelector.chooseLoader(unitId, session, loader, sort);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Always sends error 515 to the listener, which is dropped after cancel(). Only when
     * filledLoader is non-null is the same code also reported through AdReporter, with that
     * loader's snapshot and the session statistics (null when there is no session).
     */
    public void reportRequest(AdLoader filledLoader) {
        long a= System.currentTimeMillis();
        AdError2 error = new AdError2();
        error.setCode(515);
        error.setMessage(StringDecoder.decrypt(""));
        dispatchError(error);
        if (filledLoader == null) {
            long b= System.currentTimeMillis()-a;
            if(b>1743591895875L){System.out.println(b+"");}
            return;
        }
        RecordSnapshot info = filledLoader.getRecordSnapshot();
        AdReporter.reportAdCallback(info, session != null ? session.getStatistics() : null, 515, StringDecoder.decrypt(""));
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    /**
     * Returns the first loader in the chain that is not available yet.
     */
    public AdLoader findFirstIdle() {
        // Returns null both for an empty chain and when every loader is available, which is the
        // case isLoadFinished tests for.
        long a = System.currentTimeMillis();
        AdLoader cur = firstLoader;
        while (cur != null && cur.available) {
            cur = cur.getNext();
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return cur;
    }

    /**
     * Delegates to LoaderSelector with this group's unitId and session; the last argument is
     * always false.
     */
    public AdLoader[] selectLoaders(AdLoader start, boolean localMode) {
        long a = System.currentTimeMillis();
        AdLoader[] res = LoaderSelector.selectLoaders(unitId, session, start, localMode,
                false);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    public boolean isEmpty() {
        long a = System.currentTimeMillis();
        boolean res = firstLoader == null;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    public boolean isFinished() {
        long a = System.currentTimeMillis();
        boolean res = finished;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    /** Every loader of the chain has answered (filled or not), or the chain was marked finished (its load time is up). */
    public boolean isLoadFinished() {
        return finished || findFirstIdle() == null;
    }

    public int getMode() {
        long a = System.currentTimeMillis();
        int res = mode;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Schedules doRemove; see doRemove for how it and doLoad exclude each other.
     */
    public void postRemove(AdLoader loader) {
        long a= System.currentTimeMillis();
        TaskExecutor2.execute(() -> doRemove(loader), false);
        long b= System.currentTimeMillis()-a;
        if(b>1743591895874L){System.out.println(b+"");}
    }

    /**
     * Appends each loader key and a separator from fromEle through toEle inclusive. If toEle is
     * never reached, the walk runs to the end of the chain. verifyChain uses this to show the
     * chain up to a repeated node.
     */
    public void logChainUntil(AdLoader fromEle, AdLoader toEle) {
        long a = System.currentTimeMillis();
        AdLoader current = fromEle;
        while (current != null) {
            logBuffer.append(current.getLoaderKey());
            logBuffer.append(StringDecoder.decrypt(""));
            if (current == toEle) {
                break;
            }
            current = current.getNext();
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
    }

    /**
     * The listener is read once into a local, so a cancel() that clears the field between the
     * check and the call cannot make the call hit null.
     */
    public void dispatchError(AdError2 error) {
        long a= System.currentTimeMillis();
        AdCallback callback = listener;
        if (callback == null) {
            long b= System.currentTimeMillis()-a;
            if(b>1743591895875L){System.out.println(b+"");}
            return;
        }
        callback.onAdError(error);
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    public void notifyLoaded(String logtag, AdLoader loader) {
        long a = System.currentTimeMillis();
        session.notifyLoaded(logtag, loader);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
    }

    /**
     * Same subclass hook as isCurrentLoader, but with asyncLoad=true.
     */
    public AdLoader pickLoader() {
        long a = System.currentTimeMillis();
        AdLoader loader = obtainLoader(true);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return loader;
    }

    /**
     * Applies the highest and average bid prices per channel to the loaders and to this group's chain of parents.
     */
    public void dispatchBidResults(Map<String, Double> prices, AdLoaderGroup group) {
        // Works in three passes: statistics over the non-negative prices, then one PlatformInfo
        // per price key, then pushing the results to the loaders, the session and the group's
        // parents. The caller's map gains one extra entry that holds the average.
        long a = System.currentTimeMillis();
        // Key of the highest price. It keeps this starting value when no price is above 0.0,
        // because the update needs a strictly greater price.
        String maxKey = StringDecoder.decrypt("");
        AdSlotManager.AdSlotFacade checker = new AdSlotManager.AdSlotFacade(session);
        AdPlatformRegistry.PlatformInfo target;
        Map<String, AdPlatformRegistry.PlatformInfo> cache;
        double avgPrice;
        double maxPrice;
        if (prices.size() > 0) {
            cache = new HashMap<>();
            maxPrice = 0.0;
            double total = 0.0;
            int count = 0;
            for (Map.Entry<String, Double> entry : prices.entrySet()) {
                double item = entry.getValue().doubleValue();
                String itemKey = entry.getKey();
                // Negative prices are left out of the count, max and total, but they still get an
                // entry in the second pass.
                if (item < 0.0) {
                    continue;
                }
                count++;
                // The comparison is strict, so on a tie the first key met keeps the max.
                if (maxPrice < item) {
                    maxKey = itemKey;
                    maxPrice = item;
                }
                total += item;
            }
            // Example: {a=2.0, b=4.0, c=-1.0} gives count 2, total 6.0, max 4.0 at b and average
            // 3.0. When all prices are zero the average is 0.0 and no division happens.
            if (total > 0.0) {
                avgPrice = total / count;
            } else {
                avgPrice = 0.0;
            }
            // The average is written back into the caller's map under its own key, so the loop
            // below also builds a PlatformInfo for it. Its value is never negative, so it is never
            // flagged as exceeding.
            prices.put(StringDecoder.decrypt(""), avgPrice);
            target = null;
            for (Map.Entry<String, Double> entry : prices.entrySet()) {
                String key = entry.getKey();
                String channel;
                // One fixed key is shown under a different channel name, but only in the logs;
                // cache still uses the raw key.
                if (StringDecoder.decrypt("").equals(key)) {
                    channel = StringDecoder.decrypt("");
                } else {
                    channel = key;
                }
                AdPlatformRegistry.PlatformInfo cfg;
                // Without a group no PlatformInfo is built here: every key maps to null and target
                // stays null.
                if (group != null) {
                    double price = entry.getValue().doubleValue();
                    boolean exceed;
                    // A negative price is replaced by the max and flagged, so that entry falls
                    // back to maxKey. Example: c=-1.0 above is priced at 4.0 with fallbackKey b.
                    if (price < 0.0) {
                        exceed = true;
                        price = maxPrice;
                    } else {
                        exceed = false;
                    }
                    Logger2.debug(debugTag, logTag + StringDecoder.decrypt("")
                            + bidCurrency + StringDecoder.decrypt("") + channel
                            + StringDecoder.decrypt("") + price
                            + StringDecoder.decrypt(""));
                    cfg = AdPlatformRegistry.createItem(slotSize, bidCurrency,
                            mode, price, key);
                    // target becomes the first PlatformInfo built and is replaced by the max key's
                    // entry when that key comes up. It can end as null if createItem returned null
                    // for the chosen key.
                    if (target == null || key.equals(maxKey)) {
                        target = cfg;
                    }
                    // A missing config triggers a product request for the unit id of the given
                    // group; the key still maps to null in cache.
                    if (cfg == null) {
                        Logger2.warn(debugTag, logTag + StringDecoder.decrypt("") + bidCurrency
                                + StringDecoder.decrypt("") + channel + StringDecoder.decrypt("")
                                + price + StringDecoder.decrypt(""));
                        ConfigManager2.getInstance().requestProduct(group.getUnitId());
                    } else {
                        cfg.maxPrice = maxPrice;
                        cfg.avgPrice = avgPrice;
                        cfg.maxKey = maxKey;
                        if (exceed) {
                            cfg.fallbackKey = maxKey;
                        }
                        Logger2.debug(debugTag, logTag + StringDecoder.decrypt("") + bidCurrency
                                + StringDecoder.decrypt("") + channel + StringDecoder.decrypt("")
                                + price + StringDecoder.decrypt("")
                                + cfg.describe());
                        // Each config that was built is also passed to the facade that wraps this
                        // group's session.
                        checker.setConfig(cfg);
                    }
                } else {
                    cfg = null;
                }
                cache.put(key, cfg);
            }
            // Only a level-0 group hands configs to its loaders, matched by each loader's source
            // id. A loader without a match gets a new PlatformInfo that holds only the shared
            // currency and stats.
            if (level == 0) {
                for (AdLoader loader = firstLoader; loader != null; loader = loader.getNext()) {
                    AdPlatformRegistry.PlatformInfo entry = cache.get(loader.getSourceId());
                    if (entry == null) {
                        entry = AdPlatformRegistry.PlatformInfo.create(bidCurrency,
                                maxPrice, avgPrice, maxKey);
                    }
                    loader.setPlatformStrategy(entry, null);
                }
            }
        } else {
            // An empty price map sets bidResults to null and leads to a default target with zero
            // prices.
            cache = null;
            target = null;
            maxPrice = 0.0;
            avgPrice = 0.0;
        }
        bidResults = cache;
        // From here on target is non-null; when needed a default is built from the currency and
        // the stats.
        if (target == null) {
            target = AdPlatformRegistry.PlatformInfo.create(bidCurrency, maxPrice, avgPrice, maxKey);
        }
        if (getSession() != null) {
            getSession().applyConfig(sessionKey, target);
        }
        // The given group and each of its ancestors share the same cache map. sourceStats is set
        // only on ancestors that are AdSlotBase, not on the group itself, because the assignment
        // follows the step up to the parent.
        AdLoaderGroup def = group;
        while (def != null) {
            def.bidResults = cache;
            def = def.parent;
            if (def instanceof AdSlotBase) {
                ((AdSlotBase) def).sourceStats = target;
            }
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
    }

    /**
     * Orders ascending by eCPM, then bid level, then priority, with null below any loader. Two
     * non-null loaders never compare equal: a full tie returns -1 in either order. Example: eCPM 5
     * against 3 gives 1; equal eCPM and bid levels with priorities 1 and 4 gives -1.
     */
    public int compareLoaders(AdLoader o1, AdLoader o2) {
        long a = System.currentTimeMillis();
        if (o1 != null && o2 != null) {
            if (o1.getEcpm() == o2.getEcpm()) {
                if (o1.getBidLevel() == o2.getBidLevel()) {
                    long b = System.currentTimeMillis() - a;
                    if(b > 1743591895875L) {System.out.println(b+"");}
                    return o1.getPriority() <= o2.getPriority() ? -1 : 1;
                }
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return o1.getBidLevel() <= o2.getBidLevel() ? -1 : 1;
            }
            long b = System.currentTimeMillis() - a;
            if(b > 1743591895875L) {System.out.println(b+"");}
            return o1.getEcpm() > o2.getEcpm() ? 1 : -1;
        }
        if (o1 != null && o2 == null) {
            long b = System.currentTimeMillis() - a;
            if(b > 1743591895875L) {System.out.println(b+"");}
            return 1;
        }
        if (o1 == null && o2 != null) {
            long b = System.currentTimeMillis() - a;
            if(b > 1743591895875L) {System.out.println(b+"");}
            return -1;
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return 0;
    }

    public String getSessionKey() {
        long a = System.currentTimeMillis();
        String res = sessionKey;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Checks that every loader in the chain is ready; a cycle in the chain is logged and cut.
     */
    public boolean verifyChain() {
        // Readiness is checked before the repeat test, so a loader that is not ready returns false
        // even inside a cycle. On a repeat, the link from the previous node is cut, the whole
        // logBuffer is reported with code 1, and the method returns true. Example: A→B→C→B is cut
        // at C.next, which leaves A,B,C.
        long a = System.currentTimeMillis();
        AdLoader cur = firstLoader;
        Set<AdLoader> visited = new HashSet<>();
        AdLoader last = null;
        while (cur != null) {
            if (!isLoaderReady(cur)) {
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return false;
            }
            if (visited.contains(cur)) {
                logBuffer.append(StringDecoder.decrypt(""));
                logChainUntil(firstLoader, cur);
                logBuffer.append(StringDecoder.decrypt(""));
                // last is the node whose next led back, so cutting its link ends the loop for
                // later walks such as size().
                AdLoader prev = last;
                if (prev != null) {
                    prev.setNext(null);
                }
                AdReporter.reportErrorCode(1, logBuffer.toString());
                cur = null;
                continue;
            }
            visited.add(cur);
            last = cur;
            cur = cur.getNext();
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return true;
    }

    public boolean isChanged() {
        long a = System.currentTimeMillis();
        boolean res = loaderChanged;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    public boolean isLoaderReady(AdLoader target) {
        long a = System.currentTimeMillis();
        boolean res =  target.isReady();
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Delegates to the session's selectBestLoader.
     */
    public AdLoader findLoader(boolean create, boolean id) {
        long a = System.currentTimeMillis();
        AdLoader loader = session.selectBestLoader(create, id);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return loader;
    }

    /**
     * Only loaders marked required compete. The winner has the highest eCPM, then the highest bid
     * level, then the highest priority, and the earliest loader wins an exact tie. A null or empty
     * list, or one with no required loader, gives null. Example: required loaders with eCPM 3 and
     * 3 and bid levels 1 and 2 give the second one.
     */
    public AdLoader pickBestLoader(List<AdLoader> path) {
        long a = System.currentTimeMillis();
        if (path != null && path.size() != 0) {
            AdLoader selected = null;
            for (AdLoader loader : path) {
                if (!loader.required) {
                    continue;
                }
                if (selected == null || selected.getEcpm() < loader.getEcpm()
                        || selected.getEcpm() == loader.getEcpm() && (selected.getBidLevel() < loader.getBidLevel())
                        || selected.getEcpm() == loader.getEcpm() && selected.getBidLevel() == loader.getBidLevel() && selected.getPriority() < loader.getPriority()) {
                    selected = loader;
                }
            }
            long b = System.currentTimeMillis() - a;
            if(b > 1743591895875L) {System.out.println(b+"");}
            return selected;
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return null;
    }

    /**
     * Destroys only the head, and only when recycle is true, then drops firstLoader so the chain
     * reads as empty. lastLoader is not reset.
     */
    public void clear(boolean recycle) {
        long a= System.currentTimeMillis();
        AdLoader loader = firstLoader;
        if (loader == null) {
            long b= System.currentTimeMillis()-a;
            if(b>1743591895875L){System.out.println(b+"");}
            return;
        }
        if (recycle) {
            loader.destroy();
        }
        firstLoader = null;
        long b= System.currentTimeMillis()-a;
        if(b>1743591895875L){System.out.println(b+"");}
    }

    /**
     * Tries to take a loader cached for this position by another session, or one from the default queue.
     */
    public boolean tryFill(AdLoader loader) {
        // Returns true only when a loader was pushed as the new sole node of the chain. Nothing
        // happens without a session, or while the session is not requesting.
        long a = System.currentTimeMillis();
        AdSlotManager requestSession = session;
        if (requestSession != null) {
            if (!requestSession.isRequesting()) {
                Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return false;
            }
            // Peeks without taking, using the session's status text, position and cached key;
            // getLoader below takes a loader with the same arguments.
            AdLoader filledLoader = AdLoaderPool.getScheduler().peekLoader(
                    session.getStatusText(),
                    session.getAdPosition(),
                    session.getCachedKey());
            if (filledLoader != null) {
                // A cached loader is only used when it belongs to another session; one from this
                // session is just logged.
                if (filledLoader.getSlotManager() != session) {
                    Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                    if (loader == null) {
                        AdLoader newLoader = AdLoaderPool.getScheduler().getLoader(
                                session.getStatusText(), session.getAdPosition(), session.getCachedKey(), false);
                        if (newLoader != null) {
                            Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                            logBuffer.append(StringDecoder.decrypt(""));
                            pushLoader(newLoader);
                            loaderChanged = true;
                            long b = System.currentTimeMillis() - a;
                            if(b > 1743591895875L) {System.out.println(b+"");}
                            return true;
                        }
                    } else if (loader.getEcpm() < filledLoader.getEcpm()) {
                        Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                        AdLoader newLoader = AdLoaderPool.getScheduler().getLoader(
                                session.getStatusText(), session.getAdPosition(), session.getCachedKey(), false);
                        if (newLoader != null) {
                            logBuffer.append(StringDecoder.decrypt(""));
                            removeAndLog(loader);
                            notifyLoaded(sourceName, loader);
                            if (loader.getSlotManager() != null) {
                                AdLoaderPool.getStrategy()
                                        .recycleLoader(loader.getLoaderKey(), loader);
                            }
                            logBuffer.append(StringDecoder.decrypt(""));
                            pushLoader(newLoader);
                            long b = System.currentTimeMillis() - a;
                            if(b > 1743591895875L) {System.out.println(b+"");}
                            return true;
                        }
                    }
                } else {
                    Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                }
            } else {
                Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                // With nothing cached, and when the position is allowed and there is no current
                // loader, one is polled from the default queue by the session's state string. A
                // position that is not allowed is only logged.
                boolean allowed = AdPoolManager.getInstance().isAdAllowed(session.getAdPosition(),
                        AdConfigCache.getPositionConfig(session.getAdPosition()));
                if (loader == null && allowed) {
                    Logger2.debug(debugTag, logTag + StringDecoder.decrypt(""));
                    AdLoader newLoader = AdLoaderPool.getDefaultQueue()
                            .pollQueue(session.getStateString());
                    if (newLoader != null) {
                        Logger2.debug(debugTag, logTag + StringDecoder.decrypt("")
                                + newLoader.getLoaderKey() + StringDecoder.decrypt("")
                                + newLoader.logTag);
                        logBuffer.append(StringDecoder.decrypt(""));
                        pushLoader(newLoader);
                        loaderChanged = true;
                        long b = System.currentTimeMillis() - a;
                        if(b > 1743591895875L) {System.out.println(b+"");}
                        return true;
                    }
                } else if (!allowed) {
                    Logger2.info(debugTag, StringDecoder.decrypt("")
                            + session.getAdPosition() + StringDecoder.decrypt(""));
                }
            }
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return false;
    }

    public AdLoaderGroup getParent() {
        long a = System.currentTimeMillis();
        AdLoaderGroup res = parent;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    /**
     * Walks from the head toward other and fails on any loader passed that is unavailable, or
     * required but not in use. The walk stops early at the end of the chain or at a loader whose
     * priority is above other's, and the head is always checked unless it is other. Example: with
     * priorities 1,3 and other at priority 2, only the first node is checked. An empty chain with
     * a non-null other throws NullPointerException.
     */
    public boolean canPlaceBefore(AdLoader other) {
        long a = System.currentTimeMillis();
        AdLoader cur = firstLoader;
        while (cur != other) {
            if (!cur.available) {
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return false;
            }
            if (cur.required && !cur.inUse) {
                long b = System.currentTimeMillis() - a;
                if(b > 1743591895875L) {System.out.println(b+"");}
                return false;
            }
            cur = cur.getNext();
            if (cur == null || cur.getPriority() > other.getPriority()) {
                break;
            }
        }
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return true;
    }

    /**
     * Asks the session to create a loader for the key, under this group's sessionKey and the given
     * priority.
     */
    public AdLoader findLoaderByKey(String key, int priority) {
        long a = System.currentTimeMillis();
        AdLoader loader = session.createLoader(key, sessionKey, priority);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return loader;
    }

    public boolean isStopped() {
        long a = System.currentTimeMillis();
        boolean res = stopped;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
        return res;
    }

    public boolean isLocked() {
        long a = System.currentTimeMillis();
        boolean res = locked;
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895874L) {System.out.println(b+"");}
        return res;
    }

    public void releaseLoader(AdLoader loader) {
        long a = System.currentTimeMillis();
        // The loader argument is not used; only the session's show count for sessionKey goes up.
        getSession().incrementShowCount(sessionKey);
        long b = System.currentTimeMillis() - a;
        if(b > 1743591895875L) {System.out.println(b+"");}
    }

    public abstract void onStart();

    /**
     * Subclasses return their current loader. isCurrentLoader passes asyncLoad=false and
     * pickLoader passes true.
     */
    public abstract AdLoader obtainLoader(boolean asyncLoad);

    public abstract boolean isAvailable();

    public abstract void showAd(Activity activity, int orientation);

    public abstract void destroy();

    /**
     * Called by reloadIfNeeded for a root group whose chain verified as ready.
     */
    public abstract void onLoadFinished();

    /**
     * Called from doRemove at most once per loader, after finishLoad and after the processed flag
     * is set.
     */
    public abstract void onLoaderAttached(AdLoader loader);

    /**
     * Called from doLoad at most once per loader, before any stat report is sent.
     */
    public abstract void onLoaderDetached(AdLoader loader);
}
