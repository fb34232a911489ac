package com.talratra.guang.adcore.ad.data.pb;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;

/**
 * One downloaded ad strategy file (the backend's AdAutoStrategy message), as a plain class: the strategy's id, position
 * type and tables, as AdAutoStrategyFileProto's config holds them; a file is read as its JSON.
 */
public final class AdAutoStrategyProto {

    public static class AdAutoStrategy extends AdAutoStrategyFileProto.AdAutoStrategyConfig {

        public static AdAutoStrategy parseFrom(InputStream in) throws IOException {
            return JSON.parseObject(in, AdAutoStrategy.class);
        }
    }
}
