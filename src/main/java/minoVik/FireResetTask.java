/*
 * One-shot timer task that cancels the timer it runs on, clears the MovableMan.fire flash flag set
 * by Game.checkResult, and repaints the game.
 */
package minoVik;

import minoVik.man.MovableMan;

import java.util.Timer;
import java.util.TimerTask;

  //Timer execution
  class FireResetTask extends TimerTask {

    private final Game game;
    private final Timer timer;

    FireResetTask(Game game, Timer timer){
        this.game = game;
        this.timer = timer;
    }
    
    public final void run() {
        timer.cancel();
        MovableMan.fire = 0;    //game is living again...
        game.repaint();
    }
  }
