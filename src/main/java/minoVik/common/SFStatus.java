package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The state of one game, shared as Game.sfStatus and kept in the stored games.
 */
public final class SFStatus implements Storable
{
  /** The time of a round in ms. */
  public static final int ROUND_TIME = 90000;
  /** The fighter's full life: one icon in each of the header's 10 slots. */
  public static final int MAX_FIGHTER_LIFE = 10;

  public String name = "";
  public int level = 1;
  public int score = 0;
  public int timeLeft = ROUND_TIME;
  public int fighter_x;
  public int opponent_x;
  public int bkgNumber = 1;
  public int opponentType;
  public int fighter_life = MAX_FIGHTER_LIFE;
  public int opponent_life;

  public SFStatus(int opponentType)
  {
    this.opponentType = opponentType;
    opponent_life = getMax_opponent_life(level);
  }

  /** 5 at level 1, rising to 20 at level 10. */
  public int getMax_opponent_life(int level)
  {
    return 5 + (level - 1) * 15 / 9;
  }

  /** Full time and lives for the level after this one. */
  public void resetLevel()
  {
    timeLeft = ROUND_TIME;
    fighter_life = MAX_FIGHTER_LIFE;
    opponent_life = getMax_opponent_life(level + 1);
  }

  public void write(DataOutputStream out) throws IOException
  {
    out.writeUTF(name);
    out.writeInt(level);
    out.writeInt(score);
    out.writeInt(timeLeft);
    out.writeInt(fighter_x);
    out.writeInt(opponent_x);
    out.writeInt(bkgNumber);
    out.writeInt(opponentType);
    out.writeInt(fighter_life);
    out.writeInt(opponent_life);
  }

  public void read(DataInputStream in) throws IOException
  {
    name = in.readUTF();
    level = in.readInt();
    score = in.readInt();
    timeLeft = in.readInt();
    fighter_x = in.readInt();
    opponent_x = in.readInt();
    bkgNumber = in.readInt();
    opponentType = in.readInt();
    fighter_life = in.readInt();
    opponent_life = in.readInt();
  }
}
