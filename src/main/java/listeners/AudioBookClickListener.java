/*
 * The tapped row's position indexes BaseApplication.dataStore.audioBooks directly, so the
 * adapter's rows must follow that list's order. The whole AudioBook goes into the "audiobook"
 * extra for PlayerActivity.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.base.BaseApplication;

import com.o16i.languagereadingbooks.library.ui.PlayerActivity;
import com.o16i.languagereadingbooks.library.ui.audio.AudioFragment;

/**
 * Opens the player for the tapped audio book.
 */
public final class AudioBookClickListener implements AdapterView.OnItemClickListener {

    public final AudioFragment fragment;

    public AudioBookClickListener(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // requireActivity throws if the fragment is no longer attached.
        Intent intent = new Intent(fragment.requireActivity(), PlayerActivity.class);
        intent.putExtra("audiobook", BaseApplication.dataStore.audioBooks.get(position));
        fragment.startActivity(intent);
    }
}
