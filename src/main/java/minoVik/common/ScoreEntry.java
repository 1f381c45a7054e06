package minoVik.common;

/**
 * One line of the high scores.
 */
public final class ScoreEntry
{
  public String name;
  public int score;

  public ScoreEntry(String name, int score)
  {
    this.name = name;
    this.score = score;
  }
}
