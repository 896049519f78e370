import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The class the phone (or MicroEmulator) starts. It makes the GameCanvas once, shows it and starts
 * its thread.
 */
public final class GameMIDlet extends MIDlet {

   public GameCanvas canvas;

   protected void startApp() {
      if (canvas == null) {
         canvas = new GameCanvas();
         Display.getDisplay(this).setCurrent(canvas);
         canvas.thread = new Thread(canvas);
         canvas.thread.start();
      }
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
      if (canvas != null)
         canvas.running = false;
   }
}
