/*
 * Sorts an ad into one of two string tags by checking whether its title, and failing that its app
 * name, contains any keyword from two static keyword sets. resolveTag is the only public method.
 * It reads the loader's record snapshot and, for each text, asks matchesPrimary before
 * matchesSecondary, so the primary tag wins when both sets match. Both keyword sets are shared by
 * every caller and are built lazily by initKeywords, which runs the first time either matcher
 * finds its own set null; that one call fills both sets. Exceptions raised while matching are
 * swallowed in resolveTag and lead either to the next check or to a null result.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * All members are static, so callers use the class directly and every caller in the process shares
 * the same two tags and the same two keyword sets.
 */
public class AdTagFilter {

    /**
     * Decoded once, during class initialization, and returned by resolveTag whenever a title or
     * app name contains a primary keyword, so every caller gets this same String instance.
     */
    private static final String primaryTag = CipherUtil.decrypt("");

    /**
     * Decoded once, like primaryTag, and returned only when the checked text contains no primary
     * keyword but does contain a secondary one.
     */
    private static final String secondaryTag = CipherUtil.decrypt("");

    /**
     * Stays null until initKeywords runs. A CopyOnWriteArraySet keeps insertion order, and its
     * iterators work on a snapshot, so the loop in matchesPrimary never throws
     * ConcurrentModificationException even if the set is replaced or changed meanwhile.
     */
    private static CopyOnWriteArraySet<String> primaryKeywords;

    /**
     * Filled by the same initKeywords call that fills primaryKeywords, so once one set is non-null
     * the other has been assigned too.
     */
    private static CopyOnWriteArraySet<String> secondaryKeywords;

    /**
     * Returns true as soon as any secondary keyword occurs anywhere in the given text. Despite the
     * parameter name, resolveTag passes both the ad title and the app name here.
     */
    private static boolean matchesSecondary(String appName) {
        long start = System.currentTimeMillis();
        // A null or empty argument returns false before the keyword sets are touched, so empty
        // input never triggers keyword loading.
        if (TextUtils.isEmpty(appName)) {
            long end = System.currentTimeMillis();
            if (end - start > 1743591898620L) {
                System.out.println(end - start + "");
            }
            return false;
        }
        // Lazy loading: initKeywords builds both sets, so after the first call from either matcher
        // the other matcher's null check also passes.
        if (secondaryKeywords == null) {
            initKeywords();
        }
        if (secondaryKeywords != null) {
            for (String keyword : secondaryKeywords) {
                // String.contains is a case-sensitive substring test. For a keyword "ab", the text
                // "xaby" matches but "xAby" does not. The loop stops at the first hit, in
                // insertion order.
                if (appName.contains(keyword)) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1743591898620L) {
                        System.out.println(end - start + "");
                    }
                    return true;
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743591898620L) {
            System.out.println(end - start + "");
        }
        // Reached when no keyword is a substring of the text, which means this set plays no part
        // in the result.
        return false;
    }

