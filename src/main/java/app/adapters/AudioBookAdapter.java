/*
 * Supplies rows to a list view from the application-wide audio book list in
 * BaseApplication.dataStore. The adapter keeps no data of its own, so every call reads the list's
 * current contents. getView inflates or reuses a list_view_book row, writes the title in a light
 * font and starts an asynchronous cover load from the server's base URL joined with the book's
 * cover path.
 */
package app.adapters;

import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseApplication;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBook;
import com.squareup.picasso.Picasso;

public final class AudioBookAdapter extends BaseAdapter {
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
      // getCount and getItem read the same shared list, so the positions the list view asks for
      // stay in range only while that list matches what observers were last told.
      return BaseApplication.dataStore.audioBooks.size();
   }

   @Override
   public final Object getItem(int position) {
      return BaseApplication.dataStore.audioBooks.get(position);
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
      // A recycled row is reused as it is, and every field is rewritten below so it shows none of
      // the data it held before.
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.list_view_book, null);
      }

      ImageView bookImageView = convertView.findViewById(R.id.listViewBookImageView);
      TextView bookTitleView = convertView.findViewById(R.id.listViewBookName);
      AudioBook audioBook = (AudioBook)this.getItem(position);
      bookTitleView.setText(audioBook.title);
      bookTitleView.setTypeface(Typeface.createFromAsset(BaseApplication.instance.getAssets(), "Fonts/SourceSansPro-Light.ttf"));
      // The cover URL is getBaseUrl() followed directly by coverHref with no separator added.
      // Picasso fetches it off the main thread into this row's image.
      Picasso.get().load(BaseApplication.getBaseUrl() + audioBook.coverHref).into(bookImageView);
      return convertView;
   }

}
