import javax.microedition.lcdui.Font;

/**
 * Shared resources. font is the one every text is drawn with; it is made on first use, so the
 * emulator must be running by then.
 */
public final class Resources {

   public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
