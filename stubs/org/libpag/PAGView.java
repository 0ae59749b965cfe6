// Stand-in for Tencent libpag's org.libpag.PAGView (no registry serves libpag): a plain View with
// the members the app calls. It keeps the composition, repeat count and play state; it draws
// nothing (the renderer is not rebuilt).
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /** 0 or less repeats forever, as in libpag. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** Plays the composition set; without one there is nothing to play. */
    public void play() {
        // Stays true until stop(); libpag stops by itself after the last repeat.
        playing = composition != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
