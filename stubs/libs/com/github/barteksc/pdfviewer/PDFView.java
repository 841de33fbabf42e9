// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer, not served here): shows the pages of a PDF file, from a default page on, rendered with Android's PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends LinearLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    private File file;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Starts the loading chain for a PDF file on disk. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public File getFile() {
        return file;
    }

    /**
     * The file is opened and rendered on the calling thread with Android's PdfRenderer when load()
     * is called, whereas AndroidPdfViewer decodes the document in the background and renders it
     * with Pdfium.
     */
    private void show(File pdf, int defaultPage) {
        removeAllViews();
        file = pdf;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            pageCount = renderer.getPageCount();
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
            // Only the pages from the default page on are added, so earlier pages can't be
            // scrolled back to; the library keeps every page and just opens at the default one.
            for (int index = currentPage; index < pageCount; index++) {
                try (PdfRenderer.Page page = renderer.openPage(index)) {
                    int height = width * page.getHeight() / Math.max(1, page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    addPage(bitmap);
                }
            }
        } catch (Exception | LinkageError renderFailed) {
            // No PDF renderer on this host (or a file it can't read): count the page objects and
            // show a blank sheet per page.
            removeAllViews();
            pageCount = countPages(pdf);
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            for (int index = currentPage; index < pageCount; index++) {
                Bitmap blank = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                blank.eraseColor(Color.WHITE);
                addPage(blank);
            }
        }
    }

    private void addPage(Bitmap bitmap) {
        ImageView page = new ImageView(getContext());
        page.setAdjustViewBounds(true);
        page.setImageBitmap(bitmap);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static int countPages(File pdf) {
        try {
            String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                return 0;
            }
            Matcher matcher = PAGE.matcher(text);
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The loading options; a(page) is defaultPage under its shipped name. */
    public class Configurator {
        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator a(int page) {
            this.defaultPage = page;
            return this;
        }

        public void load() {
            show(file, defaultPage);
        }
    }
}
