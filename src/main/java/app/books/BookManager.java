package app.books;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.Book;
import com.o16i.languagereadingbooks.library.models.BookChapter;

import app.base.BaseApplication;

import config.ValueSource;

import monetization.Preferences;

import premiumhelper.PremiumHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class BookManager {

    /**
     * Filled only by the constructor, in the order of the JSON "books" array; it stays empty if
     * that JSON cannot be parsed.
     */
    public final ArrayList<Book> books = new ArrayList<>();

    public BookManagerListener listener;

    public interface BookManagerListener {

    }

    // Returns the "full-path" of the first rootfile in the book's META-INF/container.xml, or "" if none is found.
    public static String findRootFilePath(Book b) {

        // Declared before the try so the finally block can reach it; it stays null when the parser
        // or the file cannot be opened.
        FileInputStream in_s = null;
        try {

            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();

            // For bookUid "abc" this opens <filesDir>/lrb/abc/META-INF/container.xml; a missing
            // file throws and ends in the catch below.
            File file = new File(BaseApplication.instance.getFilesDir(), "lrb/" + b.bookUid + "/META-INF/container.xml");

            in_s = new FileInputStream(file);

            // With namespace processing off, getName returns the tag as written, so a prefixed tag
            // such as "x:rootfile" would not match the check below.
            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xmlPullParser.setInput(in_s, null);

            // next() advances before the first check, so START_DOCUMENT is skipped; the scan
            // returns at the first rootfile that has a full-path attribute and ignores any later
            // ones.
            while (xmlPullParser.next() != XmlPullParser.END_DOCUMENT) {

                int eventType = xmlPullParser.getEventType();

                if (eventType == XmlPullParser.START_TAG) {

                    String targetTag = xmlPullParser.getName();

                    if (targetTag.equalsIgnoreCase("rootfile")) {
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            String attrKey = xmlPullParser.getAttributeName(i);
                            if (attrKey.equalsIgnoreCase("full-path")) {
                                return xmlPullParser.getAttributeValue(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception exc) {
            Log.i("xmlparser-exc", exc.getMessage());
        } finally {
            // Closed on every way out, the early return included
            try {
                if (in_s != null) {
                    in_s.close();
                }
            } catch (IOException ignored) {
            }
        }

        // Reached when no rootfile carries full-path or when parsing failed; loadChapters then
        // gets "" and its own file open fails.
        return "";
    }

    // Loads the book list from the stored JSON, falling back to the bundled raw resource when it is missing or invalid.
    public BookManager(Context context) {

        // The stored list is read through the PremiumHelper preferences singleton, with "" as the
        // default when the key is absent.
        Preferences preferences = PremiumHelper.Companion.getInstance().preferences;
        String jsonStr = ValueSource.DefaultImpls.getString(preferences, "written_books", "");

        boolean isValidJson = false;

        // An empty or missing value leaves isValidJson false, which selects the raw resource.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // The parsed object is discarded; this only tests the syntax, and a JSON array
                // also counts as valid.
                JSONObject jsonObject = new JSONObject(jsonStr);
                isValidJson = true;
            } catch (JSONException jsonException) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    isValidJson = true;
                } catch (JSONException ex) {
                    isValidJson = false;
                }
            }
        }

        if (!isValidJson) {
            BaseApplication app = BaseApplication.instance;
            jsonStr = app.loadJSONFromRaw(context, R.raw.written_books);
        }


        // Each entry must be an object with an int "id" and string "uid" and "title"; a missing
        // field throws, which ends the loop and keeps only the books added before it.
        try {
            JSONObject result = new JSONObject(jsonStr);
            JSONArray entries = result.getJSONArray("books");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject obj = entries.getJSONObject(i);
                int id = obj.getInt("id");
                String bookUid = obj.getString("uid");
                String bookName = obj.getString("title");
                Book book = new Book(id, bookUid, bookName);
                books.add(book);
            }
            Log.i("BooksManager", "DidParseBooks");
        } catch (Exception e) {
            Log.i("BooksManager", e.getMessage());
        }
    }

    /**
     * Joins the two strings with no separator, so dirPath must end with "/": "/data/x/" + "lrb"
     * gives "/data/x/lrb". mkdirs also creates any missing parent folders.
     */
    public static void createDirectory(final String folderName, final String dirPath) {
        File file = new File(dirPath + folderName);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    // Reads the package document's manifest items and returns the chapters in spine order.
    public static ArrayList loadChapters(final BookManager bm, final Book book) {

        // Raw list of BookChapter, returned to the caller even when parsing stopped early.
        ArrayList book_chapters = new ArrayList();
        // Manifest id to href; a repeated id keeps the href of its last item.
        HashMap<String, String> item_map = new HashMap<>();
        // Spine idrefs in document order, which becomes the chapter order; repeats are kept.
        ArrayList spine_items = new ArrayList();
        // Manifest hrefs are relative to the folder of the package file
        String rootFolder = "";
        FileInputStream in_s2 = null;

        try {

            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();

            String rootFilePath = BookManager.findRootFilePath(book);
            // For "OEBPS/content.opf" this gives "OEBPS/"; with no slash, or with "", lastIndexOf
            // returns -1 and the folder is "".
            rootFolder = rootFilePath.substring(0, rootFilePath.lastIndexOf('/') + 1);

            File file = new File(BaseApplication.instance.getFilesDir(), "lrb/" + book.bookUid + "/" + rootFilePath);

            in_s2 = new FileInputStream(file);

            xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xmlPullParser.setInput(in_s2, null);

            while (xmlPullParser.next() != XmlPullParser.END_DOCUMENT) {

                int eventType = xmlPullParser.getEventType();
                // Declared inside the loop, so every event starts from empty values: an item
                // without an id is stored under "" and an itemref without an idref adds "".
                String targetTag = "";
                String attribKeyName;
                String attribKeyValue = "";
                String entryHref = "";

                switch (eventType) {

                    case XmlPullParser.START_TAG:

                        targetTag = xmlPullParser.getName();

                        if (targetTag.equalsIgnoreCase("item")) {

                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {

                                attribKeyName = xmlPullParser.getAttributeName(i);

                                if (attribKeyName.equalsIgnoreCase("id")) {
                                    attribKeyValue = xmlPullParser.getAttributeValue(i);
                                } else if (attribKeyName.equalsIgnoreCase("href")) {
                                    entryHref = xmlPullParser.getAttributeValue(i);
                                }
                            }
                            // Stored even when id or href is missing, using "" for the missing
                            // part.
                            item_map.put(attribKeyValue, entryHref);
                        } else if (targetTag.equalsIgnoreCase("itemref")) {
                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                attribKeyName = xmlPullParser.getAttributeName(i);

                                if (attribKeyName.equalsIgnoreCase("idref")) {
                                    attribKeyValue = xmlPullParser.getAttributeValue(i);
                                }
                            }
                            // The spine order comes from these adds, one per itemref tag.
                            spine_items.add(attribKeyValue);
                        }

                        break;
                }
            }
        } catch (Exception exc) {
            Log.i("xmlparser-exc", exc.getMessage());
        } finally {
            try {
                if (in_s2 != null) {
                    in_s2.close();
                }
            } catch (IOException ignored) {
            }
        }

        // Runs after the stream is closed and even when parsing failed partway, so only itemrefs
        // read before the error become chapters; chapter index i counts from 0.
        for (int i = 0; i < spine_items.size(); i++) {
            String key = (String) spine_items.get(i);
            // An idref with no matching manifest item gives null here, and the concatenation below
            // turns it into the text "null", e.g. "OEBPS/null".
            String href = item_map.get(key);
            href = rootFolder + href;

            String path = "file://" + BaseApplication.instance.getFilesDir() + "/lrb/" + book.bookUid + "/" + href;
            new File(path);
            book_chapters.add(new BookChapter(i, path));
        }

        return book_chapters;
    }
}
