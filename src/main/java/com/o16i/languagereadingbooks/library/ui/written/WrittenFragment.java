/*
 * Lists books through BookAdapter and, on a tap, requests an interstitial ad and then opens
 * ReaderActivity for the chosen book, passing its id under the BookId extra.
 */
package com.o16i.languagereadingbooks.library.ui.written;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapters.BookAdapter;
import app.base.BaseApplication;
import premiumhelper.PremiumHelper;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.Book;
import com.o16i.languagereadingbooks.library.ui.ReaderActivity;

public class WrittenFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_written, container, false);
        ListView listView = root.findViewById(R.id.booksListView);
        BookAdapter bookAdapter = new BookAdapter();
        listView.setAdapter(bookAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes BaseApplication.eventLogger.books, so that list must
                // have the same order and size as the rows BookAdapter shows.
                Book book = BaseApplication.eventLogger.books.get(position);
                // The ad request is issued before the reader activity is started; both happen
                // within the same click.
                PremiumHelper.Companion.getInstance().showInterstitialAd(requireActivity(), null, false, true);

                Intent displayIntent = new Intent(requireActivity(), ReaderActivity.class);
                displayIntent.putExtra("BookId", book.bookId);
                startActivity(displayIntent);

            }
        });

        return root;
    }
}
