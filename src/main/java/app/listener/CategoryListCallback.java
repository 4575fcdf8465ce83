/*
 * Start and end of a category load; onLoaded gives the status and the categories.
 */
package app.listener;

import java.util.ArrayList;

import app.model.Category;

public interface CategoryListCallback {
    void onStart();

    void onLoaded(String status, ArrayList<Category> categories);
}
