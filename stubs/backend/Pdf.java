/*
 * Part of the backend stand-in (see Backend): the PDF documents it serves (a bill, a receipt), written with Apache
 * PDFBox: one A4 page, a bold title, then one "label: value" line per row, in the standard Helvetica font.
 */
package backend;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

final class Pdf {
    private Pdf() {
    }

    /** One page with the title and a line for each row (label, value); the PDF's bytes. */
    static byte[] page(String title, List<String[]> rows) {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            float y = page.getMediaBox().getHeight() - 60;
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA_BOLD, 16);
                content.newLineAtOffset(50, y);
                content.showText(plain(title));
                content.setFont(PDType1Font.HELVETICA, 11);
                for (String[] row : rows) {
                    content.newLineAtOffset(0, -20);
                    content.showText(plain(row[0] + ": " + (row[1] == null ? "" : row[1])));
                }
                content.endText();
            }
            document.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The no-break spaces of formatted amounts as plain spaces (the font's encoding has no other). */
    private static String plain(String text) {
        return text.replace('\u00a0', ' ').replace('\u202f', ' ');
    }
}
