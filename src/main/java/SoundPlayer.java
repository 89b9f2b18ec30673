/*
 * Keeps one preloaded MIDP Player per sound in static arrays indexed by sound number, with
 * soundPaths and mimeTypes giving each sound's jar resource and content type. initSounds must run
 * first; playSound, isPlaying, stopSound and setVolume then act on those players, and
 * releaseSounds frees them.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer
{

    public static void initSounds()
    {
        for(int i = 0; i < soundCount; i++)
        {
            try
            {
                // A leading '/' makes the path absolute from the jar root. Realizing and
                // prefetching here moves loading work out of playSound. A failure is printed and
                // the loop goes on, leaving that player null.
                streams[i] = (new Object()).getClass().getResourceAsStream(soundPaths[i]);
                players[i] = Manager.createPlayer(streams[i], mimeTypes[i]);
                players[i].realize();
                players[i].prefetch();
            }
            catch(Exception e)
            {
                System.out.println("SoundPlayer.InitialiseSounds() error = " + e);
            }
        }

    }

    public static void playSound(int i)
    {
        try
        {
            // prefetch is ignored on a player already prefetched. Only MediaException is caught,
            // so a null player throws NullPointerException to the caller.
            players[i].prefetch();
            players[i].start();
        }
        catch(MediaException e)
        {
            System.out.println("SoundPlayer.playSound(int i) error = " + e);
        }
    }

    public static void setVolume(int level)
    {
        try
        {
            for(int i = 0; i < soundCount; i++)
            {
                if(players[i] != null)
                {
                    // VolumeControl levels run 0 to 100; any failure ends the loop for the
                    // remaining players.
                    VolumeControl vc = (VolumeControl)players[i].getControl("VolumeControl");
                    vc.setLevel(level);
                }
            }

        }
        catch(Exception e)
        {
            System.out.println("SoundPlayer.setVolumeControl() error = " + e);
        }
    }

    public static final boolean isPlaying(int i)
    {
        if(players[i].getState() == Player.STARTED)
            return true;
        else
            return false;
    }

    public static void stopSound(int i)
    {
        try
        {
            players[i].stop();
        }
        catch(Exception e)
        {
            System.out.println("SoundPlayer.stopSound() error = " + e);
        }
    }

    public static void stopSounds()
    {
        // A failing player, such as a null one, keeps the rest from being stopped.
        try
        {
            for(int i = 0; i < soundCount; i++)
            {
                players[i].stop();
            }

        }
        catch(Exception e)
        {
            System.out.println("SoundPlayer.stopSounds() error = " + e);
        }
    }

    public static void releaseSounds()
    {
        try
        {
            // Afterwards every slot is null, so initSounds must run again before any other call.
            for(int i = 0; i < soundCount; i++)
            {
                players[i].stop();
                players[i].deallocate();
                players[i].close();
                players[i] = null;
            }

        }
        catch(Exception e)
        {
            System.out.println("SoundPlayer.stopAllSounds() error = " + e);
        }
    }

    static final byte flagZero = 0;
    static final byte flagZeroAlt = 0;
    static String soundPaths[] = {
        "/join.mid"
    };
    static String mimeTypes[] = {
        "audio/midi"
    };
    static final int soundCount = 1;
    static Player players[] = new Player[soundCount];
    public static InputStream streams[] = new InputStream[soundCount];

}
