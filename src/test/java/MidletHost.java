import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

// Starts Vaastu_Shastra_SE1 in MicroEmulator's headless host as the phone starts it (through the ad stand-in),
// then stops the canvas's animation thread: the tests paint the frames and press the keys themselves.
// The classes keep static state, so there is one MIDlet per JVM (surefire forks one for each test class).
public class MidletHost implements UiConstants
{

    static GameCanvas canvas;
    static Image frame;
    static final int KEY_STAR = 42;

    static void start() throws Exception
    {
        if (canvas != null)
            return;
        // The system class loader makes the MIDlet's classes the same ones whose static fields the
        // tests read.
        Headless.main(new String[] {"--usesystemclassloader", "Vaastu_Shastra_SE1"});
        // Wait up to 10 s for the ad step to hand over to the GameCanvas.
        for (int i = 0; i < 1000 && !(Vaastu_Shastra_SE1.display != null && Vaastu_Shastra_SE1.display.getCurrent() instanceof GameCanvas); i++)
            Thread.sleep(10);
        canvas = (GameCanvas)Vaastu_Shastra_SE1.display.getCurrent();
        // hideNotify stops the animation thread, so only the tests advance frames from here on.
        canvas.hideNotify();
        Thread.sleep(200);
        // wait for the frames that the animation thread asked for
        final Object served = new Object();
        synchronized (served)
        {
            Vaastu_Shastra_SE1.display.callSerially(new Runnable() {
                public void run()
                {
                    synchronized (served)
                    {
                        served.notify();
                    }
                }
            });
            // The runnable runs only after the serial calls queued before it, so the wait ends
            // once those are served; it waits 5 s at most.
            served.wait(5000);
        }
        // This image only provides a Graphics to paint with; pixel reads GameCanvas.backBuffer
        // instead.
        frame = Image.createImage(128, 128);
    }

    // loading and title screen, then the language screen and the main menu
    static void startInMenu(int language) throws Exception
    {
        start();
        // 12 frames cover the ten loading steps and reach the title screen.
        paint(12);
        press(KEY_FIRE);
        if (language == 1)
            press(KEY_DOWN);
        press(KEY_FIRE);
    }

    static void paint(int frames)
    {
        for (int i = 0; i < frames; i++)
            canvas.paint(frame.getGraphics());
    }

    static void press(int keyCode)
    {
        canvas.keyPressed(keyCode);
        // One frame is painted after each key, so the key's effect is applied and drawn before the
        // test checks it.
        paint(1);
    }

    static void press(int keyCode, int times)
    {
        for (int i = 0; i < times; i++)
            press(keyCode);
    }

    // the main menu at INTRO, as * leaves the room guide
    static void backToMenu()
    {
        // The statics are set directly, so each test gets the same menu state without any key
        // presses.
        GameCanvas.screenState = 0;
        VaastuScene.sceneState = 2;
        VaastuScene.subMenuActive = false;
        VaastuScene.menuIndex = 0;
        GameCanvas.menuScreen.subState = 0;
        paint(1);
    }

    // ENTER from the main menu: the room guide, after its opening animations
    static void openGuide()
    {
        press(KEY_RIGHT, 2);
        press(KEY_FIRE);
        paint(30);
    }

    static int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        GameCanvas.backBuffer.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off, so callers compare plain RGB values.
        return rgb[0] & 0xffffff;
    }
}
