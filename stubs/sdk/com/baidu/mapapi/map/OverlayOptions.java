// Stand-in for the Baidu map SDK, which no registry serves: a plain value, nothing is drawn.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay create();
}
