package com.torvibex.app.wawaschool.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.Catalog;

/**
 * The views of a catalog row (CatalogListAdapter) and the catalog it shows.
 */
class CatalogItemHolder {
	final CatalogListFragment fragment;
	Catalog data;
	TextView title;
	ImageView indicator;

	CatalogItemHolder(CatalogListFragment fragment) {
		this.fragment = fragment;
	}
}
