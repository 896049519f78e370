/*
 * Tracks a cursor as a target cell (x, y) and a pixel position (pos_x, pos_y) that slides toward
 * that cell. Call setBounds first, because cellSize divides and multiplies every position. moveBy
 * sets a speed and a new in-bounds target, and repeated moveTowardTarget calls then step the
 * pixels until both axes reach the cell.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cursor {
	// location
	private int cellSize;
	/**
	 * Cell bounds, inclusive on both ends.
	 */
	private int minX, minY, maxX, maxY;
	public int x, y;
	public int pos_x, pos_y;
	private int speed;
	private boolean xArrived = true, yArrived = true;

	public final void setBounds(int size, int x1, int y1, int x2, int y2) {
		cellSize = size;
		minX = x1;
		maxX = x2;
		minY = y1;
		maxY = y2;
	}

	public final void setPixelPosition(int px, int py) {
		pos_x = px;
		pos_y = py;
		// Integer division: px 37 with cellSize 16 gives cell 2, while pos_x stays 37 until a move
		// snaps it.
		x = pos_x / cellSize;
		y = pos_y / cellSize;
	}

	public final void setCell(int cellX, int cellY) {
		if (cellX >= minX && cellX <= maxX)
			if (cellY >= minY && cellY <= maxY) {
				x = cellX;
				y = cellY;
				pos_x = x * cellSize;
				pos_y = y * cellSize;
			}
	}

	/**
	 * Each axis moves by speed and is clamped to the cell edge once it passes it. For example,
	 * pos_x 20 toward 32 at speed 8 goes to 28, then 32. With speed 0 it only reports the last
	 * flags.
	 */
	public final boolean moveTowardTarget() {
		if (speed > 0) {
			if (pos_x < x * cellSize) {
				xArrived = false;
				pos_x += speed;
				if (pos_x >= x * cellSize) {
					pos_x = x * cellSize;
					xArrived = true;
				}
			} else if (pos_x > x * cellSize) {
				xArrived = false;
				pos_x -= speed;
				if (pos_x <= x * cellSize) {
					pos_x = x * cellSize;
					xArrived = true;
				}
			} else
				xArrived = true;

			if (pos_y < y * cellSize) {
				yArrived = false;
				pos_y += speed;
				if (pos_y >= y * cellSize) {
					pos_y = y * cellSize;
					yArrived = true;
				}
			} else if (pos_y > y * cellSize) {
				yArrived = false;
				pos_y -= speed;
				if (pos_y <= y * cellSize) {
					pos_y = y * cellSize;
					yArrived = true;
				}
			} else
				yArrived = true;
		}
		if (xArrived && yArrived) {
			speed = 0;
			return true;
		}
		return false;
	}

	private void setCellIfInBounds(int cellX, int cellY) {
		if (cellX >= minX && cellX <= maxX)
			if (cellY >= minY && cellY <= maxY) {
				x = cellX;
				y = cellY;
			}
	}

	public final void moveBy(int dx, int dy, int newSpeed) {
		// Speed is set even when the target is out of bounds; the next step then finds nothing to
		// move and resets it.
		speed = newSpeed;
		setCellIfInBounds(x + dx, y + dy);
	}

	public final void drawCursor(Graphics g, int style, int xOffset,int yOffset) {
		g.setClip(pos_x + xOffset, pos_y + yOffset, cellSize, cellSize);
		switch (style) {
		case 0:
			g.setColor(0x000000FF);
			break;
		case 1:
			g.setColor(0x00FF0000);
			break;
		}
		// drawRect covers w+1 pixels, so cellSize-1 keeps the frame inside the one-cell clip.
		g.drawRect(pos_x + xOffset, pos_y + yOffset, cellSize - 1, cellSize - 1);
	}

	public final void drawImageAt(Graphics g, Image img, int xOffset, int yOffset) {
		g.setClip(pos_x + xOffset, pos_y + yOffset, cellSize, cellSize);
		// The clip limits the image to one cell.
		g.drawImage(img, pos_x + xOffset, pos_y + yOffset, Graphics.TOP | Graphics.LEFT);
	}
}
