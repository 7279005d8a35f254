/*
 * Builds Formats with a few properties set and checks the display name that TrackNameFormatter
 * makes with the app's resources. Parts are joined with ", ", and a format with nothing nameable
 * comes out as "Unknown".
 */
package app.tracks;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import com.o16i.languagereadingbooks.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TrackNameFormatterTest extends AppTestBase {

    private static Format.Builder f(String mime) {
        return new Format.Builder().setSampleMimeType(mime);
    }

    private static String name(Format.Builder b) {
        return new TrackNameFormatter(RuntimeEnvironment.getApplication().getResources()).getTrackName(b.build());
    }

    @Test
    public void videoNameHasRolesResolutionAndBitrate() {
        // selectionFlags 2 (forced) has the bit of the alternate role: only roleFlags may count
        assertEquals("Supplementary, Commentary, 1280 × 720, 2.50 Mbps", name(f(MimeTypes.VIDEO_H264)
                .setRoleFlags(4 | 8).setSelectionFlags(2).setWidth(1280).setHeight(720).setAverageBitrate(2500000)));
        // Two role flags that both stand for CC add it only once.
        assertEquals("Alternate, CC", name(f(MimeTypes.VIDEO_H264).setRoleFlags(2 | 64 | 1024)));
        // A width without a height gives no resolution part.
        assertEquals("Unknown", name(f(MimeTypes.VIDEO_H264).setWidth(1280)));
    }

    @Test
    public void audioNameHasLanguageChannelsAndBitrate() {
        // 128000 bps is 0.128 Mbps, which shows to two decimals as 0.13.
        assertEquals("English, Stereo, 0.13 Mbps",
                name(f(MimeTypes.AUDIO_AAC).setLanguage("en").setChannelCount(2).setAverageBitrate(128000)));
        // The und language gives no language part, so the label takes its place.
        assertEquals("Director, Mono", name(f(MimeTypes.AUDIO_AAC).setLanguage("und").setLabel("Director").setChannelCount(1)));
        // For channel counts 0 to 9: 6 and 7 give 5.1, 8 gives 7.1, and 3 to 5 and 9 fall back to
        // plain surround.
        String[] byCount = {"Unknown", "Mono", "Stereo", "Surround sound", "Surround sound", "Surround sound",
                "5.1 surround sound", "5.1 surround sound", "7.1 surround sound", "Surround sound"};
        for (int n = 0; n < byCount.length; n++) {
            assertEquals(byCount[n], name(f(MimeTypes.AUDIO_AAC).setChannelCount(n)));
        }
    }

    @Test
    public void otherTracksUseLanguageOrLabelAndTypeIsInferredWithoutMime() {
        assertEquals("French, CC", name(f(MimeTypes.TEXT_VTT).setLanguage("fr").setLabel("Subs").setRoleFlags(64)));
        assertEquals("Subs", name(f(MimeTypes.TEXT_VTT).setLabel("Subs")));
        // A bitrate alone names nothing for a text track.
        assertEquals("Unknown", name(f(MimeTypes.TEXT_VTT).setAverageBitrate(1000000)));
        // without a MIME type: codecs first, then dimensions, then audio properties
        assertEquals("Mono", name(f(null).setCodecs("mp4a.40.2").setWidth(640).setHeight(360).setChannelCount(1)));
        assertEquals("Alternate", name(f(null).setCodecs("avc1.64001F").setRoleFlags(2).setChannelCount(2)));
        assertEquals("640 × 360", name(f(null).setWidth(640).setHeight(360).setChannelCount(2)));
        // The sample rate marks the track as audio; with no channels set, only the bitrate is left
        // to name.
        assertEquals("1.00 Mbps", name(f(null).setSampleRate(44100).setAverageBitrate(1000000)));
    }
}
