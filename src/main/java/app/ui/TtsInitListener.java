/*
 * Once the TextToSpeech engine reports success, picks a Locale from the language code of
 * Language.CHINESE and sets it, along with a slow speech rate, on the activity's engine. Codes are
 * compared case-insensitively against a fixed list, and any unlisted code falls back to English. A
 * failed init status changes nothing.
 */
package app.ui;

import android.speech.tts.TextToSpeech;

import com.o16i.languagereadingbooks.library.ui.ReaderActivity;

import app.base.Language;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final ReaderActivity activity;

    public TtsInitListener(ReaderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            // Only "ch" selects Locale.CHINESE; any other code, the ISO code "zh" included, takes
            // the English fallback.
            String lang = Language.CHINESE.getValue();

            Locale locale = null;

            if (lang.equalsIgnoreCase("en")) {
                locale = Locale.ENGLISH;
            } else if (lang.equalsIgnoreCase("de")) {
                locale = Locale.GERMAN;
            } else if (lang.equalsIgnoreCase("es")) {
                // forLanguageTag lowercases the language subtag, so "ES" gives a locale with
                // language "es".
                locale = Locale.forLanguageTag("ES");
            } else if (lang.equalsIgnoreCase("fr")) {
                locale = Locale.FRENCH;
            } else if (lang.equalsIgnoreCase("it")) {
                locale = Locale.ITALIAN;
            } else if (lang.equalsIgnoreCase("pt")) {
                locale = Locale.forLanguageTag("PT");
            } else if (lang.equalsIgnoreCase("ru")) {
                locale = Locale.forLanguageTag("RU");
            } else if (lang.equalsIgnoreCase("ar")) {
                locale = Locale.forLanguageTag("ar");
            } else if (lang.equalsIgnoreCase("ja")) {
                locale = Locale.JAPANESE;
            } else if (lang.equalsIgnoreCase("ch")) {
                locale = Locale.CHINESE;
            } else {
                locale = Locale.ENGLISH;
            }

            ReaderActivity activity = this.activity;
            activity.textToSpeech.setLanguage(locale);
            // 1.0 is the normal rate, so 0.35 speaks at about a third of normal speed.
            activity.textToSpeech.setSpeechRate(0.35f);
        }
    }
}
