package com.tallalio.parking.module.widget;

/**
 * A pager adapter that gives each page a tab title.
 */
public interface TitleProvider {
    String getPageTitle(int position);
}
