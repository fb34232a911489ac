// Replacement for ARouter's IProvider (see Route): the interface a routed service implements.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
