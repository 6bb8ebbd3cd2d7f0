/*
 * Shows one tab of status files in a three-column grid and saves the selected ones. onCreateView
 * reads the "videos" flag, lists the status folder once into the matching adapter, and makes each
 * attached row toggle its selection on a tap. Save copies the selected files into
 * AdConfig.videoStatusDir and clears the selection. Only one of the two adapters is created, and
 * every later branch picks it by the same flag.
 */
package com.melvitra.saaxxvideoplayer.whatsappstatus.saver;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.lock.AdConfig;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.adapter.ImageAdapter;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.adapter.VideoAdapter;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.model.MediaItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * One tab of the saver: the status images, or with the argument "videos" the status videos. A tap
 * selects a file; Save copies the selected ones into the app's status folder.
 */
public class StatusFragment extends Fragment {
    /**
     * Computed once, when the class is first loaded, from the external storage directory reported
     * at that moment.
     */
    public static final String STATUS_DIR = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";

    private boolean videos;
    private ImageAdapter imageAdapter;
    private VideoAdapter videoAdapter;

    /**
     * The flag travels in the arguments Bundle, so it is still there when the framework recreates
     * the fragment.
     */
    public static StatusFragment newInstance(boolean videos) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putBoolean("videos", videos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wa_fragment_status, container, false);
        // Read before the adapters are built, since every branch below depends on it.
        videos = getArguments().getBoolean("videos");
        final RecyclerView list = rootView.findViewById(R.id.rv_status);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (videos) {
            videoAdapter = new VideoAdapter(getActivity(), new ArrayList<MediaItem>());
            list.setAdapter(videoAdapter);
            // The adapter starts empty and is filled by replaceItems. The folder is read only
            // here, so new files show up only when the view is created again.
            videoAdapter.replaceItems(statusFiles());
        } else {
            imageAdapter = new ImageAdapter(getActivity(), new ArrayList<MediaItem>());
            list.setAdapter(imageAdapter);
            imageAdapter.replaceItems(statusFiles());
        }
        // Listeners are set as rows attach, so a recycled row gets a fresh listener.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // The position is looked up at tap time rather than captured, so it still
                        // matches after the row is rebound.
                        int position = list.getChildAdapterPosition(row);
                        if (videos) {
                            videoAdapter.toggleSelection(position);
                        } else {
                            imageAdapter.toggleSelection(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        rootView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return rootView;
    }

    // The tab's files in the statuses folder: the .mp4 files for videos, the others for images.
    private ArrayList<MediaItem> statusFiles() {
        ArrayList<MediaItem> items = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, and the tab is then empty.
        File[] files = new File(STATUS_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                // Keeps plain files whose names don't start with '.', then splits them by
                // extension. For example, a.jpg and b.mp4 give [a.jpg] on the image tab and
                // [b.mp4] on the video tab, and .nomedia is dropped from both.
                if (file.isFile() && !file.getName().startsWith(".") && file.getName().endsWith(".mp4") == videos) {
                    items.add(new MediaItem(file.getAbsolutePath()));
                }
            }
        }
        return items;
    }

    private void save() {
        // The keys of this array are used as adapter positions through getItem below.
        SparseBooleanArray selected = videos ? videoAdapter.getSelectedItems() : imageAdapter.getSelectedItems();
        if (selected.size() == 0) {
            Toast.makeText(getActivity(), "Nothing selected", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(AdConfig.videoStatusDir);
        // The result of mkdirs is not checked; if the folder can't be made, each copy fails and is
        // left out of the count.
        folder.mkdirs();
        int saved = 0;
        for (int i = 0; i < selected.size(); i++) {
            MediaItem item = videos ? videoAdapter.getItem(selected.keyAt(i)) : imageAdapter.getItem(selected.keyAt(i));
            File source = new File(item.getPath());
            try {
                // A file of the same name in the target is overwritten, so saving a file twice
                // leaves one copy. A failed copy is logged and skipped, and the remaining ones
                // still run.
                Files.copy(source.toPath(), new File(folder, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                saved++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The selection is cleared whether or not every copy succeeded.
        if (videos) {
            videoAdapter.clearSelection();
        } else {
            imageAdapter.clearSelection();
        }
        // Reports only the copies that succeeded: three selected with one failure shows "2 saved".
        Toast.makeText(getActivity(), saved + " saved", Toast.LENGTH_SHORT).show();
    }
}
