/*
 * Tests how BookManager builds its book list from the written_books preference and how
 * loadChapters turns an unpacked epub into chapters. Files go under files/lrb/t/, the same layout
 * StartupTask unpacks into, with t as the book uid.
 */
package app.books;

import static org.junit.Assert.assertEquals;

import app.base.BaseApplication;

import com.o16i.languagereadingbooks.AppTestBase;
import com.o16i.languagereadingbooks.library.models.Book;
import com.o16i.languagereadingbooks.library.models.BookChapter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import premiumhelper.PremiumHelper;

public class BookManagerTest extends AppTestBase {

    /**
     * The preference is stored first because the list is read when BookManager is built.
     */
    private static List<Book> books(String stored) {
        PremiumHelper.Companion.getInstance().preferences.putString("written_books", stored);
        return new BookManager(BaseApplication.instance).books;
    }

    private static void write(String path, String text) throws Exception {
        File f = new File(BaseApplication.instance.getFilesDir(), "lrb/t/" + path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    @Test
    public void storedListIsUsedNonJsonFallsBackAndBadEntryKeepsEarlierBooks() {
        List<Book> b = books("{\"books\":[{\"id\":7,\"uid\":\"u\",\"title\":\"T\"}]}");
        assertEquals(1, b.size());
        assertEquals("u", b.get(0).bookUid);
        // Text that is not JSON gives the built-in list of two books.
        b = books("not json");
        assertEquals(2, b.size());
        assertEquals("da-shu", b.get(1).bookUid);
        // The bad middle entry ends parsing, so the book after it is dropped as well, not only the
        // bad entry.
        b = books("{\"books\":[{\"id\":1,\"uid\":\"a\",\"title\":\"A\"},{\"id\":\"x\"},{\"id\":3,\"uid\":\"c\",\"title\":\"C\"}]}");
        assertEquals(1, b.size());
        assertEquals("a", b.get(0).bookUid);
    }

    @Test
    public void chaptersFollowSpineFromContainerRootFile() throws Exception {
        Book book = new Book(9, "t", "T");
        // Before container.xml exists, the root file path is an empty string.
        assertEquals("", BookManager.findRootFilePath(book));
        write("META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"o/p.opf\"/></rootfiles></container>");
        write("o/p.opf", "<package><manifest><item id=\"a\" href=\"a.html\"/><item id=\"b\" href=\"b.html\"/></manifest>"
                + "<spine><itemref idref=\"b\"/><itemref idref=\"a\"/><itemref idref=\"z\"/></spine></package>");
        assertEquals("o/p.opf", BookManager.findRootFilePath(book));
        // Chapters follow the spine order b, a, z rather than the manifest order, and index counts
        // from 0 along the spine.
        List<?> chapters = BookManager.loadChapters(null, book);
        // Manifest hrefs are relative to the package file's folder
        String root = "file://" + BaseApplication.instance.getFilesDir() + "/lrb/t/o/";
        String[] paths = {root + "b.html", root + "a.html", root + "null"};
        assertEquals(3, chapters.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, ((BookChapter) chapters.get(i)).index);
            assertEquals(paths[i], ((BookChapter) chapters.get(i)).path);
        }
    }
}
