/*
 * Shows categories in a three-column grid loaded one page at a time through CategoryLoadTask. The
 * fragment holds the list, the paging flags and the views, and small listener classes receive the
 * fragment so they can act on that state. Those listeners handle clicks, scrolling, retry, search
 * and load results. updateEmptyState switches between the grid and an error layout chosen by
 * errorMessage.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter.CategoryGridAdapter;
import app.model.Category;
import app.task.CategoryLoadTask;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.ItemClickTouchListener;

public class CategoriesFragment extends Fragment {

    AppHelper apiService;
    ArrayList<Category> categories;
    RecyclerView recyclerView;
    FrameLayout emptyView;
    String errorMessage;
    CircularProgressBar progressBar;
    Boolean loading = false;
    /**
     * Page starts at 1 and is sent with each cat_list request.
     */
    int page = 1;
    Boolean endReached = false;
    Boolean loaded = false;
    SearchView searchView;
    SearchView.OnQueryTextListener queryListener;
    GridLayoutManager layoutManager;
    CategoryGridAdapter adapter;

    public CategoriesFragment() {
        // Created in the constructor so it already exists when onCreateOptionsMenu attaches it to
        // the search view.
        queryListener = new CategoryQueryListener(this);
    }

    final void loadCategories() {

        // Offline, no request is sent; loading is reset and, if the list is still empty, the
        // internet error layout is shown.
        if (apiService.isNetworkAvailable()) {

            new CategoryLoadTask(new CategoryLoadListener(this), apiService.buildApiRequest("cat_list", page,
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", null))
                    .execute(String.valueOf(page));

        } else {
            loading = false;
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    final void refreshAdapter() {
        // Before the first load completes a new adapter is built over the shared categories list;
        // afterwards the existing adapter is only told the list changed.
        if (!loaded) {
            adapter = new CategoryGridAdapter(getActivity(), categories);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        apiService = new AppHelper(getActivity(), new CategoryClickListener(this));
        categories = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rv_cat);
        progressBar = view.findViewById(R.id.pb_cat);
        emptyView = view.findViewById(R.id.fl_empty);
        // Three columns; CategorySpanSizeLookup decides how many of them each position spans.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnItemTouchListener(new ItemClickTouchListener(getActivity(), new CategoryItemClickListener(this)));
        recyclerView.addOnScrollListener(new CategoriesScrollListener(this, layoutManager));
        loadCategories();

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added earlier, so only the search item remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    public void updateEmptyState() {
        if (categories.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old error views are removed so repeated calls do not stack layouts.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = null;
            // The layout is picked by comparing errorMessage with three string resources, so
            // errorMessage must hold one of those strings before the list is empty here.
            if (errorMessage.equals(getString(R.string.err_no_cat_found))) {
                v = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                v = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                v = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView emptyMsg = v.findViewById(R.id.tv_empty_msg);
            emptyMsg.setText(errorMessage);
            View btnRetry = v.findViewById(R.id.btn_empty_try);
            // Retry goes through CategoryRetryClickListener with this fragment.
            btnRetry.setOnClickListener(new CategoryRetryClickListener(this));
            emptyView.addView(v);
        }
    }
}
