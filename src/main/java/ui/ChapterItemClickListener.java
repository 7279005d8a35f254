/*
 * The tapped position indexes the activity's chapters list, so the list view's rows must be in
 * that list's order; the chosen chapter is passed to playChapter.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

import com.o16i.languagereadingbooks.library.ui.PlayerActivity;

/**
 * Plays the tapped chapter of the player's list.
 */
public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {

    public final PlayerActivity activity;

    public ChapterItemClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.playChapter(activity.chapters.get(position));
    }
}
