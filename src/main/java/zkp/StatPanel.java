/*
 * Statistics screen that draws the scores, general typing stats and kills per ship class from a
 * StatCollector as a column of boxed rows. It returns to the menu on Escape, Backspace, Space or
 * Enter. The field y is a shared vertical cursor: paint resets it, and each row helper draws at y
 * and then advances it. notifyGameEnded arms a one-shot highlight of the last committed score for
 * the next paint.
 */
package zkp;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import zkp.GameFrameAccessProvider.FrameSignal;
import zkp.GamePanel.ShipClass;

public class StatPanel extends RepaintablePanel
{

	private static final long serialVersionUID = -2118042026226995531L;
	private static final int boxColour = 0x666666ff;
	private static final int dataColour = 0x66ddddff;
	private static final int highlightColour = 0x99ee99ff;

	private int width;
	private int height;
	private StatCollector sc;
	/**
	 * Baseline of the next row. Each advance adds 1.5 times the row's text size, so from 20 a
	 * standard advance gives 50 and a header advance after that gives 89.
	 */
	private int y;

	public StatPanel(final GameFrameAccessProvider gfa, int width, int height, StatCollector sc)
	{
		this.width = width;
		this.height = height;
		this.sc = sc;

		addKeyListener(new KeyAdapter()
		{

			public void keyReleased(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE
						|| e.getKeyCode() == KeyEvent.VK_BACK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_ENTER)
					gfa.signal(FrameSignal.Menu);
			}
		});
	}

	public void paint(Graphics g)
	{

		GFX.rect(g, 0, 0, width, height, 0xaaaaaaff);

		y = 20;
		advanceLine();
		displayHeaderText(g, "Scores", dataColour);
		for (int i = 0; i < sc.getScores().size(); i++)
			if (gameEnded && sc.getScores().get(i) == sc.getLastCommitedScore())
			{
				displayTextWithValue(g, "#" + i, sc.getScores().get(i), highlightColour);
				gameEnded = false;
			}
			else
				displayTextWithValue(g, "#" + i, sc.getScores().get(i), dataColour);
		advanceLine();
		displayHeaderText(g, "General stats", dataColour);
		displayTextWithValue(g, "WPM", sc.getWordsPerMinute(), dataColour);
		displayTextWithValue(g, "Total words typed", sc.getWords(), dataColour);
		displayTextWithValue(g, "Total minutes played", sc.getTotalSeconds() / 60, dataColour);
		advanceLine();
		displayHeaderText(g, "Kills by ship type", dataColour);
		for (ShipClass s : ShipClass.values())
			displayTextWithValueAndPercentage(g, s.toString(), sc.getDefeatedShips(s),
					sc.getPercetangeOfDefeatedShips(s), dataColour);
		advanceLine();
		
		GFX.aaText(g, width / 2, y, "Press SPACE to return to menu", boxColour, 0, 20);
	}

	private int getCenter()
	{
		return width / 2;
	}

	private void advanceLine()
	{
		advanceLine(standardSize);
	}

	private void advanceLine(int amount)
	{
		y = (int) (y + amount * 1.5);
	}

	private final int standardSize = 20;
	private final int headerSize = 26;

	private final int largeMargin = 40;
	private final int middleMargin = 20;
	private final int smallMargin = 8;

	/**
	 * Half the row width inside the side margins; with width 800, half width is 360 and rows span
	 * x 40 to 760.
	 */
	private int getHalfWidth()
	{
		return (width - largeMargin * 2) / 2;
	}

	private void displayTextWithValue(Graphics g, String text, double value, int colour)
	{
		int x = getCenter();
		int hw = getHalfWidth();
		// The box reaches 1.2 text sizes above the baseline and 0.5 below, so text drawn at y sits
		// inside it.
		GFX.rect(g, x - hw, y - standardSize * 1.2, hw * 2, standardSize * 1.7, boxColour);
		GFX.aaText(g, x - hw + middleMargin, y, text, colour, -1, standardSize);
		GFX.aaText(g, x + hw - middleMargin, y, String.format("%.3f", value), colour, 1,
				standardSize);
		advanceLine(standardSize);
	}

	private void displayTextWithValue(Graphics g, String text, int value, int colour)
	{
		int x = getCenter();
		int hw = getHalfWidth();
		GFX.rect(g, x - hw, y - standardSize * 1.2, hw * 2, standardSize * 1.7, boxColour);
		GFX.aaText(g, x - hw + middleMargin, y, text, colour, -1, standardSize);
		GFX.aaText(g, x + hw - middleMargin, y, String.format("%d", value), colour, 1, standardSize);
		advanceLine(standardSize);
	}

	private void displayTextWithValueAndPercentage(Graphics g, String text, int value,
			double percentage, int colour)
	{
		int x = getCenter();
		int hw = getHalfWidth();
		GFX.rect(g, x - hw, y - standardSize * 1.2, hw * 2, standardSize * 1.7, boxColour);
		// Overlay bar scaled by percentage over the full row width: 1 fills the row, and 0.25 on
		// an 800-wide panel covers 180 pixels.
		GFX.rect(g, x - hw, y - standardSize * 1.2, hw * 2 * percentage, standardSize * 1.7,
				0x66aaaa99);
		GFX.aaText(g, x - hw + middleMargin, y, text, colour, -1, standardSize);
		GFX.aaText(g, x + hw - middleMargin, y, String.format("%d", value), colour, 1, standardSize);
		advanceLine(standardSize);
	}

	private void displayHeaderText(Graphics g, String text, int colour)
	{
		int x = getCenter();
		int hw = getHalfWidth();
		GFX.rect(g, x - hw, y - headerSize * 1.2, hw * 2, headerSize * 1.7, boxColour);
		GFX.aaText(g, x - hw + smallMargin, y, text, colour, -1, headerSize);
		advanceLine(headerSize);
	}

	private boolean gameEnded = false;

	public void notifyGameEnded()
	{
		gameEnded = true;
	}

	public void requestRepaint()
	{
		repaint();
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// Taking focus when added lets the key listener receive the return keys without a click.
		requestFocus();
	}
}
