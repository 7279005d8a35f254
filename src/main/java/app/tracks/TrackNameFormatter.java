/*
 * Turns an ExoPlayer track Format into a readable name for a track selection UI. getTrackName
 * first decides whether the track is video, audio or neither, then joins localized pieces. Video
 * gets role flags, resolution and bitrate; audio gets language, channel layout and bitrate;
 * anything else gets the language alone. Each helper returns an empty string when its data is
 * missing, and joinNonEmpty drops those, so a name holds only the parts that are present and falls
 * back to a generic unknown label.
 */
package app.tracks;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.TrackNameProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import com.o16i.languagereadingbooks.chinese.R;

import java.util.Locale;

public final class TrackNameFormatter implements TrackNameProvider {
   public final Resources resources;

   public TrackNameFormatter(Resources resources) {
      // Calling getClass dereferences the argument, so a null Resources fails at construction with
      // a NullPointerException.
      resources.getClass();
      this.resources = resources;
   }

   @Override
   public final String getTrackName(Format format) {
      int trackType = MimeTypes.getTrackType(format.sampleMimeType);
      int channelCount = format.channelCount;
      int height = format.height;
      int width = format.width;
      // Without a known MIME type, infer the type from the codecs or the track's properties
      if (trackType == -1) {
         String codecs = format.codecs;
         // Video codecs win over audio codecs. If neither is recognised, any known dimension means
         // video and a known channel count or sample rate means audio. When all of these are -1,
         // the library's no-value marker, the type stays unknown.
         if (MimeTypes.getVideoMediaMimeType(codecs) == null) {
            if (MimeTypes.getAudioMediaMimeType(codecs) == null) {
               if (width != -1 || height != -1) {
                  trackType = 2;
               } else if (channelCount == -1 && format.sampleRate == -1) {
                  trackType = -1;
               } else {
                  trackType = 1;
               }
            } else {
               trackType = 1;
            }
         } else {
            trackType = 2;
         }
      }

      String detail = "";
      Resources resources = this.resources;
      String trackName;
      if (trackType == 2) {
         // Type 2 is video. The resolution piece appears only when both width and height are
         // known, for example 1280 and 720 filled into exo_track_resolution.
         trackName = this.joinNonEmpty(new String[]{this.buildRoleLabel(format), width != -1 && height != -1 ? resources.getString(R.string.exo_track_resolution, new Object[]{width, height}) : detail, this.buildBitrateLabel(format)});
      } else if (trackType == 1) {
         int channels;
         channelLookup: {
            // A missing or non-positive channel count falls through to channels = -1 and adds no
            // detail. Otherwise each case leaves the block with a string id: 6 gives the 5.1
            // label, 8 the 7.1 label, and 3 or 9 the generic surround label.
            if (channelCount != -1 && channelCount >= 1) {
               switch(channelCount) {
               case 1:
                  channels = R.string.exo_track_mono;
                  break channelLookup;
               case 2:
                  channels = R.string.exo_track_stereo;
                  break channelLookup;
               case 3:
               case 4:
               case 5:
               default:
                  channels = R.string.exo_track_surround;
                  break channelLookup;
               case 6:
               case 7:
                  channels = R.string.exo_track_surround_5_point_1;
                  break channelLookup;
               case 8:
                  channels = R.string.exo_track_surround_7_point_1;
                  break channelLookup;
               }
            }

            channels = -1;
         }

         if (channels != -1) {
            detail = resources.getString(channels);
         }

         trackName = this.joinNonEmpty(new String[]{this.buildLanguageLabel(format), detail, this.buildBitrateLabel(format)});
      } else {
         trackName = this.buildLanguageLabel(format);
      }

      // When every piece came out empty, the localized unknown-track string is used instead.
      if (trackName.length() == 0) {
         trackName = resources.getString(R.string.exo_track_unknown);
      }

      return trackName;
   }

