/*
 * Keeps the high-score list, best first, as record 1 through Storage. evaluateScore finds the
 * first entry Game.sfStatus.score ties or beats. addHighScore inserts the current player there,
 * trims the list back to ten and stores it. The record holds a count, then name and score pairs.
 */
package minoVik.common;

import minoVik.Game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The high scores, a Vector of ScoreEntry, best first, ten at most.
 */
public final class Scores extends Vector implements Storable
{
  private static final int MAX_ENTRIES = 10;

  public void addDefaultScores() throws Exception
  {
    removeAllElements();
    for (int i = MAX_ENTRIES; i > 0; i--)
    {
      addElement(new ScoreEntry("Player", i * 100));
    }
    Storage.store(this, 1);
  }

  /** The place Game.sfStatus.score would take, or -1 when it is below all entries. */
  public int evaluateScore()
  {
    for (int i = 0; i < size(); i++)
    {
      // Using >= puts a tie above the existing entry; with the defaults, 550 passes 1000 to 600
      // and takes index 5.
      if (Game.sfStatus.score >= ((ScoreEntry) elementAt(i)).score)
        return i;
    }
    return -1;
  }

  public void addHighScore()
  {
    // evaluateScore must not be -1 here, since insertElementAt rejects a negative index.
    insertElementAt(new ScoreEntry(Game.sfStatus.name, Game.sfStatus.score), evaluateScore());
    if (size() > MAX_ENTRIES)
      removeElementAt(MAX_ENTRIES);

    try
    {
      Storage.store(this, 1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void write(DataOutputStream out) throws IOException
  {
    out.writeInt(size());
    for (int i = 0; i < size(); i++)
    {
      ScoreEntry entry = (ScoreEntry) elementAt(i);
      out.writeUTF(entry.name);
      out.writeInt(entry.score);
    }
  }

  public void read(DataInputStream in) throws IOException
  {
    removeAllElements();
    for (int i = in.readInt(); i > 0; i--)
    {
      addElement(new ScoreEntry(in.readUTF(), in.readInt()));
    }
  }
}
