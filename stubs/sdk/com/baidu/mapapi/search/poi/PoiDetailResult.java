// Stand-in for the Baidu search SDK, which no registry serves: a plain value.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
