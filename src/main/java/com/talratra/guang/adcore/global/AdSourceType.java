package com.talratra.guang.adcore.global;

/** The kind of ad a loader serves. */
public enum AdSourceType {
    FEED,
    SPLASH,
    INTERACTION,
    REWARD_VIDEO,
    FULL_VIDEO,
    BANNER,
    OTHER,
    ERROR
}
