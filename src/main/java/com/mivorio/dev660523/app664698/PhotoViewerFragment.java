/*
 * newInstance builds each page with its asset path, title, caption and starting caption state in
 * the arguments, and hands it an ImageCache directly. onCreateView asks the cache for the photo,
 * fills the text views and sets the panel without animation. setCaptionVisible records the new
 * state and animates the panel when the view exists. The caption state is saved, so a recreated
 * page shows what the user last chose.
 */
package com.mivorio.dev660523.app664698;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Not kept in the arguments, so it is gone after recreation; onCreate then uses the
     * application-wide instance.
     */
    private ImageCache imageCache;
    private boolean captionsVisible;
    /**
     * Held only while the view exists. onDestroyView clears it, so setCaptionVisible on a page
     * without a view only records the state.
     */
    private SlidingPanel panel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page restored by the pager keeps the caption state it had, not the one it was made with.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        // Defaults to visible when the chosen bundle lacks the key.
        captionsVisible = state.getBoolean(ARG_CAPTIONS_VISIBLE, true);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        String assetPath = getArguments().getString(ARG_PATH);

        PhotoView photo = root.findViewById(R.id.photo);
        // The tag stays set only while the photo waits for a background decode; a cache hit clears
        // it at once.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new PhotoViewCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // A long press opens a context menu through this fragment's menu callbacks.
        registerForContextMenu(photo);

        ((TextView) root.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.caption)).setText(getArguments().getString(ARG_CAPTION));
        panel = root.findViewById(R.id.caption_panel);
        panel.setBackgroundDrawable(GradientDrawables.getGradientDrawable());
        // Not animated, so a page built or restored with captions hidden starts out already
        // collapsed.
        panel.setExpanded(captionsVisible, false);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the argument key, so onCreate reads either bundle with the same key.
        outState.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        panel = null;
    }

    /**
     * The flag is always stored, and the panel is updated only when it exists. onSaveInstanceState
     * and a later onCreateView both pick up the new value.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        if (panel != null) {
            panel.setExpanded(visible, animate);
        }
    }
}
