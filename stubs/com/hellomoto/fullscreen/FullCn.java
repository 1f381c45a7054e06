/*
 * Stand-in for the phone maker's full-screen canvas, which no registry serves. It is a plain
 * Canvas, so the commands of a screen built on it stay on the soft keys.
 */
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas
{
}
