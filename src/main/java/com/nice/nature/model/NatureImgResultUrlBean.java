package com.nice.nature.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A nature-mode effect result: the result image as Base64 (sent as {@code resultImage}). */
@Keep
public class NatureImgResultUrlBean {
    @SerializedName("resultImage")
    private String resultUrl;

    public String getResultUrl() {
        return resultUrl;
    }
}
