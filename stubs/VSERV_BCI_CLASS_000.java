// Stand-in for the Vserv ad SDK (VSERV_BCI_CLASS_000), an ad service that is not rebuilt here.
// It shows no ad: at the start it hands control back to the MIDlet, at the end it ends the MIDlet.
import java.util.Hashtable;

public class VSERV_BCI_CLASS_000
{

    public VSERV_BCI_CLASS_000(Vaastu_Shastra_SE1 midlet, Hashtable config)
    {
        this.midlet = midlet;
    }

    public void showAtStart()
    {
        midlet.VSERV_BCI_orgApp_Start_000();
        midlet.VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd()
    {
        midlet.notifyDestroyed();
    }

    Vaastu_Shastra_SE1 midlet;

}
