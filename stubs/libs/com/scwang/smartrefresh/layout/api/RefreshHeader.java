// Stand-in for SmartRefreshLayout 1.1.x (no registry serves it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
