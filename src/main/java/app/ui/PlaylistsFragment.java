/*
 * Shows the user's locally stored playlists in a two-column grid and lets the user add new ones
 * through a dialog. The list is read from DataHelper once, when the view is created, and the
 * adapter is bound to that same list. Changes therefore appear only when they are made to that
 * list and the adapter is notified, with updateEmptyState called to swap between the grid and the
 * empty view. Search queries go to PlaylistQueryListener, and the add button opens showAddDialog.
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

import java.util.ArrayList;

import app.adapter.PlaylistAdapter;
import app.model.PlaylistItem;
import online.syvanix.app.R;
import online.syvanix.utils.AppHelper;
import online.syvanix.utils.DataHelper;

public class PlaylistsFragment extends Fragment {

    RecyclerView recycler;

    DataHelper playlistStore;
    ArrayList<PlaylistItem> playlists;
    AppHelper client;
    PlaylistAdapter adapter;

    Button addButton;
    FrameLayout emptyView;

    SearchView searchView;
    SearchView.OnQueryTextListener queryListener = new PlaylistQueryListener(this);

    /**
     * Builds a title-less dialog with a name field; the add button's listener receives the field
     * and the dialog, and the close icon's listener receives the dialog.
     */
    final void showAddDialog() {

        // Fetched before the dialog is built so the keyboard runnable posted at the end can use
        // it.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_add_playlist);

        final EditText et = dialog.findViewById(R.id.et_dialog_addplay);
        ImageView cancelAction = dialog.findViewById(R.id.iv_addplay_close);

        dialog.findViewById(R.id.button_addplay_add).setOnClickListener(new CreatePlaylistClickListener(this, et, dialog));
        cancelAction.setOnClickListener(new CancelDialogClickListener(this, dialog));

        // A transparent window background lets the dialog layout's own shape show through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();
        // Widens the shown dialog to the full screen width, with a height that fits its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Show the keyboard once the dialog is on screen
        new Handler().post(new ShowPlaylistKeyboardRunnable(this, inputManager, et));

    }

    /**
     * Unlike the artist screens, this empty view has a single fixed message, and its retry button
     * is hidden because there is nothing to reload.
     */
    final void updateEmptyState() {

        if (playlists.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {

            emptyView.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            emptyView.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = inflater.inflate(R.layout.layout_err_nodata, null);
            TextView tvMsg = v.findViewById(R.id.tv_empty_msg);
            tvMsg.setText(getString(R.string.err_no_playlist_found));
            v.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(v);

        }

    }

    public PlaylistsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_playlist, group, false);

        playlistStore = new DataHelper(getActivity());
        client = new AppHelper(getActivity(), new PlaylistClickListener(this));

        playlists = new ArrayList<>();
        // Playlists are copied from the local store into the list that the adapter will share.
        playlists.addAll(playlistStore.getPlaylists(true));

        addButton = view.findViewById(R.id.button_add_myplaylist);
        emptyView = view.findViewById(R.id.fl_empty);
        recycler = view.findViewById(R.id.rv_myplaylist);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        addButton.setOnClickListener(new ShowPlaylistDialogListener(this));

        // The adapter shares the playlists list, so later edits to it appear after a notify.
        adapter = new PlaylistAdapter(getActivity(), playlists, new PlaylistItemListener(this), true);
        recycler.setAdapter(adapter);

        // Called once after binding, to show the no-playlist message when the store is empty.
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
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);

        // Unlike the artist screens, this one forwards to the superclass after wiring search.
        super.onCreateOptionsMenu(menu, inflater);
    }

}
