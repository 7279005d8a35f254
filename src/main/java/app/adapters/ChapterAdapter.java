/*
 * Lists the chapters of one audio book from a list the caller passes in. The chapter that
 * BaseApplication.dataStore holds as current is marked by inverting the row colours and the
 * chevron. The list is held by reference, so changes to it appear after the owner calls
 * notifyDataSetChanged. Chapters are numbered by position, starting at one.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseApplication;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.AudioBookChapter;

import java.util.ArrayList;

public final class ChapterAdapter extends BaseAdapter {
   public final LayoutInflater inflater;
   public final ArrayList<AudioBookChapter> chapters;

   public ChapterAdapter(ArrayList<AudioBookChapter> chapters) {
      this.inflater = LayoutInflater.from(BaseApplication.instance.getApplicationContext());
      this.chapters = chapters;
   }

   @Override
   public final int getCount() {
      return this.chapters.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.chapters.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Row ids are chapter ids, so an id follows its chapter rather than its position.
      return ((AudioBookChapter)this.getItem(position)).chapterId;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup viewGroup) {
      if (convertView == null) {
         convertView = this.inflater.inflate(R.layout.list_view_audiobook_chapter, null);
      }

      TextView chapterView = convertView.findViewById(R.id.listViewChapterName);
      ImageView chapterViewChevron = convertView.findViewById(R.id.listViewChevronImage);
      final AudioBookChapter chapter = (AudioBookChapter)this.getItem(position);
      chapterView.setTypeface(Typeface.createFromAsset(BaseApplication.instance.getAssets(), "Fonts/SourceSansPro-Light.ttf"));
      // Text is set only when a title exists. Position 0 with the title Intro reads "1 - Intro".
      if (chapter.title != null) {
         chapterView.setText(String.valueOf(position + 1) + " - " + chapter.title);
      }

      // Highlight the chapter that is currently selected
      int chevronResId;
      // The current chapter is matched by chapterId, not by object identity, so a separate
      // instance of the same chapter is still highlighted. Both branches set the background, the
      // text colour and the chevron, so a recycled row never keeps the other state.
      if (BaseApplication.dataStore.currentChapter != null && BaseApplication.dataStore.currentChapter.chapterId == chapter.chapterId) {
         convertView.setBackgroundColor(BaseApplication.instance.getResources().getColor(R.color.colorBabyPowder));
         chapterView.setTextColor(BaseApplication.instance.getResources().getColor(R.color.colorRichBlack));
         chevronResId = R.mipmap.ic_chevron_right_black;
      } else {
         convertView.setBackgroundColor(BaseApplication.instance.getResources().getColor(R.color.colorRichBlack));
         chapterView.setTextColor(BaseApplication.instance.getResources().getColor(R.color.colorBabyPowder));
         chevronResId = R.mipmap.ic_chevron_right;
      }

      chapterViewChevron.setImageResource(chevronResId);
      return convertView;
   }
}
