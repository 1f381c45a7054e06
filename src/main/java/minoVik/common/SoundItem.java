/*
 * Holds whether sound is on and stores it as a single boolean, which read turns back into soundOn.
 */
package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The sound choice, record 3.
 */
public final class SoundItem implements Storable
{
  public boolean soundOn;

  public SoundItem(boolean soundOn)
  {
    this.soundOn = soundOn;
  }

  public void write(DataOutputStream out) throws IOException
  {
    out.writeBoolean(soundOn);
  }

  public void read(DataInputStream in) throws IOException
  {
    soundOn = in.readBoolean();
  }
}
