/*
 * Checks that choosing yes on the exit screen ends the MIDlet. The loop waits up to about two
 * seconds for the current MIDlet to change after the key press.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletHost
{

    @Test
    public void yesOnTheExitScreenEndsTheMidletThroughTheEndAd() throws Exception
    {
        startInMenu(0);
        // From tab 0, LEFT wraps to tab 9, the exit screen, and FIRE opens its question.
        press(KEY_LEFT);
        press(KEY_FIRE);
        assertSame(canvas.app, MIDletBridge.getCurrentMIDlet());
        press(KEY_STAR);
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == canvas.app; i++)
            Thread.sleep(10);
        assertNotSame(canvas.app, MIDletBridge.getCurrentMIDlet());
    }
}
