/*
 * Shows one photo page. newInstance packs the asset path, title, caption and caption state into
 * the arguments, and onCreateView inflates the page, starts the image load and applies the caption
 * state. While a load is pending, the photo view's tag holds the asset path. setCaptionVisible may
 * be called at any time: the state is stored and applied again whenever a view is created.
 */
package com.mivorio.dev523435.app591699;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_ON = "captions_on";

    private AssetBitmapLoader loader;
    /**
     * Current caption state, seeded from the arguments in onCreate and changed afterwards by
     * setCaptionVisible.
     */
    private boolean captionVisible;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsOn, AssetBitmapLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_ON, captionsOn);
        fragment.setArguments(args);
        // The loader is held in a field, not in the arguments, so a fragment the system recreates
        // has none until onCreate fetches the shared instance.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captionVisible = getArguments().getBoolean(ARG_CAPTIONS_ON);
        if (loader == null) {
            loader = AssetBitmapLoader.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        String assetPath = getArguments().getString(ARG_ASSET_PATH);
        PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // The tag is set before the load so that it names the path while the request is
        // outstanding; a cache hit clears it again at once.
        photo.setTag(assetPath);
        BitmapDrawable loaded = loader.loadDrawable(assetPath, new PhotoViewTagCallback(photo, assetPath));
        if (loaded != null) {
            photo.setImageDrawable(loaded);
            photo.setTag(null);
        }
        // A long press on the photo opens the screen's context menu. PhotoView takes the touches
        // itself and reports a long press only to its long-click listener.
        registerForContextMenu(photo);
        photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The result of showContextMenu tells PhotoView whether the long press was
                // consumed.
                return v.showContextMenu();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(getArguments().getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // No animation on creation, so a recreated page opens with the panel already in its stored
        // state.
        captionPanel.setExpanded(captionVisible, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the panel reference is dropped, later setCaptionVisible calls only store the state
        // until the next onCreateView.
        captionPanel = null;
    }

    /** Shows or hides the title and caption; before the view exists, the state is kept for it. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        if (captionPanel != null) {
            captionPanel.setExpanded(visible, animate);
        }
    }
}
