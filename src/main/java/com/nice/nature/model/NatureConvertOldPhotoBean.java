package com.nice.nature.model;

import androidx.annotation.Keep;

/** The image-convert reply: {@code data.image} is the converted image as Base64. */
@Keep
public class NatureConvertOldPhotoBean {
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
