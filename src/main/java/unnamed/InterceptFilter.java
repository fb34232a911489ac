/*
 * Decides whether a URL with its JSON response is accepted, as one link in a chain of filters.
 * Whitelisted URLs pass at once. Three specific URLs skip the general whitelist rule and pass only
 * under their own conditions. Anything not accepted here goes to the next filter. The whitelist is
 * fetched from ConfigProvider through ServiceLocator on every call.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class InterceptFilter implements Filter {

    private final Filter next;

    public InterceptFilter(Filter next) {
        this.next = next;
    }

    @Override
    public boolean accept(String url, JSONObject json) {
        boolean skipByNext = false;
        List<String> whitelist = ServiceLocator.get(ConfigProvider.class).getWhitelist();
        // This is true when one integer field is missing or 0 and one boolean field is missing or
        // false, because optInt and optBoolean fall back to 0 and false.
        boolean isZeroWithoutFlag = json.optInt(StringDecoder.decrypt("")) == 0 && !json.optBoolean(StringDecoder.decrypt(""));
        // A null or empty whitelist never matches.
        boolean isWhitelisted = whitelist != null && whitelist.size() > 0 && whitelist.contains(url);
        boolean isWhitelistedNot200 = isWhitelisted && json.optInt(StringDecoder.decrypt("")) != 200;
        boolean isFirstSpecial = StringDecoder.decrypt("").equals(url);
        boolean isSecondSpecial = StringDecoder.decrypt("").equals(url);
        boolean isThirdSpecial = StringDecoder.decrypt("").equals(url);

        // 专属情况
        if (isThirdSpecial || isSecondSpecial || isFirstSpecial) {
            // A special URL that fails its own condition is not rescued by the whitelist. For
            // example, the third URL that is whitelisted but has a status field of 200 falls
            // through to next.
            if ((isSecondSpecial && isZeroWithoutFlag)
                    || (isThirdSpecial && isWhitelistedNot200)
                    || (isFirstSpecial && isWhitelisted)
            ) {
                skipByNext = true;
            }
        } else if (isWhitelisted) { // 通过白名单
            skipByNext = true;
        }

        if (skipByNext) {
            return true;
        } else {
            // With no next filter, everything not accepted above is rejected.
            return next != null && next.accept(url, json);
        }
    }
}
