/*
 * Hosts the app's screens on a MIDP Canvas. While the canvas is shown, a background thread
 * requests a repaint every FRAME_DELAY milliseconds. paint draws the screen chosen by screenState
 * into a shared off-screen image and copies it to the display, and keyPressed sends keys to that
 * same screen. The back buffer and both screens are static and are replaced whenever a GameCanvas
 * is constructed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas
  implements Runnable, UiConstants
{
  Vaastu_Shastra_SE1 app;
  public static Image backBuffer;
  public static Graphics backGraphics;
  static VaastuScene menuScreen;
  static VaastuGuide roomScreen;
  static TextRenderer[] regularFonts;
  static TextRenderer[] boldFonts;
  static String[][] roomNames = { { "BEDROOMS", "BALCONY / TERRACE", "BATHROOM", "DINING ROOM", "DOORS", "DRAWING ROOM", "ENTERTAINMENT ROOM", "GARAGES", "GUARD ROOM", "KITCHEN", "LAUNDRY", "MAIN GATE", "MAIN SWITCH", "MEZZANINE FLOOR", "OPEN SPACE", "PORTICO", "PRAYER ROOM", "SAFE", "STAIRCASE", "STORE ROOM", "STUDY ROOM", "WATER TANK", "WELL & TUBE WELL", "WINDOWS" }, { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" } };
  static String hintText = "PRESS 5";
  static Image menuBackground;
  static Image yellowTab;
  static Image arrowLeft;
  static Image yellowTabFlipped;
  static Image arrowRight;
  /**
   * 0 shows menuScreen, 1 shows roomScreen, and 2 ends the app on the next paint; any other value
   * only copies the existing buffer.
   */
  static int screenState = 0;
  static int frameCounter;
  public static final Font fontPlain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  public static final Font fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  static int cursorIndex = 0;
  static int[] bannerWidths = { 112, 16, 32, 48, 64, 80, 96 };
  static int bannerStep = 0;
  static int language;

  /**
   * Serves as the run flag: run keeps looping only while this field still refers to its own
   * thread.
   */
  volatile Thread animThread = null;

  public GameCanvas(Vaastu_Shastra_SE1 midlet)
  {
    this.app = midlet;
    menuScreen = new VaastuScene(this);
    roomScreen = new VaastuGuide(this);
    backBuffer = Image.createImage(MAX_WIDTH, MAX_HEIGHT);
    backGraphics = backBuffer.getGraphics();
  }

  protected void hideNotify()
  {
    // Clearing the reference makes run exit after its current pass.
    this.animThread = null;
  }

  protected void showNotify()
  {
  	animThread = new Thread(this);
    this.animThread.start();
  }

  public void run()
  {
    while (this.animThread == Thread.currentThread()) {
      try {
        long startTime = System.currentTimeMillis();
        repaint();

        long endTime = System.currentTimeMillis();
        // Sleeps for whatever is left of FRAME_DELAY after the repaint request; any exception is
        // caught and the loop goes on.
        Thread.sleep(FRAME_DELAY - (endTime - startTime));
      }
      catch (Exception e)
      {
      }
    }
  }

  public void paint(Graphics g)
  {
    switch (screenState) {
    case 0:
      menuScreen.render(backGraphics);
      break;
    case 1:
      roomScreen.paint(backGraphics);
      break;
    // The buffer is still copied below after the app is asked to end.
    case 2:
      endApp();
    }
    g.drawImage(backBuffer, 0, 0, ANCHOR_TOP_LEFT);
  }

  public void keyPressed(int keyCode)
  {
    switch (screenState) {
    case 0:
      menuScreen.handleKey(keyCode);
      break;
    case 1:
      roomScreen.onKey(keyCode);
    }
  }

  public void endApp()
  {
    this.app.showEndAd();
  }
}
