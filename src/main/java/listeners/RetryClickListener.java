/*
 * Ignores the dialog and the button index and only calls AudioFragment.loadAudioBooks again;
 * closing the dialog is left to the platform's own button handling.
 */
package listeners;

import android.content.DialogInterface;

import com.o16i.languagereadingbooks.library.ui.audio.AudioFragment;

/**
 * Retry of the audio book error dialog: loads the list again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {

    public final AudioFragment fragment;

    public RetryClickListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadAudioBooks();
    }
}
