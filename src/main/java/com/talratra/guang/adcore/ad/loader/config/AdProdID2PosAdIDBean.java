package com.talratra.guang.adcore.ad.loader.config;

import java.io.Serializable;

/** Maps an ad product id to a position id (server list). */
public class AdProdID2PosAdIDBean implements Serializable {
    public String productID;
    public String positionId;
}
