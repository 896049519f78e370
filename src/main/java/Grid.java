/**
 * Stores a time and int rows; setCells copies only the outer array, so rows stay shared with the
 * source.
 */
public final class Grid {
	public int[][] cells;
	public int time;

	public final void setCells(int[][] source, int time) {
		if (source != null) {
			cells = new int[source.length][];
			System.arraycopy(source, 0, cells, 0, source.length);
		} else
			cells = null;
		this.time = time;
	}
}
