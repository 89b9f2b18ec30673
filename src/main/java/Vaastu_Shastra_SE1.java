/*
 * Serves as the MIDlet entry point. The first startApp builds a config table and hands it to
 * VSERV_BCI_CLASS_000 through showAtStart. Any later startApp call goes to
 * VSERV_BCI_orgApp_Start_001, which makes a GameCanvas current once.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Vaastu_Shastra_SE1 extends MIDlet
{

    public void VSERV_BCI_orgApp_Start_001()
    {
        // screenShown is set only after the canvas is current, so a failed attempt is retried on
        // the next call. display must already be set by VSERV_BCI_orgApp_Start_000.
        if (screenShown)
            return;
        try {
            screen = new GameCanvas(this);
            display.setCurrent(screen);
            screenShown = true;
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean flag)
    {
    }

    public void showEndAd()
    {
        destroyApp(true);
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("appId_end", "1029");
        vservConfigHashTable.put("categoryId", "33");
        vservConfigHashTable.put("viewMandatory_end", "true");
        (new VSERV_BCI_CLASS_000(this, vservConfigHashTable)).showAtEnd();
    }

    public void VSERV_BCI_orgApp_Start_000()
    {
        display = Display.getDisplay(this);
    }

    protected void startApp()
    {
        if (isStartInstanceRunning)
        {
            VSERV_BCI_orgApp_Start_001();
        } else
        {
            isStartInstanceRunning = true;
            vservConfigHashTable = new Hashtable();
            vservConfigHashTable.put("showAt", "both");
            vservConfigHashTable.put("appId_start", "1029");
            vservConfigHashTable.put("categoryId", "33");
            vservConfigHashTable.put("viewMandatory_start", "true");
            (new VSERV_BCI_CLASS_000(this, vservConfigHashTable)).showAtStart();
        }
    }

    public static Display display;
    GameCanvas screen;
    boolean screenShown;
    static Hashtable vservConfigHashTable;
    /**
     * Static, so the first-run branch of startApp runs once while the class stays loaded.
     */
    static boolean isStartInstanceRunning = false;

}
