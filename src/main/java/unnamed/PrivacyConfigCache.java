/*
 * Looks up the privacy text for a category in a bundled asset and stores it in MMKV, but only
 * while the device is offline. The calling thread only checks connectivity and the category.
 * Reading the asset, parsing it with fastjson into PrivacyConfigBean entries and writing the
 * formatted result all run on TaskExecutor.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigCache {

    public static void cachePrivacyConfig(String category) {
        final long s = System.currentTimeMillis();

        // Returns at once when connected, or when category is null or empty, which lets the lambda
        // below call category.equals without a null check.
        if (NetworkMonitor.getInstance().isConnected() || TextUtils.isEmpty(category)) {
            long et = System.currentTimeMillis() - s;
            if (et > 1743591896214L) {
                System.out.println(et + "");
            }
            return;
        }

        TaskExecutor.runAsync(() -> {
            final long s1 = System.currentTimeMillis();

            //隐私配置
            String privacyConfigContent = ResourceUtils.readAssets2String(CipherUtil.decrypt(""));
            try {
                if (privacyConfigContent != null) {
                    // A malformed asset or a null parse result throws inside the try and is only
                    // printed, leaving MMKV unchanged.
                    List<PrivacyConfigBean> privacyConfigBeanList = JSON.parseArray(privacyConfigContent, PrivacyConfigBean.class);
                    for (PrivacyConfigBean privacyConfigBean : privacyConfigBeanList) {
                        if (privacyConfigBean == null) {
                            continue;
                        }
                        String categoryIn = privacyConfigBean.categoryIn;
                        // Only the first bean whose categoryIn equals the category is used; later
                        // duplicates are ignored.
                        if (category.equals(categoryIn)) {
                            // Combines categoryOut and content with a decrypted format string and
                            // stores the result under a decrypted key, replacing any earlier
                            // value.
                            String str = String.format(CipherUtil.decrypt(""), privacyConfigBean.categoryOut, privacyConfigBean.content);
                            MmkvProvider.getMmkv(CipherUtil.decrypt("")).encode(CipherUtil.decrypt(""), str);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final long et = System.currentTimeMillis() - s1;
            if (et > 1743591896214L) {
                System.out.println(et + "");
            }
        });

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896214L) {
            System.out.println(et + "");
        }
    }


}
