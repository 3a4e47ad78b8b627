/*
 * Robolectric shadow of PdfiumCore that reads a PDF file as text instead of parsing it natively.
 * newDocument scans each obj...endobj body for page objects and MediaBox sizes. It then stores the
 * list of page sizes, in points, under a new pointer in a static map. Page count and page size
 * queries look that pointer up, and closing the document removes it. Loading a page yields a
 * computed pointer, and pages have no links.
 */
package com.GarriRa.TongKai.testing;

import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test-side stand-in for Pdfium's native core, which cannot load on the JVM: a document is read
 * from its file as text, one page for each page object, each of the size its MediaBox gives (or the
 * one it inherits, else US Letter). Pages are not drawn: rendering leaves the bitmap as it is.
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    /**
     * The lazy match ends each object body at its first endobj, and DOTALL lets a body span
     * several lines.
     */
    private static final Pattern OBJECT = Pattern.compile("obj(.*?)endobj", Pattern.DOTALL);
    /**
     * The negative lookahead stops "/Type /Pages", the page tree node, from counting as a page.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    /**
     * Captures the four numbers in the order llx lly urx ury; width is urx minus llx, and height
     * is ury minus lly.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");
    /**
     * Pointers start at 1 and only grow, so a closed document's pointer is not handed out again.
     */
    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final Map<Long, List<float[]>> documents = new ConcurrentHashMap<>();

    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        String text;
        // The whole file is read before matching. ISO_8859_1 maps each byte to exactly one char,
        // so binary stream data cannot fail to decode.
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        }
        // A file without the header is refused with an IOException, so it never reaches the scan.
        if (!text.startsWith("%PDF")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // 612 by 792 points is US Letter, 8.5 by 11 inches at 72 points per inch, used until a
        // /Pages node gives its own box.
        float[] inherited = {612, 792};
        List<float[]> pages = new ArrayList<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(1);
            Matcher box = MEDIA_BOX.matcher(body);
            // For example, [0 0 595 842] gives {595, 842}, and [10 20 110 220] gives {100, 200};
            // with no box the size is null.
            float[] size = box.find() ? new float[]{
                    Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))} : null;
            // A page uses its own box, or else the last box taken from a body containing /Pages
            // earlier in the file. A /Pages box that appears after its pages does not reach them.
            if (PAGE.matcher(body).find()) {
                pages.add(size != null ? size : inherited);
            } else if (size != null && body.contains("/Pages")) {
                inherited = size;
            }
        }
        // Each page count and size call is looked up through this pointer in documents.
        long pointer = nextPointer.getAndIncrement();
        documents.put(pointer, pages);
        PdfDocument document = ReflectionHelpers.callConstructor(PdfDocument.class);
        // The library passes mNativeDocPtr back into the native calls below, which is how they
        // find this document's entry.
        ReflectionHelpers.setField(document, "mNativeDocPtr", pointer);
        ReflectionHelpers.setField(document, "parcelFileDescriptor", fd);
        return document;
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return documents.get(docPtr).size();
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        float[] points = documents.get(docPtr).get(pageIndex);
        // Converts points to pixels at dpi/72. For example, at 144 dpi, 612 by 792 points gives
        // 1224 by 1584; at 96 dpi, 612 gives 816.
        return new Size(Math.round(points[0] * dpi / 72), Math.round(points[1] * dpi / 72));
    }

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        // For example, document 3 page 0 gives 300001. The result is never zero, and it stays
        // distinct across documents for page indexes below 99999.
        return docPtr * 100000 + pageIndex + 1;
    }

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        // No page ever has links, so the list is always empty.
        return new long[0];
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) {
        // Drops the page sizes, so that pointer finds no entry afterwards.
        documents.remove(docPtr);
    }
}
