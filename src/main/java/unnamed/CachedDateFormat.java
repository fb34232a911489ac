/*
 * Caches Format objects keyed by pattern, time zone and locale, and subclasses supply createFormat
 * to build each new instance. The style-based getters first turn date and/or time styles into a
 * SimpleDateFormat pattern through a static cache that every subclass shares. They then look that
 * pattern up in the per-instance format cache. Null time zones and locales fall back to the JVM
 * defaults before keys are built, so a null and the default share one entry. Both caches use
 * putIfAbsent, so when threads race the first stored value wins and is returned to every caller.
 */
package unnamed;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class CachedDateFormat<F extends Format> {

    public static final int UNDEFINED_STYLE = -1;

    /**
     * Static, so every subclass and instance shares it; maps (dateStyle, timeStyle, locale) to a
     * pattern string.
     */
    private static final ConcurrentMap<CacheKey, String> patternCache = new ConcurrentHashMap(7);

    /**
     * Per instance; maps (pattern, time zone, locale) to a Format built by createFormat.
     */
    private final ConcurrentMap<CacheKey, F> formatCache = new ConcurrentHashMap(7);

    private F getCachedFormat(final Integer dateStyle, final Integer timeStyle, final TimeZone timeZone, final Locale locale) {
        final Locale nonNullLocale = locale != null ? locale : Locale.getDefault();
        return getFormatForPattern(getPattern(dateStyle, timeStyle, nonNullLocale), timeZone, nonNullLocale);
    }

    public static String getPattern(final Integer dateStyle, final Integer timeStyle, final Locale locale) {
        // Null styles are part of the key, so a date-only lookup and a date-time lookup with the
        // same date style stay distinct.
        final CacheKey key = new CacheKey(new Object[]{dateStyle, timeStyle, locale});
        String pattern = (String)patternCache.get(key);
        if (pattern == null) {
            try {
                Object formatter;
                // A null dateStyle selects a time-only format and a null timeStyle a date-only
                // one; with both null the time branch unboxes null and throws
                // NullPointerException.
                if (dateStyle == null) {
                    formatter = DateFormat.getTimeInstance(timeStyle.intValue(), locale);
                } else if (timeStyle == null) {
                    formatter = DateFormat.getDateInstance(dateStyle.intValue(), locale);
                } else {
                    formatter = DateFormat.getDateTimeInstance(dateStyle.intValue(), timeStyle.intValue(), locale);
                }

                // The factory result is cast to SimpleDateFormat to read its pattern; a locale
                // whose factory returns another DateFormat type fails the cast and is reported as
                // IllegalArgumentException.
                pattern = ((SimpleDateFormat)formatter).toPattern();
                // If another thread stored a pattern first, that stored pattern is returned
                // instead of this one.
                final String previous = (String)patternCache.putIfAbsent(key, pattern);
                if (previous != null) {
                    pattern = previous;
                }
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("No date time pattern for locale: " + locale);
            }
        }

        return pattern;
    }

    public F getDateTimeFormat(final int dateStyle, final int timeStyle, final TimeZone timeZone, final Locale locale) {
        // The int styles autobox to non-null Integers, so this path always builds a combined
        // date-time pattern.
        return getCachedFormat(dateStyle, timeStyle, timeZone, locale);
    }

    public F getFormatForPattern(final String pattern, TimeZone timeZone, Locale locale) {
        Objects.requireNonNull(pattern, "pattern must not be null");
        final TimeZone nonNullTimeZone = timeZone != null ? timeZone : TimeZone.getDefault();
        final Locale nonNullLocale = locale != null ? locale : Locale.getDefault();
        final CacheKey cacheKey = new CacheKey(new Object[]{pattern, nonNullTimeZone, nonNullLocale});
        final Format format = (Format)this.formatCache.get(cacheKey);
        if (format != null) {
            return (F)(format);
        } else {
            // On a miss a new Format is built; racing threads may each build one, but putIfAbsent
            // keeps the first and the others return it.
            final F newFormat = this.createFormat(pattern, nonNullTimeZone, nonNullLocale);
            final F previous = this.formatCache.putIfAbsent(cacheKey, newFormat);
            if (previous != null) {
                return previous;
            }

            return newFormat;
        }
    }

    public F getDefaultFormat() {
        // Style 3 is DateFormat.SHORT, used for both the date and the time.
        return this.getDateTimeFormat(3, 3, TimeZone.getDefault(), Locale.getDefault());
    }

    public F getTimeFormat(final int timeStyle, final TimeZone timeZone, final Locale locale) {
        return this.getCachedFormat((Integer)null, timeStyle, timeZone, locale);
    }

    public F getDateFormat(final int dateStyle, final TimeZone timeZone, final Locale locale) {
        return this.getCachedFormat(dateStyle, (Integer)null, timeZone, locale);
    }

    public abstract F createFormat(String pattern, TimeZone timeZone, Locale locale);

    public static class CacheKey {
        private final Object[] keys;

        private int hashValue;

        public CacheKey(final Object... objects) {
            this.keys = objects;
        }

        @Override
        public boolean equals(final Object other) {
            // Compares the key arrays element by element, so the position of each value matters.
            return Arrays.equals(this.keys, ((CacheKey)other).keys);
        }

        @Override
        public int hashCode() {
            // The hash is computed lazily and cached; a computed result of 0 is recomputed on
            // every call.
            if (this.hashValue == 0) {
                int result = 0;
                // Null entries are skipped rather than hashed. For keys [null, 3, locale] the
                // result goes 0, then 0*7+3 = 3, then 3*7 + locale.hashCode(). Keys [3, null,
                // locale] hash the same, but equals still tells them apart.
                for(Object o: this.keys) {
                    if (o != null) {
                        result = result * 7 + o.hashCode();
                    }
                }

                this.hashValue = result;
            }

            return this.hashValue;
        }
    }
}