    /**
     * Same steps as matchesSecondary, run over the primary set. The two methods mirror each other,
     * so a change to the matching rule has to be made in both to keep title and app-name checks
     * consistent.
     */
    private static boolean matchesPrimary(String appName) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(appName)) {
            long end = System.currentTimeMillis();
            if (end - start > 1743591898620L) {
                System.out.println(end - start + "");
            }
            return false;
        }
        // Whichever matcher runs first pays the one-time cost of decoding every keyword through
        // CipherUtil.
        if (primaryKeywords == null) {
            initKeywords();
        }
        if (primaryKeywords != null) {
            // Iterates a snapshot of the set, so a concurrent initKeywords cannot disturb this
            // loop. The loop reads whatever set instance was current when it started.
            for (String keyword : primaryKeywords) {
                if (appName.contains(keyword)) {
                    long end = System.currentTimeMillis();
                    if (end - start > 1743591898620L) {
                        System.out.println(end - start + "");
                    }
                    return true;
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743591898620L) {
            System.out.println(end - start + "");
        }
        return false;
    }

    // Returns the tag whose keyword list matches the ad's title, else its app name; null if none matches.
    public static String resolveTag(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // A null loader or a null snapshot skips both checks and falls through to the null return
        // at the end. The snapshot is fetched again on each use rather than held in a local.
        if (adLoader != null && adLoader.getRecordSnapshot() != null) {
            String bddt = adLoader.getRecordSnapshot().getTitle();
            // Logs the title before any check, even when it is null or empty, with a decoded label
            // as the first argument and a decoded prefix on the message.
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + bddt);
            // A null or empty title goes straight to the app-name check without loading keywords.
            if (!TextUtils.isEmpty(bddt)) {
                // Catches Throwable, which includes errors raised by CipherUtil during lazy
                // loading. A failure while matching the title therefore still lets the app name be
                // checked below.
                try {
                    // Primary is checked first. A title containing one primary keyword and one
                    // secondary keyword returns primaryTag, and matchesSecondary is never called.
                    if (matchesPrimary(bddt)) {
                        long end = System.currentTimeMillis();
                        if (end - start > 1743591898620L) {
                            System.out.println(end - start + "");
                        }
                        return primaryTag;
                    } else if (matchesSecondary(bddt)) {
                        long end = System.currentTimeMillis();
                        if (end - start > 1743591898620L) {
                            System.out.println(end - start + "");
                        }
                        return secondaryTag;
                    }
                } catch (Throwable throwable) {
                    // ignored, falls through to the app name check
                }
            }
            // Reached when the title is empty, matched neither set, or threw during matching. For
            // example, if the title matches nothing and the app name contains a secondary keyword
            // but no primary one, the result is secondaryTag.
            String appName = adLoader.getRecordSnapshot().getAppName();
            // Logged the same way as the title, before the emptiness check, so a null app name is
            // logged too.
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + appName);
            // An empty app name skips straight to the null result, since no later check follows.
            if (!TextUtils.isEmpty(appName)) {
                // An exception here ends in a null result, because no further fallback follows
                // this check.
                try {
                    // The same primary-then-secondary order as for the title, so the same text
                    // always gets the same tag whichever field it came from.
                    if (matchesPrimary(appName)) {
                        long end = System.currentTimeMillis();
                        if (end - start > 1743591898620L) {
                            System.out.println(end - start + "");
                        }
                        return primaryTag;
                    } else if (matchesSecondary(appName)) {
                        long end = System.currentTimeMillis();
                        if (end - start > 1743591898620L) {
                            System.out.println(end - start + "");
                        }
                        return secondaryTag;
                    }
                } catch (Throwable throwable) {
                    // ignored, no tag is resolved
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1743591898620L) {
            System.out.println(end - start + "");
        }
        // Null means neither text matched either set, or the loader or its snapshot was missing.
        // Callers must handle a null tag.
        return null;
    }

    /**
     * Builds fresh sets and assigns them to the static fields, replacing any earlier ones:
     * secondary first, then primary. Each keyword is decoded by CipherUtil.decrypt at call time.
     * Equal decoded values collapse because the fields are sets, so a set can hold fewer entries
     * than there are add calls.
     */
    private static void initKeywords() {
        long start = System.currentTimeMillis();
        // This set is published before it is filled, so matchesSecondary's null check passes from
        // this point on.
        secondaryKeywords = new CopyOnWriteArraySet<>();
        secondaryKeywords.add(CipherUtil.decrypt(""));
        secondaryKeywords.add(CipherUtil.decrypt(""));

        // Assigned only after the secondary set has been filled. From here on, matchesPrimary no
        // longer calls initKeywords.
        primaryKeywords = new CopyOnWriteArraySet<>();
        // Adds keep insertion order, which decides the iteration order in matchesPrimary. Since
        // any single hit returns true, the order only affects how early the loop stops, not the
        // boolean result.
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        primaryKeywords.add(CipherUtil.decrypt(""));
        // Reached after every add has completed. An exception from any decrypt call propagates to
        // the matcher that triggered loading, and from there to the try blocks in resolveTag.
        long end = System.currentTimeMillis();
        if (end - start > 1743591898621L) {
            System.out.println(end - start + "");
        }
    }
}
