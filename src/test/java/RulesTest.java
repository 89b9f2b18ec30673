/*
 * Checks in English the rules the JobsTest jobs rest on. These are text wrapping and coding with
 * the regular font, and the paging limits of menu and guide text. Also covered are wrap-around of
 * menu tabs and rooms, the 1 to 24 range of remote entry, index list scrolling, and IntStack
 * returning -1 when empty. Setup starts the MIDlet once in English and returns to the main menu
 * before each test.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// The rules that the jobs rest on, in English.
public class RulesTest extends MidletHost
{

    @Before
    public void inMenu() throws Exception
    {
        // The static canvas means the MIDlet is started only once per JVM.
        if (canvas == null)
            startInMenu(0);
        backToMenu();
    }

    @Test
    public void wrapTextStartsLinesAfterSpacesAtForcedBreaksAndInsideLongWords()
    {
        TextRenderer font = GameCanvas.regularFonts[0];
        // 6 px a letter, 4 a space: nine letters to a line of 54 px
        assertArrayEquals(new int[] {0, 10}, font.wrapText(font.toDisplayText("AAAA AAAA AAAA"), 54));
        // Each ^ forces a break, so lines start after the first ^ at 5 and after the second at 6.
        assertArrayEquals(new int[] {0, 5, 6}, font.wrapText(font.toDisplayText("AAAA^^AAAA"), 54));
        // 25 letters with no space split every 9 letters, since 9 × 6 = 54.
        assertArrayEquals(new int[] {0, 9, 18}, font.wrapText(font.toDisplayText("AAAAAAAAAAAAAAAAAAAAAAAAA"), 54));
    }

    @Test
    public void toDisplayTextCodesGlyphsSpacesAndBreaksAndMeasureTextAddsAdvances()
    {
        TextRenderer font = GameCanvas.regularFonts[0];
        // Expected codes in order: A 0, 0 26, . 38, ' 52, © 54, space 125, ^ 126.
        String codes = font.toDisplayText("A0.'\u00a9 ^");
        int[] expected = {0, 26, 38, 52, 54, 125, 126};
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], codes.charAt(i));
        assertEquals(6 + 4 + 2 + 6, font.measureText("A .0"));
        // The tab measures 4 px, the same as a space.
        assertEquals(6 + 4 + 6, font.measureText("A\tB"));
    }

    @Test
    public void pagingStopsAtTheLastAndTheFirstPage()
    {
        VaastuScene scene = GameCanvas.menuScreen;
        // Tab 0 has two English pages, so three DOWNs stop at the second page's offset 11, and
        // three UPs stop at 0.
        press(KEY_FIRE);
        press(KEY_DOWN, 3);
        assertEquals(11, scene.textOffset);
        press(KEY_UP, 3);
        assertEquals(0, scene.textOffset);

        backToMenu();
        // The guide starts at room 0 with pageText cleared.
        VaastuGuide.tabIndex = 0;
        GameCanvas.roomScreen.pageText = null;
        openGuide();
        VaastuGuide guide = GameCanvas.roomScreen;
        // Thirty DOWNs stop at offset 77, and thirty UPs return to 0 and clear textScrolled.
        press(KEY_DOWN, 30);
        assertTrue(guide.textScrolled);
        assertEquals(77, guide.textOffset);
        press(KEY_UP, 30);
        assertEquals(0, guide.textOffset);
        assertFalse(guide.textScrolled);
    }

    @Test
    public void menuAndRoomsWrapAround()
    {
        press(KEY_LEFT);
        assertEquals(9, VaastuScene.menuIndex);
        press(KEY_RIGHT);
        assertEquals(0, VaastuScene.menuIndex);

        openGuide();
        // Typing 24 selects index 23, the last room; RIGHT wraps to 0 and LEFT back to 23.
        press(KEY_NUM0);
        press(KEY_NUM2);
        press(KEY_NUM4);
        press(KEY_STAR);
        paint(12);
        assertEquals(23, VaastuGuide.tabIndex);
        press(KEY_RIGHT);
        paint(12);
        assertEquals(0, VaastuGuide.tabIndex);
        press(KEY_LEFT);
        paint(12);
        assertEquals(23, VaastuGuide.tabIndex);
    }

    @Test
    public void remoteTakesRoomNumbersFromOneToTwentyFour()
    {
        openGuide();
        VaastuGuide guide = GameCanvas.roomScreen;
        press(KEY_NUM0);
        // STAR with nothing typed stays in entry mode 3.
        press(KEY_STAR);
        assertEquals(3, guide.mode);
        press(KEY_NUM2);
        // A digit that would push the number past 24 is ignored: 25 keeps 2, 31 keeps 3 and 199
        // keeps 19. CLEAR drops the last digit.
        press(KEY_NUM5);
        assertEquals(2, guide.numberEntry);
        press(KEY_NUM4);
        assertEquals(24, guide.numberEntry);
        press(KEY_CLEAR);
        press(KEY_CLEAR);
        press(KEY_NUM3);
        press(KEY_NUM1);
        assertEquals(3, guide.numberEntry);
        press(KEY_CLEAR);
        press(KEY_NUM1);
        press(KEY_NUM9);
        press(KEY_NUM9);
        assertEquals(19, guide.numberEntry);
        press(KEY_CLEAR);
        assertEquals(1, guide.numberEntry);
        // STAR with 1 typed starts the move (mode 2) to tabIndex 0.
        press(KEY_STAR);
        assertEquals(2, guide.mode);
        assertEquals(0, VaastuGuide.tabIndex);
    }

    @Test
    public void indexScrollsItsListAtBothEnds()
    {
        VaastuScene scene = GameCanvas.menuScreen;
        scene.selectedIndex = 0;
        scene.listOffset = 0;
        press(KEY_RIGHT, 3);
        press(KEY_FIRE);
        press(KEY_UP);
        assertEquals(0, scene.selectedIndex);
        assertEquals(0, scene.listOffset);
        // The offsets show ten visible rows: 10 − 1 + 1 and 23 − 14 + 1. UP at the top and DOWN
        // past the end stay put.
        press(KEY_DOWN, 10);
        assertEquals(10, scene.selectedIndex);
        assertEquals(1, scene.listOffset);
        press(KEY_DOWN, 20);
        assertEquals(23, scene.selectedIndex);
        assertEquals(14, scene.listOffset);
        press(KEY_UP, 23);
        assertEquals(0, scene.selectedIndex);
        assertEquals(0, scene.listOffset);
    }

    @Test
    public void intStackPopsItsItemsDownToTheLastThenMinusOne()
    {
        IntStack stack = new IntStack();
        stack.push(5);
        stack.push(7);
        assertEquals(7, stack.pop());
        assertEquals(5, stack.pop());
        // Popping an empty stack gives -1, and pushing afterwards still works.
        assertEquals(-1, stack.pop());
        stack.push(3);
        assertEquals(3, stack.peek());
    }
}
