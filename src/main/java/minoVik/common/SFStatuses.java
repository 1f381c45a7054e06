/*
 * Holds the stored games as SFStatus elements for Storage. write puts the count, then each game's
 * own fields. read clears the list and rebuilds that many games, so a record read back replaces
 * whatever the list held.
 */
package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The stored games, a Vector of SFStatus.
 */
public final class SFStatuses extends Vector implements Storable
{
  public boolean containsName(String name)
  {
    for (int i = 0; i < size(); i++)
    {
      if (((SFStatus) elementAt(i)).name.equals(name))
        return true;
    }
    return false;
  }

  public void write(DataOutputStream out) throws IOException
  {
    out.writeInt(size());
    for (int i = 0; i < size(); i++)
    {
      ((SFStatus) elementAt(i)).write(out);
    }
  }

  public void read(DataInputStream in) throws IOException
  {
    removeAllElements();
    for (int i = in.readInt(); i > 0; i--)
    {
      // The opponent type given here is overwritten by read.
      SFStatus status = new SFStatus(0);
      status.read(in);
      addElement(status);
    }
  }
}
