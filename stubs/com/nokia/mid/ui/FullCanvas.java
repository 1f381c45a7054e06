/*
 * Stand-in for Nokia's FullCanvas, which no registry serves: a canvas that takes the whole screen.
 * It is the same canvas as FullCn under another name, as the game casts one to the other.
 */
package com.nokia.mid.ui;

import com.hellomoto.fullscreen.FullCn;

public abstract class FullCanvas extends FullCn
{
  protected FullCanvas()
  {
    setFullScreenMode(true);
  }
}