   public final String buildLanguageLabel(Format format) {
      String language = format.language;
      boolean languageEmpty = TextUtils.isEmpty(language);
      String languageName = "";
      String displayLanguage;
      // The undetermined code und is treated the same as a missing language.
      if (!languageEmpty && !"und".equals(language)) {
         Locale languageLocale;
         // API 21 and later parse full language tags such as zh-Hans; older devices take only a
         // bare language code.
         if (Util.SDK_INT >= 21) {
            languageLocale = Locale.forLanguageTag(language);
         } else {
            languageLocale = new Locale(language);
         }

         Locale displayLocale;
         if (Util.SDK_INT >= 24) {
            displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
         } else {
            displayLocale = Locale.getDefault();
         }

         languageName = languageLocale.getDisplayName(displayLocale);
         if (!TextUtils.isEmpty(languageName)) {
            try {
               // Capitalize the first code point of the language name
               int cpCount = languageName.offsetByCodePoints(0, 1);
               StringBuilder builder = new StringBuilder();
               builder.append(languageName.substring(0, cpCount).toUpperCase(displayLocale));
               languageName = languageName.substring(cpCount);
               builder.append(languageName);
               languageName = builder.toString();
            } catch (IndexOutOfBoundsException ignored) {
            }
         }
      }

      displayLanguage = languageName;
      String trackName = this.joinNonEmpty(new String[]{displayLanguage, this.buildRoleLabel(format)});
      // With neither a language nor roles, the container-supplied label is used, or an empty
      // string if there is none.
      if (TextUtils.isEmpty(trackName)) {
         if (!TextUtils.isEmpty(format.label)) {
            trackName = format.label;
         } else {
            trackName = "";
         }
      }

      return trackName;
   }

   public final String buildBitrateLabel(Format format) {
      int bitrate = format.bitrate;
      String bitrateLabel;
      if (bitrate == -1) {
         bitrateLabel = "";
      } else {
         // Bitrate is passed in megabits per second, so 1500000 becomes 1.5f for the format
         // string.
         bitrateLabel = this.resources.getString(R.string.exo_track_bitrate, new Object[]{(float)bitrate / 1000000.0F});
      }

      return bitrateLabel;
   }

   public final String buildRoleLabel(Format format) {
      String roleAndAccessibilityLabel = "";
      if ((format.roleFlags & 2) != 0) {
         roleAndAccessibilityLabel = this.resources.getString(R.string.exo_track_role_alternate);
      }

      if ((format.roleFlags & 4) != 0) {
         roleAndAccessibilityLabel = this.joinNonEmpty(new String[]{roleAndAccessibilityLabel, this.resources.getString(R.string.exo_track_role_supplementary)});
      }

      if ((format.roleFlags & 8) != 0) {
         roleAndAccessibilityLabel = this.joinNonEmpty(new String[]{roleAndAccessibilityLabel, this.resources.getString(R.string.exo_track_role_commentary)});
      }

      // Each set flag appends its label, so roleFlags 2 | 8 yields alternate joined with
      // commentary. The mask 1088 fires on either of the bits 64 and 1024.
      if ((format.roleFlags & 1088) != 0) {
         roleAndAccessibilityLabel = this.joinNonEmpty(new String[]{roleAndAccessibilityLabel, this.resources.getString(R.string.exo_track_role_closed_captions)});
      }

      return roleAndAccessibilityLabel;
   }

   public final String joinNonEmpty(String... items) {
      int index = 0;
      String result = "";

      for(int len = items.length; index < len; ++index) {
         String item = items[index];
         // Items must be non-null. Empty ones are skipped, the first non-empty one becomes the
         // result, and each later one is combined through exo_item_list, so A, empty, B gives
         // exo_item_list(A, B).
         if (item.length() > 0) {
            if (TextUtils.isEmpty(result)) {
               result = item;
            } else {
               result = this.resources.getString(R.string.exo_item_list, new Object[]{result, item});
            }
         }
      }

      return result;
   }

}
