/*
 * Supplies book rows to a list view from BaseApplication.eventLogger.books, reading that list on
 * every call instead of keeping a copy. Each row reuses the list_view_book layout and shows the
 * book number and name in a light font. Its cover is a PNG bundled in the app's assets under
 * books/, named by the book's uid.
 */
package app.adapters;

import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseApplication;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.Book;
import com.squareup.picasso.Picasso;

public final class BookAdapter extends BaseAdapter {
   public final LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance.getApplicationContext());

   /**
    * Observers are kept, so notifyDataSetChanged reaches the list that shows these rows.
    */
   @Override
   public final void registerDataSetObserver(DataSetObserver observer) {
      super.registerDataSetObserver(observer);
   }

   @Override
   public final void unregisterDataSetObserver(DataSetObserver observer) {
      super.unregisterDataSetObserver(observer);
   }

   @Override
   public final int getCount() {
      // Count and items come from the same shared list, so positions stay valid only while that
      // list matches what the view last saw.
      return BaseApplication.eventLogger.books.size();
   }

   @Override
   public final Object getItem(int position) {
      return BaseApplication.eventLogger.books.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final boolean hasStableIds() {
      return false;
   }

   @Override
   public final int getItemViewType(int position) {
      return 1;
   }

   @Override
   public final int getViewTypeCount() {
      return 1;
   }

   @Override
   public final boolean isEmpty() {
      return false;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.list_view_book, null);
      }

      ImageView bookImageView = convertView.findViewById(R.id.listViewBookImageView);
      TextView bookTitleView = convertView.findViewById(R.id.listViewBookName);
      Book book = (Book)this.getItem(position);
      // The label joins number and name, so bookId 3 with bookName "Title" gives "3 - Title".
      bookTitleView.setText(book.bookId + " - " + book.bookName);
      bookTitleView.setTypeface(Typeface.createFromAsset(BaseApplication.instance.getAssets(), "Fonts/SourceSansPro-Light.ttf"));

      try {
         Picasso.get().load("file:///android_asset/books/" + book.bookUid + ".png").into(bookImageView);
      } catch (Exception e) {
         Log.i("BooksFragment", e.getMessage());
      }

      return convertView;
   }
}
