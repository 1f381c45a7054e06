package minoVik;

/**
 * Shared constants of the game.
 */
public interface Constants
{
  /** Opponent names, indexed by SFStatus.opponentType; short enough for "name (n)" in a 10-character field. */
  String[] opponents = {"Kato", "Bruno"};
}
