/*
 * Starts the MIDlet and checks the loading screen. Each painted frame raises introStep by one up
 * to 10 and turns the bar pixel at x = 14 + 10 × step green. Then sceneState becomes 1 with the
 * fonts and sound players loaded. The title pixel shows the font colour on 7 of 11 frames.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends MidletHost
{

    @Test
    public void loadingScreenFillsItsBarInTenStepsThenTheTitleBlinks() throws Exception
    {
        start();
        assertTrue(canvas.app.screenShown);
        // The count starts from the current introStep, since start() may already have painted
        // frames.
        for (int step = GameCanvas.menuScreen.introStep; step < 10; step++)
        {
            assertEquals(0, VaastuScene.sceneState);
            paint(1);
            assertEquals(step + 1, GameCanvas.menuScreen.introStep);
            if (step > 0)
                assertEquals(0x00ff00, pixel(14 + 10 * step - 1, 122));
            assertEquals(0xffffff, pixel(14 + 10 * step, 122));
        }
        paint(1);
        assertEquals(1, VaastuScene.sceneState);
        assertNotNull(GameCanvas.regularFonts[2]);
        assertNotNull(SoundPlayer.players[0]);

        // "PRESS 5" in font1's colour, on 7 frames of 11
        int shown = 0;
        for (int i = 0; i < 11; i++)
        {
            paint(1);
            if (pixel(45, 122) == 0xffff78)
                shown++;
        }
        assertEquals(7, shown);
    }
}
