package app.listener;

import java.util.ArrayList;

import app.model.Category;

public interface LoadCallback {
    void onEmpty();

    void onLoaded(String status, ArrayList<Category> categories);
}
