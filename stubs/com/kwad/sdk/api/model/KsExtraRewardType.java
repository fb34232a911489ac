// Stand-in for the Kuaishou ad SDK annotation of this name: it marks the extra reward type the app's reward callback
// takes; nothing reads it.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
