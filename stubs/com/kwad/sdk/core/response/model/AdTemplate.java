package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad (adstandin.PlaceholderAd), no network. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
