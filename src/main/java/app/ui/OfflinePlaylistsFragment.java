/*
 * onCreateView reads the offline playlists from DataHelper and binds a PlaylistAdapter to a
 * two-column grid. It also wires the add button to showAddPlaylistDialog. The list is reloaded
 * from the store when the page becomes visible to the user and on every resume after the first.
 * That way playlists created in the dialog or elsewhere appear. Search text goes to
 * OfflinePlaylistQueryListener, adapter taps go to OfflinePlaylistItemListener, and AppHelper is
 * built with OfflinePlaylistClickListener.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistAdapter;
import app.model.PlaylistItem;

import java.util.ArrayList;

import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

/**
 * Fragment listing the offline playlists (of the device's songs) in a grid, with a dialog for
 * adding new ones.
 */
public class OfflinePlaylistsFragment extends Fragment {
    /**
     * The adapter holds this same list, which is always refilled in place with clear then addAll
     * rather than replaced.
     */
    ArrayList<PlaylistItem> playlists;
    DataHelper playlistStore;
    RecyclerView playlistList;
    PlaylistAdapter playlistAdapter;
    Button addButton;
    FrameLayout emptyView;
    SearchView searchView;
    /**
     * Stays false until the first onResume. The first resume skips reloading because onCreateView
     * has just loaded the list.
     */
    Boolean firstResume = false;

    SearchView.OnQueryTextListener searchListener = new OfflinePlaylistQueryListener(this);
    AppHelper apiClient;

    public OfflinePlaylistsFragment() {
        // Required empty public constructor
    }

    /**
     * The index is ignored, and every call returns a new fragment.
     */
    public static OfflinePlaylistsFragment newInstance(int index) {
        return new OfflinePlaylistsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false selects offline playlists, both when reading from the store and in the adapter.
        Boolean online = false;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_playlist, container, false);

        playlistStore = new DataHelper(getActivity());
        apiClient = new AppHelper(getActivity(), new OfflinePlaylistClickListener(this));

        playlists = new ArrayList<>();
        playlists.addAll(playlistStore.getPlaylists(online));
        addButton = view.findViewById(R.id.button_add_myplaylist);
        emptyView = view.findViewById(R.id.fl_empty);
        playlistList = view.findViewById(R.id.rv_myplaylist);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        playlistList.setLayoutManager(gridLayoutManager);
        playlistList.setItemAnimator(new DefaultItemAnimator());
        playlistList.setHasFixedSize(true);
        playlistList.setNestedScrollingEnabled(false);

        addButton.setOnClickListener(new ShowOfflinePlaylistDialogListener(this));
        playlistAdapter = new PlaylistAdapter(getActivity(), playlists, new OfflinePlaylistItemListener(this), online);
        playlistList.setAdapter(playlistAdapter);

        // This must come after the findViewById calls, because updateEmptyState reads emptyView
        // and playlistList.
        updateEmptyState();

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onCreateView. The adapter null check then skips the reload,
        // because the list and views don't exist yet.
        if (isVisibleToUser){
            if (playlistAdapter != null){
                playlists.clear();
                // Passes false directly, which gives the same offline set that onCreateView loads.
                playlists.addAll(playlistStore.getPlaylists(false));

                playlistAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Every resume after the first reloads from the store, so a playlist saved while the
        // fragment was paused appears.
        if (firstResume) {
            if (playlistAdapter != null) {
                playlists.clear();
                playlists.addAll(playlistStore.getPlaylists(false));
                playlistAdapter.notifyDataSetChanged();
                updateEmptyState();
            }
        } else {
            firstResume = true;
        }
        super.onResume();
    }

    //method to display custom add playlist dialog
    final void showAddPlaylistDialog(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_add_playlist);
        EditText inputPlaylist = dialog.findViewById(R.id.et_dialog_addplay);
        ImageView btnClose = dialog.findViewById(R.id.iv_addplay_close);
        Button btnAdd = dialog.findViewById(R.id.button_addplay_add);
        btnAdd.setOnClickListener(new CreateOfflinePlaylistClickListener(this, inputPlaylist, dialog));

        btnClose.setOnClickListener(new DismissClickListener(this, dialog));

        // A transparent window background lets the dialog layout's own background show, and the
        // style supplies the open and close animation.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();
        // The size is set after show(), so the shown window spans the full width while its height
        // wraps the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Posting the keyboard request runs it after the current main-thread work, once the dialog
        // is showing.
        new Handler().post(new ShowKeyboardRunnable(this, imm, inputPlaylist));
    }

    /**
     * Same rule as the other lists: the empty panel is rebuilt on each call, and its retry button
     * is hidden.
     */
    final void updateEmptyState() {
        if (playlists.size() > 0){
            emptyView.setVisibility(View.GONE);
            playlistList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            playlistList.setVisibility(View.GONE);

            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View innerView = inflater.inflate(R.layout.layout_err_nodata, null);

            TextView errorView = innerView.findViewById(R.id.tv_empty_msg);
            errorView.setText(getString(R.string.err_no_playlist_found));
            View btnRetry = innerView.findViewById(R.id.btn_empty_try);
            btnRetry.setVisibility(View.GONE);

            emptyView.addView(innerView);
        }
    }
}
