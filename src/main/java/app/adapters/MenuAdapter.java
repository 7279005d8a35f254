/*
 * Builds the rows of a menu from a caller-supplied list of menu items and picks the layout per
 * item. Items of type SIMULTANE get a promotional row with a title, a subtitle and an image found
 * by name among the app's drawables. Every other type gets a plain text row. Each call inflates a
 * fresh row rather than reusing the view passed in.
 */
package app.adapters;

import android.content.res.Resources;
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
import com.o16i.languagereadingbooks.library.models.LRBMenuItem;
import com.o16i.languagereadingbooks.library.models.MenuItemType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
   public final ArrayList<LRBMenuItem> menuItems;
   public final LayoutInflater inflater;

   public MenuAdapter(ArrayList<LRBMenuItem> menuItems) {
      this.menuItems = menuItems;
      this.inflater = LayoutInflater.from(BaseApplication.instance.getApplicationContext());
   }

   @Override
   public final int getCount() {
      return this.menuItems.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.menuItems.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View view, ViewGroup viewGroup) {
      // The type is checked per position, so the list may mix promotional and plain items in any
      // order.
      if (((LRBMenuItem)this.getItem(position)).menuItemType == MenuItemType.SIMULTANE) {
         View menuAdView = this.inflater.inflate(R.layout.list_view_menu_ad, null);
         ImageView imageView = menuAdView.findViewById(R.id.menuItemImageView);
         TextView textView = menuAdView.findViewById(R.id.listViewMenuText);
         TextView topTextView = menuAdView.findViewById(R.id.listViewMenuTopText);
         LRBMenuItem lrbMenuItem = (LRBMenuItem)this.getItem(position);
         textView.setText(lrbMenuItem.title);
         topTextView.setText(lrbMenuItem.subTitle);
         Resources resources = BaseApplication.instance.getResources();
         final String imageName = lrbMenuItem.imageName;
         // getIdentifier resolves the drawable by its file name and yields 0 when none matches.
         // The Picasso call sits in a try block, so a failure is logged and the row is still
         // shown.
         int imageResId = resources.getIdentifier(imageName, "drawable", BaseApplication.instance.getPackageName());

         try {
            Picasso.get().load(imageResId).into(imageView);
         } catch (Exception e) {
            Log.i("BooksFragment", e.getMessage());
         }

         // Only the title gets the regular font here; the subtitle keeps the typeface from the
         // layout.
         Typeface font = Typeface.createFromAsset(BaseApplication.instance.getAssets(), "Fonts/SourceSansPro-Regular.ttf");
         textView.setTypeface(font);
         return menuAdView;
      } else {
         // The view argument is replaced by a new inflation instead of being recycled.
         view = this.inflater.inflate(R.layout.list_view_menu, null);
         TextView menuTextView = view.findViewById(R.id.menuTextView);
         menuTextView.setText(((LRBMenuItem)this.getItem(position)).title);
         Typeface font = Typeface.createFromAsset(BaseApplication.instance.getAssets(), "Fonts/SourceSansPro-Regular.ttf");
         menuTextView.setTypeface(font);
         return view;
      }
   }
}
