/*
 * Shows the shared MainActivity.folders list through FolderAdapter in a vertical list with a
 * banner below. Touches reach a gesture detector through onInterceptTouchEvent, and each confirmed
 * single tap is turned into onClick with the row under the finger. With an action mode active, a
 * tap toggles that row's selection and ends the mode once nothing is selected. Otherwise it
 * replaces flyt_show_frag with a VideosFragment given the folder's label as folder_path and its
 * key as folder_name.
 */
package com.melvitra.saaxxvideoplayer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;
import com.melvitra.saaxxvideoplayer.Utils.MyRecyclerView;
import com.melvitra.saaxxvideoplayer.adapters.FolderAdapter;
import com.melvitra.saaxxvideoplayer.model.UsageRecord;
import com.melvitra.saaxxvideoplayer.saver.R;

import java.util.ArrayList;
import java.util.List;

public class FoldersFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {
    public MyRecyclerView recyclerView;
    public FolderAdapter adapter;
    private GestureDetectorCompat gestureDetector;
    /**
     * While non-null, taps toggle selection instead of opening a folder.
     */
    public ActionMode actionMode;
    /**
     * Replaced in onCreateView by MainActivity.folders, which the adapter then shares.
     */
    public List<UsageRecord> folders = new ArrayList<>();
    private View rootView;
    private Context context;
    LinearLayout adLayout;
    private LinearLayoutManager layoutManager;

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    public void selectItem(int position) {
        adapter.toggleSelection(position);
    }

    @Override
    public void onResume() {
        // The host is cast to MainActivity to set the subtitle, so this fragment needs that
        // activity as its host.
        super.onResume();
        ((MainActivity)getActivity()).setSubtitle(getResources().getString(R.string.folders));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The detector only watches the event stream. Returning false leaves scrolling and other
        // touch handling to RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_folders, container, false);

        folders = MainActivity.folders;

        adapter = new FolderAdapter(context, folders);
        recyclerView = rootView.findViewById(R.id.rv_folders);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new FolderGestureListener(this));

        adLayout = (LinearLayout) rootView.findViewById(R.id.f_add);
        AdsHelper.loadBanner(adLayout,context);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Runs on every tap, before the checks below, so taps that miss a row also reach it.
        AdsHelper.showInterstitialIfReady();
        // findChildViewUnder gives null for a tap between or below rows.
        if (view != null && view.getId() == R.id.folder_item) {
            int idx = recyclerView.getChildAdapterPosition(view);
            if (actionMode != null) {
                selectItem(idx);
                // Example: with one row selected, tapping it drops the count to 0 and closes the
                // action mode.
                if (adapter.getSelectedCount() == 0)
                    actionMode.finish();
            } else {
                Bundle bundle = new Bundle();
                // VideosFragment reads these two keys: it compares folder_path with the status
                // directory and shows folder_name as the subtitle.
                bundle.putString("folder_path", folders.get(idx).getLabel());
                bundle.putString("folder_name", folders.get(idx).getKey());
                Fragment fragment = new VideosFragment();
                fragment.setArguments(bundle);
                try {
                    FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(0, 0);
                    fragmentTransaction.replace(R.id.flyt_show_frag, fragment, "open_folder");
                    // Only an empty back stack gets an entry, so from here the stack grows to at
                    // most one. With an entry already there, the replace commits without adding
                    // another.
                    if (getParentFragmentManager().getBackStackEntryCount() <= 0) {
                        fragmentTransaction.addToBackStack(null);
                    }
                    fragmentTransaction.commit();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                Log.d("llll", ">>>>" + folders.get(idx).getLabel());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Ending the mode here keeps it from outliving the list it acts on.
        if (actionMode != null)
            actionMode.finish();
        super.onDestroyView();
    }

    private class FolderGestureListener extends GestureDetector.SimpleOnGestureListener {
        final FoldersFragment fragment;

        private FolderGestureListener(FoldersFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This callback fires only when no second tap follows, so a double tap opens nothing.
            // A null view is passed on, and onClick checks for null.
            View v = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY());
            fragment.onClick(v);
            return super.onSingleTapConfirmed(e);
        }
    }
}
