package com.melralin.lib.resource.manager;

import com.melralin.lib.resource.WBRes;

/** A fixed list of resource entries, read by position or by name. */
public interface WBManager {
	int getCount();

	WBRes getRes(int pos);

	WBRes getRes(String name);

	boolean isRes(String name);
}
