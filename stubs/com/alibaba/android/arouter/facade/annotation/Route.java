// Replacement for ARouter (com.alibaba:arouter-api, not usable here: its served build needs android.support and an
// annotation processor). Only what the app calls. A route is a path on an Activity.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
