/*
 * Declares the work done on a list of AdCandidate: fetching it asynchronously through a callback,
 * dropping expired entries, sorting with a comparator, removing duplicates, saving key-value pairs
 * and taking a position configuration.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdListManager {
    void fetchAdList(ResultCallback2<List<AdCandidate>> callback);

    List<AdCandidate> filterExpired(List<AdCandidate> adList);

    List<AdCandidate> sortAds(List<AdCandidate> adList, Comparator<AdCandidate> comparator);

    void saveValue(String key, String value);

    List<AdCandidate> getAdList();

    List<AdCandidate> removeDuplicates(List<AdCandidate> adList);

    void setPositionConfig(PositionConfigBean config);
}
