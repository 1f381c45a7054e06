package minoVik;

import minoVik.man.MovableMan;

import java.util.TimerTask;

  //Timer execution
  class FireResetTask extends TimerTask {

    private final Game game;

    FireResetTask(Game game){
        this.game = game;
    }
    
    public final void run() {
        // Runs 300 ms after a hit, clearing the flash sign.
        MovableMan.fire = 0;    //game is living again...
        game.repaint();
    }
  }
