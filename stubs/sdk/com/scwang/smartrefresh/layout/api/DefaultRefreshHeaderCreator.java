// Stand-in for SmartRefreshLayout (unserved on the registries here): makes the default header of every layout created afterwards; the member
// keeps the name its caller uses.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader a(Context context, RefreshLayout layout);
}
