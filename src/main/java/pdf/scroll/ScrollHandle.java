/*
 * Contract for a scroll indicator bound to a PDFView, which it sets up, positions, shows and
 * hides.
 */
package pdf.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void refresh();

    void setScroll(float position);

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

}
