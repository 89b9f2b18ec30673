/*
 * Drives the shared MIDlet from MidletHost with key presses and painted frames. There is one test
 * per screen: the language choice, main menu, reading pages, room guide, remote number entry,
 * index, directions, exit question and key sound. A subclass fixes the language. Before each test
 * the MIDlet is started if it is not running yet, and the test is put back on the main menu.
 * Assertions read static state of VaastuScene, VaastuGuide, GameCanvas and SoundPlayer, and pixels
 * of the back buffer.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// One test a job of ../shared/jobs.md (but the end of EXIT, in ExitTest), run in English and in Hindi.
public abstract class JobsTest extends MidletHost
{

    /**
     * 0 from EnglishJobsTest, 1 from HindiJobsTest; expected page counts and offsets branch on it.
     */
    final int language;

    JobsTest(int language)
    {
        this.language = language;
    }

    @Before
    public void inMenu() throws Exception
    {
        // canvas is static, so only the first test in the JVM starts the MIDlet, and later tests
        // reuse it.
        if (canvas == null)
            startInMenu(language);
        backToMenu();
    }

    @Test
    public void languageScreenTakesTheChosenLanguage()
    {
        // With sceneState set to 1 by hand, FIRE reaches state 3; choosing a language then gives
        // state 2.
        VaastuScene.sceneState = 1;
        canvas.keyPressed(KEY_FIRE);
        assertEquals(3, VaastuScene.sceneState);
        paint(1);
        // DOWN switches GameCanvas.language to the other language at once, and UP switches it
        // back, so FIRE keeps the starting one.
        press(KEY_DOWN);
        assertEquals(1 - language, GameCanvas.language);
        press(KEY_UP);
        press(KEY_FIRE);
        assertEquals(2, VaastuScene.sceneState);
        assertEquals(language, GameCanvas.language);
        // Hindi uses BitmapFontRenderer and English uses BitmapFont.
        assertEquals(language == 1 ? BitmapFontRenderer.class : BitmapFont.class, GameCanvas.regularFonts[0].getClass());
    }

    @Test
    public void mainMenuMovesThroughTheTabsAndOpensOne()
    {
        press(KEY_RIGHT);
        assertEquals(1, VaastuScene.menuIndex);
        int framed = 0;
        // The red pixel at (89, 37) is lit on 14 of 21 frames after moving to tab 1.
        for (int i = 0; i < 21; i++)
        {
            paint(1);
            if (pixel(89, 37) == 0xff0000)
                framed++;
        }
        assertEquals(14, framed);
        // LEFT returns to tab 0, whose FIRE opens submenu page 0.
        press(KEY_LEFT);
        press(KEY_FIRE);
        assertTrue(VaastuScene.subMenuActive);
        assertEquals(0, VaastuScene.menuPage);
    }

    @Test
    public void readingPagesPageTheirTextAndGoBack()
    {
        // The tabs that open reading text, with their English page counts; Hindi expects one page
        // each.
        int[] tabs = {0, 1, 5, 6, 7, 8};
        int[] englishPages = {2, 3, 7, 2, 1, 4};
        VaastuScene scene = GameCanvas.menuScreen;
        for (int t = 0; t < tabs.length; t++)
        {
            backToMenu();
            press(KEY_RIGHT, tabs[t]);
            press(KEY_FIRE);
            // Tab 1 opens with no pageText, so startTime is moved back 2000 ms and a frame is
            // painted before the pages are counted.
            if (tabs[t] == 1)
            {
                assertNull(scene.pageText);
                scene.startTime -= 2000;
                paint(1);
            }
            // Ceiling division of lines by lines a page, e.g. 25 lines at 10 a page gives 2 + 1 =
            // 3 pages.
            int pages = scene.lineOffsets.length / scene.linesPerPage + (scene.lineOffsets.length % scene.linesPerPage > 0 ? 1 : 0);
            assertEquals(language == 1 ? 1 : englishPages[t], pages);
            press(KEY_DOWN);
            // DOWN advances one page only when a second page exists; otherwise the offset stays 0.
            assertEquals(pages > 1 ? scene.linesPerPage : 0, scene.textOffset);
            press(KEY_UP);
            assertEquals(0, scene.textOffset);
            press(KEY_POUND);
            assertFalse(VaastuScene.subMenuActive);
        }
    }

    @Test
    public void roomGuideShowsTheRoomItsTextAndTheNextRoom()
    {
        openGuide();
        VaastuGuide guide = GameCanvas.roomScreen;
        assertEquals(1, GameCanvas.screenState);
        assertEquals(0, guide.mode);
        int room = VaastuGuide.tabIndex;
        // The current room's image is loaded.
        assertNotNull(guide.homeImages[guide.tabImageIds[room]]);
        press(KEY_DOWN);
        assertTrue(guide.textScrolled);
        press(KEY_UP);
        assertFalse(guide.textScrolled);
        // RIGHT puts the guide in mode 2; after 12 frames it is back in mode 0 at the next room,
        // wrapping after room index 23.
        press(KEY_RIGHT);
        assertEquals(2, guide.mode);
        paint(12);
        assertEquals(0, guide.mode);
        assertEquals((room + 1) % 24, VaastuGuide.tabIndex);
        press(KEY_LEFT);
        paint(12);
        assertEquals(room, VaastuGuide.tabIndex);
        // POUND returns to the main screen on menu page 3, the index, with the shown room
        // selected.
        press(KEY_POUND);
        assertEquals(0, GameCanvas.screenState);
        assertEquals(3, VaastuScene.menuPage);
        assertEquals(room, GameCanvas.menuScreen.selectedIndex);
        // FIRE reopens the guide from the index, and STAR then leaves to the main menu with the
        // submenu closed.
        press(KEY_FIRE);
        paint(12);
        press(KEY_STAR);
        assertEquals(0, GameCanvas.screenState);
        assertFalse(VaastuScene.subMenuActive);
    }

    @Test
    public void remoteEntryGoesToTheTypedRoomAndPoundGoesBack()
    {
        openGuide();
        VaastuGuide guide = GameCanvas.roomScreen;
        // NUM0 opens number entry (mode 3); typing 1, 9 and STAR jumps to tabIndex 18, one less
        // than the typed room.
        press(KEY_NUM0);
        assertEquals(3, guide.mode);
        press(KEY_NUM1);
        press(KEY_NUM9);
        press(KEY_STAR);
        paint(12);
        assertEquals(0, guide.mode);
        assertEquals(18, VaastuGuide.tabIndex);
        // POUND cancels the entry and leaves the room unchanged.
        press(KEY_NUM0);
        press(KEY_POUND);
        paint(5);
        assertEquals(0, guide.mode);
        assertEquals(18, VaastuGuide.tabIndex);
    }

    @Test
    public void indexOpensTheRoomGuideAtTheChosenRoom()
    {
        // Reset so that DOWN twice and UP once leave entry 1 selected.
        GameCanvas.menuScreen.selectedIndex = 0;
        GameCanvas.menuScreen.listOffset = 0;
        press(KEY_RIGHT, 3);
        press(KEY_FIRE);
        assertEquals(3, VaastuScene.menuPage);
        press(KEY_DOWN, 2);
        press(KEY_UP);
        press(KEY_FIRE);
        assertEquals(1, GameCanvas.screenState);
        assertEquals(1, VaastuGuide.tabIndex);
        paint(30);
        assertEquals(0, GameCanvas.roomScreen.mode);

        // STAR on the index page closes the submenu.
        backToMenu();
        press(KEY_RIGHT, 3);
        press(KEY_FIRE);
        press(KEY_STAR);
        assertFalse(VaastuScene.subMenuActive);
    }

    @Test
    public void directionsChangeAndShowTheirText()
    {
        VaastuScene scene = GameCanvas.menuScreen;
        press(KEY_RIGHT, 4);
        press(KEY_FIRE);
        assertEquals(4, VaastuScene.menuPage);
        assertEquals(0, scene.directionIndex);
        // From direction 0, LEFT wraps to 7 and sets subState 2 for bannerWidths.length frames,
        // after which it is back to 0.
        press(KEY_LEFT);
        assertEquals(7, scene.directionIndex);
        assertEquals(2, scene.subState);
        paint(GameCanvas.bannerWidths.length);
        assertEquals(0, scene.subState);
        press(KEY_RIGHT);
        paint(GameCanvas.bannerWidths.length);
        assertEquals(0, scene.directionIndex);
        // FIRE shows the direction text: 6 pages in English and 1 in Hindi, so DOWN moves the
        // offset to 10 only in English.
        press(KEY_FIRE);
        assertEquals(1, scene.subState);
        assertEquals(language == 1 ? 1 : 6, scene.pageCount);
        press(KEY_DOWN);
        assertEquals(language == 1 ? 0 : 10, scene.textOffset);
        // POUND closes the text, STAR reopens it, and two POUNDs close the text and then the
        // submenu.
        press(KEY_POUND);
        assertEquals(0, scene.subState);
        press(KEY_STAR);
        assertEquals(1, scene.subState);
        press(KEY_POUND);
        press(KEY_POUND);
        assertFalse(VaastuScene.subMenuActive);
    }

    @Test
    public void exitAsksAndPoundGoesBackToTheMenu()
    {
        // Nine RIGHTs reach tab 9. POUND answers the exit question without ending the MIDlet.
        press(KEY_RIGHT, 9);
        press(KEY_FIRE);
        assertEquals(9, VaastuScene.menuPage);
        press(KEY_POUND);
        assertFalse(VaastuScene.subMenuActive);
        assertEquals(0, GameCanvas.screenState);
    }

    @Test
    public void movesPlayTheKeySound()
    {
        // Sound 0 is stopped first, so a playing sound must have come from the RIGHT press.
        SoundPlayer.stopSound(0);
        assertFalse(SoundPlayer.isPlaying(0));
        press(KEY_RIGHT);
        assertTrue(SoundPlayer.isPlaying(0));
    }
}
