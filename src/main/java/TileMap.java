/*
 * Loads a two-layer tile map (base tiles and overlays) from a compressed resource and draws it
 * from one tile sheet through the lcdui Graphics. It can also load two optional comma-separated
 * tables, one for tile animation and one for hiding rules. The camera offset stays within 0..maxX
 * and 0..maxY and moves toward a target set by centerOn, a quarter tile per stepTowardTarget call.
 * In buffered mode a wrapping off-screen image, a few tiles larger than the view, is refreshed one
 * column or row at a time and blitted in up to four pieces; otherwise the visible tiles are
 * painted each frame. Animated frames are painted over either, and findHiddenTiles with drawTiles
 * lets a caller repaint overlay cells in front of a sprite. Scrolling and most drawing read the
 * layers that load fills, so load comes first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap
{
	
	/**
	 * When false the buffer is a 1x1 image and draw paints visible tiles directly; the scroll
	 * bookkeeping in updateScroll runs either way.
	 */
	private boolean buffered;

	
	/**
	 * Width of the wrapping buffer: the view width rounded up to whole tiles plus bufSize, trimmed
	 * in load to the map width when the map is narrower.
	 */
	private int bufWidth;

	
	private int bufHeight;

	
	/**
	 * Tile columns the buffer holds, bufWidth / tileSize, e.g. 208 / 16 = 13.
	 */
	private int bufCols;

	
	private int bufRows;

	
	private final int viewWidth;

	
	private final int viewHeight;

	
	/**
	 * World x of the buffer's leftmost tile column, always a multiple of tileSize; it advances
	 * even unbuffered because drawAnimated walks the same window.
	 */
	private int scrollX;

	
	private int scrollY;

	
	/**
	 * Camera top-left in world pixels.
	 */
	public int offsetX;

	
	public int offsetY;

	
	private Image buffer;

	
	private Graphics bufferGraphics;

	
	/**
	 * Slack in pixels between view and buffer, two tiles from the public constructor; updateScroll
	 * refreshes a column once offsetX passes scrollX + bufSize.
	 */
	private final int bufSize;

	
	/**
	 * Tiles per row of the sheet, set in load; the offset helpers divide by it, so it must be set
	 * before any tile is drawn.
	 */
	private int sheetCols;

	
	private Image tileImage;

	
	/**
	 * Base layer as [row][col]; each byte is a 1-based sheet index whose sign is dropped when
	 * drawing, while a negative value makes isWalkable return false.
	 */
	private byte[][] tiles;

	/**
	 * Same shape as tiles; 0 means the cell has no overlay.
	 */
	private byte[][] overlays;

	public int tileSize;

	private int mapCols;

	private int mapRows;

	/**
	 * Largest camera x: map pixel width minus view width, never below 0.
	 */
	public int maxX;

	public int maxY;

	/**
	 * Frame counter, read modulo the length of each animation row.
	 */
	private int animTick;

	/**
	 * Rows of the _ani table: the first entry is the tile index to replace and the whole row is
	 * its frame cycle.
	 */
	private byte[][] animTable;

	private boolean animEnabled;

	/**
	 * Rows of the _hide table: overlay index, column offset, row offset, and the overlay value
	 * expected at that offset.
	 */
	private byte[][] hideTable;

	private int targetX;

	private int targetY;

	/**
	 * Pixels moved per stepTowardTarget call; set to 0 on arrival.
	 */
	private int step;

	/**
	 * 0 when idle on this axis, 1 when moving toward lower values, 2 toward higher ones; dirY uses
	 * the same codes.
	 */
	private int dirX;

	private int dirY;

	private boolean arrived;

	private TileMap(int pViewWidth, int pViewHeight, int pTileSize, int pBufTiles, boolean pBuffered)
	{
		buffered 	= pBuffered;
		viewWidth 	= pViewWidth;
		viewHeight 	= pViewHeight;
		tileSize 	= pTileSize;
		bufSize 	= pTileSize * pBufTiles;
		int temp = 0;
		// temp ends at the smallest multiple of tileSize not below the view size, so view 176 with
		// tile 16 gives 176 and bufWidth 176 + 32 = 208.
		for (temp = 0; temp < viewWidth; temp+= tileSize);

		bufWidth = bufSize + temp;
		for (temp = 0; temp < viewHeight; temp+= tileSize);

		bufHeight = bufSize + temp;
		bufCols = bufWidth / tileSize;
		bufRows = bufHeight / tileSize;

		// The 1x1 image still gives bufferGraphics a target, since renderBuffer is called from
		// load in both modes.
		if (buffered)
			buffer = Image.createImage(bufWidth, bufHeight);
		else
			buffer = Image.createImage(1, 1);

		bufferGraphics = buffer.getGraphics();
	}

	public TileMap(int pViewWidth, int pViewHeight, int pTileSize, boolean pBuffered)
	{
		this(pViewWidth, pViewHeight, pTileSize, 2, pBuffered);
	}
	
	
	/**
	 * The steps run in order: tile image, layers, optional tables, then map size, buffer trim,
	 * scroll limits and sheetCols, which must be known before renderBuffer paints the buffer.
	 */
	public final void load(String pTileImage, String pMapFile, boolean pAnimated)
	{
		animEnabled = pAnimated;
		try
		{ tileImage = Image.createImage(pTileImage);
		} catch (IOException e) { e.printStackTrace(); }
		loadLayers("/" + pMapFile + ".map");
		try {
			// A missing table ends in the catch with a console message; the drawing code treats a
			// null table as absent.
			hideTable = getByteTypeTable("/" + pMapFile + "_hide.txt");

		} catch (Exception e) { System.out.println("没有读取到地图遮罩资源文件"); }

		try
		{ animTable = getByteTypeTable("/" + pMapFile + "_ani.txt");

		} catch (Exception e) { System.out.println("没有读取到地图动画资源文件"); }

		mapRows = tiles.length;
		mapCols = tiles[0].length;

		// Only the logical size shrinks; the image keeps its constructed size, and draw and the
		// updateScroll helpers wrap on the trimmed width.
		if (mapCols < bufCols)
		{
			bufCols = mapCols;
			bufWidth = bufCols * tileSize;
		}
		if (mapRows < bufRows)
		{
			bufRows = mapRows;
			bufHeight = bufRows * tileSize;
		}
		maxX = mapCols * tileSize - viewWidth;
		maxY = mapRows * tileSize - viewHeight;
		if (maxX < 0)
			maxX = 0;
		if (maxY < 0)
			maxY = 0;
		sheetCols = tileImage.getWidth() / tileSize;
		renderBuffer();
	}

	public final void startAnimation() { animEnabled = true; }

	public final void stopAnimation() { animEnabled = false; }

	/**
	 * Tile-drawing methods return early afterwards, and the buffer is no longer refreshed, but
	 * draw still blits the buffer it holds.
	 */
	public final void release()
	{
		tileImage 	= null;
		System.gc();
	}

	/**
	 * Null is ignored. The buffer is not repainted, so buffered cells keep the old sheet until
	 * scrolling redraws them.
	 */
	public final void setTileImage(Image pTileImg)
	{
		if (pTileImg == null) return;
		tileImage = pTileImg;
	}

	/**
	 * This fills the buffer from the map origin, so it matches the scroll state only while
	 * scrollX and scrollY are 0.
	 */
	private void renderBuffer()
	{
		if (tileImage == null)
			return;
		int r, c, px, py, ox, oy, ax, ay;
		for (r = 0; r < bufRows; r++)
		{
			for (c = 0; c < bufCols; c++)
			{
				ox = getTileOffsetX(tiles, r, c);
				oy = getTileOffsetY(tiles, r, c);
				px = c * tileSize;
				py = r * tileSize;
				bufferGraphics.setClip(px, py, tileSize, tileSize);
				bufferGraphics.drawImage(tileImage, px - ox, py - oy, Graphics.TOP | Graphics.LEFT);

				if (overlays[r][c] != 0x00)
				{
					ax = getTileOffsetX(overlays, r, c);
					ay = getTileOffsetY(overlays, r, c);
					bufferGraphics.drawImage(tileImage, px - ax, py - ay, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}

	/**
	 * Moves the offset by a pixel delta and lets updateScroll keep the buffer in step.
	 */
	private void scrollBy(int pDeltaX, int pDeltaY)
	{
		try
		{
			pDeltaX += offsetX;
			pDeltaY += offsetY;
			// An out-of-range result pins that axis to its edge and returns before updateScroll,
			// so the other axis does not move in that call; stepTowardTarget moves one axis per
			// call.
			if (pDeltaX < 0)
			{
				offsetX = 0;
				return;
			}
			if (pDeltaY < 0)
			{
				offsetY = 0;
				return;
			}
			if (pDeltaX > maxX)
			{
				offsetX = maxX;
				return;
			}
			if (pDeltaY > maxY)
			{
				offsetY = maxY;
				return;
			}
			updateScroll(pDeltaX, pDeltaY);

		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("x = " + pDeltaX);
			System.out.println("mapLastx  = " + maxX);
			System.out.println("y = " + pDeltaY);
			System.out.println("mapLasty  = " + maxY);
			System.out.println("carx = " + scrollX + " buffSize = " + bufSize);
			System.out.println("---------------");
		}
	}

	/**
	 * The arguments are tile steps from the current offset, not positions. The target snaps to a
	 * tile boundary: offsetX 40, tile 16 and pStepsX 3 give tile 5, or 80 px. Steps that would
	 * leave the map, and a step of 0, keep the current tile. A target past maxX or maxY, where the
	 * view is not a whole number of tiles, is held at maxX or maxY, which scrolling reaches.
	 */
	public final void centerOn(int pStepsX, int pStepsY, int msCount)
	{
		int tileToX = 0;
		if (pStepsX < 0)
		{
			// With offsetX 40, tile 16 and pStepsX -3, -48 + 40 is -8, so the target is tile 40/16
			// = 2 at 32 px: even a refused step snaps 8 px back to the tile edge.
			if (pStepsX * tileSize + offsetX < 0)
			{
				tileToX = offsetX / tileSize;
			}
			else
			{
				tileToX = pStepsX + (offsetX / tileSize);
			}
		}
		else if (pStepsX > 0 && pStepsX * tileSize + offsetX < maxX + tileSize)
		{
			tileToX = pStepsX + (offsetX / tileSize);
		}
		else
		{
			tileToX = offsetX / tileSize;
		}

		int tileToY = 0;
		if (pStepsY < 0)
		{
			if (pStepsY * tileSize + offsetY < 0)
			{
				tileToY = offsetY / tileSize;
			}
			else
			{
				tileToY = pStepsY + (offsetY / tileSize);
			}
		}
		else if (pStepsY > 0 && pStepsY * tileSize + offsetY < maxY + tileSize)
		{
			tileToY = pStepsY + (offsetY / tileSize);
		}
		else
		{
			tileToY = offsetY / tileSize;
		}
		int x = Math.min(tileToX * tileSize, maxX);
		int y = Math.min(tileToY * tileSize, maxY);
		setTarget(x, y);
	}

	private void setTarget(int x, int y)
	{
		targetX = x;
		targetY = y;
		// With tileSize 16 the step is 4 px, so a one-tile move takes four calls; tileSize below 4
		// makes it 0, so movement needs a tileSize of at least 4.
		step = tileSize >> 2;

		// An axis already at its target keeps its previous direction; stepTowardTarget finds
		// nothing to do there and resets it to 0.
		if (offsetX < targetX)
			dirX = 2;
		else if (offsetX > targetX)
			dirX = 1;

		if (offsetY < targetY)
			dirY = 2;
		else if (offsetY > targetY)
			dirY = 1;
    }

	/**
	 * Call once per frame after centerOn; returns true once both axes reach the target. With no
	 * target set, both directions are 0 and it returns true at once.
	 */
	public final boolean stepTowardTarget()
	{
		switch (dirX)
		{
		case 1:
			if (offsetX > targetX)
			{
				scrollBy(-step, 0);
				// A last step that passes the target is snapped back to it by direct assignment.
				if (offsetX <= targetX)
				{
					offsetX = targetX;
				}
			}
			break;
		case 2:
			if (offsetX < targetX)
			{
				scrollBy(step, 0);
				if (offsetX>= targetX)
				{
					offsetX = targetX;
				}
			}
			break;
		}

		switch (dirY)
		{
		case 1:
			if (offsetY > targetY)
			{
				scrollBy(0, -step);
				if (offsetY <= targetY)
				{
					offsetY = targetY;
				}
			}
			break;
		case 2:
			if (offsetY < targetY)
			{
				scrollBy(0, step);
				if (offsetY>= targetY)
				{
					offsetY = targetY;
				}
			}
			break;
		}
		if (targetX == offsetX) dirX = 0;
		if (targetY == offsetY) dirY = 0;
		if (dirX == 0 && dirY == 0)
		{
			step = 0;
			arrived = true;
		}
		else
		{
			arrived = false;
		}
		return arrived;
	}

	/**
	 * A world pixel x is held in buffer column x % bufWidth. scrollX is the left edge of the
	 * buffered strip and stays a multiple of tileSize. Each call refreshes at most one column and
	 * one row, so steps of at most one tile keep the buffer in step with the offset.
	 */
	private void updateScroll(int pDestX, int pDestY)
	{
		offsetX = pDestX;
		offsetY = pDestY;
		int col, row;
		// The next column past the strip, (scrollX + bufWidth)/tileSize, goes into slot scrollX %
		// bufWidth, which held the leftmost column: tile 16, bufWidth 208, scrollX 0 and pDestX 33
		// draw column 13 at buffer x 0, then scrollX becomes 16.
		if (pDestX > scrollX + bufSize)
		{
			col = getNextTileX();
			// At the map's right end no column remains, so scrollX stops and the view keeps using
			// the existing strip.
			if (col < mapCols)
			{
				if (buffered)
					drawColumns(col, getScrollTileY(), getFillRows(), getBufOffsetX(), getBufOffsetY());
				
				scrollX += tileSize;
			}
		}
		// Moving left, scrollX steps back first so the helpers address the newly exposed column
		// and its slot.
		if (pDestX < scrollX)
		{
			scrollX -= tileSize;

			if (buffered)
				drawColumns(getScrollTileX(), getScrollTileY(), getFillRows(), getBufOffsetX(), getBufOffsetY());
		}
		if (pDestY > scrollY + bufSize)
		{
			row = getNextTileY();
			if (row < mapRows)
			{
				if (buffered)
					drawRows(getScrollTileX(), row, getFillCols(), getBufOffsetX(), getBufOffsetY());
				
				scrollY += tileSize;
			}
		}
		if (pDestY < scrollY)
		{
			scrollY -= tileSize;
			if (buffered)
				drawRows(getScrollTileX(), getScrollTileY(), getFillCols(), getBufOffsetX(), getBufOffsetY());
		}
	}

	private int getScrollTileX() { return scrollX / tileSize; }

	private int getScrollTileY() { return scrollY / tileSize; }

	private int getBufOffsetX() { return scrollX % bufWidth; }

	private int getBufOffsetY() { return scrollY % bufHeight; }

	/**
	 * First map column just past the buffered strip.
	 */
	private int getNextTileX() { return (scrollX + bufWidth) / tileSize; }

	private int getNextTileY() { return (scrollY + bufHeight) / tileSize; }

	/**
	 * This gives the rows from the wrapped slot down to the buffer bottom before the draw wraps to
	 * the top. With bufHeight 208, scrollY 48 and tile 16 it is (208-48)/16 = 10.
	 */
	private int getFillRows() { return (bufHeight - (scrollY % bufHeight)) / tileSize; }

	/**
	 * Columns from the wrapped slot to the buffer's right edge, the counterpart of getFillRows.
	 */
	private int getFillCols() { return (bufWidth - (scrollX % bufWidth)) / tileSize; }

	/**
	 * Repaints buffer column pTileX with bufRows map rows from pStart: the first pNumRows run from
	 * pTileY to the bottom, and the rest wrap to y 0, as in getFillRows's 10-then-3 example.
	 */
	private void drawColumns(int pCol, int pStart, int pNumRows, int pTileX, int pTileY)
	{
		if (tileImage == null) return;
		int i, py, x, y;
		for (i = 0; i < pNumRows; i++)
		{
			x = getTileOffsetX(tiles, pStart + i, pCol);
			y = getTileOffsetY(tiles, pStart + i, pCol);
			py = i * tileSize + pTileY;
			bufferGraphics.setClip(pTileX, py, tileSize, tileSize);
			bufferGraphics.drawImage(tileImage, pTileX - x, py - y, Graphics.TOP | Graphics.LEFT);
			
			// The overlay reuses the base tile's clip, so it cannot spill into neighbouring cells.
			if (overlays[pStart + i][pCol] != 0x00)
			{
				x = getTileOffsetX(overlays, pStart + i, pCol);
				y = getTileOffsetY(overlays, pStart + i, pCol);
				bufferGraphics.drawImage(tileImage, pTileX - x, py - y, Graphics.TOP | Graphics.LEFT);
			}
		}
		// Rows past the bottom edge wrap to the top of the buffer.
		for (i = pNumRows; i < bufRows; i++)
		{
			x = getTileOffsetX(tiles, pStart + i, pCol);
			y = getTileOffsetY(tiles, pStart + i, pCol);
			py = (i - pNumRows) * tileSize;
			bufferGraphics.setClip(pTileX, py, tileSize, tileSize);
			bufferGraphics.drawImage(tileImage, pTileX - x, py - y, Graphics.TOP | Graphics.LEFT);
			
			if (overlays[pStart + i][pCol] != 0x00)
			{
				x = getTileOffsetX(overlays, pStart + i, pCol);
				y = getTileOffsetY(overlays, pStart + i, pCol);
				bufferGraphics.drawImage(tileImage, pTileX - x, py - y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Mirrors drawColumns across: pNumCols cells run from pTileX to the right edge and the
	 * remaining bufCols - pNumCols wrap to x 0.
	 */
	private void drawRows(int pStart, int pRow, int pNumCols, int pTileX, int pTileY)
	{
		if (tileImage == null) return;
		int i, px, x, y;
		for (i = 0; i < pNumCols; i++)
		{
			x = getTileOffsetX(tiles, pRow, pStart + i);
			y = getTileOffsetY(tiles, pRow, pStart + i);
			px = i * tileSize + pTileX;
			bufferGraphics.setClip(px, pTileY, tileSize, tileSize);
			bufferGraphics.drawImage(tileImage, px - x, pTileY - y, Graphics.TOP | Graphics.LEFT);
			
			if (overlays[pRow][pStart + i] != 0x00)
			{
				x = getTileOffsetX(overlays, pRow, pStart + i);
				y = getTileOffsetY(overlays, pRow, pStart + i);
				bufferGraphics.drawImage(tileImage, px - x, pTileY - y, Graphics.TOP | Graphics.LEFT);
			}
		}
		for (i = pNumCols; i < bufCols; i++)
		{
			x = getTileOffsetX(tiles, pRow, pStart + i);
			y = getTileOffsetY(tiles, pRow, pStart + i);
			px = (i - pNumCols) * tileSize;
			bufferGraphics.setClip(px, pTileY, tileSize, tileSize);
			bufferGraphics.drawImage(tileImage, px - x, pTileY - y, Graphics.TOP | Graphics.LEFT);
			
			if (overlays[pRow][pStart + i] != 0x00)
			{
				x = getTileOffsetX(overlays, pRow, pStart + i);
				y = getTileOffsetY(overlays, pRow, pStart + i);
				bufferGraphics.drawImage(tileImage, px - x, pTileY - y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	/**
	 * Advances only while animation is enabled, so frames hold still when it is stopped.
	 */
	public final void tickAnimation() { if (animEnabled) animTick++; }

	/**
	 * Returns the current frame for a tile index, or the index itself when no row's key matches.
	 */
	private int resolveAnimTile(int pTileIdx)
	{
		if (animTable == null) return pTileIdx;
		// The quick reject compares with the first and last rows' keys, so it skips only
		// non-animated indices when keys ascend down the table. Matching uses the signed value, so
		// a negative index needs a negative key.
		if (pTileIdx < animTable[0][0] || pTileIdx > animTable[animTable.length - 1][0]) return pTileIdx;
		for ( int i = 0; i < animTable.length; i++ )
			if (pTileIdx == animTable[i][0])
				return animTable[i][animTick % animTable[i].length];

		return pTileIdx;
	}

	/**
	 * Paints animated frames straight to the screen over what draw produced, walking bufCols by
	 * bufRows cells from the scroll tile. A base cell that resolves to itself is left alone, but
	 * every overlay is repainted so it stays above animated bases.
	 */
	private void drawAnimated(Graphics pGraphics, int pOffX, int pOffY, int pWidth, int pHeight)
	{
		if (tileImage == null) return;
		int row = 0, col = 0;
		int startTileRow = getScrollTileY(), startTileCol = getScrollTileX();
		for (col = 0; col < bufCols; col++)
		{
			for (row = 0; row < bufRows; row++)
			{
				int idx = tiles[startTileRow + row][startTileCol + col];
				int tempIdx = resolveAnimTile(idx);
				if (idx != tempIdx)
				{
					int x = (abs(tempIdx) - 1) % sheetCols * tileSize;
					int y = (abs(tempIdx) - 1) / sheetCols * tileSize;
					int curx = (startTileCol + col) * tileSize - offsetX + pOffX;
					int cury = (startTileRow + row) * tileSize - offsetY + pOffY;
					// Cells starting at or past the view's right or bottom edge are skipped; the
					// rest are trimmed to the view.
					if (curx < pWidth && cury < pHeight)
					{
						int w = tileSize;
						int h = tileSize;
						if (curx + w > viewWidth) w = viewWidth - curx;
						if (cury + h > viewHeight) h = viewHeight - cury;
						pGraphics.setClip(curx, cury, w, h);
						pGraphics.drawImage(tileImage, curx - x, cury - y, Graphics.TOP | Graphics.LEFT);
						// The clip goes back to the full view for the next cell.
						pGraphics.setClip(0, 0, viewWidth, viewHeight);
					}
				}

				idx = overlays[startTileRow + row][startTileCol + col];
				if (idx == 0x00) continue;
				tempIdx = resolveAnimTile(idx);
				// The buffer already holds the static overlay, so the base tile is repainted under
				// the frame to cover it.
				if (idx != tempIdx)
				{
					int ox = getTileOffsetX(tiles, startTileRow + row, startTileCol + col);
					int oy = getTileOffsetY(tiles, startTileRow + row, startTileCol + col);
					int curx = (startTileCol + col) * tileSize - offsetX + pOffX;
					int cury = (startTileRow + row) * tileSize - offsetY + pOffY;
					int w = tileSize;
					int h = tileSize;
					if (curx >= pWidth || cury >= pHeight) continue;
					if (curx + w > viewWidth) w = viewWidth - curx;
					if (cury + h > viewHeight) h = viewHeight - cury;
					pGraphics.setClip(curx, cury, w, h);
					pGraphics.drawImage(tileImage, curx - ox, cury - oy, Graphics.TOP | Graphics.LEFT);
					int x = (abs(tempIdx) - 1) % sheetCols * tileSize;
					int y = (abs(tempIdx) - 1) / sheetCols * tileSize;
					pGraphics.drawImage(tileImage, curx - x, cury - y, Graphics.TOP | Graphics.LEFT);
					pGraphics.setClip(0, 0, viewWidth, viewHeight);
				}
				else
				{
					int ox = getTileOffsetX(overlays, startTileRow + row, startTileCol + col);
					int oy = getTileOffsetY(overlays, startTileRow + row, startTileCol + col);
					int curx = (startTileCol + col) * tileSize - offsetX + pOffX;
					int cury = (startTileRow + row) * tileSize - offsetY + pOffY;
					int w = tileSize;
					int h = tileSize;
					if (curx >= pWidth || cury >= pHeight) continue;
					if (curx + w > viewWidth) w = viewWidth - curx;
					if (cury + h > viewHeight) h = viewHeight - cury;
					pGraphics.setClip(curx, cury, w, h);
					pGraphics.drawImage(tileImage, curx - ox, cury - oy, Graphics.TOP | Graphics.LEFT);
					pGraphics.setClip(0, 0, viewWidth, viewHeight);
				}
			}
		}
	}
	
	/**
	 * pX and pY are where the map is drawn on screen, and pBound is a screen rectangle {x, y, w,
	 * h}. Returns overlay cells as {row, col} that hideTable rules place in front of that
	 * rectangle: null without a table, empty when nothing matches. A cell appears once per rule
	 * that matches it.
	 */
	public final int[][] findHiddenTiles(int pX, int pY, int[] pBound)
	{
		if (hideTable == null) return null;		
		Vector v = new Vector();	
		int xMin = pBound[0];
		int yMin = pBound[1];
		int w 	 = pBound[2];
		int h 	 = pBound[3];
		int startX = 0, endX = 0;
		
		// Bound x 50, w 20, pX 0, offsetX 40, tile 16: start (50 + 40)/16 = 5, end 110/16 = 6 plus
		// 1 for the remainder 14, so columns 5 and 6.
		startX = (xMin - pX + offsetX) / tileSize;
		if ( startX < 0 ) startX = 0;
		endX = (xMin + w - pX + offsetX) / tileSize;
		if ( (xMin + w - pX + offsetX) % tileSize > 0 ) endX += 1;
		if ( endX > tiles[0].length ) endX = tiles[0].length;
		else if ( endX < 0 ) endX = 0;
		int startY = 0, endY = 0;		
		startY = (yMin - pY + offsetY) / tileSize;
		if ( startY < 0 ) startY = 0;
		endY = (yMin + h - pY + offsetY) / tileSize;
		if ( (yMin + h - pY + offsetY) % tileSize > 0 ) endY += 1;
		if ( endY > tiles.length ) endY = tiles.length;
		else if ( endY < 0 ) endY = 0;
		
		
		for ( int i = startY; i < endY; i ++ )
		{
			for ( int j = startX; j < endX; j ++ )
			{
				int drawY = i * tileSize - offsetY + pY;
				int realH = tileSize;		
				// realH is the cell's height trimmed at the view bottom; the keep test below uses
				// it.
				if ( drawY + realH > viewHeight ) realH = viewHeight - drawY;					
				if ( overlays[i][j] == 0x00 ) continue;
				int[] hideRows = findHideIndices(overlays[i][j]);
				if ( hideRows == null ) continue;
				for ( int k = 0; k < hideRows.length; k ++ )
				{
					int refCol = j + hideTable[hideRows[k]][1];
					int refRow = i + hideTable[hideRows[k]][2];
					byte hideCheck = hideTable[hideRows[k]][3];
					
					// A reference outside the map counts as a match, so the cell is kept.
					if ( refRow < 0 || refRow >= overlays.length )
					{
						v.addElement(new int[] { i, j });
						continue;
					}
					else
					{
						if ( refCol < 0 || refCol >= overlays[refRow].length )
						{
							v.addElement(new int[] { i, j });
							continue;
						}
						
						// the tile is kept only if the referenced cell matches and the bound ends above it
						if ( abs(overlays[refRow][refCol]) != hideCheck ||
							(yMin + h) > (refRow * tileSize - offsetY + pY + realH)
						) continue;											
						v.addElement(new int[] { i, j });
					}
				}				
			}
		}
		
		int[][] temp = new int[v.size()][2];
		for ( int i = 0; i < temp.length; i ++ )
		{
			int[] c = (int[])v.elementAt(i);
			System.arraycopy(c, 0, temp[i], 0, c.length);
		}		
		return temp;
	}
	
	/**
	 * Repaints the overlays of the given {row, col} cells straight to the screen, such as those
	 * from findHiddenTiles, so a caller can paint them after a sprite; when enabled, the current
	 * animation frame replaces the overlay.
	 */
	public final void drawTiles(Graphics pGraphics, int pOffX, int pOffY, int[][] pClippedRows)
	{
		if (tileImage == null) return;
		if ( pClippedRows == null ) return;
		if ( pClippedRows.length == 0 ) return;
		for ( int i = 0; i < pClippedRows.length; i ++ )
		{
			int row = pClippedRows[i][0];
			int col = pClippedRows[i][1];
			int curx = (col) * tileSize - offsetX + pOffX;
			int cury = (row) * tileSize - offsetY + pOffY;
			int w = tileSize;
			int h = tileSize;
			if (curx + w > viewWidth) w = viewWidth - curx;
			if (cury + h > viewHeight) h = viewHeight - cury;
			pGraphics.setClip(curx, cury, w, h);
			int ox = getTileOffsetX(overlays, row, col);
			int oy = getTileOffsetY(overlays, row, col);
			int index = overlays[row][col];
			if ( index == 0x00 ) continue;
			if ( animEnabled ) 
			{
				int tempIdx = resolveAnimTile(index);
				if (index != tempIdx)
				{
					int x = (abs(tempIdx) - 1) % sheetCols * tileSize;
					int y = (abs(tempIdx) - 1) / sheetCols * tileSize;
					pGraphics.drawImage(tileImage, curx - x, cury - y, Graphics.TOP | Graphics.LEFT);
					pGraphics.setClip(0, 0, viewWidth, viewHeight);
				}
				else
				{
					pGraphics.drawImage(tileImage, curx - ox, cury - oy, Graphics.TOP | Graphics.LEFT);
				}
			}
			else
			{
				pGraphics.drawImage(tileImage, curx - ox, cury - oy, Graphics.TOP | Graphics.LEFT);
			}
		}
		
	}
	
	/**
	 * Two passes, count then fill, give the numbers of the hideTable rows whose key equals the
	 * overlay byte, or null when there are none; the comparison is signed.
	 */
	private int[] findHideIndices(byte pOverlayIdx)
	{
		int c = 0;
		for ( int i = 0; i < hideTable.length; i ++ ) if ( pOverlayIdx == hideTable[i][0] ) c += 1;
		if ( c > 0 )
		{
			int row = 0;
			int[] temp = new int[c];
			for ( int j = 0; j < hideTable.length; j ++ )
				if ( pOverlayIdx == hideTable[j][0] ) temp[row++] = j;
			return temp;
		}
		return null;
	}
	
	/**
	 * Draws sheet tile pIndex, 1-based with its sign kept, at map cell col,row on screen, trimmed
	 * to the view, then sets the clip to (0, 0, cw, ch) as given by the caller.
	 */
	public final void drawTile(Graphics pGraphics, int col, int row, int pIndex, int pOffX, int pOffY, int cw, int ch)
	{
		if ( tileImage == null ) return;
		int tx = (pIndex - 1) % sheetCols * tileSize;
		int ty = (pIndex - 1) / sheetCols * tileSize;
		int curx = col * tileSize - offsetX + pOffX;
		int cury = row * tileSize - offsetY + pOffY;
		int w = tileSize;
		int h = tileSize;
		if (curx + w > viewWidth) w = viewWidth - curx;
		if (cury + h > viewHeight) h = viewHeight -  cury;
		pGraphics.setClip(curx, cury, w, h);
		pGraphics.drawImage(tileImage, curx - tx, cury - ty, Graphics.TOP | Graphics.LEFT);
		pGraphics.setClip(0, 0, cw, ch);		
	}

	/**
	 * With sheetCols 8, tile 16 and a byte of -10: (10 - 1) % 8 * 16 = 16; getTileOffsetY gives
	 * (10 - 1) / 8 * 16 = 16.
	 */
	private int getTileOffsetX(byte[][] pTileIdxs, int r, int c)
	{
		return (abs(pTileIdxs[r][c]) - 1) % sheetCols * tileSize;
	}

	private int getTileOffsetY(byte[][] pTileIdxs, int r, int c)
	{
		return (abs(pTileIdxs[r][c]) - 1) / sheetCols * tileSize;
	}

	/**
	 * The wrapped buffer is shown in up to four pieces. With bufWidth 208, view 176 and offsetX
	 * 250, bufX is 42 and firstW 166: buffer x 42..207 goes to screen x 0, and buffer x
	 * 0..9 goes to screen x 166.
	 */
	public final void draw(Graphics pGraphics, int pOffX, int pOffY)
	{
		int bufX = offsetX % bufWidth;
		int bufY = offsetY % bufHeight;

		if (buffered)
		{
			// With offsetX 10, firstW is 198: drawRegionClipped cuts it to 176, and the second
			// piece's width, 176 - 198, is negative, so that piece is skipped.
			int firstW = bufWidth - bufX;
			int firstH = bufHeight - bufY;
			drawRegionClipped(pGraphics, buffer, bufX, bufY, firstW, firstH, 0, pOffX, pOffY, 0);
			if (bufWidth > viewWidth)
				drawRegionClipped(pGraphics, buffer, 0, bufY, viewWidth - firstW, firstH, 0, pOffX + firstW, pOffY, 0);
			if (bufHeight > viewHeight)
				drawRegionClipped(pGraphics, buffer, bufX, 0, firstW, viewHeight - firstH, 0, pOffX, pOffY + firstH, 0);
			if (bufWidth > viewWidth && bufHeight > viewHeight)
				drawRegionClipped(pGraphics, buffer, 0, 0, viewWidth - firstW, viewHeight - firstH, 0, pOffX + firstW, pOffY + firstH, 0);
		}
		else
		{
			// The view's tiles, a cut one counted whole, and one extra row and column cover tiles
			// cut by the view edge when the offset is not tile aligned.
			for (int i = offsetY / tileSize; i < offsetY / tileSize + (viewHeight + tileSize - 1) / tileSize + 1 && i < tiles.length; i++)
			{
				for (int j = offsetX / tileSize; j < offsetX / tileSize + (viewWidth + tileSize - 1) / tileSize + 1 && j < tiles[0].length; j++)
				{
					drawBaseTile(pGraphics, i, j, pOffX, pOffY);
					drawOverlayTile(pGraphics, i, j, pOffX, pOffY);
				}
			}
		}
		// Animated frames go over the finished view in both modes.
		if (animEnabled)
			drawAnimated(pGraphics, pOffX, pOffY, viewWidth, viewHeight);
	}

	private void drawBaseTile(Graphics pGraphics, int r, int c, int pOffX, int pOffY)
	{
		if (tileImage == null) return;
		int ox = getTileOffsetX(tiles, r, c);
		int oy = getTileOffsetY(tiles, r, c);
		int px = c * tileSize - offsetX + pOffX;
		int py = r * tileSize - offsetY + pOffY;
		pGraphics.setClip(px, py, tileSize, tileSize);
		pGraphics.drawImage(tileImage, px - ox, py - oy, Graphics.TOP | Graphics.LEFT);
	}

	private void drawOverlayTile(Graphics pGraphics, int r, int c, int pOffX, int pOffY)
	{
	    if (tileImage == null || overlays[r][c] == 0x00) return;
		int ox = getTileOffsetX(overlays, r, c);
		int oy = getTileOffsetY(overlays, r, c);
		int px = c * tileSize - offsetX + pOffX;
		int py = r * tileSize - offsetY + pOffY;
		pGraphics.setClip(px, py, tileSize, tileSize);
		pGraphics.drawImage(tileImage, px - ox, py - oy, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Drops a piece with a negative origin or no area and caps its size at the view size before
	 * drawRegion.
	 */
	private void drawRegionClipped(Graphics pGraphics, Image pRegSourceImage, int pRegX,
			int pRegY, int pRegW, int pRegH, int pTransform, int pOffX, int pOffY, int pAnchor)
	{
		if (pRegX < 0 || pRegY < 0) return;
		if (pRegW <= 0 || pRegH <= 0) return;
		if (pRegW > viewWidth) pRegW = viewWidth;
		if (pRegH > viewHeight) pRegH = viewHeight;
		pGraphics.drawRegion(pRegSourceImage, pRegX, pRegY, pRegW, pRegH, pTransform, pOffX, pOffY, pAnchor);
	}

	// LZSS decoder with a 4 KB ring buffer; returns the number of bytes written, or -1 if none
	private static int lzssDecode(ByteArrayInputStream pInput, ByteArrayOutputStream pOutput, int pNL)
	{
		int state = 0, copied = 0, mLen = 0, mSrc = 0, bytesWritten = 0, flags = 0, value, value2;
		int ringPos = 4078;
		byte[] ring = new byte[4113];
		byte b;
		while (true)
		{
			// A copy runs from copied 0 to mLen inclusive, so a length nibble of 0 gives mLen 2
			// and 3 bytes, and 15 gives 18; the source index wraps in the ring.
			if (state == 2 && copied <= mLen) // copy from the ring buffer
			{
				b = ring[mSrc + copied & 0xfff];
				ring[ringPos++] = b;
				pOutput.write(b);
				ringPos &= 0xfff;
				copied ++;
				bytesWritten ++;
				continue;
			}
			// The 0xff00 loaded with each flag byte marks eight unread bits: after eight shifts
			// bit 8 is 0 and a new flag byte is read. At the start flags is 0, so the first byte
			// read is a flag byte.
			if (((flags >>>= 1) & 0x100) == 0)
			{
				if ((value = pInput.read()) == -1) break;
				flags = value | 0xff00;
			}
			// A set bit marks a literal, a clear bit a two-byte reference.
			if ((flags & 0x01) == 0x01)
			{
				if ((value = pInput.read()) != -1)
				{
					// literal byte
					b = (byte) value;
					ring[ringPos++] = b;
					ringPos &= 0xfff;
					pOutput.write(b);
					bytesWritten ++;
					state = 1;
					continue;
				}
			}
			else if ((value = pInput.read()) != -1 && (value2 = pInput.read()) != -1)
			{
				// back reference: 12-bit position, 4-bit length
				mSrc = value | (value2 & 0xf0) << 4;
				mLen = (value2 & 0xf) + 2;
				copied = 0;
				state = 2;
				continue;
			}
			// End of input, including a literal or reference cut short, stops decoding.
			break;
		}
		if (bytesWritten == 0) return -1;
		return bytesWritten;
	}

	/**
	 * Skips a 4-byte header and decodes the rest; on an exception it returns the input unchanged.
	 */
	private byte[] decompressBytes(byte[] pBuf)
	{
		byte[] buf = pBuf;
		ByteArrayInputStream input = new ByteArrayInputStream(buf);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try
		{
			input.read(new byte[4]);
			lzssDecode(input, output, 0);
			buf = output.toByteArray();
		} catch (Exception e){}
		return buf;
	}

	private static int abs(int pTile) { return (pTile > 0 ? pTile : -pTile); }

	private void loadLayers(String pMapPath)
	{
		InputStream inputStream = null;
		byte[] mapBuf = null;
		int[] head = new int[9];
		try
		{
			inputStream = getClass().getResourceAsStream(pMapPath);
			for ( int i = 0; i < head.length; i ++ ) head[i] = inputStream.read();
			inputStream.close();
			inputStream = getClass().getResourceAsStream(pMapPath);
			// The whole file, header included, is read into a buffer sized from header bytes 5 and
			// 6 as two bytes per cell plus 10; decompressBytes then drops the first 4 bytes.
			mapBuf = new byte[head[5] * head[6] * 2 + 10];
			inputStream.read(mapBuf);
			inputStream.close();
		}
		catch (Exception e) {}
		mapBuf = decompressBytes(mapBuf);
		int idx = 0;
		// The decoded layout is a column count byte, a row count byte and two skipped bytes, then
		// a base byte and an overlay byte for each cell, row by row. The counts are unsigned, as
		// the header bytes that size the read are.
		int cols = mapBuf[idx ++] & 0xFF;
		int rows = mapBuf[idx ++] & 0xFF;
		idx += 2; // two unused header bytes
		tiles = new byte[rows][cols];
		overlays = new byte[rows][cols];
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				tiles[r][c] = mapBuf[idx++];
				overlays[r][c] = mapBuf[idx++];
			}
		}
	}

	/**
	 * Takes the column first, then the row; a negative byte in either layer blocks the cell, and
	 * no range check is made.
	 */
	public final boolean isWalkable(int pTileX, int pTileY)
	{
		return (tiles[pTileY][pTileX] >= 0 && overlays[pTileY][pTileX] >= 0);
	}

	// reads a comma separated UTF-16LE table, skipping the two-byte byte order mark
	private byte[][] getByteTypeTable(String pFileURI)
	{
		int c = -1;
		InputStream inputStream = null;
		int rows = 0;
		char ch;
		try
		{
			inputStream = getClass().getResourceAsStream(pFileURI);
			inputStream.read();
			inputStream.read();
			rows = 0;
			while ((c = inputStream.read()) >= 0)
			{
				// Each character is read low byte first.
				ch = ((char) ((inputStream.read() << 8)| c));
				if (ch == '\n')
				{
					rows++;
				}
			}
			// One more row than line feeds, for a last line without one.
			byte[][] buf = new byte[rows + 1][];
			inputStream.close();
			System.gc();
			inputStream = getClass().getResourceAsStream(pFileURI);
			inputStream.read();
			inputStream.read();
			int index = 0;
			int count = 0;
			while ((c = inputStream.read()) >= 0)
			{
				ch = ((char) ((inputStream.read() << 8)| c));
				if (ch == ',')
				{
					index++;
				}
				else if (ch == '\n')
				{
					buf[count] = new byte[index + 1];
					count ++;
					index = 0;
				}
			}
			buf[count] = new byte[index + 1];
			inputStream.close();
			System.gc();
			inputStream = getClass().getResourceAsStream(pFileURI);
			inputStream.read();
			inputStream.read();
			int tempIndex = 0;
			int tempCount = 0;
			StringBuffer strBuf = new StringBuffer();
			while ((c = inputStream.read()) >= 0)
			{
				ch = ((char) ((inputStream.read() << 8) | c));
				if (ch == ',')
				{
					buf[tempCount][tempIndex++] = Byte.parseByte(strBuf.toString());
					strBuf.delete(0, strBuf.length());
				}
				else if (ch == '\n')
				{
					// The last character before a line feed is dropped, which removes the carriage
					// return of CR LF lines.
					buf[tempCount][tempIndex] = Byte.parseByte(strBuf.toString().substring(0,
							strBuf.length() - 1));
					strBuf.delete(0, strBuf.length());
					tempCount ++;
					tempIndex = 0;
				}
				else
					strBuf.append(ch);
			}
			// The final line has no line feed and is parsed whole.
			buf[tempCount][tempIndex] = Byte.parseByte(strBuf.toString());
			return buf;
		} catch (IOException e) { e.printStackTrace(); return null; }
	}

	/**
	 * Returns 0 before load; getRows does the same.
	 */
	public final int getColumns() { if (tiles != null) return tiles[0].length; return 0; }

	public final int getRows() { if (tiles!= null) return tiles.length; return 0; }

	/**
	 * Returns every cell whose overlay equals pIndex as {col, row}, the reverse of
	 * findHiddenTiles' order; empty before load.
	 */
	public final int[][] findOverlayTiles(int pIndex)
	{
		if ( overlays == null ) return new int[0][2];
		Vector vector = new Vector();
		for (int i = 0; i < overlays.length; i++)
		{
			for (int j = 0; j < overlays[i].length; j++)
				if (overlays[i][j] == pIndex) vector.addElement(new int[] {j, i});
		}
		int[][] temp = new int[vector.size()][2];
		for ( int i = 0; i < vector.size(); i ++ )
		{
			int[] cell = (int[])vector.elementAt(i);
			temp[i][0] = cell[0];
			temp[i][1] = cell[1];
		}
		return temp;
	}
}
