// Stand-in for SmartRefreshLayout (unserved on the registries here): makes the default footer of every layout created afterwards; the member
// keeps the name its caller uses.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter a(Context context, RefreshLayout layout);
}
