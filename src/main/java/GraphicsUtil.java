/*
 * Collects helpers for drawing on a MIDP Graphics: digit strips, outlined text, image regions, a
 * nine-patch frame, an animated dial, text wrapping and fixed-point trigonometry. Most helpers
 * pick part of an image by setting a clip rectangle and then shifting the whole image so the
 * wanted part lands inside it. The dial reads sineTable through sinFixed and cosFixed, which take
 * whole degrees and return values scaled by 16384. Many methods leave the clip changed, so callers
 * that draw afterwards set their own.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
	public Random random = new Random();
	/**
	 * Static, so it is shared by every instance and sized by the height of the first
	 * drawJitteredBar call.
	 */
	public static int[] jitterOffsets=null;
	// sine of 0..90 degrees, fixed point scaled by 16384
	public final short[] sineTable = {
			0, 286, 571, 858, 1143, 1428, 1712, 1997, 2280, 2562,
			2844, 3126, 3406, 3684, 3963, 4240, 4515, 4790, 5062, 5332,
			5603, 5872, 6137, 6401, 6663, 6923, 7182, 7438, 7692, 7942,
			8192, 8437, 8681, 8922, 9161, 9397, 9630, 9859, 10085, 10310,
			10531, 10749, 10962, 11173, 11381, 11585, 11785, 11983, 12174, 12365,
			12550, 12732, 12910, 13084, 13254, 13421, 13582, 13741, 13893, 14044,
			14188, 14329, 14465, 14598, 14725, 14848, 14966, 15081, 15191, 15296,
			15396, 15491, 15582, 15668, 15748, 15825, 15897, 15964, 16025, 16082,
			16134, 16182, 16223, 16261, 16293, 16321, 16344, 16361, 16374, 16380, 16384
	};

	public static int scale(int a, int b, int c) {
		// Multiplying before dividing keeps the fraction: scale(7, 3, 2) gives 21/2 = 10, where
		// 7*(3/2) would give 7.
		return a * b / c;
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	public static int min(int a, int b) {
		return a > b ? b : a;
	}

	public static int abs(int a) {
		return a > 0 ? a : -a;
	}

	public final int randomInt(int min, int max) {
		int rand =random.nextInt();
		if(rand<0)
			rand=-rand;
		// Negatives are folded to positive first, so the result lies in min..max inclusive; with
		// min 0 and max 50 it is rand % 51.
		rand =rand % (max+1-min) +min;
		return rand;
	}

	public static void fillColorRect(Graphics g, int color, int x, int y, int w, int h) {
		g.setColor(color);
		g.setClip(x, y, w, h);
		g.fillRect(x, y, w, h);
	}

	/**
	 * The strip holds 8-pixel glyphs for 0-9, then . + - / ^ |. A character with no glyph reuses
	 * the previous num, which starts at 0.
	 */
	public static void drawDigits(Graphics g, Image img, String s, int x, int y) {
		if (img == null)
			return;
		int num = 0;
		int imgHeight = img.getHeight();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '.')
				num = 10;
			else if (s.charAt(i) == '+')
				num = 11;
			else if (s.charAt(i) == '-')
				num = 12;
			else if (s.charAt(i) == '/')
				num = 13;
			else if (s.charAt(i) == '^')
				num = 14;
			else if (s.charAt(i) == '|')
				num = 15;
			else if (s.charAt(i) - '0' >= 0 && s.charAt(i) - '0' < 10)
				num = s.charAt(i) - '0';
			g.setClip(x + i * 8, y, 8, imgHeight);
			// The image is shifted left by num*8 so that glyph lands in the 8-pixel clip; for '3'
			// at i 0 it is drawn at x-24. Anchor 0 is treated as TOP|LEFT for images.
			g.drawImage(img, x + (i - num) * 8, y, 0);
		}
	}

	public static void drawDigitsClipped(Graphics g, Image img, String s, int x, int y, int h) {
		if (img == null)
			return;
		int num = 0;
		int imgHeight = img.getHeight();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '.')
				num = 10;
			else if (s.charAt(i) == '+')
				num = 11;
			else if (s.charAt(i) == '-')
				num = 12;
			else if (s.charAt(i) == '/')
				num = 13;
			else if (s.charAt(i) == '^')
				num = 14;
			else if (s.charAt(i) == '|')
				num = 15;
			else if (s.charAt(i) - '0' >= 0 && s.charAt(i) - '0' < 10)
				num = s.charAt(i) - '0';
			// Only the top h rows of each glyph stay visible.
			if (imgHeight > h)
				imgHeight = h;
			g.setClip(x + i * 8, y, 8, imgHeight);
			g.drawImage(img, x + (i - num) * 8, y, 0);
		}
	}

	/**
	 * Glyphs are bottom-aligned to a line one font height plus 2 tall. Characters without a glyph
	 * are drawn as outlined font text, which advances by the font's width instead of 8.
	 */
	public final void drawDigitsWithSymbols(Graphics g, Image img, String s, int x, int y, int textColor, int outlineColor) {
		if (img == null)
			return;
		int drawWidth = 0;
		int num = 0;
		int imgHeight = img.getHeight();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '.')
				num = 10;
			else if (s.charAt(i) == '+')
				num = 11;
			else if (s.charAt(i) == '-')
				num = 12;
			else if (s.charAt(i) == '/')
				num = 13;
			else if (s.charAt(i) == '^')
				num = 14;
			else if (s.charAt(i) == '|')
				num = 15;
			else if (s.charAt(i) - '0' >= 0 && s.charAt(i) - '0' < 10)
				num = s.charAt(i) - '0';
			else
				num = 999;
			int lineHeight = Resources.font.getHeight() + 2;
			if (num == 999) {
				// characters without a digit glyph are drawn with the font
				g.setClip(0, 0, 555, 555);
				drawOutlinedFontString(g, Resources.font, s.substring(i, i + 1), textColor, x + drawWidth, y + lineHeight, Graphics.BOTTOM | Graphics.LEFT, outlineColor);
				drawWidth += Resources.font.stringWidth(s.substring(i, i + 1));
			} else {
				g.setClip(x + drawWidth, y + lineHeight - 2 - imgHeight, 8, imgHeight);
				g.drawImage(img, x + drawWidth - num * 8, y + lineHeight - 2 - imgHeight, Graphics.TOP | Graphics.LEFT);
				drawWidth += 8;
			}
		}
	}

	public static void drawOutlinedString(Graphics g, String text, int color, int x, int y, int anchor, int outlineColor) {
		// The four one-pixel diagonal copies form the outline; the main text is drawn last so it
		// sits on top. This uses the current font.
		g.setColor(outlineColor);
		g.drawString(text, x - 1, y - 1, anchor);
		g.drawString(text, x - 1, y + 1, anchor);
		g.drawString(text, x + 1, y - 1, anchor);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	public static void drawFontString(Graphics g, Font font, String text, int color, int x, int y, int anchor) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	public static void drawOutlinedFontString(Graphics g, Font font, String text, int color, int x, int y, int anchor, int outlineColor) {
		g.setFont(font);
		g.setColor(outlineColor);
		g.drawString(text, x - 1, y - 1, anchor);
		g.drawString(text, x - 1, y + 1, anchor);
		g.drawString(text, x + 1, y - 1, anchor);
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	public static void drawImageRegion(Graphics g, Image img, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
		if (img == null) {
			return;
		}
		// Transform values other than 0 and 1 draw nothing.
		switch (transform) {
		case 0:
			g.setClip(x, y, w, h);
			g.drawImage(img, x - srcX, y - srcY, anchor);
			break;
		case 1:
			// mirrored horizontally, one pixel column at a time
			for (int i = 0; i < w; i++) {
				g.setClip(x + i, y, 1, h);
				// Screen column x+i shows image column srcX+w-1-i; e.g. with w 4 it shows srcX+3
				// down to srcX.
				g.drawImage(img, x - srcX - w + 1 + 2 * i, y - srcY, anchor);
			}
			break;
		}
	}

	// arc extends counterclockwise so use negatives to extend CW
	// x, y is the centre point
	private static void drawCenteredArc(Graphics g, int x, int y, int radius, int startAngle, int arcAngle) {
		// drawArc takes a bounding box, so the centre minus the radius gives its corner.
		g.drawArc(x - radius, y - radius, (radius << 1), (radius << 1), startAngle, arcAngle);
	}

	// fill colors without outlines
	public static void fillCenteredArc(Graphics g, int x, int y, int radius, int startAngle, int arcAngle, int color) {
		int moveX = x - radius;
		int moveY = y - radius;
		g.setColor(color);
		g.setClip(x - radius, y - radius, radius * 2, radius * 2);
		g.fillArc(moveX, moveY, (radius << 1), (radius << 1), startAngle, arcAngle);
	}

	public final void drawJitteredBar(Graphics g, int x, int y, int width, int height, int n, int color) {
		g.setColor(color);
		g.setClip(x, y, width, height);
		if(jitterOffsets==null){
			jitterOffsets=new int[height];
			for(int i=0;i<height;i++)
				jitterOffsets[i]=randomInt(0,50);
		}
		// Row i is n + jitterOffsets[i] wide, so the ragged edge stays fixed between frames.
		for(int i=0;i<height; i++)
			
			g.fillRect(x, y + i, n +jitterOffsets[i], 1);
	}

	public final void drawDial(Graphics g, int x, int y, int width, int height, int d, int mainColor) {
		// The centre is the middle of the box; e.g. x 20 and width 100 give 70. The radius is half
		// the smaller of width and height.
		x = x + (width >> 1);
		y = y + (height >> 1);
		// With a 100 by 100 box, radius is 50, arcRadius 45 and smallerArcRadius 45*2844>>14 = 7.
		int radius = min(width, height) >> 1;
		g.setColor(mainColor);

		// draw outline
		drawCenteredArc(g, x, y, radius, 0, 360);

		// draw four arc segments with small half-circles between them
		int arcRadius = radius - 5;
		int smallerArcRadius = (arcRadius * sinFixed(10)) >> 14;
		// Screen y grows downward, so a point placed at angle t with cosFixed and sinFixed sits at
		// drawArc angle -t. Each half-circle thus centres in one of the 20-degree gaps between the
		// 70-degree arcs. Its 180-degree span starts at angle and faces the dial centre.
		int angle = -d - 10 + 180;

		for (int i = 0; i < 4; i++) {

			drawCenteredArc(g, x, y, arcRadius, -d + i * 90, 70);

			int smallArcX = x + ((arcRadius * cosFixed(d + i * 90 + 10)) >> 14);
			int smallArcY = y + ((arcRadius * sinFixed(d + i * 90 + 10)) >> 14);
			angle -= 90;
			drawCenteredArc(g, smallArcX, smallArcY, smallerArcRadius, angle, 180);
		}

		// draw inner circle
		arcRadius = arcRadius - (smallerArcRadius + 5);
		drawCenteredArc(g, x, y, arcRadius, 0, 360);

		// draw chords inside the inner circle
		int theta = -d + 10;
		// theta advances 60 degrees per line. Because 5 and 6 share no factor, each of the six
		// chord directions is drawn once at each of the five radii arcRadius down to arcRadius-4,
		// which thickens the chords.
		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 5; j++) {
				int startX = ((arcRadius - j) * cosFixed(theta)) >> 14;
				int startY = ((arcRadius - j) * sinFixed(theta)) >> 14;
				int endX = ((arcRadius - j) * cosFixed(theta + 120)) >> 14;
				int endY = ((arcRadius - j) * sinFixed(theta + 120)) >> 14;
				g.drawLine(x + startX, y + startY, x + endX, y + endY);
				theta += 60;
			}
		}

		// draw four small circles
		arcRadius = arcRadius - (smallerArcRadius - 5);
		for (int k = 0; k < 4; k++) {

			int smallArcX = x + ((arcRadius * cosFixed(45 - d + k * 90 + 10)) >> 14);
			int smallArcY = y + ((arcRadius * sinFixed(45 - d + k * 90 + 10)) >> 14);

			drawCenteredArc(g, smallArcX, smallArcY, smallerArcRadius - 5, 0, 360);
		}

		// draw center area and needle
		arcRadius = arcRadius - (smallerArcRadius + 15);

		// The needle turns at 2d, twice the rate of the outer ring. Its side points are 3 pixels
		// out at 2d and 2d+180, and its tips are at 2d+90 and 2d+270, which makes a diamond.
		int sideX1 = x + ((3 * cosFixed(d * 2)) >> 14);
		int sideY1 = y + ((3 * sinFixed(d * 2)) >> 14);

		int tipX1 = x + ((arcRadius * cosFixed((d * 2) + 90)) >> 14);
		int tipY1 = y + ((arcRadius * sinFixed((d * 2) + 90)) >> 14);

		int sideX2 = x + ((3 * cosFixed((d * 2) + 180)) >> 14);
		int sideY2 = y + ((3 * sinFixed((d * 2) + 180)) >> 14);

		int tipX2 = x + ((arcRadius * cosFixed((d * 2) + 270)) >> 14);
		int tipY2 = y + ((arcRadius * sinFixed((d * 2) + 270)) >> 14);

		g.drawLine(tipX1, tipY1, sideX1, sideY1);
		g.drawLine(tipX1, tipY1, sideX2, sideY2);
		g.drawLine(tipX2, tipY2, sideX1, sideY1);
		g.drawLine(tipX2, tipY2, sideX2, sideY2);

		// draw outer, inner circles
		drawCenteredArc(g, x, y, arcRadius, 0, 360);
		drawCenteredArc(g, x + ((5 * cosFixed(d * 2)) >> 14), y + ((5 * sinFixed(d * 2)) >> 14), arcRadius - 10, -(d * 2) - 180 + 45, 270);

		// draw inner circle on needle
		// Multiplication binds tighter than >>, so the product is formed before the shift. Centred
		// arcRadius/2 from the centre toward 2d+180 with radius arcRadius/2, this circle passes
		// through the centre and touches the circle drawn above.
		drawCenteredArc(g, (x - ((arcRadius >> 1) * cosFixed(d * 2) >> 14)), (y - ((arcRadius >> 1) * sinFixed(d * 2) >> 14)), arcRadius >> 1, 0, 360);

	}

	public static void drawNinePatch(Graphics g, Image img, int x, int y, int width, int height) {
		if (img == null)
			return;
		// The image is read as a 3x3 grid of w by h tiles; remainder pixels from the division are
		// never shown.
		int w = img.getWidth() / 3, h = img.getHeight() / 3;

		g.setClip(x, y, w, h);
		g.drawImage(img, x, y, 0);
		// Edge and centre tiles repeat while the start is below width-w. The last one can run past
		// that point, and the corner drawn next covers the overlap.
		for (int i = w; i < width - w; i += w) {
			g.setClip(x + i, y, w, h);
			g.drawImage(img, x + i - w, y, 0);
		}
		g.setClip(x + width - w, y, w, h);
		// Shifting by 3w puts the image's right third at x+width-w.
		g.drawImage(img, x + width - 3 * w, y, 0);

		for (int j = h; j < height - h; j += h) {
			g.setClip(x, y + j, w, h);
			g.drawImage(img, x, y + j - h, 0);
		}
		for (int i = w; i < width - w; i += w)
			for (int j = h; j < height - h; j += h) {
				g.setClip(x + i, y + j, w, h);
				g.drawImage(img, x + i - w, y + j - h, 0);
			}
		for (int j = h; j < height - h; j += h) {
			g.setClip(x + width - w, y + j, w, h);
			g.drawImage(img, x + width - 3 * w, y + j - h, 0);
		}

		g.setClip(x, y + height - h, w, h);
		g.drawImage(img, x, y + height - 3 * h, 0);
		for (int i = w; i < width - w; i += w) {
			g.setClip(x + i, y + height - h, w, h);
			g.drawImage(img, x + i - w, y + height - 3 * h, 0);
		}
		g.setClip(x + width - w, y + height - h, w, h);
		g.drawImage(img, x + width - 3 * w, y + height - 3 * h, 0);
		// The clip is left as the whole box.
		g.setClip(x, y, width, height);
	}

	/**
	 * Returns null on any failure after printing the message; the drawing helpers here return
	 * early when given a null image.
	 */
	public static Image loadImage(String resourceName) {
		try {
			return Image.createImage(resourceName);
		} catch (Exception e) {
			System.out.println("资源:"+resourceName+"读取失败");
		}
		return null;
	}

	/**
	 * Breaks a line when the running width reaches n, or at '\n' or '|'. The text after the last
	 * break is the last line. An empty s gives null, not an empty array.
	 */
	public static String[] wrapText(String s, Font f, int n) {
		int lineStart = 0;
		Vector v = new Vector();
		int length = 0;
		if (s.length() > 0) {
			length = f.charWidth(s.charAt(0));
			for (int i = 0; i < s.length(); i++) {
				// A width break starts the next line at character i, while a '\n' or '|' is
				// skipped. For example, "ab|cd" gives "ab" and "cd", and a trailing "ab|" gives
				// only "ab".
				if (length >= n || s.charAt(i) == '\n' || s.charAt(i) == '|') {

					// Of a "\r\n" break the '\r' goes into neither line either.
					int lineEnd = i;
					if (s.charAt(i) == '\n' && i > lineStart && s.charAt(i - 1) == '\r')
						lineEnd = i - 1;

					v.addElement(s.substring(lineStart, lineEnd));
					lineStart = i;
					if (s.charAt(i) == '\n' || s.charAt(i) == '|')
						lineStart++;
					// This guard keeps charAt from reading past the end after a trailing
					// separator.
					if (lineStart < s.length())
						length = f.charWidth(s.charAt(lineStart));
				}
				length += f.charWidth(s.charAt(i));
			}
			if (lineStart < s.length())
				v.addElement(s.substring(lineStart));
		}

		String[] arr = null;
		if (s.length() > 0) {
			arr = new String[v.size()];
			for (int i = 0; i < v.size(); i++)
				arr[i] = (String) v.elementAt(i);
		}
		return arr;
	}

	// fixed-point sine of a whole-degree angle, scaled by 16384
	private short sinFixed(int theta) {
		short fixSin = 0;
		int neg = 1;
		if (theta > 360) {
			theta = theta % 360;
		} else if (theta < 0) {
			theta = 360 - (-theta % 360);
		}
		if (theta < 180) {
			if (theta < 90) {
				neg = 1;
				fixSin = (sineTable[theta]);
			} else {
				neg = 1;
				fixSin = (sineTable[180 - theta]);
			}
		} else {
			if (theta < 270) {
				neg = -1;
				fixSin = (sineTable[theta - 180]);
			} else {
				neg = -1;
				fixSin = (sineTable[360 - theta]);
			}
		}
		// The compound assignment casts back to short, and every value fits because the table tops
		// out at 16384.
		fixSin *= neg;
		return fixSin;
	}

	// fixed-point cosine of a whole-degree angle, scaled by 16384
	private short cosFixed(int angle) {
		short fixCos = 0;
		int neg = 1;
		if (angle > 360) {
			angle = angle % 360;
		} else if (angle < 0) {
			angle = 360 - (-angle % 360);
		}
		if (angle < 180) {
			if (angle < 90) {
				neg = 1;
				fixCos = (sineTable[90 - angle]);
			} else {
				neg = -1;
				fixCos = (sineTable[angle - 90]);
			}
		} else {
			if (angle < 270) {
				neg = -1;
				fixCos = (sineTable[270 - angle]);
			} else {
				neg = 1;
				fixCos = (sineTable[angle - 270]);
			}
		}
		fixCos *= neg;
		return fixCos;
	}
}
