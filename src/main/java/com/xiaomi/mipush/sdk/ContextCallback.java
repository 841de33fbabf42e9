/*
 * Holds a Context and, whenever the inherited callback hook runs, hands that same context to
 * em.a_7.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.em;
import com.xiaomi.push.service.ba_2;

final class ContextCallback extends ba_2.a{
    final Context context;

    /**
     * The code and name go unchanged to the superclass constructor; only the context is kept here.
     */
    ContextCallback(int code, String name, Context context) {
        super(code, name);
        this.context = context;
    }

    @Override
    protected void onCallback() {
        em.a_7(context);
    }
}
