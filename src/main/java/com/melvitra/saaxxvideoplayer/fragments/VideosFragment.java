/*
 * Fills videos from one of three sources in onCreateView. With no arguments it shares
 * MainActivity.videos; a folder_path equal to the status directory lists that directory's files;
 * and any other folder_path goes to MediaLoader. The same view creation makes sure the hidden and
 * status directories exist, builds VideoAdapter over the list, and feeds touches to a gesture
 * detector. A long press with no action mode toggles the row under it. A confirmed single tap goes
 * to onClick, which on API 23 and up opens the write-settings screen while that permission is
 * missing. Outside selection, playVideo hands the whole list and the tapped index to
 * VideoPlayerActivity.
 */
package com.melvitra.saaxxvideoplayer.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;
import com.melvitra.saaxxvideoplayer.Utils.MediaLoader;
import com.melvitra.saaxxvideoplayer.Utils.MyRecyclerView;
import com.melvitra.saaxxvideoplayer.VideoPlayerActivity;
import com.melvitra.saaxxvideoplayer.adapters.VideoAdapter;
import com.melvitra.saaxxvideoplayer.lock.AdConfig;
import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.nulldreams.media.service.PlayService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists videos from MainActivity.videos, the status directory, or a folder loaded by MediaLoader,
 * depending on the arguments. Taps either play a video or toggle selection.
 */
public class VideosFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {
    public Context context;
    public MyRecyclerView recyclerView;
    public ActionMode actionMode;
    public VideoAdapter adapter;
    public List<MediaItem> videos = new ArrayList<>();
    LinearLayout adLayout;
    private View rootView;
    private GestureDetectorCompat gestureDetector;
    /**
     * Saved in onCreateView and read again in onResume; null means the all-videos list.
     */
    private Bundle arguments;

    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
        final VideosFragment fragment;

        private VideoGestureListener(VideosFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Only starts a selection. It is ignored when an action mode is already active or no row
         * is under the finger.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            View v = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (fragment.actionMode == null) {
                if (v != null) {
                    fragment.selectItem(fragment.recyclerView.getChildAdapterPosition(v));
                    super.onLongPress(e);
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View v = fragment.recyclerView.findChildViewUnder(e.getX(), e.getY());
            fragment.onClick(v);
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Play video with id selected
     *
     * @param videoIdx Index of the selected video in videos
     */
    private void playVideo(int videoIdx) {
        // startActivity and getActivity need the fragment attached to an activity.
        if (!isAdded()) {
            return;
        }

        // Negative indices and items without a path are ignored, and nothing is started for them.
        if (videoIdx >= 0) {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            if (videos.get(videoIdx).getPath() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("video_index", videoIdx);
                // The player receives the full list along with the index. The cast requires the
                // list's runtime class to implement Serializable.
                bundle.putSerializable("video_list", (Serializable) this.videos);
                intent.putExtra("video_info", bundle);
                startActivity(intent);
            }

        }
    }

    public void selectItem(int position) {
        adapter.toggleSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When arguments are present they must hold folder_name, since its value is read with
        // toString().
        if (arguments != null)
            ((MainActivity)getActivity()).setSubtitle(arguments.get("folder_name").toString());
        else
            ((MainActivity)getActivity()).setSubtitle(getResources().getString(R.string.all_videos));
        // When c.f.a.a.a_2.t is true and PlayService.f reports it isn't playing, start() is called
        // on it. Any exception from this, including a null PlayService.f, is printed and resume
        // carries on.
        try {
            if (c.f.a.a.a_2.t && !PlayService.f.isPlaying()) {
                PlayService.f.start();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Events are only observed. Returning false keeps RecyclerView handling scrolls and
        // touches.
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
        rootView = inflater.inflate(R.layout.fragment_videos_list, container, false);

        arguments = getArguments();
        // если список видео не выбран
        if (arguments == null) {
            // The list is shared with MainActivity.videos, not copied.
            videos = MainActivity.videos;
        } else {
            // если выбран список видео
            if (arguments.getString("folder_path").equals(AdConfig.videoStatusDir)) {
                // If the path isn't a directory, videos keeps its current contents, which is an
                // empty list for a new fragment.
                File statusVideoFolder = new File(AdConfig.videoStatusDir);
                if (statusVideoFolder.isDirectory()) {
                    File[] files = statusVideoFolder.listFiles();
                    // A view made again starts from an empty list. Each entry stores the absolute
                    // path, which the adapter loads as the thumbnail and playVideo requires. The
                    // file name is stored as both file name and display name. A folder that can't
                    // be listed gives no entries.
                    videos = new ArrayList<>();
                    for (int i = 0; files != null && i < files.length; i++) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.setPath(files[i].getAbsolutePath());
                        mediaItem.setFileName(files[i].getName());
                        mediaItem.setDisplayName(files[i].getName());
                        videos.add(mediaItem);
                    }
                    // Sorts by fileName in reverse, ignoring case: "b.mp4", "A.mp4", "c.mp4"
                    // become "c.mp4", "b.mp4", "A.mp4".
                    Collections.sort(videos, new Comparator<MediaItem>() {
                        public int compare(MediaItem o1, MediaItem o2) {
                            return o2.fileName.compareToIgnoreCase(o1.fileName);
                        }
                    });
                }
            } else {
                // Any other folder_path is handed to MediaLoader, whose result becomes the list.
                videos = new MediaLoader(getActivity()).getVideosFromFolder(arguments.getString("folder_path"));
            }
        }

        // mkdirs also creates missing parent directories.
        File hiddenFolder = new File(AdConfig.hiddenDir);
        if (!hiddenFolder.exists()) {
            hiddenFolder.mkdirs();
        }

        // This runs after the listing. On a first visit with no status directory, the listing
        // above finds no directory and the list stays empty; the folder exists from then on.
        File vStatusFolder = new File(AdConfig.videoStatusDir);
        if (!vStatusFolder.exists()) {
            vStatusFolder.mkdirs();
        }

        adapter = new VideoAdapter(context, videos);
        recyclerView = rootView.findViewById(R.id.rv_videos);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // This replaces the manager set above with a new default one, which is also vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new VideoGestureListener(this));

        adLayout = (LinearLayout) rootView.findViewById(R.id.v_add);
        AdsHelper.loadBanner(adLayout,context);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // On API 23 and up, while the app may not write system settings, every tap, on a row or
        // not, opens the manage-write-settings screen for this package and does nothing else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivity(intent);
            } else {
                if (view == null || view.getId() != R.id.video_item)
                    return;

                int idx = recyclerView.getChildAdapterPosition(view);

                if (actionMode != null) {
                    selectItem(idx);
                    // invalidate makes the action mode prepare its menu again so it can reflect
                    // the new selection.
                    actionMode.invalidate();
                    // Example: deselecting the last selected row brings the count to 0 and ends
                    // the mode.
                    if (adapter.getSelectedCount() == 0)
                        actionMode.finish();
                } else {
                    // A NO_POSITION result (-1) from getChildAdapterPosition is dropped by
                    // playVideo's index check.
                    playVideo(idx);
                }
            }
        } else {
            // Below API 23 no permission check is made, and taps go straight to row handling.
            if (view == null || view.getId() != R.id.video_item)
                return;
            int idx = recyclerView.getChildAdapterPosition(view);
            if (actionMode != null) {
                selectItem(idx);
                actionMode.invalidate();
                if (adapter.getSelectedCount() == 0)
                    actionMode.finish();
            } else {
                playVideo(idx);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Ending an active mode here keeps it from outliving the list it acts on.
        if (actionMode != null)
            actionMode.finish();
        super.onDestroyView();
    }
}
