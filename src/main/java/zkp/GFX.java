/*
 * Static drawing helpers over AWT Graphics that take colours as packed 0xRRGGBBAA ints and
 * coordinates as doubles truncated to ints. The text helpers accept align -1 (left edge at x), 0
 * (centred on x) or 1 (right edge at x). Any other align prints an error and draws nothing. aaText
 * loads a bundled TrueType font once and replaces the shared derived font with a new size on each
 * call. resetFontSize relies on that shared font already existing.
 */
package zkp;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.IOException;

import javax.swing.JLabel;

public abstract class GFX
{
	private static final int defaultFontSize = 16;
	
	// Colours are packed as 0xRRGGBBAA
	private static void setColour(Graphics g, int colour)
	{
		// Each byte is shifted down and masked: 0x11223344 gives red 0x11, green 0x22, blue 0x33
		// and alpha 0x44.
		g.setColor(new Color((colour >> 24) & 0xff, (colour >> 16) & 0xff, (colour >> 8) & 0xff, colour & 0xff));
	}
	
	public static void rect(Graphics g, double x, double y, double w, double h, int colour)
	{
		GFX.setColour(g, colour);
		g.fillRect((int) x, (int) y, (int) w, (int) h);
	}
	
	public static void circle(Graphics g, double x, double y, double r, int colour)
	{
		GFX.setColour(g, colour);
		// fillOval takes a bounding box, so the centre is shifted by r and the size doubled.
		g.fillOval((int) (x - r), (int) (y - r), (int) (2 * r), (int) (2 * r));
	}
	
	public static void line(Graphics g, double x1, double y1, double x2, double y2, int colour)
	{
		GFX.setColour(g, colour);
		g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
	}
	
	public static void text(Graphics g, double x, double y, String text, int colour)
	{
		GFX.text(g, x, y, text, colour, -1);
	}

	public static void text(Graphics g, double x, double y, String text, int colour, int align)
	{
		// Plain text always uses the default Swing label font, undoing any size left by aaText.
		g.setFont(new JLabel().getFont());
		GFX.setColour(g, colour);
		int width = g.getFontMetrics().stringWidth(text);
		switch (align)
		{
		case -1:
			g.drawString(text, (int) x, (int) y);
			break;
		case 0:
			// width / 2 is integer division, so odd widths centre half a pixel to the left.
			g.drawString(text, (int) (x - width / 2), (int) y);
			break;
		case 1:
			g.drawString(text, (int) (x - width), (int) y);
			break;
		default:
			System.err.println("Invalid align parameter");
			break;
		}
	}

	private static Font aaFont = null;
	public static void aaText(Graphics g, double x, double y, String text, int colour, int align, double fontSize)
	{
		if (GFX.aaFont == null)
		{
			try
			{
				GFX.aaFont = Font.createFont(Font.TRUETYPE_FONT, GFX.class.getResourceAsStream("/resources/SourceSansPro-Regular.ttf"));
			} catch (FontFormatException | IOException e)
			{
				e.printStackTrace();
			}
		}
		// The size is truncated to an int point size: Button's 22.0 * 1.4 = 30.8 becomes 30.
		GFX.aaFont = GFX.aaFont.deriveFont(Font.PLAIN, (int) fontSize);
		Graphics2D g2d = (Graphics2D) g;
		// The cast assumes a Graphics2D, which Swing passes to paint methods.
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(GFX.aaFont);
		GFX.setColour(g, colour);
		int width = g.getFontMetrics().stringWidth(text);
		switch (align)
		{
		case -1:
			g.drawString(text, (int) x, (int) y);
			break;
		case 0:
			g.drawString(text, (int) (x - width / 2), (int) y);
			break;
		case 1:
			g.drawString(text, (int) (x - width), (int) y);
			break;
		default:
			System.err.println("Invalid align parameter");
			break;
		}
	}
	public static void aaText(Graphics g, double x, double y, String text, int colour, int align)
	{
		GFX.aaText(g, x, y, text, colour, align, 16);
	}
	public static void aaText(Graphics g, double x, double y, String text, int colour)
	{
		GFX.aaText(g, x, y, text, colour, -1, 16);
	}
	public static void resetFontSize(Graphics g)
	{
		// This works only after an aaText call has loaded aaFont.
		GFX.aaFont = GFX.aaFont.deriveFont(Font.PLAIN, GFX.defaultFontSize);
		g.setFont(GFX.aaFont);
	}
}
