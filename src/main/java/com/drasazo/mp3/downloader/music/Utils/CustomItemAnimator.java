package com.drasazo.mp3.downloader.music.Utils;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Fades rows in and out a little slower than the default animator.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        setAddDuration(300);
        setRemoveDuration(300);
    }
}
