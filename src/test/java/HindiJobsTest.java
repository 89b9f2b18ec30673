import static org.junit.Assert.*;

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
        assertEquals("" + (char)(67 << 3), GameCanvas.regularFonts[0].formatInt(7));
        assertEquals("" + (char)(61 << 3) + (char)(60 << 3), GameCanvas.regularFonts[0].formatInt(10));
        assertEquals("" + (char)(60 << 3), GameCanvas.regularFonts[0].formatInt(0));
    }

    @Test
    public void measureTextAddsGlyphSpaceWideAndVowelWidthsAndSkipsMarks()
    {
        TextRenderer hindi = GameCanvas.regularFonts[0];
        assertEquals(12, hindi.measureText(hindi.formatInt(24)));
        String glyphSpaceWide = "" + (char)(1 << 3) + (char)(125 << 3) + (char)(1 << 3 | 0x400);
        assertEquals(7 + 4 + 9, hindi.measureText(glyphSpaceWide));
        assertEquals(7 + 2, hindi.measureText("" + (char)(1 << 3 | 2)));
        assertEquals(7, hindi.measureText("" + (char)(1 << 3 | 0x8000) + (char)0x1f));
    }
}
