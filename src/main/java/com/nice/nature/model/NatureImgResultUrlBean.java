package com.nice.nature.model;

import androidx.annotation.Keep;

/** A nature-mode effect result: the result image's URL (or its Base64 data). */
@Keep
public class NatureImgResultUrlBean {
    private String resultUrl;

    public String getResultUrl() {
        return resultUrl;
    }
}
