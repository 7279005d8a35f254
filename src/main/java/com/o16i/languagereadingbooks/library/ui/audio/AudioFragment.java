/*
 * Fills a list view with audio books, either from the list already held in
 * BaseApplication.dataStore or, when that list is empty, by parsing JSON from the remote config
 * key audio_books or from the bundled raw resource. While parsing, a progress dialog is shown and
 * a load callback is installed on the data store. That callback is then invoked directly on
 * success, so loading finishes on the calling thread within one call. A book list with no entries
 * or a JSON error ends in an error dialog whose retry button receives this fragment.
 */
package com.o16i.languagereadingbooks.library.ui.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapters.AudioBookAdapter;
import app.base.BaseApplication;
import config.ValueSource;
import data.DataStore;
import listeners.AudioBookClickListener;
import listeners.RetryClickListener;
import premiumhelper.PremiumHelper;
import services.RemoteConfigSource;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBook;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioFragment extends Fragment {
    public static final int FIRST_INDEX = 0;
    public ListView listView;


    public final void loadAudioBooks() {
        if (BaseApplication.dataStore.audioBooks.size() > 0) {
            ArrayList<AudioBook> audioBooks = BaseApplication.dataStore.audioBooks;
            if (null != audioBooks) {
                if (audioBooks.size() < 1) {
                    showErrorDialog();
                } else {
                    AudioBookAdapter audioBookAdapter = new AudioBookAdapter();
                    listView.setAdapter(audioBookAdapter);
                    listView.setOnItemClickListener(new AudioBookClickListener(this));
                }
            }

        } else {
            BaseApplication.instance.showProgress(getActivity(),
                    BaseApplication.instance.getString(R.string.please_wait));
            DataStore audioBookStore = BaseApplication.dataStore;
            Context context = requireContext();
            // The callback is stored on the shared DataStore, replacing any earlier one, and is
            // called at the end of parsing below. It dismisses the progress dialog shown above
            // and, if parsing produced no books (for example a data array of length 0), shows the
            // error dialog instead of setting an adapter.
            audioBookStore.loadCallback = new DataStore.AudioLoadCallback() {
                @Override
                public void onLoadComplete() {
                    BaseApplication.instance.progressDialog.dismiss();
                    ArrayList<AudioBook> audioBooks = BaseApplication.dataStore.audioBooks;
                    if (null != audioBooks) {
                        if (audioBooks.size() < 1) {
                            showErrorDialog();
                        } else {
                            AudioBookAdapter audioBookAdapter = new AudioBookAdapter();
                            listView.setAdapter(audioBookAdapter);
                            listView.setOnItemClickListener(new AudioBookClickListener(AudioFragment.this));
                        }
                    }
                }
            };

            ArrayList<AudioBook> audioBooks = audioBookStore.audioBooks;
            audioBooks.clear();
            RemoteConfigSource remoteConfig = PremiumHelper.Companion.getInstance().remoteConfig;
            String json = ValueSource.DefaultImpls.getString(remoteConfig, "audio_books", "");
            // The remote value counts as usable if it parses as either a JSON object or a JSON
            // array; an empty string, or text that fails both parses, selects the bundled resource
            // instead.
            boolean valid = true;
            if (!TextUtils.isEmpty(json)) {
                try {
                    new JSONObject(json);
                } catch (JSONException e) {
                    try {
                        new JSONArray(json);
                    } catch (JSONException e1) {
                        valid = false;
                    }
                }
            } else {
                valid = false;
            }
            // Fall back to the bundled list when the remote value is missing or not JSON
            if (!valid) {
                json = BaseApplication.instance.loadJSONFromRaw(context, R.raw.audio_books);
            }
            try {
                // Whichever source was chosen must be a JSON object holding a data array. Each
                // element needs all six keys, and a missing key or wrong type throws
                // JSONException, which ends the loop and goes to the catch block.
                JSONArray data = new JSONObject(json).getJSONArray("data");
                for (int index = 0; index < data.length(); index++) {
                    JSONObject item = data.getJSONObject(index);
                    int bookId = item.getInt("book_id");
                    int languageId = item.getInt("language_id");
                    String bookName = item.getString("book_name");
                    String bookCoverImage = item.getString("book_cover_image");
                    String languageShortName = item.getString("language_short_name");
                    String folderName = item.getString("folder_name");
                    audioBooks.add(new AudioBook(bookId, languageId, bookName, bookCoverImage,
                            languageShortName, folderName));
                }
                // Invoking the stored callback here delivers the parsed list to the UI in the same
                // call.
                audioBookStore.loadCallback.onLoadComplete();
            } catch (JSONException e) {
                e.printStackTrace();
                // The progress dialog must be dismissed here too, because the callback that
                // normally dismisses it is not reached on a parse failure.
                BaseApplication.instance.progressDialog.dismiss();
                showErrorDialog();
            }
        }
    }


    /**
     * The dialog is built on BaseApplication.instance.mainActivity rather than this fragment's
     * activity and kept in BaseApplication.instance.alertDialog. It can be cancelled, and its
     * positive button hands this fragment to RetryClickListener.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseApplication.instance.mainActivity);
        builder.setTitle(R.string.error_title)
                .setMessage(R.string.error_message)
                .setPositiveButton(R.string.retry, new RetryClickListener(this));
        BaseApplication.instance.alertDialog = builder.create();
        BaseApplication.instance.alertDialog.setCancelable(true);
        BaseApplication.instance.alertDialog.show();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_audio, container, false);
        // listView must be assigned before loadAudioBooks runs, because that call can set the
        // adapter on it synchronously.
        listView = root.findViewById(R.id.audioBooksListView);
        loadAudioBooks();
        return root;
    }
}
