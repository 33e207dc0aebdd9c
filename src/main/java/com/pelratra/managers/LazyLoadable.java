package com.pelratra.managers;

import java.util.ArrayList;

/**
 * Something that shows items arriving later, page by page.
 */
public interface LazyLoadable<T> {
    void onLoaded(ArrayList<T> items);
}
