/*
 * Runs every JobsTest job in language 1, Hindi, and adds checks of the Hindi font. These cover how
 * formatInt codes digits and which widths measureText adds. A hand-built BitmapFontRenderer also
 * draws a string into a 30×4 black image, and its top row is read back pixel by pixel.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class HindiJobsTest extends JobsTest
{

    public HindiJobsTest()
    {
        super(1);
    }

    @Test
    public void formatIntCodesEachDigitAfterTheCodeBase()
    {
        // Digit d is coded as (60 + d) << 3, so 7 gives 67 << 3, and 10 gives 61 << 3 followed by
        // 60 << 3.
        assertEquals("" + (char)(67 << 3), GameCanvas.regularFonts[0].formatInt(7));
        assertEquals("" + (char)(61 << 3) + (char)(60 << 3), GameCanvas.regularFonts[0].formatInt(10));
        assertEquals("" + (char)(60 << 3), GameCanvas.regularFonts[0].formatInt(0));
    }

    @Test
    public void measureTextAddsGlyphSpaceWideAndVowelWidthsAndSkipsMarks()
    {
        TextRenderer hindi = GameCanvas.regularFonts[0];
        // The two digit codes of 24 measure 12 px together.
        assertEquals(12, hindi.measureText(hindi.formatInt(24)));
        String glyphSpaceWide = "" + (char)(1 << 3) + (char)(125 << 3) + (char)(1 << 3 | 0x400);
        // Glyph 1, code 125 << 3 and glyph 1 with bit 0x400 set measure 20 px, written as 7 + 4 +
        // 9.
        assertEquals(7 + 4 + 9, hindi.measureText(glyphSpaceWide));
        assertEquals(7 + 2, hindi.measureText("" + (char)(1 << 3 | 2)));
        // The code 0x1f after a 0x8000-flagged glyph adds no width, so the total is glyph 1's 7
        // px.
        assertEquals(7, hindi.measureText("" + (char)(1 << 3 | 0x8000) + (char)0x1f));
    }

    @Test
    public void fontWithMainGlyphsAfterOtherUnitsDrawsSpacesAndLowerMarksOnceAndMeasuresItsGlyphs()
    {
        // units: 0 a 1 px mark (rendara and lower mark), 1 the 5 px main glyph 1; a 1 px gap between glyphs
        TextRenderer font = new BitmapFontRenderer("/hindiFontImageYellow.png", new byte[] {0, 0, 1, 0, 0, 0}, (byte)8, new byte[] {1, 5}, new byte[] {1, 5}, (byte)4, new int[2], new int[2], new byte[] {0, -2}, new byte[] {1}, new byte[1], new byte[1], (byte)1, 0, 128, 128);
        // A glyph flagged 0x8000 | 0x800 followed by char 1, then code 125 << 3, then glyph 1.
        String markedSpaceGlyph = "" + (char)(0x8000 | 0x800 | 1 << 3) + (char)1 + (char)(125 << 3) + (char)(1 << 3);
        // 16 px: each glyph is 5 px and is followed by a 1 px gap, and code 125 adds 4.
        assertEquals(5 + 1 + 4 + 1 + 5, font.measureText(markedSpaceGlyph));
        Image image = Image.createImage(30, 4);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 30, 4);
        // The string is drawn at x 10, y 0. Only row 0 is read back, as '#' for lit pixels and '.'
        // for black.
        font.drawText(g, markedSpaceGlyph, 10, 0, 0, true);
        int[] rgb = new int[30];
        image.getRGB(rgb, 0, 30, 0, 0, 30, 1);
        StringBuffer painted = new StringBuffer();
        for (int x = 0; x < 30; x++)
            painted.append((rgb[x] & 0xffffff) == 0 ? '.' : '#');
        // marks at 9, the glyph at 10..14, the gap and the space, the glyph at 20..24
        assertEquals(".........######.....#####.....", painted.toString());
    }
}
